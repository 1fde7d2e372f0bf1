/* Stand-in for the TapTap SDK's options (not the SDK): only the client id is read. */
package com.taptap.sdk.core;

public class TapTapSdkOptions {

    private final String clientId;

    public TapTapSdkOptions(String clientId, String clientToken, int region, Object channel, Object gameVersion,
                            boolean flag1, boolean flag2, Object properties1, Object properties2,
                            boolean enableLog, TapTapLanguage language) {
        this.clientId = clientId;
    }

    public void setEnableLog(boolean enableLog) {
    }

    public String getClientId() {
        return clientId;
    }
}
