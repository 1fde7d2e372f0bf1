/*
 * Loads one interstitial ad when the manager is constructed and reloads it on the main looper 1 s
 * after it is closed, 20 s after a load error and 100 ms after a play error. The ad object is
 * created only while the field is null, and each load sets a new listener on it before calling
 * loadAd. showInteractionAd shows the ad only when it reports ready and never starts a load
 * itself. destroy cancels queued reloads, destroys the ad and drops the activity, so it must be
 * the last call.
 */
package com.galtaro.AdManager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.interstitial.WMInterstitialAd;
import com.velrilio.sdk.interstitial.WMInterstitialAdListener;
import com.velrilio.sdk.interstitial.WMInterstitialAdRequest;
import com.velrilio.sdk.models.AdInfo;

import java.util.HashMap;
import java.util.Map;

public class AdInterstitialManager {


    private static final String TAG = "WMAdInterstitial";
    //插屏广告管理类
    private WMInterstitialAd windInterstitialAd;
    //activity界面
    private Activity mActivity;
    //关闭或出错后的重新加载，destroy时取消
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public AdInterstitialManager(Activity activity)
    {
        mActivity = activity;
        loadInteractionAd("INTERSTITIAL_PLACEMENT_ID");
    }
    /**
     * 拉取插屏广告
     * @param placementId 代码位id
     */
    private void loadInteractionAd(final String placementId) {

        // The request, with its placement id and user options, is fixed when the ad object is
        // first created. Later calls reuse that object and its original request, whatever
        // placementId they pass.
        if (windInterstitialAd == null) {
            Map<String, Object> options = new HashMap<>();
            //传入广告用户ID
            options.put("user_id", "123456789");
            windInterstitialAd = new WMInterstitialAd(mActivity, new WMInterstitialAdRequest(placementId, "123456789", options));
        }
        //设置广告回调interface
        windInterstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String loadedPlacementId) {
                //广告加载返回   Placement:placementId
                Log.d(TAG, "------onInterstitialAdLoadSuccess------"+placementId);

            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo info) {
                //广告开始播放  Placement:info.getPlacementId()
                Log.d(TAG, "------onInterstitialAdPlayStart------"+info.getPlacementId());

            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo info) {
                //广告播放完毕  Placement:info.getPlacementId()
                Log.d(TAG, "------onInterstitialAdPlayEnd------"+info.getPlacementId());

            }

            @Override
            public void onInterstitialAdClicked(AdInfo info) {
                //广告被点击  Placement:info.getPlacementId()
                Log.d(TAG, "------onInterstitialAdClicked------"+info.getPlacementId());

            }

            @Override
            public void onInterstitialAdClosed(AdInfo info) {
                //广告被关闭  Placement:info.getPlacementId()
                Log.d(TAG, "------onInterstitialAdClosed------"+info.getPlacementId());


                // Reloading soon after close means a new ad can be ready by the next
                // showInteractionAd call.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadInteractionAd(placementId);
                    }
                }, 1 * 1000);
            }

            @Override
            public void onInterstitialAdLoadError(WindMillError error, String placementId) {
                //广告加载错误  Placement:placementId
                Log.d(TAG, "------onInterstitialAdLoadError------"+error.toString()+":"+placementId);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The callback parameter placementId shadows the outer one, so this retry
                        // uses the id the SDK reported with the error.
                        loadInteractionAd(placementId);
                    }
                }, 20 * 1000);
            }

            @Override
            public void onInterstitialAdPlayError(WindMillError error, String placementId) {
                //广告播放错误  Placement:placementId
                Log.d(TAG, "------onInterstitialAdPlayError------"+error.toString()+":"+placementId);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Play errors retry almost at once, again with the id the error callback
                        // received.
                        loadInteractionAd(placementId);
                    }
                }, 100);
            }
        });
        windInterstitialAd.loadAd();
    }

    /**
     * 配置广告展示参数并展示插屏广告
     */
    public void showInteractionAd() {
        HashMap<String, String> options = new HashMap<>();
        options.put("scene_id", "1");
        options.put("scene_desc", "2");
        // When the ad is missing or not ready, the call does nothing, and the scene options built
        // above go unused.
        if (windInterstitialAd != null && windInterstitialAd.isReady()) {
            windInterstitialAd.show(mActivity, options);
        }
    }

    /**
     * Cancels the pending reload. After this call mActivity is null, so showInteractionAd must not
     * be called again.
     */
    public void destroy() {
        // Clearing every queued callback stops a delayed reload from running after the ad is
        // destroyed and the activity reference is cleared.
        mHandler.removeCallbacksAndMessages(null);
        // 销毁插屏广告
        if (windInterstitialAd != null) {
            windInterstitialAd.destroy();
        }
        //释放activity引用
        mActivity = null;
    }

}
