/*
 * Abstract base for flavor-specific SDK glue: keys, init, payment, order query, exit and onCreate
 * must be implemented by each subclass, while every other hook (ads, video, login, lifecycle,
 * splash) is an empty or fixed-default method, so a flavor overrides only what it supports. The
 * only state is the public isVideoPlay flag.
 */
package org.cocos2dx.javascript.zyflavoradapter;

import android.app.Activity;
import android.content.Intent;

public abstract  class ZYFlavorAdapter {
    public abstract String getZYKey();

    public abstract String getUmengKey();

    public abstract String getUmengChannel();

    public abstract void initZYAG();
	/**
	 * orderId identifies the purchase; nBuyCount and nCost are passed through untouched for the
	 * subclass to interpret.
	 */
	public abstract void pay(final String orderId,int nBuyCount,int nCost);
	public abstract void queryOrderStatus(final Activity _activity);

    public abstract void exitgame();

    public abstract void initZYAGPlatforms(final Activity  activity);

	public void hideBanner(){

    }

    public void onPause() {        
    }

    public void onResume() {

    }

	public void showBanner(){

    }

	public void onActivityCreate(Activity _activity){

    }

	public void initNativeAdView(){

    }

    public void showcomment() {

    }

	public void showPic() {

    }

	/**
	 * Defaults to false, so callers see no video available unless a subclass overrides it.
	 */
	public boolean ishaveVideo() {
        return false;
    }

	public void hideNativeAd(){

    }

	public void moreGame() {
    }

	public void showNativeAd() {
    }

	public void onActivityResult(int requestCode, int resultCode, Intent data){
	    
    }
    
	public void onDestroy(){

    }

	public void sdkDoLoign(){

    }

    public void consumeOwnedPurchase(){

    }



    public void toTiaokuanYYB() {
    }

    public void GtoRenzhen() {
    }

    public abstract void onCreate(Activity _activity);

    public void initsdk() {
    }

    /**
     * Defaults to true, so a flavor without its own check reports success.
     */
    public boolean isRenZ_CG() {
        return true;
    }

    public void LoadVideo(){}

    public void ShowVideo(){}

    /**
     * Public mutable flag starting at false; nothing in this base class reads or sets it, so any
     * meaning comes from subclasses and callers.
     */
    public boolean isVideoPlay=false;

    public void Agreement(){

    }

    public void cancelTimer(){

    }

	public void showInterstitialAd() {}

    public void showDelayInterstitialAd() {}

    public void initInterstitialAd() {

    }

    /**
	 * 展示图片广告
	 */
	public void ToOnShowImageInterstitial() {

	}

    public void Login(){

    }

    public void loginQQ(){

    }

    public void loginWX(){

    }

    //页面原生
    public void initNativeAdData(){

    }
    public void loadNativeAd(){

    }
    //循环展示原生
    public void periodNativeAd(){

    }
    public void checkLostPay() {
    }

    public void initOppoAd() {

    }

    /**
     * nextActivityClass is the activity a subclass should open once its splash ends; the base does
     * nothing, so with no override no transition happens.
     */
    public void ShowSplash(String zoneName, Activity contentActivity, Class nextActivityClass) {

    }
}
