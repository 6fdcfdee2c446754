/*
 * Plays background music as an endless chain of raw-resource samples, using two MediaPlayer
 * instances so the next sample is already queued when the current one ends. play starts the chain
 * only when Stats reports music on, and the shared completion listener swaps the players and picks
 * what to queue next. play calls stop first, so a restart frees the previous pair.
 */
package com.lannetro.worddial;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Primitive sample library and transition timing. Uses current and next media
 * players so that each sample is queued to follow the previous one.
 */
public class MusicPlayer {

    private MediaPlayer currentPlayer = null;
    private MediaPlayer nextPlayer = null;
    private Context context = null;
    /**
     * Names the sample queued in nextPlayer, not the one playing; the listener switches on it to
     * choose the sample after that.
     */
    private Sample sample = Sample.BASIC;
    private final int nBasicLoops = 3;
    /**
     * Counts completions while basic is queued; reset in play and when the bells are queued.
     */
    private int counter = 0;

    public MusicPlayer(Context context) {
        this.context = context;
    }

    public void play() {
        stop();
        if (Stats.getMusicOnStatus()) {
            sample = Sample.BASIC;
            counter = 0;
            currentPlayer = MediaPlayer.create(context, R.raw.music_basic);
            nextPlayer = MediaPlayer.create(context, R.raw.music_basic);
            currentPlayer.start();
            currentPlayer.setNextMediaPlayer(nextPlayer);
            // A completion listener belongs to one player, so the callback attaches it again to
            // each new current player.
            currentPlayer.setOnCompletionListener(onCompletionListener);
        }
    }

    public void stop() {
        if (currentPlayer != null) {
            currentPlayer.stop();
        }
        releaseMedia();
    }

    public void releaseMedia() {
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
        if (nextPlayer != null) {
            nextPlayer.release();
            nextPlayer = null;
        }
    }

    private MediaPlayer.OnCompletionListener onCompletionListener =
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // The finished player is released and nextPlayer, already started through
                    // setNextMediaPlayer, becomes current. One basic player is queued ahead at
                    // start, so the first pass plays basic four times before the bells and later
                    // passes three times.
                    mediaPlayer.release();
                    currentPlayer = nextPlayer;
                    switch (sample) {
                        case BASIC:
                            counter++;
                            if (counter >= nBasicLoops) {
                                counter = 0;
                                nextPlayer = MediaPlayer.create(context, R.raw.music_bells_simple);
                                sample = Sample.BELLS;
                            } else {
                                nextPlayer = MediaPlayer.create(context, R.raw.music_basic);
                            }
                            break;
                        case BELLS:
                            nextPlayer = MediaPlayer.create(context, R.raw.music_bells_complex);
                            sample = Sample.COMPLEX_BELLS;
                            break;
                        case COMPLEX_BELLS:
                            nextPlayer = MediaPlayer.create(context, R.raw.music_basic);
                            sample = Sample.BASIC;
                            break;
                    }
                    currentPlayer.setNextMediaPlayer(nextPlayer);
                    currentPlayer.setOnCompletionListener(onCompletionListener);
                }
            };

    private enum Sample {
        BASIC,
        BELLS,
        COMPLEX_BELLS
    }
}
