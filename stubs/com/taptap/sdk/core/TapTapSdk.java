/* Stand-in for the TapTap SDK's start (not the SDK, no server): remembers the app it was started in. */
package com.taptap.sdk.core;

import android.content.Context;
import android.util.Log;

public class TapTapSdk {

    private static Context startedIn;

    public static void init(Context context, TapTapSdkOptions options) {
        Log.d("TapTapSdk", "init " + options.getClientId());
        startedIn = context.getApplicationContext();
    }

    public static boolean isInitialized(Context context) {
        return startedIn != null && startedIn == context.getApplicationContext();
    }
}
