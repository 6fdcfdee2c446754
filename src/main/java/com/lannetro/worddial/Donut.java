package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Random;

/**
 * A ring of letters drawn around a filled circle, turned by dragging and snapped to the nearest
 * letter on release. The text paints and their colour list are static, so all instances share them
 * and the newest constructor decides their length.
 */
public class Donut extends AbstractGameObject {
    
    private final String TAG = Donut.class.getSimpleName();
    
    //paint used to fill the donut
    private Paint paint = new Paint();
    //bounds of the text
    private Rect textBounds = new Rect();
    
    //scale factor applied to the input distance from touch to affect donut rotation
    private static float rotationScaleFactor = 1.0f;
    //the size of the text displayed around the donut
    private static float textSize = 10.0f;
    //Paint objects used for the different text colours
    private static Paint defaultTextPaint = makeTextPaint(Colours.dialTextColour);
    private static Paint wordTextPaint = makeTextPaint(Colours.dialTextColour);
    private static Paint hintTextPaint = makeTextPaint(Colours.alizarin);
    /**
     * There is one entry per letter of the most recently built donut, indexed by array position,
     * not by screen position.
     */
    private static ArrayList<Paint> textPaints = new ArrayList<>();
    
    //Random number generator
    private static Random random = new Random();
    
    //outer radius - distance between centre point of donut and outer edge (colored edge)
    private float outerRadius;
    //radius of inner circle (gap where text is displayed) of donut
    private float innerRadius;
    
    //previous touch position angle
    private float previousAngle;
    //angle that donut is to be made to face
    private float requestedAngle = 0.0f;
    
    private Object angleLock = new Object();
    
    //true if should gradually turn until it reaches a letter position
    private boolean isSnapping = false;
    //speed donut rotation animates at
    private float snapSpeed = 0.5f;
    
    //the characters to put around the donut
    private String letters;
    //the angle offset to put between each letter
    private float segmentAngle;
    
    /**
     * Constructor for creating a new instance of this class
     * @param _innerRadius The radius of the donut's inner circle
     * @param _outerRadius The radius of the donut's outer edge
     * @param _letters The letters to place around the donut
     */
    public Donut(float _innerRadius, float _outerRadius, String _letters) {
        outerRadius = _outerRadius;
        innerRadius = _innerRadius;
        letters = _letters;
        paint.setColor(Colours.dialColour);
        paint.setAntiAlias(true);
        
        // With an empty string segmentAngle stays 0, so the later divisions by it give NaN or
        // infinity.
        if(letters.length() > 0)
            //set the angle between the letters
            segmentAngle = 360.0f / letters.length();
        // Clearing here wipes any word highlighting set for a previous donut, because the list is
        // shared.
        textPaints.clear();
        for (int i = 0; i < letters.length(); i++) {//default all the text to default colour
            textPaints.add(defaultTextPaint);
        }
    }
    
    private static Paint makeTextPaint(int colour) {
        Paint result = new Paint();
        result.setColor(colour);
        result.setAntiAlias(true);
        result.setTextAlign(Paint.Align.LEFT);
        return result;
    }
    
    public static float getTextSize() {
        return textSize;
    }
    
    public static void setTextSize(float newTextSize) {
        Donut.textSize = newTextSize;
        defaultTextPaint.setTextSize(newTextSize);
        wordTextPaint.setTextSize(newTextSize);
        hintTextPaint.setTextSize(newTextSize);
    }
    
    public void setColour(int newColour) {
        paint.setColor(newColour);
    }
    
    @Override
    public void draw(Canvas canvas) {
        //draw the donut
        canvas.drawCircle(getxPos(), getyPos(), outerRadius, paint);
        
        //y position of letters (position between the bounds of the donut)
        float letterY = getyPos() - innerRadius - 0.5f * (outerRadius - innerRadius);
        
        //save the canvas
        canvas.save();
        //rotate the canvas to face the donut angle
        canvas.rotate(getAngle(), getxPos(), getyPos());
        
        //adjust the angle to be inside 1 rotation
        float adjAngle = getAngle();
        // Keeps the angle within 0 to 360 so the segment index below is never negative. An angle
        // of exactly 360 is left as is and rounds to letters.length().
        while(adjAngle < 0.0f)
            adjAngle += 360.0f;
        while(adjAngle > 360.0f)
            adjAngle -= 360.0f;
        
        //draw each letter
        for (int i = 0; i < letters.length(); i++) {
            //rotate the canvas so it's positioned next to preivous text
            if (i > 0)//do this for every letter except the first
                canvas.rotate(segmentAngle, getxPos(), getyPos());
            
            //get the letter to draw
            String character = "" + letters.charAt(i);
            
            //get the correct position in the text array (if the donut has been rotated positive or negative it needs
            //to adjust the array)
            int letterPos = Math.round(adjAngle / segmentAngle);
            // For example, with 6 letters (60 degrees each) and an angle of 130, letterPos is
            // round(2.17) = 2, so slot 5 maps to 7 and wraps to 1. Only one wrap is applied, which
            // relies on letterPos being in 0..length.
            int drawPoint = i + letterPos;
            if (drawPoint < 0)//adjust if less than zero
                drawPoint += letters.length();
            else if (drawPoint >= letters.length())//adjust if not less than the array size
                drawPoint -= letters.length();
            
            Paint tempPaint = textPaints.get(drawPoint);
            //get bounds to set the text position
            tempPaint.getTextBounds(character, 0, character.length(), textBounds);
            
            //draw the letter
            canvas.drawText(character, getxPos() - textBounds.exactCenterX(),
                            letterY - textBounds.exactCenterY(), tempPaint);
        }

        //put the canvas back to where it was
        canvas.restore();
    }
    
    /**
     * Gets the character at the requested position. The position of the letters on the donut changes when the
     * donut is spun, this allows getting the character by its position on the donut rather than its place in the array.
     * @param position The offset from the top point of the donut.
     * @return Returns the character at the requested pos.
     */
    public char getLetterAtPos(int position) {
        // A position equal to length still gets through this check, and charAt then throws unless
        // letterPos is at least 1.
        if(position > letters.length())//return '0' if requesting a position larger than the available letters
            return '0';
        
        //adjust the angle to be inside 1 rotation
        float adjAngle = getAngle();
        while(adjAngle < 0.0f)
            adjAngle += 360.0f;
        while(adjAngle > 360.0f)
            adjAngle -= 360.0f;
        
        //get the correct position in the text array (if the donut has been rotated positive or negative it needs
        //to adjust the array)
        int letterPos = Math.round(adjAngle / segmentAngle);
        // This maps in the opposite direction to draw(), subtracting the rotation. Only the
        // negative case is wrapped, because position is at most length and letterPos is at least
        // 0.
        int offsetPos = position - letterPos;
        if (offsetPos < 0)//adjust if less than zero
            offsetPos += letters.length();//the array size
        //return the character
        return letters.charAt(offsetPos);
    }
    
    /**
     * Gets the character at the requested position. The position of the letters on the donut changes when the
     * donut is spun, this allows getting the character by its position on the donut rather than its place in the array.
     * This method returns the character based on the dials requested rotation.
     * @param position The offset from the top point of the donut.
     * @return Returns the character at the requested pos.
     */
    public char getLetterAtRequestedPos(int position) {
        if(position > letters.length())//return '0' if requesting a position larger than the available letters
            return '0';

        //make a copy of the requested angle
        float adjAngle;
        // getRequestedAngle already takes this lock, and Java monitors are reentrant, so nesting
        // it is harmless.
        synchronized (angleLock) {
            adjAngle = getRequestedAngle();
        }

        //adjust the angle to be inside 1 rotation
        while(adjAngle < 0.0f)
            adjAngle += 360.0f;
        // Same normalisation as getLetterAtPos, but applied to the target angle, so the result
        // reflects where a snap will end rather than where the dial is now.
        while(adjAngle > 360.0f)
            adjAngle -= 360.0f;
        
        //get the correct position in the text array (if the donut has been rotated positive or negative it needs
        //to adjust the array)
        int letterPos = Math.round(adjAngle / segmentAngle);
        int offsetPos = position - letterPos;
        if (offsetPos < 0)//adjust if less than zero
            offsetPos += letters.length();//the array size
        //return the character
        return letters.charAt(offsetPos);
    }
    
    public float getInnerRadius() {
        return innerRadius;
    }
    
    public boolean containsPoint(float xPos, float yPos) {
        //check if the point is within the donut
        float dist = Maths.distanceBetweenPoints(xPos, yPos, getxPos(), getyPos());
        // Both bounds are inclusive, so touches exactly on the inner or outer edge count as
        // inside.
        if(dist >= innerRadius && dist <= outerRadius)//if point distance from centre is inside the inner and outer
            return true;                              //radius of the donut return true, false otherwise
        else
        {
            return false;
        }
    }

    /**
     * Performs the donut action based on a touch event.
     * @param xPos The x part of the touch coordinates.
     * @param yPos The y part of the touch coordinates.
     */
    void processActionDown(float xPos, float yPos) {//gets the current rotation of donut ready for a new action
        //get the touch position angle
        float dx = xPos - getxPos();
        float dy = yPos - getyPos();
        // This is the screen-space angle in degrees from -180 to 180, with y pointing down so it
        // increases clockwise. It is the same convention as Canvas.rotate.
        previousAngle = (float)(Math.atan2(dy, dx) * 180 / Math.PI);
        isSnapping = false;
        synchronized (angleLock) {
            // Restarting from the current angle cancels any snap in progress, so the drag begins
            // from what is shown.
            requestedAngle = getAngle();
        }
    }

    void processActionMove(float xPos, float yPos) {//move the donut based on the position
        //get the touch position angle
        float dx = xPos - getxPos();
        float dy = yPos - getyPos();
        // atan2 jumps by 360 degrees when a drag crosses the negative x axis. The difference then
        // becomes about ±360, which the normalisation below absorbs.
        float newAngle = (float)(Math.atan2(dy, dx) * 180 / Math.PI);
        
        //add the difference of the input position to the donut rotation
        float changeAngle = (newAngle - previousAngle) * rotationScaleFactor;
        synchronized (angleLock) {
            // The delta is added to the current angle rather than the old requested angle. Moves
            // that arrive before update() applies the last one are therefore not accumulated.
            requestedAngle = getAngle() + changeAngle;

            //adjust the angle to be positive and within 1 loop
            while (requestedAngle < 0)
                requestedAngle += 360.0f;
            while (requestedAngle > 360.0f)
                requestedAngle -= 360.0f;
        }
        // This is stored outside the lock because it is only touched by the touch handlers.
        previousAngle = newAngle;

        //keep snapping at false to allow smooth movement
        isSnapping = false;
    }

    void processActionUp(float xPos, float yPos) {//snap to a letter position
        // Adding 360 keeps the % operand positive for angles down to -360, because Java's % keeps
        // the sign of the dividend. For example, with segments of 60 and an angle of 130, 490 % 60
        // = 10, so the donut snaps back to 120.
        float currentAngle = getAngle() + 360.0f;
        //offset between the current position and the last letter position
        float diff = currentAngle % segmentAngle;
        if(diff > segmentAngle / 2.0f) {
            //if the current position is more than half the distance between letters
            //snap to the next letter position
            synchronized (angleLock) {
                // The target may exceed 360. update() steps toward it without normalising, so the
                // snap never wraps across 0 the wrong way.
                requestedAngle = getAngle() + segmentAngle - diff;
            }
        }
        else {
            //if the current position is less than half the distance between letters
            //snap to the previous letter position
            synchronized (angleLock) {
                requestedAngle = getAngle() - diff;
            }
        }
        // This is set after the target so that update() never snaps toward a stale target.
        isSnapping = true;
    }

    /**
     * Updates the state of the object
     *
     * @param elapsed The time, in milliseconds, that has elapsed since the last update
     */
    @Override
    public void update(int elapsed) {
        // The base update runs first, so any motion it applies happens before the rotation is
        // changed.
        super.update(elapsed);

        synchronized (angleLock) {
            // snapSpeed is in degrees per millisecond, so 0.5 at 16 ms moves 8 degrees per frame.
            // The overshoot is clamped to the target.
            if (isSnapping) {//performs snapping motion
                //ensures the donut rotation reaches the position it's moving to
                if (requestedAngle < getAngle()) {
                    //rotates up to the snapping speed
                    setAngle(getAngle() - snapSpeed * elapsed);
                    if (getAngle() <= requestedAngle) {
                        //sets the angle to the requested angle
                        setAngle(requestedAngle);
                        //stop snapping
                        isSnapping = false;
                    }
                }
                else {
                    setAngle(getAngle() + snapSpeed * elapsed);
                    if (getAngle() >= requestedAngle) {
                        setAngle(requestedAngle);
                        isSnapping = false;
                    }
                }
            } else {
                //adjust positive and negative rotations to be within 1 loop
                while(requestedAngle < 0) {
                    requestedAngle += 360.0f;
                }
                // While not snapping, the target is applied instantly. This is the path that drag
                // moves use.
                while(requestedAngle > 360.0f){
                    requestedAngle -= 360.0f;
                }
                //set the current rotation to the position based on user input
                setAngle(requestedAngle);
            }
        }
    }
    
    public boolean isSnapping() {
        return isSnapping;
    }
    
    public int letterCount() {
        return letters.length();
    }
    
    /**
     * This works on the shared list, so it affects every Donut.
     */
    public static void resetTextPaints() {
        for (int i = 0; i < textPaints.size(); i++) {
            textPaints.set(i, defaultTextPaint);
        }
    }
    
    /**
     * pos is an array index into the letters, not a screen slot, and it must be below the latest
     * letter count.
     */
    public static void setWordTextPaint(int pos) {
        textPaints.set(pos, wordTextPaint);
    }

    /**
     * Rotates the donut by a random amount.
     * @param instant False to animate the scramble.
     */
    public void scramble(boolean instant) {//scrambles the letters by rotating the donut to a new position
        // nextInt throws when there are no letters. A result of 0 leaves the letters where they
        // are.
        int amount = random.nextInt(letters.length());//random number of segments to adjust
        synchronized (angleLock) {
            requestedAngle += amount * segmentAngle;
        }

        if (!instant) {
            isSnapping = true;//display an animation of scrambling
            synchronized (angleLock) {
                // Subtracting half a turn makes the animated snap sweep a visible distance. The
                // target then lands half a turn away from the chosen letter segment, which is a
                // whole segment only when the letter count is even.
                requestedAngle -= 180;
            }
        }
    }

    public static void setTypeface(Typeface typeface) {
        defaultTextPaint.setTypeface(typeface);
        wordTextPaint.setTypeface(typeface);
        hintTextPaint.setTypeface(typeface);
    }

    public float getRequestedAngle() {
        synchronized (angleLock) {
            return requestedAngle;
        }
    }

    public void setRequestedAngle(float requestedAngle, boolean instant) {
        synchronized (angleLock) {
            this.requestedAngle = requestedAngle;
        }
        // Passing false starts snapping; passing true leaves the current state unchanged.
        if(!instant)
            this.isSnapping = true;
    }
}
