/*
 * Stand-in for the TapTap sign-in (not the SDK, no server): once TapTapSdk is started, login signs
 * in a new local account; before that it fails. Callbacks come on the main looper.
 */
package com.taptap.sdk.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

import java.util.UUID;

public class TapTapLogin {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static TapTapAccount sAccount;

    public static void loginWithScopes(final Activity activity, String[] scopes, final TapTapCallback<TapTapAccount> callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!TapTapSdk.isInitialized(activity)) {
                    callback.onFail(new TapTapException("TapTapSdk is not initialized"));
                    return;
                }
                sAccount = new TapTapAccount(UUID.randomUUID().toString());
                callback.onSuccess(sAccount);
            }
        });
    }

    public static TapTapAccount getCurrentTapAccount() {
        return sAccount;
    }
}
