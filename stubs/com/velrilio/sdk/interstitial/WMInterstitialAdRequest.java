/* Stand-in for the ad SDK's request (not the SDK). */
package com.velrilio.sdk.interstitial;

import com.velrilio.sdk.WindMillAdRequest;

import java.util.Map;

public class WMInterstitialAdRequest extends WindMillAdRequest {

    public WMInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
