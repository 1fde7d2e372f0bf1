/* Stand-in for the TapTap SDK's language setting (not the SDK). */
package com.taptap.sdk.core;

public enum TapTapLanguage {
    AUTO
}
