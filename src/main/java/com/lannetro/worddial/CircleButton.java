/*
 * Circular button whose position is its centre: hit-testing accepts points within the radius of
 * the centre, and any bitmap is rescaled to a square of side twice the radius times the scaling
 * factor and drawn centred. Its draw paints only the circle and the bitmap, with no shadow and
 * regardless of hasBackground.
 */
package com.lannetro.worddial;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class CircleButton extends Button {
    private float radius = 100;
    private float bitmapScalingFactor = 1f;

    @Override
    public void draw(Canvas canvas) {
        if (isVisible()) {
            if (this.getState() == State.SELECTED) {
                canvas.drawCircle(this.getxPos(), this.getyPos(), radius, this.selectedPaint);
            } else {
                canvas.drawCircle(this.getxPos(), this.getyPos(), radius, this.unselectedPaint);
            }

            if (this.getBitmap() != null) {
                // Offsetting by the scaled radius centres the square, e.g. radius 100 and factor
                // 0.5 give a 100-pixel bitmap drawn from 50 left of and above the centre.
                canvas.drawBitmap(this.getBitmap(), this.getxPos() - radius * bitmapScalingFactor, this.getyPos() - radius * bitmapScalingFactor, null);
            }
        }
    }

    @Override
    public boolean containsPoint(float x, float y) {
        return Maths.distanceBetweenPoints(this.getxPos(), this.getyPos(), x, y) <= radius;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // Rescales from the bitmap currently stored, which is itself an earlier scaled copy.
        if (bitmap != null) setBitmap(bitmap);
    }

    public void setBitmap (Bitmap bitmap) {
        int size = (int)(radius * 2 * bitmapScalingFactor);
        this.bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    public void setBitmapScalingFactor(float bitmapScalingFactor) {
        this.bitmapScalingFactor = bitmapScalingFactor;
        if (bitmap != null) setBitmap(bitmap);
    }

    public float getBitmapScalingFactor() {
        return bitmapScalingFactor;
    }
}
