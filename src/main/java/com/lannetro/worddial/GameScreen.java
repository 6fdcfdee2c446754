/*
 * Runs a themed word level on top of AbstractGameScreen, adding a hint word, a gem-priced hint
 * button and three sliding dialogs: an offer to watch an advert, an advert-failure notice and a
 * gem notice. Hint requests become actions in updateGameState, which pays with gems when the count
 * allows and otherwise opens the advert offer. The answer to that offer, handled in
 * processActionUp, either asks the activity for a reward video or swaps to another dialog. Update,
 * draw and the touch handlers share the dialogs under msgBoxLock. setnLetters must come before
 * initialise(Level), which reads nLetters for layout and for the Stats category, and completion
 * writes progress to Stats and achievements.
 */
package com.lannetro.worddial;

import android.graphics.Canvas;

public class GameScreen extends AbstractGameScreen {


	
	/**
	 * Set through setFreeHintRequest and consumed by the next updateGameState; both sides go
	 * through freeHintLock.
	 */
	private boolean freeHintRequest = false;
	private Object freeHintLock = new Object();
	/**
	 * True when Stats already records this level as complete at load time; the hint is then free
	 * and completing it again does not count.
	 */
	private boolean isAlreadyCompleted = false;
	private HintWord hintWord = new HintWord();
	/**
	 * Stays -1 until initialise(Level); only positive numbers read or write Stats.
	 */
	private int levelNumber = -1;
	/**
	 * Held by update, draw, isAnimating, the touch handlers and closeMessageBoxes while they touch
	 * the three dialogs.
	 */
	private Object msgBoxLock = new Object();
	private MessageBoxTwoButtons adMessageBox = new MessageBoxTwoButtons("Show advert|for free hint?", "Yes", "No");
	private MessageBoxOneButton adFailMessageBox = new MessageBoxOneButton("Unable to load ad||check connection|and try again later.","OK");
	private GemMessageBox gemMessageBox = new GemMessageBox("Earn", "by playing", "random mode");
	private int nLetters = 4;
	/**
	 * Set once the completed count for this letter count reaches the number of levels in that
	 * category.
	 */
	private boolean allLevelsComplete = false;
	
	public GameScreen(MainActivity activity){
		super(activity);
		
		gemMessageBox.setTypeFace(MainPanel.typeface);
		adFailMessageBox.setTypeFace(MainPanel.typeface);
	}

	@Override
	protected void showExtraHelp(){

	}

	@Override
	public void updateGameState(int elapsedTimeMillis){
		super.updateGameState(elapsedTimeMillis);
		
		// A free hint wins over a paid one in the same frame; a pending paid request is not
		// cleared, so it waits for the next update.
		if(isFreeHintRequest()){
			displayHint();
			setFreeHintRequest(false);
		}
		else if(isHintRequest()){
			// Example: 120 gems and a cost of 50 show the hint and leave 70; with 30 gems the
			// request is dropped and the advert offer slides in instead. Replayed levels set the
			// cost to 0.
			if(GemCount.getCount() >= hintButton.getGemCost()){
				displayHint();
				setHintRequest(false);
				GemCount.setCount(GemCount.getCount() - hintButton.getGemCost());
			} else{
				setHintRequest(false);
				synchronized(msgBoxLock){
					adMessageBox.setState(AbstractDialog.State.APPEARING);
				}
			}
		}
		
		synchronized(msgBoxLock){
			gemMessageBox.update(elapsedTimeMillis);
			adMessageBox.update(elapsedTimeMillis);
			adFailMessageBox.update(elapsedTimeMillis);
		}
	}

	@Override
	protected void performCompleteActions(){
		// The hint word is revealed on completion whether or not it was bought.
		hintWord.setVisible(true);
		
		if(levelNumber > 0){
			// Recorded on every completion, but the counting and achievement steps below run only
			// the first time.
			Stats.setLevelComplete(levelNumber, nLetters, true);
			if(!isAlreadyCompleted){
				// Clears the saved hint flag for this category so that initialise does not show
				// the next level's hint as already bought.
				Stats.setHintStatus(nLetters, false);
				
				// Example: 9 stored completions give 10; if Levels.nLevels(nLetters) is 10 this
				// was the last level and the achievement unlocks, otherwise the next level is
				// requested.
				int completeLevelsThisCat = Stats.getNComplete(nLetters) + 1;
				Stats.setNComplete(nLetters, completeLevelsThisCat);
				
				// Achievements:
				
				setAchievementProgress(completeLevelsThisCat);
				
				// Letter counts other than 3, 4 and 5 map to Achievement.NONE.
				switch(nLetters){
				case 3:
					
					setUpdateAchievement(AchievementScreen.Achievement.THEMED3);
					break;
				case 4:
					setUpdateAchievement(AchievementScreen.Achievement.THEMED4);
					break;
				case 5:
					setUpdateAchievement(AchievementScreen.Achievement.THEMED5);
					break;
				default:
					setUpdateAchievement(AchievementScreen.Achievement.NONE);
				}
						
				
				if(completeLevelsThisCat == Levels.nLevels(nLetters)){
					
					switch(nLetters){
					case 3:
						setUnlockedAchievement(AchievementScreen.Achievement.THEMED3);
						break;
					case 4:
						setUnlockedAchievement(AchievementScreen.Achievement.THEMED4);
						break;
					case 5:
						setUnlockedAchievement(AchievementScreen.Achievement.THEMED5);
						break;
					default:
						setUnlockedAchievement(AchievementScreen.Achievement.NONE);
					}
					
					allLevelsComplete = true; 
				}else{
					// No unlock is requested after the last level of the category.
					setRequestedAction(Action.UNLOCK_LEVEL);
				}
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// The hint word draws over the base screen, and the dialogs draw last so they sit above
		// everything.
		hintWord.draw(canvas);
		synchronized(msgBoxLock){
			adMessageBox.draw(canvas);
			adFailMessageBox.draw(canvas);
			gemMessageBox.draw(canvas);
		}
	}
	
	
	@Override
	protected boolean isAnimating(){
		
		synchronized(msgBoxLock){
			// Any dialog that is sliding makes the whole screen report animating, and the touch
			// handlers use that to ignore input.
			if(adMessageBox.isAnimating())
				return true;
			if(adFailMessageBox.isAnimating())
				return true;
			if(gemMessageBox.isAnimating())
				return true;
		}
		
		return(super.isAnimating());
	}

	@Override
	public void processActionDown(float x, float y) {
		if(isAnimating())
			return;
		
		// Only the first dialog found SHOWING receives the touch; the base screen sees it only
		// when none is showing.
		synchronized (msgBoxLock) {
			if(adMessageBox.getState() == AbstractDialog.State.SHOWING){
				adMessageBox.processActionDown(x, y);
				return;
			}
			if(adFailMessageBox.getState() == AbstractDialog.State.SHOWING){
				adFailMessageBox.processActionDown(x, y);
				return;
			}
			if(gemMessageBox.getState() == AbstractDialog.State.SHOWING){
				gemMessageBox.processActionDown(x, y);
				return;
			}
		}
		
		if(super.processDown(x, y)){
			return;
		}
	}

	@Override
	public void processActionMove(float x, float y) {
		if(isAnimating())
			return;
		
		synchronized (msgBoxLock) {
			if(adMessageBox.getState() == AbstractDialog.State.SHOWING){
				adMessageBox.processActionMove(x, y);
				return;
			}
			if(adFailMessageBox.getState() == AbstractDialog.State.SHOWING){
				adFailMessageBox.processActionMove(x, y);
				return;
			}
			if(gemMessageBox.getState() == AbstractDialog.State.SHOWING){
				gemMessageBox.processActionMove(x, y);
				return;
			}
		}
		
		if(super.processMove(x, y)){
			return;
		}
	}

	@Override
	public void processActionUp(float x, float y) {
		if(isAnimating())
			return;
		
		synchronized (msgBoxLock) {
			if(adMessageBox.getState() == AbstractDialog.State.SHOWING){
				adMessageBox.processActionUp(x, y);
				
				// Declining the advert replaces its dialog with the gem notice.
				if(adMessageBox.getState() == AbstractDialog.State.REJECTED){
					adMessageBox.setState(AbstractDialog.State.DISAPPEARING);
					gemMessageBox.setState(AbstractDialog.State.APPEARING);
				}
				else if(adMessageBox.getState() == AbstractDialog.State.ACCEPTED){
					// When the activity reports it cannot show a video, the failure notice
					// replaces the offer; otherwise the offer is hidden at once with no slide-out.
					if(!activity.showRewardVideo()){
						adMessageBox.setState(AbstractDialog.State.DISAPPEARING);
						adFailMessageBox.setState(AbstractDialog.State.APPEARING);
					} else {
						adMessageBox.setState(AbstractDialog.State.HIDDEN);
					}
					
				}
				return;
			}
			if(gemMessageBox.getState() == AbstractDialog.State.SHOWING){
				gemMessageBox.processActionUp(x, y);
				if(gemMessageBox.getState() == AbstractDialog.State.ACCEPTED){
					gemMessageBox.setState(AbstractDialog.State.DISAPPEARING);
				}
				return;
			}
			if(adFailMessageBox.getState() == AbstractDialog.State.SHOWING){
				adFailMessageBox.processActionUp(x, y);
				if(adFailMessageBox.getState() == AbstractDialog.State.ACCEPTED){
					adFailMessageBox.setState(AbstractDialog.State.DISAPPEARING);
				}
				return;
			}
		}
		
		if(super.processUp(x, y)){
			return;
		}
	}

	@Override
	public void initialise() {

	}

	@Override
	public void initialise(Level newlevel) {
		float boxWidth = MainPanel.screenWidth - 2*MainPanel.horizontalMargin;
		float boxHeight = MainPanel.screenHeight - 2*MainPanel.verticalMargin;
		
		// Three-letter levels pass an extra size of 0.38 of the box width to the parent.
		if(nLetters == 3)
			super.initialise(newlevel, boxWidth * 0.38f);
		else
			super.initialise(newlevel);
		
		MainPanel.setLoading(true);
		
		// Example: a screen width of 1080 and a horizontal margin of 40 give a box width of 1000,
		// a hint text size of 125 and a maximum hint width of 900.
		HintWord.setDefaultTextSize(boxWidth / 8);
		hintWord.setMaxWidth(0.9f * boxWidth);
		hintWord.setText(newlevel.hint);
		// The hint starts hidden and is revealed by a hint request or by completing the level.
		hintWord.setVisible(false);
		hintWord.setxPos(0.5f * MainPanel.screenWidth);
		hintWord.setyPos(MainPanel.verticalMargin + 0.15f * boxHeight);

		levelNumber = newlevel.getNumber();
		if(levelNumber > 0){
			isAlreadyCompleted = Stats.isLevelComplete(levelNumber, nLetters);
			// Replayed levels get a free hint. On a first play, a hint already bought in this
			// category is shown straight away with the button hidden; otherwise the hint costs 50
			// gems.
			if(isAlreadyCompleted){
				hintButton.setGemCost(0);
			} else {
				if(Stats.getHintStatus(nLetters)){
					hintWord.setVisible(true);
					hintButton.setVisible(false);
				}else{
					hintButton.setGemCost(50);
				}
			}
		}
		
		MainPanel.setLoading(false);

	}
	
	@Override
	protected void initialiseExtraMessageBoxes() {
		float boxWidth = MainPanel.screenWidth - 2*MainPanel.horizontalMargin;
		
		// Each dialog enters from half a screen off the left edge, rests at the screen centre and
		// leaves half a screen past the right edge.
		gemMessageBox.setShowPos(0.5f * MainPanel.screenWidth, 0.5f * MainPanel.screenHeight);
		gemMessageBox.setAppearFromPos(-0.5f * MainPanel.screenWidth, 0.5f * MainPanel.screenHeight);
		gemMessageBox.setDisappearToPos(1.5f * MainPanel.screenWidth, 0.5f * MainPanel.screenHeight);
		gemMessageBox.setTextSize(boxWidth * 0.07f);
		
		adMessageBox.setShowPos(0.5f * MainPanel.screenWidth, 0.5f * MainPanel.screenHeight);
		adMessageBox.setAppearFromPos(-0.5f * MainPanel.screenWidth, 0.5f * MainPanel.screenHeight);
		adMessageBox.setDisappearToPos(1.5f * MainPanel.screenWidth, 0.5f * MainPanel.screenHeight);
		adMessageBox.setTextSize(boxWidth * 0.07f);
		
		adFailMessageBox.setShowPos(0.5f * MainPanel.screenWidth, 0.5f * MainPanel.screenHeight);
		adFailMessageBox.setAppearFromPos(-0.5f * MainPanel.screenWidth, 0.5f * MainPanel.screenHeight);
		adFailMessageBox.setDisappearToPos(1.5f * MainPanel.screenWidth, 0.5f * MainPanel.screenHeight);
		adFailMessageBox.setTextSize(boxWidth * 0.07f);
		
	}

	// can only close one at a time...
	// if this changes: return an array list of booleans.
	@Override
	public boolean closeMessageBoxes(){
		// The parent's message boxes close first; here the order is advert offer, then gem notice,
		// then failure notice.
		if(super.closeMessageBoxes())
			return true;
		
		synchronized (msgBoxLock) {
			if(adMessageBox.getState() == AbstractDialog.State.SHOWING){
				adMessageBox.setState(AbstractDialog.State.DISAPPEARING);
				return true;
			}
			
			if(gemMessageBox.getState() == AbstractDialog.State.SHOWING){
				gemMessageBox.setState(AbstractDialog.State.DISAPPEARING);
				return true;
			}
			
			if(adFailMessageBox.getState() == AbstractDialog.State.SHOWING){
				adFailMessageBox.setState(AbstractDialog.State.DISAPPEARING);
				return true;
			}
		}
		
		return false;
	}
	
	private void displayHint(){
		// The button is hidden even when the hint text is empty and nothing is revealed.
		hintButton.setVisible(false);
		if(hintWord.text().length() > 0){
			SoundEffects.playHintSound();
			hintWord.setVisible(true);
			// The bought hint is saved only for unfinished levels, so initialise can show it again
			// when the level is reopened.
			if(!isAlreadyCompleted){
					Stats.setHintStatus(nLetters, true);
			}
		} 

	}


	public int getLevelNumber() {
		return levelNumber;
	}

	public int getnLetters() {
		return nLetters;
	}

	public void setnLetters(int nLetters) {
		this.nLetters = nLetters;
	}

	public boolean isFreeHintRequest() {
		synchronized(freeHintLock){
			return freeHintRequest;
		}
	}

	public void setFreeHintRequest(boolean freeHintRequest) {
		synchronized(freeHintLock){
			this.freeHintRequest = freeHintRequest;
		}
	}

	@Override
	void setMainColourOfExtraItems(int colour) {
		adMessageBox.setMainColour(colour);
		adFailMessageBox.setMainColour(colour);
		gemMessageBox.setMainColour(colour);
	}

	@Override
	void setSecondaryColourOfExtraItems(int colour) {
		adMessageBox.setSecondaryColour(colour);
		adFailMessageBox.setSecondaryColour(colour);
		gemMessageBox.setSecondaryColour(colour);
	}

	public boolean isAllLevelsComplete() {
		return allLevelsComplete;
	}

	public void setAllLevelsComplete(boolean allLevelsComplete) {
		this.allLevelsComplete = allLevelsComplete;
	}

}
