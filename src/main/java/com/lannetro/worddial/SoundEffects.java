/*
 * Keeps one shared set of media players for the game's short sound cues, used through static
 * methods. loadMedia creates any player that is still null and reads the saved sound setting from
 * Stats. releaseMedia frees every player and nulls its field, so a later loadMedia builds them
 * again. Each play method does nothing while sound is off or its player is null, so calls before
 * loading or after release have no effect. Completion cues rotate through three players by a
 * counter.
 */
package com.lannetro.worddial;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundEffects {
    public static MediaPlayer gemSound;
    public static MediaPlayer shuffleSound;
    public static MediaPlayer hintSound;
    public static MediaPlayer pulseSound;
    public static MediaPlayer completeSound1;
    public static MediaPlayer completeSound2;
    public static MediaPlayer completeSound3;
    /**
     * Only an in-memory copy: loadMedia overwrites it from Stats, and setSoundOn does not write it
     * back.
     */
    private static boolean isSoundOn = true;
    /**
     * Counts calls to playCompleteSound to pick the next of the three completion sounds; nothing
     * here resets it.
     */
    private static int completeCounter = 0;

    /**
     * Creating only players that are still null means repeated calls keep the existing players
     * instead of building new ones. MediaPlayer.create returns null when it fails, and the play
     * methods' null checks allow for that.
     */
    public static void loadMedia(Context context){
        if (gemSound == null){
            gemSound = MediaPlayer.create(context,R.raw.gem_sound2_lo);
        }
        if (shuffleSound == null){
            shuffleSound = MediaPlayer.create(context,R.raw.shuffle);
        }
        if (hintSound == null){
            hintSound = MediaPlayer.create(context,R.raw.word_get);
        }
        if (pulseSound == null){
            pulseSound = MediaPlayer.create(context,R.raw.pulse);
        }
        if (completeSound1 == null){
            completeSound1 = MediaPlayer.create(context, R.raw.complete1);
        }
        if (completeSound2 == null){
            completeSound2 = MediaPlayer.create(context, R.raw.complete2);
        }
        if (completeSound3 == null){
            completeSound3 = MediaPlayer.create(context, R.raw.complete3);
        }
        isSoundOn = Stats.getSoundOnStatus();
    }

    /**
     * Releasing frees each player's native resources; nulling the field afterwards lets loadMedia
     * recreate it.
     */
    public static void releaseMedia(){
        if (gemSound != null){
            gemSound.release();
            gemSound = null;
        }
        if (shuffleSound != null){
            shuffleSound.release();
            shuffleSound = null;
        }
        if (hintSound != null){
            hintSound.release();
            hintSound = null;
        }
        if (pulseSound != null){
            pulseSound.release();
            pulseSound = null;
        }
        if (completeSound1 != null){
            completeSound1.release();
            completeSound1 = null;
        }
        if (completeSound2 != null){
            completeSound2.release();
            completeSound2 = null;
        }
        if (completeSound3 != null){
            completeSound3.release();
            completeSound3 = null;
        }
    }

    public static void playGemSound(){
        if (isSoundOn) {
            if (gemSound != null) {
                // Rewinding first restarts the cue from the beginning, even if an earlier play is
                // still running or has finished.
                gemSound.seekTo(0);
                gemSound.start();
            }
        }
    }

    public static void playShuffleSound(){
        if (isSoundOn) {
            if (shuffleSound != null) {
                shuffleSound.seekTo(0);
                shuffleSound.start();
            }
        }
    }

    public static void playHintSound(){
        if (isSoundOn) {
            if (hintSound != null) {
                hintSound.seekTo(0);
                hintSound.start();
            }
        }
    }

    public static void playPulseSound(){
        if (isSoundOn){
            if (pulseSound != null){
                pulseSound.seekTo(0);
                pulseSound.start();
            }
        }
    }

    public static void playCompleteSound(){
        // Counter 0 plays the first sound, 1 the second, 2 the third, and 3 the first again.
        switch (completeCounter%3){
            case 0:
                if (isSoundOn){
                    if (completeSound1 != null) {
                        completeSound1.seekTo(0);
                        completeSound1.start();
                    }
                }
                break;
            case 1:
                if (isSoundOn){
                    if (completeSound2 != null) {
                        completeSound2.seekTo(0);
                        completeSound2.start();
                    }
                }
                break;
            default:
                if (isSoundOn){
                    if (completeSound3 != null) {
                        completeSound3.seekTo(0);
                        completeSound3.start();
                    }
                }
        }
        // The counter advances even while sound is off, so the rotation keeps its place.
        completeCounter++;
    }

    public static boolean isSoundOn() {
        return isSoundOn;
    }

    public static void setSoundOn(boolean isSoundOn) {
        SoundEffects.isSoundOn = isSoundOn;
    }
}
