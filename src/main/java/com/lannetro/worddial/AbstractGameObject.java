package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.PointF;

/**
 * This class is a base class for artists that create things that are mobile (or may be always stationary, but could be
 * moved programatically).  The fields of the class include position, velocity and angle (although not all are need for
 * all classes that might use this base class.)
 * 
 */
public abstract class AbstractGameObject {
    /**
     * Current velocity per second
     */
    private float vx = 0;
    private float vy = 0;

    /**
     * Current position on the screen
     */
    private PointF pos = new PointF(0,0);

  
    /**
     * Current rotation
     */
    private float angle = 0;
    
    /**
     * Current angular velocity
     */
    private float angularSpeed=0;

    /**
     * Constructor
     */
    public AbstractGameObject() {

    }
    
    /**
     * @return the vx
     */
    public float getVx() {
	return vx;
    }

    /**
     * @param vx
     * the vx to set
     */
    public void setVx(float vx) {
	this.vx = vx;
    }

    /**
     * @return the vy
     */
    public float getVy() {
	return vy;
    }

    /**
     * @param vy
     * the vy to set
     */
    public void setVy(float vy) {
	this.vy = vy;
    }

    /**
     * @return the pos
     */
    public PointF getPos() {
	// This returns the live PointF, so any changes the caller makes move the object directly.
	return pos;
    }

    /**
     *
     * @param xPos
     * @param yPos
     * set the position of the object using the x and y coords as floats.
     */
    public void setPos(float xPos, float yPos) {
        // Every positional setter goes through this method, so a subclass that overrides it sees
        // every move, including those made by update and moveBy.
        pos.x = xPos;
        pos.y = yPos;
    }
    
    /**
     * The coordinates are copied, so the object never keeps a reference to the caller's PointF.
     */
    public void setPos(PointF p){
	setPos(p.x,p.y);
    }

    /**
     * @return the xPos
     */
    public float getxPos() {
	return pos.x;
    }

    /**
     * @param xPos
     * the xPos to set
     */
    public void setxPos(float xPos) {
        setPos(xPos, pos.y);
    }

    /**
     * @return the yPos
     */
    public float getyPos() {
	return pos.y;
    }

    /**
     * @param yPos
     * the yPos to set
     */
    public void setyPos(float yPos) {
        setPos(pos.x, yPos);
    }
    
    /**
     * draw method should be overloaded in sub-classes.
     * @param canvas
     */
    public abstract void draw(Canvas canvas);

    /**
     * Updates the position of the object based on the velocity.  Should be over-ridden by subclasses
     * and called as super.update(elapsedTime) inside the subclass method if the sub classe wants
     * this behaviour to persist.
     * @param elapsedTime
     * The time since the last update in milliseconds.
     */
    public void update(int elapsedTime) {
        // Velocities are per second while elapsedTime is in milliseconds, hence the division by
        // 1000. For example, vx 2000 over 16 ms moves the object 32 pixels.
        setPos(pos.x + vx * elapsedTime / 1000, pos.y + vy * elapsedTime / 1000);
        setAngle(angle+angularSpeed * elapsedTime / 1000);
    }
    
    public void moveBy(float dx, float dy){
	setPos(pos.x + dx, pos.y + dy);
    }

    /**
     * @return the angle
     */
    public float getAngle() {
        return angle;
    }

    /**
     * @param angle
     * the angle to set
     */
    public void setAngle(float angle) {
        this.angle = angle;
    }

    /**
     * @return the angularSpeed
     */
    public float getAngularSpeed() {
        return angularSpeed;
    }

    /**
     * @param angularSpeed
     * the angularSpeed to set
     */
    public void setAngularSpeed(float angularSpeed) {
        this.angularSpeed = angularSpeed;
    }
}
