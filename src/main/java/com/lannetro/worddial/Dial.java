/*
 * Game dial built as concentric rotating rings, one per letter position of the level's words, so
 * reading one slot across all rings from the outermost inward gives a word. A touch goes to the
 * ring under the finger, to all rings once the level is complete, or to the outer two together in
 * hint mode. After a release or a scramble, update waits until no ring is snapping and then counts
 * the slots that spell dictionary words, highlighting those that are level words. Reaching the
 * target count completes the level.
 */
package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class Dial extends AbstractGameObject {
    private final String TAG = Dial.class.getSimpleName();
    private float innerRadius;
    private float outerRadius;
    private float borderSize;
    private ArrayList<Donut> donuts = new ArrayList<>();
    /**
     * -1 while no ring holds the current gesture.
     */
    private int selectedDonutIndex = -1;
    private Paint bgPaint = new Paint();

    /**
     * Set after a release or a scramble; update clears it once every ring has stopped snapping and
     * the words have been checked.
     */
    private boolean needsChecking = false;
    private int nWords = 0;
    private int nWordsTarget = 0;
    /**
     * In hint mode rings 0 and 1 turn as one.
     */
    private boolean isHint = false;
    private boolean levelComplete = false;

    private ArrayList<String> levelWords = new ArrayList<>();

    public Dial() {
        super();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(Colours.bgColour);
    }

    public boolean isHint() {
        return isHint;
    }

    public void setIsHint(boolean isHint) {
        this.isHint = isHint;
        if (isHint) {
            // Clears highlighting and re-scrambles with animation, which aligns ring 1 to ring 0's
            // target angle.
            Donut.resetTextPaints();
            scramble(false);
        }
    }

    public void initialise(float innerRadius, float outerRadius, float borderSize, ArrayList<String> levelWords) {
        this.levelWords = levelWords;
        this.innerRadius = innerRadius;
        this.outerRadius = outerRadius;
        this.borderSize = borderSize;

        donuts.clear();

        // Fewer than two words, a first word under two letters, or words of unequal length leave
        // the dial without rings; with at least two words the target count is still set.
        if (levelWords.size() < 2) return;

        nWordsTarget = levelWords.size();

        if (levelWords.get(0).length() < 2) return;

        for (int i = 1; i < levelWords.size(); i++)
            if (levelWords.get(i).length() != levelWords.get(0).length()) return;

        String donutLetters;
        // Ring i takes the i-th letter of every word in order, e.g. CAT and DOG give rings "CD",
        // "AO" and "TG".
        for (int i = 0; i < levelWords.get(0).length(); i++) {
            donutLetters = "";
            for (int j = 0; j < levelWords.size(); j++)
                donutLetters += levelWords.get(j).charAt(i);
            // Rings split the band evenly from the outside inward, each keeping a border gap:
            // inner 100, outer 400, three letters and border 4 give rings spanning 304-400,
            // 204-300 and 104-200.
            float donutThickness = (outerRadius - innerRadius) / levelWords.get(0).length();
            float donutOuterRad = outerRadius - donutThickness * i;
            float donutInnerRad = (donutOuterRad - donutThickness) + borderSize;
            Donut donut = new Donut(donutInnerRad, donutOuterRad, donutLetters);
            // Rings take the dial's current position, so place the dial first or move it
            // afterwards with setPos.
            donut.setPos(getPos());
            // The text size is shared by all rings; every ring has the same thickness minus
            // border, so each call sets the same value.
            Donut.setTextSize((donutOuterRad - donutInnerRad) * 0.93f);
            donuts.add(donut);
        }
        // Every fresh level starts scrambled straight to its angles without animation.
        isHint = false;
        levelComplete = false;
        scramble(true);
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < donuts.size(); i++) {
            donuts.get(i).draw(canvas);
            // After each ring its inner disc is refilled with the background so the next ring
            // draws on a cleared area; this is skipped for every ring once complete and for ring 0
            // in hint mode.
            if (!levelComplete && !(isHint && i <= 0)) {
                canvas.drawCircle(getxPos(), getyPos(), donuts.get(i).getInnerRadius(), bgPaint);
            }
        }
        canvas.drawCircle(getxPos(), getyPos(), innerRadius, bgPaint);
    }

    public void setBgColour(int colour) {
        bgPaint.setColor(colour);
    }

    @Override
    public void setPos(float x, float y) {
        super.setPos(x, y);
        // setxPos and setyPos route here so the rings keep the dial's centre.
        for (int i = 0; i < donuts.size(); i++) {
            donuts.get(i).setPos(x, y);
        }
    }

    @Override
    public void setxPos(float xPos) {
        this.setPos(xPos, this.getyPos());
    }

    @Override
    public void setyPos(float yPos) {
        this.setPos(this.getxPos(), yPos);
    }

    //region boring getters and setters
    public float getInnerRadius() {
        return innerRadius;
    }

    public void setInnerRadius(float innerRadius) {
        this.innerRadius = innerRadius;
    }

    public float getOuterRadius() {
        return outerRadius;
    }

    public void setOuterRadius(float outerRadius) {
        this.outerRadius = outerRadius;
    }

    public float getBorderSize() {
        return borderSize;
    }
    //endregion

    public boolean processActionDown(float x, float y) {
        // Rings are tested outermost first and the first hit takes the gesture; the word count
        // reads zero while rings are being turned.
        selectedDonutIndex = -1;
        for (int i = 0; i < donuts.size(); i++) {
            if (donuts.get(i).containsPoint(x, y)) {
                nWords = 0;
                selectedDonutIndex = i;
                // While any ring is still snapping the touch is consumed but no ring receives it,
                // and move and up also do nothing for as long as the snapping lasts.
                if (!isSnapping()) {
                    if (levelComplete) {
                        for (int j = 0; j < donuts.size(); j++) {
                            donuts.get(j).processActionDown(x, y);
                        }
                    } else if (isHint && (selectedDonutIndex == 0 || selectedDonutIndex == 1)) {
                        // Both outer rings get the event so they rotate together.
                        donuts.get(1).processActionDown(x, y);
                        donuts.get(0).processActionDown(x, y);
                        Donut.resetTextPaints();
                    } else {
                        donuts.get(i).processActionDown(x, y);
                        Donut.resetTextPaints();
                    }
                }
                return true;
            }
        }
        return false;
    }

    public boolean processActionMove(float x, float y) {
        // Ignored when the press missed every ring or a ring is still settling.
        if (selectedDonutIndex < 0 || isSnapping()) return false;
        if (levelComplete) {
            for (int i = 0; i < donuts.size(); i++) {
                donuts.get(i).processActionMove(x, y);
            }
        } else if (isHint && (selectedDonutIndex == 0 || selectedDonutIndex == 1)) {
            if (selectedDonutIndex == 0 || selectedDonutIndex == 1) {
                donuts.get(0).processActionMove(x, y);
                donuts.get(1).processActionMove(x, y);
            }
            Donut.resetTextPaints();
            nWords = 0;
        } else {
            donuts.get(selectedDonutIndex).processActionMove(x, y);
            Donut.resetTextPaints();
            nWords = 0;
        }
        return true;
    }

    public boolean processActionUp(float x, float y) {
        if (selectedDonutIndex < 0 || isSnapping()) {
            selectedDonutIndex = -1;
            return false;
        }
        if (levelComplete) {
            for (int i = 0; i < donuts.size(); i++) {
                donuts.get(i).processActionUp(x, y);
            }
        } else if (isHint() && (selectedDonutIndex == 0 || selectedDonutIndex == 1)) {
            donuts.get(1).processActionUp(x, y);
            donuts.get(0).processActionUp(x, y);
            // Only an incomplete level queues a check; once complete, releases leave the finished
            // state as it is.
            needsChecking = true;
        } else {
            donuts.get(selectedDonutIndex).processActionUp(x, y);
            needsChecking = true;
        }
        // Reset so a later move without a new press is ignored.
        selectedDonutIndex = -1;

        return true;
    }

    @Override
    public void update(int elapsed) {
        super.update(elapsed);
        for (int i = 0; i < donuts.size(); i++) {
            donuts.get(i).update(elapsed);
        }

        // Words are judged only after all snap animations end, so a ring that is still turning is
        // never read.
        if (needsChecking && !isSnapping()) {
            checkWords();
            needsChecking = false;
        }
    }

    private boolean isSnapping() {
        for (int i = 0; i < donuts.size(); i++) {
            if (donuts.get(i).isSnapping()) {
                return true;
            }
        }
        return false;
    }

    private void checkWords() {
        // Counts every slot that spells a dictionary word but highlights only those that are also
        // level words; e.g. with a target of 2, two valid slots complete the level even if one is
        // not a level word.
        nWords = 0;
        Donut.resetTextPaints();
        if (donuts.size() > 0) {
            String word;
            for (int i = 0; i < donuts.get(0).letterCount(); i++) {
                word = "";
                for (int j = 0; j < donuts.size(); j++) {
                    word += donuts.get(j).getLetterAtPos(i);
                }
                if (SpellChecker.checkWord(word)) {
                    nWords++;
                    if (levelWords.contains(word)) {
                        Donut.setWordTextPaint(i);
                    }
                }
            }
        }
        if (nWords == nWordsTarget) levelComplete = true;
    }

    // true when every column at the requested angles spells a valid word
    private boolean checkRequestedWords() {
        // With no rings this returns true.
        if (donuts.size() > 0) {
            String word;
            for (int i = 0; i < donuts.get(0).letterCount(); i++) {
                word = "";
                for (int j = 0; j < donuts.size(); j++) {
                    word += donuts.get(j).getLetterAtRequestedPos(i);
                }
                if (!SpellChecker.checkWord(word)) return false;
            }
        }
        return true;
    }

    public int nWords() {
        return nWords;
    }

    public void scramble(boolean instant) {
        // Passes repeat, up to five in all, while every column at the new target angles still
        // reads as valid words; a completed level gets a single pass.
        int tries = 0;
        boolean repeat = true;
        while (repeat) {
            for (int i = 0; i < donuts.size(); i++) {
                // Once complete, only ring 0 draws a new angle and the others copy its target, so
                // the solved words stay aligned while the dial turns.
                if (levelComplete && i > 0)
                    donuts.get(i).setRequestedAngle(donuts.get(0).getRequestedAngle(), instant);
                else if (isHint && i == 1) {
                    float donutAngle0 = donuts.get(0).getRequestedAngle();
                    float donutAngle1 = donuts.get(1).getRequestedAngle();
                    // Ring 0's angle is shifted by a full turn to lie within 180 of ring 1's, so
                    // ring 1 turns the short way: 350 and 10 give -10, a 20-degree turn instead of
                    // 340. Ring 0 comes earlier in the loop, so its new target is already set.
                    if (donutAngle0 - donutAngle1 > 180) donutAngle0 -= 360;
                    else if (donutAngle0 - donutAngle1 < -180) donutAngle0 += 360;
                    donutAngle1 = donutAngle0;
                    donuts.get(1).setRequestedAngle(donutAngle1, instant);
                } else donuts.get(i).scramble(instant);
            }

            tries++;
            repeat = (tries < 5 && !levelComplete && checkRequestedWords());
        }
        // update re-checks the words once the rings settle.
        needsChecking = true;
    }

    public int nWordsTarget() {
        return nWordsTarget;
    }

    public boolean isLevelComplete() {
        return levelComplete;
    }

    public void setColour(int colour) {
        for (int i = 0; i < donuts.size(); i++) {
            donuts.get(i).setColour(colour);
        }
    }
}
