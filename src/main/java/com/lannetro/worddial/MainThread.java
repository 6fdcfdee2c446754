package com.lannetro.worddial;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

//The game's main thread - this is what keeps the game logic and rendering going

public class MainThread extends Thread {

    @SuppressWarnings("unused")
    private static final String TAG = "MainThread";

    /**
     * 16 ms per frame gives about 60 frames per second; dt never falls below this.
     */
    private final int dtMin = 16; //Minimum milliseconds per frame, corresponding to 60 fps
    private int dt = dtMin;

    private volatile boolean running; //True when the thread is running

    //We need to maintain a reference to the game surface (so we can draw stuff to it) and the MainPanel (because that
    // manages the logic and rendering)
    private SurfaceHolder surfaceHolder;
    private MainPanel mainPanel;

    public MainThread(SurfaceHolder surfaceHolder, MainPanel mainPanel) {
        super();

        this.surfaceHolder = surfaceHolder;
        this.mainPanel = mainPanel;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return this.running;
    }

    @Override
    public void run() {

        while (running) {
            long timeBefore = System.currentTimeMillis(); //We'll compare this with the time after the frame and
            // calculate how long we have to sleep

            Canvas canvas = null; //This is the canvas on which we'll draw the image

            try {
                // lockCanvas can return null while the surface is unavailable; the state is still
                // updated then, only drawing is skipped.
                canvas = surfaceHolder.lockCanvas();

                synchronized (surfaceHolder) {
                    //Update the game state (dial angle, position of things that move, etc.)
                    mainPanel.updateGameState(dt);

                    //Draw it
                    if (canvas != null) {
                        mainPanel.drawGame(canvas);
                    }

                    //Find out how much time elapsed in between frames and sleep if we need to, so we don't eat up all
                    // the processor time
                    long timeAfter = System.currentTimeMillis(); //Now
                    long timeElapsed = timeAfter - timeBefore;
                    // A negative value means the frame overran its budget.
                    long timeToSleep = dtMin - timeElapsed;

                    //dt becomes the time this frame took, but no less than dtMin
                    dt = (int) timeElapsed;
                    if (dt < dtMin) {
                        dt = dtMin;
                    }

                    //Sleep for the rest of the frame, if there's any left
                    if (timeToSleep > 0) {
                        try {
                            // The sleep happens while holding the surface lock, so other users of
                            // the holder wait through it.
                            Thread.sleep(timeToSleep);
                        } catch (InterruptedException ignored) {

                        }
                    }
                }

            } finally {
                //In all cases, if the canvas is not null, unlock and post it (draw the image)
                if (canvas != null) {
                    // Unlocking in finally makes sure the canvas is posted even if updating or
                    // drawing throws.
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }

        }

    }
}
