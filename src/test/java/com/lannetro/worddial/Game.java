package com.lannetro.worddial;

import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs Word Dial in Robolectric as Android and a player would: MainActivity is launched, the
 * surface is handed to MainPanel, frames go through MainPanel.updateGameState and touches through
 * MainPanel.onTouchEvent. Private state is read by reflection, the way a person reads the screen.
 */
final class Game {
    /**
     * Game time per frame in milliseconds, passed to updateGameState and also used as the real
     * pause between frames, so about 60 frames a second.
     */
    static final int FRAME = 16;

    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final MainPanel panel;

    Game() {
        // Robolectric has no media decoder: describe every clip as two seconds long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // setup() takes the activity through create, start and resume, as a launch does.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        panel = get(activity, "mainPanel");
        // Gives the panel the size call a real surface would get, using the view's own width and
        // height.
        panel.surfaceChanged(panel.getHolder(), PixelFormat.RGBA_8888, panel.getWidth(), panel.getHeight());
    }

    /** Launches the game and runs frames until load() is done and the menu shows. */
    static Game started() {
        Game game = new Game();
        game.waitFor("menuScreen");
        return game;
    }

    /** Closes the activity as Android does, unless it is closed already. */
    void close() {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Closes the activity and launches it again. */
    Game restarted() {
        close();
        return started();
    }

    /**
     * Polls by reference until the named screen field is the current screen. Each round runs a
     * frame, then sleeps 20 ms so work outside the game loop can go on. The wait fails after 30 s
     * of real time.
     */
    void waitFor(String screen) {
        long end = System.currentTimeMillis() + 30000;
        while (screen() != get(panel, screen)) {
            assertTrue("timed out waiting for " + screen, System.currentTimeMillis() < end);
            frames(1);
            sleep(20);
        }
    }

    Object screen() {
        return get(panel, "currentScreen");
    }

    <T> T screen(String name) {
        return get(panel, name);
    }

    /**
     * Game time moves on FRAME per call, however little real time passes.
     */
    void frames(int n) {
        for (int i = 0; i < n; i++) {
            panel.updateGameState(FRAME);
        }
    }

    /** Runs frames as real time passes, for the challenge mode's time bar, which reads the clock. */
    void play(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            frames(1);
            sleep(FRAME);
        }
    }

    /**
     * Runs the challenge's time bar out with its own addTime. Time passes first: in a frame with no
     * time passed, a full bar still stands at its cap and takes the change as reaching it.
     */
    void runOutOfTime(TimedGameScreen timed) {
        play(100);
        ((TimeBar) get(timed, "timeBar")).addTime(-100);
        // Added time is paid in over half a second. A second covers that and the frame that finds
        // the bar empty.
        play(1000);
        settle();
    }

    /** Enough frames for any dialog slide or ring snap to end. */
    void settle() {
        frames(60);
    }

    /**
     * Event times must grow for velocity tracking. Each touch lands one frame after the last, so a
     * 100 px move reads as 100 px in 16 ms.
     */
    private long clock = 0;

    void touch(int action, float x, float y) {
        clock += FRAME;
        MotionEvent event = MotionEvent.obtain(0, clock, action, x, y, 0);
        panel.onTouchEvent(event);
        // The event goes back to the pool, so the panel may use it only inside onTouchEvent.
        event.recycle();
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // One frame lets the game act on the press.
        frames(1);
    }

    /** Taps the centre of the button held in the named field, then lets it settle. */
    void tap(Object owner, String button) {
        Button b = get(owner, button);
        // A circle button's position is its centre; other buttons are placed by their top-left
        // corner.
        if (b instanceof CircleButton) {
            tap(b.getxPos(), b.getyPos());
        } else {
            tap(b.getxPos() + b.getWidth() * 0.5f, b.getyPos() + b.getHeight() * 0.5f);
        }
        settle();
    }

    /** Taps a button of the named dialog: "button", "acceptButton" or "rejectButton". */
    void answer(Object owner, String dialog, String button) {
        tap(get(owner, dialog), button);
    }

    AbstractDialog.State state(Object owner, String dialog) {
        return ((AbstractDialog) get(owner, dialog)).getState();
    }

    /** Turns ring i of the dial by the given degrees, dragging round its middle. */
    void turn(Dial dial, int ring, float degrees) {
        Donut donut = ((List<Donut>) get(dial, "donuts")).get(ring);
        // Halfway between the inner and outer radius keeps every touch on this ring.
        float radius = (donut.getInnerRadius() + (float) get(donut, "outerRadius")) * 0.5f;
        // -90 degrees is straight above the centre, since screen y grows downwards.
        float start = -90;
        touch(MotionEvent.ACTION_DOWN, at(dial, radius, start, true), at(dial, radius, start, false));
        frames(1);
        // Twelve moves, one frame each, so the ring follows in steps: 100 degrees turns about 8.3
        // at a time.
        int steps = 12;
        for (int i = 1; i <= steps; i++) {
            float a = start + degrees * i / steps;
            touch(MotionEvent.ACTION_MOVE, at(dial, radius, a, true), at(dial, radius, a, false));
            frames(1);
        }
        float end = start + degrees;
        touch(MotionEvent.ACTION_UP, at(dial, radius, end, true), at(dial, radius, end, false));
        settle();
    }

    private static float at(Dial dial, float radius, float degrees, boolean x) {
        double r = Math.toRadians(degrees);
        // In screen coordinates y points down, so growing angles go clockwise.
        return x ? dial.getxPos() + radius * (float) Math.cos(r) : dial.getyPos() + radius * (float) Math.sin(r);
    }

    /** Lines every ring up with the first, so each column spells one of the level's words. */
    void solve(Dial dial) {
        List<Donut> donuts = get(dial, "donuts");
        for (int i = 1; i < donuts.size(); i++) {
            float diff = donuts.get(0).getAngle() - donuts.get(i).getAngle();
            // Brings the difference into [-180, 180) so the ring turns the short way: 300 gives
            // -60, and -300 gives 60.
            diff = ((diff % 360) + 540) % 360 - 180;
            // Rings within a degree count as lined up and are left alone.
            if (Math.abs(diff) > 1) {
                turn(dial, i, diff);
            }
        }
        settle();
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of letting it run on short.
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) {
        // With a Class as owner, a static field is read and null is passed as the instance.
        Class<?> start = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        // getDeclaredField sees only a class's own fields, so private fields of superclasses are
        // found by walking up the chain.
        for (Class<?> c = start; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner instanceof Class ? null : owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
