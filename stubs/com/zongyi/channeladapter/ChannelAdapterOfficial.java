/*
 * Stand-in for the billing library (not the library, no payment is made): pay hands the callback,
 * the product and a new trade number to the app's <package>.wxapi.WXPayEntryActivity and opens it
 * with WeChat's answer for an unpaid order, as WeChat is not installed here.
 */
package com.zongyi.channeladapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class ChannelAdapterOfficial {

    public enum PayPlatform {
        Wechat
    }

    public void pay(PayPlatform platform, Activity activity, ChannelAdapterMain.ProductInfo productInfo,
                    ChannelAdapterMain.OfficalPayCallback callback) {
        try {
            Class<?> entry = Class.forName(activity.getPackageName() + ".wxapi.WXPayEntryActivity");
            entry.getField("payCallback").set(null, callback);
            entry.getField("productInfo").set(null, productInfo);
            entry.getField("TradeNo").set(null, "ZY" + System.currentTimeMillis());
            Bundle answer = new Bundle();
            new BaseResp(ConstantsAPI.COMMAND_PAY_BY_WX, -1, "微信未安装").toBundle(answer);
            activity.startActivity(new Intent(activity, entry).putExtras(answer));
        } catch (ReflectiveOperationException e) {
            callback.onFailure(productInfo, e.toString());
        }
    }
}
