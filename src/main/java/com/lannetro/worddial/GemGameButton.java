/*
 * A game button that draws a plus sign and a gem inside its circle, laying them out again whenever
 * its size or position changes.
 */
package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

public class GemGameButton extends GameButton {

	private Gem gem = new Gem();
	private String plus = "+";
	private PointF plusPos = new PointF();
	
	public GemGameButton(String text){
		super(text);
	
		showStatus = false;
		
	}
	
	@Override
	public void draw(Canvas canvas){
		super.draw(canvas);
		
		gem.draw(canvas);
		canvas.drawText(plus, plusPos.x, plusPos.y, textPaint);
	}
	
	@Override
	public void setWidth(float width){
		super.setWidth(width);
		
		// The gem is sized from the circle radius only here; setHeight and setPos just reposition
		// it.
		gem.setHeight(circle.getRadius() * 0.9f);
		setGeometry();
	}
	
	@Override
	public void setHeight(float height){
		super.setHeight(height);
		setGeometry();
	}
	
	@Override
	public void setPos(float xPos, float yPos){
		super.setPos(xPos,yPos);
		setGeometry();
	}
	
	private void setGeometry(){
		Rect bounds = new Rect();
		
		float gemSpacing = 0.2f*gem.getWidth();
		
		
		textPaint.getTextBounds(plus, 0, plus.length(), bounds);
		
		// Example: a plus width of 20 and a gem width of 40 give a spacing of 8, the gem centred
		// 14 right of the circle centre and the plus starting 34 left of it, so the pair spans 68
		// centred on the circle with a gap of 8.
		gem.setPos(circle.getxPos() + 0.5f*bounds.width() + 0.5f*gemSpacing, circle.getyPos());
		
		plusPos.x = circle.getxPos() - 0.5f * bounds.width() - 0.5f*gem.getWidth() - 0.5f*gemSpacing;
		plusPos.y = circle.getyPos() - bounds.exactCenterY(); 

		
		
		
	}
}
