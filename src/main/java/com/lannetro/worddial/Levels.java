/*
 * Keeps the 3-, 4- and 5-letter word lists in static fields shared across the app, filled from
 * string-array resources by loadLevels. loadLevels must run before any getter, because the lists
 * stay null until then. The getLevelN methods turn a zero-based index into a numbered Level.
 */
package com.lannetro.worddial;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Static holder of the word lists for the levels
 */
public class Levels {

    private static final String TAG = "Levels";

    /**
     * Each loadLevels call replaces all three lists with fresh ones.
     */
    private static ArrayList<String> levels3, levels4, levels5;



    public static void loadLevels(Resources resources) {

        // load levels
        String[] lvl3Array = resources.getStringArray(R.array.levels_3);
        String[] lvl4Array = resources.getStringArray(R.array.levels_4);
        String[] lvl5Array = resources.getStringArray(R.array.levels_5);

        // Arrays.asList gives a fixed-size view, so wrapping it in an ArrayList makes the list
        // resizable.
        levels3 = new ArrayList<String>(Arrays.asList(lvl3Array));
        levels4 = new ArrayList<String>(Arrays.asList(lvl4Array));
        levels5 = new ArrayList<String>(Arrays.asList(lvl5Array));
    }


    /**
     * Returns the shared list itself, so a caller's changes affect every later lookup.
     */
    public static ArrayList<String> getLevels4() {
        return levels4;
    }

    public static ArrayList<String> getLevels3() {
        return levels3;
    }

    public static ArrayList<String> getLevels5() {
        return levels5;
    }

    public static Level getLevel3 (int index) {
        // Index 0 gives the first word as level 1; an index at or past the end gives an empty
        // Level.
        if (index >= levels3.size()) {
            return new Level();
        }

        Level level = new Level(levels3.get(index));
        level.setNumber(index+1);

        return level;
    }

    public static Level getLevel4 (int index) {
        if (index >= levels4.size()) {
            return new Level();
        }

        Level level = new Level(levels4.get(index));
        level.setNumber(index+1);

        return level;
    }

    public static Level getLevel5 (int index) {
        if (index >= levels5.size()) {
            return new Level();
        }

        Level level = new Level(levels5.get(index));
        level.setNumber(index+1);

        return level;
    }

    public static int nLevels (int length) {
        if (length == 3) {
            return levels3.size();
        }
        if (length == 4) {
            return levels4.size();
        }
        if (length == 5) {
            return levels5.size();
        }
        // Any length other than 3, 4 or 5 gives 0.
        return 0;
    }

}
