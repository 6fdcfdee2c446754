package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

/**
 * Class from which dialogs are derived.  Dialogs animate and also fade in and out a background that lies behind them.
 * The dialog can be closed by pressing on it and the default behaviour is to accept it (a call to processActionUp
 * sets the state of the dialog to ACCEPTED and calling getState from outside the class will allow you to then discover
 * this.)
 * 
 *
 */
public abstract class AbstractDialog extends AbstractGameObject {
    /**
     * ACCEPTED and REJECTED leave the position, velocity and fade untouched. The owner is expected
     * to move the dialog on to DISAPPEARING itself.
     */
    public enum State {
        APPEARING, DISAPPEARING, SHOWING, HIDDEN, ACCEPTED, REJECTED
    };
    private State state = State.HIDDEN;
    private float animationDuration = 200; // how many milliseconds to perform animation in
    
  //paint for the fading background behind the dialog
    private Paint fadePaint = new Paint();
    private float fadePaintMaxAlpha = 200; //for the fading background
    private float fadePaintAlpha = 0; // current alpha value for the fading background.
    
    protected Paint textPaint = new Paint();
    protected Paint bgPaint = new Paint();
    protected Paint shadowPaint = new Paint();
    
    private PointF appearFromPos = new PointF(); // start position for an appearing dialog
    private PointF disappearToPos = new PointF(); //end position for a disappearing dialog
    private PointF showPos = new PointF(); //position of the dialog when it is showing open
    private boolean useFadePaint=true;

    public AbstractDialog() {

	bgPaint.setAntiAlias(true);
	bgPaint.setColor(Colours.buttonColour);

	shadowPaint.setAntiAlias(true);
	shadowPaint.setColor(Colours.shadowColour);

	
	fadePaint.setAntiAlias(true);
	fadePaint.setColor(Colours.bgColour);
	fadePaint.setAlpha((int) fadePaintAlpha);
	
	textPaint.setAntiAlias(true);
	textPaint.setColor(Colours.buttonTextColour);
	textPaint.setTextAlign(Paint.Align.LEFT);
	textPaint.setTypeface(MainPanel.typeface);
    }

    public void setTypeFace(Typeface typeFace) {

	textPaint.setTypeface(typeFace);
    }

    /**
     * @return the state
     */
    public State getState() {
	return state;
    }
    
    public boolean isAnimating(){
	switch(state){
	case APPEARING: case DISAPPEARING: return true;
	default: return false;
	}
    }

    /**
     * @param state
     * the state to set
     */
    public void setState(State state) {
	this.state = state;
	switch (state) {
	case ACCEPTED:
	    break;
	case APPEARING: //set up the animation
	    setPos(appearFromPos);
	    // Velocity is in pixels per second, so the distance is scaled by 1000 over the duration in
	    // milliseconds. For example, a 400 pixel slide over 200 ms gives 2000 pixels per second.
	    setVx(1000 * (showPos.x - appearFromPos.x) / animationDuration);
	    setVy(0);
	    fadePaintAlpha = 0;
	    break;
	case DISAPPEARING:
	    // Disappearing starts from wherever the dialog currently is and does not reset the
	    // position, so it only slides the full distance if it was already at showPos.
	    setVx(1000 * (disappearToPos.x - showPos.x) / animationDuration);
	    setVy(0);
	    fadePaintAlpha = fadePaintMaxAlpha;
	    break;
	case REJECTED:
	    break;
	case SHOWING:
	    setPos(showPos);
	    setVx(0);
	    setVy(0);
	    fadePaintAlpha = fadePaintMaxAlpha;
	    break;
	case HIDDEN:
	    setVx(0);
	    setVy(0);
	    fadePaintAlpha =0;
	    break;
	default:
	    break;

	}
	// Each branch only changes the stored alpha, so the paint is refreshed here once for every
	// state.
	fadePaint.setAlpha((int) fadePaintAlpha);

    }

    @Override
    public void update(int elapsedTime) {
	if (state == State.APPEARING) {
	    super.update(elapsedTime);
	    // The fade grows in proportion to elapsed time, so it reaches full alpha at about the same
	    // moment the slide reaches showPos.
	    fadePaintAlpha += fadePaintMaxAlpha
		    * elapsedTime / animationDuration;
	    
	    if (fadePaintAlpha>fadePaintMaxAlpha){
		fadePaintAlpha = fadePaintMaxAlpha ;
	    }
	    
	    fadePaint.setAlpha((int) fadePaintAlpha);
	    // The end test only checks x and assumes the dialog moves rightwards. If appearFromPos is
	    // to the right of showPos, it snaps straight to SHOWING on the first update.
	    if (getxPos() >= showPos.x){
		setState(State.SHOWING);
	    }
	} else if (state == State.DISAPPEARING) {
	    super.update(elapsedTime);
	    fadePaintAlpha -= fadePaintMaxAlpha
		    * elapsedTime / animationDuration;
	    
	    if (fadePaintAlpha <0){
		fadePaintAlpha = 0;
	    }
	    
	    fadePaint.setAlpha((int) fadePaintAlpha);
	    // This is a strict comparison, unlike the appear check. If disappearToPos lies left of
	    // showPos, the dialog goes HIDDEN on the next update.
	    if (getxPos() > disappearToPos.x)
		setState(State.HIDDEN);
	}

    }

    @Override
    public void draw(Canvas canvas) {
	// The background is still drawn while ACCEPTED or REJECTED, because only HIDDEN suppresses it.
	if (state != State.HIDDEN && useFadePaint) {
	    canvas.drawRect(0, 0, MainPanel.screenWidth,
		    MainPanel.screenHeight, fadePaint);
	}

    }
    
    public void setAppearFromPos(float x, float y){
	appearFromPos.x = x;
	appearFromPos.y = y;
    }
    
    public void setDisappearToPos(float x, float y){
	disappearToPos.x = x;
	disappearToPos.y = y;
    }
    
    public void setShowPos(float x, float y){
	showPos.x = x;
	showPos.y = y;
    }
    
    
    public void processActionDown(float xPos, float yPos){        
    }
    
    public void processActionMove(float xPos, float yPos){
    }
    
    /**
     * Taps are ignored while the dialog is animating or already closed, so a tap during the
     * slide-in cannot accept it.
     */
    public void processActionUp(float xPos, float yPos){
	if (state == State.SHOWING) {
	setState(State.ACCEPTED);
	}
    }
    
    public void setMainColour(int colour){
	bgPaint.setColor(colour);
    }
    
    
    public void setSecondaryColour(int colour){
	shadowPaint.setColor(colour);
       }

    /**
     * @return the useFadePaint
     */
    public boolean isUseFadePaint() {
        return useFadePaint;
    }

    /**
     * @param useFadePaint the useFadePaint to set
     */
    public void setUseFadePaint(boolean useFadePaint) {
        this.useFadePaint = useFadePaint;
    }

    
    /**
     * @return the animationDuration
     */
    public float getAnimationDuration() {
        return animationDuration;
    }

    /**
     * @param animationDuration the animationDuration to set
     */
    public void setAnimationDuration(float animationDuration) {
        this.animationDuration = animationDuration;
    }
}
