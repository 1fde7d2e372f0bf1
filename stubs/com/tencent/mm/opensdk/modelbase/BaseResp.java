/* Stand-in for WeChat's open SDK answer (not the SDK): carried in an intent's extras. */
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public class BaseResp {

    private static final String TYPE = "wx_resp_type";
    private static final String ERR_CODE = "wx_resp_err_code";
    private static final String ERR_STR = "wx_resp_err_str";

    private final int type;
    public int errCode;
    public String errStr;

    public BaseResp(int type, int errCode, String errStr) {
        this.type = type;
        this.errCode = errCode;
        this.errStr = errStr;
    }

    public int getType() {
        return type;
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt(TYPE, type);
        bundle.putInt(ERR_CODE, errCode);
        bundle.putString(ERR_STR, errStr);
    }

    /**
     * The answer in these extras, or null where they hold none.
     */
    public static BaseResp fromBundle(Bundle bundle) {
        if (bundle == null || !bundle.containsKey(TYPE)) {
            return null;
        }
        return new BaseResp(bundle.getInt(TYPE), bundle.getInt(ERR_CODE), bundle.getString(ERR_STR));
    }
}
