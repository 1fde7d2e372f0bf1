/*
 * Stand-in for the ad SDK (not the SDK): no ad network is asked. Ads load once the SDK has been
 * started in this application, and every callback is posted on the main looper.
 */
package com.velrilio.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velrilio.sdk.base.WMLogUtil;

public class WindMillAd {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Context startedIn;

    public static void start(Context context, String appId) {
        WMLogUtil.d("WindMillAd", "start " + appId);
        startedIn = context.getApplicationContext();
    }

    public static boolean isStarted(Context context) {
        return startedIn != null && startedIn == context.getApplicationContext();
    }

    public static WindMillError notStarted() {
        return new WindMillError(600100, "the ad SDK was not started");
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
