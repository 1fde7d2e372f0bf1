/*
 * Stand-in for the TapTap compliance (anti-addiction) SDK (not the SDK, no server): startup lets
 * the player in (500). The player's age is unknown (-1), so age checks stay in force.
 */
package com.taptap.sdk.compilance;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class TapTapCompliance {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static TapTapComplianceCallback sCallback;

    public static void registerComplianceCallback(TapTapComplianceCallback callback) {
        sCallback = callback;
    }

    public static void startup(Activity activity, String userId) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (sCallback != null) {
                    sCallback.onComplianceResult(500, Collections.<String, Object>emptyMap());
                }
            }
        });
    }

    public static int getAgeRange() {
        return -1;
    }
}
