/*
 * Connects a Cocos2d-x JavaScript game to Android services: TapTap login and age compliance,
 * banner, interstitial and rewarded ads, WeChat payment through ChannelAdapterOfficial, and a
 * store-rating prompt. Results return to the game by evaluating JavaScript functions on the GL
 * thread, while dialogs, toasts and ad display are posted to the UI thread. Startup depends on the
 * "firstLogin" preference: once Agreement has stored 0, onCreate sets up ads and the TapTap SDK
 * itself, and before that Agreement does it. The compliance callback registered in ZYADInit turns
 * the result of the compliance check started after login into game start, re-login, exit or a
 * blocking notice.
 */
package com.zyflavoradapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galtaro.AdManager.AdBannerManager;
import com.galtaro.AdManager.AdInterstitialManager;
import com.galtaro.AdManager.WindMillAdManager;
import com.taptap.sdk.compilance.TapTapCompliance;
import com.taptap.sdk.compilance.TapTapComplianceCallback;
import com.taptap.sdk.compilance.option.TapTapComplianceOptions;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;
import com.zongyi.channeladapter.ChannelAdapterMain;
import com.zongyi.channeladapter.ChannelAdapterOfficial;
import com.zongyi.zylib.ZYIosRateApp;
import com.zongyi.zylib.ZYIosRateCall;

import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.zyflavoradapter.ZYFlavorAdapter;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ZYMyFlavorAdapterCommon extends ZYFlavorAdapter {

    static final String TAG = "Qq";

    /**
     * The activity given to onCreate; every dialog, toast, preference access and SDK call in this
     * class uses it.
     */
    private Activity _activity = null;
    private String buyId;
    private AdBannerManager mAdBannerManager;
    private AdInterstitialManager mAdInterstitialManager;
    private AdRewardManager mAdRewardManager;
    private ChannelAdapterOfficial _channelAdapter = new ChannelAdapterOfficial();

    ViewGroup viewGroup;
    private boolean ishavevideo = false;
    public int click = 0;

    private long exitTime = 0;
    /**
     * Set by showcomment and cleared on each resume; with isRatingOut and exitTime it lets
     * onResume decide whether the player stayed away long enough to count as having rated.
     */
    private boolean isRatingInProgress = false;
    private boolean isRatingOut = false;

    String clientId = "YOUR_TAPTAP_CLIENT_ID";
    String clientToken = "YOUR_TAPTAP_CLIENT_TOKEN";
    /**
     * Scopes requested from TapTap at login.
     */
    String[] scopes = {"public_profile","basic_info"};
    boolean enableLog = false;

    @Override
    public void onCreate(final Activity activity){
        // 设置Activity
        _activity = activity;

        Log.d("Testwzq", "ZYFlavorAdapterCommon is go");

        new ZYIosRateApp(activity);

        // 设置评价跳转地址
        ZYIosRateApp.getInstance().setJumpUrl("market://details?id=com.zy.xxzxcfk", "com.taptap");

        // The default of 1 means a fresh install reads 1 and skips all setup here until Agreement
        // has written 0.
        int first = getIntValue(_activity, "firstLogin", "first", 1);
        Log.d(TAG, "first is " + first);
        //已经登陆过了
        if(first == 0){
            Log.d(TAG, "will go sdkDoLoign and vivo");

            /* 初始化风车广告*/
            WindMillAdManager.init(activity);

            // 开始预加载视频广告
            mAdRewardManager = new AdRewardManager(_activity);

            // Here initsdk runs on the caller's thread, whereas Agreement posts it to the UI
            // thread because its own runnable runs on the GL thread.
            initsdk();

            ZYADInit();
        }
    }

    @Override
    public void Login() {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The Handler is created inside the UI-thread runnable, so the login starts on the
                // UI thread after a delay of 1600 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TapTapLogin.loginWithScopes(_activity, scopes, new TapTapCallback<TapTapAccount>() {
                            @Override
                            public void onSuccess(TapTapAccount account) {
                                // A successful login does not report to the game directly; the
                                // result arrives later through the compliance callback registered
                                // in ZYADInit.
                                TapCompliance();
                            }

                            // On cancel nothing is sent back, so the game gets no loginCallback in
                            // that case.
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onFail(TapTapException exception) {
                                AppActivity.loginCallback(false, false);
                            }
                        });
                    }
                }, 1000 + 600);
            }
        });
    }

    /**
     * Starts the compliance check with the current account's unionId; if there is no current
     * account, nothing starts and no compliance result follows.
     */
    void TapCompliance(){
        TapTapAccount tapAccount = TapTapLogin.getCurrentTapAccount();
        if (tapAccount != null){
            String unionId = tapAccount.getUnionId();

            TapTapCompliance.startup(_activity,unionId);
        }
    }

    private void initBannerAd(){
        // The old manager is destroyed before being replaced, so repeated initsdk calls leave only
        // one live banner manager.
        if(mAdBannerManager!= null)
            mAdBannerManager.destroy();
        mAdBannerManager = new AdBannerManager(_activity);
    }

    /**
     * 插屏广告
     */
    @Override
    public void initInterstitialAd(){
        if(mAdInterstitialManager != null)
            mAdInterstitialManager.destroy();
        mAdInterstitialManager = new AdInterstitialManager(_activity);
    }

    @Override
    public void Agreement(){
        Log.d(TAG,"Agreement is go");
        // Runs on the GL thread: it tells the game the agreement is done, then stores 0 so later
        // launches run the same setup directly in onCreate.
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("GetAgreementComplete()");
                putIntValue(_activity, "firstLogin", "first", 0);

                // 初始化风车广告
                WindMillAdManager.init(_activity);

                // 开始预加载视频广告
                mAdRewardManager = new AdRewardManager(_activity);

                AppActivity.app.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initsdk();
                    }
                });

                ZYADInit();
            }
        });
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // The null check is needed because the reward manager only exists after the agreement has
        // been accepted.
        if(mAdRewardManager != null)
            mAdRewardManager.destroy();
    }

    @Override
    public void initsdk(){
        initBannerAd();
        initInterstitialAd();
    }

    /**
     * Initialises the TapTap SDK with the client id, token and log flag, then registers how
     * compliance codes are handled: 500 starts the game via loginCallback(true, true), 1000 logs
     * in again, 1030 and 1050 show the exit dialog, 1100 shows the playtime notice, 1200 shows a
     * network toast, and any other code is ignored.
     */
    public void ZYADInit() {
        TapTapSdkOptions opts = new TapTapSdkOptions(clientId, clientToken, 0, null, null, false,
                false, null, null, enableLog, TapTapLanguage.AUTO);
        final TapTapComplianceOptions options = new TapTapComplianceOptions(false, false);
        opts.setEnableLog(enableLog);
        TapTapSdk.init(_activity, opts);

        // 注册防沉迷回调
        TapTapCompliance.registerComplianceCallback(new TapTapComplianceCallback() {
            @Override
            public void onComplianceResult(int code, Map<String, ?> extraData) {
                switch (code) {
                    case 500:
                        // 开始游戏
                        AppActivity.loginCallback(true, true);
                        break;
                    case 1000:
                        // 重新登录
                        Login();
                        break;
                    case 1030:
                    case 1050:
                        // 退出游戏
                        exitgame();
                        break;
                    case 1100:
                        // 防沉迷提示
                        logout();
                        break;
                    case 1200:
                        Toast.makeText(_activity,"网络异常",Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Shows the minors' playtime notice on the UI thread; its only button ends the whole process
     * with System.exit(0), and no account sign-out happens here.
     */
    public void logout()
    {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
                builder.setTitle("游戏健康提醒");
                builder.setMessage("您当前为未成年账号，已被纳入防沉迷系统。根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》，《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》，网络游戏仅可在周五、周六、周日和法定节假日每日20时至21时向未成年人提供 60分钟网络游戏服务。当前时间段无法游玩，请合理安排时间。");
                builder.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0); //退出整个应用程序
                    }
                });
                builder.show();
            }
        });
    }


    //接口支付
    @Override
    public void pay(String productId ,int nBuyCount, int nCost){

        buyId = productId;

        // Accounts under 18 get a dialog instead of a payment: confirming exits the process,
        // cancelling just closes it, and in both cases the game never receives onPayComplete.
        int ageRange = TapTapCompliance.getAgeRange();
        if(ageRange <18)
        {
            AppActivity.app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
                    builder.setTitle("确认");
                    builder.setMessage("未满18周岁无法充值？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0); //退出整个应用程序
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {}});
                    builder.show();
                }
            });
        }
        else
        {
            String key = "";
            // Maps the purchase count to a product key; a count not listed keeps the initial key.
            switch (nBuyCount){
                case 60:
                    key = "xxhyjb60";
                    break;
                case 100:
                    key = "xxhylb100";
                    break;
                case 120:
                    key = "xxhyjb120";
                    break;
                case 180:
                    key = "xxhyjb180";
                    break;
                case 300:
                    key = "xxhylb001";
                    break;
                case 360:
                    key = "xxhyjb360";
                    break;
                case 500:
                    key = "xxhylb500";
                    break;

            }


            ChannelAdapterMain.ProductInfo productInfo = new ChannelAdapterMain.ProductInfo();
            productInfo.productId = key;
            // The amount is built from productId by appending ".00", so a productId of "6" gives
            // "6.00".
            productInfo.amount = productId+".00";
            productInfo.title = "消除之星除方块礼包";
            productInfo.description = "消除之星除方块礼包";
            productInfo.ext = "0";

            // Pays through the WeChat platform; only success is reported to the game, as a toast
            // followed by onPayComplete(0) on the GL thread.
            _channelAdapter.pay(ChannelAdapterOfficial.PayPlatform.Wechat, _activity,
                    productInfo, new ChannelAdapterMain.OfficalPayCallback() {
                        @Override
                        public void onSuccess(ChannelAdapterMain.ProductInfo productInfo, int payType, String tradeNO) {
                            Toast.makeText(_activity,"支付成功!",Toast.LENGTH_SHORT).show();

                            AppActivity.app.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxJavascriptJavaBridge.evalString("onPayComplete(0)");
                                }
                            });
                        }

                        @Override
                        public void onFailure(ChannelAdapterMain.ProductInfo productInfo, String error) {
                        }
                    });
        }


    }

    @Override
    public void showcomment(){
        // The flag is set before the rating page opens, so the onPause caused by leaving the app
        // records the exit time.
        isRatingInProgress = true;
        ZYIosRateApp.getInstance().RateWithUrl(new ZYIosRateCall() {
            @Override
            public void rateGameCallBack() {
            }
        });
    }

    /**
     * Called only from onResume, after the player has been away from the app for more than 5000 ms
     * during a rating.
     */
    private void showReviewComplete()
    {
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d("logddz","评价成功");
                Cocos2dxJavascriptJavaBridge.evalString("ToReviewComplete()");
            }
        });
    }

    @Override
    public void showBanner(){
        // Needs initsdk to have run first, because mAdBannerManager is only assigned there.
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdBannerManager.showBannerAd();
            }
        });
    }

    @Override
    public void hideBanner(){
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdBannerManager.hideBannerAd();
            }
        });
    }

    @Override
    public void showInterstitialAd() {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdInterstitialManager.showInteractionAd();
            }
        });
    }


    @Override
    public String getZYKey(){

        return null;
    }

    @Override
    public String getUmengKey(){

        return null;
    }

    @Override
    public String getUmengChannel(){

        return null;
    }

    @Override
    public void ShowVideo() {
        // When no reward ad is ready, the player sees a toast and the game still receives
        // onVideoComplete, with ishavevideo as the argument; that field is only assigned at its
        // declaration, so the game gets false.
        if (ishaveVideo()) {
            mAdRewardManager.showRewardAd();
        }
        else
        {
            AppActivity.app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(_activity,"无广告，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });

            // 主动调用Cocos2dxJavascriptJavaBridge
            AppActivity.app.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("onVideoComplete("+(ishavevideo ? "true":"false")+")");
                }
            });
        }
    }

    @Override
    public boolean ishaveVideo(){
        // Reads the reward manager, which onCreate or Agreement creates; before either has run it
        // is null.
        return  mAdRewardManager.isReady();
    }

    @Override
    public void exitgame(){
        Log.d(TAG,"返回 exitGame is go");
        // Asks for confirmation before exiting: confirming ends the process, and cancelling keeps
        // the game running.
        AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
        builder.setTitle("确认");
        builder.setMessage("是否确认退出游戏？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.exit(0); //退出整个应用程序
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The time is recorded only while a rating is in progress, so ordinary pauses leave
        // exitTime unchanged.
        if (isRatingInProgress){
            isRatingOut = true;
            exitTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (isRatingInProgress && isRatingOut)
        {
            // Example: leaving at time 0 and returning at 6000 ms gives 6000 > 5000, so
            // ToReviewComplete runs; returning at 3000 ms reports nothing.
            if (System.currentTimeMillis() - exitTime > 5000) {
                showReviewComplete();
            }
        }

        // Both flags are cleared on every resume, so one trip away from the app can report at most
        // one review.
        isRatingOut = false;
        isRatingInProgress=false;
    }

    private static void putIntValue(Activity activity, String spName, String key, int value) {
       // Writes to a private preferences file named spName; apply saves the value without waiting
       // for the write to finish.
       activity.getSharedPreferences(spName, Context.MODE_PRIVATE)
                .edit().putInt(key,value).apply();
    }

    private int getIntValue(Context context, String spName, String key, int defValue) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    @Override
    public void initZYAGPlatforms(Activity activity) {

    }

    @Override
    public void initZYAG() {

    }

    @Override
    public void queryOrderStatus(Activity activity) {

    }


}
