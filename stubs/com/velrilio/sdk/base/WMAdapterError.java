/* Stand-in for the ad SDK's adapter error (not the SDK). */
package com.velrilio.sdk.base;

import com.velrilio.sdk.WindMillError;

public class WMAdapterError extends WindMillError {

    public WMAdapterError(int errorCode, String message) {
        super(errorCode, message);
    }
}
