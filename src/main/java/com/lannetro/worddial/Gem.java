/*
 * Draws a gem as a diamond polygon plus a second polygon covering its lower part in a darker
 * accent, both kept centred on the object's position. setHeight rebuilds both shapes around the
 * current centre, and the position setters move them by the change in centre.
 */
package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.PointF;

public class Gem extends AbstractGameObject {

	private Polygon mainShape = new Polygon(4);
	private Polygon accentShape = new Polygon(4);
	private boolean isVisible = true;
	private float height = 50f;
	private float width = 50f;
	private float borderWidth;
	
	public Gem() {
		super();
		// Builds the shapes once so they exist before any setter translates them.
		setHeight(height);

		mainShape.setColour(Colours.gemColour);
		accentShape.setColour(Colours.pinkDark);
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	public void setHeight(float height){
		this.height = height;
		// Example: a height of 50 gives a width of 40, so the diamond spans 40 by 50. The accent
		// runs from the side points on the centre line down to the bottom point, with its top
		// point 10 below the centre.
		this.width = height*0.8f;
		this.borderWidth = height*0.08f;
		
		mainShape.getPoints().get(0).set(getxPos(), getyPos() - 0.5f * this.height); // top
		mainShape.getPoints().get(1).set(getxPos() + 0.5f * this.width, getyPos()); // right
		mainShape.getPoints().get(2).set(getxPos(), getyPos() + 0.5f * this.height); // bottom
		mainShape.getPoints().get(3).set(getxPos() - 0.5f * this.width, getyPos()); // left
		mainShape.calculateGeometry();

		accentShape.getPoints().get(0).set(getxPos(), getyPos() + 0.2f * this.height); // top
		accentShape.getPoints().get(1).set(getxPos() + 0.5f * this.width, getyPos()); // right
		accentShape.getPoints().get(2).set(getxPos(), getyPos() + 0.5f * this.height); // bottom
		accentShape.getPoints().get(3).set(getxPos() - 0.5f * this.width, getyPos()); // left
		accentShape.calculateGeometry();
	}
	
	public void setPos(float xPos, float yPos){
		// The shift is taken before super.setPos; afterwards getxPos would return the new value
		// and the shapes would not move.
		float xShift = xPos - getxPos();
		float yShift = yPos - getyPos();
		
		super.setPos(xPos, yPos);
		mainShape.translateBy(xShift, yShift);
		accentShape.translateBy(xShift, yShift);
	}
	
	public void setxPos(float xPos){
		float xShift = xPos - getxPos();
		
		super.setxPos(xPos);
		mainShape.translateBy(xShift, 0f);
		accentShape.translateBy(xShift, 0f);
	}
	
	public void setyPos(float yPos){
		float yShift = yPos - getyPos();
		
		super.setyPos(yPos);
		mainShape.translateBy(0f, yShift);
		accentShape.translateBy(0f, yShift);
	}
	
	@Override
	public void draw(Canvas canvas) {
		if(isVisible){
			mainShape.draw(canvas);
			accentShape.draw(canvas);
		}
	}

	public float getHeight() {
		return height;
	}

	public float getWidth() {
		return width;
	}






}
