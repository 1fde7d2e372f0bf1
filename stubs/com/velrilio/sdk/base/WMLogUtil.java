/* Stand-in for the ad SDK's log (not the SDK): writes to android.util.Log. */
package com.velrilio.sdk.base;

import android.util.Log;

public class WMLogUtil {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
