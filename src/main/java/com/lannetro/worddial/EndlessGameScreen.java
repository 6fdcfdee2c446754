/*
 * Runs the endless random-word mode on top of the shared game screen: each level comes from
 * WordList.generateLevel(4), hints cost nothing, and finishing a level slides a newly built dial
 * in from the left while the old one moves right, after which the two are swapped. Completing a
 * level also flies a gem from the dial to the gem counter for 5 gems, plus one from the hint
 * button for 15 more when no hint was used. Two dialogs explain the free hint and the gem bonus,
 * and touch input is ignored while they or the dial slide animate. The transition flag and the
 * dialogs are read and changed only under transitionLock and msgLock.
 */
package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.PointF;

public class EndlessGameScreen extends AbstractGameScreen {

    /**
     * Spare dial kept off-screen; it is built for the next level, slid in, then swapped with dial,
     * so the two objects alternate rather than being reallocated.
     */
    private Dial nextDial = new Dial();

    private boolean isTransitioning = false;
    private Object transitionLock = new Object();

    private PointF targetPos = new PointF();
    /**
     * Placeholder only; initialise replaces it with a value scaled to the screen.
     */
    private float dialTransitionSpeed = 100.0f;

    /**
     * Reward flight times in milliseconds; both gems start in the same completion call, so the
     * hint bonus gem lands 200 ms after the level gem.
     */
    private final float rewardDuration = 400;
    private final float hintRewardDuration = 600;

    private float rewardElapsed = 0;
    private float hintRewardElapsed = 0;

    private Gem rewardGem = new Gem();
    private Gem hintRewardGem = new Gem();

    private MessageBoxOneButton freeHintBox;
    private GemMessageBox gemBox;
    private Object msgLock = new Object();

    private boolean isReward = false;
    private boolean isHintReward = false;

    public EndlessGameScreen(MainActivity mainActivity) {
        super(mainActivity);
        freeHintBox = new MessageBoxOneButton("Hint is free|in random mode.", "OK");
        gemBox = new GemMessageBox("Earn more", "when", "not using hint.");
    }

    @Override
    public void initialise() {
        super.initialise(WordList.generateLevel(4));
        MainPanel.setLoading(true);
        // Remembers where the dial rests so an incoming dial can be stopped exactly there.
        targetPos.set(dial.getPos());
        nextDial.setBgColour(bgColour);
        setTransitioning(false);
        // Scaled by the width between the margins, so the slide speed grows with the screen size.
        dialTransitionSpeed = (MainPanel.screenWidth - MainPanel.horizontalMargin * 2) * 4.0f;
        // Hints are free in this mode, which is what freeHintBox tells the player.
        hintButton.setGemCost(0);
        isReward = false;
        isHintReward = false;
        // Reward gems match the counter gem's size and start from the dial and the hint button
        // they fly out of.
        rewardGem.setHeight(GemCount.getGem().getHeight());
        hintRewardGem.setHeight(GemCount.getGem().getHeight());
        rewardGem.setPos(dial.getPos());
        hintRewardGem.setPos(hintButton.getPos());
        rewardElapsed = 0;
        hintRewardElapsed = 0;
        MainPanel.setLoading(false);
    }

    @Override
    protected void initialiseExtraMessageBoxes() {
        gemBox.setShowPos(MainPanel.screenWidth * 0.5f, MainPanel.screenHeight * 0.5f);
        gemBox.setAppearFromPos(MainPanel.screenWidth * -0.5f, MainPanel.screenHeight * 0.5f);
        gemBox.setDisappearToPos(MainPanel.screenWidth * 1.5f, MainPanel.screenHeight * 0.5f);
        float dialogTextSize = (MainPanel.screenWidth - MainPanel.horizontalMargin * 2) * 0.07f;
        gemBox.setTextSize(dialogTextSize);
        freeHintBox.setShowPos(MainPanel.screenWidth * 0.5f, MainPanel.screenHeight * 0.5f);
        freeHintBox.setAppearFromPos(MainPanel.screenWidth * -0.5f, MainPanel.screenHeight * 0.5f);
        freeHintBox.setDisappearToPos(MainPanel.screenWidth * 1.5f, MainPanel.screenHeight * 0.5f);
        freeHintBox.setTextSize(dialogTextSize);
    }

    @Override
    public void updateGameState(int elapsed) {
        super.updateGameState(elapsed);
        // The request flag is cleared after displayHint so the hint is only shown once per
        // request, not on every update.
        if (isHintRequest()) {
            displayHint();
            setHintRequest(false);
        }
        synchronized (msgLock) {
            freeHintBox.update(elapsed);
            gemBox.update(elapsed);
        }

        switch (getRequestedAction()) {
            case NEXT_LEVEL: { //next game when done
                startNextLevel();
            }
            break;
            case BACK: {
                setRequestedAction(AbstractGameScreen.Action.BACK);
            }
            break;
        }

        if (isTransitioning()) {
            nextDial.update(elapsed);
            // Uses >= rather than == to catch the frame that overshoots, then clamps the position
            // back to targetPos.x.
            if (nextDial.getxPos() >= targetPos.x) {
                nextDial.setVx(0.0f);
                nextDial.setxPos(targetPos.x);
                dial.setVx(0.0f);
                //swap dial objects pointers
                Dial temp = dial;
                // After the swap, the old dial becomes the spare that startNextLevel will rebuild
                // next time.
                dial = nextDial;
                nextDial = temp;
                // Clearing levelComplete and showing the hint and scramble buttons again reopens
                // the new level for play.
                levelComplete = false;
                hintButton.setVisible(true);
                scrambleButton.setVisible(true);
                setTransitioning(false);
            }
        }

        //show the reward
        if (isReward) {
            // Straight-line interpolation from the dial to the counter gem; at 200 of 400 ms the
            // gem sits halfway. The position uses the elapsed time from before this update's
            // increment.
            float posX = dial.getxPos() + (rewardElapsed / rewardDuration) * (GemCount.getGem().getxPos() - dial.getxPos());
            float posY = dial.getyPos() + (rewardElapsed / rewardDuration) * (GemCount.getGem().getyPos() - dial.getyPos());
            rewardGem.setPos(posX, posY);

            rewardElapsed += elapsed;
            if (rewardElapsed >= rewardDuration) {
                // The 5 gems are added only when the flight ends; resetting rewardElapsed lets the
                // next completion start a fresh flight.
                GemCount.setCount(GemCount.getCount() + 5);
                GemCount.animate();
                SoundEffects.playGemSound();
                isReward = false;
                rewardElapsed = 0;
            }
        }
        if (isHintReward) {
            float posX = hintButton.getxPos() + (hintRewardElapsed / hintRewardDuration) * (GemCount.getGem().getxPos() - hintButton.getxPos());
            float posY = hintButton.getyPos() + (hintRewardElapsed / hintRewardDuration) * (GemCount.getGem().getyPos() - hintButton.getyPos());
            hintRewardGem.setPos(posX, posY);

            hintRewardElapsed += elapsed;
            if (hintRewardElapsed >= hintRewardDuration) {
                // The no-hint bonus of 15 gems is paid on arrival, just like the level reward.
                GemCount.setCount(GemCount.getCount() + 15);
                GemCount.animate();
                SoundEffects.playGemSound();
                isHintReward = false;
                hintRewardElapsed = 0;
            }
        }
    }

    private void displayHint() {
        hintButton.setVisible(false);
        dial.setIsHint(true);
        SoundEffects.playShuffleSound();
    }

    @Override
    protected void performCompleteActions() {
        isReward = true;
        // The hint bonus is only earned when the dial never showed a hint for this level.
        if (!dial.isHint()) {
            isHintReward = true;
        }

        int nRandom = Stats.getNRandomComplete();
        nRandom++;
        Stats.setNRandomComplete(nRandom);

        // cap is a final local with a constant value, so it is a compile-time constant and may
        // also label a switch case below.
        final int cap = 200;

        // Achievement progress stops being reported once more than 200 random levels are complete.
        if (nRandom <= cap) {
            setAchievementProgress(nRandom);
            setUpdateAchievement(AchievementScreen.Achievement.RANDOM50);
        }

        switch (nRandom) {
            case 50: { //completed 50 random levels
                setUnlockedAchievement(AchievementScreen.Achievement.RANDOM50);
            }
            break;
            case 100: {
                setUnlockedAchievement(AchievementScreen.Achievement.RANDOM100);
            }
            break;
            case cap: {
                setUnlockedAchievement(AchievementScreen.Achievement.RANDOM200);
            }
            break;
            // Every count other than 50, 100 and 200 reports no newly unlocked achievement.
            default: {
                setUnlockedAchievement(AchievementScreen.Achievement.NONE);
            }
        }
    }

    @Override
    protected boolean isAnimating() {
        synchronized (msgLock) {
            if (gemBox.isAnimating()) {
                return true;
            }
            if (freeHintBox.isAnimating()) {
                return true;
            }
        }
        // Keeps the screen reporting animation for the whole slide, which blocks touch input until
        // the dials swap.
        if (isTransitioning()) { //if changing levels
            return true;
        }

        return super.isAnimating();
    }

    private void startNextLevel() {
        setTransitioning(true);
        nextButton.setVisible(false);

        nextDial.initialise(dial.getInnerRadius(), dial.getOuterRadius(), dial.getBorderSize(),
                WordList.generateLevel(4).words);
        // The centre sits 1.2 outer radii left of x = 0, so the right edge is 0.2 radii off the
        // left side and the dial starts fully hidden.
        nextDial.setPos(nextDial.getOuterRadius() * -1.2f, dial.getyPos());
        //scroll in the new dial from the left as the old one moves to the right
        nextDial.setVx(dialTransitionSpeed);
        // Both dials move at the same speed, so the gap between them stays constant while the new
        // one pushes the old one off to the right.
        dial.setVx(dialTransitionSpeed);
    }

    @Override
    protected void showExtraHelp() {
        //show helps
        if (!Stats.hasRandomHelpBeenShown()) {
            // The flag is stored before the dialog appears, so the help is shown at most once.
            Stats.setHasRandomHelpBeenShown(true);
            synchronized (msgLock) {
                freeHintBox.setState(AbstractDialog.State.APPEARING);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (isTransitioning()) {
            nextDial.draw(canvas);
        }

        //draw the gems
        if (isReward) {
            rewardGem.draw(canvas);
        }
        if (isHintReward) {
            hintRewardGem.draw(canvas);
        }

        synchronized (msgLock) {
            freeHintBox.draw(canvas);
            gemBox.draw(canvas);
        }
    }

    public void processActionDown(float xPos, float yPos) {
        // Touches are dropped entirely while anything animates, rather than being queued.
        if (isAnimating()) { //if moving between levels
            return;
        }

        synchronized (msgLock) {
            // if the message box is open, pass down the event to it
            if (freeHintBox.getState() == AbstractDialog.State.SHOWING) {
                freeHintBox.processActionDown(xPos, yPos);
                return;
            }
            if (gemBox.getState() == AbstractDialog.State.SHOWING) {
                gemBox.processActionDown(xPos, yPos);
                return;
            }
        }

        super.processDown(xPos, yPos);
    }

    public void processActionMove(float xPos, float yPos) {
        if (isAnimating()) { //if moving between levels
            return;
        }

        synchronized (msgLock) {
            // if the message box is open, pass down the event to it
            if (freeHintBox.getState() == AbstractDialog.State.SHOWING) {
                freeHintBox.processActionMove(xPos, yPos);
                return;
            }
            if (gemBox.getState() == AbstractDialog.State.SHOWING) {
                gemBox.processActionMove(xPos, yPos);
                return;
            }
        }

        super.processMove(xPos, yPos);
    }

    public void processActionUp(float xPos, float yPos) {
        if (isAnimating()) { //if moving between levels
            return;
        }

        synchronized (msgLock) {
            // if the message box is open, pass down the event to it
            if (freeHintBox.getState() == AbstractDialog.State.SHOWING) {
                freeHintBox.processActionUp(xPos, yPos);
                // Accepting the free-hint dialog immediately chains into the gem-bonus dialog.
                if(freeHintBox.getState() == AbstractDialog.State.ACCEPTED) {
                    freeHintBox.setState(AbstractDialog.State.DISAPPEARING);
                    gemBox.setState(AbstractDialog.State.APPEARING);
                }
                return;
            }
            if (gemBox.getState() == AbstractDialog.State.SHOWING) {
                gemBox.processActionUp(xPos, yPos);
                if(gemBox.getState() == AbstractDialog.State.ACCEPTED) {
                    gemBox.setState(AbstractDialog.State.DISAPPEARING);
                }
                return;
            }
        }

        super.processUp(xPos, yPos);
    }

    public boolean closeMessageBoxes() {
        // Dialogs from the base class are closed first; true means some dialog was dismissed.
        if (super.closeMessageBoxes())
            return true;
        synchronized (msgLock) {
            if (freeHintBox.getState() == AbstractDialog.State.SHOWING) {
                freeHintBox.setState(AbstractDialog.State.DISAPPEARING);
                // Dismissing the free-hint dialog this way behaves like accepting it, so the
                // gem-bonus dialog still follows.
                gemBox.setState(AbstractDialog.State.APPEARING);
                return true;
            }
            if (gemBox.getState() == AbstractDialog.State.SHOWING) {
                gemBox.setState(AbstractDialog.State.DISAPPEARING);
                return true;
            }
        }
        return false;
    }

    private boolean isTransitioning()
    {
        synchronized (transitionLock) {
            return isTransitioning;
        }
    }

    private void setTransitioning(boolean isTransitioning)
    {
        synchronized (transitionLock) {
            this.isTransitioning = isTransitioning;
        }
    }

    @Override
    void setMainColourOfExtraItems(int colour) {
        // nextDial is coloured here as well, so the incoming dial matches the current theme when
        // it slides in.
        nextDial.setColour(colour);
        freeHintBox.setMainColour(colour);
        gemBox.setMainColour(colour);
    }

    @Override
    void setSecondaryColourOfExtraItems(int colour) {
        freeHintBox.setSecondaryColour(colour);
        gemBox.setSecondaryColour(colour);
    }
}
