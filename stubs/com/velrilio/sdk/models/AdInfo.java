/* Stand-in for the ad SDK's ad info (not the SDK). */
package com.velrilio.sdk.models;

public class AdInfo {

    private final String placementId;

    public AdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
