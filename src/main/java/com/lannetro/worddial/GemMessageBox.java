/*
 * A one-button dialog whose top line reads message1, a gem, then message2, above the parent's
 * text, which is only secondLine after a leading '|'. setTextSize measures that line, widens the
 * box if the line does not fit and calls setPos, which places the line using the measured width.
 */
package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class GemMessageBox extends MessageBoxOneButton {

	private String message1 = "";
	private String message2 = "";
	private PointF message1Pos = new PointF();
	private PointF message2Pos = new PointF();
	private float topLineWidth = 0f;
	private Gem gem = new Gem();
	
	public GemMessageBox(String message1_, String message2_, String secondLine){
		super("|" + secondLine, "OK");
			
		message1 = message1_;
		message2 = message2_;
	}
	
	public GemMessageBox(String message1_, String message2_, String secondLine, String buttonLabel){
		super("|" + secondLine, buttonLabel);
			
		message1 = message1_;
		message2 = message2_;
	}
	
	@Override
	public void setTextSize(float textSize){
		super.setTextSize(textSize);
		gem.setHeight(textSize);
		
		// need to re-measure top line of text here...
		String topLine = message1 + message2;
		textPaint.getTextBounds(topLine, 0, topLine.length(), textBounds);
		// Two gem widths leave room for the gem plus half a gem of space on each side of it.
		topLineWidth = textBounds.width() + gem.getWidth()*2f;
		
		// Expand if needed:
		if(topLineWidth > bgWidth - (2f * lineSpacing)){
			// Example: a text size of 50 gives a gem 40 wide; with 300 of text the line is 380, so
			// a box 350 wide with a line spacing of 10 grows to 400.
			bgWidth = topLineWidth + (2f * lineSpacing);
		}
		
		setPos(getxPos(), getyPos()); // to recalc y position
	}
	
	@Override
	public void setPos(float x, float y){
		super.setPos(x, y);
		
		textPaint.getTextBounds(message1, 0, message1.length(), textBounds);
		
		// Uses topLineWidth from the latest setTextSize to centre the top line.
		message1Pos.x = x - 0.5f*topLineWidth;
		// The baseline sits one text height plus one line spacing below the top of the box.
		message1Pos.y = y - 0.5f*bgHeight + textBounds.height() + lineSpacing;
		
		gem.setPos(message1Pos.x + textBounds.width() + gem.getWidth(), message1Pos.y - 0.5f*gem.getHeight());
		
		textPaint.getTextBounds(message2, 0, message2.length(), textBounds);
		message2Pos.x = gem.getxPos() + gem.getWidth();
		message2Pos.y = message1Pos.y;
		
	}
	
	@Override
	public void draw(Canvas canvas){
		// Nothing is drawn while the dialog is hidden.
		if(getState() != State.HIDDEN){
			super.draw(canvas);
			
			canvas.drawText(message1, message1Pos.x, message1Pos.y, textPaint);
			canvas.drawText(message2, message2Pos.x, message2Pos.y, textPaint);
			gem.draw(canvas);
		}
	}
	
	public PointF getGemPos(){
		return gem.getPos();
	}

	
	
}
