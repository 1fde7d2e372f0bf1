/* Stand-in for the ad SDK's ad request (not the SDK): the placement, the user and the options. */
package com.velrilio.sdk;

import java.util.Map;

public class WindMillAdRequest {

    private final String placementId;

    public WindMillAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
