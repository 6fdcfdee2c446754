/*
 * Draws a scramble icon on a circle button, built from two stroked paths and two triangular arrow
 * heads. The whole geometry scales with the radius and is laid out around the button position. It
 * is rebuilt by setGeometry() in the constructor, and again whenever the radius or the position
 * changes.
 */
package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * A circle button showing a scramble icon: two crossing zig-zag lines ending in arrow heads.
 */
public class ScrambleButton extends CircleButton {
    private Path frontPath = new Path(), backPath = new Path();
    private Polygon frontArrow = new Polygon(3), backArrow = new Polygon(3);
    private Paint pathPaint = new Paint();

    public ScrambleButton() {
        pathPaint.setColor(Colours.buttonIconColour);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setAntiAlias(true);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        frontArrow.setColour(Colours.buttonIconColour);
        backArrow.setColour(Colours.buttonIconColour);
        setGeometry();
    }

    public void setRadius(float r) {
        super.setRadius(r);
        setGeometry();
    }

    private void setGeometry() {
        // With radius r, the icon spans x1 = centreX - 0.5r to x6 = centreX + 0.5r, and each arrow
        // tip reaches arrowSize = 0.23r further right.
        float arrowSize = getRadius() * 0.23f;
        float x1, x2, x3, x4, x5, x6;
        float zigZagWidth = -0.5f * getRadius(); //Must be negative
        float y1, y2, y3, y4;
        float zigZagHeight = -0.3f * getRadius(); //Must be negative
        // Shift left so the arrow heads stay centred on the button
        float centreX = getxPos() - 0.3f * arrowSize;
        x1 = centreX + zigZagWidth;
        x2 = centreX + 0.5f * zigZagWidth;
        x3 = centreX + 0.25f * zigZagWidth;
        x4 = centreX - 0.25f * zigZagWidth;
        x5 = centreX - 0.5f * zigZagWidth;
        x6 = centreX - zigZagWidth;
        y1 = getyPos() + zigZagHeight;
        y2 = getyPos() + 0.5f * zigZagHeight;
        y3 = getyPos() + 0.5f * -zigZagHeight;
        y4 = getyPos() + -zigZagHeight;

        // The stroke width scales with the radius so the icon keeps its proportions at any size.
        pathPaint.setStrokeWidth(getRadius() * 0.15f);
        frontPath.reset();
        // The front line runs along the bottom edge, then climbs diagonally to the top edge, then
        // runs right.
        frontPath.moveTo(x1, y4);
        frontPath.lineTo(x2, y4);
        frontPath.lineTo(x5, y1);
        frontPath.lineTo(x6, y1);
        backPath.reset();
        backPath.moveTo(x1, y1);
        backPath.lineTo(x2, y1);
        // The back line stops short at (x3, y2) and restarts at (x4, y3), leaving a gap where it
        // crosses the front diagonal so it appears to pass beneath it.
        backPath.lineTo(x3, y2);
        backPath.moveTo(x4, y3);
        backPath.lineTo(x5, y4);
        backPath.lineTo(x6, y4);

        // Points are only moved when the polygon holds exactly three of them, so any other count
        // leaves that arrow unchanged.
        if (frontArrow.getPoints().size() == 3) {
            // Each arrow is a triangle with its base on x6 and its tip arrowSize to the right, on
            // the end of its line.
            frontArrow.getPoints().get(0).set(x6, y1 + arrowSize);
            frontArrow.getPoints().get(1).set(x6 + arrowSize, y1);
            frontArrow.getPoints().get(2).set(x6, y1 - arrowSize);
            frontArrow.calculateGeometry();
        }
        if (backArrow.getPoints().size() == 3) {
            backArrow.getPoints().get(0).set(x6, y4 + arrowSize);
            backArrow.getPoints().get(1).set(x6 + arrowSize, y4);
            backArrow.getPoints().get(2).set(x6, y4 - arrowSize);
            backArrow.calculateGeometry();
        }
    }

    public void setPos(float newX, float newY) {
        super.setPos(newX, newY);
        setGeometry();
    }

    public void draw(Canvas canvas) {
        // The circle is drawn first so the icon strokes and arrow heads paint over it.
        super.draw(canvas);
        if (isVisible()) {
            canvas.drawPath(frontPath, pathPaint);
            canvas.drawPath(backPath, pathPaint);
            frontArrow.draw(canvas);
            backArrow.draw(canvas);
        }
    }
}
