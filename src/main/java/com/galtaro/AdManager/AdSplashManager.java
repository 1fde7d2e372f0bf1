/*
 * Loads and shows a splash ad in the given activity, then starts jumpClass and finishes the splash
 * activity. A load failure jumps at once. A close jumps only while the activity is in the
 * foreground, as tracked by canJumpImmediately. The host activity must forward onPause and
 * onResume, or a close that arrives before the first onResume never navigates.
 */
package com.galtaro.AdManager;

import android.app.Activity;
import android.content.Intent;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.splash.IWMSplashEyeAd;
import com.velrilio.sdk.splash.WMSplashAd;
import com.velrilio.sdk.splash.WMSplashAdListener;
import com.velrilio.sdk.splash.WMSplashAdRequest;

public class AdSplashManager {
    private final WMSplashAdListener splashAdListener;
    private final Activity splashActivity;
    private final Class jumpClass;
    //控制是否马上可以跳转，当但激活状态时，onSplashClosed才可以跳转
    private boolean canJumpImmediately = false;

    public AdSplashManager(Activity activity, Class zClass)
    {
        this.splashActivity = activity;
        this.jumpClass = zClass;
        // The listener is built before loadSplashAd runs, because loadSplashAd hands it to the new
        // WMSplashAd.
        this.splashAdListener = new WMSplashAdListener() {
            @Override
            public void onSplashAdSuccessLoad(String placementId) {
                //开屏拉取成功回调，placementId:placementId
            }

            @Override
            public void onSplashAdSuccessPresent(AdInfo info) {
                //开屏展示成功回调   Placement:info.getPlacementId()
            }

            @Override
            public void onSplashAdClicked(AdInfo info) {
                //广告被点击 Placement:info.getPlacementId()

            }

            @Override
            public void onSplashClosed(AdInfo info, IWMSplashEyeAd iWMSplashEyeAd) {
                //广告被关闭 Placement:info.getPlacementId()
                jumpWhenCanClick();
            }

            @Override
            public void onSplashAdFailToLoad(WindMillError error, String placementId) {
                //开屏拉取失败 Placement:placementId
                jumpMainActivity();
            }
        };

        loadSplashAd("SPLASH_PLACEMENT_ID");
    }

    private void loadSplashAd(String adConfigId) {
        WMSplashAdRequest splashAdRequest = new WMSplashAdRequest(adConfigId, "USER_ID", null);

        //禁止自动隐藏广告
        splashAdRequest.setDisableAutoHideAd(true);
        WMSplashAd windMillSplashAd = new WMSplashAd(splashActivity, splashAdRequest, splashAdListener);
        windMillSplashAd.loadAdAndShow(null);
    }

    /**
     * If the activity is resumed (flag true), a close jumps now. If it is paused (flag false), the
     * close only sets the flag, and the next onResume sees it and jumps.
     */
    private void jumpWhenCanClick() {
        if (canJumpImmediately) {
            jumpMainActivity();
        } else {
            canJumpImmediately = true;
        }
    }

    private void jumpMainActivity() {
        Intent intent = new Intent(splashActivity, jumpClass);
        splashActivity.startActivity(intent);
        splashActivity.finish();
    }

    public void onPause() {
        // A close that arrives while the activity is paused must not start an activity, so the
        // jump is deferred.
        canJumpImmediately = false;
    }

    public void onResume() {
        // A true flag here can only mean a close arrived while paused, so the deferred jump
        // happens now.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        //程序在onPause的时候置false， 此时会调用jumpWhenCanClick实现跳转，将canJumpImmediately置位true
        canJumpImmediately = true;
    }

}
