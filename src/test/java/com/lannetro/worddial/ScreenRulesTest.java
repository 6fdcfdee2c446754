/*
 * Starts the game under Robolectric and checks the screen rules: achievement tier targets, level
 * unlocking and reloading of saved statuses, when the daily reward is offered, the ending of a
 * level pack, and the retry-or-home choice after a lost timed challenge. Each test stores its game
 * in the shared field so that close() can shut it down afterwards. The tests reach inner state by
 * member name through Game.get, and drive play with the Game helpers tap, answer, settle and
 * frames.
 */
package com.lannetro.worddial;

import static com.lannetro.worddial.AbstractDialog.State.HIDDEN;
import static com.lannetro.worddial.AbstractDialog.State.SHOWING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the screens, run in the started game. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRulesTest {
    /**
     * This holds whichever game the test assigned last, including the one returned by restarted(),
     * so that close() ends that game.
     */
    private Game game;

    @After
    public void close() {
        // A test that fails before Game.started() returns leaves this null.
        if (game != null) {
            game.close();
        }
    }

    @Test
    public void achievementTiersCompleteAtTheirTargets() {
        game = Game.started();
        AchievementScreen screen = game.screen("achievementScreen");
        // The target is 5, so a value of 4 leaves the button incomplete with the text "4/5".
        screen.updateAchievement(AchievementScreen.Achievement.THEMED4, 4);
        assertFalse(button(screen, "achieveButton4Complete").isComplete());
        assertEquals("4/5", Game.get(button(screen, "achieveButton4Complete"), "progressText"));
        screen.updateAchievement(AchievementScreen.Achievement.THEMED4, 5);
        assertTrue(button(screen, "achieveButton4Complete").isComplete());

        // Each pair is a progress value and the number of tiers expected to be complete, for
        // targets of 50, 100 and 200. A value of 99 completes only the 50 tier, and a value of 100
        // completes two tiers.
        int[][] random = {{49, 0}, {50, 1}, {99, 1}, {100, 2}, {199, 2}, {200, 3}};
        for (int[] step : random) {
            screen.updateAchievement(AchievementScreen.Achievement.RANDOM100, step[0]);
            assertTiers(screen, step[1], "achieveButton50Random", "achieveButton100Random", "achieveButton200Random");
        }
        assertEquals("199/200", Game.get(button(screen, "achieveButton200Random"), "progressText"));
        // The targets here are 10, 20 and 50, tested just below and at each one.
        int[][] challenge = {{9, 0}, {10, 1}, {19, 1}, {20, 2}, {49, 2}, {50, 3}};
        for (int[] step : challenge) {
            screen.updateAchievement(AchievementScreen.Achievement.CHALLENGE50, step[0]);
            assertTiers(screen, step[1], "achieveButton10Challenge", "achieveButton20Challenge", "achieveButton50Challenge");
        }
    }

    private static AchievementButton button(AchievementScreen screen, String name) {
        return Game.get(screen, name);
    }

    /**
     * The first `complete` names must be complete and the rest incomplete. For example, complete=2
     * with three tiers expects true, true, false. Each name is also the assertion message.
     */
    private static void assertTiers(AchievementScreen screen, int complete, String... tiers) {
        for (int i = 0; i < tiers.length; i++) {
            assertEquals(tiers[i], i < complete, button(screen, tiers[i]).isComplete());
        }
    }

    @Test
    public void levelScreenUnlocksOneLevelAndLoadsSavedStatuses() {
        game = Game.started();
        LevelScreen levels = game.screen("levelScreen3");
        // Button index is level number minus one, so level 3 is buttons.get(2).
        List<LevelButton> buttons = Game.get(levels, "levelButtons");
        levels.unlockLevel(0);
        levels.unlockLevel(6);
        levels.unlockLevel(1);
        // Numbers 0 and 6 and level 1 leave no pending unlock.
        assertEquals(-1, (int) Game.get(levels, "levelToUnlock"));

        // Unlocking level 3 skips level 2, which stays locked, and records the unlock in Stats for
        // pack 3.
        levels.unlockLevel(3);
        assertFalse(buttons.get(2).isLocked());
        assertTrue(Stats.isLevelUnlocked(3, 3));
        assertTrue(buttons.get(1).isLocked());
        // The loop is capped at 200 frames, so a screen that never selects level 3 fails the
        // asserts instead of hanging.
        for (int i = 0; i < 200 && levels.getSelectedLevelNumber() != 3; i++) {
            levels.updateGameState(Game.FRAME);
        }
        assertEquals(LevelScreen.Action.OPEN_LEVEL, levels.getRequestedAction());
        assertEquals(3, levels.getSelectedLevelNumber());

        Stats.setLevelComplete(1, 3, true);
        Stats.setLevelComplete(2, 3, true);
        Stats.setLevelUnlocked(2, 3, true);
        // loadStatuses re-reads Stats. Levels 1–2 are complete and 2 is unlocked, so the test
        // expects button 2 unlocked, button 4 locked and currentLevel 3.
        levels.loadStatuses();
        assertEquals(2, Stats.getNComplete(3));
        assertFalse(buttons.get(1).isLocked());
        assertTrue(buttons.get(3).isLocked());
        assertEquals(3, (int) Game.get(levels, "currentLevel"));
    }

    @Test
    public void dailyRewardComesOnlyOnALaterDay() {
        game = Game.started();
        // The stored dates are set relative to today's real date. On 1 January, day - 1 is 0,
        // which is still earlier.
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int day = today.get(Calendar.DAY_OF_YEAR);
        assertTrue(rewardAfter(year, day - 1));
        assertTrue(rewardAfter(year - 1, 366));
        assertFalse(rewardAfter(year, day));
        assertFalse(rewardAfter(year, day + 1));
        assertFalse(rewardAfter(year + 1, 1));
        // Loading writes the current year back as the last opening.
        assertEquals(year, Stats.getLastOpenedYear());
    }

    /** Loads the game again with the given date stored as the last opening. */
    private boolean rewardAfter(int year, int day) {
        Stats.setLastOpenedYear(year);
        Stats.setLastOpenedDayOfYear(day);
        // Reloading the panel re-reads the stored date, and then the menu's rewardRequest flag is
        // read.
        game.panel.load();
        return Game.get(game.screen("menuScreen"), "rewardRequest");
    }

    @Test
    public void theLastLevelUnlocksItsAchievementAndASolvedLevelsHintIsFree() {
        game = Game.started();
        for (int i = 1; i <= 4; i++) {
            Stats.setLevelComplete(i, 3, true);
        }
        Stats.setLevelUnlocked(5, 3, true);
        Stats.setHasHelpBeenShown(true);
        // Restarting makes the game pick up the saved completions and unlock. The help flag is set
        // so no help box covers the menu.
        game = game.restarted();
        game.tap(game.screen("menuScreen"), "openLevels3Button");
        List<LevelButton> buttons = Game.get(game.screen("levelScreen3"), "levelButtons");
        // This taps at button 5's screen position, opening level 5 of pack 3.
        game.tap(buttons.get(4).getxPos(), buttons.get(4).getyPos());
        game.settle();
        GameScreen level = game.screen("gameScreen");
        assertEquals(5, level.getLevelNumber());

        // Level 5 is the pack's last level, so solving it shows the achievement banner and
        // completes the pack-3 achievement.
        game.solve(Game.get(level, "dial"));
        MessageBox banner = Game.get(game.panel, "achievementUnlockedBox");
        assertNotSame(HIDDEN, banner.getState());
        assertTrue(((AchievementButton) Game.get(game.screen("achievementScreen"), "achieveButton3Complete")).isComplete());
        // Pressing next on the last level returns to the menu, which shows the pack-3
        // congratulations box.
        game.tap(level, "nextButton");
        assertSame(game.screen("menuScreen"), game.screen());
        assertEquals(SHOWING, game.state(game.screen("menuScreen"), "congrats3Box"));
        game.answer(game.screen("menuScreen"), "congrats3Box", "button");

        game.tap(game.screen("menuScreen"), "openLevels3Button");
        // This replays level 1, which is already solved.
        game.tap(buttons.get(0).getxPos(), buttons.get(0).getyPos());
        game.settle();
        assertEquals(1, level.getLevelNumber());
        game.tap(level, "hintButton");
        assertTrue(((HintWord) Game.get(level, "hintWord")).isVisible());
        // The gem count is expected to read 100 after the hint.
        assertEquals(100, GemCount.getCount());
    }

    @Test
    public void aLostChallengeOffersRetryOrHome() {
        game = Game.started();
        Stats.setHasHelpBeenShown(true);
        Stats.setHasTimedHelpBeenShown(true);
        game.settle();
        game.activity.onBackPressed();
        game.settle();
        game.activity.onBackPressed();
        game.settle();
        GemCount.setCount(0);
        game.tap(game.screen("menuScreen"), "timedGameButton");
        TimedGameScreen timed = game.screen("timedGameScreen");
        game.answer(timed, "startBox", "button");
        // With the clock run out, the retry box appears.
        game.runOutOfTime(timed);
        assertEquals(SHOWING, game.state(timed, "retryMessageBox"));

        game.answer(timed, "retryMessageBox", "acceptButton");
        // Accepting the retry brings back the start box with a full 60-second bar.
        assertEquals(SHOWING, game.state(timed, "startBox"));
        TimeBar bar = Game.get(timed, "timeBar");
        // Leaving the app and coming back while "Ready?" waits keeps the clock stopped.
        game.panel.surfaceDestroyed(game.panel.getHolder());
        game.panel.surfaceCreated(game.panel.getHolder());
        // Destroying the surface again before the check stops the game loop, so the bar is read
        // while nothing updates it.
        Game.sleep(300);
        game.panel.surfaceDestroyed(game.panel.getHolder());
        assertEquals(60, bar.getTimeRemaining(), 0.01);
        game.answer(timed, "startBox", "button");
        // After play resumes, the time must drop below 60.
        game.play(200);
        assertTrue(bar.getTimeRemaining() < 60);
        game.runOutOfTime(timed);
        game.answer(timed, "retryMessageBox", "rejectButton");
        // Rejecting the retry reaches the menu within two frames.
        game.frames(2);
        assertSame(game.screen("menuScreen"), game.screen());
    }
}
