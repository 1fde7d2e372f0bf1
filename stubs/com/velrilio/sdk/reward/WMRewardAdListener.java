/* Stand-in for the ad SDK's rewarded-video listener (not the SDK). */
package com.velrilio.sdk.reward;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

public interface WMRewardAdListener {

    void onVideoAdLoadSuccess(String placementId);

    void onVideoAdPlayEnd(AdInfo adInfo);

    void onVideoAdPlayStart(AdInfo adInfo);

    void onVideoAdClicked(AdInfo adInfo);

    void onVideoAdClosed(AdInfo adInfo);

    void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo);

    void onVideoAdLoadError(WindMillError error, String placementId);

    void onVideoAdPlayError(WindMillError error, String placementId);
}
