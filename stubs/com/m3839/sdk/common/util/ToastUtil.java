/* Stand-in for the Hykb SDK's toast helper (not the SDK): shows a Toast in the app that started the SDK. */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void showToast(String message) {
        Toast.makeText(sContext, message, Toast.LENGTH_SHORT).show();
    }
}
