/*
 * Shows one centred hint word whose size is fitted to a maximum width. setText resets the shared
 * paint to the default size, measures the word, and shrinks the size in proportion if the word is
 * too wide. draw then centres the word's glyph bounds on the object's position, but only while it
 * is visible. The paint is static, so the latest setText, setHeight or setTypeface call sets the
 * look of every hint word.
 */
package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class HintWord extends AbstractGameObject {

    private static float defaultTextSize = 100;
    private static Paint textPaint = makeTextPaint();
    private static Paint makeTextPaint() {
        Paint paint = new Paint();
        paint.setTextSize(defaultTextSize);
        paint.setAntiAlias(true);
        paint.setColor(Colours.textColour);
        paint.setTextAlign(Paint.Align.LEFT);
        return paint;
    }

    public static float getDefaultTextSize() {
        return defaultTextSize;
    }

    /**
     * Affects only later setText calls; the paint keeps its current size until then.
     */
    public static void setDefaultTextSize(float defaultTextSize) {
        HintWord.defaultTextSize = defaultTextSize;
    }

    private float maxWidth = 500;
    private float minWidth = 100;

    private String text = "";
    public void setText(String text) {
        this.text = text;

        textPaint.setTextSize(defaultTextSize);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        if (textBounds.width() > maxWidth) {
            // Scales the size by maxWidth divided by the width: a word 800 wide at size 100 with
            // maxWidth 500 gets size 62.5.
            textPaint.setTextSize((maxWidth * textPaint.getTextSize()) / textBounds.width());
        }
    }

    public String text() {
        return this.text;
    }

    public float getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
    }

    public float getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
    }

    public void setHeight(float height) {
        // Overrides any size fitted by setText until the next setText call.
        textPaint.setTextSize(height);
    }

    /**
     * Declared below setText, but initialised with the object, before any method can run.
     */
    private Rect textBounds = new Rect();

    @Override
    public void draw(Canvas canvas) {
        if (isVisible()) {
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            canvas.drawText(text, getxPos() - textBounds.exactCenterX(), getyPos() - textBounds.exactCenterY(), textPaint);
        }
    }

    private boolean isVisible = false;

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public static void setTypeface(Typeface tf) {
        textPaint.setTypeface(tf);
    }
}
