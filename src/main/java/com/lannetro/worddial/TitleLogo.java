/*
 * Draws the two-line "WORD"/"DIAL" title centred on the object's position, with the bottom line
 * shifted right by half the top word's width. Changing the typeface, width or position calls
 * calculateCurrentWidth, which measures both words with the shared paint and recomputes their draw
 * positions; draw only uses the stored positions.
 */
package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;

public class TitleLogo extends AbstractGameObject{
    private Paint paint = new Paint();

    private String topText = "WORD";
    private String bottomText = "DIAL";

    /**
     * Fraction of the top word's width by which the bottom word is indented.
     */
    private float bottomTextOffset = 0.5f;
    private float verticalGap = 0.25f;

    private float currentWidth = 100;

    private Rect topTextBounds = new Rect();
    private Rect bottomTextBounds = new Rect();
    private PointF topTextPos = new PointF();
    private PointF bottomTextPos = new PointF();

    public TitleLogo(){
        paint.setAntiAlias(true);
        paint.setTextSize(100.0f);
        paint.setColor(Colours.textColour);
        paint.setTextAlign(Paint.Align.LEFT);

        calculateCurrentWidth();
    }

    public void setTypeFace(Typeface typeFace){
        paint.setTypeface(typeFace);
        calculateCurrentWidth();
    }

    public void setWidth(float width){
        // Scales the text size by the ratio of requested to measured width, e.g. size 100,
        // measured 400, requested 200 gives 50.
        float newTextSize =  paint.getTextSize() * width/ currentWidth;

        paint.setTextSize(newTextSize);
        paint.setShadowLayer(newTextSize*0.1f, 0, 0, Color.BLACK);

        calculateCurrentWidth();
    }

    @Override
    public void draw(final Canvas canvas){
        canvas.drawText(topText, topTextPos.x, topTextPos.y, paint);
        canvas.drawText(bottomText, bottomTextPos.x, bottomTextPos.y, paint);
    }

    private void calculateCurrentWidth(){
        currentWidth = 0;

        paint.getTextBounds(topText,0,topText.length(), topTextBounds);
        // Only the unindented share of the top word counts, since the bottom word starts halfway
        // along it.
        currentWidth += topTextBounds.width()*bottomTextOffset;

        paint.getTextBounds(bottomText,0,bottomText.length(), bottomTextBounds);
        currentWidth += bottomTextBounds.width();

        // Baselines sit a gap above and below yPos, each half the gap scaled by that word's
        // height.
        topTextPos.set(getxPos()-currentWidth*0.5f, getyPos()-verticalGap*0.5f*topTextBounds.height());
        bottomTextPos.set(getxPos()-currentWidth*0.5f+bottomTextOffset*topTextBounds.width(), getyPos()+bottomTextBounds.height()+verticalGap*0.5f*bottomTextBounds.height());
    }

    public float getTextSize(){
        return paint.getTextSize();
    }

    @Override
    public void setPos(final float xPos, final float yPos){
        super.setPos(xPos, yPos);
        calculateCurrentWidth();
    }
}
