/* Stand-in for the TapTap compliance options (not the SDK): the stand-in reads none of them. */
package com.taptap.sdk.compilance.option;

public class TapTapComplianceOptions {

    public TapTapComplianceOptions(boolean option1, boolean option2) {
    }
}
