/*
 * Stand-in for the ad SDK's interstitial (not the SDK): a load succeeds once the SDK is started;
 * show hands a native ad and plain settings to the interstitial screen and opens it, and the
 * screen's show, click, error and close come back as this ad's callbacks.
 */
package com.velrilio.sdk.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velrilio.sdk.WMBaseAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.widget.InterstitialAdConfig;
import com.velrilio.sdk.widget.InterstitialView;
import com.velrilio.sdk.widget.InterstitialViewManager;

import java.util.HashMap;

public class WMInterstitialAd extends WMBaseAd {

    private WMInterstitialAdListener listener;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        super(activity, request);
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoadSuccess(String placementId) {
        listener.onInterstitialAdLoadSuccess(placementId);
    }

    @Override
    protected void onLoadError(WindMillError error, String placementId) {
        listener.onInterstitialAdLoadError(error, placementId);
    }

    public void show(Activity activity, HashMap<String, String> options) {
        if (!useReady()) {
            return;
        }
        final String placementId = request.getPlacementId();
        final AdInfo adInfo = new AdInfo(placementId);
        Bundle settings = new Bundle();
        settings.putInt("native_total_time", 5);
        settings.putInt("native_skip_time", 3);
        settings.putInt("native_is_auto_close", 1);
        InterstitialViewManager.baseControl = new InterstitialAdConfig(activity, new WMNativeAdData(adInfo),
                settings, new InterstitialAdConfig.Listener() {
            @Override
            public void onAdShow() {
                listener.onInterstitialAdPlayStart(adInfo);
            }

            @Override
            public void onAdClick() {
                listener.onInterstitialAdClicked(adInfo);
            }

            @Override
            public void onAdShowError(WMAdapterError error) {
                listener.onInterstitialAdPlayError(error, placementId);
            }

            @Override
            public void onAdClose() {
                listener.onInterstitialAdClosed(adInfo);
            }
        });
        activity.startActivity(new Intent(activity, InterstitialView.class));
    }
}
