/*
 * Keeps one rewarded video loaded for the game and reports each viewing to the script as
 * onVideoComplete(true) or onVideoComplete(false). The constructor preloads, and a close, a play
 * error or a load error each schedule the next load on the main looper: 100 ms after a close or
 * play error, 20 s after a load error. isVideoRewarded is cleared on each load success, set by the
 * reward callback and read when the ad closes, so the game hears true only for a viewing that
 * earned its reward.
 */
package com.zyflavoradapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.reward.WMRewardAd;
import com.velrilio.sdk.reward.WMRewardAdListener;
import com.velrilio.sdk.reward.WMRewardAdRequest;
import com.velrilio.sdk.reward.WMRewardInfo;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * 广告管理
 */
public class AdRewardManager {

    private static final String TAG = "WMAdRewardAd";

    public boolean isVideoRewarded = false;

    private Activity mActivity;
    private WMRewardAd windRewardedVideoAd;
    /**
     * Main-looper handler that runs the delayed reloads; destroy empties its queue.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public AdRewardManager(Activity activity) {
        mActivity = activity;
        loadAd("3587971725195794"); //预加载
    }

    private void loadAd(final String placementId){
        // Destroys the previous ad before replacing it, so only one ad object is held at a time.
        if (windRewardedVideoAd != null){
            windRewardedVideoAd.destroy();
        }
        Map<String, Object> options = new HashMap<>();
        options.put("user_id","123456789");
        windRewardedVideoAd = new WMRewardAd(mActivity,new WMRewardAdRequest(placementId, "123456789", options));
        windRewardedVideoAd.setRewardedAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                Log.d(TAG,"------onVideoAdLoadSuccess------"+placementId);
                // A newly loaded ad starts unrewarded.
                isVideoRewarded = false;
                //广告容器视频广告加载成功

            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {
                Log.d(TAG,"------onVideoAdPlayEnd------");
                //广告容器视频广告播放完成
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                Log.d(TAG,"------onVideoAdPlayStart------");
                //广告容器视频广告播放开始

            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {
                Log.d(TAG,"------onVideoAdClicked------");
                //广告容器视频被点击
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                Log.d(TAG,"------onVideoAdClosed------");
                //广告容器视频被关闭
                windRewardedVideoAd.destroy();
                // With the field null, isReady reports false and showRewardAd does nothing until
                // the reload 100 ms later assigns a new ad.
                windRewardedVideoAd = null;

                // 主动调用Cocos2dxJavascriptJavaBridge
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("onVideoComplete("+(isVideoRewarded ? "true":"false")+")");
                    }
                });

                // 重新预加载
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reloads the placement id this listener was built for.
                        loadAd(placementId);
                    }
                },100);
            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo) {
                //激励模式激励到账
                Log.d(TAG,"------onVideoRewarded------"+rewardInfo.toString());
                isVideoRewarded = true;
            }

            @Override
            public void onVideoAdLoadError(final WindMillError error, final String placementId) {
                Log.d(TAG,"------onVideoAdLoadError------"+error.toString());
                // 重新预加载
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAd(placementId);
                    }
                },20 * 1000);
            }

            @Override
            public void onVideoAdPlayError(final WindMillError error, final String placementId) {
                Log.d(TAG,"------onVideoAdPlayError------"+error.toString());
                // A play error tells the game false at once, whatever the reward flag holds, then
                // reloads after 100 ms.
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("onVideoComplete(false)");
                    }
                });
                // 重新预加载
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAd(placementId);
                    }
                },100);

            }
        });

        windRewardedVideoAd.loadAd();
    }

    /**
     * 展示广告
     */
    public void showRewardAd()
    {

        // With no ad held, as between a close and its reload, the call does nothing; an ad held
        // but not ready is replaced by a fresh load instead of being shown.
        if(windRewardedVideoAd != null)
        {
            if ( windRewardedVideoAd.isReady())
            {
                HashMap<String,String> options = new HashMap<>();
                options.put("scene_id","567");
                options.put("scene_desc","转盘抽奖");
                windRewardedVideoAd.show(mActivity,options);
            }
            else
            {
                loadAd("3587971725195794"); //预加载
            }
        }
    }

    public void destroy() {
        // Drops any pending reload so none runs after the manager and its activity are released.
        mHandler.removeCallbacksAndMessages(null);
        if (windRewardedVideoAd != null) {
            windRewardedVideoAd.destroy();
        }
        mActivity = null;
    }

    public boolean isReady()
    {
        // 广告关闭后到重新加载前为空
        return windRewardedVideoAd != null && windRewardedVideoAd.isReady();
    }
}
