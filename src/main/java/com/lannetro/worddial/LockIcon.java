/*
 * Draws a padlock centred on the object's position: a filled square body of side width, with a
 * rounded loop above it. Both setWidth and setPos rebuild the two rectangles from the current
 * width, radius and position, so they can be called in either order; draw only reads them.
 */
package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * LockIcon is a little padlock icon.
 */

public class LockIcon extends AbstractGameObject {

    private float width; //Total width

    private Paint bodyPaint = new Paint();
    private Paint shacklePaint = new Paint();

    private RectF bodyRect = new RectF();
    private RectF shackleRect = new RectF();

    private float shackleRadius;

    public LockIcon() {
        bodyPaint.setAntiAlias(true);
        bodyPaint.setColor(Colours.bgColour);

        shacklePaint.setAntiAlias(true);
        shacklePaint.setColor(Colours.bgColour);
        shacklePaint.setStyle(Paint.Style.STROKE);
    }

    public void setWidth(float width) {
        this.width = width;

        // Every shackle measure scales from this radius. For width 40 it is 12, so the stroke is 6
        // and the loop box is 24 tall. The bottom of that box sits 6 below the body's top, so the
        // legs end inside the body.
        shackleRadius = 0.3f*width;

        shacklePaint.setStrokeCap(Paint.Cap.ROUND);
        shacklePaint.setStrokeWidth(shackleRadius*0.5f);

        shackleRect.set(getxPos() - shackleRadius, getyPos() - width*0.5f - 1.5f* shackleRadius,
                getxPos() + shackleRadius, getyPos() - width*0.5f + 0.5f* shackleRadius);

        bodyRect.set(getxPos()-width*0.5f, getyPos()-width*0.5f, getxPos()+width*0.5f, getyPos()+width*0.5f);
    }

    @Override
    public void setPos(float x, float y) {
        super.setPos(x, y);

        // Uses the same layout as setWidth. Until setWidth is first called, width and radius are
        // zero, so both rectangles collapse to the point.
        shackleRect.set(x - shackleRadius, y - width*0.5f - 1.5f* shackleRadius, x + shackleRadius, y -
                width*0.5f + 0.5f* shackleRadius);

        bodyRect.set(getxPos()-width*0.5f, getyPos()-width*0.5f, getxPos()+width*0.5f, getyPos()+width*0.5f);
    }

    @Override
    public void draw(Canvas canvas) {
        //Draw the shackle (the loop of the lock)
        canvas.drawArc(shackleRect, 180, 180, false, shacklePaint);
        // The arc covers the upper half of shackleRect (start 180, sweep 180), so the legs start
        // at its vertical centre. The body is drawn after the legs, so its fill covers their lower
        // ends.
        canvas.drawLine(shackleRect.left, shackleRect.centerY(), shackleRect.left, shackleRect.bottom, shacklePaint);
        canvas.drawLine(shackleRect.right, shackleRect.centerY(), shackleRect.right, shackleRect.bottom, shacklePaint);

        //Draw the body of the lock
        canvas.drawRoundRect(bodyRect, width*0.08f, width*0.08f, bodyPaint);
    }

}
