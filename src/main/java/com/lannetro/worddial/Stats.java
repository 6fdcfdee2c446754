/*
 * Keeps the game's saved progress and settings in a SharedPreferences store, reached through
 * static getters and setters. setPrefs must be called first: until then every getter returns a
 * fixed fallback and every setter writes nothing. Each setter writes one key with apply(), which
 * updates the in-memory store at once and saves to disk in the background. Per-level and
 * per-length values use keys made by adding numbers to a fixed prefix, so reads and writes must
 * build the key the same way.
 */
package com.lannetro.worddial;

import android.content.SharedPreferences;

public class Stats {
    /**
     * Shared by every method here; it is null until setPrefs runs.
     */
    private static SharedPreferences prefs;
    public static final String highScore = "highScore";
    private static final String challengeHighScore = "challengeHighScore";
    private static String colourIndexString = "colourIndex";
    private static final String helpShown = "helpShown";
    private static final String randomHelpShown = "randomHelpShown";
    private static final String timedHelpShown = "timedHelpShown";
    private static final String achievementInfoShown = "achievementInfoShown";
    private static final String soundOnStatus = "soundOnStatus";
    private static final String musicOnStatus = "musicOnStatus";
    private static final String gemCount = "gemCount";
    private static final String hintStatus = "hintStatus";
    private static final String oldYear = "oldYear";
    private static final String oldDayOfYear = "oldDayOfYear";
    private static final String nRandomComplete = "nRandomComplete";

    public static void setPrefs(SharedPreferences pf){
        prefs = pf;
    }

    /**
     * Builds a per-level key, for example level 2 of the 5-letter levels gives "level5unlocked2".
     * Changing the format orphans saved progress.
     */
    private static String levelUnlockedString(int levelNumber, int nLetters){
        return "level" + nLetters + "unlocked" + levelNumber;
    }

    /**
     * For example, level 3 of the 4-letter levels gives "level4complete3". This key is separate
     * from the unlocked key, so a level can be unlocked without being complete.
     */
    private static String levelCompleteString(int levelNumber, int nLetters){
        return "level" + nLetters + "complete" + levelNumber;
    }

    /**
     * For example the 3-letter levels give "nComplete3".
     */
    private static String nCompleteString(int nLetters){
        return "nComplete" + nLetters;
    }

    public static boolean isLevelUnlocked(int levelNumber, int nLetters){
        // No stored value is read for level 1, so setLevelUnlocked(1, n, false) does not change
        // this result.
        if (levelNumber == 1){ //first level is always unlocked
            return true;
        }
        if (prefs != null){
            // A level whose key was never written counts as locked.
            return prefs.getBoolean(levelUnlockedString(levelNumber, nLetters),false);
        }
        return false;
    }

    public static void setLevelUnlocked(int levelNumber, int nLetters, boolean unlocked){
        if (prefs != null){
            // Each call opens its own editor and applies a single change, so values written one
            // after another each trigger a separate apply.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(levelUnlockedString(levelNumber, nLetters),unlocked);
            editor.apply();
        }
    }

    public static boolean isLevelComplete(int levelNumber, int nLetters){
        if (prefs != null){
            return prefs.getBoolean(levelCompleteString(levelNumber, nLetters),false);
        }
        return false;
    }

    public static void setLevelComplete(int levelNumber, int nLetters, boolean complete){
        if (prefs != null){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(levelCompleteString(levelNumber, nLetters),complete);
            editor.apply();
        }
    }

    public static boolean getHintStatus(int nLetters){
        if (prefs != null){
            // The word length is appended to the prefix, for example 4 gives "hintStatus4", so
            // each length keeps its own flag.
            String currentHintStatusString = hintStatus + nLetters;
            return prefs.getBoolean(currentHintStatusString, false);
        }
        return false;
    }

    public static void setHintStatus(int nLetters, boolean status){
        if (prefs != null){
            SharedPreferences.Editor editor = prefs.edit();
            String currentHintStatusString = hintStatus + nLetters;
            editor.putBoolean(currentHintStatusString, status);
            editor.apply();
        }
    }

    public static int getGemCount(){
        if (prefs != null){
            // With no saved count the stored default is 100, but with prefs unset the result is 0.
            return prefs.getInt(gemCount,100);
        }
        return 0;
    }

    public static void setGemCount(int count){
        if (prefs != null){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(gemCount,count);
            editor.apply();
        }
    }

    /**
     * Returns 0 both when no count was saved for this length and when prefs is unset.
     */
    public static int getNComplete(int nLetters) {
        if (prefs != null){
            return prefs.getInt(nCompleteString(nLetters),0);
        }
        return 0;
    }

    public static void setNComplete(int nLetters, int nComplete){
        if (prefs != null){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(nCompleteString(nLetters),nComplete);
            editor.apply();
        }
    }

    public static boolean getSoundOnStatus(){
        if (Stats.prefs != null){
            // Sound counts as on when no value is stored, but as off when prefs is unset;
            // SoundEffects.loadMedia copies this result.
            return prefs.getBoolean(soundOnStatus, true);
        }
        return false;
    }

    public static void setSoundOnStatus(boolean status){
        if (Stats.prefs != null){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(soundOnStatus, status);
            editor.apply();
        }
    }

    public static boolean getMusicOnStatus(){
        if (Stats.prefs != null){
            // Same defaults as the sound flag: on when the key is missing, off when prefs is
            // unset.
            return prefs.getBoolean(musicOnStatus, true);
        }
        return false;
    }

    public static void setMusicOnStatus(boolean status){
        if (Stats.prefs != null){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(musicOnStatus, status);
            editor.apply();
        }
    }

    public static boolean hasHelpBeenShown(){
        if (prefs != null){
            // Unset prefs gives true, the reverse of the stored default false; the other help and
            // info flags below follow the same pattern.
            return prefs.getBoolean(helpShown, false);
        }
        return true;
    }

    public static void setHasHelpBeenShown(boolean shown){
        if (prefs != null){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(helpShown, shown);
            editor.apply();
        }
    }

    public static boolean hasRandomHelpBeenShown(){
        if (prefs != null){
            return prefs.getBoolean(randomHelpShown, false);
        }
        return true;
    }

    public static void setHasRandomHelpBeenShown(boolean shown){
        if (prefs != null){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(randomHelpShown, shown);
            editor.apply();
        }
    }

    public static boolean hasTimedHelpBeenShown(){
        if (prefs != null){
            return prefs.getBoolean(timedHelpShown, false);
        }
        return true;
    }

    public static void setHasTimedHelpBeenShown(boolean shown){
        if (prefs != null){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(timedHelpShown, shown);
            editor.apply();
        }
    }

    public static int getLastOpenedYear() {
        if (prefs != null) {
            // A missing key and unset prefs both give the same fixed year.
            return prefs.getInt(oldYear, 2019);
        }
        return 2019;
    }

    public static void setLastOpenedYear(int year){
        if (prefs != null){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(oldYear, year);
            editor.apply();
        }
    }

    public static int getLastOpenedDayOfYear() {
        if (prefs != null) {
            // Returns 0 when no day has been saved or prefs is unset.
            return prefs.getInt(oldDayOfYear, 0);
        }
        return 0;
    }

    public static void setLastOpenedDayOfYear(int day){
        if (prefs != null){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(oldDayOfYear, day);
            editor.apply();
        }
    }

    public static int getNRandomComplete() {
        if (prefs != null) {
            // A single count under one key, not split by word length like nComplete.
            return prefs.getInt(nRandomComplete, 0);
        }
        return 0;
    }

    public static void setNRandomComplete(int n){
        if (prefs != null){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(nRandomComplete, n);
            editor.apply();
        }
    }

    public static int getChallengeScore(){
        if (prefs != null){
            // The getter has a different name but reads the same key that setChallengeHighScore
            // writes.
            return prefs.getInt(challengeHighScore, 0);
        }
        return 0;
    }

    public static void setChallengeHighScore(int score){
        if (prefs != null){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(challengeHighScore, score);
            editor.apply();
        }
    }

    public static int getColourIndex(){
        if (prefs != null){
            // Index 0 is both the stored default and the unset-prefs value; no range check is made
            // here or in the setter.
            return prefs.getInt(colourIndexString, 0);
        }
        return 0;
    }

    public static void setColourIndex(int index){
        if (prefs != null){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(colourIndexString, index);
            editor.apply();
        }
    }

    public static boolean hasAchievementInfoBeenShown(){
        if (prefs != null){
            return prefs.getBoolean(achievementInfoShown, false);
        }
        return true;
    }

    public static void setHasAchievementInfoBeenShown(boolean shown){
        if (prefs != null){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(achievementInfoShown, shown);
            editor.apply();
        }
    }
}
