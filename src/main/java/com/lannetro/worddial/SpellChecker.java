/*
 * Checks whether a 3-, 4- or 5-letter word appears in one of three word lists read from
 * string-array resources. loadWords fills one 26-by-26 grid of buckets per word length, keyed on
 * the first two letters. checkWord picks the single bucket for the word's length and prefix and
 * scans it in order. The grids are static, so loadWords must run before checkWord can return true.
 */
package com.lannetro.worddial;

import android.content.res.Resources;

import java.util.Locale;
import java.util.Vector;

public class SpellChecker {
    private final static int nLetters = 26;
    private static Vector<String>[][] words3 = (Vector<String>[][]) new Vector[nLetters][nLetters];
    private static Vector<String>[][] words4 = (Vector<String>[][]) new Vector[nLetters][nLetters];
    private static Vector<String>[][] words5 = (Vector<String>[][]) new Vector[nLetters][nLetters];

    static{
        // Every bucket is allocated once here, so the grids never hold nulls and clear, add and
        // size need no checks.
        for (int j = 0; j < nLetters; j++){
            for (int k = 0; k < nLetters; k++){
                words3[j][k] = new Vector<String>();
                words4[j][k] = new Vector<String>();
                words5[j][k] = new Vector<String>();
            }
        }
    }

    public static void loadWords(Resources res){
        String wordListStrings[] = res.getStringArray(R.array.wordlist_3);
        String dictStrings[] = res.getStringArray(R.array.dictionary_4);
        String sowpodsStrings[] = res.getStringArray(R.array.sowpods_5);

        int j,k;
        // Emptying all buckets first means a second call to loadWords replaces the lists instead
        // of adding duplicates.
        for (j = 0; j < nLetters; j++){
            for (k = 0; k < nLetters; k++){
                words3[j][k].clear();
                words4[j][k].clear();
                words5[j][k].clear();
            }
        }

        // words are bucketed by their first two letters
        for (int i = 0; i < wordListStrings.length; i++) {
            // Each entry must start with two characters in 'A' to 'Z'. For example, "CAT" gives j
            // = 2 and k = 0, so it goes into words3[2][0].
            j = wordListStrings[i].charAt(0) - 'A';
            k = wordListStrings[i].charAt(1) - 'A';
            words3[j][k].add(wordListStrings[i]);
        }

        for (int i = 0; i < dictStrings.length; i++) {
            j = dictStrings[i].charAt(0) - 'A';
            k = dictStrings[i].charAt(1) - 'A';
            words4[j][k].add(dictStrings[i]);
        }

        for (int i = 0; i < sowpodsStrings.length; i++) {
            j = sowpodsStrings[i].charAt(0) - 'A';
            k = sowpodsStrings[i].charAt(1) - 'A';
            words5[j][k].add(sowpodsStrings[i]);
        }
    }

    public static boolean checkWord(String word){
        // A word shorter than two characters cannot supply both index letters, so it is rejected
        // before any indexing.
        if (word.length() < 2){
            return false;
        }
        // Lists are stored in uppercase, so input is folded to match, whatever the device's
        // language. A non-letter in the first two characters gives an index outside the array.
        word = word.toUpperCase(Locale.ROOT);
        int j = word.charAt(0) - 'A';
        int k = word.charAt(1) - 'A';

        // Only lengths 3, 4 and 5 have lists; any other length falls through to false.
        if (word.length() == 3) {
            Vector<String> testWords = words3[j][k];
            for (int i = 0; i < testWords.size(); i++) {
                if (word.equals(testWords.get(i))) {
                    return true;
                }
            }
        }
        else if (word.length() == 4){
            Vector<String> testWords = words4[j][k];
            for (int i = 0; i < testWords.size(); i++){
                if (word.equals(testWords.get(i))){
                    return true;
                }
            }
        }
        else if (word.length() == 5){
            Vector<String> testWords = words5[j][k];
            for (int i = 0; i < testWords.size(); i++){
                if (word.equals(testWords.get(i))){
                    return true;
                }
            }
        }
        return false;
    }
}
