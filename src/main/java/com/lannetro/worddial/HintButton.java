/*
 * A round hint button that draws a centred "?" and, when its gem cost is above zero, a cost label
 * beneath it, with the question mark smaller and raised to make room. The text size is chosen in
 * setRadius, so changing the cost re-runs setRadius. The text paint is static, so all hint buttons
 * share one size and typeface, set by the latest setRadius or setTypeface call.
 */
package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class HintButton extends CircleButton {

    private String buttonText = "?";
    private GemCost gemCost = new GemCost();
    private Rect textBounds = new Rect();

    HintButton() {}

    private static Paint textPaint = makeTextPaint();
    private static Paint makeTextPaint() {
        Paint p = new Paint();
        p.setTextSize(100);
        p.setAntiAlias(true);
        p.setColor(Colours.buttonTextColour);
        p.setTextAlign(Paint.Align.LEFT);
        return p;
    }

    @Override
    public void setRadius(float radius) {
        super.setRadius(radius);
        if (gemCost.getCost() > 0) {
            // With a cost, the text is one radius high; without one it is 2r/√2, about 1.41r (70.7
            // for r = 50), filling the square inscribed in the circle.
            textPaint.setTextSize(radius);
        }
        else {
            textPaint.setTextSize(2 * radius / Maths.root2);
        }
        gemCost.setHeight(0.9f * radius / Maths.root2);
    }

    @Override
    public void draw(Canvas canvas) {
        if (isVisible()) {
            super.draw(canvas);

            textPaint.getTextBounds(buttonText, 0, buttonText.length(), textBounds);
            // Subtracting the centre of the bounds centres the glyphs themselves on the button,
            // not their baseline.
            float textHeight = getyPos() - textBounds.exactCenterY();
            if (gemCost.getCost() > 0) {
                textHeight -= (getRadius() * 0.5f);
            }
            canvas.drawText(buttonText, getxPos() - textBounds.exactCenterX(), textHeight, textPaint);

            if (gemCost.getCost() > 0) {
                gemCost.draw(canvas);
            }
        }
    }

    public static void setTypeface(Typeface tf) {
        textPaint.setTypeface(tf);
        GemCost.setTypeFace(tf);
    }

    // Set the location of the center of the button.
    @Override
    public void setPos(float xPos, float yPos) {
        super.setPos(xPos, yPos);
        // The cost label sits 0.38 radius below the centre, under the raised text.
        gemCost.setPos(xPos, yPos + (0.38f * getRadius()));
    }

    public int getGemCost() {
        return gemCost.getCost();
    }

    public void setGemCost(int gemCost) {
        this.gemCost.setCost(gemCost);
        // Re-apply the current radius so the text size matches whether a cost is now shown.
        this.setRadius(this.getRadius());
    }
}
