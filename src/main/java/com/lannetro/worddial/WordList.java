/*
 * Keeps static arrays of 3- and 4-letter words loaded from resources and builds levels of six
 * distinct random words from one of them. loadWords must run before generateLevel, since both
 * generators read the arrays directly.
 */
package com.lannetro.worddial;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Random;

public class WordList {
    private static String[] wordList3;
    private static String[] wordList4;
    private static Random random;

    static{
        random = new Random();
    }

    public static void loadWords(Resources resources){
        wordList3 = resources.getStringArray(R.array.wordlist_3);
        wordList4 = resources.getStringArray(R.array.wordlist_4);
    }

    /**
     * Any length other than 3 is served from the 4-letter list.
     */
    public static Level generateLevel(int wordLength){
        if(wordLength == 3){
            return generate3LetterLevel();
        }
        else{
            return generate4LetterLevel();
        }
    }

    private static Level generate3LetterLevel(){
        // Six distinct picks are impossible from fewer than six words, so a level built with no
        // arguments is returned instead.
        if(wordList3.length < 6){
            return new Level();
        }

        ArrayList<String> words = new ArrayList<>();

        int[] wordIndexes = {-1,-1,-1,-1,-1,-1};

        for(int i = 0; i < wordIndexes.length; i++){
            wordIndexes[i] = random.nextInt(wordList3.length);

            // re-check all earlier picks whenever a duplicate is replaced
            for(int j = 0; j < i; j++){
                if(wordIndexes[i]==wordIndexes[j]){
                    wordIndexes[i] = random.nextInt(wordList3.length);
                    // Setting j to -1 makes the loop increment restart the scan at 0, so the
                    // redrawn index is checked against every earlier pick; e.g. picks 4, 7, 4
                    // redraw the third and compare it with 4 and 7 again.
                    j = -1;
                }
            }
        }

        for(int i = 0; i < wordIndexes.length; i++){
            words.add(wordList3[wordIndexes[i]]);
        }

        return new Level(words, "");
    }

    private static Level generate4LetterLevel(){
        // Same guard as the 3-letter case: fewer than six words cannot give six distinct picks.
        if(wordList4.length < 6){
            return new Level();
        }

        ArrayList<String> words = new ArrayList<>();

        int[] wordIndexes = {-1,-1,-1,-1,-1,-1};

        for(int i = 0; i < wordIndexes.length; i++){
            wordIndexes[i] = random.nextInt(wordList4.length);

            // re-check all earlier picks whenever a duplicate is replaced
            for(int j = 0; j < i; j++){
                if(wordIndexes[i]==wordIndexes[j]){
                    wordIndexes[i] = random.nextInt(wordList4.length);
                    j = -1;
                }
            }
        }

        for(int i = 0; i < wordIndexes.length; i++){
            words.add(wordList4[wordIndexes[i]]);
        }

        return new Level(words, "");
    }
}
