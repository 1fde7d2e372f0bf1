/*
 * Concrete adapter that satisfies every abstract member with empty bodies and fixed return values,
 * so it performs no SDK work, payment or ads. Key getters return empty strings or a fixed literal.
 */
package org.cocos2dx.javascript.zyflavoradapter;

import android.app.Activity;

public class ZYFlavorAdapterCommon extends ZYFlavorAdapter {

    @Override
    public void initZYAG() {

    }

    @Override
    public void initZYAGPlatforms(final Activity activity) {

    }

    @Override
    public void exitgame() {

    }

    @Override
    public String getZYKey() {
        // Both key getters return an empty string, so any caller that needs a real key gets none
        // from this flavor.
        return "";
    }

    @Override
    public String getUmengKey() {
        return "";
    }

    @Override
    public String getUmengChannel() {
        return "YOUR_UMENG_APP_ID";
    }

    @Override
    public void ToOnShowImageInterstitial() {

    }

    @Override
    public void pay(String _productId,int nBuyCount,int nCost) {

    }

    @Override
    public void queryOrderStatus(Activity _activity) {

    }

    @Override
    public void onCreate(Activity _activity) {
    }

    @Override
    public void initsdk() {

    }

    @Override
    public void sdkDoLoign() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
    }

    /**
     * Takes a boolean and so is an overload, not an override; calls to the no-argument Agreement()
     * still reach the empty base method.
     */
    public void Agreement(boolean ff) {

    }

}
