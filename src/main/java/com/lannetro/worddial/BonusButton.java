/*
 * Draws a circular button with a five-pointed star on top and, when the count is non-zero, that
 * count as text centred on the button. The star's ten vertices and the text position both come
 * from the centre and the radius, so setRadius and setPos rebuild them. setRadius must resize the
 * text paint before re-centring the text, because centring measures the glyph bounds at the
 * current size. All three touch handlers return false, so the button never claims a gesture and
 * only displays.
 */
package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

public class BonusButton extends CircleButton {
    /**
     * Ten vertices alternate outer tips and inner notches, starting at the top tip and running
     * clockwise on screen.
     */
    private Polygon star = new Polygon(10);
    /**
     * Star sizes are fractions of the button radius; with radius 100 the tips lie 65 from the
     * centre and the notches 30.
     */
    float outerRadiusFactor = 0.65f;
    float innerRadiusFactor = 0.30f;

    private int count = 0;
    private String countString = "";
    private PointF textPos = new PointF();
    private Paint textPaint = new Paint();

    public BonusButton() {
        star.setColour(Colours.buttonIconColour);
        textPaint.setTypeface(MainPanel.typeface);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(50);
        textPaint.setColor(Colours.highlightColour);
        // The shadow blur is a tenth of the text size, so setRadius recomputes it whenever it
        // changes the size.
        textPaint.setShadowLayer(textPaint.getTextSize() * 0.1f, 0.0f, 0.0f, Color.BLACK);
    }

    @Override
    public void setRadius(float radius) {
        super.setRadius(radius);
        setGeometry();
        // Text height tracks the radius, e.g. radius 100 gives 110-pixel text with an 11-pixel
        // glow; re-centring must follow because the measured bounds depend on this size.
        textPaint.setTextSize(radius * 1.1f);
        textPaint.setShadowLayer(textPaint.getTextSize() * 0.1f, 0.0f, 0.0f, Color.BLACK);
        setTextPos();
    }

    private void setGeometry() {
        float outerRadius = getRadius() * outerRadiusFactor;
        float innerRadius = getRadius() * innerRadiusFactor;

        // Vertices are written relative to the origin on every call and only then translated, so
        // the star is rebuilt from scratch rather than moved step by step. Outer tips sit at 90,
        // 18, -54, -126 and 162 degrees with notches midway, e.g. point 2 at radius 100 is about
        // (61.8, -20.1).
        star.getPoints().get(0).set(0, -outerRadius);
        star.getPoints().get(1).set( innerRadius * (float) Math.sin(Math.PI / 5.0f), -innerRadius * (float) Math.cos(Math.PI / 5.0f));
        star.getPoints().get(2).set( outerRadius * (float) Math.cos(Math.PI / 10.0f), -outerRadius * (float) Math.sin(Math.PI / 10.0f));
        star.getPoints().get(3).set( innerRadius * (float) Math.cos(Math.PI / 10.0f), innerRadius * (float) Math.sin(Math.PI / 10.0f));
        star.getPoints().get(4).set( outerRadius * (float) Math.sin(Math.PI / 5.0f), outerRadius * (float) Math.cos(Math.PI / 5.0f));

        star.getPoints().get(5).set(0, innerRadius);
        star.getPoints().get(6).set(-outerRadius * (float) Math.sin(Math.PI / 5.0f), outerRadius * (float) Math.cos(Math.PI / 5.0f));
        star.getPoints().get(7).set(-innerRadius * (float) Math.cos(Math.PI / 10.0f), innerRadius * (float) Math.sin(Math.PI / 10.0f));
        star.getPoints().get(8).set(-outerRadius * (float) Math.cos(Math.PI / 10.0f), -outerRadius * (float) Math.sin(Math.PI / 10.0f));
        star.getPoints().get(9).set(-innerRadius * (float) Math.sin(Math.PI / 5.0f), -innerRadius * (float) Math.cos(Math.PI / 5.0f));

        star.translateBy(getxPos(), getyPos());
    }

    @Override
    public void setPos(float x, float y) {
        super.setPos(x, y);
        setGeometry();
        setTextPos();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (isVisible()) {
            star.draw(canvas);
            // An empty string marks a zero count, so nothing is drawn for zero.
            if (countString.length() > 0) {
                canvas.drawText(countString, textPos.x, textPos.y, textPaint);
            }
        }
    }


    /**
     * Returning false passes the touch on without changing any state.
     */
    @Override
    public boolean processActionDown(float x, float y) {
        return false;
    }

    @Override
    public boolean processActionMove(float x, float y) {
        return false;
    }

    @Override
    public boolean processActionUp(float x, float y) {
        return false;
    }

    //region boring getters and setters
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        // Zero clears the text and skips re-centring since nothing will be drawn; any other value,
        // negatives included, is shown as digits.
        if (count == 0) {
            countString = "";
        } else {
            countString = "" + count;
            setTextPos();
        }
    }

    private void setTextPos() {
        if (countString.length() == 0) {
            textPos.x = getxPos();
            textPos.y = getyPos();
        } else {
            // Subtracting the glyph bounds' centre puts the middle of the digits on the button
            // centre, e.g. bounds centred at (30, -40) from the baseline origin with a centre of
            // (200, 300) give a draw point of (170, 340).
            Rect bounds = new Rect();
            textPaint.getTextBounds(countString, 0, countString.length(), bounds);
            textPos.x = getxPos() - bounds.exactCenterX();
            textPos.y = getyPos() - bounds.exactCenterY();
        }
    }
    //endregion
}
