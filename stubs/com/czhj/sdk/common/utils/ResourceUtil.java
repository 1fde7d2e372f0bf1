/* Stand-in for the ad SDK's resource lookup (not the SDK): finds the app's resources by name. */
package com.czhj.sdk.common.utils;

import android.content.Context;

public class ResourceUtil {

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
