/*
 * Starts the game and checks that the loading screen comes first and the ad banner view is added
 * to the window. It then starts the loop by creating the surface and polls every 50 ms, for up to
 * 30 seconds of real time, until the menu screen shows. Once there, the menu music must be playing
 * from R.raw.music_basic.
 */
package com.lannetro.worddial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTheLoadingScreenThenTheMenuWithMusicAndTheBanner() {
        Game game = new Game();
        assertSame(game.screen("loadingScreen"), game.screen());
        // Robolectric's shadow window manager lists the views added to the activity's window.
        ShadowWindowManagerImpl windows = Shadow.extract(game.activity.getWindowManager());
        assertTrue(windows.getViews().contains(Game.get(game.activity, "adView")));

        // Android creates the surface, which starts the game loop on MainThread.
        game.panel.surfaceCreated(game.panel.getHolder());
        // The deadline makes a stuck load fail the assert below instead of hanging the test.
        long end = System.currentTimeMillis() + 30000;
        while (game.screen() != game.screen("menuScreen") && System.currentTimeMillis() < end) {
            Game.sleep(50);
        }
        // The surface is destroyed before the asserts, stopping the loop.
        game.panel.surfaceDestroyed(game.panel.getHolder());

        assertSame(game.screen("menuScreen"), game.screen());
        // musicPlayer is read from the MainPanel class itself, so it is a static member.
        MediaPlayer music = Game.get(Game.get(MainPanel.class, "musicPlayer"), "currentPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(music).getState());
        assertEquals(R.raw.music_basic, shadowOf(music).getSourceResId());
        game.close();
    }
}
