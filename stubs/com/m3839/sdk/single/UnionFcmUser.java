/* Stand-in for the Hykb anti-addiction SDK's user (not the SDK). */
package com.m3839.sdk.single;

public class UnionFcmUser {

    private final String userId;

    public UnionFcmUser(String userId) {
        this.userId = userId;
    }
}
