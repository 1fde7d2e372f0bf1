/*
 * Stand-in for the ad SDK's banner view (not the SDK): a plain view with the word 广告, loaded
 * once the SDK is started.
 */
package com.velrilio.sdk.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.velrilio.sdk.WindMillAd;

public class WMBannerView extends TextView {

    private WMBannerAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public WMBannerView(Context context) {
        super(context);
        setText("广告");
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
    }

    public void setAdListener(WMBannerAdListener listener) {
        this.listener = listener;
    }

    public void setAutoAnimation(boolean autoAnimation) {
    }

    public void loadAd(WMBannerAdRequest request) {
        final String placementId = request.getPlacementId();
        WindMillAd.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (WindMillAd.isStarted(getContext())) {
                    ready = true;
                    listener.onAdLoadSuccess(placementId);
                } else {
                    listener.onAdLoadError(WindMillAd.notStarted(), placementId);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
