package com.velrilio.sdk.widget;

/**
 * Hands the interstitial to show to InterstitialBaseView, which reads it when it is created.
 */
public class InterstitialViewManager {

    public static InterstitialAdConfig baseControl;
}
