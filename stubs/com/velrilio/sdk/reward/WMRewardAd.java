/*
 * Stand-in for the ad SDK's rewarded video (not the SDK): a load succeeds once the SDK is started,
 * and show plays the ad through: play start, reward, play end, closed.
 */
package com.velrilio.sdk.reward;

import android.app.Activity;
import android.content.Context;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.models.AdInfo;

import java.util.HashMap;

public class WMRewardAd {

    private final Context context;
    private final WMRewardAdRequest request;
    private WMRewardAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.context = activity;
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String placementId = request.getPlacementId();
        WindMillAd.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (WindMillAd.isStarted(context)) {
                    ready = true;
                    listener.onVideoAdLoadSuccess(placementId);
                } else {
                    listener.onVideoAdLoadError(WindMillAd.notStarted(), placementId);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, HashMap<String, String> options) {
        if (!ready) {
            return;
        }
        ready = false;
        final AdInfo adInfo = new AdInfo(request.getPlacementId());
        WindMillAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoAdPlayStart(adInfo);
                listener.onVideoRewarded(adInfo, new WMRewardInfo(true));
                listener.onVideoAdPlayEnd(adInfo);
                listener.onVideoAdClosed(adInfo);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
