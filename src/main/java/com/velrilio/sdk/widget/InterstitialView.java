/*
 * Supplies InterstitialBaseView with its inflated layout and, on creation, prepares the ad by
 * binding the shake views, styling the layout and starting the shake animation.
 */
package com.velrilio.sdk.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zy.xxzxcfk.R;

/**
 * The interstitial screen: InterstitialBaseView with its layout, styled once its views are bound.
 */
public class InterstitialView extends InterstitialBaseView {

    @Override
    public View createAdView(Context context) {
        // With no parent the root comes back unattached, and its XML layout params are not
        // applied.
        return LayoutInflater.from(context).inflate(R.layout.tobid_interstitial_view, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareAd();
    }

    @Override
    public void prepareAd() {
        bindShakeViews();
        applyLayoutStyle();
        startShakeAnimation();
    }
}
