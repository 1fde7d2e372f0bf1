package com.velrilio.sdk.widget;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view that shows an ad's privacy page inside the interstitial.
 */
public class CircleWebView extends WebView {

    public CircleWebView(Context context) {
        super(context);
    }
}
