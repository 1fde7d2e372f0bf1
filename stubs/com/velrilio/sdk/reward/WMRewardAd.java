/*
 * Stand-in for the ad SDK's rewarded video (not the SDK): a load succeeds once the SDK is started,
 * and show plays the ad through: play start, reward, play end, closed; on a finishing activity it
 * fails to play.
 */
package com.velrilio.sdk.reward;

import android.app.Activity;

import com.velrilio.sdk.WMBaseAd;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import java.util.HashMap;

public class WMRewardAd extends WMBaseAd {

    private WMRewardAdListener listener;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        super(activity, request);
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoadSuccess(String placementId) {
        listener.onVideoAdLoadSuccess(placementId);
    }

    @Override
    protected void onLoadError(WindMillError error, String placementId) {
        listener.onVideoAdLoadError(error, placementId);
    }

    public void show(Activity activity, HashMap<String, String> options) {
        if (!useReady()) {
            return;
        }
        final AdInfo adInfo = new AdInfo(request.getPlacementId());
        if (activity.isFinishing()) {
            WindMillAd.post(new Runnable() {
                @Override
                public void run() {
                    listener.onVideoAdPlayError(new WindMillError(600200, "the activity is finishing"), adInfo.getPlacementId());
                }
            });
            return;
        }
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
}
