/*
 * Draws an achievement entry as a rectangle button carrying two lines of text, with a circle
 * button overlapping its right end that shows either a tick bitmap or a progress string. setWidth
 * and setHeight size the inner rectangle and circle and measure the text. setPos then places both
 * parts and recomputes the text baselines from those sizes, so width and height need to be set
 * before the position for the circle and text to land where intended. A touch hits the button if
 * it falls in either part, and state changes are passed on to both parts.
 */
package com.lannetro.worddial;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

public class AchievementButton extends Button {
	/**
	 * With the rectangle at 87% of the width and the circle centred 85% across with a radius of
	 * 13%, the circle spans from 72% to 98% across measured from xPos, overlapping the rectangle's
	 * end.
	 */
	private Button rectangle = new Button();
	private CircleButton circle = new CircleButton();
	private int mainColour;
	private int secondaryColour;
	/**
	 * Once true, the progress text is no longer drawn, and the circle shows the tick bitmap if one
	 * was given.
	 */
	private boolean isComplete = false;
	private Paint textPaint = new Paint();
	private Paint statusPaint = new Paint();
	private Paint bgPaint = new Paint();
	private String topLineText = "";
	private String bottomLineText = "";
	/**
	 * Serves both as the left text indent and as the vertical spacing; setHeight recomputes it as
	 * 10% of the height.
	 */
	private float verticalTextGap = 10f;
	private PointF topLinePos = new PointF();
	private PointF bottomLinePos = new PointF();
	private Rect topLineTextBounds = new Rect();
	private Rect bottomLineTextBounds = new Rect();
	private String progressText = "";
	/**
	 * Bounds of progressText at the current statusPaint size; draw uses their centre to centre the
	 * string on the circle.
	 */
	private Rect textBounds = new Rect();

	public AchievementButton(String topLineText, String bottomLineText,
			int mainColour, int secondaryColour) {
		super();
		this.mainColour = mainColour;
		this.secondaryColour = secondaryColour;
		rectangle.setUnselectedColour(mainColour);
		rectangle.setShadowColour(secondaryColour);
		circle.setUnselectedColour(mainColour);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Colours.buttonTextColour);
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setTypeface(MainPanel.typeface);
		statusPaint.setAntiAlias(true);
		statusPaint.setColor(Colours.buttonTextColour);
		statusPaint.setTextAlign(Paint.Align.LEFT);
		statusPaint.setTypeface(MainPanel.typeface);
		bgPaint.setColor(Colours.bgColour);
		bgPaint.setAntiAlias(true);
		this.topLineText = topLineText;
		this.bottomLineText = bottomLineText;
	}

	/**
	 * Only a non-null bitmap replaces the circle's image, so passing null changes just the flag,
	 * and passing false does not remove a tick already set.
	 */
	public void setComplete(boolean isComplete, Bitmap tickBitmap) {
		this.isComplete = isComplete;
		if (tickBitmap != null) {
			this.circle.setBitmapScalingFactor(0.9f);
			this.circle.setBitmap(tickBitmap);
		}
	}

	@Override
	public void draw(Canvas c) {
		rectangle.draw(c);
		c.drawText(topLineText, topLinePos.x, topLinePos.y, textPaint);
		c.drawText(bottomLineText, bottomLinePos.x, bottomLinePos.y, textPaint);
		// A background-coloured disc 15% larger than the circle is painted over the rectangle
		// before the circle, cutting a ring around it.
		c.drawCircle(circle.getxPos(), circle.getyPos(),
				circle.getRadius() * 1.15f, bgPaint);
		circle.draw(c);
		if (!isComplete) {
			// Subtracting the bounds' exact centre from the circle centre puts the text's visual
			// middle, not its baseline, on the circle centre.
			c.drawText(progressText,
					circle.getxPos() - textBounds.exactCenterX(),
					circle.getyPos() - textBounds.exactCenterY(), statusPaint);
		}
	}

	@Override
	public void setPos(float xPos, float yPos) {
		super.setPos(xPos, yPos);
		rectangle.setPos(xPos, yPos);
		// Reads the current width and height, so the circle is only placed correctly if those were
		// set beforehand.
		circle.setPos(xPos + this.getWidth() * 0.85f, yPos + this.getHeight()
				* 0.5f);
		calculateTextPos();
	}

	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		rectangle.setWidth(width * 0.87f);
		circle.setRadius(width * 0.13f);
		// Refits the progress text to the new radius. The current size is scaled by Maths.root2
		// times the radius over the measured width, so the new text width comes out roughly
		// Maths.root2 times the radius whatever the previous size was. The height is then capped
		// at the radius. With empty text the width is zero, the quotient is infinite, and the cap
		// sets the size to the radius.
		statusPaint.getTextBounds(progressText, 0, progressText.length(),
				textBounds);
		float newStatusTextSize = statusPaint.getTextSize() * Maths.root2
				* circle.getRadius() / textBounds.width();
		if (newStatusTextSize > circle.getRadius()) {
			newStatusTextSize = circle.getRadius();
		}
		statusPaint.setTextSize(newStatusTextSize);
		// Re-measured after resizing so that draw centres the text with bounds that match the new
		// size.
		statusPaint.getTextBounds(progressText, 0, progressText.length(),
				textBounds);
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		rectangle.setHeight(height);
		// Example: a height of 100 gives a text size of 35 and a gap of 10. The bounds are
		// measured here because calculateTextPos reads them.
		textPaint.setTextSize(height * 0.35f);
		verticalTextGap = height * 0.1f;
		textPaint.getTextBounds(topLineText, 0, topLineText.length(),
				topLineTextBounds);
		textPaint.getTextBounds(bottomLineText, 0, bottomLineText.length(),
				bottomLineTextBounds);
		calculateTextPos();
	}

	private void calculateTextPos() {
		topLinePos.x = this.getxPos() + verticalTextGap;
		topLinePos.y = this.getyPos() + topLineTextBounds.height()
				+ verticalTextGap;
		bottomLinePos.x = this.getxPos() + verticalTextGap;
		bottomLinePos.y = topLinePos.y + bottomLineTextBounds.height() + 2
				* verticalTextGap;
	}

	@Override
	public boolean containsPoint(float x, float y) {
		if (circle.containsPoint(x, y))
			return true;
		if (rectangle.containsPoint(x, y))
			return true;

		return false;
	}

	@Override
	public void setState(State s) {
		super.setState(s);
		rectangle.setState(s);
		circle.setState(s);
	}

	/**
	 * Uses the circle's current radius, so text set before setWidth is refitted again when
	 * setWidth runs.
	 */
	public void setProgressText(String progressText) {
		this.progressText = progressText;
		statusPaint.getTextBounds(progressText, 0, progressText.length(),
				textBounds);
		float newStatusTextSize = statusPaint.getTextSize() * Maths.root2
				* circle.getRadius() / textBounds.width();
		if (newStatusTextSize > circle.getRadius()) {
			newStatusTextSize = circle.getRadius();
		}
		statusPaint.setTextSize(newStatusTextSize);
		statusPaint.getTextBounds(progressText, 0, progressText.length(),
				textBounds);
	}

	public int getMainColour() {
		return mainColour;
	}

	public int getSecondaryColour() {
		return secondaryColour;
	}

	public boolean isComplete() {
		return isComplete;
	}

	/**
	 * Selection is shown only by recolouring the circle; the rectangle keeps its colours.
	 */
	public void setSelected(boolean selected) {
		if (selected)
			circle.setUnselectedColour(Colours.highlightColour);
		else
			circle.setUnselectedColour(mainColour);
	}
}
