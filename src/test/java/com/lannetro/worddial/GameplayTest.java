/*
 * Plays the game from MainActivity through the Game helper and checks screens, dialog states, gem
 * counts and saved Stats, all read by reflection. The private helpers chain: collectReward clears
 * the two menu notes a fresh install shows, and openFirstLevel and startChallenge walk from the
 * menu into a level or the challenge and clear first-time help through dismissHelp. Gem counts
 * follow from the first day's 125 gems: a themed hint takes 50, a random or challenge solve pays
 * 5, and a challenge continue takes 25. Tests that relaunch replace the game field, so restarted
 * closes the old activity and the @After method closes the last one.
 */
package com.lannetro.worddial;

import static com.lannetro.worddial.AbstractDialog.State.HIDDEN;
import static com.lannetro.worddial.AbstractDialog.State.SHOWING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Each test plays one part of the game from MainActivity, as a player would. */
@RunWith(RobolectricTestRunner.class)
public class GameplayTest {
    /**
     * The game the current test drives; a relaunch replaces it, so it always refers to the live
     * activity.
     */
    private Game game;

    /**
     * Runs after every test, failed ones included; the null check covers a test that failed before
     * Game.started returned, and Game.close itself skips an activity that is already destroyed.
     */
    @After
    public void close() {
        if (game != null) {
            game.close();
        }
    }

    /** Collects the first day's reward (125 gems in all) and closes the note that follows. */
    private void collectReward() {
        // The first settle lets the reward note finish sliding in before its button is tapped, and
        // the second lets the come-back note appear once the reward note has closed.
        game.settle();
        game.answer(game.screen("menuScreen"), "dailyRewardMessageBox", "button");
        game.settle();
        game.answer(game.screen("menuScreen"), "comeBackMessageBox", "button");
    }

    /** Opens level 1 of the given length from the menu and dismisses the first-time help. */
    private GameScreen openFirstLevel(String menuButton, String levelScreen) {
        // The assertSame fails if the menu stays put, as it does for a locked length such as five
        // letters on a fresh game.
        game.tap(game.screen("menuScreen"), menuButton);
        assertSame(game.screen(levelScreen), game.screen());
        List<LevelButton> buttons = Game.get(game.screen(levelScreen), "levelButtons");
        game.tap(buttons.get(0).getxPos(), buttons.get(0).getyPos());
        // Settling after the tap gives the level screen time to open before it is read and
        // compared.
        game.settle();
        GameScreen level = game.screen("gameScreen");
        assertSame(level, game.screen());
        dismissHelp(level);
        return level;
    }

    /** Closes with the back key the two notes that a first game shows before any other. */
    private void dismissHelp(AbstractGameScreen screen) {
        // Help shows only on a first game, so later calls do nothing; each back press is followed
        // by settle so one note is gone before the next press.
        if (game.state(screen, "helpBox") == SHOWING) {
            game.activity.onBackPressed();
            game.settle();
            game.activity.onBackPressed();
            game.settle();
        }
    }

    /** Opens challenge mode from the menu, reads its first-time notes and answers "Ready? Go!". */
    private TimedGameScreen startChallenge() {
        game.tap(game.screen("menuScreen"), "timedGameButton");
        TimedGameScreen timed = game.screen("timedGameScreen");
        assertSame(timed, game.screen());
        dismissHelp(timed);
        // The three notes are answered in this order; once startBox is answered the time bar runs,
        // as the challenge test shows by timing it.
        game.answer(timed, "instructionBox", "button");
        game.answer(timed, "hintBox", "button");
        game.answer(timed, "startBox", "button");
        return timed;
    }

    @Test
    public void dailyRewardIsGivenOnceADay() {
        game = Game.started();
        MenuScreen menu = game.screen("menuScreen");
        game.settle();
        // The reward note is open only after the menu has settled, and taking it sets both the
        // in-memory count and the saved one to 125.
        assertEquals(SHOWING, game.state(menu, "dailyRewardMessageBox"));
        game.answer(menu, "dailyRewardMessageBox", "button");
        game.settle();
        assertEquals(125, GemCount.getCount());
        assertEquals(125, Stats.getGemCount());
        assertEquals(SHOWING, game.state(menu, "comeBackMessageBox"));

        // Relaunched on the same day, the reward note stays hidden and the count read back is
        // still 125, so the reward is not paid twice.
        game = game.restarted();
        game.settle();
        assertEquals(HIDDEN, game.state(game.screen("menuScreen"), "dailyRewardMessageBox"));
        assertEquals(125, GemCount.getCount());
    }

    @Test
    public void levelListsOpenScrollAndGoBack() {
        game = Game.started();
        collectReward();

        game.tap(game.screen("menuScreen"), "openLevels4Button");
        LevelScreen levels = game.screen("levelScreen4");
        assertSame(levels, game.screen());
        List<LevelButton> buttons = Game.get(levels, "levelButtons");
        // On fresh progress the four-letter list holds five levels, and only the first is open.
        assertEquals(5, buttons.size());
        assertFalse(buttons.get(0).isLocked());
        assertTrue(buttons.get(1).isLocked());

        // A drag moves the list; dragged past its end, it snaps back.
        float y = buttons.get(0).getyPos();
        // The drag starts two radii to the right of the first button's position, off the button
        // itself, so the gesture moves the list rather than opening a level.
        float x = buttons.get(0).getxPos() + buttons.get(0).getRadius() * 2;
        game.touch(MotionEvent.ACTION_DOWN, x, y);
        game.touch(MotionEvent.ACTION_MOVE, x, y - 100);
        // Checked while the finger is still down: the list follows the move at once, before any
        // frame runs.
        assertTrue(buttons.get(0).getyPos() < y - 1);
        game.touch(MotionEvent.ACTION_UP, x, y - 100);
        game.settle();
        // After release and 60 frames the list is back within 10 pixels of where it started.
        assertEquals(y, buttons.get(0).getyPos(), 10);
        // A fling upwards carries the list on after the finger leaves, then it snaps back.
        game.touch(MotionEvent.ACTION_DOWN, x, y);
        game.touch(MotionEvent.ACTION_MOVE, x, y - 100);
        game.touch(MotionEvent.ACTION_UP, x, y - 100);
        float released = buttons.get(0).getyPos();
        // Two frames after release the list has moved on by more than a pixel, and 120 frames
        // later it has snapped back.
        game.frames(2);
        assertTrue(buttons.get(0).getyPos() < released - 1);
        game.frames(120);
        assertEquals(y, buttons.get(0).getyPos(), 10);

        // The back arrow and the back key both return from a level list to the menu.
        game.tap(levels, "backButton");
        assertSame(game.screen("menuScreen"), game.screen());
        game.tap(game.screen("menuScreen"), "openLevels3Button");
        assertSame(game.screen("levelScreen3"), game.screen());
        game.activity.onBackPressed();
        assertSame(game.screen("menuScreen"), game.screen());
    }

    @Test
    public void themedLevelIsSolvedSavedAndOpensTheNext() {
        game = Game.started();
        collectReward();
        GameScreen level = openFirstLevel("openLevels3Button", "levelScreen3");
        Dial dial = Game.get(level, "dial");
        // The dial is loaded with the six words of the first three-letter level.
        assertEquals(Levels.getLevel3(0).words, Game.get(dial, "levelWords"));

        // A dragged ring turns and snaps to a letter; the scramble button turns the rings.
        List<Donut> donuts = Game.get(dial, "donuts");
        float before = donuts.get(1).getAngle();
        // Each ring carries one letter per word, six letters spaced 60 degrees apart; a 100 degree
        // drag ends snapped to a multiple of 60, which the IEEE remainder against 60 shows as 0.
        game.turn(dial, 1, 100);
        float turned = donuts.get(1).getAngle();
        assertNotEquals(before, turned, 1);
        assertEquals(0, Math.IEEEremainder(turned, 60), 0.01);
        game.tap(level, "scrambleButton");
        game.settle();

        game.solve(dial);
        // Two frames after the last ring snaps, the dial reports completion, shows the hint word
        // and saves level 1 of length 3 as complete with level 2 unlocked.
        game.frames(2);
        assertTrue(dial.isLevelComplete());
        assertTrue(((HintWord) Game.get(level, "hintWord")).isVisible());
        assertTrue(Stats.isLevelComplete(1, 3));
        assertTrue(Stats.isLevelUnlocked(2, 3));

        // The next arrow returns to the list, which animates the unlock and opens level 2.
        game.tap(level, "nextButton");
        // The 120 frames cover the unlock animation on the list, after which the same GameScreen
        // object is reused for level 2.
        game.frames(120);
        assertSame(level, game.screen());
        assertEquals(2, level.getLevelNumber());
        game.activity.onBackPressed();
        assertSame(game.screen("menuScreen"), game.screen());
        // The menu's progress text counts one of the five three-letter levels as complete.
        assertEquals("1/5", Game.get(Game.get(game.screen("menuScreen"), "openLevels3Button"), "progressText"));
    }

    @Test
    public void hintCostsGemsOrOffersAnAdvert() {
        game = Game.started();
        collectReward();
        GameScreen level = openFirstLevel("openLevels3Button", "levelScreen3");
        game.tap(level, "hintButton");
        assertTrue(((HintWord) Game.get(level, "hintWord")).isVisible());
        // 125 gems less the hint's cost leaves 75, in memory and in Stats alike.
        assertEquals(75, GemCount.getCount());
        assertEquals(75, Stats.getGemCount());
        game.activity.onBackPressed();

        // With 20 gems, below the 50 a hint costs, the hint button offers an advert instead of
        // spending gems.
        GemCount.setCount(20);
        level = openFirstLevel("openLevels4Button", "levelScreen4");
        HintWord hint = Game.get(level, "hintWord");
        game.tap(level, "hintButton");
        assertEquals(SHOWING, game.state(level, "adMessageBox"));
        // Accepting fails because no video has been loaded, and rejecting leads to the note about
        // gems; either way the hint stays hidden.
        game.answer(level, "adMessageBox", "acceptButton");
        assertEquals(SHOWING, game.state(level, "adFailMessageBox"));
        game.answer(level, "adFailMessageBox", "button");
        game.tap(level, "hintButton");
        game.answer(level, "adMessageBox", "rejectButton");
        assertEquals(SHOWING, game.state(level, "gemMessageBox"));
        game.answer(level, "gemMessageBox", "button");
        assertFalse(hint.isVisible());

        // The ad SDK calls onRewarded when a video has been watched to the end.
        game.activity.onRewarded(null);
        // The reward shows the hint without spending, so the count stays at 20.
        game.frames(1);
        assertTrue(hint.isVisible());
        assertEquals(20, GemCount.getCount());
    }

    @Test
    public void fiveLetterLevelsWaitForTheOthers() {
        game = Game.started();
        collectReward();
        MenuScreen menu = game.screen("menuScreen");
        // Five-letter levels stay locked until every three- and four-letter level is complete: the
        // menu stays put and shows a note.
        game.tap(menu, "openLevels5Button");
        assertSame(menu, game.screen());
        assertEquals(SHOWING, game.state(menu, "messageBox"));
        game.answer(menu, "messageBox", "button");

        // Completion is written straight into Stats for levels 1 to 5 of both lengths, and the
        // game is relaunched before the button is tried again.
        for (int i = 1; i <= 5; i++) {
            Stats.setLevelComplete(i, 3, true);
            Stats.setLevelComplete(i, 4, true);
        }
        game = game.restarted();
        game.settle();
        game.tap(game.screen("menuScreen"), "openLevels5Button");
        assertSame(game.screen("levelScreen5"), game.screen());
    }

    @Test
    public void randomModePaysGemsAndSlidesInANewDial() {
        game = Game.started();
        collectReward();
        game.tap(game.screen("menuScreen"), "randomGameButton");
        EndlessGameScreen random = game.screen("endlessGameScreen");
        assertSame(random, game.screen());
        dismissHelp(random);
        // A first random game shows two notes, the free hint and the gem reward, in that order.
        assertEquals(SHOWING, game.state(random, "freeHintBox"));
        game.answer(random, "freeHintBox", "button");
        assertEquals(SHOWING, game.state(random, "gemBox"));
        game.answer(random, "gemBox", "button");

        Dial dial = Game.get(random, "dial");
        List<String> words = Game.get(dial, "levelWords");
        List<String> pool = Arrays.asList(game.activity.getResources().getStringArray(R.array.wordlist_4));
        // The generated dial holds six different words, all taken from the four-letter word list.
        assertEquals(6, new HashSet<>(words).size());
        assertTrue(pool.containsAll(words));

        // The free hint lines up the first two rings.
        game.tap(random, "hintButton");
        List<Donut> donuts = Game.get(dial, "donuts");
        assertTrue(dial.isHint());
        // The free hint lines up rings 0 and 1 and costs no gems, so the count is still 125.
        assertEquals(0, (donuts.get(0).getAngle() - donuts.get(1).getAngle()) % 360, 0.01);
        assertEquals(125, GemCount.getCount());
        game.solve(dial);
        // A solve pays 5 gems, 125 to 130, and counts one random game complete.
        assertEquals(130, GemCount.getCount());
        assertEquals(1, Stats.getNRandomComplete());

        // The next arrow builds a new Dial object, and the second solve raises the saved count
        // from 130 to 150.
        game.tap(random, "nextButton");
        Dial next = Game.get(random, "dial");
        assertNotSame(dial, next);
        game.solve(next);
        assertEquals(150, Stats.getGemCount());
        assertEquals(2, Stats.getNRandomComplete());
    }

    @Test
    public void challengeModeRunsAgainstTheClock() {
        game = Game.started();
        collectReward();
        TimedGameScreen timed = startChallenge();
        TimeBar bar = Game.get(timed, "timeBar");
        game.play(300);
        // Three hundred milliseconds of play show the bar below its full 60 seconds, so the clock
        // is running.
        assertTrue(bar.getTimeRemaining() < 60);

        // A solve scores, saves the high score and adds 10 s, capped at the full bar with 5 gems.
        game.solve(Game.get(timed, "dial"));
        // One second of play lets the added time finish paying in; 10 seconds on a bar near 60
        // reach the cap, so the 5 reward gems take 125 to 130 and the bar ends above 59.
        game.play(1000);
        assertEquals(1, Stats.getChallengeScore());
        assertEquals(130, GemCount.getCount());
        assertTrue(bar.getTimeRemaining() > 59);

        // The next dial slides in; its hint costs 15 s.
        game.tap(timed, "nextButton");
        game.tap(timed, "hintButton");
        game.play(600);
        // The hint takes 15 seconds: from at most 60 the bar is below 46 after 600 ms of play, 60
        // less 15 less the time drained.
        assertTrue(bar.getTimeRemaining() < 46);

        // Out of time: 25 gems buy a fresh bar.
        game.runOutOfTime(timed);
        assertEquals(SHOWING, game.state(timed, "gemContinueBox"));
        // With gems in hand, running out offers to continue for 25 gems, 130 to 105; the bar is
        // refilled to exactly 60 and the start note shows again.
        game.answer(timed, "gemContinueBox", "acceptButton");
        assertEquals(105, GemCount.getCount());
        assertEquals(SHOWING, game.state(timed, "startBox"));
        assertEquals(60, bar.getTimeRemaining(), 0.01);

        game.activity.onBackPressed();
        assertSame(game.screen("menuScreen"), game.screen());
        // The menu's challenge button shows the saved high score of 1.
        assertEquals("1", Game.get(Game.get(game.screen("menuScreen"), "timedGameButton"), "progressText"));
    }

    @Test
    public void achievementThemesRecolourTheGame() {
        game = Game.started();
        collectReward();
        game.tap(game.screen("menuScreen"), "achievementButton");
        AchievementScreen achievements = game.screen("achievementScreen");
        assertSame(achievements, game.screen());
        assertEquals(SHOWING, game.state(achievements, "infoBox"));
        game.answer(achievements, "infoBox", "button");

        // Tapping a locked achievement only shows the unlock note; the colour theme index stays 0.
        game.tap(achievements, "achieveButton3Complete");
        assertEquals(SHOWING, game.state(achievements, "unlockBox"));
        game.answer(achievements, "unlockBox", "button");
        assertEquals(0, Stats.getColourIndex());

        // Completing every 3-letter level unlocks its theme, as GameScreen reports it.
        achievements.updateAchievement(AchievementScreen.Achievement.THEMED3, 5);
        game.tap(achievements, "achieveButton3Complete");
        int colour = ((AchievementButton) Game.get(achievements, "achieveButton3Complete")).getMainColour();
        assertEquals(1, Stats.getColourIndex());
        assertEquals(colour, Colours.mainColour);
        // The theme reaches screens that are not open, such as the five-letter list's line paint.
        assertEquals(colour, ((Paint) Game.get(game.screen("levelScreen5"), "linePaint")).getColor());
        game.tap(achievements, "backButton");
        assertSame(game.screen("menuScreen"), game.screen());
    }

    @Test
    public void settingsSwitchMusicAndSound() {
        game = Game.started();
        collectReward();
        MenuScreen menu = game.screen("menuScreen");
        game.tap(menu, "settingsButton");
        SettingsDialog settings = Game.get(menu, "settingsDialog");
        assertEquals(SHOWING, settings.getState());
        // The music player is read from a static field, so the class is passed in place of an
        // instance.
        MusicPlayer music = Game.get(MainPanel.class, "musicPlayer");

        game.tap(settings, "musicButton");
        assertFalse(Stats.getMusicOnStatus());
        // Music off drops the current player altogether; switching it back on builds a new player
        // that is started.
        assertNull(Game.get(music, "currentPlayer"));
        game.tap(settings, "musicButton");
        assertTrue(Stats.getMusicOnStatus());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) Game.get(music, "currentPlayer")).getState());

        game.tap(settings, "soundButton");
        assertFalse(Stats.getSoundOnStatus());
        // With sound off, the hint sound is checked not to be playing.
        assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(SoundEffects.hintSound).getState());
        game.activity.onBackPressed();
        game.settle();
        assertEquals(HIDDEN, settings.getState());
    }

    @Test
    public void backKeyGoesBackAndTheBackArrowAsksBeforeQuitting() {
        game = Game.started();
        collectReward();
        MenuScreen menu = game.screen("menuScreen");
        game.tap(menu, "settingsButton");
        game.activity.onBackPressed();
        game.settle();
        assertEquals(HIDDEN, ((SettingsDialog) Game.get(menu, "settingsDialog")).getState());
        // The back key closes the open settings dialog without finishing the activity.
        assertFalse(game.activity.isFinishing());

        // The back arrow asks before quitting: rejecting hides the dialog and keeps the activity,
        // accepting finishes it.
        game.tap(menu, "backButton");
        assertEquals(SHOWING, game.state(menu, "quitDialog"));
        game.answer(menu, "quitDialog", "rejectButton");
        assertEquals(HIDDEN, game.state(menu, "quitDialog"));
        assertFalse(game.activity.isFinishing());
        game.tap(menu, "backButton");
        game.answer(menu, "quitDialog", "acceptButton");
        assertTrue(game.activity.isFinishing());

        // With nothing open on the menu, the back key leaves the game at once.
        game = game.restarted();
        game.settle();
        game.activity.onBackPressed();
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void progressIsKeptAcrossARestart() {
        game = Game.started();
        collectReward();
        GameScreen level = openFirstLevel("openLevels3Button", "levelScreen3");
        game.solve(Game.get(level, "dial"));
        game.activity.onBackPressed();
        game.tap(game.screen("menuScreen"), "settingsButton");
        game.tap(Game.get(game.screen("menuScreen"), "settingsDialog"), "soundButton");

        game = game.restarted();
        // Solving a themed level pays no gems, so 125 remain, and the same number is in the shared
        // preferences under gemCount.
        assertEquals(125, GemCount.getCount());
        assertEquals(125, game.activity.getSharedPreferences("myPrefs", 0).getInt("gemCount", 0));
        // The sound setting switched off before the relaunch is still off.
        assertFalse(SoundEffects.isSoundOn());
        assertEquals("1/5", Game.get(Game.get(game.screen("menuScreen"), "openLevels3Button"), "progressText"));
        game.tap(game.screen("menuScreen"), "openLevels3Button");
        List<LevelButton> buttons = Game.get(game.screen("levelScreen3"), "levelButtons");
        // Solving level 1 unlocked level 2 only; level 3 is still locked.
        assertFalse(buttons.get(1).isLocked());
        assertTrue(buttons.get(2).isLocked());
        game.tap(buttons.get(1).getxPos(), buttons.get(1).getyPos());
        game.settle();
        // The help seen in the first game is not shown again after the relaunch.
        assertEquals(HIDDEN, game.state(game.screen("gameScreen"), "helpBox"));
    }

    @Test
    public void soundsPlayAndMusicChainsUntilTheActivityStops() {
        game = Game.started();
        SoundEffects.playGemSound();
        SoundEffects.playShuffleSound();
        SoundEffects.playHintSound();
        SoundEffects.playPulseSound();
        // Each of the four effects is started by its play method.
        for (MediaPlayer clip : new MediaPlayer[] {SoundEffects.gemSound, SoundEffects.shuffleSound,
                SoundEffects.hintSound, SoundEffects.pulseSound}) {
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(clip).getState());
        }
        List<MediaPlayer> complete = Arrays.asList(SoundEffects.completeSound1, SoundEffects.completeSound2,
                SoundEffects.completeSound3);
        // Each call starts one more of the three completion clips; none ends between calls because
        // every clip is given a two-second length in Game.
        for (int played = 1; played <= 3; played++) {
            SoundEffects.playCompleteSound();
            assertEquals(played, complete.stream()
                    .filter(clip -> shadowOf(clip).getState() == ShadowMediaPlayer.State.STARTED).count());
        }

        MusicPlayer music = Game.get(MainPanel.class, "musicPlayer");
        // Both players start on the basic track; each completion of the current player moves the
        // next one in and prepares a new next track, in the order listed.
        int[] queued = {R.raw.music_basic, R.raw.music_basic, R.raw.music_bells_simple, R.raw.music_bells_complex,
                R.raw.music_basic, R.raw.music_basic, R.raw.music_basic, R.raw.music_bells_simple};
        assertEquals(R.raw.music_basic, shadowOf((MediaPlayer) Game.get(music, "currentPlayer")).getSourceResId());
        assertEquals(R.raw.music_basic, shadowOf((MediaPlayer) Game.get(music, "nextPlayer")).getSourceResId());
        for (int next : queued) {
            shadowOf((MediaPlayer) Game.get(music, "currentPlayer")).invokeCompletionListener();
            assertEquals(next, shadowOf((MediaPlayer) Game.get(music, "nextPlayer")).getSourceResId());
        }

        // Stopping the activity releases the music player and the sound effects, and resuming
        // rebuilds them: music starts again, while effects are only prepared.
        game.controller.pause().stop();
        assertNull(Game.get(music, "currentPlayer"));
        assertNull(SoundEffects.gemSound);
        game.controller.start().resume();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) Game.get(music, "currentPlayer")).getState());
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(SoundEffects.gemSound).getState());
    }

    @Test
    public void advertsGoThroughTheStandIn() {
        game = Game.started();
        collectReward();
        ShadowWindowManagerImpl windows = Shadow.extract(game.activity.getWindowManager());
        Object banner = Game.get(game.activity, "adView");
        // The banner view is added to the activity's window, and a reward video cannot be shown
        // before one has loaded.
        assertTrue(windows.getViews().contains(banner));
        assertFalse(game.activity.showRewardVideo());

        // Out of time and gems in challenge mode, with an advert reported loaded by the SDK.
        GemCount.setCount(0);
        TimedGameScreen timed = startChallenge();
        game.activity.onRewardedVideoAdLoaded();
        game.runOutOfTime(timed);
        assertEquals(SHOWING, game.state(timed, "adContinueBox"));
        // The show still fails here, and closing the failure note leaves the retry note open.
        game.answer(timed, "adContinueBox", "acceptButton");
        assertEquals(SHOWING, game.state(timed, "adFailBox"));
        game.answer(timed, "adFailBox", "button");
        assertEquals(SHOWING, game.state(timed, "retryMessageBox"));

        // A watched video's reward continues the game.
        game.activity.onRewarded(null);
        game.settle();
        assertEquals(HIDDEN, game.state(timed, "retryMessageBox"));
        assertEquals(SHOWING, game.state(timed, "startBox"));

        game.close();
        // Closing the activity removes the banner view from the window.
        assertFalse(windows.getViews().contains(banner));
    }
}
