/*
 * Keeps the player's gem total in static state, writing each change to Stats and reading it back
 * in loadStats, and draws it as a number to the left of a shared gem icon. animate starts a short
 * pulse that update counts down and that draw turns into a temporarily larger text size.
 */
package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class GemCount {

	private static final String TAG = "GemCount";

	private static int count;
	private static String countString = "0";
	private static Gem gem = new Gem();
	private static Paint textPaint = makeTextPaint();
	private static Rect textBounds = new Rect();

	/**
	 * Pulse length in milliseconds.
	 */
	private static final int animationPeriod = 150;
	private static int animationTimeRemaining = 0;

	private static Paint makeTextPaint() {
		// this is the design template...
		// all gem counters are drawn with the same text properties

		Paint paint = new Paint();
		paint.setTextSize(100);
		paint.setAntiAlias(true);
		paint.setColor(Colours.textColour);
		paint.setTextAlign(Paint.Align.LEFT);

		return (paint);
	}

	public static void setTypeFace(Typeface typeFace) {
		textPaint.setTypeface(typeFace);
	}

	// Note: not a memento pattern - set and get take values from
	// Stats for safety - but these are very local and the risk of mismatch is low.
	public static void loadStats() {
		count = Stats.getGemCount();
		countString = count + "";
	}

	public static void setSize(float height) {

		textPaint.setTextSize(height);
		gem.setHeight(height);
	}

	public static Gem getGem() {
		return gem;
	}

	public static void draw(Canvas canvas) {

		gem.draw(canvas);

		float regularTextSize = textPaint.getTextSize();
		// Example: right after animate the fraction is 0.5 and the text is drawn at 1.5 times its
		// size; after 75 ms it is 1.25 times; at 0 it is normal.
		float fraction = 0.5f * (animationTimeRemaining / (float) animationPeriod);
		float animatedTextSize = regularTextSize * (1f + fraction);

		textPaint.setTextSize(animatedTextSize);
		textPaint.getTextBounds(countString, 0, countString.length(), textBounds);

		// The number ends a quarter of the gem's width to the left of the gem's left edge.
		canvas.drawText(countString, gem.getxPos() - 0.75f * gem.getWidth() - textBounds.width(),
				gem.getyPos() - textBounds.exactCenterY(), textPaint);

		// Restores the base size so the pulse does not compound across frames.
		textPaint.setTextSize(regularTextSize);

	}

	public static int getCount() {
		return count;
	}

	public static void setPos(float xPos, float yPos) {
		gem.setPos(xPos, yPos);
	}

	public static void setCount(int count_) {
		count = count_;
		countString = count + "";
		Stats.setGemCount(count_);
	}

	public static void animate() {

		animationTimeRemaining = animationPeriod;

	}

	public static void update(int elapsedTimeMillis) {

		if (animationTimeRemaining > 0) // to stop needless decrements
			animationTimeRemaining -= elapsedTimeMillis;
		// An update longer than the remaining time, such as 200 ms against 150, clamps to 0
		// instead of going negative.
		if (animationTimeRemaining < 0)
			animationTimeRemaining = 0;

	}

	public static int getAnimationPeriod() {
		
		return animationPeriod;
	}

}
