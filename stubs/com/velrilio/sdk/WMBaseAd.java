/*
 * Stand-in for the ad SDK's full-screen ads (not the SDK): a load succeeds once the SDK is started
 * in this application and fails with its error before; show uses the loaded ad up.
 */
package com.velrilio.sdk;

import android.app.Activity;
import android.content.Context;

public abstract class WMBaseAd {

    private final Context context;
    protected final WindMillAdRequest request;
    private boolean ready;
    private boolean destroyed;

    protected WMBaseAd(Activity activity, WindMillAdRequest request) {
        this.context = activity;
        this.request = request;
    }

    protected abstract void onLoadSuccess(String placementId);

    protected abstract void onLoadError(WindMillError error, String placementId);

    public void loadAd() {
        final String placementId = request.getPlacementId();
        WindMillAd.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (WindMillAd.isStarted(context)) {
                    ready = true;
                    onLoadSuccess(placementId);
                } else {
                    onLoadError(WindMillAd.notStarted(), placementId);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Whether a loaded ad was there to show; it is used up either way. */
    protected boolean useReady() {
        boolean wasReady = ready;
        ready = false;
        return wasReady;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
