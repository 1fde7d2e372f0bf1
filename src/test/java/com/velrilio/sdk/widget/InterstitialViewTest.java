/*
 * Drives the interstitial screen under Robolectric, both through the game's show call and directly
 * with hand-built settings, checking the countdown label, when skip turns clickable, auto close,
 * the skip shade and the log lines the ad manager writes. Time is moved forward with idleFor, so
 * each check lands at a known point of the countdown.
 */
package com.velrilio.sdk.widget;

import static org.cocos2dx.javascript.GameTestSupport.idleFor;
import static org.cocos2dx.javascript.GameTestSupport.logCount;
import static org.cocos2dx.javascript.GameTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAdData;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InterstitialViewTest {

    @Test
    public void gameOpensTheInterstitialWhichCountsDownClosesAndReloads() {
        AppActivity app = startApp();
        AppActivity.flavorAdapter.showInterstitialAd();
        idleFor(0);
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(InterstitialView.class.getName(), shown.getComponent().getClassName());

        ActivityController<InterstitialView> screen = Robolectric.buildActivity(InterstitialView.class, shown).setup();
        idleFor(0);
        assertEquals(1, logCount("WMAdInterstitial", "onInterstitialAdPlayStart"));

        // Five seconds on, the screen finishes itself and the manager logs a close; a second later
        // a second load success shows the next ad has loaded.
        idleFor(5000);
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        assertEquals(1, logCount("WMAdInterstitial", "onInterstitialAdClosed"));

        idleFor(1000);
        assertEquals(2, logCount("WMAdInterstitial", "onInterstitialAdLoadSuccess"));
    }

    @Test
    public void interstitialNotLoadedShowsNothing() {
        AppActivity app = startApp();
        AppActivity.flavorAdapter.showInterstitialAd();
        idleFor(0);
        shadowOf(app).getNextStartedActivity();

        // the shown ad is used up and the next one loads only after it closes
        AppActivity.flavorAdapter.showInterstitialAd();
        idleFor(0);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void skipTurnsClickableAtTheSkipTimeAndClosesWhenTapped() {
        InterstitialView screen = open(5, 3, 0, 0).get();

        // Half a second in, the label still shows the total of 5 and skip is locked.
        idleFor(500);
        assertEquals("5", screen.skipText.getText().toString());
        assertFalse(screen.skipLayout.isClickable());

        // By 2500 ms, with a skip time of 3, the label has taken the skip form and skip accepts
        // taps.
        idleFor(2000);
        assertEquals("跳过｜3", screen.skipText.getText().toString());
        assertTrue(screen.skipLayout.isClickable());

        // At the 5 s end, with auto close 0, the label reads close and the screen stays open until
        // tapped.
        idleFor(2500);
        assertEquals("关闭", screen.skipText.getText().toString());
        assertFalse(screen.isFinishing());

        screen.skipLayout.performClick();
        assertTrue(screen.isFinishing());
        assertNull(InterstitialViewManager.baseControl);
    }

    @Test
    public void autoCloseFinishesTheScreenAtTheEnd() {
        // Total 2 with auto close 1: still open 100 ms before the end, finishing at 2000 ms, when
        // the timer's last tick is the end itself.
        InterstitialView screen = open(2, 1, 1, 0).get();
        idleFor(1900);
        assertFalse(screen.isFinishing());
        idleFor(100);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mistakeClickRateKeepsOrHidesTheSkipShade() {
        // A rate of 100 keeps the shade shown and 0 hides it; each screen gets its own config
        // because open replaces baseControl.
        InterstitialView always = open(5, 3, 0, 100).get();
        idleFor(500);
        assertEquals(View.VISIBLE, always.skipShade.getVisibility());

        InterstitialView never = open(5, 3, 0, 0).get();
        idleFor(500);
        assertEquals(View.GONE, never.skipShade.getVisibility());
    }

    /**
     * Sets only the four keys the tests vary, so every other int setting reads as 0, and passes no
     * listener; baseControl is set before the activity is built because the screen reads it when
     * created.
     */
    private static ActivityController<InterstitialView> open(int totalTime, int skipTime, int autoClose, int mistakeRate) {
        Bundle settings = new Bundle();
        settings.putInt("native_total_time", totalTime);
        settings.putInt("native_skip_time", skipTime);
        settings.putInt("native_is_auto_close", autoClose);
        settings.putInt("mistake_click_rate", mistakeRate);
        InterstitialViewManager.baseControl = new InterstitialAdConfig(RuntimeEnvironment.getApplication(),
                new WMNativeAdData(new AdInfo("test")), settings, null);
        return Robolectric.buildActivity(InterstitialView.class).setup();
    }
}
