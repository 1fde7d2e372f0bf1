/* Stand-in for the ad SDK's request (not the SDK). */
package com.velrilio.sdk.reward;

import com.velrilio.sdk.WindMillAdRequest;

import java.util.Map;

public class WMRewardAdRequest extends WindMillAdRequest {

    public WMRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
