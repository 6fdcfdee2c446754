package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

//a Button with the possibility of showing stats on the right hand side
public class GameButton extends Button {

	/**
	 * A menu row with a rectangle holding the text on the left and a circle on the right showing
	 * progress or a lock.
	 */
	private final String TAG = GameButton.class.getSimpleName();

	//set when level cannot be played yet
	private boolean isLocked = false;
	//circle graphic on the right hand side that displays stats
	protected CircleButton circle = new CircleButton();
	private Button rectangle = new Button();
	
	private Paint bgPaint = new Paint();

	protected Paint textPaint = makeTextPaint();
	protected Paint statusPaint = makeTextPaint();
	//text displayed to the left of circle
	private String text = "";
    //text displayed inside circle representing progress
	private String progressText = "bananas";
	//padlock graphic for when button is locked
	private LockIcon lock = new LockIcon();
	
	protected boolean showStatus = false;
	
	private Rect textBounds = new Rect();
	private Rect progressTextBounds = new Rect();
	private PointF textPos = new PointF();
	private PointF progressTextPos = new PointF();
	
	public GameButton(String text) {
		bgPaint.setColor(Colours.bgColour);
		bgPaint.setAntiAlias(true);
		
		this.text = text;
		showStatus = true;
	}

	private Paint makeTextPaint() {
		//sets up the Paint object used to draw text
		Paint newPaint = new Paint();
		// This is a reference size. setHeight and setWidth rescale it from measured bounds.
		newPaint.setTextSize(100.0f);
		newPaint.setAntiAlias(true);
		newPaint.setColor(Colours.buttonTextColour);
		newPaint.setTextAlign(Paint.Align.LEFT);
		newPaint.setTypeface(MainPanel.typeface);
		
		return newPaint;
	}
	
	@Override
	public void draw(Canvas canvas) {
		//draw the button background, text and circle shadow
		rectangle.draw(canvas);
		canvas.drawText(text, textPos.x, textPos.y, textPaint);
		// The circle is drawn slightly larger in the background colour, which cuts a ring out of
		// the rectangle behind the circle.
		canvas.drawCircle(circle.getxPos(), circle.getyPos(), circle.getRadius() * 1.15f, bgPaint);
		
		circle.draw(canvas);
		
		//draw the stats in the circle or the lock if locked
		if(isLocked) {
			lock.draw(canvas);
		} else if (showStatus) {
			canvas.drawText(progressText, progressTextPos.x, progressTextPos.y, statusPaint);
		}
	}
	
	public boolean isLocked() {
		return isLocked;
	}

	public void setLocked(boolean _isLocked) {
		this.isLocked = _isLocked;
	}

	@Override
	public void setPos(float xPos, float yPos) {
		super.setPos(xPos, yPos);
		rectangle.setPos(xPos, yPos);
		// The circle is centred 85% across the row and halfway down it. The rectangle takes up the
		// other 87% of the width, so the two overlap.
		circle.setPos(xPos + getWidth() * 0.85f, yPos + getHeight() * 0.5f);
		lock.setPos(circle.getxPos(), circle.getyPos() + circle.getRadius() * 0.10f);
		setTextPos();
	}

	public void setTextPos(){
		//set text bounds for position application
		textPos.set((getxPos() + getHeight() * 0.2f), getyPos() - textBounds.exactCenterY() + getHeight() * 0.5f);
		progressTextPos.set(circle.getxPos() - progressTextBounds.exactCenterX(), circle.getyPos() - progressTextBounds.exactCenterY());
	}

	public void animate() {

	}
	
	@Override
	public void setWidth(float width){
		super.setWidth(width);
		rectangle.setWidth(width * 0.87f);
		circle.setRadius(width * 0.13f);
		lock.setWidth(circle.getRadius() * 0.7f);
		
		//set appropriate text size and bounds to fill the inside of the circle
		statusPaint.getTextBounds(progressText, 0, progressText.length(), progressTextBounds);
		// The text is scaled so its width is √2·r, the width of a square inscribed in the circle,
		// and capped at the radius. Because the bounds were measured at the current size, repeated
		// calls converge. A zero-width text gives infinity, which the cap then catches.
		float newTextSize = (Maths.root2 * statusPaint.getTextSize()) * circle.getRadius() / progressTextBounds.width();
		if(newTextSize > circle.getRadius())
			newTextSize = circle.getRadius();
		statusPaint.setTextSize(newTextSize);
		statusPaint.getTextBounds(progressText, 0, progressText.length(), progressTextBounds);
		setTextPos();
	}
	
	@Override
	public void setHeight(float _height) {
		super.setHeight(_height);
		rectangle.setHeight(_height);
		textPaint.setTextSize(_height * 0.5f);
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		setTextPos();
	}
	
	@Override
	public boolean containsPoint(float xPos, float yPos) {
		//check if the point is inside the shape
		if(circle.containsPoint(xPos, yPos))
			return true;
		if(rectangle.containsPoint(xPos, yPos))
			return true;

		return false;
	}
	
	@Override
	public void setState(Button.State _state) {
		super.setState(_state);
		rectangle.setState(_state);
		circle.setState(_state);
	}

	public void setProgressText(String _text){
		//set the progress text
		progressText = _text;
		
		//set appropriate text size and bounds to fill the inside of the circle
		statusPaint.getTextBounds(progressText, 0, progressText.length(), progressTextBounds);
		// The same inscribed-square fit as in setWidth. The circle radius must be set first,
		// otherwise the size collapses to 0.
		float newTextSize = (Maths.root2 * statusPaint.getTextSize()) * circle.getRadius() / progressTextBounds.width();
		if(newTextSize > circle.getRadius())
			newTextSize = circle.getRadius();
		statusPaint.setTextSize(newTextSize);
		statusPaint.getTextBounds(progressText, 0, progressText.length(), progressTextBounds);
		setTextPos();
	}
	
	@Override
	public void setUnselectedColour(int colour) {
		circle.setUnselectedColour(colour);
		rectangle.setUnselectedColour(colour);
	}
	
	@Override
	public void setShadowColour(int colour) {
		rectangle.setShadowColour(colour);
	}
}
