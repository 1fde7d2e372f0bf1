package com.velrilio.sdk.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.natives.WMNativeAdData;

/**
 * One interstitial to show: its native ad data, the settings the screen reads (a setting that is
 * absent reads as 0) and the listener that hears what the screen does.
 */
public class InterstitialAdConfig {

    public interface Listener {
        void onAdShow();

        void onAdClick();

        void onAdShowError(WMAdapterError error);

        void onAdClose();
    }

    public interface AdViewCallback {
        void onClose();

        void onAdViewReady();
    }

    private final Context context;
    private final WMNativeAdData nativeAdData;
    private final Bundle settings;
    private final Listener listener;

    public InterstitialAdConfig(Context context, WMNativeAdData nativeAdData, Bundle settings, Listener listener) {
        this.context = context;
        this.nativeAdData = nativeAdData;
        this.settings = settings;
        this.listener = listener;
    }

    public WMNativeAdData getNativeAdData() {
        return nativeAdData;
    }

    public Listener getListener() {
        return listener;
    }

    /**
     * The countdown's length in seconds, or defaultSeconds where none is set.
     */
    public int getNativeTotalTime(int defaultSeconds) {
        return settings.getInt("native_total_time", defaultSeconds);
    }

    public int getNativeSkipTime() {
        return settings.getInt("native_skip_time");
    }

    public int getNativeIsAutoClose() {
        return settings.getInt("native_is_auto_close");
    }

    public int getNativeBtnStyle() {
        return settings.getInt("native_btn_style");
    }

    public int getMistake_click_rate() {
        return settings.getInt("mistake_click_rate");
    }

    public String getNativeTemplateId() {
        return settings.getString("native_template_id");
    }

    public int getClose_position() {
        return settings.getInt("close_position");
    }

    public int getClose_style() {
        return settings.getInt("close_style");
    }

    public int getAutoPlayMuted() {
        return settings.getInt("auto_play_muted");
    }

    public int getNativeShakeAd() {
        return settings.getInt("native_shake_ad");
    }

    /**
     * A web view loading the ad's privacy page, or null where the ad has none. The callback hears
     * when the page has loaded, and a page that fails to load closes.
     */
    public CircleWebView getAdView(final AdViewCallback callback) {
        String privacyUrl = settings.getString("privacy_url");
        if (TextUtils.isEmpty(privacyUrl)) {
            return null;
        }
        CircleWebView webView = new CircleWebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                callback.onAdViewReady();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                callback.onClose();
            }
        });
        webView.loadUrl(privacyUrl);
        return webView;
    }
}
