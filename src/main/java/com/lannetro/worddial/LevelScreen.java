package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import java.util.ArrayList;

/**
 * Vertical scrolling list of level buttons with fling, edge resistance and snap-back; buttonLock
 * guards button positions, velocityLock guards the fling and snap state shared between the update
 * thread and touch input.
 */
public class LevelScreen extends AbstractScreen {
    private final String TAG = LevelScreen.class.getSimpleName();

    private ArrayList<LevelButton> levelButtons = new ArrayList<>();

    private CircleButton backButton = new ArrowButton(true);

    private Paint linePaint = new Paint();

    // action requested by the player, collected through getRequestedAction()
    private Action requestedAction = Action.NONE;

    // which level has been selected by the player
    private int selectedLevelNumber = -1;

    private PointF touchDownPoint = new PointF(), lastPoint = new PointF();

    private float minimumScrollDistance = 10;
    private float scrollDistance = 0;

    private final Object buttonLock = new Object();

    private VelocityTracker velocityTracker = null;

    // vertical velocity and acceleration for when the player flings the scroll-wheel
    private float velocity = 0, velocityMin = 1, velocityMax = 1, acceleration = 0;

    private final Object velocityLock = new Object();

    private boolean isFlinging = false;

    // minimum pixels that the topmost or bottommost button will be placed from the edge of the screen
    private float margin = 10;

    private int topButtonIndex = -1, bottomButtonIndex = -1;

    private final float snapTime = 0.5f;

    private float snapAcceleration = 0;
    private boolean isSnapping = false;
    private float snapVelocity = 0;

    // divides velocity by (overshoot/resistFactor + 1)
    private float resistFactor = 100;

    private int animationTimeElapsed = 0;    // time since the animation was started
    private final int animationPeriod = 500;          // time to run the animation for
    private boolean isAnimating = false;
    private Object animationLock = new Object();

    // level to unlock at the end of the animation; -1 if none
    private int levelToUnlock = -1;


    private int nLetters = 4;   // number of letters for the words
    private int currentLevel = 1; // highest level available to the user (highest one with unlocked=true)


    public enum Action {

        NONE,       // no action
        OPEN_LEVEL, // player has selected a level, open it
        BACK        // player has selected the back button, open the main menu
    }
    
    
    public LevelScreen(MainActivity parentActivity) {
        super(parentActivity);

        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(10);
        linePaint.setColor(Colours.connectionColour);
    }


    public int getSelectedLevelNumber() {
        return selectedLevelNumber;
    }

    @Override
    public void updateGameState(int deltaTime) {

        boolean flinging, snapping;

        synchronized (velocityLock) {
            flinging = isFlinging;
            snapping = isSnapping;
        }

        float movementThisFrame = 0;

        if (flinging) {
            synchronized (velocityLock) {
                // check if the bottom button is off-screen

                synchronized (buttonLock) {
                    // Positive overshoot means the bottom button's lower edge is below the usable
                    // area; this relies on bottomButtonIndex set in initialise, so a call before
                    // then or with no buttons would index -1.
                    float overshoot = levelButtons.get(bottomButtonIndex).getyPos() +
                            levelButtons.get(bottomButtonIndex).getRadius() -
                            (MainPanel.screenHeight - MainPanel.verticalMargin - margin);
                    if (overshoot < 0) { // negative, bottom button not low enough
                        // Resistance grows with distance past the limit, e.g. 200px overshoot with
                        // resistFactor 100 divides velocity by 3.
                        velocity /= ((Math.abs(overshoot) / resistFactor) + 1);

                    } else {
                        overshoot = levelButtons.get(topButtonIndex).getyPos() - levelButtons.get(topButtonIndex).getRadius()
                                - MainPanel.verticalMargin - margin;
                        // positive, top button too high
                        if (overshoot > 0) {
                            velocity /= ((Math.abs(overshoot) / resistFactor) + 1);
                        }
                    }
                }

                movementThisFrame = velocity * (deltaTime / 1000f);
                float oldVelocity = velocity;
                // Deceleration is proportional to current speed, so the fling slows exponentially
                // rather than linearly; acceleration already has the opposite sign to velocity.
                velocity += acceleration * 0.01f * Math.abs(velocity) * (deltaTime / 1000f);

                // if velocity has changed sign (or is currently below the minimum stopping threshold)
                if (oldVelocity * velocity < 0 || Math.abs(velocity) < velocityMin) {
                    velocity = 0;
                    isFlinging = false;
                    startSnap();
                }
            }
        } else if (snapping) {
            synchronized (velocityLock) {
                movementThisFrame = snapVelocity * (deltaTime / 1000f);

                float oldSnapVelocity = snapVelocity;
                snapVelocity += snapAcceleration * (deltaTime / 1000f);
                // if velocity has changed sign, finish the snapping
                if (oldSnapVelocity * snapVelocity < 0) {
                    snapVelocity = 0;
                    isSnapping = false;
                }
            }
        }

        if (flinging || snapping) {
            synchronized (buttonLock) {
                for (int i = 0; i < levelButtons.size(); i++) {
                    levelButtons.get(i).moveBy(0, movementThisFrame);
                }
            }
        }

        // animation timer if newly-unlocked level is animating
        if (isAnimating) {
            animationTimeElapsed += deltaTime;
            // Clamped so the connecting line in draw never extends past the target button.
            if (animationTimeElapsed > animationPeriod) {
                animationTimeElapsed = animationPeriod;
                isAnimating = false;

                // visual and sound feedback from unlocking a level:
                if (levelToUnlock > 1) {
                    SoundEffects.playPulseSound();
                    levelButtons.get(levelToUnlock-1).animate(true);
                }
            }
        } else if (levelToUnlock > 1){
            if (levelButtons.get(levelToUnlock-1).isAnimating()) {
                levelButtons.get(levelToUnlock-1).update(deltaTime);
            } else {
                selectedLevelNumber = levelToUnlock;
                levelToUnlock = -1;
                requestedAction = Action.OPEN_LEVEL;
            }
        }

    }


    @Override
    public void draw(Canvas canvas) {
        // Draw the background
        canvas.drawColor(Colours.bgColour);

        synchronized (buttonLock) {
            // line to connect newly-unlocked level to previous one
            if (isAnimating && levelToUnlock > 1) {
                // Indexes are level numbers minus one: levelToUnlock - 2 is the previous level's
                // button.
                float x1 = levelButtons.get(levelToUnlock - 2).getxPos(),
                        y1 = levelButtons.get(levelToUnlock - 2).getyPos(),
                        x2 = levelButtons.get(levelToUnlock - 1).getxPos(),
                        y2 = levelButtons.get(levelToUnlock - 1).getyPos();
                // if connecting above level, start line from top. Else start from bottom
                if (y2 > y1) {
                    // Offsetting by the radius makes the line start and end at the button edges
                    // instead of their centres.
                    y1 += levelButtons.get(levelToUnlock - 1).getRadius();
                    y2 -= levelButtons.get(levelToUnlock - 1).getRadius();
                } else {
                    y1 -= levelButtons.get(levelToUnlock - 1).getRadius();
                    y2 += levelButtons.get(levelToUnlock - 1).getRadius();
                }
                float dx = x2 - x1;
                float dy = y2 - y1;
                // Line grows linearly, e.g. 250ms of the 500ms period draws half the line.
                float proportionComplete = animationTimeElapsed / (float)animationPeriod;
                canvas.drawLine(x1, y1, x1 + (proportionComplete * dx), y1 + (proportionComplete * dy), linePaint);
            }


            // Starts at 1 because each line joins a button to the one before it.
            for (int j = 1; j < levelButtons.size(); j++) {
                // if this level is locked or it's currently animating, don't draw its line
                if (!levelButtons.get(j).isLocked() &&
                        !(isAnimating && levelToUnlock - 1 == j)) {
                    // draw the line to the previous node unless this is the first node
                    canvas.drawLine(levelButtons.get(j - 1).getxPos(), levelButtons.get(j - 1).getyPos(),
                                    levelButtons.get(j).getxPos(), levelButtons.get(j).getyPos(),
                                    linePaint);
                }
            }

            for (int i = 0; i < levelButtons.size(); i++) {
                levelButtons.get(i).draw(canvas);
            }

        }

        backButton.draw(canvas);

    }



     @Override
    public void processActionDown(float x, float y) {
        // Any touch halts a fling or snap immediately so the list follows the finger.
        synchronized (velocityLock) {
            velocity = 0;
            isFlinging = false;
            snapVelocity = 0;
            snapAcceleration = 0;
            isSnapping = false;
        }

        touchDownPoint.x = x;
        touchDownPoint.y = y;
        lastPoint.x = x;
        lastPoint.y = y;

        scrollDistance = 0;
        selectedLevelNumber = -1;

        // CHECK BACK BUTTON
        if (backButton.processActionDown(x, y)) {
            // doesn't do anything else (back button will perform specified action when released;
            // no need to highlight when finger is still on screen)
            return;
        }

        synchronized (buttonLock) {
            // CHECK EVERY LEVEL BUTTON

            for (int i = 0; i < levelButtons.size(); i++) {
                // Only the first hit button is considered, so overlapping buttons cannot both be
                // selected.
                if (levelButtons.get(i).containsPoint(x, y)) {
                    // if the button is locked, don't select it
                    if (!levelButtons.get(i).isLocked()) {
                        levelButtons.get(i).setState(Button.State.SELECTED);
                        selectedLevelNumber = i + 1;    // level number is the index of the button + 1
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void processActionMove(float x, float y) {
        synchronized (velocityLock) {
            velocity = 0;
            isFlinging = false;
            snapVelocity = 0;
            snapAcceleration = 0;
            isSnapping = false;
        }

        float dx = x - lastPoint.x;
        float dy = y - lastPoint.y;

        synchronized (buttonLock) {
            // Check if the bottom button is off-screen
            float overshoot = levelButtons.get(bottomButtonIndex).getyPos() +
                    levelButtons.get(bottomButtonIndex).getRadius() -
                    (MainPanel.screenHeight - MainPanel.verticalMargin - margin);
            // negative, bottom button not low enough
            if ( overshoot < 0) {
                // Same resistance as during a fling, so dragging past the ends feels elastic.
                dy /= ((Math.abs(overshoot) / resistFactor) + 1);
            }
            // check if top button is too high up
            else {
                overshoot = levelButtons.get(topButtonIndex).getyPos() - levelButtons.get(topButtonIndex).getRadius() -
                        MainPanel.verticalMargin - margin;
                // if positive, top button too high
                if ( overshoot > 0) {
                    dy /= ((Math.abs(overshoot) / resistFactor) + 1);
                }
            }

            for (int i = 0; i < levelButtons.size(); i++) {
                levelButtons.get(i).moveBy(0,dy);
            }
        }

        // Accumulates total path length, not net displacement, so wiggling also cancels a tap.
        scrollDistance += Math.abs(dx) + Math.abs(dy);

        lastPoint.x = x;
        lastPoint.y = y;

        if (backButton.processActionMove(x, y)) {
            return;
        }


        // Level number is index + 1, so values below 1 mean nothing is selected.
        if (selectedLevelNumber >= 1) {
            // check if player has moved too far to have actually touched the button
            if (scrollDistance > minimumScrollDistance) {
                // too much movement- deselect the button
                levelButtons.get(selectedLevelNumber-1).setState(Button.State.UNSELECTED);
                selectedLevelNumber = -1;

            } else {
                // check if still touching the button
                synchronized (buttonLock) {
                    if (!(levelButtons.get(selectedLevelNumber - 1).containsPoint(x, y))) {
                        // can't find button nearby; drop selection
                        levelButtons.get(selectedLevelNumber - 1).setState(Button.State.UNSELECTED);
                        selectedLevelNumber = -1;
                    }
                }
            }
        }


    }



    @Override
    public void processActionUp(float x, float y) {
        // Resetting first means an up that hits neither target leaves NONE, which the caller
        // treats as a possible fling.
        requestedAction = Action.NONE;
        scrollDistance = 0;

        if (backButton.processActionUp(x, y)) {
            requestedAction = Action.BACK;
        } else if (selectedLevelNumber >= 1) {
            requestedAction = Action.OPEN_LEVEL;
            levelButtons.get(selectedLevelNumber-1).setState(Button.State.UNSELECTED);
            // Tapping a level during the unlock sequence cancels the pending automatic open.
            if (levelToUnlock > 1) {
                levelButtons.get(levelToUnlock-1).animate(false);
                levelToUnlock = -1;
            }
        }

    }


    @Override
    public void processActionDown(MotionEvent event, int pointerIndex) {
        // if an animation is running (eg the background moving when it starts) or a button was
        // pressed and an action will be performed, don't process any input
        if (!isAnimating && levelToUnlock <= 0 && requestedAction != Action.OPEN_LEVEL) {
            processActionDown(event.getX(pointerIndex), event.getY(pointerIndex));

            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            } else {
                velocityTracker.clear();
            }
            velocityTracker.addMovement(event);

        }
    }

    @Override
    public void processActionMove(MotionEvent event, int pointerIndex) {
        // if an animation is running (eg the background moving when it starts) or a button was
        // pressed and an action will be performed, don't process any input
        if (!isAnimating && levelToUnlock <= 0 && requestedAction != Action.OPEN_LEVEL) {
            processActionMove(event.getX(pointerIndex), event.getY(pointerIndex));

            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
        }
    }

    @Override
    public void processActionUp(MotionEvent event, int pointerIndex) {
        // if an animation is running (eg the background moving when it starts) or a button was
        // pressed and an action will be performed, don't process any input
        if (!isAnimating && levelToUnlock <= 0 && requestedAction != Action.OPEN_LEVEL) {
            processActionUp(event.getX(pointerIndex), event.getY(pointerIndex));

            if (velocityTracker != null) {

                // Fling is only considered when the release did not trigger the back button or a
                // level.
                if (requestedAction == Action.NONE) { // check if the player intends to scroll
                    velocityTracker.computeCurrentVelocity(1000);   // pixels per second

                    synchronized (velocityLock) {

                        velocity = velocityTracker.getYVelocity();

                        // less than velocityMin is too slow, start snap instead
                        if (Math.abs(velocity) > velocityMin) {
                            //set acceleration to the same as velocity; works the same whichever sign the velocity is
                            acceleration = Math.abs(acceleration);
                            // if moving upwards, invert acceleration
                            if (velocity > 0) {
                                acceleration *= -1;
                            }
                            isFlinging = true;
                            // limit the fling speed to velocityMax
                            if (Math.abs(velocity) > velocityMax) {
                                if (velocity > 0) {
                                    velocity = velocityMax;
                                } else {
                                    velocity = velocityMax * -1;
                                }
                            }
                        } else {
                            velocity = 0;
                        }


                    }

                }
                // The tracker is returned to the pool on every up, so each gesture starts with a
                // fresh one.
                velocityTracker.recycle();
                velocityTracker = null;
            }
            synchronized (velocityLock) {
                // Whether or not a fling started, an idle list is snapped back inside the limits.
                if (!isFlinging) {
                    startSnap();
                }
            }

        }
    }



    /**
     * Begins the snapping animation if any buttons are off-screen
     **/
    private void startSnap() {

        synchronized (buttonLock) {

            if (levelButtons.size() == 0) {
                return;
            }

            // check if buttons are off-screen
            float overshoot = levelButtons.get(bottomButtonIndex).getyPos() +
                    levelButtons.get(bottomButtonIndex).getRadius() -
                    (MainPanel.screenHeight - MainPanel.verticalMargin - margin);
            // negative, bottom button not low enough
            if ( overshoot < 0) {
                // Distance covered under constant deceleration to rest is v*t/2, so v = 2*d/t
                // moves exactly the overshoot in snapTime; e.g. 100px gives 400px/s decelerating
                // at 800px/s².
                snapVelocity = ((-2 * overshoot) / snapTime);
                snapAcceleration = (-snapVelocity / snapTime);
                isSnapping = true;
            } else {
                overshoot = levelButtons.get(topButtonIndex).getyPos() - levelButtons.get(topButtonIndex).getRadius() -
                        MainPanel.verticalMargin - margin;
                // positive, top button too high
                if (overshoot > 0) {
                    snapVelocity = ((-2 * overshoot) / snapTime);
                    snapAcceleration = (-snapVelocity / snapTime);
                    isSnapping = true;
                }
            }
        }
    }


    @Override
    public void initialise() {
        MainPanel.setLoading(true);

        float usableWidth   = MainPanel.screenWidth  - MainPanel.horizontalMargin * 2;
        float usableHeight  = MainPanel.screenHeight - MainPanel.verticalMargin * 2;

        linePaint.setStrokeWidth(0.015f * usableWidth);

        // initialise back button
        backButton.setRadius(0.06f * usableWidth);
        backButton.setxPos(MainPanel.horizontalMargin + (0.1f * usableWidth));
        backButton.setyPos(MainPanel.verticalMargin + (0.1f * usableWidth));

        // initialise buttons

        // size them to fill the usable area horizontally
        float buttonRadius = usableWidth / 10f;

        // A tap tolerates movement up to a fifth of a button radius before counting as a scroll.
        minimumScrollDistance = buttonRadius * 0.2f;

        // set all parameters
        for (int i = 0; i < levelButtons.size(); i++) {
            LevelButton button = levelButtons.get(i);

            button.setRadius(buttonRadius);
            // Buttons are stacked upward above the screen, three radii apart, level 1 lowest;
            // centreOnLevel then brings the wanted one into view.
            button.setPos(MainPanel.screenWidth * 0.5f,                                                     // x
                          ((MainPanel.screenHeight * 0.1f) + (button.getRadius() * 3 * (i+1))) * -1);   // y
        }

        // bottomButtonIndex is only assigned when buttons exist, so it keeps its earlier value for
        // an empty list.
        topButtonIndex = -1;
        if (levelButtons.size() > 0) {
            topButtonIndex = 0;
            bottomButtonIndex = 0;
            for (int i = 1; i < levelButtons.size(); i++) {
                if (levelButtons.get(i).getyPos() < levelButtons.get(topButtonIndex).getyPos()) {
                    topButtonIndex = i;
                }

                if (levelButtons.get(i).getyPos() > levelButtons.get(bottomButtonIndex).getyPos()) {
                    bottomButtonIndex = i;
                }
            }
        }


        acceleration = usableHeight;
        velocityMin = usableHeight / 10f;
        velocityMax = usableWidth * 20f;

        // The limits keep end buttons at least 30% of the usable height from the screen edges.
        margin = usableHeight * 0.3f;

        isAnimating = false;

        // Must follow the margin assignment, since centreOnLevel uses margin for the first and
        // last levels.
        centreOnLevel(currentLevel);
        MainPanel.setLoading(false);
    }


    /**
     * Creates a button for each level of the current word length (3-5 letters).
     */
    public void loadLevels() {

        // find size of relevant level list
        int size = 0;
        // Word lengths other than 3, 4 or 5 give no buttons.
        if (nLetters == 3) {
            size = Levels.getLevels3().size();
        } else if (nLetters == 4) {
            size = Levels.getLevels4().size();
        } else if (nLetters == 5) {
            size = Levels.getLevels5().size();
        }

        // Replaces the buttons wholesale, so initialise must run afterwards to position them and
        // refresh the top and bottom indexes.
        levelButtons.clear();

        // create level buttons with level numbers 1-size
        for (int i = 1; i <= size; i++) {
            LevelButton button = new LevelButton(i);
            levelButtons.add(button);
        }

        loadStatuses();

    }

    /**
     * Load the unlocked/completed statuses of the levels
     */
    public void loadStatuses() {

        // remember how many levels are complete
        // remember the highest level that is unlocked
        int lvlsComplete = 0;
        currentLevel = 1;

        // check which levels are complete and locked/unlocked
        for (int i = 0; i < levelButtons.size(); i++) {

            boolean unlocked = Stats.isLevelUnlocked(i+1, nLetters);
            levelButtons.get(i).setLocked(!unlocked);
            if (unlocked) {
                // Ends as the highest unlocked level, even if lower levels are locked.
                currentLevel = i+1;
            }

            boolean complete = Stats.isLevelComplete(i+1, nLetters);
            if (complete) {
                lvlsComplete++;
            }


        }

        // The completed count is written back to Stats on every status load.
        Stats.setNComplete(nLetters, lvlsComplete);
    }

    /**
     * Retrieves the requested action and resets it to NONE.
     * @return the requested action
     */
    public Action getRequestedAction() {
        // Reading consumes the action, so each request is acted on only once.
        Action copy = requestedAction;
        requestedAction = Action.NONE;
        return copy;
    }


    /**
     * Changes the level to unlocked and plays an animation
     * @param levelNumber  first level is 1, last level is list.size()
     */
    public void unlockLevel(int levelNumber) {
        if (levelNumber <= 0 || levelNumber > levelButtons.size()) {
            return;
        }

        // Unlocking an already unlocked level does nothing, so no animation replays.
        if (levelButtons.get(levelNumber - 1).isLocked()) {
            currentLevel = levelNumber;

            // scroll the list to be nearly centered on the unlocked level
            centreOnLevel(levelNumber);

            // set level to be unlocked so text is drawn correctly
            Stats.setLevelUnlocked(levelNumber, nLetters, true);
            levelButtons.get(levelNumber - 1).setLocked(false);

            // start animation
            isAnimating = true;
            animationTimeElapsed = 0;
            levelToUnlock = levelNumber;
        }
    }

    /**
     * Move all level buttons so the given level is at the centre (or as near as the limits allow)
     * @param levelNumber  first level is 1, last level is list.size()
     */
    public void centreOnLevel(int levelNumber) {
        if (levelNumber <= 0 || levelNumber > levelButtons.size()) {
            return;
        }

        float yPos = levelButtons.get(levelNumber - 1).getyPos();

        // Levels between the ends are centred vertically; the ends are pinned to the limits so no
        // snap follows.
        float diff = MainPanel.screenHeight * 0.5f - yPos;

        // centre first level at bottom of usable area
        if (levelNumber == 1) {
            diff = (MainPanel.screenHeight - MainPanel.verticalMargin - margin -
                    yPos - levelButtons.get(levelNumber-1).getRadius());
        }
        // centre last level at the top of the usable area
        else if (levelNumber == levelButtons.size()) {
            diff = (MainPanel.verticalMargin + margin - yPos +
                    levelButtons.get(levelNumber - 1).getRadius());

        }

        for (int i = 0; i < levelButtons.size(); i++) {
            levelButtons.get(i).moveBy(0, diff);
        }

    }

    /**
     * Get the number of letters in the dial in the user-selected level
     */
    public int getnLetters() {
        return nLetters;
    }

    public void setnLetters(int nLetters) {
        this.nLetters = nLetters;
    }

    @Override
    void setMainColour(int colour) {
        LevelButton.setUnlockedColour(colour);
        for (int i = 0; i < levelButtons.size(); i++) {
            levelButtons.get(i).setUnselectedColour();
        }
        linePaint.setColor(colour);
        backButton.setUnselectedColour(colour);
    }

    @Override
    void setSecondaryColour(int colour) {
        LevelButton.setLockedColour(colour);
        for (int i = 0; i < levelButtons.size(); i++) {
            levelButtons.get(i).setUnselectedColour();
        }
    }
}
