/*
 * Checks the rewarded video, banner and interstitial managers end to end through the flavor
 * adapter under Robolectric: what the game script receives, the ready state between a close and
 * its reload, banner size and placement, timed banner reloads, and retries of loads made before
 * the ad SDK starts. Log lines counted by tag and text show which SDK callbacks ran.
 */
package com.zyflavoradapter;

import static org.cocos2dx.javascript.GameTestSupport.gameCalls;
import static org.cocos2dx.javascript.GameTestSupport.idle;
import static org.cocos2dx.javascript.GameTestSupport.idleFor;
import static org.cocos2dx.javascript.GameTestSupport.logCount;
import static org.cocos2dx.javascript.GameTestSupport.nameFlavor;
import static org.cocos2dx.javascript.GameTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.galtaro.AdManager.AdBannerManager;
import com.galtaro.AdManager.AdInterstitialManager;
import com.galtaro.AdManager.WindMillAdManager;
import com.velrilio.sdk.banner.WMBannerView;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void rewardedVideoPlaysThroughAndReloads() {
        startApp();
        assertTrue(AppActivity.flavorAdapter.ishaveVideo());

        AppActivity.flavorAdapter.ShowVideo();
        idle();

        // The viewing earned its reward, so the close sends true; the ad is then null until the
        // reload 100 ms later.
        assertEquals(Arrays.asList("onVideoComplete(true)"), gameCalls());
        assertFalse(AppActivity.flavorAdapter.ishaveVideo());
        idleFor(100);
        assertTrue(AppActivity.flavorAdapter.ishaveVideo());
    }

    @Test
    public void videoNotReadyToastsAndTellsTheGame() {
        startApp();
        AppActivity.flavorAdapter.ShowVideo();
        idle();

        // the closed ad is gone and the next one is not loaded yet
        AppActivity.flavorAdapter.ShowVideo();
        idle();

        // The second call lands before the 100 ms reload, so the player gets a toast and the game
        // a false result after the earlier true.
        assertEquals("无广告，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("onVideoComplete(true)", "onVideoComplete(false)"), gameCalls());
    }

    @Test
    public void videoThatFailsToPlayTellsTheGame() {
        AppActivity activity = startApp();
        // Finishing the activity first makes the show fail, taking the play-error path, which
        // reports false.
        activity.finish();
        AppActivity.flavorAdapter.ShowVideo();
        idle();
        assertEquals(Arrays.asList("onVideoComplete(false)"), gameCalls());
    }

    @Test
    public void bannerShowsAtTheBottomHidesAndShowsAgain() {
        AppActivity activity = startApp();

        AppActivity.flavorAdapter.showBanner();
        WMBannerView banner = findBanner(activity.getWindow().getDecorView());
        FrameLayout container = (FrameLayout) banner.getParent();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(View.VISIBLE, container.getVisibility());
        // 320 by 50 dp rounded to the nearest pixel: at density 1.5, 320 × 1.5 + 0.5 = 480.5 gives
        // 480 and 50 × 1.5 + 0.5 = 75.5 gives 75.
        assertEquals((int) (320 * density + 0.5f), params.width);
        assertEquals((int) (50 * density + 0.5f), params.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);

        AppActivity.flavorAdapter.hideBanner();
        // Hiding takes the banner out of its container and leaves the empty container invisible;
        // showing again puts the very same view back.
        assertEquals(0, container.getChildCount());
        assertEquals(View.INVISIBLE, container.getVisibility());

        AppActivity.flavorAdapter.showBanner();
        assertEquals(banner, container.getChildAt(0));
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void aTimedReloadDestroysTheHiddenBanner() {
        AppActivity activity = startApp();
        AppActivity.flavorAdapter.showBanner();
        WMBannerView first = findBanner(activity.getWindow().getDecorView());
        AppActivity.flavorAdapter.hideBanner();

        // After the 30 s reload the hidden banner has been destroyed and is no longer ready.
        idleFor(30 * 1000);
        assertFalse(first.isReady());
    }

    @Test
    public void aBannerManagerInitAgainStopsTheOldReloads() {
        // A stored first of 0 makes the TapTap flavor start the SDKs at startup, so initsdk here
        // inits the banner manager a second time.
        nameFlavor(ZYMyFlavorAdapterCommon.class.getName());
        RuntimeEnvironment.getApplication().getSharedPreferences("firstLogin", Context.MODE_PRIVATE)
                .edit().putInt("first", 0).commit();
        startApp();
        AppActivity.flavorAdapter.initsdk();
        idle();

        idleFor(30 * 1000);
        // One load per init plus one timed reload makes 3; reloads still running from the first
        // init would push the count higher.
        assertEquals(3, logCount("WMAdBanner", "onAdLoadSuccess"));
    }

    @Test
    public void loadsBeforeTheSdkStartsFailAndRetryUntilItHas() {
        // A bare Activity, so nothing has started the SDK and each manager's first load fails with
        // the same error code.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AdRewardManager(activity);
        new AdBannerManager(activity);
        new AdInterstitialManager(activity);
        idle();
        assertEquals(1, logCount("WMAdRewardAd", "onVideoAdLoadError------WindMillError{code=600100"));
        assertEquals(1, logCount("WMAdBanner", "onAdLoadError------WindMillError{code=600100"));
        assertEquals(1, logCount("WMAdInterstitial", "onInterstitialAdLoadError------WindMillError{code=600100"));

        WindMillAdManager.init(activity);
        // 20 s after the SDK starts each manager has retried and loaded once; the reward manager's
        // retry delay is exactly 20 000 ms.
        idleFor(20 * 1000);
        assertEquals(1, logCount("WMAdRewardAd", "onVideoAdLoadSuccess"));
        assertEquals(1, logCount("WMAdBanner", "onAdLoadSuccess"));
        assertEquals(1, logCount("WMAdInterstitial", "onInterstitialAdLoadSuccess"));
    }

    /**
     * Depth-first search of the view tree for the first WMBannerView, null if there is none.
     */
    private static WMBannerView findBanner(View view) {
        if (view instanceof WMBannerView) {
            return (WMBannerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WMBannerView found = findBanner(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
