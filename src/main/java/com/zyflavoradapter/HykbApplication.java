/*
 * Application subclass that adds nothing to startup and carries a helper for reading stored
 * integer preferences.
 */
package com.zyflavoradapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class HykbApplication extends Application {

    @Override
    public void onCreate() {

        super.onCreate();

    }

    /**
     * Returns defValue when the key is absent from the named private preference file.
     */
    private int getIntValue(Context activity, String spName, String key, int defValue) {
        SharedPreferences sp = activity.getSharedPreferences(spName, Activity.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }
}
