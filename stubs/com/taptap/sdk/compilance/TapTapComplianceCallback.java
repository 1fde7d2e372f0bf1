/* Stand-in for the TapTap compliance callback (not the SDK). */
package com.taptap.sdk.compilance;

import java.util.Map;

public interface TapTapComplianceCallback {

    void onComplianceResult(int code, Map<String, ?> extraData);
}
