/*
 * Bridges a Cocos2d-x JavaScript game to the channel's login, age-compliance, ad, payment and
 * rating services. onCreate must run first: it assigns the activity, handler, pay adapter, ad
 * managers and SDK listeners that every later call relies on. Results go back to the game either
 * through AppActivity.loginCallback or by evaluating JavaScript callbacks on the GL thread, while
 * toasts and ad display are sent to the UI thread. A login success chains into the compliance
 * check, and only that check's success reports a completed login. onPause and onResume share flags
 * that track a rating session, so a return after more than five seconds away counts as a finished
 * review.
 */
package com.zyflavoradapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.m3839.sdk.common.util.ToastUtil;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;
import com.m3839.sdk.single.UnionFcmParam;
import com.m3839.sdk.single.UnionFcmSDK;
import com.m3839.sdk.single.UnionFcmUser;
import com.m3839.sdk.single.UnionV2FcmListener;
import com.galtaro.AdManager.AdBannerManager;
import com.galtaro.AdManager.AdInterstitialManager;
import com.galtaro.AdManager.WindMillAdManager;
import com.zongyi.channeladapter.ChannelAdapterMain;
import com.zongyi.channeladapter.ChannelAdapterOfficial;
import com.zongyi.zylib.ZYIosRateApp;
import com.zongyi.zylib.ZYIosRateCall;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.zyflavoradapter.ZYFlavorAdapter;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ZYMyFlavorAdapterHykb extends ZYFlavorAdapter {

    /**
     * Created in onCreate on the calling thread; showInterstitialAd posts the ad display through
     * it.
     */
    Handler mHandler;

    public RelativeLayout _bannerParentLayout;
    private Activity activity;
    private boolean isLoginIn = false;
    private boolean isMygotoRen = false;
    private boolean isSussceRen = false;
    /**
     * Time of the pause taken during a rating session; onResume measures time away from this
     * value.
     */
    private long exitTime = 0;

    /**
     * Channel payment adapter created in onCreate; pay sends every order through it.
     */
    private ChannelAdapterOfficial _channelAdapterHykb;
    private String buyId;
    private boolean isVideo;
    static final String TAG = "Yeye";

    /**
     * Set by onPause and cleared by onResume.
     */
    private boolean _isPaused;
    private boolean _isInterstitialReady;

    /**
     * Reward, interstitial and banner managers are built in onCreate, so ad calls made before it
     * would hit null references.
     */
    private AdRewardManager mAdRewardManager;
    private AdInterstitialManager mAdInterstitialManager;
    private AdBannerManager mAdBannerManager;

    /**
     * Set when the rating page is opened and cleared on every resume.
     */
    private boolean isRatingInProgress = false;
    /**
     * Set only when a pause happens while rating is in progress, letting onResume tell that the
     * app really left the foreground.
     */
    private boolean isRatingOut = false;

    @Override
    public void onCreate(Activity _activity) {
        Log.d(TAG, "huawei adapter onCreate is go");

        activity = _activity;
        mHandler = new Handler();
        _channelAdapterHykb = new ChannelAdapterOfficial();

        WindMillAdManager.init(activity);
        mAdRewardManager = new AdRewardManager(activity);

        new ZYIosRateApp(activity);
        // Gives the rating helper a store page address and a target app package for its jump.
        ZYIosRateApp.getInstance().setJumpUrl("market://details?id=com.zy.xxzxcfk", "com.xmcy.hykb");

        // Initializes the login SDK with the same game id that HykbCompliance uses; the init
        // result is only logged and does not reach the game.
        HykbLogin.init(activity, "37933", 0, new HykbV2InitListener() {
            @Override
            public void onSucceed() {
                // 初始化成功监听
                Log.i(TAG, "onInitClick onInitSuccess");
            }

            @Override
            public void onFailed(int code, String message) {
                Log.i(TAG, "onInitClick onInitError code:" + code + ",message:" + message);
            }
        });

        // A login success does not notify the game directly; it runs HykbCompliance, which reports
        // login. A failure reports loginCallback(false, false) at once, and a user switch is
        // ignored.
        HykbLogin.setUserListener(new HykbUserListener() {
            @Override
            public void onLoginSucceed(HykbUser user) {
                // 登录成功监听
                HykbCompliance();
            }

            @Override
            public void onLoginFailed(int code, String message) {
                // 登录失败监听
                Log.i(TAG, "onLoginClick onLoginFailed ,code:" + code + "，message:" + message);
                AppActivity.loginCallback(false, false);
            }

            @Override
            public void onSwitchUser(HykbUser user) {
            }

        });

        initBannerAd();
        initInterstitialAd();
    }

    /**
     * Destroys any earlier banner manager before building a new one, so a repeated call does not
     * leave the old manager alive.
     */
    private void initBannerAd() {
        if (mAdBannerManager != null) {
            mAdBannerManager.destroy();
        }

        mAdBannerManager = new AdBannerManager(activity);

    }

    @Override
    public void initInterstitialAd() {
        if (mAdInterstitialManager != null) {
            mAdInterstitialManager.destroy();
        }

        mAdInterstitialManager = new AdInterstitialManager(activity);
    }

    /**
     * Passes the current screen orientation to the compliance SDK. A success with a null user
     * returns without notifying the game, and a failure only shows a toast with the code and
     * message, so in both cases the game gets no login callback.
     */
    public void HykbCompliance() {
        int orientation = activity.getResources().getConfiguration().orientation;
        UnionFcmParam fcmParam = new UnionFcmParam.Builder()
                .setGameId("37933")
                .setOrientation(orientation)   //横屏方向(1：竖屏,2：横屏)
                .build();

        UnionFcmSDK.init(activity, fcmParam, new UnionV2FcmListener() {

            @Override
            public void onSucceed(UnionFcmUser fcmUser) {
                if (fcmUser == null) {
                    return;
                }
                // 登录成功
                AppActivity.loginCallback(true, true);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                ToastUtil.showToast("code = "+errorCode+",message = "+msg);
            }
        });
    }

    @Override
    public void Login() {
        if(HykbLogin.getUser() == null){
            HykbLogin.login(activity);
        }
    }

    /**
     * Delegates to ZYADInit, which does nothing here.
     */
    public void sdkInit() {
        ZYADInit();
    }

    @Override
    public void Agreement() {
        Log.d(TAG, "Agreement is go");

        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("GetAgreementComplete()");
            }
        });
    }

    private int getIntValue(Context activity, String spName, String key, int defValue) {
        SharedPreferences sp = activity.getSharedPreferences(spName, Activity.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    @Override
    public void showInterstitialAd() {
        Log.d(TAG, "ShowInterstitial is ok ");

        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdInterstitialManager.showInteractionAd();
                        }
                    });
                } catch (Exception e) {
                    Log.e("ShowInterstitialAd", "*"+e);
                }
            }
        });
    }

    @Override
    public void showBanner() {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdBannerManager.showBannerAd();
            }
        });
    }

    @Override
    public void hideBanner() {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdBannerManager.hideBannerAd();
            }
        });
    }

    @Override
    public void ShowVideo() {
        if(ishaveVideo()) {
            mAdRewardManager.showRewardAd();
        } else {
            AppActivity.app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "无广告，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });

            // 视频播放失败
            AppActivity.app.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("onVideoComplete(false)");
                }
            });
        }

    }

    @Override
    public boolean ishaveVideo() {
        return mAdRewardManager.isReady();
    }

    @Override
    public void pay(String identifier, int nBuyCount, int money){
        String sPoint = "";
        switch (nBuyCount) {
            case 60:
                sPoint = "xxhyjb60";
                break;
            case 100:
                sPoint = "xxhylb100";
                break;
            case 180:
                sPoint = "xxhyjb180";
                break;
            case 120:
                sPoint = "xxhyjb120";
                break;
            case 300:
                sPoint = "xxhylb300";
                break;
            case 360:
                sPoint = "xxhyjb360";
                break;
            case 500:
                sPoint = "xxhylb500";
                break;
            default:
                break;
        }

        ChannelAdapterMain.ProductInfo productInfo = new ChannelAdapterMain.ProductInfo();
        productInfo.productId = sPoint;
        productInfo.amount = String.valueOf(money / 100.0f);
        productInfo.description = "消消之星除方块";
        productInfo.title = "金币" + nBuyCount;
        productInfo.ext = "0";

        // Success sends onPayComplete(0) to the game on the GL thread; failure is only logged, so
        // the game receives no callback for it.
        _channelAdapterHykb.pay(ChannelAdapterOfficial.PayPlatform.Wechat,
                activity, productInfo, new ChannelAdapterMain.OfficalPayCallback() {

                    @Override
                    public void onSuccess(ChannelAdapterMain.ProductInfo productInfo, int i, String s) {
                        Log.e("YQZ", "pay onSuccess:" + productInfo.productId);
                        AppActivity.app.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("onPayComplete(0)");
                            }
                        });
                    }

                    @Override
                    public void onFailure(ChannelAdapterMain.ProductInfo productInfo, String s) {
                        Log.e("YQZ", "pay onFailure productId:" + productInfo.productId + ", error:" + s);
                    }
                });

    }

    @Override
    public void queryOrderStatus(Activity __activity) {
        Log.d(TAG, "queryOrderStatus is go");
    }

    @Override
    public void onPause() {
        _isPaused = true;
        if (isRatingInProgress) {
            isRatingOut = true;
            exitTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onResume() {
        _isPaused = false;
        if(ZYIosRateApp.getInstance() != null) {
            ZYIosRateApp.getInstance().onResume();
        }

        super.onResume();

        if (isRatingInProgress && isRatingOut) {
            long time = System.currentTimeMillis() - exitTime;
            if (time > 5000) {
                showReviewComplete();
            }
        }
        isRatingInProgress = false;
        isRatingOut = false;
    }

    /**
     * Runs the review callback on the GL thread, as the other JavaScript calls here do.
     */
    private void showReviewComplete() {
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d("logddz", "评价成功");
                Cocos2dxJavascriptJavaBridge.evalString("ToReviewComplete()");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void exitgame() {
        Log.d("", "hykb.ExitGame is go");
        Log.d(TAG, "返回 exitGame is go");

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("确认");
        builder.setMessage("是否确认退出游戏？");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //确定按钮事件
                HykbLogin.releaseSDK();
                System.exit(0);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Shows a long toast on the UI thread, so callers on any thread can use it.
     */
    public void setToast(final String str ){
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, str, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * True when the active network is connected or connecting; false when there is no connectivity
     * service or no active network. Uses the Cocos2d-x activity context, so it needs no instance.
     */
    public static boolean hasInternetConnected() {
        ConnectivityManager cm = (ConnectivityManager) Cocos2dxActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts dp to pixels, rounding to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    private static int dp2px(Activity activity, float dpValue) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * This override and the native ad, splash, timer, platform-init and activity-result overrides
     * below all have empty bodies for this channel.
     */
    @Override
    public void toTiaokuanYYB(){
    }

    @Override
    public void initNativeAdData() {
    }

    @Override
    public void initNativeAdView() {

    }

    @Override
    public void loadNativeAd() {

    }

    @Override
    public void periodNativeAd() {

    }

    public void initJuhe() {

    }

    @Override
    public void sdkDoLoign() {

    }

    /**
     * The three key and channel getters return empty strings.
     */
    @Override
    public String getZYKey() {
        return "";
    }

    @Override
    public String getUmengKey() {
        return "";
    }

    @Override
    public String getUmengChannel() {
        return "";
    }

    @Override
    public boolean isRenZ_CG() {
        return true;
    }

    @Override
    public void GtoRenzhen(){
        isMygotoRen = true;
    }

    @Override
    public void showcomment() {
        isRatingInProgress = true;
        ZYIosRateApp.getInstance().RateWithUrl(new ZYIosRateCall() {

            @Override
            public void rateGameCallBack() {
                Log.d("logddz", "评价成功");
            }
        });
    }

    @Override
    public void moreGame() {
    }

    @Override
    public void showPic() {
    }

    @Override
    public void showDelayInterstitialAd() {

    }

    @Override
    public void ShowSplash(String zoneName, Activity contentActivity, Class nextActivityClass) {

    }

    @Override
    public void cancelTimer() {

    }

    @Override
    public void initZYAG() {

    }

    @Override
    public void initZYAGPlatforms(final Activity activity){

    }

    public void ZYADInit() {
    }

    public void initHuaweiAd() {

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

}
