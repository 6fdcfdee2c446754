/*
 * Runs one word level: it lays out a dial, scramble, hint, next and back buttons and two message
 * boxes, draws them, and routes each touch to them. A touch goes first to whichever message box is
 * showing, then to the buttons, then to the dial. Button presses are stored as request flags. The
 * scramble flag is acted on in updateGameState, the hint flag is read by subclasses, and next/back
 * is polled through getRequestedAction. The flags and the boxes are touched by both input handling
 * and updateGameState, so each is read and written under its own lock object. initialise must run
 * before the screen is updated or drawn, because it positions every control and resets the
 * per-level flags.
 */
package com.lannetro.worddial;

import android.graphics.Canvas;

/**
 * Superclass of screens on which games take place. Has the fields and methods
 * common to any game screen.
 *
 * So this includes the dial and the selection of control buttons. It also has
 * the UI for the actions that can be taken: scramble the donuts; provide a
 * hint; go to the next level; go back.
 *
 *
 */
public abstract class AbstractGameScreen extends AbstractScreen {

  protected Dial dial = new Dial();

  protected ScrambleButton scrambleButton = new ScrambleButton();
  /**
   * Set by processUp and cleared by updateGameState, both under scrambleLock, so each press causes
   * exactly one scramble on the next update pass.
   */
  private boolean scrambleRequest = false; // true if a scramble has been
  // requested and not yet performed by the dial
  private Object scrambleLock = new Object(); //object to hold a thread lock

  

  protected HintButton hintButton = new HintButton();
  /**
   * Set to true when the hint button is released and cleared only by initialise in this class;
   * subclasses poll it through isHintRequest.
   */
  private boolean hintRequest = false; // true if a hint has been requested
  private Object hintLock = new Object();

  protected ArrowButton nextButton = new ArrowButton(false);
  private ArrowButton backButton = new ArrowButton(true);
  /**
   * Holds at most one pending navigation request; getRequestedAction hands it out once and resets
   * it to NONE.
   */
  private Action requestedAction = Action.NONE;

  protected int bgColour = Colours.bgColour; // the background colour to draw
				   // behind the screen buttons/dial
  private MessageBoxOneButton helpBox = new MessageBoxOneButton(
    "Find all six|words to solve.", "OK");
  private MessageBoxOneButton hintBox = new MessageBoxOneButton(
    "Press ? for|a hint.", "OK");
  /**
   * Guards the state of both helpBox and hintBox across update, draw and the touch handlers.
   */
  private Object messageBoxLock = new Object();

  /**
   * Latch that stops the completion sound and actions from running on every frame after the dial
   * reports completion; initialise resets it.
   */
  protected boolean levelComplete = false;
    
  private AchievementScreen.Achievement unlockedAchievement=AchievementScreen.Achievement.NONE;
  private AchievementScreen.Achievement updateAchievement=AchievementScreen.Achievement.NONE;
  private int achievementProgress=0;

  public AbstractGameScreen(MainActivity activity) {
    super(activity);
  }

  protected boolean isHintRequest() {
    synchronized (hintLock) {
      return hintRequest;
    }
  }

  protected void setHintRequest(boolean hintRequest) {
    synchronized (hintLock) {
      this.hintRequest = hintRequest;
    }
  }

  /**
   * Runs in a fixed order: a pending scramble first, then the message box animations, then the
   * dial, then the completion check.
   */
  @Override
  public void updateGameState(int elapsedTime) {
    synchronized (scrambleLock) {
      if (scrambleRequest) {
        if (!dial.isLevelComplete()) {
          // Text paints are reset only while the level is unfinished, so a scramble after
          // completion keeps the current paints.
          Donut.resetTextPaints();
        }
        dial.scramble(false);
        scrambleRequest = false;
      }
    }

    synchronized (messageBoxLock) {
      helpBox.update(elapsedTime);
      hintBox.update(elapsedTime);
    }
    
    dial.update(elapsedTime);

    // On the first update where the dial reports completion, this plays the sound, hides hint and
    // scramble, shows next and calls performCompleteActions; later frames skip it because
    // levelComplete is now true.
    if (!levelComplete && dial.isLevelComplete()){
	  SoundEffects.playCompleteSound();
	levelComplete = true; // this flag prevents the level being completed twice
          
	hintButton.setVisible(false);
	scrambleButton.setVisible(false);
  nextButton.setVisible(true);
  
 performCompleteActions();
    }
  }

  /**
   * Only the message boxes count here; dial or button movement is not considered.
   */
  protected boolean isAnimating() {
    synchronized (messageBoxLock) {
      if (helpBox.isAnimating()) {
        return true;
      } else if (hintBox.isAnimating()) {
        return true;
      } else {
        return false;
      }
    }
  }

  @Override
  public void draw(Canvas canvas) {

    // Filling the whole canvas first clears the previous frame. The boxes are drawn last so that
    // their fading backdrop covers the dial and buttons.
    canvas.drawColor(bgColour);

    dial.draw(canvas);
    scrambleButton.draw(canvas);
    hintButton.draw(canvas);
    nextButton.draw(canvas);
    backButton.draw(canvas);

    synchronized (messageBoxLock) {
      helpBox.draw(canvas);
      hintBox.draw(canvas);
    }
  }

  /**
   * if any message boxes are open, close them. This is typically done when the
   * user presses the back button so it needs to appear to do something Returns
   * true if a message box was closed, false otherwise
   *
   */
  public boolean closeMessageBoxes() {
    // Works like tapping OK: closing the help box starts the hint box, and closing the hint box
    // triggers showExtraHelp. A box that is still appearing or disappearing is not SHOWING, so it
    // is left alone and false is returned.
    synchronized (messageBoxLock) {
      if (helpBox.getState() == AbstractDialog.State.SHOWING) {
        helpBox.setState(AbstractDialog.State.DISAPPEARING);
	// want to bring up the next help box once this one has been dismissed
	hintBox.setState(AbstractDialog.State.APPEARING);
        return true;
      }

      if (hintBox.getState() == AbstractDialog.State.SHOWING) {
        hintBox.setState(AbstractDialog.State.DISAPPEARING);
	// want to bring up the next help box once this one has been dismissed
	showExtraHelp();
        return true;
      }

      return false;
    }
  }

  protected boolean processDown(float xPos, float yPos) {

    synchronized (messageBoxLock) {

      // While a box is showing it takes every touch, even one outside its bounds, so controls
      // behind it never react.
      if (helpBox.getState() == AbstractDialog.State.SHOWING) {
        helpBox.processActionDown(xPos, yPos);
        return true;
      }

      if (hintBox.getState() == AbstractDialog.State.SHOWING) {
        hintBox.processActionDown(xPos, yPos);
        return true;
      }
    }

    // Otherwise the first control that claims the touch wins, in the order scramble, hint, next,
    // back, dial.
    if (scrambleButton.processActionDown(xPos, yPos))
      return true;
    if (hintButton.processActionDown(xPos, yPos))
      return true;
    if (nextButton.processActionDown(xPos, yPos))
      return true;
    if (backButton.processActionDown(xPos, yPos))
      return true;
    if (dial.processActionDown(xPos, yPos))
      return true;

    return false;

  }

  protected boolean processMove(float xPos, float yPos) {

    synchronized (messageBoxLock) {

      if (helpBox.getState() == AbstractDialog.State.SHOWING) {
        helpBox.processActionMove(xPos, yPos);
        return true;
      }

      if (hintBox.getState() == AbstractDialog.State.SHOWING) {
        hintBox.processActionMove(xPos, yPos);
        return true;
      }
    }

    if (scrambleButton.processActionMove(xPos, yPos))
      return true;
    if (hintButton.processActionMove(xPos, yPos))
      return true;
    if (nextButton.processActionMove(xPos, yPos))
      return true;
    if (backButton.processActionMove(xPos, yPos))
      return true;
    if (dial.processActionMove(xPos, yPos))
      return true;

    return false;
  }

  protected boolean processUp(float xPos, float yPos) {

    synchronized (messageBoxLock) {

      if (helpBox.getState() == AbstractDialog.State.SHOWING) {
        helpBox.processActionUp(xPos, yPos);
        // The box sets itself to ACCEPTED when released while showing; this step turns that into
        // the hand-over from help to hint.
        if (helpBox.getState() == AbstractDialog.State.ACCEPTED) {
          helpBox.setState(AbstractDialog.State.DISAPPEARING);
          hintBox.setState(AbstractDialog.State.APPEARING);
        }

        return true;
      }

      if (hintBox.getState() == AbstractDialog.State.SHOWING) {
        hintBox.processActionUp(xPos, yPos);
        if (hintBox.getState() == AbstractDialog.State.ACCEPTED) {
          hintBox.setState(AbstractDialog.State.DISAPPEARING);
	  showExtraHelp();
        }

        return true;
      }

    }

    // Clears any stale request so that the only action left pending is one set by this release.
    requestedAction = Action.NONE;

    if (scrambleButton.processActionUp(xPos, yPos)) {
      synchronized (scrambleLock) {
	SoundEffects.playShuffleSound();
        scrambleRequest = true;
        // Returning inside the synchronized block still releases scrambleLock.
        return true;
      }

    }

    if (hintButton.processActionUp(xPos, yPos)) {
      synchronized (hintLock) {
        // setHintRequest locks hintLock again; Java monitors are reentrant, so the nested lock
        // does not block.
        setHintRequest(true);
      }

      return true;
      
    }
    
    if (nextButton.processActionUp(xPos, yPos)) {
	requestedAction = Action.NEXT_LEVEL;
        return true;
      }
    if (backButton.processActionUp(xPos, yPos)) {
      requestedAction = Action.BACK;
        return true;
      }

    if (dial.processActionUp(xPos, yPos))
      return true;

    return false;
  }
    
  /**
   * Every size is a fraction of the width inside the margins. For example, with screenWidth 1080
   * and horizontalMargin 40 the usable width is 1000, giving a ring width of 50, ring spacing of
   * 10 and a button radius of 80.
   */
  protected void initialise(Level level, float dialRadius) {
    
    MainPanel.setLoading(true);
    
    unlockedAchievement = AchievementScreen.Achievement.NONE;
    
    // this section if for dial:

    float defaultDialRadius = (MainPanel.screenWidth - 2 * MainPanel.horizontalMargin)
	    * 0.45f;

    float ringWidth = (MainPanel.screenWidth - 2 * MainPanel.horizontalMargin) * 0.05f;
    float ringSpacing = (MainPanel.screenWidth - 2 * MainPanel.horizontalMargin) * 0.01f;
    dial.initialise(ringWidth,dialRadius, ringSpacing, level.words);
    
    dial.setPos(MainPanel.screenWidth * 0.5f, MainPanel.screenHeight * 0.48f);
    
    dial.setBgColour(bgColour);
    dial.setIsHint(false);

    float screenAvailableHeight = MainPanel.screenHeight - 2
	    * MainPanel.verticalMargin;

    float screenAvailableWidth = MainPanel.screenWidth - 2
	    * MainPanel.horizontalMargin;

    float buttonRadius = screenAvailableWidth * 0.08f;
    // Uses the default radius rather than dialRadius, so the button row stays in the same place
    // even when a caller passes a different dial size.
    float buttonYPos = dial.getyPos() + defaultDialRadius
	    + screenAvailableHeight * 0.1f;
    // This is the left button's centre, a quarter of the usable width in from the margin. In the
    // example above it is 290, and the hint button mirrors it at 1080-40-250=790.
    float buttonMargin = MainPanel.horizontalMargin
	    + screenAvailableWidth * 0.25f;

    scrambleButton.setRadius(buttonRadius);
    scrambleButton.setxPos(buttonMargin);
    scrambleButton.setyPos(buttonYPos);
    scrambleButton.setVisible(true);
    scrambleRequest = false;

    hintButton.setRadius(buttonRadius);
    hintButton.setxPos(MainPanel.screenWidth
	    - MainPanel.horizontalMargin
	    - screenAvailableWidth * 0.25f);
    hintButton.setyPos(buttonYPos);
    hintButton.setVisible(true);
    setHintRequest(false);

    nextButton.setRadius(buttonRadius);
    nextButton.setxPos(MainPanel.screenWidth * 0.5f);
    nextButton
	    .setyPos(buttonYPos);
    // The next button stays hidden until updateGameState detects completion.
    nextButton.setVisible(false);

    initialiseMessageBoxes();

    backButton.setRadius(screenAvailableWidth * 0.06f);
    backButton
	    .setxPos(MainPanel.horizontalMargin + 0.1f * screenAvailableWidth);
    backButton
	    .setyPos(MainPanel.verticalMargin + 0.1f * screenAvailableWidth);

    levelComplete = false;
    
    MainPanel.setLoading(false);
 

  }

  public void initialise(Level level) {
    float defaultDialRadius = (MainPanel.screenWidth - 2 * MainPanel.horizontalMargin)
	    * 0.45f;
    initialise(level, defaultDialRadius);

  }

  /**
   * Sets up the message boxes.
   */
  private void initialiseMessageBoxes() {
    // Boxes start half a screen off to the left and leave half a screen off to the right.
    // AbstractDialog ends its animations by comparing x against these points, so the movement has
    // to run left to right. With width 1080 and the 200 ms default, vx is 1000*(540-(-540))/200 =
    // 5400 px/s.
    float usableWidth = (MainPanel.screenWidth - 2 * MainPanel.horizontalMargin);

    // help box
    helpBox.setShowPos(MainPanel.screenWidth * 0.5f,
	    MainPanel.screenHeight * 0.5f);
    helpBox.setAppearFromPos(MainPanel.screenWidth * -0.5f,
	    MainPanel.screenHeight * 0.5f);
    helpBox.setDisappearToPos(MainPanel.screenWidth * 1.5f,
	    MainPanel.screenHeight * 0.5f);
    helpBox.setTextSize(usableWidth * 0.07f);

    hintBox.setShowPos(MainPanel.screenWidth * 0.5f,
	    MainPanel.screenHeight * 0.5f);
    hintBox.setAppearFromPos(MainPanel.screenWidth * -0.5f,
	    MainPanel.screenHeight * 0.5f);
    hintBox.setDisappearToPos(MainPanel.screenWidth * 1.5f,
	    MainPanel.screenHeight * 0.5f);
    hintBox.setTextSize(usableWidth * 0.07f);
    
    initialiseExtraMessageBoxes();

    // make a help box if this is the first time playing the game:
    if (!Stats.hasHelpBeenShown()) {
      // The flag is set before the box appears, so later initialise calls take the showExtraHelp
      // branch instead.
      Stats.setHasHelpBeenShown(true);
      synchronized (messageBoxLock) {
        helpBox.setState(AbstractDialog.State.APPEARING);
      }
    }
    else {
	showExtraHelp(); // called every time a level is initialised once the basic help has been shown
    }
  }

  /**
   * Read-and-clear: a second call after a request returns NONE until another release sets it.
   */
  public Action getRequestedAction() {
    Action action = requestedAction;
    requestedAction = Action.NONE;
    return action;
  }

  public void setRequestedAction(Action requestedAction) {
    this.requestedAction = requestedAction;
  }

  /**
   * @override
   */
  void setMainColour(int mainColour) {
    // Applies the colour to every shared control, then lets the subclass colour its own items.
    dial.setColour(mainColour);
    scrambleButton.setUnselectedColour(mainColour);
    hintButton.setUnselectedColour(mainColour);
    backButton.setUnselectedColour(mainColour);
    nextButton.setUnselectedColour(mainColour);
    helpBox.setMainColour(mainColour);
    hintBox.setMainColour(mainColour);
    setMainColourOfExtraItems(mainColour);
  }
    
 abstract void setMainColourOfExtraItems(int mainColour);
    
 /**
  * @override
  */
 void setSecondaryColour(int secondColour){
    helpBox.setSecondaryColour(secondColour);
    hintBox.setSecondaryColour(secondColour);	
    setSecondaryColourOfExtraItems(secondColour);
 }
    
 abstract void setSecondaryColourOfExtraItems(int secondColour);

 public static enum Action {
  NONE, NEXT_LEVEL, BACK,UNLOCK_LEVEL
 };
 
 public AchievementScreen.Achievement getUnlockedAchievement() {
    return unlockedAchievement;
 }

 public void setUnlockedAchievement(AchievementScreen.Achievement unlockedAchievement) {
    this.unlockedAchievement = unlockedAchievement;
 }
 
 public AchievementScreen.Achievement getUpdateAchievement() {
    return updateAchievement;
 }

 public void setUpdateAchievement(AchievementScreen.Achievement updateAchievement) {
    this.updateAchievement = updateAchievement;
 }

 public int getAchievementProgress() {
    return achievementProgress;
 }
public void setAchievementProgress(int achievementProgress) {
    this.achievementProgress = achievementProgress;
 }

    
  /**
   * Called from initialiseMessageBoxes before the help/extra-help decision, so subclass boxes are
   * positioned before showExtraHelp may open them.
   */
  protected abstract void initialiseExtraMessageBoxes();
	    
  /**
   * Called on every initialise once the basic help has been shown, and also when the hint box is
   * dismissed.
   */
  protected abstract void showExtraHelp();
	    
	    
  /**
   * Called once per level, from updateGameState, after the buttons have been swapped for the next
   * button.
   */
  protected abstract void performCompleteActions();

}
