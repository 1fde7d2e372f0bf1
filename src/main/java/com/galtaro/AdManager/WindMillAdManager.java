package com.galtaro.AdManager;

import android.app.Activity;

import com.velrilio.sdk.WindMillAd;

/**
 * Starts the ad SDK; the reward, banner and interstitial managers load after it.
 */
public class WindMillAdManager {

    private static final String APP_ID = "WINDMILL_APP_ID";

    public static void init(Activity activity) {
        WindMillAd.start(activity, APP_ID);
    }
}
