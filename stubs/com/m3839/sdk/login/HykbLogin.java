/*
 * Stand-in for the Hykb (好游快爆) sign-in SDK (not the SDK, no server): login signs in this
 * device's local user, whose id is kept in the app's preferences. Callbacks come on the main looper.
 */
package com.m3839.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.m3839.sdk.common.util.ToastUtil;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;

import java.util.UUID;

public class HykbLogin {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static HykbUser sUser;
    private static HykbUserListener sUserListener;

    /**
     * init always posts onSucceed and never onFailed, with no server round trip, unlike the SDK,
     * whose start can report failure through onFailed.
     */
    public static void init(Activity activity, String gameId, int orientation, final HykbV2InitListener listener) {
        sUser = null;
        ToastUtil.init(activity);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onSucceed();
            }
        });
    }

    public static void setUserListener(HykbUserListener listener) {
        sUserListener = listener;
    }

    public static HykbUser getUser() {
        return sUser;
    }

    public static void login(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences("hykb_login", Context.MODE_PRIVATE);
        String userId = sp.getString("user_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            sp.edit().putString("user_id", userId).apply();
        }
        final HykbUser user = new HykbUser(userId);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                sUser = user;
                if (sUserListener != null) {
                    sUserListener.onLoginSucceed(user);
                }
            }
        });
    }

    public static void releaseSDK() {
        sUser = null;
        sUserListener = null;
    }
}
