/*
 * A level-select circle button that shows its level number, with locked and unlocked background
 * colours and an optional pulse ring that grows and fades over 500 units of update time. setRadius
 * sizes the shared text and pulse paints and centres the number; setPos re-centres it using the
 * bounds last measured in setRadius. animate starts or stops the pulse, update advances it, and
 * draw paints the ring before the button so the button covers its inner part. The paints and
 * colours are static and shared by all level buttons.
 */
package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

/**
 * Object representing a level selection button.
 */
public class LevelButton extends CircleButton
{
    private final String TAG = LevelButton.class.getSimpleName();

    private boolean isLocked = false;
    private int levelNumber;
    private static Paint textPaint = makeTextPaint();
    private String levelNumberString;
    private Rect textBounds = new Rect();
    private PointF textPos = new PointF();

    /**
     * The static colours are read only when a button's colour is set, so changing them leaves
     * existing buttons unchanged until setLocked or setUnselectedColour() runs on each one.
     */
    private static int lockedColour = Colours.lockedLevelButtonColour;
    private static int unlockedColour = Colours.levelButtonColour;

    private static Paint pulsePaint = makePulsePaint();
    private RectF pulseRect = new RectF();

    private int animationTimeElapsed = 0;
    /**
     * The pulse duration, in the same units as the deltaTime passed to update.
     */
    private final int animationPeriod = 500;
    private boolean isAnimating = false;

    public LevelButton(int levelNumber) {
        super();

        this.levelNumber = levelNumber;
        this.levelNumberString = levelNumber + "";

        setUnselectedColour(unlockedColour);
        setSelectedColour(Colours.selectedLevelButtonColour);
    }

    private static Paint makeTextPaint() {
        Paint p = new Paint();
        p.setTextSize(100);
        p.setAntiAlias(true);
        p.setColor(Colours.buttonTextColour);
        p.setTextAlign(Paint.Align.LEFT);
        return p;
    }

    private static Paint makePulsePaint() {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(Colours.pulseColour);
        p.setStyle(Paint.Style.STROKE);
        return p;
    }

    public static void setTextSize(float textSize) {
        textPaint.setTextSize(textSize);
    }

    public static void setLockedColour(int lockedColour) {
        LevelButton.lockedColour = lockedColour;
    }

    public static void setUnlockedColour(int unlockedColour) {
        LevelButton.unlockedColour = unlockedColour;
    }

    /**
     * Re-applies the current static locked or unlocked colour, for example after setLockedColour
     * has changed it.
     */
    public void setUnselectedColour() {
        if (isLocked) {
            setUnselectedColour(lockedColour);
        }
        else {
            setUnselectedColour(unlockedColour);
        }
    }

    // Set the height of the text and the radius of the button.
    @Override
    public void setRadius(float radius) {
        super.setRadius(radius);
        // Text height is 1.6r/√2, about 1.13 times the radius; because the paint is static, this
        // resizes the text of every level button.
        setTextSize(1.6f * radius / Maths.root2);
        // The ring's stroke is half the radius wide.
        pulsePaint.setStrokeWidth(radius * 0.5f);
        textPaint.getTextBounds(levelNumberString, 0, levelNumberString.length(), textBounds);
        textPos.set(getxPos() - textBounds.exactCenterX(), getyPos() - textBounds.exactCenterY());
    }

    // Set the location of the center of the button.
    @Override
    public void setPos(float xPos, float yPos) {
        super.setPos(xPos, yPos);
        // Uses the bounds measured in setRadius, so the number is centred only once setRadius has
        // run.
        textPos.set(getxPos() - textBounds.exactCenterX(), getyPos() - textBounds.exactCenterY());
    }





    /********* Draw and update *********/

    @Override
    public void draw(Canvas canvas) {
        if (isAnimating) {
            // Growth runs from 0 to 1 over the animation period.
            float growthAmount = animationTimeElapsed / (float) animationPeriod;
            // The ring starts with its outer edge on the button's edge (centre line at r - r/4 =
            // 0.75r, stroke 0.5r) and spreads by 3r; for example, r = 40 at 250 of 500 gives 40 -
            // 10 + 60 = 90.
            float pulseRadius = getRadius() - (pulsePaint.getStrokeWidth() * 0.5f) + (growthAmount * 3 * getRadius());
            pulseRect.set(
                    getxPos() - pulseRadius,
                    getyPos() - pulseRadius,
                    getxPos() + pulseRadius,
                    getyPos() + pulseRadius
            );
            // Alpha fades from 255 towards 0; halfway through it is 127.
            int pulseAlpha = (int) ((1 - growthAmount) * 255);
            if (pulseAlpha > 255) pulseAlpha = 255;
            pulsePaint.setAlpha(pulseAlpha);
            canvas.drawArc(pulseRect, 0, 360, false, pulsePaint);
        }
        super.draw(canvas);
        canvas.drawText(levelNumberString, textPos.x, textPos.y, textPaint);
    }

    @Override
    public void update(int deltaTime) {
        super.update(deltaTime);
        if (isAnimating) {
            animationTimeElapsed += deltaTime;
            // The elapsed time can overshoot the period, and the animation stops on the first
            // update at or past it.
            if (animationTimeElapsed >= animationPeriod) {
                isAnimating = false;
            }
        }
    }

    public static void setTypeface(Typeface tf) {
        textPaint.setTypeface(tf);
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
        if (locked) {
            setUnselectedColour(lockedColour);
        }
        else {
            setUnselectedColour(unlockedColour);
        }
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    /**
     * Both branches reset the elapsed time, so starting again always restarts from the smallest
     * ring.
     */
    public void animate(boolean start) {
        if (start) {
            isAnimating = true;
            animationTimeElapsed = 0;
        }
        else {
            isAnimating = false;
            animationTimeElapsed = 0;
        }
    }
}
