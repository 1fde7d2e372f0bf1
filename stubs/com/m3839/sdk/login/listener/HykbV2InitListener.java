/* Stand-in for the Hykb SDK's init listener (not the SDK). */
package com.m3839.sdk.login.listener;

public interface HykbV2InitListener {

    void onSucceed();

    void onFailed(int code, String message);
}
