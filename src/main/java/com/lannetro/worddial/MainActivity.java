package com.lannetro.worddial;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * MainActivity is the main class for the game. Its main purpose is to
 * instantiate the MainPanel which does all the real work
 */

public class MainActivity extends Activity implements RewardedVideoAdListener {

    private static final String TAG = "MainActivity";

    //Adverts
    private AdView adView; //The banner ad
    private RewardedVideoAd rewardAd; //The rewarded video ad
    private boolean rewardVideoLoaded = false;

    private MainPanel mainPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Hide the status bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must come before setContentView, since window features cannot be requested after content
        // is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Create a new MainPanel
        mainPanel = new MainPanel(this);
        setContentView(mainPanel);

        //Don't go to sleep
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //Initialise AdMob
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000"); //App id

        //Initialise ad for playing a video for a reward
        rewardAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardAd.setRewardedVideoAdListener(this);

        loadRewardAd(); //Load the ad

        //Setup the advert (a banner advert on the bottom of the screen)
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest); //Load the advert

        //Add the advert as a window
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The banner is a separate window over the game at the bottom, so it does not resize the
        // game surface.
        params.gravity = Gravity.BOTTOM;
        params.x = 0;
        params.y = 0;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Not focusable and not touch modal, so touches outside the banner still reach the game
        // window.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = 0;

        // A window added here must be removed in onDestroy, or the window manager keeps it after
        // the activity dies.
        getWindowManager().addView(adView, params);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        //Try to make it as fullscreen as possible, hiding the nav and status bars, but only for KitKat and later
        super.onWindowFocusChanged(hasFocus);

        // Immersive flags are reapplied on every regain of focus because the system clears them
        // when bars are revealed; the banner window needs them set separately.
        if (Build.VERSION.SDK_INT >= 19 && hasFocus) {
            mainPanel.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            adView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onBackPressed() {
        //Tell main panel that the back button was pressed and see if it exits the game
        if (mainPanel.backPressed()) {
            // Only leave the activity when the panel reports there is nothing left to back out of.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {

        if (adView != null) {
            getWindowManager().removeView(adView);
            adView.destroy();
            adView = null;
        }

        rewardAd.destroy(this);

        super.onDestroy();
    }

    @Override
    protected void onStop() {

        // Music stops before the activity stops and sound effects are released after; onStart
        // reloads them in the reverse order.
        MainPanel.stopMusic();

        super.onStop();

        SoundEffects.releaseMedia();

    }

    @Override
    protected void onStart() {

        super.onStart();

        SoundEffects.loadMedia(this);

        MainPanel.playMusic();

    }

    @Override
    public void onPause() {
        // The game loop is stopped before the activity pauses and restarted only after it resumes.
        mainPanel.stop();
        super.onPause();

        adView.pause();
        rewardAd.pause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mainPanel.resume();

        adView.resume();
        rewardAd.resume(this);
    }

    //Attempts to show reward video
    public boolean showRewardVideo() {
        // When no ad is ready the caller gets false and a fresh load is started, so a later call
        // may succeed.
        if (rewardAd.isLoaded()) { //Show here and now if it's all ready
            rewardAd.show();

            return true;
        }

        //Otherwise load an ad
        loadRewardAd();
        return false;
    }

    private void loadRewardAd() {
        // The flag is cleared at every load and only set again by onRewardedVideoAdLoaded.
        setRewardVideoLoaded(false);

        AdRequest adRequest = new AdRequest.Builder().build();
        rewardAd.loadAd("ca-app-pub-0000000000000000/0000000000", adRequest);
    }

    //Ad loads with onRewardedVideoAdLoaded, then shown with onRewardedVideoAdOpened
    //If user watches to completion and gets reward, then onRewarded is fired.
    //After the ad onRewardedVideoAdClosed() is fired.
    @Override
    public void onRewardedVideoAdLoaded() {
        setRewardVideoLoaded(true);
    }

    @Override
    public void onRewardedVideoAdOpened() {
        MainPanel.stopMusic();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Each shown ad is used up, so the next one is requested as soon as this one closes.
        loadRewardAd(); //Load the next one
        MainPanel.playMusic();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Called only when the video was watched to completion, separately from the close
        // callback.
        mainPanel.giveReward();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    public boolean isRewardVideoLoaded() {
        return rewardVideoLoaded;
    }

    public void setRewardVideoLoaded(boolean rewardVideoLoaded) {
        this.rewardVideoLoaded = rewardVideoLoaded;
    }

}
