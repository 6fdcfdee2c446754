/*
 * Rectangular, optionally image-bearing button whose position is its top-left corner, with a
 * three-state touch model. A press inside selects it, dragging out while held demotes it to
 * PRESSED, and dragging back in selects it again. Releasing inside while in either held state
 * reports a click. The background and offset shadow rectangles are cached and recomputed whenever
 * position or size changes, and draw reads only those caches. Visibility is read and written under
 * a private lock, and an invisible button neither draws nor accepts a new press.
 */
package com.lannetro.worddial;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class Button extends AbstractGameObject {
    private boolean visible = true;
    /**
     * Guards only the visible flag; state and geometry are read and written without it.
     */
    private Object visibleLock = new Object();
    private float width = 100;
    private float height = 50;
    private boolean hasBackground = true;
    protected Bitmap bitmap = null;
    protected Paint selectedPaint = new Paint();
    protected Paint unselectedPaint = new Paint();
    protected Paint shadowPaint = new Paint();
    private State state = State.UNSELECTED;
    private RectF bgRect = new RectF();
    private RectF shadowRect = new RectF();

    public Button() {
        super();
        this.selectedPaint.setColor(Colours.selectedButtonColour);
        this.selectedPaint.setAntiAlias(true);
        this.shadowPaint.setColor(Colours.shadowColour);
        this.shadowPaint.setAntiAlias(true);
        this.unselectedPaint.setColor(Colours.buttonColour);
        this.unselectedPaint.setAntiAlias(true);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public boolean isVisible() {
        synchronized (visibleLock) {
            return visible;
        }
    }

    public void setVisible(boolean visible) {
        synchronized (visibleLock) {
            this.visible = visible;
        }
    }

    public boolean containsPoint(float x, float y) {
        // Edges count as inside, and the area extends right and down from the position.
        return (x >= this.getxPos() && x <= this.getxPos() + this.width &&
                y >= this.getyPos() && y <= this.getyPos() + this.height);
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
        setButtonRect();
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
        setButtonRect();
    }

    @Override
    public void setPos(float x, float y) {
        super.setPos(x, y);
        setButtonRect();
    }

    private void setButtonRect() {
        this.bgRect.set(this.getxPos(), this.getyPos(), this.getxPos() + this.width, this.getyPos() + this.height);
        // The shadow is shifted left and down by the corner radius, e.g. corner radius 10 with a
        // 100 by 50 button at (0, 0) gives a shadow from (-10, 10) to (90, 60).
        this.shadowRect.set(this.getxPos() - MainPanel.cornerRadius, this.getyPos() + MainPanel.cornerRadius, this.getxPos() + this.width - MainPanel.cornerRadius, this.getyPos() + this.height + MainPanel.cornerRadius);
    }

    public void setUnselectedColour(int colour) {
        this.unselectedPaint.setColor(colour);
    }

    public void setSelectedColour(int colour) {
        this.selectedPaint.setColor(colour);
    }

    @Override
    public void draw(Canvas canvas) {
        if (isVisible()) {
            if (this.hasBackground) {
                // The shadow is painted first so the background covers all of it but its offset
                // edge.
                canvas.drawRoundRect(shadowRect, MainPanel.cornerRadius, MainPanel.cornerRadius, shadowPaint);
                if (state == State.SELECTED) {
                    canvas.drawRoundRect(bgRect, MainPanel.cornerRadius, MainPanel.cornerRadius, selectedPaint);
                } else {
                    canvas.drawRoundRect(bgRect, MainPanel.cornerRadius, MainPanel.cornerRadius, unselectedPaint);
                }
            }

            if (this.bitmap != null) {
                canvas.drawBitmap(this.bitmap, this.getxPos(), this.getyPos(), null);
            }
        }
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        // Scaled, with truncated sizes, to the width and height at the time of the call; later
        // setWidth or setHeight calls don't rescale it, so set the size first.
        this.bitmap = Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
    }

    public void setHasBackground(boolean hasBackground) {
        this.hasBackground = hasBackground;
    }

    public boolean processActionDown(float x, float y) {
        // Hidden buttons never start a gesture, so they can't later report a click.
        if (!isVisible()) return false;
        if (containsPoint(x, y)) {
            setState(State.SELECTED);
            return true;
        }
        return false;
    }

    public boolean processActionMove(float x, float y) {
        if (!isVisible()) return false;
        // Once a gesture began on this button it returns true for the whole drag, whether the
        // finger is inside or not, so the caller keeps routing the drag here.
        if (this.state == State.PRESSED) {
            if (containsPoint(x, y)) {
                setState(State.SELECTED);
            }
            return true;
        } else if (this.state == State.SELECTED) {
            if (!containsPoint(x, y)) {
                setState(State.PRESSED);
            }
            return true;
        }

        return false;
    }

    public boolean processActionUp(float x, float y) {
        // A click needs the release inside while the button still holds the gesture, e.g. press
        // inside, drag out (PRESSED), drag back (SELECTED) and release inside returns true.
        if (isVisible() &&
                (this.state == State.PRESSED || this.state == State.SELECTED) &&
                containsPoint(x, y)) {
            setState(State.UNSELECTED);
            return true;
        }

        // Every other release, including one outside or on a hidden button, still clears the state
        // so no highlight sticks.
        setState(State.UNSELECTED);
        return false;
    }

    public void setShadowColour(int colour) {
        this.shadowPaint.setColor(colour);
    }

    /**
     * UNSELECTED is idle, SELECTED is held with the finger inside, PRESSED is held with the finger
     * dragged outside; only SELECTED draws with the selected paint.
     */
    enum State {
        UNSELECTED,
        SELECTED,
        PRESSED
    }
}
