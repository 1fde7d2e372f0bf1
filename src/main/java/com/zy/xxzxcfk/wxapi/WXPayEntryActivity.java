/*
 * Receives the WeChat Open SDK's payment result and forwards it to a shared payment callback.
 * onCreate and onNewIntent both pass the delivering intent to the SDK, which then calls onResp on
 * this activity. The static fields payCallback, productInfo and TradeNo act as shared state: the
 * code that starts a payment must assign them before the result arrives, because onResp reads them
 * directly.
 */
package com.zy.xxzxcfk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zongyi.channeladapter.ChannelAdapterMain;

/**
 * 微信支付结果
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI wxAPI;
    public static ChannelAdapterMain.OfficalPayCallback payCallback;
    public static ChannelAdapterMain.ProductInfo productInfo;
    public static String TradeNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK object is created only here, and onNewIntent reuses it for any later intent that
        // reaches this activity.
        wxAPI = WXAPIFactory.createWXAPI(this, APP_ID);
        wxAPI.handleIntent(getIntent(),this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newest result
        // instead of the one that first created the activity.
        setIntent(intent);
        wxAPI.handleIntent(intent,this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only payment responses are handled; any other response type gets no callback and leaves
        // the activity open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){

            // Codes 0, -1 and -2 each report to the callback and finish; any other code reaches no
            // case, so the callback is not called and the activity stays open.
            switch (baseResp.errCode) {
                case 0: //成功
                    Log.d("wx_pay","支付完成");
                    // The pay type is always passed as 1, with the trade number taken from the
                    // static TradeNo.
                    payCallback.onSuccess(
                            productInfo,
                            1, TradeNo);
                    finish();
                    break;
                case -1: //错误
                    Log.d("wx_pay","支付失败");
                    payCallback.onFailure(productInfo,baseResp.errStr);
                    finish();
                    break;
                case -2: //用户取消
                    Log.d("wx_pay","用户取消支付");
                    payCallback.onFailure(productInfo,"用户取消支付");
                    finish();
                    break;
            }


        }
    }
}
