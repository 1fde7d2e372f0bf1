/* Stand-in for the Hykb anti-addiction SDK's listener (not the SDK). */
package com.m3839.sdk.single;

public interface UnionV2FcmListener {

    void onSucceed(UnionFcmUser user);

    void onFailed(int errorCode, String message);
}
