/*
 * A rectangular button that draws a text label centred in its box. The text position is recomputed
 * whenever the text size, width, height or position changes.
 */
package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

public class TextButton extends Button {
    private Paint textPaint = new Paint();
    private String text = "";
    private Rect textBounds = new Rect();
    private PointF textPos = new PointF();
    private float marginFactor = 0.4f;

    public TextButton(String text) {
        this.text = text;
        unselectedPaint.setColor(Colours.bgColour);
        // The text bounds stay empty until setTextSize measures them, so setWidth() and
        // setHeight() give only the margins if called before it.
        textPaint.setTextSize(100);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Colours.buttonColour);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(MainPanel.typeface);
    }

    public void setTextSize(float size){
        textPaint.setTextSize(size);
        textPaint.getTextBounds(text,0,text.length(),textBounds);
        setPos(getxPos(),getyPos());
    }

    public void setWidth(){
        // Adds a margin of 0.4 times the text size on each side; for size 100 and text 300 wide,
        // the width is 300 + 80 = 380.
        setWidth(textBounds.width() + 2*marginFactor*textPaint.getTextSize());
    }

    public void setHeight(){
        setHeight(textBounds.height() + 2*marginFactor*textPaint.getTextSize());
    }

    /**
     * Calling setPos again keeps the text centred after the box changes size.
     */
    @Override
    public void setWidth(float width){
        super.setWidth(width);
        setPos(getxPos(),getyPos());
    }

    @Override
    public void setHeight(float height){
        super.setHeight(height);
        setPos(getxPos(), getyPos());
    }

    @Override
    public void setPos(float xPos, float yPos){
        super.setPos(xPos, yPos);
        // do this here after calling super so width and height are correct
        textPos.x = xPos + 0.5f*getWidth() - textBounds.exactCenterX();
        // Bounds are measured from the baseline origin, so their centre is subtracted. For height
        // 200 and bounds from top -70 to bottom 0, exactCenterY is -35 and the baseline lands at
        // yPos + 135.
        textPos.y = yPos + 0.5f*getHeight() - textBounds.exactCenterY();
    }

    @Override
    public void draw(Canvas canvas){
        super.draw(canvas);
        canvas.drawText(text,textPos.x,textPos.y,textPaint);
    }

    public void setTextColour(int colour){
        textPaint.setColor(colour);
    }
}
