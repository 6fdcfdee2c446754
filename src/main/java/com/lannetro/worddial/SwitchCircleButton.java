/*
 * A circle button that flips between on and off each time CircleButton accepts a release on it.
 * When on it draws the base look; when off it draws its own circle and a second bitmap.
 */
package com.lannetro.worddial;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class SwitchCircleButton extends CircleButton {
    private boolean isOn;
    private Bitmap offBitmap;

    public void setOffBitmap(Bitmap bitmap){
        // Scales to a square whose side is the diameter times the scaling factor; for example,
        // radius 50 and factor 0.8 give 80 pixels. The radius must be set before this call.
        int lengthPixels = (int)(2*getRadius()*getBitmapScalingFactor());
        offBitmap = Bitmap.createScaledBitmap(bitmap,lengthPixels,lengthPixels,true);
    }

    public void draw(Canvas canvas){
        if (isVisible()) {
            if (isOn) {
                super.draw(canvas);
            } else {
                if (getState() == State.SELECTED) {
                    canvas.drawCircle(getxPos(), getyPos(), getRadius(), selectedPaint);
                } else {
                    canvas.drawCircle(getxPos(), getyPos(), getRadius(), unselectedPaint);
                }
                if (offBitmap != null) {
                    // Offsetting by half the side from the centre places the bitmap in the middle
                    // of the circle.
                    canvas.drawBitmap(offBitmap, getxPos() - getRadius() * getBitmapScalingFactor(),
                            getyPos() - getRadius() * getBitmapScalingFactor(), null);
                }
            }
        }
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
    }

    public boolean processActionUp(float x, float y){
        if (super.processActionUp(x, y)){
            // The state flips only when the base class reports the release as a press of this
            // button.
            isOn = !isOn;
            return true;
        }
        else {
            return false;
        }
    }
}
