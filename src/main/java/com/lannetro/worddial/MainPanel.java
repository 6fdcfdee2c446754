/*
 * Runs the whole game on one SurfaceView. The constructor shows a loading screen and starts a
 * LoadingThread with this panel; load() then reads words, levels and stats and builds every other
 * screen, and clears the shared isLoading flag when done. updateGameState works as a screen state
 * machine: it polls the current screen's requested action, swaps currentScreen, and passes
 * achievement progress and unlocks to the achievement screen and a sliding banner. surfaceCreated
 * and surfaceDestroyed start and join a MainThread built from the holder and this panel. Static
 * margins and transformX/transformY map 0..1 coordinates into a centred 9:16 play area.
 */
package com.lannetro.worddial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Calendar;

public class MainPanel extends SurfaceView implements SurfaceHolder.Callback {

	
	private final String TAG = MainPanel.class.getSimpleName();
	
	/**
	 * Width-to-height ratio of the portrait play area; surfaceChanged pads the longer side of the
	 * screen so this ratio is kept.
	 */
	public static final float targetRatio = 9.0F / 16.0F;
	public static final String prefsName = "myPrefs";
	
	/**
	 * Static so other classes can read the layout and typeface without holding the panel; every
	 * value is set in surfaceChanged, and typeface in the constructor.
	 */
	public static float screenWidth, screenHeight;
	public static Typeface typeface;
	public static float cornerRadius;
	public static float horizontalMargin, verticalMargin;
	
	/**
	 * True between surfaceCreated and surfaceDestroyed; resume() starts a thread only while this
	 * holds.
	 */
	private boolean isSurface;
	private GameScreen gameScreen;
	private MenuScreen menuScreen;
	private LoadingScreen loadingScreen;
	private LevelScreen levelScreen3, levelScreen4, levelScreen5;
	private EndlessGameScreen endlessGameScreen;
	private TimedGameScreen timedGameScreen;
	private AchievementScreen achievementScreen;
	private AbstractScreen currentScreen;
	private MainThread thread;
	private MainActivity activity;
	private MessageBox achievementUnlockedBox;
	/**
	 * Banner timing in the same units as delta: SHOWING lasts until the accumulated delta reaches
	 * the duration, then the banner slides out.
	 */
	private float achievementPauseDuration, achievementPauseElapsed;
	/**
	 * Written by the loading thread and read by the touch and update paths, so every access goes
	 * through isLoadingLock.
	 */
	private static boolean isLoading;
	private static Object isLoadingLock = new Object();
	private static MusicPlayer musicPlayer = null;
	/**
	 * Set at the end of load() and cleared when back is pressed on the menu; playMusic() does
	 * nothing while it is false.
	 */
	private static boolean isAlreadyLoaded = false;
	
	public MainPanel(MainActivity activity) {
		super(activity);
		
		isSurface = false;
		achievementUnlockedBox = new MessageBox("Achievement unlocked!");
		
		achievementPauseDuration = 2500;
		achievementPauseElapsed = 0;
		
		// set initial loading state
		synchronized(isLoadingLock) {
			isLoading = true;
		}
		
		this.activity = activity;
		
	    // adding the callback (this) to the surface holder to intercept events
	    getHolder().addCallback(this);
	    
	    // make the panel focusable so it can handle events
	    setFocusable(true);
		
	    // Loaded here, not in load(), because load() hands this static typeface to the drawing
	    // classes.
	    typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/ADAM_CG_PRO.otf");
	    
	    // The saved stats are opened here, before onStart has SoundEffects read the sound switch
	    // from them; the loading thread would open them too late for that.
	    Stats.setPrefs(activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE));
	    
		loadingScreen = new LoadingScreen(activity);
	    // The loading screen is the only screen built on this thread; every other screen field
	    // stays null until load() runs.
	    currentScreen = loadingScreen;
	    LoadingThread loadingThread = new LoadingThread(this);
	    loadingThread.start();
	}
	
	/**
	 * Called on the loading thread; the order matters because level screens and colours need the
	 * word and level data and the built screens, and isLoading is cleared only at the end, which
	 * lets updateGameState leave the loading screen.
	 */
	public void load() {
		// set loading state
		synchronized(isLoadingLock) {
			isLoading = true;
		}
		
		achievementUnlockedBox.setUseFadePaint(false);
		
		SpellChecker.loadWords(getResources());
		WordList.loadWords(getResources());
		Levels.loadLevels(getResources());
		
		Donut.setTypeface(typeface);
		LevelButton.setTypeface(typeface);
		HintButton.setTypeface(typeface);
		HintWord.setTypeface(typeface);
		GemCount.setTypeFace(typeface);
		achievementUnlockedBox.setTypeFace(typeface);

		GemCount.loadStats();
		
		gameScreen = new GameScreen(activity);
		menuScreen = new MenuScreen(activity);
		levelScreen3 = new LevelScreen(activity);
		levelScreen4 = new LevelScreen(activity);
		levelScreen5 = new LevelScreen(activity);
		endlessGameScreen = new EndlessGameScreen(activity);
		timedGameScreen = new TimedGameScreen(activity);
		achievementScreen = new AchievementScreen(activity);

		levelScreen3.setnLetters(3);
		levelScreen3.loadLevels();
		
		levelScreen4.setnLetters(4);
		levelScreen4.loadLevels();
		
		levelScreen5.setnLetters(5);
		levelScreen5.loadLevels();
		
		menuScreen.loadStats();

		achievementScreen.loadStats();
		
		// setMainColour and setSecondaryColour need every screen field set, which the lines above
		// do.
		setMainColour(achievementScreen.getSelectedMainColour());
		setSecondaryColour(achievementScreen.getSelectedSecondaryColour());
		
		Calendar today = Calendar.getInstance();
		
		int year = today.get(Calendar.YEAR);
		int day = today.get(Calendar.DAY_OF_YEAR);
		
		// The stored day is read before it is overwritten, so the comparison below is against the
		// previous launch.
		int lastYear = Stats.getLastOpenedYear();
		int lastDay = Stats.getLastOpenedDayOfYear();
		
		Stats.setLastOpenedYear(year);
		Stats.setLastOpenedDayOfYear(day);
		
		// A reward is due once per new day: a later year always pays, even when its day number is
		// smaller (day 5 of a later year against day 300), and within the same year only a greater
		// day pays.
		if (year > lastYear) {
			menuScreen.giveDailyReward();
		} else if (year == lastYear) {
			if (day > lastDay) {
				menuScreen.giveDailyReward();
			}
		}
		
		// Created before isLoading is cleared, so updateGameState can call play() on it without a
		// null check.
		musicPlayer = new MusicPlayer(activity);
		
		try {
			// Holds the loading screen for an extra 5000 ms after the work is done; an
			// interruption only prints the trace and loading goes on.
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// reset loading state
		synchronized(isLoadingLock) {
			isLoading = false;
		}
		
		isAlreadyLoaded = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Example: 1440x1920 has ratio 0.75 above 0.5625, so horizontalMargin = (1440 -
		// 0.5625*1920)*0.5 = 180; 1080x2400 has ratio 0.45 below it, so verticalMargin = (2400 -
		// 1080/0.5625)*0.5 = 240; 1080x1920 gets no margins.
		screenWidth = getMeasuredWidth();
		screenHeight = getMeasuredHeight();
		
		// Reset first so a margin left from an earlier size cannot survive a change to an exact
		// 9:16 surface.
		verticalMargin = 0;
		horizontalMargin = 0;
		
		if (screenWidth / screenHeight > targetRatio) {
			horizontalMargin = (screenWidth - targetRatio * screenHeight) * 0.5F;
		} else if (screenWidth / screenHeight < targetRatio) {
			verticalMargin = (screenHeight - screenWidth / targetRatio) * 0.5F;
		}
		
		// Only the menu and loading screens rebuild their layout here; other screens keep what
		// they computed when they were opened.
		if (currentScreen == menuScreen) {
			menuScreen.initialise();
		} else if (currentScreen == loadingScreen) {
			loadingScreen.initialise();
		}
		
		// Both coordinates scale with the play-area width; for a 1080-wide area with no margins
		// the count sits at (972, 108) with size 108.
		GemCount.setPos(horizontalMargin + 0.9F * (screenWidth - 2 * horizontalMargin), verticalMargin + 0.1F * (screenWidth - 2 * horizontalMargin));
		GemCount.setSize(0.1F * (screenWidth - 2 * horizontalMargin));
		
		cornerRadius = (screenWidth - 2 * horizontalMargin) * 0.015F;
	
		achievementUnlockedBox.setTextSize(0.06F * (screenWidth - 2 * horizontalMargin));
		
		// The banner rests centred, slides in from half a screen width off the left edge and
		// leaves to the same distance past the right edge.
		achievementUnlockedBox.setShowPos(0.5F * screenWidth, achievementUnlockedBox.bgHeight + verticalMargin);
		achievementUnlockedBox.setAppearFromPos(-0.5F * screenWidth, achievementUnlockedBox.bgHeight + verticalMargin);
		achievementUnlockedBox.setDisappearToPos(1.5F * screenWidth, achievementUnlockedBox.bgHeight + verticalMargin);
		
		achievementUnlockedBox.setAnimationDuration(350);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		isSurface = true;
	    start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	    isSurface = false;
	    stop();
	}
	
	/**
	 * Returns true while loading to swallow the event; otherwise only pointer id 0 is forwarded,
	 * and down events are consumed while up and move events also reach the base class.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// ignore touch events if loading
		synchronized(isLoadingLock) {
			if (isLoading) return true;
		}
		
		float x, y;
		int index, id;
		
		// get touched index
		index = event.getActionIndex();
		
		// getActionIndex gives the pointer whose change caused this event; for ACTION_MOVE it is
		// 0, so moves are reported for the first pointer.
		if (index >= 0) {
			// get x and y coordinates of touched point
			x = event.getX(index);
			y = event.getY(index);
			
			// get this point's id
			id = event.getPointerId(index);
			
			// Second and later fingers are ignored, so each screen only ever sees one touch
			// stream.
			if (id == 0) {
				if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
					// send to current screen
					currentScreen.processActionDown(event, index);
					return true;
				} else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
					// send to current screen
					currentScreen.processActionDown(event, index);
					return true;
				} else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
					// send to current screen
					currentScreen.processActionUp(event, index);
				}
				if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
					// send to current screen
					currentScreen.processActionMove(event, index);
				} 
				if (event.getActionMasked() == MotionEvent.ACTION_UP) {
					// send to current screen
					currentScreen.processActionUp(event, index);
				}
				
			} // if id == 0
		} // if index valid
		return super.onTouchEvent(event);
	}

	/**
	 * Clears the running flag, then waits for the thread to end, retrying the join after each
	 * interruption so the surface is never released while the thread still runs.
	 */
	public void stop() {
		if (thread != null) {
		    boolean retry = true;
		    thread.setRunning(false);
		    while (retry) {
		        try {
		            thread.join();
		            retry = false;
		        } catch (InterruptedException e) {
		           
		        }  
		    }
		}
		
		// The timed game is paused whenever the drawing thread stops, so its clock does not run
		// while hidden.
		if (currentScreen == timedGameScreen) {
			timedGameScreen.pause();
		}
	}
	
	/**
	 * Starts a thread only when a surface exists and no thread is running, which keeps two loop
	 * threads from drawing at once.
	 */
	public void resume() {
		if (isSurface) {
			if (thread == null) {
				start();
			} else if (!thread.isRunning()) {
				start();
			}
		}
	}
	
	/**
	 * Always builds a new MainThread, since a Java Thread cannot be started twice after stop()
	 * joined the old one.
	 */
	public void start() {
		thread = new MainThread(getHolder(), this);
	    thread.setRunning(true);
	    thread.start();
	    
	    // Mirrors stop(): the surface can arrive before load() has built the timed screen.
	    if (currentScreen == timedGameScreen) {
	    	timedGameScreen.resume();
	    }
	}
	

	/**
	 * Returns true only when the menu is showing with no dialog open; every other case handles
	 * back inside the game and returns false, and the loading screen ignores it.
	 */
	public boolean backPressed() {
		if (currentScreen == loadingScreen) {
			return false;
		} else if (currentScreen == gameScreen) {
			// An open message box is closed first; a second press then returns to the menu.
			if (gameScreen.closeMessageBoxes()) {
				return false;
			} else {
				currentScreen = menuScreen;
				menuScreen.initialise();
				menuScreen.loadStats();
				// The completion message is shown once, and the flag is cleared so it is not shown
				// on the next return.
				if (gameScreen.isAllLevelsComplete()) {
					gameScreen.setAllLevelsComplete(false);
					menuScreen.congratulate(gameScreen.getnLetters());
				}
				return false;
			}
		} else if (currentScreen == levelScreen3) {
			currentScreen = menuScreen;
			menuScreen.initialise();
			menuScreen.loadStats();
			return false;
		} else if (currentScreen == levelScreen4) {
			currentScreen = menuScreen;
			menuScreen.initialise();
			menuScreen.loadStats();
			return false;
		} else if (currentScreen == levelScreen5) {
			currentScreen = menuScreen;
			menuScreen.initialise();
			menuScreen.loadStats();
			return false;
		} else if (currentScreen == menuScreen) {
			if (menuScreen.closeDialogs()) {
				return false;
			} else {
				// Cleared so that a later playMusic() call does nothing until load() has run
				// again.
				isAlreadyLoaded = false;
				return true;
			}
		} else if (currentScreen == endlessGameScreen) {
			if (endlessGameScreen.closeMessageBoxes()) {
				return false;
			} else {
				currentScreen = menuScreen;
				menuScreen.initialise();
				menuScreen.loadStats();
				return false;
			}
		} else if (currentScreen == timedGameScreen) {
			if (timedGameScreen.closeMessageBoxes()) {
				return false;
			} else {
				currentScreen = menuScreen;
				menuScreen.initialise();
				menuScreen.loadStats();
				return false;
			}
		} else if (currentScreen == achievementScreen) {
			if (achievementScreen.closeMessageBoxes()) {
				return false;
			} else {
				currentScreen = menuScreen;
				menuScreen.initialise();
				menuScreen.loadStats();
				return false;
			}
		}
		
		return false;
	}
	
	/**
	 * Runs a screen's transition before its own update, so a screen entered this tick also gets
	 * this tick's update.
	 */
	public void updateGameState(int delta) {
		
		if (currentScreen == loadingScreen) {
			// advance the loading screen
			loadingScreen.updateGameState(delta);
			
			// Read under the lock because load() clears the flag from the loading thread.
			synchronized(isLoadingLock) {
				if (!isLoading) {
					// if done, continue to menu
					currentScreen = menuScreen;
					menuScreen.initialise();
					musicPlayer.play();
				}
			}
		} else if (currentScreen == menuScreen) {
			
			// The menu reports one action per tick; each case switches to the matching screen and
			// initialises it before first use.
			switch (menuScreen.getRequestedAction()) {
			case OPEN_LEVELS3:
				currentScreen = levelScreen3;
				levelScreen3.initialise();
				break;
			case OPEN_LEVELS4:
				currentScreen = levelScreen4;
				levelScreen4.initialise();
				break;
			case OPEN_LEVELS5:
				currentScreen = levelScreen5;
				levelScreen5.initialise();
				break;
			case OPEN_ACHIEVEMENTS:
				currentScreen = achievementScreen;
				achievementScreen.initialise();
				break;
			case START_TIMED:
				currentScreen = timedGameScreen;
				timedGameScreen.initialise();
				break;
			case START_RANDOM:
				currentScreen = endlessGameScreen;
				endlessGameScreen.initialise();
				break;
			default:
				break;
			
			}
			
		} else if (currentScreen == achievementScreen) {

			switch (achievementScreen.getRequestedAction()) {
			case BACK:
				currentScreen = menuScreen;
				menuScreen.initialise();
				menuScreen.loadStats();
				// falls through to re-apply the selected colours
			case OPEN_LEVEL:
				// Level numbers are 1-based, so one is subtracted for the button index; the choice
				// is then saved and pushed to every screen.
				achievementScreen.selectButton(achievementScreen.getSelectedLevelNumber() - 1);
				Stats.setColourIndex(achievementScreen.getSelectedIndex());
				setMainColour(achievementScreen.getSelectedMainColour());
				setSecondaryColour(achievementScreen.getSelectedSecondaryColour());
				break;
			default:
				break;
			
			}
			
		} else if (currentScreen == levelScreen3) {

			switch (levelScreen3.getRequestedAction()) {
			case OPEN_LEVEL:
				currentScreen = gameScreen;
				gameScreen.setnLetters(3);
				// The selected level number is 1-based, so the level list is indexed with one
				// less.
				gameScreen.initialise(Levels.getLevel3(levelScreen3.getSelectedLevelNumber() - 1));
				break;
			case BACK:
				currentScreen = menuScreen;
				menuScreen.initialise();
				menuScreen.loadStats();
				break;
			default:
				break;
			
			}

		} else if (currentScreen == levelScreen4) {

			switch (levelScreen4.getRequestedAction()) {
			case OPEN_LEVEL:
				currentScreen = gameScreen;
				gameScreen.setnLetters(4);
				gameScreen.initialise(Levels.getLevel4(levelScreen4.getSelectedLevelNumber() - 1));
				break;
			case BACK:
				currentScreen = menuScreen;
				menuScreen.initialise();
				menuScreen.loadStats();
				break;
			default:
				break;
			
			}

		} else if (currentScreen == levelScreen5) {

			switch (levelScreen5.getRequestedAction()) {
			case OPEN_LEVEL:
				currentScreen = gameScreen;
				gameScreen.setnLetters(5);
				gameScreen.initialise(Levels.getLevel5(levelScreen5.getSelectedLevelNumber() - 1));
				break;
			case BACK:
				currentScreen = menuScreen;
				menuScreen.initialise();
				menuScreen.loadStats();
				break;
			default:
				break;
			
			}

		} else if (currentScreen == gameScreen) {

			// Progress is relayed and the flag reset to NONE so each report reaches the
			// achievement screen only once; the endless and timed branches below do the same.
			if (gameScreen.getUpdateAchievement() != AchievementScreen.Achievement.NONE) {
				achievementScreen.updateAchievement(gameScreen.getUpdateAchievement(), gameScreen.getAchievementProgress());
				gameScreen.setUpdateAchievement(AchievementScreen.Achievement.NONE);
			}
			
			if (gameScreen.getUnlockedAchievement() != AchievementScreen.Achievement.NONE) {
				unlockAchievement(gameScreen.getUnlockedAchievement());
				gameScreen.setUnlockedAchievement(AchievementScreen.Achievement.NONE);
			}

			switch (gameScreen.getRequestedAction()) {
			case BACK:
				// BACK and NEXT_LEVEL are handled the same way: after the last level the menu
				// congratulates the player, otherwise the level screen for the same word length
				// comes back without being reinitialised.
				if (gameScreen.isAllLevelsComplete()) {
					gameScreen.setAllLevelsComplete(false);
					currentScreen = menuScreen;
					menuScreen.initialise();
					menuScreen.loadStats();
					menuScreen.congratulate(gameScreen.getnLetters());
				} else {
					if (gameScreen.getnLetters() == 3) {
						currentScreen = levelScreen3;
					} else if (gameScreen.getnLetters() == 4) {
						currentScreen = levelScreen4;
					} else if (gameScreen.getnLetters() == 5) {
						currentScreen = levelScreen5;
					}
				}
				break;
			case NEXT_LEVEL:
				if (gameScreen.isAllLevelsComplete()) {
					gameScreen.setAllLevelsComplete(false);
					currentScreen = menuScreen;
					menuScreen.initialise();
					menuScreen.loadStats();
					menuScreen.congratulate(gameScreen.getnLetters());
				} else {
					if (gameScreen.getnLetters() == 3) {
						currentScreen = levelScreen3;
					} else if (gameScreen.getnLetters() == 4) {
						currentScreen = levelScreen4;
					} else if (gameScreen.getnLetters() == 5) {
						currentScreen = levelScreen5;
					}
				}
				break;
			case UNLOCK_LEVEL:
				if (gameScreen.getnLetters() == 3) {
					// Unlocks the level after the one just played, counted in the game screen's
					// level numbering.
					levelScreen3.unlockLevel(gameScreen.getLevelNumber() + 1);
				} else if (gameScreen.getnLetters() == 4) {
					levelScreen4.unlockLevel(gameScreen.getLevelNumber() + 1);
				} else if (gameScreen.getnLetters() == 5) {
					levelScreen5.unlockLevel(gameScreen.getLevelNumber() + 1);
				}
				break;
			default:
				break;
			
			}

		} else if (currentScreen == endlessGameScreen) {

			if (endlessGameScreen.getUpdateAchievement() != AchievementScreen.Achievement.NONE) {
				achievementScreen.updateAchievement(endlessGameScreen.getUpdateAchievement(), endlessGameScreen.getAchievementProgress());
				endlessGameScreen.setUpdateAchievement(AchievementScreen.Achievement.NONE);
			}
			
			if (endlessGameScreen.getUnlockedAchievement() != AchievementScreen.Achievement.NONE) {
				unlockAchievement(endlessGameScreen.getUnlockedAchievement());
				endlessGameScreen.setUnlockedAchievement(AchievementScreen.Achievement.NONE);
			}

			switch (endlessGameScreen.getRequestedAction()) {
			case NEXT_LEVEL:
				endlessGameScreen.setRequestedAction(AbstractGameScreen.Action.NEXT_LEVEL);
				break;
			case BACK:
				currentScreen = menuScreen;
				menuScreen.initialise();
				menuScreen.loadStats();
				break;
			default:
				break;
			}

		} else if (currentScreen == timedGameScreen) {
			if (timedGameScreen.getUpdateAchievement() != AchievementScreen.Achievement.NONE) {
				achievementScreen.updateAchievement(timedGameScreen.getUpdateAchievement(), timedGameScreen.getAchievementProgress());
				timedGameScreen.setUpdateAchievement(AchievementScreen.Achievement.NONE);
			}
			
			if (timedGameScreen.getUnlockedAchievement() != AchievementScreen.Achievement.NONE) {
				unlockAchievement(timedGameScreen.getUnlockedAchievement());
				timedGameScreen.setUnlockedAchievement(AchievementScreen.Achievement.NONE);
			}

			switch (timedGameScreen.getRequestedAction()) {
			case NEXT_LEVEL:
				timedGameScreen.setRequestedAction(AbstractGameScreen.Action.NEXT_LEVEL);
				break;
			case BACK:
				currentScreen = menuScreen;
				menuScreen.initialise();
				menuScreen.loadStats();
				break;
			default:
				break;
			}

		}
		
		// Runs on whichever screen is current after the transitions above.
		currentScreen.updateGameState(delta);
		
		GemCount.update(delta);
		
		// APPEARING and DISAPPEARING animate the banner; SHOWING only counts time, and other
		// states leave it still.
		switch (achievementUnlockedBox.getState()) {
		case APPEARING:
			achievementUnlockedBox.update(delta);
			break;
		case DISAPPEARING:
			achievementUnlockedBox.update(delta);
			break;
		case SHOWING:
			achievementPauseElapsed += delta;
			if (achievementPauseElapsed >= achievementPauseDuration) {
				achievementUnlockedBox.setState(AbstractDialog.State.DISAPPEARING);
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Colours the banner after the achievement, starts its slide-in and restarts the showing
	 * timer; a second unlock during a banner restarts it.
	 */
	private void unlockAchievement(AchievementScreen.Achievement achievement) {
		
		achievementUnlockedBox.setMainColour(achievementScreen.mainColour(achievement));
		achievementUnlockedBox.setSecondaryColour(achievementScreen.secondaryColour(achievement));
		
		achievementUnlockedBox.setState(AbstractDialog.State.APPEARING);
		achievementPauseElapsed = 0;
	}
	
	public void drawGame(Canvas canvas) {
		
		if (currentScreen != null) {
			currentScreen.draw(canvas);
		}
		
		// The gem count is hidden on the loading screen; the banner is drawn last so it sits above
		// everything.
		if (currentScreen != loadingScreen) {
			GemCount.draw(canvas);
		}
		
		achievementUnlockedBox.draw(canvas);
		
	}
	
	/**
	 * Maps 0..1 to pixels inside the play area; with width 1440 and margin 180, transformX(0.5) =
	 * 180 + 0.5*1080 = 720.
	 */
	public static float transformX(float x) {
		return horizontalMargin + x * (screenWidth - 2 * horizontalMargin);
	}

	public static float transformY(float y) {
		return verticalMargin + y * (screenHeight - 2 * verticalMargin);
	}
	
	/**
	 * Only the level game and the timed game take a reward; on any other screen the call does
	 * nothing.
	 */
	public void giveReward() {
		if (currentScreen == gameScreen) {
			gameScreen.setFreeHintRequest(true);
		} else if (currentScreen == timedGameScreen) {
			timedGameScreen.giveReward();
		}
	}

	public static void setLoading(boolean is_loading) {
		synchronized(isLoadingLock) {
			isLoading = is_loading;
		}
	}
	
	/**
	 * Plays only once loading has finished, so a call made during startup or after leaving from
	 * the menu is ignored.
	 */
	public static void playMusic() {
		if (musicPlayer != null && isAlreadyLoaded) {
			musicPlayer.play();
		}
	}
	
	public static void stopMusic() {
		if (musicPlayer != null) {
			musicPlayer.stop();
		}
	}

	/**
	 * Updates the shared Colours value and then each screen; every screen field must be built, as
	 * load() ensures before its first call.
	 */
	private void setMainColour(int mainColour) {
		Colours.setMainColour(mainColour);
		gameScreen.setMainColour(mainColour);
		menuScreen.setMainColour(mainColour);
		loadingScreen.setMainColour(mainColour);
		levelScreen3.setMainColour(mainColour);
		levelScreen4.setMainColour(mainColour);
		levelScreen5.setMainColour(mainColour);
		endlessGameScreen.setMainColour(mainColour);
		timedGameScreen.setMainColour(mainColour);
		achievementScreen.setMainColour(mainColour);
	}
	
	private void setSecondaryColour(int secondaryColour) {
		Colours.setSecondaryColour(secondaryColour);
		gameScreen.setSecondaryColour(secondaryColour);
		menuScreen.setSecondaryColour(secondaryColour);
		loadingScreen.setSecondaryColour(secondaryColour);
		levelScreen3.setSecondaryColour(secondaryColour);
		levelScreen4.setSecondaryColour(secondaryColour);
		levelScreen5.setSecondaryColour(secondaryColour);
		endlessGameScreen.setSecondaryColour(secondaryColour);
		timedGameScreen.setSecondaryColour(secondaryColour);
		achievementScreen.setSecondaryColour(secondaryColour);
	}
	

}
