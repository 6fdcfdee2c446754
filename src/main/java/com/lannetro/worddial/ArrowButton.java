/*
 * Draws a circle button with a seven-point arrow polygon pointing left or right. The points are
 * rebuilt around the current centre whenever the radius changes. When the position changes they
 * are shifted by the movement delta, so the arrow follows the button without being rebuilt.
 */
package com.lannetro.worddial;

import android.graphics.Canvas;

public class ArrowButton extends CircleButton {
	private Polygon arrow = new Polygon(7);
	private boolean isLeft = true;
	public ArrowButton(boolean isLeft) {
		super();
		this.isLeft = isLeft;
		this.setArrowPoints();
		arrow.setColour(Colours.buttonIconColour);
	}
	
	@Override
	public void setRadius(float radius) {
		super.setRadius(radius);
		this.setArrowPoints();
	}
	
	/**
	 * Builds the arrow relative to the centre, then shifts it onto the centre. For radius 10
	 * pointing left, the tip is at (-5,0), the head's back corners are at (1,±5), and the shaft
	 * runs from x 1 to 5 with a half-height of 2. Right-pointing arrows mirror the x values.
	 */
	private void setArrowPoints() {
		if(arrow.getPoints().size() == 7) {
			float xPoint1 = -0.5f*this.getRadius();
			float xPoint2 = 0.1f*this.getRadius();
			float xPoint3 = 0.5f*this.getRadius();
			float yPoint1 = 0.2f*this.getRadius();
			float yPoint2 = 0.5f*this.getRadius();
			if(!isLeft) {
				xPoint1 *= -1;
				xPoint2 *= -1;
				xPoint3 *= -1;
			}
			arrow.getPoints().get(0).set(xPoint1, 0);
			arrow.getPoints().get(1).set(xPoint2, -1f*yPoint2);
			arrow.getPoints().get(2).set(xPoint2, -1f*yPoint1);
			arrow.getPoints().get(3).set(xPoint3, -1f*yPoint1);
			arrow.getPoints().get(4).set(xPoint3, yPoint1);
			arrow.getPoints().get(5).set(xPoint2, yPoint1);
			arrow.getPoints().get(6).set(xPoint2, yPoint2);
			arrow.translateBy(this.getxPos(), this.getyPos());
		}
	}
	
	@Override
	public void setPos(float xPos, float yPos) {
		float deltaX, deltaY;
		// The delta is taken before super.setPos changes the stored position that it is measured
		// from.
		deltaX = xPos - this.getxPos();
		deltaY = yPos - this.getyPos();
		super.setPos(xPos, yPos);
		arrow.translateBy(deltaX, deltaY);
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if(isVisible()) arrow.draw(canvas);
	}
	
	
}
