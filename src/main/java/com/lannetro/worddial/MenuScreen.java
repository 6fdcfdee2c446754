/*
 * Runs the main menu: a decorative scrambling word dial under a title logo, five stacked game
 * buttons, three round buttons, seven message boxes and a settings dialog. initialise lays
 * everything out from MainPanel's screen size and margins, and must run before updateGameState and
 * draw use those positions. updateGameState advances the dialogs, rescrambles the dial and flies a
 * reward gem to the gem counter, while draw paints them in layer order. Touches go to whichever
 * dialog is showing before any button, and a release on a button stores an Action that
 * getRequestedAction hands out once. Three lock objects guard the dialog, settings and
 * reward-animation state that the frame methods and the touch handlers both use.
 */
package com.lannetro.worddial;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;

public class MenuScreen extends AbstractScreen {
    private final String TAG = MenuScreen.class.getSimpleName();

    /**
     * Stacked top to bottom in initialise as 3, 4, 5 letters, then random, then challenge, all the
     * same size and centred horizontally.
     */
    private GameButton openLevels3Button = new GameButton("3 LETTERS");
    private GameButton openLevels4Button = new GameButton("4 LETTERS");
    private GameButton openLevels5Button = new GameButton("5 LETTERS");
    private GameButton timedGameButton = new GameButton("CHALLENGE");
    private GameButton randomGameButton = new GemGameButton("RANDOM");
    /**
     * The round buttons sit in one row near the top-left corner, in the order back, settings,
     * achievements.
     */
    private CircleButton achievementButton = new CircleButton();
    private CircleButton settingsButton = new CircleButton();
    private ArrowButton backButton = new ArrowButton(true);
    private Dial dial = new Dial();
    /**
     * In milliseconds: updateGameState rescrambles the dial each time dialTimer passes this value,
     * then resets dialTimer to zero.
     */
    private long scrambleTime = 500;
    private long dialTimer = 0;

    /**
     * Background colour at alpha 150 of 255, drawn as a circle over the dial so the dial shows
     * faded behind the logo.
     */
    private Paint dialCoverPaint = new Paint();

    private TitleLogo logo = new TitleLogo();

    /**
     * Shown when the 5-letter button is released while it is locked (see processActionUp and
     * loadStats).
     */
    private MessageBoxOneButton messageBox =
            new MessageBoxOneButton("Complete 3 letter|and 4 letter|levels first.", "OK");
    /**
     * Guards all seven message boxes and the rewardRequest hand-off, so updateGameState, draw and
     * the touch handlers never see a box half-way through a state change.
     */
    private Object msgBoxLock = new Object();

    /**
     * The "25" here is only display text; the amount actually added is the separate literal 25 in
     * updateGameState, so both must change together.
     */
    private GemMessageBox dailyRewardMessageBox =
            new GemMessageBox("25", "daily", "reward!", "Collect");
    /**
     * Set by giveDailyReward and consumed by updateGameState. It only takes effect once initialise
     * has set dailyMessageBoxInitialised, so a request made earlier waits instead of opening an
     * unpositioned box.
     */
    private boolean rewardRequest = false;
    private boolean dailyMessageBoxInitialised = false;
    private MessageBoxOneButton comeBackMessageBox =
            new MessageBoxOneButton("Come back|tomorrow|for more!", "OK");
    private MessageBoxTwoButtons quitDialog =
            new MessageBoxTwoButtons("Quit the game?", "yes", "no");

    private MessageBoxOneButton congrats3Box =
            new MessageBoxOneButton("Congratulations!|All 3 letter|levels complete!", "Thanks");
    private MessageBoxOneButton congrats4Box =
            new MessageBoxOneButton("Congratulations!|All 4 letter|levels complete!", "Thanks");
    private MessageBoxOneButton congrats5Box =
            new MessageBoxOneButton("Congratulations!|All 5 letter|levels complete!", "Thanks");

    // animation after reward is collected
    private float rewardDuration = 400;
    /**
     * Milliseconds flown so far, compared against rewardDuration. It only advances while isReward
     * is true.
     */
    private float rewardElapsed = 0;
    private Gem rewardGem = new Gem();
    private PointF rewardStartPos = new PointF();
    /**
     * Guards isReward, rewardElapsed, rewardStartPos and rewardGem, which the touch handlers write
     * and the frame methods read.
     */
    private Object rewardLock = new Object();
    private boolean isReward = false;

    /**
     * Kept apart from the message boxes under its own lock; isAnimating does not cover it, so each
     * touch handler checks its animation separately.
     */
    private SettingsDialog settingsDialog = new SettingsDialog();
    private Object settingsLock = new Object();

    // tell main panel what to do
    private Action requestedAction = Action.NONE;

    /**
     * Requests handed to the owning panel through getRequestedAction. Settings, quit and the
     * locked-level message are handled inside this screen and have no entry here.
     */
    public enum Action {
        NONE,
        OPEN_LEVELS3,
        OPEN_LEVELS4,
        OPEN_LEVELS5,
        START_RANDOM,
        START_TIMED,
        OPEN_ACHIEVEMENTS
    }

    /**
     * Reads MainPanel.typeface at construction, so a typeface assigned later does not reach the
     * logo or the locked-level message box.
     */
    public MenuScreen(MainActivity activity) {
        super(activity);

        dialCoverPaint.setAntiAlias(true);
        dialCoverPaint.setColor(Colours.bgColour);
        dialCoverPaint.setAlpha(150);


        logo.setTypeFace(MainPanel.typeface);
        messageBox.setTypeFace(MainPanel.typeface);
    }

    /**
     * Returns the pending action and resets it to NONE, so each request is delivered once. A
     * second call in the same frame returns NONE.
     */
    public Action getRequestedAction() {
        Action requestedAction = this.requestedAction;
        this.requestedAction = Action.NONE;
        return requestedAction;
    }

    /**
     * All sizes are fractions of the usable area, which is the screen minus a margin on each side.
     * For example, with usableHeight 1600 each stacked button is 480 wide and 102.4 high, and the
     * buttons sit 143.36 apart. The loading flag brackets the work, including decoding two bitmaps
     * and initialising the settings dialog.
     */
    public void initialise() {
        MainPanel.setLoading(true);

        float usableWidth = MainPanel.screenWidth - MainPanel.horizontalMargin * 2f;
        float usableHeight = MainPanel.screenHeight - MainPanel.verticalMargin * 2f;

        float butWidth = usableHeight * 0.3f;
        float butHeight = usableHeight * 0.064f;

        // Fixed three-letter words for the decorative dial only; they play no part in any game.
        ArrayList<String> list = new ArrayList<>();
        list.add("CAT");
        list.add("DOG");
        list.add("APE");
        list.add("EEL");
        list.add("GNU");
        list.add("FOX");
        dial.initialise(
                usableWidth * 0.05f,
                usableWidth * 0.29f,
                usableWidth * 0.01f,
                list
        );


        // The dial is centred horizontally, with its centre 0.47 usable widths below the top
        // margin. The logo and the first button are both placed from this position, so it must be
        // set first.
        dial.setPos(MainPanel.screenWidth * 0.5f, MainPanel.verticalMargin + usableWidth * 0.47f);
        dial.setBgColour(Colours.bgColour);
        dial.setIsHint(false);
        dial.scramble(true);

        logo.setWidth(usableWidth * 0.8f);
        // Sharing the dial's centre puts the logo on top of the faded dial drawn in draw.
        logo.setPos(dial.getPos());

        openLevels3Button.setWidth(butWidth);
        openLevels3Button.setHeight(butHeight);
        openLevels3Button.setxPos( MainPanel.screenWidth *0.5f - openLevels3Button.getWidth() *0.5f );
        // Placed below the dial centre at 1.1 times the dial's outer radius, which leaves a small
        // gap under the dial.
        openLevels3Button.setyPos(dial.getyPos() + dial.getOuterRadius() * 1.1f);

        openLevels3Button.setState(Button.State.UNSELECTED);


        openLevels4Button.setWidth(butWidth);
        openLevels4Button.setHeight(butHeight);
        openLevels4Button.setxPos( MainPanel.screenWidth *0.5f - openLevels4Button.getWidth() *0.5f );
        // Each later button sits 1.4 button heights below the one above, leaving a gap of 0.4
        // heights. Each one depends on the previous button's position, so the order of these
        // blocks matters.
        openLevels4Button.setyPos(openLevels3Button.getyPos() + butHeight * 1.4f);

        openLevels4Button.setState(Button.State.UNSELECTED);


        openLevels5Button.setWidth(butWidth);
        openLevels5Button.setHeight(butHeight);
        openLevels5Button.setxPos( MainPanel.screenWidth *0.5f - openLevels5Button.getWidth() *0.5f );
        openLevels5Button.setyPos(openLevels4Button.getyPos() + butHeight * 1.4f);

        openLevels5Button.setState(Button.State.UNSELECTED);


        randomGameButton.setWidth(butWidth);
        randomGameButton.setHeight(butHeight);
        randomGameButton.setxPos( MainPanel.screenWidth *0.5f - randomGameButton.getWidth() *0.5f );
        randomGameButton.setyPos(openLevels5Button.getyPos() + butHeight * 1.4f);

        randomGameButton.setState(Button.State.UNSELECTED);


        timedGameButton.setWidth(butWidth);
        timedGameButton.setHeight(butHeight);
        timedGameButton.setxPos( MainPanel.screenWidth *0.5f - timedGameButton.getWidth() *0.5f );
        timedGameButton.setyPos(randomGameButton.getyPos() + butHeight * 1.4f);

        timedGameButton.setState(Button.State.UNSELECTED);

        // Each dialog shows at screen centre. Its appear-from point is half a screen width left of
        // the screen and its disappear-to point is half a width right of it, both at mid-height.
        messageBox.setShowPos(MainPanel.screenWidth * 0.5f, MainPanel.screenHeight * 0.5f);
        messageBox.setAppearFromPos(MainPanel.screenWidth * -0.5f, MainPanel.screenHeight * 0.5f);
        messageBox.setDisappearToPos(MainPanel.screenWidth * 1.5f, MainPanel.screenHeight * 0.5f);

        messageBox.setTextSize(usableWidth * 0.07f);

        dailyRewardMessageBox.setShowPos(MainPanel.screenWidth * 0.5f, MainPanel.screenHeight * 0.5f);
        dailyRewardMessageBox.setAppearFromPos(MainPanel.screenWidth * -0.5f, MainPanel.screenHeight * 0.5f);
        dailyRewardMessageBox.setDisappearToPos(MainPanel.screenWidth * 1.5f, MainPanel.screenHeight * 0.5f);
        dailyRewardMessageBox.setTextSize(usableWidth * 0.07f);
        // Set only after the reward box has its positions, which lets updateGameState act on a
        // pending rewardRequest.
        dailyMessageBoxInitialised = true;

        comeBackMessageBox.setShowPos(MainPanel.screenWidth * 0.5f, MainPanel.screenHeight * 0.5f);
        comeBackMessageBox.setAppearFromPos(MainPanel.screenWidth * -0.5f, MainPanel.screenHeight * 0.5f);
        comeBackMessageBox.setDisappearToPos(MainPanel.screenWidth * 1.5f, MainPanel.screenHeight * 0.5f);
        comeBackMessageBox.setTextSize(usableWidth * 0.07f);

        quitDialog.setShowPos(MainPanel.screenWidth * 0.5f, MainPanel.screenHeight * 0.5f);
        quitDialog.setAppearFromPos(MainPanel.screenWidth * -0.5f, MainPanel.screenHeight * 0.5f);
        quitDialog.setDisappearToPos(MainPanel.screenWidth * 1.5f, MainPanel.screenHeight * 0.5f);
        quitDialog.setTextSize(usableWidth * 0.07f);

        congrats3Box.setShowPos(MainPanel.screenWidth * 0.5f, MainPanel.screenHeight * 0.5f);
        congrats3Box.setAppearFromPos(MainPanel.screenWidth * -0.5f, MainPanel.screenHeight * 0.5f);
        congrats3Box.setDisappearToPos(MainPanel.screenWidth * 1.5f, MainPanel.screenHeight * 0.5f);
        congrats3Box.setTextSize(usableWidth * 0.07f);

        congrats4Box.setShowPos(MainPanel.screenWidth * 0.5f, MainPanel.screenHeight * 0.5f);
        congrats4Box.setAppearFromPos(MainPanel.screenWidth * -0.5f, MainPanel.screenHeight * 0.5f);
        congrats4Box.setDisappearToPos(MainPanel.screenWidth * 1.5f, MainPanel.screenHeight * 0.5f);
        congrats4Box.setTextSize(usableWidth * 0.07f);

        congrats5Box.setShowPos(MainPanel.screenWidth * 0.5f, MainPanel.screenHeight * 0.5f);
        congrats5Box.setAppearFromPos(MainPanel.screenWidth * -0.5f, MainPanel.screenHeight * 0.5f);
        congrats5Box.setDisappearToPos(MainPanel.screenWidth * 1.5f, MainPanel.screenHeight * 0.5f);
        congrats5Box.setTextSize(usableWidth * 0.07f);

        // Centres are three radii apart, so neighbouring round buttons have a gap of one radius
        // between their edges. For example, the centres fall at 0.10, 0.28 and 0.46 usable widths
        // from the left margin.
        backButton.setRadius(usableWidth * 0.06f);
        backButton.setxPos(MainPanel.horizontalMargin + usableWidth * 0.1f);
        backButton.setyPos(MainPanel.verticalMargin + usableWidth * 0.1f);

        settingsButton.setRadius(usableWidth * 0.06f);
        // Derived from the back button's x, so the back button must be placed first; the
        // achievement button likewise follows this one.
        settingsButton.setxPos(backButton.getxPos() + settingsButton.getRadius() * 3f);
        settingsButton.setyPos(MainPanel.verticalMargin + usableWidth * 0.1f);
        settingsButton.setBitmapScalingFactor(0.8f);
        Bitmap settingsBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.settings_icon);
        settingsButton.setBitmap(settingsBitmap);

        achievementButton.setRadius(usableWidth * 0.06f);
        achievementButton.setxPos(settingsButton.getxPos() + achievementButton.getRadius() * 3f);
        achievementButton.setyPos(MainPanel.verticalMargin + usableWidth * 0.1f);
        achievementButton.setBitmapScalingFactor(0.9f);
        Bitmap achievBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.palette);
        achievementButton.setBitmap(achievBitmap);


        settingsDialog.initialise(getResources());

        // Matches the flying gem's size to the gem shown by GemCount, the same gem it flies
        // towards.
        rewardGem.setHeight(GemCount.getGem().getHeight());

        MainPanel.setLoading(false);
    }

    /**
     * Called each frame with the elapsed milliseconds. It advances every dialog, turns a pending
     * reward request into an appearing box, runs the dial's scramble timer and moves the reward
     * gem.
     */
    public void updateGameState(int millis) {
        synchronized (msgBoxLock) {
            messageBox.update(millis);
            dailyRewardMessageBox.update(millis);
            comeBackMessageBox.update(millis);
            quitDialog.update(millis);

            congrats3Box.update(millis);
            congrats4Box.update(millis);
            congrats5Box.update(millis);


            // Consuming the flag here, inside the lock, makes one giveDailyReward call open the
            // box only once.
            if (rewardRequest && dailyMessageBoxInitialised) {
                dailyRewardMessageBox.setState(AbstractDialog.State.APPEARING);
                rewardRequest = false;
            }
        }

        synchronized (settingsLock) {
            settingsDialog.update(millis);
        }

        // The timer resets to zero rather than subtracting scrambleTime, so any overshoot is
        // dropped. For example, with 16 ms frames the dial rescrambles every 32 frames, which is
        // 512 ms.
        dialTimer += millis;
        if (dialTimer > scrambleTime) {
            dialTimer = 0;
            dial.scramble(false);
        }
        dial.update(millis);

        synchronized (rewardLock) {
            if (isReward) {
                // Linear interpolation from the start point toward the gem counter's current
                // position, read every frame. For example, starting at x 100 with the target at
                // 500 and 100 of 400 ms elapsed, the gem sits at 0.25 × 400 + 100 = 200.
                float gemX = rewardElapsed / rewardDuration
                        * (GemCount.getGem().getxPos() - rewardStartPos.x) + rewardStartPos.x;
                float gemY = rewardElapsed / rewardDuration
                        * (GemCount.getGem().getyPos() - rewardStartPos.y) + rewardStartPos.y;
                rewardGem.setPos(gemX, gemY);
                // Incremented after positioning, so the first frame shows the gem at its start
                // point.
                rewardElapsed += millis;
            }

            // rewardElapsed only grows while isReward is true, so this fires once per flight. It
            // credits 25 gems, animates the counter, plays the sound and resets the flight for the
            // next reward.
            if (rewardElapsed >= rewardDuration) {
                GemCount.setCount(GemCount.getCount() + 25);
                GemCount.animate();
                SoundEffects.playGemSound();
                isReward = false;
                rewardElapsed = 0;
            }
        }
    }

    /**
     * Draw order sets the layering: buttons, then the dial and its translucent cover, then the
     * logo, the message boxes, the settings dialog and finally the flying gem on top.
     */
    public void draw(Canvas canvas) {

        canvas.drawColor(Colours.bgColour);

        randomGameButton.draw(canvas);
        timedGameButton.draw(canvas);
        openLevels3Button.draw(canvas);
        openLevels4Button.draw(canvas);
        openLevels5Button.draw(canvas);
        settingsButton.draw(canvas);
        achievementButton.draw(canvas);
        backButton.draw(canvas);

        dial.draw(canvas);
        // Same centre and outer radius as the dial, so the cover fades exactly the dial's disc.
        canvas.drawCircle(dial.getxPos(), dial.getyPos(), dial.getOuterRadius(), dialCoverPaint);

        logo.draw(canvas);

        synchronized (msgBoxLock) {
            messageBox.draw(canvas);
            dailyRewardMessageBox.draw(canvas);
            comeBackMessageBox.draw(canvas);
            quitDialog.draw(canvas);
            congrats3Box.draw(canvas);
            congrats4Box.draw(canvas);
            congrats5Box.draw(canvas);
        }

        synchronized (settingsLock) {
            settingsDialog.draw(canvas);
        }

        synchronized (rewardLock) {
            if (isReward) {
                rewardGem.draw(canvas);
            }
        }
    }

    /**
     * True while any of the seven message boxes is appearing or disappearing; the touch handlers
     * ignore touches during that time. The settings dialog is not included here.
     */
    private boolean isAnimating() {
        synchronized (msgBoxLock) {
            if (messageBox.isAnimating()) {
                return true;
            }
            if (dailyRewardMessageBox.isAnimating()) {
                return true;
            }
            if (comeBackMessageBox.isAnimating()) {
                return true;
            }
            if (quitDialog.isAnimating()) {
                return true;
            }
            if (congrats3Box.isAnimating()) {
                return true;
            }
            if (congrats4Box.isAnimating()) {
                return true;
            }
            if (congrats5Box.isAnimating()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Touch priority: nothing while a message box animates, then the first showing message box
     * takes the touch alone, then the settings dialog. Only then do the buttons get it, in order,
     * until one returns true.
     */
    public void processActionDown(float x, float y) {
        if (isAnimating()) {
            return;
        }

        synchronized (msgBoxLock) {
            if (messageBox.getState() == AbstractDialog.State.SHOWING) {
                messageBox.processActionDown(x, y);
                return;
            }
            if (dailyRewardMessageBox.getState() == AbstractDialog.State.SHOWING) {
                dailyRewardMessageBox.processActionDown(x, y);
                return;
            }
            if (comeBackMessageBox.getState() == AbstractDialog.State.SHOWING) {
                comeBackMessageBox.processActionDown(x, y);
                return;
            }
            if (quitDialog.getState() == AbstractDialog.State.SHOWING) {
                quitDialog.processActionDown(x, y);
                return;
            }
            if (congrats3Box.getState() == AbstractDialog.State.SHOWING) {
                congrats3Box.processActionDown(x, y);
                return;
            }
            if (congrats4Box.getState() == AbstractDialog.State.SHOWING) {
                congrats4Box.processActionDown(x, y);
                return;
            }
            if (congrats5Box.getState() == AbstractDialog.State.SHOWING) {
                congrats5Box.processActionDown(x, y);
                return;
            }
        }

        synchronized (settingsLock) {
            if (settingsDialog.isAnimating()) {
                return;
            }

            // A showing settings dialog takes the touch so the menu buttons behind it do not
            // react.
            if (settingsDialog.getState() == AbstractDialog.State.SHOWING) {
                settingsDialog.processActionDown(x, y);
                return;
            }
        }

        if (randomGameButton.processActionDown(x, y)) {
            return;
        }
        if (timedGameButton.processActionDown(x, y)) {
            return;
        }
        if (openLevels3Button.processActionDown(x, y)) {
            return;
        }
        if (openLevels4Button.processActionDown(x, y)) {
            return;
        }
        if (openLevels5Button.processActionDown(x, y)) {
            return;
        }
        if (settingsButton.processActionDown(x, y)) {
            return;
        }
        if (achievementButton.processActionDown(x, y)) {
            return;
        }
        if (backButton.processActionDown(x, y)) {
            return;
        }
    }

    /**
     * Uses the same priority as processActionDown, so a drag reaches the same receiver that got
     * the press.
     */
    public void processActionMove(float x, float y) {
        if (isAnimating()) {
            return;
        }

        synchronized (msgBoxLock) {
            if (messageBox.getState() == AbstractDialog.State.SHOWING) {
                messageBox.processActionMove(x, y);
                return;
            }
            if (dailyRewardMessageBox.getState() == AbstractDialog.State.SHOWING) {
                dailyRewardMessageBox.processActionMove(x, y);
                return;
            }
            if (comeBackMessageBox.getState() == AbstractDialog.State.SHOWING) {
                comeBackMessageBox.processActionMove(x, y);
                return;
            }
            if (quitDialog.getState() == AbstractDialog.State.SHOWING) {
                quitDialog.processActionMove(x, y);
                return;
            }
            if (congrats3Box.getState() == AbstractDialog.State.SHOWING) {
                congrats3Box.processActionMove(x, y);
                return;
            }
            if (congrats4Box.getState() == AbstractDialog.State.SHOWING) {
                congrats4Box.processActionMove(x, y);
                return;
            }
            if (congrats5Box.getState() == AbstractDialog.State.SHOWING) {
                congrats5Box.processActionMove(x, y);
                return;
            }
        }

        synchronized (settingsLock) {
            if (settingsDialog.isAnimating()) {
                return;
            }

            if (settingsDialog.getState() == AbstractDialog.State.SHOWING) {
                settingsDialog.processActionMove(x, y);
                return;
            }
        }

        if (randomGameButton.processActionMove(x, y)) {
            return;
        }
        if (timedGameButton.processActionMove(x, y)) {
            return;
        }
        if (openLevels3Button.processActionMove(x, y)) {
            return;
        }
        if (openLevels4Button.processActionMove(x, y)) {
            return;
        }
        if (openLevels5Button.processActionMove(x, y)) {
            return;
        }
        if (settingsButton.processActionMove(x, y)) {
            return;
        }
        if (achievementButton.processActionMove(x, y)) {
            return;
        }
        if (backButton.processActionMove(x, y)) {
            return;
        }
    }

    /**
     * Like the other handlers it routes to a showing dialog first, but it also acts on the
     * dialog's result: accepted boxes are sent off-screen and some start further steps. Otherwise
     * a released button decides requestedAction.
     */
    public void processActionUp(float x, float y) {
        if (isAnimating()) {
            return;
        }

        synchronized (msgBoxLock) {
            if (messageBox.getState() == AbstractDialog.State.SHOWING) {
                messageBox.processActionUp(x, y);

                if (messageBox.getState() == AbstractDialog.State.ACCEPTED) {
                    messageBox.setState(AbstractDialog.State.DISAPPEARING);
                }
                return;
            }

            // Accepting the reward starts the gem flight from the gem drawn inside the box and
            // queues the "come back tomorrow" box. The gems are only credited when the flight ends
            // in updateGameState.
            if (dailyRewardMessageBox.getState() == AbstractDialog.State.SHOWING) {
                dailyRewardMessageBox.processActionUp(x, y);

                if (dailyRewardMessageBox.getState() == AbstractDialog.State.ACCEPTED) {
                    dailyRewardMessageBox.setState(AbstractDialog.State.DISAPPEARING);

                    synchronized (rewardLock) {
                        isReward = true;
                        rewardStartPos.set(dailyRewardMessageBox.getGemPos());
                        rewardGem.setPos(rewardStartPos);
                    }

                    comeBackMessageBox.setState(AbstractDialog.State.APPEARING);

                }
                return;
            }

            if (comeBackMessageBox.getState() == AbstractDialog.State.SHOWING) {
                comeBackMessageBox.processActionUp(x, y);

                if (comeBackMessageBox.getState() == AbstractDialog.State.ACCEPTED) {
                    comeBackMessageBox.setState(AbstractDialog.State.DISAPPEARING);
                }
                return;
            }

            // "no" sends the quit box off-screen. "yes" hides it at once, with no exit animation,
            // and passes the back action on to the activity.
            if (quitDialog.getState() == AbstractDialog.State.SHOWING) {
                quitDialog.processActionUp(x, y);

                if (quitDialog.getState() == AbstractDialog.State.REJECTED) {
                    quitDialog.setState(AbstractDialog.State.DISAPPEARING);
                    return;
                } else if (quitDialog.getState() == AbstractDialog.State.ACCEPTED) {
                    quitDialog.setState(AbstractDialog.State.HIDDEN);
                    activity.onBackPressed();
                    return;
                }
                return;
            }

            if (congrats3Box.getState() == AbstractDialog.State.SHOWING) {
                congrats3Box.processActionUp(x, y);

                if (congrats3Box.getState() == AbstractDialog.State.ACCEPTED) {
                    congrats3Box.setState(AbstractDialog.State.DISAPPEARING);
                    return;
                }
            }

            if (congrats4Box.getState() == AbstractDialog.State.SHOWING) {
                congrats4Box.processActionUp(x, y);

                if (congrats4Box.getState() == AbstractDialog.State.ACCEPTED) {
                    congrats4Box.setState(AbstractDialog.State.DISAPPEARING);
                    return;
                }
            }

            if (congrats5Box.getState() == AbstractDialog.State.SHOWING) {
                congrats5Box.processActionUp(x, y);

                if (congrats5Box.getState() == AbstractDialog.State.ACCEPTED) {
                    congrats5Box.setState(AbstractDialog.State.DISAPPEARING);
                    return;
                }
            }
        }


        // The settings dialog reacts only when fully shown; while it slides, the release is
        // ignored.
        synchronized (settingsLock) {
            if (settingsDialog.isAnimating()) {
                return;
            }

            if (settingsDialog.getState() == AbstractDialog.State.SHOWING) {
                settingsDialog.processActionUp(x, y);
                if (settingsDialog.getState() == AbstractDialog.State.ACCEPTED) {
                    settingsDialog.setState(AbstractDialog.State.DISAPPEARING);
                    return;
                }
            }
        }


        // The first button whose processActionUp returns true decides the outcome. A release that
        // hits none of them clears any pending action to NONE.
        if (randomGameButton.processActionUp(x, y)) {
            requestedAction = Action.START_RANDOM;
        } else if (timedGameButton.processActionUp(x, y)) {
            requestedAction = Action.START_TIMED;
        } else if (openLevels3Button.processActionUp(x, y)) {
            requestedAction = Action.OPEN_LEVELS3;
        } else if (openLevels4Button.processActionUp(x, y)) {
            requestedAction = Action.OPEN_LEVELS4;
        } else if (openLevels5Button.processActionUp(x, y)) {
            // A locked 5-letter button opens the explanation box instead of requesting the levels.
            if (openLevels5Button.isLocked()) {
                synchronized (msgBoxLock) {
                    messageBox.setState(AbstractDialog.State.APPEARING);
                }
            } else {
                requestedAction = Action.OPEN_LEVELS5;
            }
        } else if (settingsButton.processActionUp(x, y)) {
            // Settings and quit are opened as dialogs on this screen rather than passed out as an
            // Action.
            settingsDialog.setState(AbstractDialog.State.APPEARING);
        } else if (achievementButton.processActionUp(x, y)) {
            requestedAction = Action.OPEN_ACHIEVEMENTS;
        } else if (backButton.processActionUp(x, y)) {
            quitDialog.setState(AbstractDialog.State.APPEARING);
        } else {
            requestedAction = Action.NONE;
        }

    }

    /**
     * Refreshes the progress labels, for example "12/40", and the challenge score from Stats and
     * Levels. It also decides whether the 5-letter set is locked.
     */
    public void loadStats() {
        int nComplete3 = Stats.getNComplete(3);
        int nLevels3 = Levels.getLevels3().size();
        int nComplete4 = Stats.getNComplete(4);
        int nLevels4 = Levels.getLevels4().size();
        int nComplete5 = Stats.getNComplete(5);
        int nLevels5 = Levels.getLevels5().size();

        StringBuilder sb = new StringBuilder();
        sb.append(nComplete3).append("/").append(nLevels3);
        openLevels3Button.setProgressText(sb.toString());
        sb.setLength(0);
        sb.append(nComplete4).append("/").append(nLevels4);
        openLevels4Button.setProgressText(sb.toString());
        sb.setLength(0);
        sb.append(nComplete5).append("/").append(nLevels5);
        openLevels5Button.setProgressText(sb.toString());

        sb.setLength(0);
        sb.append(Stats.getChallengeScore());
        timedGameButton.setProgressText(sb.toString());

        // The 5-letter set unlocks only when every 3-letter and every 4-letter level is complete.
        // For example, 40/40 and 39/40 keeps it locked.
        if (nComplete4 < nLevels4 || nComplete3 < nLevels3) {
            openLevels5Button.setLocked(true);
        } else {
            openLevels5Button.setLocked(false);
        }
    }

    /**
     * Dismisses one showing dialog, settings first, and returns true when it did so. A showing
     * quit box is hidden at once but returns false, as does the case where nothing is showing.
     */
    public boolean closeDialogs() {
        synchronized (settingsLock) {
            if (settingsDialog.getState() == AbstractDialog.State.SHOWING) {
                settingsDialog.setState(AbstractDialog.State.DISAPPEARING);
                return true;
            }
        }

        synchronized (msgBoxLock) {
            if (messageBox.getState() == AbstractDialog.State.SHOWING) {
                messageBox.setState(AbstractDialog.State.DISAPPEARING);
                return true;
            }
            // Dismissing the reward box this way still starts the gem flight and queues the "come
            // back" box, so the reward is never lost. Unlike the accept path, the gem's drawn
            // position is not reset here.
            if (dailyRewardMessageBox.getState() == AbstractDialog.State.SHOWING) {
                dailyRewardMessageBox.setState(AbstractDialog.State.DISAPPEARING);


                synchronized (rewardLock) {
                    isReward = true;
                    rewardStartPos.set(dailyRewardMessageBox.getGemPos());
                }

                comeBackMessageBox.setState(AbstractDialog.State.APPEARING);
                return true;
            }
            if (comeBackMessageBox.getState() == AbstractDialog.State.SHOWING) {
                comeBackMessageBox.setState(AbstractDialog.State.DISAPPEARING);
                return true;
            }
            if (congrats3Box.getState() == AbstractDialog.State.SHOWING) {
                congrats3Box.setState(AbstractDialog.State.DISAPPEARING);
                return true;
            }
            if (congrats4Box.getState() == AbstractDialog.State.SHOWING) {
                congrats4Box.setState(AbstractDialog.State.DISAPPEARING);
                return true;
            }
            if (congrats5Box.getState() == AbstractDialog.State.SHOWING) {
                congrats5Box.setState(AbstractDialog.State.DISAPPEARING);
                return true;
            }

            if (quitDialog.getState() == AbstractDialog.State.SHOWING) {
                quitDialog.setState(AbstractDialog.State.HIDDEN);
                return false;
            }

        }
        return false;
    }

    /**
     * Only sets a flag; the reward box appears on a later updateGameState, and only after
     * initialise has run.
     */
    public void giveDailyReward() {
        rewardRequest = true;
    }

    /**
     * Applies the main theme colour to the button fills, the dial, every message box and the
     * settings dialog.
     */
    @Override
    void setMainColour(int colour) {
        openLevels3Button.setUnselectedColour(colour);
        openLevels4Button.setUnselectedColour(colour);
        openLevels5Button.setUnselectedColour(colour);
        timedGameButton.setUnselectedColour(colour);
        randomGameButton.setUnselectedColour(colour);
        settingsButton.setUnselectedColour(colour);
        achievementButton.setUnselectedColour(colour);
        backButton.setUnselectedColour(colour);
        dial.setColour(colour);

        messageBox.setMainColour(colour);
        dailyRewardMessageBox.setMainColour(colour);
        comeBackMessageBox.setMainColour(colour);
        quitDialog.setMainColour(colour);
        congrats3Box.setMainColour(colour);
        congrats4Box.setMainColour(colour);
        congrats5Box.setMainColour(colour);

        settingsDialog.setMainColour(colour);
    }

    /**
     * Only the five stacked buttons take a shadow colour. The round buttons and the dial keep no
     * secondary colour, while every dialog receives it.
     */
    @Override
    void setSecondaryColour(int colour) {
        openLevels3Button.setShadowColour(colour);
        openLevels4Button.setShadowColour(colour);
        openLevels5Button.setShadowColour(colour);
        timedGameButton.setShadowColour(colour);
        randomGameButton.setShadowColour(colour);

        messageBox.setSecondaryColour(colour);
        dailyRewardMessageBox.setSecondaryColour(colour);
        comeBackMessageBox.setSecondaryColour(colour);
        quitDialog.setSecondaryColour(colour);

        congrats3Box.setSecondaryColour(colour);
        congrats4Box.setSecondaryColour(colour);
        congrats5Box.setSecondaryColour(colour);

        settingsDialog.setSecondaryColour(colour);
    }


    /**
     * Opens the matching congratulations box. Any length other than 3, 4 or 5 does nothing.
     */
    public void congratulate(int length) {
        switch (length) {
            case 3:
                congrats3Box.setState(AbstractDialog.State.APPEARING);
                break;
            case 4:
                congrats4Box.setState(AbstractDialog.State.APPEARING);
                break;
            case 5:
                congrats5Box.setState(AbstractDialog.State.APPEARING);
                break;
        }
    }
}
