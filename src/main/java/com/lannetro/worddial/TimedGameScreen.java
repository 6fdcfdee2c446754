/*
 * Runs the timed challenge mode of the word-dial game: a time bar counts down while the player
 * solves one generated dial after another, and each solve adds time and a point while each hint
 * takes time away. updateGameState drives every frame: it updates the dialogs, the flying reward
 * gem and any requested action, then, unless the game is over, the dial, hints, the time bar and
 * the slide-in of the next dial. draw paints the same items, with the dialogs last. Touch handlers
 * pass input to the first dialog that is showing, otherwise to the base screen, and ignore input
 * while anything is animating. The dialogs form a chain: instructions, then hint cost, then a
 * Ready box whose Go starts the timer; an empty bar leads to a gem, advert or retry dialog. Dialog
 * state is guarded by msgLock and the transition flag by transitionLock, because draw, update and
 * the touch handlers all read them.
 */
package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.PointF;

/**
 * Implements timed game. After starting a timer counts down (green area of time bar).
 * If dial solved time bar increased by timeBonus. If a hint is used timeBar reduced by timePenalty. 
 * 
 * */
public class TimedGameScreen extends AbstractGameScreen {

	/**
	 * Counts down once started; it also raises the reward flag that sends a gem to the counter,
	 * and its emptiness ends the game.
	 */
	private TimeBar timeBar;
	/**
	 * Spare dial that slides in from the left while a level changes; after the slide it is swapped
	 * with dial, so the same two Dial objects are reused for every level.
	 */
	private Dial nextDial;
	private boolean isTransitioning;
	/**
	 * Monitor for isTransitioning, used only through isTransitioning() and setTransitioning().
	 */
	private Object transitionLock;
	private float dialTransitionSpeed;
	/**
	 * Resting centre of the active dial, taken in initialise. The incoming dial stops at its x,
	 * and the reward gem starts its flight from it.
	 */
	private PointF targetPos;
	/**
	 * Stored as a negative number so that addTime subtracts it; the hint-button check uses its
	 * absolute value, 15.
	 */
	private final float timePenalty;
	private final float timeBonus;
	private int score;
	private Score scoreDisplay;
	/**
	 * Set when the bar empties, so updateGameState skips dial and timer work and shows the end
	 * dialog only once. It is cleared again only by startGame.
	 */
	private boolean isGameOver;
	private boolean isTimerStarted; //Set by Go, so resume() leaves a bar paused for the start box
	/**
	 * Number of gems spent by accepting the gem continue dialog; the dialog is offered only when
	 * the count is at least this.
	 */
	private final int continueCost;
	
	//messages
	private MessageBoxOneButton instructionBox;
	private MessageBoxOneButton hintBox;
	private MessageBoxTwoButtons adContinueBox;
	private MessageBoxOneButton adFailBox;
	private GemMessageBoxTwoButtons gemContinueBox;
	private MessageBoxTwoButtons retryMessageBox;
	private MessageBoxOneButton startBox;
	private Object msgLock;
	
	/**
	 * True while the reward gem is flying from the dial to the gem counter; the reward is paid out
	 * when the flight ends.
	 */
	private boolean isReward;
	private Gem rewardGem;
	/**
	 * Length of the gem flight, in the same units as the elapsed value passed to updateGameState.
	 */
	private final float rewardDuration;
	private float rewardElapsed;
	
	
	public TimedGameScreen(MainActivity activity) {
		super(activity);
		timePenalty = -15;
		timeBonus = 10;
		timeBar = new TimeBar();
		score = 0;
		scoreDisplay = new Score();
		isGameOver = false;
		continueCost = 25;
		isReward = false;
		rewardGem = new Gem();
		rewardDuration = 400;
		rewardElapsed = 0;
		nextDial = new Dial();
		isTransitioning = false;
		transitionLock = new Object();
		dialTransitionSpeed = 100;
		targetPos = new PointF();
		
		//initialise message boxes
		instructionBox = new MessageBoxOneButton("Solve as many dials|as you can before|the time runs out!", "OK");
		hintBox = new MessageBoxOneButton("Using a hint|will cost you|15 seconds.", "OK");
		adContinueBox = new MessageBoxTwoButtons("Watch advert to|continue?", "Yes", "No");
		adFailBox = new MessageBoxOneButton("Unable to load ad", "OK");
		gemContinueBox = new GemMessageBoxTwoButtons("Spend " + continueCost, "to", "continue?", "Yes", "No");
		retryMessageBox = new MessageBoxTwoButtons("Game over! Retry?", "Retry", "Home");
		startBox = new MessageBoxOneButton("Ready?", "Go!");
		msgLock = new Object();
	}
	
	@Override
	public void initialise() {
		// One tenth of the screen width inside the margins, the unit for all sizes below. For
		// example, width 1080 with margin 40 gives (1080-80)/10 = 100, so the dial radius is 380
		// and the bar is 800 wide.
		final float tenthScreenWidth = (MainPanel.screenWidth - MainPanel.horizontalMargin*2) / 10;
		final float tenthScreenHeight = (MainPanel.screenHeight - MainPanel.verticalMargin*2) / 10;
		super.initialise(WordList.generateLevel(3), tenthScreenWidth * 3.8f);
		MainPanel.setLoading(true);
		
		dialTransitionSpeed = tenthScreenWidth * 40;
		isGameOver = false;
		// Places the dial a tenth of a height-unit below the screen centre, and targetPos copies
		// that position as the resting centre.
		dial.setyPos((MainPanel.screenHeight * 0.5f)+ tenthScreenHeight * 0.1f);
		targetPos.set(dial.getPos());
		
		//next dial
		nextDial.setBgColour(bgColour);
		rewardGem.setHeight(GemCount.getGem().getHeight());
		rewardGem.setPos(dial.getPos());
		
		// In this mode a hint costs time instead of gems.
		hintButton.setGemCost(0);
		
		// With the 100-unit example the bar is 800 wide and 100 high, and its x is 540-400 = 140,
		// which centres it.
		timeBar.setWidth(tenthScreenWidth * 8);
		timeBar.setHeight(tenthScreenWidth);
		timeBar.setxPos((MainPanel.screenWidth * 0.5f) - (timeBar.getWidth()*0.5f));
		timeBar.setyPos(dial.getyPos() - dial.getOuterRadius() - timeBar.getHeight() * 1.8f);
		// The bar is filled and then paused, and isTimerStarted is cleared, so no time runs and
		// resume() does not start it until Go is pressed.
		timeBar.restart();
		timeBar.pause();
		isTimerStarted = false;
		
		score = 0;
		scoreDisplay.setScore(score);
		scoreDisplay.setTextSize(tenthScreenWidth * 1.5f);
		scoreDisplay.setxPos(MainPanel.screenWidth * 0.5f);
		// The score sits above the bar, offset by 0.8 of its text size.
		scoreDisplay.setyPos(timeBar.getyPos() - scoreDisplay.getTextSize() * 0.8f);
		MainPanel.setLoading(false);
	}
	
	@Override
	protected void initialiseExtraMessageBoxes() {
		final float tenthScreenWidth = (MainPanel.screenWidth - MainPanel.horizontalMargin*2) / 10;
		final float screenWidth = MainPanel.screenWidth;
		final float screenHeight = MainPanel.screenHeight;
		
		// Every box is shown at the screen centre, slides in from half a screen to the left and
		// leaves half a screen to the right.
		instructionBox.setShowPos(screenWidth * 0.5f, screenHeight * 0.5f);
		instructionBox.setAppearFromPos(screenWidth * -0.5f, screenHeight * 0.5f);
		instructionBox.setDisappearToPos(screenWidth * 1.5f, screenHeight * 0.5f);
		instructionBox.setTextSize(tenthScreenWidth * 0.7f);
		
		hintBox.setShowPos(screenWidth * 0.5f, screenHeight * 0.5f);
		hintBox.setAppearFromPos(screenWidth * -0.5f, screenHeight * 0.5f);
		hintBox.setDisappearToPos(screenWidth * 1.5f, screenHeight * 0.5f);
		hintBox.setTextSize(tenthScreenWidth * 0.7f);
		
		adContinueBox.setShowPos(screenWidth * 0.5f, screenHeight * 0.5f);
		adContinueBox.setAppearFromPos(screenWidth * -0.5f, screenHeight * 0.5f);
		adContinueBox.setDisappearToPos(screenWidth * 1.5f, screenHeight * 0.5f);
		adContinueBox.setTextSize(tenthScreenWidth * 0.7f);
		
		adFailBox.setShowPos(screenWidth * 0.5f, screenHeight * 0.5f);
		adFailBox.setAppearFromPos(screenWidth * -0.5f, screenHeight * 0.5f);
		adFailBox.setDisappearToPos(screenWidth * 1.5f, screenHeight * 0.5f);
		adFailBox.setTextSize(tenthScreenWidth * 0.7f);
		
		gemContinueBox.setShowPos(screenWidth * 0.5f, screenHeight * 0.5f);
		gemContinueBox.setAppearFromPos(screenWidth * -0.5f, screenHeight * 0.5f);
		gemContinueBox.setDisappearToPos(screenWidth * 1.5f, screenHeight * 0.5f);
		gemContinueBox.setTextSize(tenthScreenWidth * 0.7f);
		
		retryMessageBox.setShowPos(screenWidth * 0.5f, screenHeight * 0.5f);
		retryMessageBox.setAppearFromPos(screenWidth * -0.5f, screenHeight * 0.5f);
		retryMessageBox.setDisappearToPos(screenWidth * 1.5f, screenHeight * 0.5f);
		retryMessageBox.setTextSize(tenthScreenWidth * 0.7f);
		
		startBox.setShowPos(screenWidth * 0.5f, screenHeight * 0.5f);
		startBox.setAppearFromPos(screenWidth * -0.5f, screenHeight * 0.5f);
		startBox.setDisappearToPos(screenWidth * 1.5f, screenHeight * 0.5f);
		startBox.setTextSize(tenthScreenWidth * 0.7f);
	}

	@Override
	public void draw(Canvas canvas) {
		//background, title, buttons, dial
		super.draw(canvas);
		
		//time bar
		timeBar.draw(canvas);
		
		//score
		scoreDisplay.draw(canvas);
		
		//reward gem
		if(isReward) {
			rewardGem.draw(canvas);
		}
		
		//next dial if isTransitioning
		if(isTransitioning()) {
			nextDial.draw(canvas);
		}
		
		//message boxes
		synchronized(msgLock) {
			instructionBox.draw(canvas);
			hintBox.draw(canvas);
			adContinueBox.draw(canvas);
			adFailBox.draw(canvas);
			gemContinueBox.draw(canvas);
			retryMessageBox.draw(canvas);
			startBox.draw(canvas);
		}
	}
	
	
	@Override
	public void updateGameState(int elapsed) {
		//update message boxes
		synchronized(msgLock) {
			instructionBox.update(elapsed);
			hintBox.update(elapsed);
			adContinueBox.update(elapsed);
			adFailBox.update(elapsed);
			gemContinueBox.update(elapsed);
			retryMessageBox.update(elapsed);
			startBox.update(elapsed);
		}
		
		//update score
		scoreDisplay.update(elapsed);
		
		//update reward gem
		if(isReward) {
			// Linear interpolation from targetPos toward the gem counter. With rewardElapsed 200
			// of 400 the gem is halfway. The position uses the time before this frame is added, so
			// the first frame draws it at the dial.
			final float newX = targetPos.x + (rewardElapsed/rewardDuration)*(GemCount.getGem().getxPos() - targetPos.x);
			final float newY = targetPos.y + (rewardElapsed/rewardDuration)*(GemCount.getGem().getyPos() - targetPos.y);
			rewardGem.setPos(newX, newY);
			rewardElapsed += elapsed;
			// When the flight ends the counter gains 5 gems, plays its animation and sound, and
			// the timer resets for the next reward.
			if(rewardElapsed >= rewardDuration) {
				GemCount.setCount(GemCount.getCount()+5);
				GemCount.animate();
				SoundEffects.playGemSound();
				isReward = false;
				rewardElapsed = 0;
			}
		}
		
		//process next level and back requests
 		switch(getRequestedAction()) {
 		case NEXT_LEVEL:
 			startNextLevel();
 			break;
 		case BACK:
 			setRequestedAction(AbstractGameScreen.Action.BACK);
 			break;
 		default:
 			break;
 		}
 		
		//if game over do no more game processing
		if(isGameOver) {
			return;
		}
		
		//process dial
		super.updateGameState(elapsed);
		
 		//check for timebar reward
		if(timeBar.isReward()) {
			timeBar.setReward(false);
			isReward = true;
			rewardElapsed = 0;
			rewardGem.setPos(dial.getPos());
		}
		
		//check for hint request
		if(isHintRequest()) {
			displayHint();
			setHintRequest(false);
		}
		
		//disable hint button if doesn't have enough time
		if(timeBar.getTimeRemaining() <= Math.abs(timePenalty)) {
			hintButton.setVisible(false);
		}
		//if completed level or already have hint then visibility of hint button is controlled elsewhere
		else if(!dial.isHint() && !levelComplete) {
			hintButton.setVisible(true);
		}
		
		//if timebar empty go to gem dialog, ad dialog or retry box
 		if(timeBar.isEmpty()) {
 			hintButton.setVisible(false);
			hintButton.setState(Button.State.UNSELECTED);
			scrambleButton.setState(Button.State.UNSELECTED);
			nextButton.setState(Button.State.UNSELECTED);
			isGameOver = true;
			
			synchronized(msgLock) {
				if(GemCount.getCount() >= continueCost) {
					gemContinueBox.setState(AbstractDialog.State.APPEARING);
				}
				else {
					if(activity.isRewardVideoLoaded()) {
						adContinueBox.setState(AbstractDialog.State.APPEARING);
					}
					else {
						retryMessageBox.setState(AbstractDialog.State.APPEARING);
					}
				}
			}
 		}
		
		//update timeBar
		timeBar.update(elapsed);
		
		//move next dial in while transitioning
		if(isTransitioning()) {
			nextDial.update(elapsed);
			
			//finish transition if next dial in place
			if(nextDial.getxPos() >= targetPos.x) {
				nextDial.setVx(0);
				nextDial.setxPos(targetPos.x);
				dial.setVx(0);
				Dial temp = dial;
				dial = nextDial;
				nextDial = temp;
				levelComplete = false;
				hintButton.setVisible(true);
				scrambleButton.setVisible(true);
				setTransitioning(false);
			}
			
		}
	}

	/**
	 * Marks the dial as showing its hint and takes 15 off the bar; the button stays hidden because
	 * dial.isHint() blocks the re-show in updateGameState.
	 */
	private void displayHint() {
		hintButton.setVisible(false);
		dial.setIsHint(true);
		SoundEffects.playShuffleSound();
		timeBar.addTime(timePenalty);	
	}
	
	/**
	 * Builds a new three-word level on the spare dial with the current dial's sizes, starts it 1.2
	 * outer radii left of the screen edge at the dial's height, and moves both dials right at the
	 * same speed.
	 */
	private void startNextLevel() {
		setTransitioning(true);
		nextButton.setVisible(false);
		nextDial.initialise(dial.getInnerRadius(), dial.getOuterRadius(), dial.getBorderSize(), WordList.generateLevel(3).words);
		nextDial.setPos(nextDial.getOuterRadius() * -1.2f, dial.getyPos());
		nextDial.setVx(dialTransitionSpeed);
		dial.setVx(dialTransitionSpeed);
	}
	
	private boolean isTransitioning() {
		synchronized(transitionLock) {
			return isTransitioning;
		}
	}
	
	private void setTransitioning(boolean isTransitioning) {
		synchronized(transitionLock) {
			this.isTransitioning = isTransitioning;
		}
	}

	@Override
	protected void performCompleteActions() {
		// Each solved dial adds 10 to the bar, hides the hint and animates the new score.
		timeBar.addTime(Math.abs(timeBonus));
		hintButton.setVisible(false);
		score++;
		scoreDisplay.setScore(score);
		scoreDisplay.animate();
		
		//update achievements and leaderboard
		if(score > Stats.getChallengeScore()) {
			Stats.setChallengeHighScore(score);
			if(score <= 50) {
				setAchievementProgress(score);
				setUpdateAchievement(AchievementScreen.Achievement.CHALLENGE10);
			}
			// A milestone is unlocked only when the score is exactly 10, 20 or 50. For example,
			// with a stored best of 19, reaching 20 unlocks CHALLENGE20, while reaching 21 passes
			// NONE.
			switch(score) {
			case 10:
				setUnlockedAchievement(AchievementScreen.Achievement.CHALLENGE10);
				break;
			case 20:
				setUnlockedAchievement(AchievementScreen.Achievement.CHALLENGE20);
				break;
			case 50:
				setUnlockedAchievement(AchievementScreen.Achievement.CHALLENGE50);
				break;
			default:
				setUnlockedAchievement(AchievementScreen.Achievement.NONE);
				break;
			}
		}
	}
	
	@Override
	public void processActionDown(float x, float y) {
		// Input is ignored while any dialog slides or the dials are changing, so a tap cannot act
		// on a half-moved box.
		if(isAnimating()) {
			return;
		}
		
		//route click to any shown message boxes
		synchronized(msgLock) {
			if(instructionBox.getState() == AbstractDialog.State.SHOWING) {
				instructionBox.processActionDown(x, y);
				return;
			}
			if(hintBox.getState() == AbstractDialog.State.SHOWING) {
				hintBox.processActionDown(x, y);
				return;
			}
			if(adContinueBox.getState() == AbstractDialog.State.SHOWING) {
				adContinueBox.processActionDown(x, y);
				return;
			}
			if(adFailBox.getState() == AbstractDialog.State.SHOWING) {
				adFailBox.processActionDown(x, y);
				return;
			}
			if(gemContinueBox.getState() == AbstractDialog.State.SHOWING) {
				gemContinueBox.processActionDown(x, y);
				return;
			}
			if(retryMessageBox.getState() == AbstractDialog.State.SHOWING) {
				retryMessageBox.processActionDown(x, y);
				return;
			}
			if(startBox.getState() == AbstractDialog.State.SHOWING) {
				startBox.processActionDown(x, y);
				return;
			}
		}
		// The result is not needed because nothing follows.
		if(super.processDown(x, y)) {
			return;
		}
	}
	
	@Override
	public void processActionMove(float x, float y) {
		if(isAnimating()) {
			return;
		}
		
		//route click to any shown message boxes
		synchronized(msgLock) {
			if(instructionBox.getState() == AbstractDialog.State.SHOWING) {
				instructionBox.processActionMove(x, y);
				return;
			}
			if(hintBox.getState() == AbstractDialog.State.SHOWING) {
				hintBox.processActionMove(x, y);
				return;
			}
			if(adContinueBox.getState() == AbstractDialog.State.SHOWING) {
				adContinueBox.processActionMove(x, y);
				return;
			}
			if(adFailBox.getState() == AbstractDialog.State.SHOWING) {
				adFailBox.processActionMove(x, y);
				return;
			}
			if(gemContinueBox.getState() == AbstractDialog.State.SHOWING) {
				gemContinueBox.processActionMove(x, y);
				return;
			}
			if(retryMessageBox.getState() == AbstractDialog.State.SHOWING) {
				retryMessageBox.processActionMove(x, y);
				return;
			}
			if(startBox.getState() == AbstractDialog.State.SHOWING) {
				startBox.processActionMove(x, y);
				return;
			}
		}
		if(super.processMove(x, y)) {
			return;
		}
	}

	@Override
	public void processActionUp(float x, float y) {
		if(isAnimating()) {
			return;
		}
		
		//route click to any shown message boxes
		synchronized(msgLock) {
			// The up event is where dialogs move on: after the box handles it, ACCEPTED or
			// REJECTED decides which box appears next.
			if(instructionBox.getState() == AbstractDialog.State.SHOWING) {
				instructionBox.processActionUp(x, y);
				// First-run chain: the instructions lead to the hint-cost box, which leads to the
				// Ready box.
				if(instructionBox.getState() == AbstractDialog.State.ACCEPTED) {
					instructionBox.setState(AbstractDialog.State.DISAPPEARING);
					hintBox.setState(AbstractDialog.State.APPEARING);
				}
				return;
			}
			if(hintBox.getState() == AbstractDialog.State.SHOWING) {
				hintBox.processActionUp(x, y);
				if(hintBox.getState() == AbstractDialog.State.ACCEPTED) {
					hintBox.setState(AbstractDialog.State.DISAPPEARING);
					startBox.setState(AbstractDialog.State.APPEARING);
				}
				return;
			}
			if(adContinueBox.getState() == AbstractDialog.State.SHOWING) {
				adContinueBox.processActionUp(x, y);
				if(adContinueBox.getState() == AbstractDialog.State.ACCEPTED) {
					//show video if loaded else show fail message
					if(!activity.showRewardVideo()) {
						adContinueBox.setState(AbstractDialog.State.DISAPPEARING);
						adFailBox.setState(AbstractDialog.State.APPEARING);
					}
					else {
						adContinueBox.setState(AbstractDialog.State.HIDDEN);
						retryMessageBox.setState(AbstractDialog.State.APPEARING);
					}
				}
				else if(adContinueBox.getState() == AbstractDialog.State.REJECTED) {
					adContinueBox.setState(AbstractDialog.State.DISAPPEARING);
					retryMessageBox.setState(AbstractDialog.State.APPEARING);
				}
				return;
			}
			if(adFailBox.getState() == AbstractDialog.State.SHOWING) {
				adFailBox.processActionUp(x, y);
				if(adFailBox.getState() == AbstractDialog.State.ACCEPTED) {
					adFailBox.setState(AbstractDialog.State.DISAPPEARING);
					retryMessageBox.setState(AbstractDialog.State.APPEARING);
				}
				else if(adFailBox.getState() == AbstractDialog.State.REJECTED) {
					adFailBox.setState(AbstractDialog.State.DISAPPEARING);
					retryMessageBox.setState(AbstractDialog.State.APPEARING);
				}
				return;
			}
			if(gemContinueBox.getState() == AbstractDialog.State.SHOWING) {
				gemContinueBox.processActionUp(x, y);
				if(gemContinueBox.getState() == AbstractDialog.State.ACCEPTED) {
					// Subtracts the 25 gems, then continueGame refills the paused bar and shows
					// Ready; Go clears isGameOver.
					GemCount.setCount(GemCount.getCount() - continueCost);
					gemContinueBox.setState(AbstractDialog.State.DISAPPEARING);
					continueGame();
				}
				else if(gemContinueBox.getState() == AbstractDialog.State.REJECTED) {
					gemContinueBox.setState(AbstractDialog.State.DISAPPEARING);
					retryMessageBox.setState(AbstractDialog.State.APPEARING);
				}
				return;
			}
			if(retryMessageBox.getState() == AbstractDialog.State.SHOWING) {
				retryMessageBox.processActionUp(x, y);
				// Retry calls initialise, which resets the score to 0, builds a new level and
				// refills the paused bar.
				if(retryMessageBox.getState() == AbstractDialog.State.ACCEPTED) {
					retryMessageBox.setState(AbstractDialog.State.DISAPPEARING);
					initialise();
				}
				else if(retryMessageBox.getState() == AbstractDialog.State.REJECTED) {
					retryMessageBox.setState(AbstractDialog.State.HIDDEN);
					setRequestedAction(AbstractGameScreen.Action.BACK);
				}
				return;
			}
			if(startBox.getState() == AbstractDialog.State.SHOWING) {
				startBox.processActionUp(x, y);
				if(startBox.getState() == AbstractDialog.State.ACCEPTED) {
					startBox.setState(AbstractDialog.State.DISAPPEARING);
					startGame();
				}
				else if(startBox.getState() == AbstractDialog.State.REJECTED) {
					// Leaving from the Ready box asks the screen to go back without starting the
					// timer.
					setRequestedAction(AbstractGameScreen.Action.BACK);
				}
				return;
			}
		}
		if(super.processUp(x, y)) {
			return;
		}
	}
	
	@Override
	protected void showExtraHelp() {
		// The shown flag is saved before the instructions appear, so the chain runs only the first
		// time; later games go straight to the Ready box.
		if(!Stats.hasTimedHelpBeenShown()) {
			Stats.setHasTimedHelpBeenShown(true);
			synchronized(msgLock) {
				instructionBox.setState(AbstractDialog.State.APPEARING);
			}
		}
		else {
			startBox.setState(AbstractDialog.State.APPEARING);
		}
	}
	
	@Override
	protected boolean isAnimating() {
		// Any sliding dialog or dial transition counts as animating, and the base screen's check
		// is used only when none is.
		synchronized(msgLock) {
			if(instructionBox.isAnimating()) {
				return true;
			}
			if(adContinueBox.isAnimating()) {
				return true;
			}
			if(adFailBox.isAnimating()) {
				return true;
			}
			if(hintBox.isAnimating()) {
				return true;
			}
			if(gemContinueBox.isAnimating()) {
				return true;
			}
			if(retryMessageBox.isAnimating()) {
				return true;
			}
			if(startBox.isAnimating()) {
				return true;
			}
		}
		if(isTransitioning()) {
			return true;
		}
		return super.isAnimating();
	}
	
	@Override
	public boolean closeMessageBoxes() {
		// The base screen's boxes are closed first; a true result means a box was moved along.
		if(super.closeMessageBoxes()) {
			return true;
		}
		
		//goes to retry message box if visible in timed mode
		synchronized(msgLock) {
			if(instructionBox.getState() == AbstractDialog.State.SHOWING) {
				instructionBox.setState(AbstractDialog.State.DISAPPEARING);
				hintBox.setState(AbstractDialog.State.APPEARING);
				return true;
			}
			// Closing the hint-cost box goes through continueGame, which refills and pauses the
			// bar before showing the Ready box.
			if(hintBox.getState() == AbstractDialog.State.SHOWING) {
				hintBox.setState(AbstractDialog.State.DISAPPEARING);
				continueGame();
				return true;
			}
			if(adContinueBox.getState() == AbstractDialog.State.SHOWING) {
				adContinueBox.setState(AbstractDialog.State.DISAPPEARING);
				retryMessageBox.setState(AbstractDialog.State.APPEARING);
				return true;
			}
			if(adFailBox.getState() == AbstractDialog.State.SHOWING) {
				adFailBox.setState(AbstractDialog.State.DISAPPEARING);
				retryMessageBox.setState(AbstractDialog.State.APPEARING);
				return true;
			}
			if(gemContinueBox.getState() == AbstractDialog.State.SHOWING) {
				gemContinueBox.setState(AbstractDialog.State.DISAPPEARING);
				retryMessageBox.setState(AbstractDialog.State.APPEARING);
				return true;
			}
			// The retry and Ready boxes are hidden without animation, and false is returned, as
			// when no box is showing.
			if(retryMessageBox.getState() == AbstractDialog.State.SHOWING) {
				retryMessageBox.setState(AbstractDialog.State.HIDDEN);
				return false;
			}
			if(startBox.getState() == AbstractDialog.State.SHOWING) {
				startBox.setState(AbstractDialog.State.HIDDEN);
				return false;
			}
			return false;
		}
	}

	/**
	 * Refills the bar but keeps it paused with isTimerStarted false, so resume() cannot start it
	 * until Go is pressed on the Ready box.
	 */
	private void continueGame() {
		timeBar.restart();
		timeBar.pause();
		isTimerStarted = false;
		synchronized(msgLock) {
			startBox.setState(AbstractDialog.State.APPEARING);
		}
	}
	/**
	 * Clearing isGameOver lets updateGameState process the dial and timer again.
	 */
	private void startGame() {
		isGameOver = false;
		isTimerStarted = true;
		timeBar.resume();
	}

	//called when the ad reward is given
	public void giveReward() {
		synchronized(msgLock) {
			retryMessageBox.setState(AbstractDialog.State.HIDDEN);
			continueGame();
		}
	}

	@Override
	void setMainColourOfExtraItems(int c) {
		// nextDial gets the main colour here and is not in the secondary-colour pass.
		nextDial.setColour(c);
		timeBar.setMainColour(c);
		instructionBox.setMainColour(c);
		hintBox.setMainColour(c);
		adContinueBox.setMainColour(c);
		adFailBox.setMainColour(c);
		gemContinueBox.setMainColour(c);
		retryMessageBox.setMainColour(c);
		startBox.setMainColour(c);
	}

	@Override
	void setSecondaryColourOfExtraItems(int c) {
		timeBar.setSecondaryColour(c);
		instructionBox.setSecondaryColour(c);
		hintBox.setSecondaryColour(c);
		adContinueBox.setSecondaryColour(c);
		adFailBox.setSecondaryColour(c);
		gemContinueBox.setSecondaryColour(c);
		retryMessageBox.setSecondaryColour(c);
		startBox.setSecondaryColour(c);
	}
	
	/**
	 * This pauses only the time bar, so the countdown does not run while the app is paused.
	 * resume() restarts it only once Go has started it.
	 */
	public void pause() {
		timeBar.pause();
	}
	
	/**
	 * Without the isTimerStarted check, returning to the app would start the countdown behind the
	 * Ready box.
	 */
	public void resume() {
		if (isTimerStarted) {
			timeBar.resume();
		}
	}
}
