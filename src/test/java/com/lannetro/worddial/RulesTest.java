/*
 * Checks the rules the game rests on without launching an activity: level parsing, the bundled
 * level and word lists, the spell checker, the random level maker, how a ring snaps, when a dial
 * is complete, and how the time bar drains and is topped up. Each test first loads the lists it
 * needs from the application's resources through the loadWords or loadLevels calls. Private dial
 * state is read with Game.get, and the time bar is updated while real time passes, as the game
 * loop does.
 */
package com.lannetro.worddial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the game rests on, each group in one test, with the real word lists. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private static Resources resources() {
        return RuntimeEnvironment.getApplication().getResources();
    }

    @Test
    public void levelParsingKeepsSpacesOnlyInsideTheHint() {
        // Spaces are trimmed round each part and runs of spaces in the hint fold to one; a
        // trailing comma adds no word, but an empty part between two commas stays as an empty
        // word.
        Level level = new Level(" In  the kitchen ,POT , PAN,CUP,");
        assertEquals("In the kitchen", level.hint);
        assertEquals(Arrays.asList("POT", "PAN", "CUP"), level.words);
        assertEquals(Arrays.asList("CAT", "", "DOG"), new Level("Pets,CAT,,DOG").words);
    }

    @Test
    public void everyLevelHasAHintAndSixWordsTheSpellCheckerKnows() {
        SpellChecker.loadWords(resources());
        Levels.loadLevels(resources());
        for (int length = 3; length <= 5; length++) {
            // Each length from 3 to 5 has five levels, each with a hint and six different words of
            // exactly that length that the spell checker accepts.
            assertEquals(5, Levels.nLevels(length));
            for (int i = 0; i < Levels.nLevels(length); i++) {
                Level level = length == 3 ? Levels.getLevel3(i) : length == 4 ? Levels.getLevel4(i) : Levels.getLevel5(i);
                assertFalse(level.hint.isEmpty());
                assertEquals(6, new HashSet<>(level.words).size());
                for (String word : level.words) {
                    assertEquals(word, length, word.length());
                    assertTrue(word, SpellChecker.checkWord(word));
                }
            }
        }
        // An index past the last level gives a level with no words rather than an error.
        assertEquals(0, Levels.getLevel3(5).words.size());
    }

    @Test
    public void spellCheckerKnowsWordsOfThreeToFiveLettersInAnyCase() {
        SpellChecker.loadWords(resources());
        assertTrue(SpellChecker.checkWord("CAT"));
        assertTrue(SpellChecker.checkWord("fish"));
        assertTrue(SpellChecker.checkWord("Apple"));
        // Case does not matter, but the letters must form a listed word of three to five letters:
        // an anagram, a two-letter word, a six-letter word and the empty string are all refused.
        assertFalse(SpellChecker.checkWord("CTA"));
        assertFalse(SpellChecker.checkWord("ZZZZ"));
        assertFalse(SpellChecker.checkWord("AT"));
        assertFalse(SpellChecker.checkWord("TABLES"));
        assertFalse(SpellChecker.checkWord(""));

        // Folding to capitals does not follow the device's language: Turkish makes "i" a dotted I.
        Locale locale = Locale.getDefault();
        // Under the Turkish locale, upper-casing with the default locale turns "fish" into "FİSH",
        // which matches no listed word, so the check passes only if case folding ignores the
        // device language.
        Locale.setDefault(Locale.forLanguageTag("tr-TR"));
        try {
            assertTrue(SpellChecker.checkWord("fish"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void generatedLevelsHaveSixDifferentWordsOfTheAskedLength() {
        WordList.loadWords(resources());
        List<String> three = Arrays.asList(resources().getStringArray(R.array.wordlist_3));
        List<String> four = Arrays.asList(resources().getStringArray(R.array.wordlist_4));
        // Generation is random, so fifty rounds are drawn; each must give six different words
        // taken from the list of the asked length.
        for (int i = 0; i < 50; i++) {
            List<String> words = WordList.generateLevel(3).words;
            assertEquals(6, new HashSet<>(words).size());
            assertTrue(three.containsAll(words));
            words = WordList.generateLevel(4).words;
            assertEquals(6, new HashSet<>(words).size());
            assertTrue(four.containsAll(words));
        }
    }

    @Test
    public void donutReadsLettersByPositionAndSnapsToTheNearest() {
        Donut donut = new Donut(50, 100, "ABCDEF");
        donut.setPos(0, 0);
        assertEquals('A', donut.getLetterAtPos(0));
        assertEquals('B', donut.getLetterAtPos(1));

        // Dragged 70 degrees clockwise round the ring, it snaps back to one letter's turn.
        donut.processActionDown(0, -75);
        donut.processActionMove(75 * (float) Math.cos(Math.toRadians(-20)), 75 * (float) Math.sin(Math.toRadians(-20)));
        donut.update(16);
        assertEquals(70, donut.getAngle(), 0.01);
        // After release, 70 is 10 past one letter's 60 degrees, under half a letter, so it snaps
        // back to 60; A moves from position 0 to 1 and F comes to 0.
        donut.processActionUp(0, 0);
        for (int i = 0; i < 10; i++) {
            donut.update(16);
        }
        assertEquals(60, donut.getAngle(), 0.01);
        assertEquals('A', donut.getLetterAtPos(1));
        assertEquals('F', donut.getLetterAtPos(0));

        // Past half a letter it snaps on to the next one.
        donut.processActionDown(0, -75);
        // This drag adds 100 degrees to 60, giving 160; that is 40 past 120, over half of 60, so
        // it snaps on to 180, putting A at position 3.
        donut.processActionMove(75 * (float) Math.cos(Math.toRadians(10)), 75 * (float) Math.sin(Math.toRadians(10)));
        donut.update(16);
        donut.processActionUp(0, 0);
        for (int i = 0; i < 10; i++) {
            donut.update(16);
        }
        assertEquals(180, donut.getAngle(), 0.01);
        assertEquals('A', donut.getLetterAtPos(3));
    }

    @Test
    public void dialIsCompleteOnlyWhenEveryColumnIsAWordAndTheHintLinesUpTwoRings() {
        SpellChecker.loadWords(resources());
        Dial dial = new Dial();
        dial.initialise(10, 100, 1, new ArrayList<>(Arrays.asList("CAT", "DOG", "COW", "PIG", "RAT", "BAT")));
        List<Donut> donuts = Game.get(dial, "donuts");
        // Ring 2 one letter round: the columns read CAT DOT COG PIW ... and PIW is no word.
        donuts.get(0).setRequestedAngle(0, true);
        donuts.get(1).setRequestedAngle(0, true);
        donuts.get(2).setRequestedAngle(60, true);
        dial.update(16);
        // With one ring a letter out, fewer than six columns are words and the dial is not
        // complete.
        assertTrue(dial.nWords() < 6);
        assertFalse(dial.isLevelComplete());
        // Scrambled, then every ring at the same turn: each column is one of the words again.
        dial.scramble(true);
        for (Donut donut : donuts) {
            donut.setRequestedAngle(120, true);
        }
        dial.update(16);
        assertTrue(dial.isLevelComplete());

        Dial hinted = new Dial();
        hinted.initialise(10, 100, 1, new ArrayList<>(Arrays.asList("CAT", "DOG", "COW", "PIG", "RAT", "BAT")));
        hinted.setIsHint(true);
        for (int i = 0; i < 100; i++) {
            hinted.update(16);
        }
        List<Donut> rings = Game.get(hinted, "donuts");
        // After the hinted dial has run 100 frames, rings 0 and 1 stand at the same angle modulo
        // 360.
        assertEquals(0, Math.IEEEremainder(rings.get(0).getAngle() - rings.get(1).getAngle(), 360), 0.01);
        // In hint mode the two lined-up rings turn together.
        hinted.processActionDown(0, -45);
        hinted.processActionMove(45, 0);
        hinted.update(16);
        assertEquals(0, Math.IEEEremainder(rings.get(0).getAngle() - rings.get(1).getAngle(), 360), 0.01);
    }

    @Test
    public void timeBarAddsTimeUpToItsCapAndRunsOut() {
        TimeBar bar = new TimeBar();
        bar.restart();
        bar.resume();
        run(bar, 100);
        // A restarted, resumed bar drains with real time, falling below 60 after 100 ms without
        // setting the reward.
        assertTrue(bar.getTimeRemaining() < 60);
        assertFalse(bar.isReward());

        // Added time is paid in over half a second, during which the clock does not drain.
        float before = bar.getTimeRemaining();
        // The 0.4 tolerance covers the roughly 0.1 seconds that drain after the half-second
        // animation ends within the 600 ms run.
        bar.addTime(-30);
        run(bar, 600);
        assertEquals(before - 30, bar.getTimeRemaining(), 0.4);
        before = bar.getTimeRemaining();
        bar.addTime(10);
        run(bar, 600);
        assertEquals(before + 10, bar.getTimeRemaining(), 0.4);
        assertFalse(bar.isReward());
        // Forty seconds on a bar near 60 overflow the cap, so the bar stops at 60 and sets the
        // reward; the lower bound of 59 allows for drain after the animation.
        bar.addTime(40);
        run(bar, 600);
        assertTrue(bar.isReward());
        assertTrue(bar.getTimeRemaining() <= 60);
        assertTrue(bar.getTimeRemaining() > 59);
        // A late frame that ends the animation is capped too, with its reward.
        bar.setReward(false);
        // One update after a 600 ms sleep finishes the whole animation in a single step, and the
        // bar still ends at exactly 60 with the reward set.
        bar.addTime(10);
        Game.sleep(600);
        bar.update(Game.FRAME);
        assertEquals(60, bar.getTimeRemaining(), 0.001);
        assertTrue(bar.isReward());

        bar.pause();
        float paused = bar.getTimeRemaining();
        // While paused, 200 ms of updates leave the time unchanged.
        run(bar, 200);
        assertEquals(paused, bar.getTimeRemaining(), 0.001);
        bar.resume();
        run(bar, 100);
        // Taking 100 seconds from a bar under 60 empties it and stops at 0 rather than going
        // negative.
        bar.addTime(-100);
        run(bar, 600);
        assertTrue(bar.isEmpty());
        assertEquals(0, bar.getTimeRemaining(), 0.001);
    }

    /** Updates the bar every frame while real time passes, as the game loop does. */
    private static void run(TimeBar bar, long millis) {
        // Each pass updates the bar by one 16 ms frame and sleeps for the same time, so the bar's
        // clock and the frames move together.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            bar.update(Game.FRAME);
            Game.sleep(Game.FRAME);
        }
    }
}
