/*
 * Stand-in for the ad SDK's native ad data (not the SDK): an ad of no particular network, with no
 * container, app info, video or shake view of its own. It reports its exposure once a listener is
 * set, as the screen showing it does.
 */
package com.velrilio.sdk.natives;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

public class WMNativeAdData {

    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);

        void onADError(AdInfo adInfo, WindMillError error);
    }

    public interface AdShakeViewListener {
        void onDismiss();
    }

    private final AdInfo adInfo;

    public WMNativeAdData(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public ViewGroup getNativeAdContainer(Context context) {
        return null;
    }

    public int getNetworkId() {
        return 0;
    }

    public Object getAppInfo() {
        return null;
    }

    public int getInteractionType() {
        return 0;
    }

    public void setInteractionListener(final NativeAdInteractionListener listener) {
        WindMillAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onADExposed(adInfo);
            }
        });
    }

    public void setVideoMute(boolean mute) {
    }

    public View renderShakeView(int width, int height, AdShakeViewListener listener) {
        return null;
    }

    public void destroy() {
    }
}
