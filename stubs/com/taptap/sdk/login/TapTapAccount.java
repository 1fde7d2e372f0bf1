/* Stand-in for the TapTap SDK's account (not the SDK). */
package com.taptap.sdk.login;

public class TapTapAccount {

    private final String unionId;

    public TapTapAccount(String unionId) {
        this.unionId = unionId;
    }

    public String getUnionId() {
        return unionId;
    }
}
