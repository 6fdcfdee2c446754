/*
 * Shows a price as a number followed by a gem, with the pair centred on the object's x position.
 * setHeight lays out both parts, and setPos and setCost rerun it with the current gem height.
 */
package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;

public class GemCost extends AbstractGameObject {

	/**
	 * Static, so a text size or typeface set through any instance applies to every GemCost.
	 */
	private static Paint textPaint = makeTextPaint();

	private Gem gem = new Gem();
	private String costString = "0";
	private int cost = 0;
	private PointF textPos = new PointF();
	private Rect textBounds = new Rect();
	
	private static Paint makeTextPaint(){
		Paint textPaint = new Paint();
		textPaint.setTextSize(100);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Colours.buttonTextColour);
		textPaint.setTextAlign(Paint.Align.LEFT);
		
		return(textPaint);
	}
	
	public static void setTypeFace(Typeface typeFace){
		textPaint.setTypeface(typeFace);
	}
	
	@Override
	public void draw(Canvas canvas) {
		
		gem.draw(canvas);
		canvas.drawText(costString, textPos.x, textPos.y, textPaint);
	}

	public void setHeight(float height){
		
		gem.setHeight(height);
		textPaint.setTextSize(height);
		textPaint.getTextBounds(costString, 0, costString.length(), textBounds);
		
		// Example: a gem width of 32 and a text width of 60 put the gem centre 34 right of x and
		// the text start 50 left of it, leaving a gap of 8 and a span from x-50 to x+50.
		gem.setxPos(getxPos() + 0.5f * (textBounds.width() + 0.25f * gem.getWidth()));
		
		textPos.x = gem.getxPos() - 0.75f * gem.getWidth() - textBounds.width();
		// Subtracting the bounds' centre puts the text's vertical middle on the gem's centre line.
		textPos.y = gem.getyPos() - textBounds.exactCenterY();
	}

	public void setPos(float xPos, float yPos){
		super.setPos(xPos, yPos);
		gem.setPos(xPos, yPos);
		
		// update text position as gem decides alignments:
		setHeight(gem.getHeight());
	}
	
	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
		this.costString = cost + "";
		setHeight(gem.getHeight());
	} 
	
	
}
