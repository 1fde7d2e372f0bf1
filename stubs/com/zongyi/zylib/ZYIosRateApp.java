/*
 * Replacement for the rate-app library: RateWithUrl opens the jump url in the given market app,
 * and the next onResume after it tells the caller.
 */
package com.zongyi.zylib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class ZYIosRateApp {

    private static ZYIosRateApp sInstance;

    private final Activity activity;
    private String jumpUrl;
    private String marketPackage;
    private ZYIosRateCall pendingCall;

    public ZYIosRateApp(Activity activity) {
        this.activity = activity;
        sInstance = this;
    }

    public static ZYIosRateApp getInstance() {
        return sInstance;
    }

    public void setJumpUrl(String url, String marketPackage) {
        this.jumpUrl = url;
        this.marketPackage = marketPackage;
    }

    public void RateWithUrl(ZYIosRateCall call) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl));
        intent.setPackage(marketPackage);
        try {
            activity.startActivity(intent);
            pendingCall = call;
        } catch (ActivityNotFoundException e) {
            Log.e("ZYIosRateApp", "no market app " + marketPackage + ": " + e);
        }
    }

    public void onResume() {
        if (pendingCall != null) {
            ZYIosRateCall call = pendingCall;
            pendingCall = null;
            call.rateGameCallBack();
        }
    }
}
