/*
 * Holds the game's palette as opaque ARGB int constants, plus mutable role colours that the
 * drawing classes read. Role fields are plain copies assigned in declaration order, so each role
 * takes the value its source had when the class was initialised and does not follow later changes
 * to it. setMainColour and setSecondaryColour re-copy only the roles derived from those two
 * colours. Objects that already copied a colour into a Paint, such as a Button at construction,
 * keep the old value.
 */
package com.lannetro.worddial;

import android.graphics.Color;

import java.util.ArrayList;

public class Colours {
    public static final int red1 = 0xFF96323A;

    public static final int white1 = 0xFFF2F2EB;
    public static final int blue1 = 0xFF033F63;
    public static final int green1 = 0xFF28666E;
    public static final int black1 = 0xFF212430;

    public static final int turquoise = 0xFF1abc9c;
    public static final int greenSea = 0xFF16a085;

    public static final int emerald = 0xFF2ecc71;
    public static final int nephritis = 0xFF27ae60;

    public static final int peterRiver = 0xFF3498db;
    public static final int belizeHole = 0xFF2980b9;

    public static final int amethyst = 0xFF9b59b6;
    public static final int wisteria = 0xFF8e44ad;

    public static final int wetAsphalt = 0xFF34495e;
    public static final int midnightBlue = 0xFF2c3e50;

    public static final int sunflower = 0xFFf1c40f;
    public static final int orange = 0xFFf39c12;

    public static final int carrot = 0xFFe67e22;
    public static final int pumpkin = 0xFFd35400;

    public static final int alizarin = 0xFFe74c3c;
    public static final int pomegranate = 0xFFc0392b;

    public static final int clouds = 0xFFecf0f1;
    public static final int silver = 0xFFbdc3c7;

    public static final int concrete = 0xFF95a5a6;
    public static final int asbestos = 0xFF7f8c8d;

    public static final int outerSpace = 0xFF46494C;
    public static final int pinkDark = 0xFFC53B6E;
    public static final int pink = 0xFFF04786;
    public static final int green = 0xFF98C61E;
    public static final int greenDark = 0xFF647D2D;
    public static final int yellow = 0xFFFFD602;
    public static final int pastelYellow = 0xFFFFFD82;
    public static final int newBG = 0xFF282B34;
    public static final int someKindOfBlueDark = 0xFF2C89A0;
    public static final int someKindOfBlue = 0xFF5EBCD3;
    public static final int deepSpaceSparkle = 0xFF4C5C68;
    public static final int cgBlue = 0xFF1985A1;
    public static final int blue = 0xFF00E9F0;
    public static final int grey = 0xFF30343D;

    /**
     * Builds a fresh five-entry list starting with the background constant; the public field below
     * holds the single instance made during class initialisation, so a change by any caller is
     * seen by all.
     */
    private static ArrayList<Integer> colours1() {
        ArrayList<Integer> colours = new ArrayList<Integer>();
        colours.add(newBG);
        colours.add(0xFFCC435E);
        colours.add(0xFF194A6E);
        colours.add(0xFFF9DF6A);
        colours.add(0xFF49CC99);
        return colours;
    }

    public static ArrayList<Integer> colours1 = colours1();

    /**
     * textColour, dialTextColour, buttonIconColour, buttonTextColour, gemColour and the
     * highlight-based roles are fixed here, and neither setter below updates them.
     */
    public static int mainColour = green;
    public static int secondaryColour = greenDark;
    public static int highlightColour = Color.WHITE;
    public static int bgColour = grey;
    public static int textColour = highlightColour;
    public static int dialColour = mainColour;
    public static int dialTextColour = bgColour;
    public static int dialWordTextColour = highlightColour;
    public static int buttonIconColour = bgColour;
    public static int buttonTextColour = buttonIconColour;
    public static int buttonColour = mainColour;
    public static int shadowColour = secondaryColour;
    public static int selectedButtonColour = highlightColour;
    public static int levelButtonColour = mainColour;
    public static int lockedLevelButtonColour = shadowColour;
    public static int selectedLevelButtonColour = highlightColour;
    public static int gemColour = pink;
    public static int pulseColour = highlightColour;
    public static int connectionColour = mainColour;

    public static void setMainColour(int mainColour) {
        Colours.mainColour = mainColour;
        // Only the four roles copied from the main colour are refreshed; e.g. after
        // setMainColour(pink) the dial and level buttons use pink while dialTextColour still
        // equals the original background.
        Colours.dialColour = Colours.mainColour;
        Colours.buttonColour = Colours.mainColour;
        Colours.levelButtonColour = Colours.mainColour;
        Colours.connectionColour = Colours.mainColour;
    }

    public static void setSecondaryColour(int secondaryColour) {
        Colours.secondaryColour = secondaryColour;
        Colours.shadowColour = Colours.secondaryColour;
        // Reads shadowColour after it was just refreshed, so locked level buttons also take the
        // new secondary colour.
        Colours.lockedLevelButtonColour = Colours.shadowColour;
    }
}
