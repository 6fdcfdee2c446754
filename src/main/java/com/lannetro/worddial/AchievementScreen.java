/*
 * Shows a scrolling list of ten achievement buttons, each tied to a colour pair that becomes
 * selectable as a theme once that achievement is complete. loadStats reads counts from Stats and
 * passes them to updateAchievement, which marks buttons complete or sets their progress text. It
 * then restores the saved colour index through selectButton, and initialise lays the buttons out
 * and may show a one-time info dialog. Touch input is dropped while either dialog animates, is
 * captured by a showing dialog, and otherwise goes to the back button and then to ScrollScreen.
 * The dialogs' state is read and changed under messageBoxLock in touch handling, drawing and
 * updating.
 */
package com.lannetro.worddial;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;

public class AchievementScreen extends ScrollScreen {
	private ArrowButton backButton = new ArrowButton(true);
	AchievementButton defaultColourButton = new AchievementButton("Download",
			"Word Dial", Colours.green, Colours.greenDark);
	AchievementButton achieveButton3Complete = new AchievementButton(
			"Complete all", "3 letter levels", Colours.sunflower, Colours.orange);
	AchievementButton achieveButton4Complete = new AchievementButton(
			"Complete all", "4 letter levels", Colours.carrot, Colours.pumpkin);
	AchievementButton achieveButton5Complete = new AchievementButton(
			"Complete all", "5 letter levels", Colours.turquoise, Colours.greenSea);
	AchievementButton achieveButton50Random = new AchievementButton(
			"Complete 50", "random levels", Colours.emerald, Colours.nephritis);
	AchievementButton achieveButton100Random = new AchievementButton(
			"Complete 100", "random levels", Colours.peterRiver, Colours.belizeHole);
	AchievementButton achieveButton200Random = new AchievementButton(
			"Complete 200", "random levels", Colours.amethyst, Colours.wisteria);
	AchievementButton achieveButton10Challenge = new AchievementButton(
			"Score 10 in", "challenge mode", Colours.alizarin, Colours.pomegranate);
	AchievementButton achieveButton20Challenge = new AchievementButton(
			"Score 20 in", "challenge mode", Colours.concrete, Colours.asbestos);
	AchievementButton achieveButton50Challenge = new AchievementButton(
			"Score 50 in", "challenge mode", Colours.someKindOfBlue, Colours.someKindOfBlueDark);
	private ArrayList<Button> buttons = new ArrayList<Button>();
	/**
	 * Colours of the last complete button selected; they start as the default button's pair.
	 */
	private int selectedMainColour = Colours.green;
	private int selectedSecondaryColour = Colours.greenDark;
	public enum Achievement {
		NONE, THEMED3, THEMED4, THEMED5, RANDOM50, RANDOM100, RANDOM200, CHALLENGE10, CHALLENGE20, CHALLENGE50
	};
	/**
	 * Position in buttons of the chosen colour; loadStats resets it to 0 if the saved value is out
	 * of range or locked.
	 */
	private int selectedIndex = 0;
	private MessageBoxOneButton infoBox = new MessageBoxOneButton(
			"Unlock|achievements|to customise|the game", "OK");
	private MessageBoxOneButton unlockBox = new MessageBoxOneButton(
			"Unlock|achievement|to select|this colour", "OK");
	/**
	 * Guards the two dialogs' states, which the touch handlers change and draw and updateGameState
	 * read.
	 */
	private Object messageBoxLock = new Object();
	private Bitmap tickBitmap;

	public AchievementScreen(MainActivity activity) {
		super(activity);
		// List positions match the Achievement ordinals, with NONE at 0 for the default button, so
		// an index from Stats selects the same entry either way.
		buttons.add(defaultColourButton);
		buttons.add(achieveButton3Complete);
		buttons.add(achieveButton4Complete);
		buttons.add(achieveButton5Complete);
		buttons.add(achieveButton50Random);
		buttons.add(achieveButton100Random);
		buttons.add(achieveButton200Random);
		buttons.add(achieveButton10Challenge);
		buttons.add(achieveButton20Challenge);
		buttons.add(achieveButton50Challenge);

		this.setButtons(buttons);
		// Decoded once and passed to every button that is marked complete.
		tickBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.tick);
	}

	@Override
	public void initialise() {
		MainPanel.setLoading(true);
		// Layout scales with the usable width. With menuWidth 1000, buttons are 730 by 160.6 with
		// gaps of 96.36, so successive buttons sit 256.96 apart, starting at y 0.
		float menuWidth = MainPanel.screenWidth - 2 * MainPanel.horizontalMargin;
		backButton.setRadius(menuWidth * 0.06f);
		backButton.setxPos(MainPanel.horizontalMargin + menuWidth * 0.1f);
		backButton.setyPos(MainPanel.verticalMargin + menuWidth * 0.1f);
		float buttonWidth = menuWidth * 0.73f;
		float buttonHeight = 0.22f * buttonWidth;
		float gap = buttonHeight * 0.6f;
		// Centres the buttons horizontally on the full screen width.
		float xPos = MainPanel.screenWidth * 0.5f - buttonWidth * 0.5f;
		for (int i = 0; i < buttons.size(); i++) {
			// The cast holds because the constructor fills the list only with AchievementButtons.
			AchievementButton button = (AchievementButton) buttons.get(i);
			// Sizes are set before the position, because AchievementButton places its circle and
			// text from its width and height.
			button.setWidth(buttonWidth);
			button.setHeight(buttonHeight);
			button.setxPos(xPos);
			button.setyPos(i * (gap + buttonHeight));
		}
		// Both dialogs slide in from half a screen width off the left edge, rest at the centre,
		// and leave to half a screen width past the right edge.
		infoBox.setShowPos(MainPanel.screenWidth * 0.5f,
				MainPanel.screenHeight * 0.5f);
		infoBox.setAppearFromPos(MainPanel.screenWidth * -0.5f,
				MainPanel.screenHeight * 0.5f);
		infoBox.setDisappearToPos(MainPanel.screenWidth * 1.5f,
				MainPanel.screenHeight * 0.5f);
		infoBox.setTextSize(menuWidth * 0.07f);
		unlockBox.setShowPos(MainPanel.screenWidth * 0.5f,
				MainPanel.screenHeight * 0.5f);
		unlockBox.setAppearFromPos(MainPanel.screenWidth * -0.5f,
				MainPanel.screenHeight * 0.5f);
		unlockBox.setDisappearToPos(MainPanel.screenWidth * 1.5f,
				MainPanel.screenHeight * 0.5f);
		unlockBox.setTextSize(menuWidth * 0.07f);
		// The flag is set before the dialog starts, so later calls to initialise skip it even if
		// it was never dismissed.
		if (!Stats.hasAchievementInfoBeenShown()) {
			Stats.setHasAchievementInfoBeenShown(true);
			synchronized (messageBoxLock) {
				infoBox.setState(AbstractDialog.State.APPEARING);
			}
		}
		super.initialise();
		MainPanel.setLoading(true);
		// Scrolls to the entry of the selected colour once ScrollScreen's own initialisation has
		// run.
		centreOnButton(selectedIndex + 1);
		MainPanel.setLoading(false);
	}

	@Override
	void setMainColour(int colour) {
		backButton.setUnselectedColour(colour);
		infoBox.setMainColour(colour);
		unlockBox.setMainColour(colour);
	}

	@Override
	void setSecondaryColour(int colour) {
		infoBox.setSecondaryColour(colour);
		unlockBox.setSecondaryColour(colour);
	}

	@Override
	public void processActionDown(MotionEvent e, int pointerIndex) {
		float xVal = e.getX(pointerIndex);
		float yVal = e.getY(pointerIndex);
		// Input is dropped while a dialog slides in or out, and a showing dialog takes the touch
		// before the back button or the list can see it.
		if (isAnimating())
			return;
		synchronized (messageBoxLock) {
			if (infoBox.getState() == AbstractDialog.State.SHOWING) {
				infoBox.processActionDown(xVal, yVal);
				return;
			}
			if (unlockBox.getState() == AbstractDialog.State.SHOWING) {
				unlockBox.processActionDown(xVal, yVal);
				return;
			}
		}
		if (backButton.processActionDown(xVal, yVal))
			return;
		super.processActionDown(e, pointerIndex);
	}

	@Override
	public void processActionMove(MotionEvent e, int pointerIndex) {
		float xVal = e.getX(pointerIndex);
		float yVal = e.getY(pointerIndex);
		if (isAnimating())
			return;
		synchronized (messageBoxLock) {
			if (infoBox.getState() == AbstractDialog.State.SHOWING) {
				infoBox.processActionMove(xVal, yVal);
				return;
			}
			if (unlockBox.getState() == AbstractDialog.State.SHOWING) {
				unlockBox.processActionMove(xVal, yVal);
				return;
			}
		}
		if (backButton.processActionMove(xVal, yVal))
			return;
		super.processActionMove(e, pointerIndex);
	}

	@Override
	public void processActionUp(MotionEvent e, int pointerIndex) {
		float xVal = e.getX(pointerIndex);
		float yVal = e.getY(pointerIndex);
		if (isAnimating())
			return;
		synchronized (messageBoxLock) {
			if (infoBox.getState() == AbstractDialog.State.SHOWING) {
				infoBox.processActionUp(xVal, yVal);
				// An accepted dialog starts its exit animation here, and the OK press is not
				// passed on to the list.
				if (infoBox.getState() == AbstractDialog.State.ACCEPTED) {
					infoBox.setState(AbstractDialog.State.DISAPPEARING);
				}
				return;
			}
			if (unlockBox.getState() == AbstractDialog.State.SHOWING) {
				unlockBox.processActionUp(xVal, yVal);
				if (unlockBox.getState() == AbstractDialog.State.ACCEPTED) {
					unlockBox.setState(AbstractDialog.State.DISAPPEARING);
				}
				return;
			}
		}
		if (backButton.processActionUp(xVal, yVal)) {
			// Only the request is recorded here; the screen change is left to whatever reads
			// requestedAction.
			requestedAction = Action.BACK;
			return;
		}
		super.processActionUp(e, pointerIndex);
	}

	@Override
	public void draw(Canvas canvas) {
		// Dialogs are drawn last so that they cover the list and the back button.
		super.draw(canvas);
		backButton.draw(canvas);
		synchronized (messageBoxLock) {
			infoBox.draw(canvas);
			unlockBox.draw(canvas);
		}
	}

	@Override
	public void updateGameState(int timeDeltaInMilliSecs) {
		synchronized (messageBoxLock) {
			infoBox.update(timeDeltaInMilliSecs);
			unlockBox.update(timeDeltaInMilliSecs);
		}
		super.updateGameState(timeDeltaInMilliSecs);
	}

	public int mainColour(Achievement achievement) {
		return getButton(achievement).getMainColour();
	}

	public int secondaryColour(Achievement achievement) {
		return getButton(achievement).getSecondaryColour();
	}

	/**
	 * Maps each enum value to its button; NONE and any unmatched value fall back to the default
	 * button, which loadStats always marks complete.
	 */
	private AchievementButton getButton(Achievement achievement) {
		switch (achievement) {
		case THEMED3:
			return achieveButton3Complete;
		case THEMED4:
			return achieveButton4Complete;
		case THEMED5:
			return achieveButton5Complete;
		case RANDOM50:
			return achieveButton50Random;
		case RANDOM100:
			return achieveButton100Random;
		case RANDOM200:
			return achieveButton200Random;
		case CHALLENGE10:
			return achieveButton10Challenge;
		case CHALLENGE20:
			return achieveButton20Challenge;
		case CHALLENGE50:
			return achieveButton50Challenge;
		default:
			return defaultColourButton;
		}
	}

	/**
	 * Order matters: completion is updated before the saved index is checked, because that check
	 * reads isComplete. A single random count and a single challenge score each drive all three
	 * buttons of their tier.
	 */
	public void loadStats() {
		defaultColourButton.setComplete(true, tickBitmap);
		int nThemed3 = Stats.getNComplete(3);
		updateAchievement(Achievement.THEMED3, nThemed3);
		int nThemed4 = Stats.getNComplete(4);
		updateAchievement(Achievement.THEMED4, nThemed4);
		int nThemed5 = Stats.getNComplete(5);
		updateAchievement(Achievement.THEMED5, nThemed5);
		int nRandom = Stats.getNRandomComplete();
		updateAchievement(Achievement.RANDOM50, nRandom);
		int challengeScore = Stats.getChallengeScore();
		updateAchievement(Achievement.CHALLENGE10, challengeScore);
		selectedIndex = Stats.getColourIndex();
		// check that this colour is available
		if (selectedIndex >= buttons.size() || selectedIndex < 0
				|| !((AchievementButton) buttons.get(selectedIndex)).isComplete()) {
			selectedIndex = 0;
		}
		selectButton(selectedIndex);

	}

	/**
	 * Updates one achievement group from a count or score. For themed levels the total is the size
	 * of the level list: 7 of 20 done shows 7/20, and 20 or more marks the button complete.
	 * Nothing here sets completion back to false, so a button that is already complete stays
	 * complete, and draw hides its progress text.
	 */
	public void updateAchievement(Achievement achievement, int value) {
		int total;
		switch (achievement) {
		case THEMED3:
			total = Levels.getLevels3().size();
			if (value >= total) {
				achieveButton3Complete.setComplete(true, tickBitmap);
			} else {
				String progressText = "" + value + "/" + total;
				achieveButton3Complete.setProgressText(progressText);
			}
			break;
		case THEMED4:
			total = Levels.getLevels4().size();
			if (value >= total) {
				achieveButton4Complete.setComplete(true, tickBitmap);
			} else {
				String progressText = "" + value + "/" + total;
				achieveButton4Complete.setProgressText(progressText);
			}
			break;
		case THEMED5:
			total = Levels.getLevels5().size();
			if (value >= total) {
				achieveButton5Complete.setComplete(true, tickBitmap);
			} else {
				String progressText = "" + value + "/" + total;
				achieveButton5Complete.setProgressText(progressText);
			}
			break;
		// The three random tiers share one count, so any of these three values updates all of
		// them. Example: 120 completes the 50 and 100 buttons and shows 120/200 on the 200 button.
		case RANDOM50:
		case RANDOM100:
		case RANDOM200:
			if (value >= 200) {
				achieveButton200Random.setComplete(true, tickBitmap);
				achieveButton100Random.setComplete(true, tickBitmap);
				achieveButton50Random.setComplete(true, tickBitmap);
			} else if (value >= 100) {
				String progressText = "" + value + "/" + 200;
				achieveButton200Random.setProgressText(progressText);
				achieveButton100Random.setComplete(true, tickBitmap);
				achieveButton50Random.setComplete(true, tickBitmap);
			} else if (value >= 50) {
				String progressText200 = "" + value + "/" + 200;
				achieveButton200Random.setProgressText(progressText200);
				String progressText100 = "" + value + "/" + 100;
				achieveButton100Random.setProgressText(progressText100);
				achieveButton50Random.setComplete(true, tickBitmap);
			} else {
				String progressText200 = "" + value + "/" + 200;
				achieveButton200Random.setProgressText(progressText200);
				String progressText100 = "" + value + "/" + 100;
				achieveButton100Random.setProgressText(progressText100);
				String progressText50 = "" + value + "/" + 50;
				achieveButton50Random.setProgressText(progressText50);
			}
			break;
		// Same tiering for the challenge score, with thresholds 10, 20 and 50: a score of 15
		// completes the 10 button and shows 15/20 and 15/50.
		case CHALLENGE10:
		case CHALLENGE20:
		case CHALLENGE50:
			if (value >= 50) {
				achieveButton50Challenge.setComplete(true, tickBitmap);
				achieveButton20Challenge.setComplete(true, tickBitmap);
				achieveButton10Challenge.setComplete(true, tickBitmap);
			} else if (value >= 20) {
				String progressText50 = "" + value + "/" + 50;
				achieveButton50Challenge.setProgressText(progressText50);
				achieveButton20Challenge.setComplete(true, tickBitmap);
				achieveButton10Challenge.setComplete(true, tickBitmap);
			} else if (value >= 10) {
				String progressText50 = "" + value + "/" + 50;
				achieveButton50Challenge.setProgressText(progressText50);
				String progressText20 = "" + value + "/" + 20;
				achieveButton20Challenge.setProgressText(progressText20);
				achieveButton10Challenge.setComplete(true, tickBitmap);
			} else {
				String progressText50 = "" + value + "/" + 50;
				achieveButton50Challenge.setProgressText(progressText50);
				String progressText20 = "" + value + "/" + 20;
				achieveButton20Challenge.setProgressText(progressText20);
				String progressText10 = "" + value + "/" + 10;
				achieveButton10Challenge.setProgressText(progressText10);
			}
			break;
		case NONE:
		default:
			// do nothing
			break;

		}
	}

	/**
	 * Out-of-range indices are ignored. A complete button becomes the chosen theme and is left as
	 * the only highlighted one. A locked button leaves the selection unchanged and opens the
	 * unlock dialog instead.
	 */
	public void selectButton(int buttonIndex) {
		if (buttonIndex >= buttons.size() || buttonIndex < 0) {
			return;
		}
		AchievementButton button = (AchievementButton) buttons
				.get(buttonIndex);
		if (button.isComplete()) {
			selectedMainColour = button.getMainColour();
			selectedSecondaryColour = button.getSecondaryColour();
			selectedIndex = buttonIndex;
			button.setSelected(true);
			for (int i = 0; i < buttons.size(); i++) {
				if (i != buttonIndex)
					((AchievementButton) buttons.get(i)).setSelected(false);
			}
		} else {
			synchronized (messageBoxLock) {
				unlockBox.setState(AbstractDialog.State.APPEARING);
			}
		}
	}

	public int getSelectedMainColour() {
		return selectedMainColour;
	}

	public int getSelectedSecondaryColour() {
		return selectedSecondaryColour;
	}

	/**
	 * True while either dialog is moving; the touch handlers use it to ignore input during an
	 * animation.
	 */
	private boolean isAnimating() {
		synchronized (messageBoxLock) {
			if (infoBox.isAnimating())
				return true;
			if (unlockBox.isAnimating())
				return true;
			return false;
		}
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Starts the exit of whichever dialog is showing, checking the info box first, and returns
	 * false when neither is showing.
	 */
	public boolean closeMessageBoxes() {
		synchronized (messageBoxLock) {
			if (infoBox.getState() == AbstractDialog.State.SHOWING) {
				infoBox.setState(AbstractDialog.State.DISAPPEARING);
				return true;
			} else if (unlockBox.getState() == AbstractDialog.State.SHOWING) {
				unlockBox.setState(AbstractDialog.State.DISAPPEARING);
				return true;
			}
		}
		return false;
	}
}
