/* Stand-in for the ad SDK's reward info (not the SDK). */
package com.velrilio.sdk.reward;

public class WMRewardInfo {

    private final boolean rewarded;

    public WMRewardInfo(boolean rewarded) {
        this.rewarded = rewarded;
    }

    @Override
    public String toString() {
        return "WMRewardInfo{rewarded=" + rewarded + "}";
    }
}
