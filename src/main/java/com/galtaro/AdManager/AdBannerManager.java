package com.galtaro.AdManager;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.banner.WMBannerAdListener;
import com.velrilio.sdk.banner.WMBannerAdRequest;
import com.velrilio.sdk.banner.WMBannerView;
import com.velrilio.sdk.models.AdInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one banner view inside a full-screen overlay added to the activity and keeps reloading it
 * on timers for as long as the posted callbacks run.
 */
public class AdBannerManager {
    private static final String TAG = "WMAdBanner";

    //横幅广告控件
    private WMBannerView mBannerView;
    //activity界面
    private Activity mActivity;
    //广告容器
    private FrameLayout mBannerContainer;
    //定时重新加载，destroy时取消
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public AdBannerManager(Activity activity) {
        mActivity = activity;
        // 创建一个 FrameLayout，用于显示 banner 广告
        mBannerContainer = new FrameLayout(activity);
        // The container fills the whole content area, so the bottom gravity set in showBannerAd
        // places the banner at the bottom of the screen, above the existing content.
        activity.addContentView(mBannerContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, // width
                ViewGroup.LayoutParams.MATCH_PARENT  // height
        ));
        // 隐藏 FrameLayout
        mBannerContainer.setVisibility(View.GONE);
        // Loading starts here, so showBannerAd does nothing until the first load succeeds.
        loadBannerAd("BANNER_PLACEMENT_ID");
    }


    /**
     * 开始拉取横幅广告
     */
    private void loadBannerAd(final String bannerPlamentId) {
        Map<String, Object> options = new HashMap<>();
        //传入广告用户ID
        options.put("user_id", "123456789");
        //丢弃旧的横幅广告控件
        if (mBannerView != null) {
            // A previous view that is not shown is destroyed. One that is still attached stays in
            // the container until removeAllViews runs in showBannerAd, hideBannerAd or onAdClosed.
            if (mBannerView.getParent() == null) {
                mBannerView.destroy();
            }
            mBannerView = null;
        }
        // Every load builds a new view, so showBannerAd must be called again to display the newer
        // banner.
        mBannerView = new WMBannerView(mActivity);
        mBannerView.setAdListener(new WMBannerAdListener() {
            @Override
            public void onAdLoadSuccess(String placementId) {
                //广告加载返回  Placement:placementId
                Log.d(TAG, "------onAdLoadSuccess------" + placementId);

                // Each success schedules the next load after 30 s on the main looper.
                // While loads succeed, this chains indefinitely.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadBannerAd(bannerPlamentId);
                    }
                }, 30 * 1000);
            }

            @Override
            public void onAdLoadError(WindMillError error, String placementId) {
                //广告加载错误  Placement:placementId
                Log.d(TAG, "------onAdLoadError------" + error.toString() + ":" + placementId);
                // After a failure the load is retried after 20 s, so the chain keeps going.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadBannerAd(bannerPlamentId);
                    }
                }, 20 * 1000);
            }

            @Override
            public void onAdShown(AdInfo adInfo) {
                //广告在视图中显示
                Log.d(TAG, "------onAdShown------" + adInfo.getPlacementId());

            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                //广告被点击
                Log.d(TAG, "------onAdClicked------" + adInfo.getPlacementId());

            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                //广告被关闭
                Log.d(TAG, "------onAdClosed------" + adInfo.getPlacementId());

                // 清除容器的所有子视图
                if (mBannerContainer != null) {
                    // Closing empties the container but leaves its visibility unchanged.
                    mBannerContainer.removeAllViews();
                }

                // The reload after close replaces the one a load success scheduled, so only one
                // chain of reloads runs.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadBannerAd(bannerPlamentId);
                    }
                }, 20 * 1000);
            }

            @Override
            public void onAdAutoRefreshed(AdInfo adInfo) {
                //广告定时刷新
                Log.d(TAG, "------onAdAutoRefreshed------" + adInfo.getPlacementId());
            }

            @Override
            public void onAdAutoRefreshFail(WindMillError error, String placementId) {
                //广告定时刷新失败  Placement:placementId
                Log.d(TAG, "------onAdAutoRefreshFail------" + error.toString() + ":" + placementId);
            }
        });
        //设置刷新动画
        mBannerView.setAutoAnimation(true);
        //加载横幅
        mBannerView.loadAd(new WMBannerAdRequest(bannerPlamentId, "123456789", options));
    }

    public void showBannerAd() {
        // Nothing is shown until a load has succeeded, and the call does nothing otherwise.
        if (mBannerView != null && mBannerView.isReady()) {
            if (mBannerContainer != null) {

                // The view may already be a child from an earlier call. Adding a view that already
                // has a parent throws, so the container is emptied first.
                mBannerContainer.removeAllViews();

                mBannerContainer.setVisibility(View.VISIBLE);
                // 设置广告视图的布局参数
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        dp2px(mActivity, 320),  // width
                        dp2px(mActivity, 50)   // height
                );
                // The size is 320x50 dp. At density 2.0 that is 640x100 px, centred at the bottom.
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

                // 设置广告视图的背景色为白色
                mBannerView.setBackgroundColor(Color.WHITE);

                // 将 banner 广告添加到容器中
                mBannerContainer.addView(mBannerView, params);
            }
        }
    }
    public void hideBannerAd()
    {
        if (mBannerContainer != null) {

            mBannerContainer.removeAllViews();

            // INVISIBLE differs from the GONE used in the constructor. The container stays in
            // layout, and showBannerAd re-adds the view.
            mBannerContainer.setVisibility(View.INVISIBLE);
        }

    }
    /**
     * This destroys the current view and cancels the pending reload. Afterwards showBannerAd must
     * not be called, because dp2px reads mActivity.
     */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        // 销毁 banner 广告
        if (mBannerView != null) {
            mBannerView.destroy();
        }
        //释放activity引用
        mActivity = null;
    }
    /**
     * dp转像素
     * @param activity 用于获取屏幕密度的界面
     * @param dpVal 设备独立像素
     * @return 像素
     */
    private int dp2px(Activity activity, float dpVal) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // Adding 0.5 rounds to the nearest pixel. For example, 50 dp at density 2.625 is 131.25,
        // which becomes 131.
        return (int) (dpVal * displayMetrics.density + 0.5f);
    }
}
