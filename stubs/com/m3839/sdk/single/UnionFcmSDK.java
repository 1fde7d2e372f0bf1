/*
 * Stand-in for the Hykb anti-addiction SDK (not the SDK, no server): the check passes for the
 * user signed in through HykbLogin and fails when nobody is signed in.
 */
package com.m3839.sdk.single;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.bean.HykbUser;

public class UnionFcmSDK {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Activity activity, UnionFcmParam param, final UnionV2FcmListener listener) {
        final HykbUser user = HykbLogin.getUser();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (user != null) {
                    listener.onSucceed(new UnionFcmUser(user.getUserId()));
                } else {
                    listener.onFailed(1001, "用户未登录");
                }
            }
        });
    }
}
