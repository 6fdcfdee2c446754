/*
 * Holds an integer score and draws it centred on this object's position, briefly enlarging the
 * text after animate() is called. Calling update() each frame shrinks the text back to its base
 * size over animationPeriod time units. setScore, getScore and draw are synchronized, so the
 * cached string and score stay consistent across threads.
 */
package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class Score extends AbstractGameObject{
    private int score;
    private String scoreString = "0";
    private Paint paint = new Paint();
    private int animationPeriod = 150, animationTimeRemaining = 0;
    private Rect textBounds = new Rect();

    public Score() {
        paint.setTextSize(100);
        paint.setAntiAlias(true);
        paint.setColor(Colours.textColour);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(MainPanel.typeface);
    }

    public synchronized void setScore(int s) {
        score = s;
        // Caches the text form so draw() does not rebuild the string every frame.
        scoreString = "" + score;
    }

    public synchronized void draw(Canvas canvas) {
            float originalSize = paint.getTextSize(), newSize;
            // The scale falls linearly from 1.5 to 1: a remaining time of 150 gives 1.5x, 75 gives
            // 1.25x, and 0 gives the base size.
            newSize = originalSize * (1 + 0.5f *animationTimeRemaining/animationPeriod);
            paint.setTextSize(newSize);
            paint.getTextBounds(scoreString, 0, scoreString.length(), textBounds);
            float x, y;
            // Subtracting the bounds' exact centre puts the middle of the glyphs, not the baseline
            // origin, on the position.
            x = getxPos() - textBounds.exactCenterX();
            y = getyPos() - textBounds.exactCenterY();
            canvas.drawText(scoreString, x, y, paint);
            // Restores the base size so the enlargement does not compound from frame to frame.
            paint.setTextSize(originalSize);
    }

    public synchronized int getScore() {
        return score;
    }

    public void setTextSize(float size) {
        paint.setTextSize(size);
    }

    public void animate() {
        animationTimeRemaining = animationPeriod;
        }

    public void update(int timeSinceLastUpdate) {
        super.update(timeSinceLastUpdate);
        if (animationTimeRemaining > 0) {
            animationTimeRemaining -= timeSinceLastUpdate;
            // Clamps at zero so a long frame cannot push the scale below the base size.
            if (animationTimeRemaining < 0) {
                animationTimeRemaining = 0;
            }
        }
    }

    public float getTextSize() {
        return paint.getTextSize();
    }
}
