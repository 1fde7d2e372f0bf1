/*
 * Shows a full-screen native interstitial as an Activity. On creation it builds the subclass's ad
 * view, reads the shared config from InterstitialViewManager.baseControl, binds the layout's child
 * views by resource name, and sets up the privacy panel and the ad interaction callbacks. On first
 * resume it runs a skip countdown that turns the skip control from a bare number into a clickable
 * skip label and then into a close label, and may close the ad by itself when the countdown ends.
 * applyLayoutStyle, bindShakeViews and the shake methods are public and never called inside this
 * class, so callers or subclasses decide when they run; the three shake methods chain through
 * animator end callbacks. Closing destroys the native data, clears the shared config and finishes,
 * while onDestroy stops the timer and the looping animator and reports the close to the config's
 * listener.
 */
package com.velrilio.sdk.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.czhj.sdk.common.utils.ResourceUtil;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.models.ViewWrapper;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.utils.DisplayUtil;

import java.util.Random;

/**
 * Base Activity for interstitial templates. A subclass supplies the root view through
 * createAdView, and that view must contain every "tobid_interstitial_*" id looked up in initViews.
 */
public abstract class InterstitialBaseView extends Activity {

    /**
     * Set to this Activity in initViews, so every resource lookup and dp conversion uses the
     * Activity context.
     */
    public Context context;
    /**
     * Read from InterstitialViewManager.baseControl at creation time, so that static must be set
     * before the Activity starts.
     */
    public InterstitialAdConfig adConfig;
    public WMNativeAdData nativeAdData;

    public View adView;
    public ViewGroup clickGroup;
    public ViewGroup postGroup;
    public ImageView blurImage;
    public ImageView postImage;
    public FrameLayout postMedia;
    public View bgShade;
    public LinearLayout soundAndSkipLayout;
    public LinearLayout skipLayout;
    public View skipShade;
    public TextView skipText;
    public ImageView soundImage;
    public ImageView iconImage;
    public TextView titleText;
    public TextView descText;
    public TextView ctaButton;
    public View ctaButtonBackground;
    public LinearLayout privacyLayout;
    public RelativeLayout privacyGroup;
    public ImageView logoImage;

    //摇一摇
    public RelativeLayout shakeGroup;
    public RelativeLayout shakeLayout;//摇一摇整个布局
    public ImageView shakeImage;//摇一摇图片
    public TextView shakeText;//摇一摇文字布局
    private ObjectAnimator shakeRepeatAnimator;//滑动后无限重复的摇一摇动画，onDestroy时取消

    private ImageView closeImage;
    private SkipCountdownTimer countdownTimer;
    private CircleWebView adWebView;
    /**
     * Container returned by the native data. When it is non-null it wraps adView and becomes the
     * content view instead of adView itself.
     */
    private ViewGroup adContainer;

    /**
     * Keeps the countdown to a single start. onResume runs again after every pause, and restarting
     * the countdown each time would reset the skip timer.
     */
    private boolean countdownStarted = false;

    public int screenWidth;
    public int screenHeight;
    /**
     * Height in pixels of the privacy panel, set to two fifths of the screen height.
     */
    public int privacyHeight;
    /**
     * Compared with the mistake-click rate in updateSkipShade to decide whether the shade over the
     * skip control is kept.
     */
    public int randomValue; //随机值

    public abstract View createAdView(Context context);

    public abstract void prepareAd();

    void initViews() {
        context = this;
        screenWidth = DisplayUtil.getScreenWidth(this);
        screenHeight = DisplayUtil.getScreenHeight(this);
        // Integer division happens before the multiply. For example, 2340 / 5 = 468 and 468 * 2 =
        // 936 px; for 1918 the result is 383 * 2 = 766 px, slightly under 40%.
        privacyHeight = screenHeight / 5 * 2;
        Random random = new Random();
        // nextInt(100) returns 0 to 99, so adding 1 gives 1 to 100. A mistake-click rate of R then
        // keeps the shade on about R% of the time.
        randomValue = random.nextInt(100) + 1; //生成一个1-100的随机数
        WMLogUtil.d("InterstitialBaseView", "InterstitialBaseView: ranDom " + randomValue);
        // The subclass view is created before adConfig is read, so createAdView cannot rely on
        // adConfig or nativeAdData yet.
        adView = createAdView(context);
        adConfig = InterstitialViewManager.baseControl;
        nativeAdData = adConfig.getNativeAdData();

        // If the native data provides its own container, adView is put inside it at full size and
        // any old children are removed first. onCreate later shows that container.
        adContainer = nativeAdData.getNativeAdContainer(context);
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        clickGroup = adView.findViewById(ResourceUtil.getId(context,"tobid_interstitial_click_group"));
        postGroup = adView.findViewById(ResourceUtil.getId(context,"tobid_interstitial_post_group"));
        blurImage = adView.findViewById(ResourceUtil.getId(context,"tobid_interstitial_blur_image"));
        postImage = adView.findViewById(ResourceUtil.getId(context,"tobid_interstitial_post_image"));
        postMedia = adView.findViewById(ResourceUtil.getId(context,"tobid_interstitial_post_media"));
        bgShade = adView.findViewById(ResourceUtil.getId(context,"tobid_interstitial_bg_shade"));
        soundAndSkipLayout =  adView.findViewById(ResourceUtil.getId(context,"tobid_interstitial_sound_and_skip_layout"));
        skipLayout =adView.findViewById(ResourceUtil.getId(context,"tobid_interstitial_skip_ll"));
        skipShade =adView.findViewById(ResourceUtil.getId(context,"tobid_interstitial_skip_shade"));
        skipText = adView.findViewById(ResourceUtil.getId(context,"tobid_interstitial_skip_text"));
        soundImage = adView.findViewById(ResourceUtil.getId(context,"tobid_interstitial_sound_image"));
        iconImage = adView.findViewById(ResourceUtil.getId(context,"tobid_interstitial_icon_image"));
        titleText = adView.findViewById(ResourceUtil.getId(context,"tobid_interstitial_tittle_tv"));
        descText = adView.findViewById(ResourceUtil.getId(context,"tobid_interstitial_desc_tv"));
        ctaButton = adView.findViewById(ResourceUtil.getId(context,"tobid_interstitial_cta_bt"));
        ctaButtonBackground = adView.findViewById(ResourceUtil.getId(context,"tobid_interstitial_cta_bt_gd"));
        privacyLayout = adView.findViewById(ResourceUtil.getId(context,"tobid_interstitial_privacy_ll"));
        privacyGroup = adView.findViewById(ResourceUtil.getId(context,"tobid_interstitial_privacy_group"));//权限页面
        // privacyGroup must exist in the layout, because its layout params are read without a null
        // check. Only the height is overridden; the width keeps whatever the layout declared.
        ViewGroup.LayoutParams privacyLayoutParams = privacyGroup.getLayoutParams();
        if (privacyLayoutParams != null) { //设置权限隐私布局高度
            privacyLayoutParams.height = privacyHeight;
            privacyGroup.setLayoutParams(privacyLayoutParams);
        }
        logoImage = adView.findViewById(ResourceUtil.getId(context,"tobid_interstitial_logo_image"));

        // The skip control always closes the ad on click. The countdown decides whether a click is
        // possible by toggling setClickable.
        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });

        // This runs after every view is bound, because setupPrivacyLayout and
        // registerInteractionListener touch privacyLayout and skipShade.
        setupPrivacyLayout();
        registerInteractionListener();

        // Only style 1 shows the CTA background. Any other value leaves its visibility as set in
        // the layout.
        int nativeBtnStyle = adConfig.getNativeBtnStyle();
        //按钮样式为1时显示按钮背景
        if (nativeBtnStyle == 1) {
            if (ctaButtonBackground != null) {
                ctaButtonBackground.setVisibility(View.VISIBLE);
            }
        }
    }

    // 摇一摇
    public void bindShakeViews() {
        shakeGroup = adView.findViewById(ResourceUtil.getId(context, "tobid_interstitial_shake_group"));
        shakeLayout = adView.findViewById(ResourceUtil.getId(context, "tobid_interstitial_shake_layout"));
        shakeImage = adView.findViewById(ResourceUtil.getId(context, "tobid_interstitial_shake_image"));
        shakeText = adView.findViewById(ResourceUtil.getId(context, "tobid_interstitial_shake_text"));
    }

    /**
     * 更新SkipShade的显示状态
     */
    private void updateSkipShade() {
        // 根据 randomValue 和 mistake_click_rate 来决定 skipShade 的显示
        if (adConfig.getMistake_click_rate() >= randomValue) {
            // 监听 skipLayout 的布局变化，确保在它的布局完成后更新 skipShade 的位置
            if (skipLayout != null) {
                // skipLayout may not have its final size until the next layout pass, especially as
                // the skip text changes length. Waiting for a global layout gives real width and
                // height to copy onto skipShade.
                skipLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (skipShade != null) {
                            // 获取 skipShade 的 LayoutParams，设置与 skipLayout 相同的宽高
                            ViewGroup.LayoutParams skipShadeLayoutParams = skipShade.getLayoutParams();
                            if (skipShadeLayoutParams != null) {
                                skipShadeLayoutParams.width = skipLayout.getWidth();
                                skipShadeLayoutParams.height = skipLayout.getHeight();
                                skipShade.setLayoutParams(skipShadeLayoutParams);
                            }
                        }

                        // 移除监听器，避免重复调用
                        skipLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        } else {
            // 如果不需要显示，设置 skipShade 为不可见
            if (skipShade != null) {
                skipShade.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Any earlier timer is cancelled and released first, so two timers never drive skipText at
     * once.
     */
    public void startCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.release();
        }

        // Total display time in seconds from the config, multiplied into milliseconds. A value of
        // 0 or less skips the timer entirely and shows the close state at once.
        int countdownTime = adConfig.getNativeTotalTime(1) * 1000;
        if (countdownTime > 0) {
            // Ticks every 500 ms, twice a second. The shown number only changes when the
            // whole-second value changes.
            countdownTimer = new SkipCountdownTimer(countdownTime, 500L);
            countdownTimer.setCountdownListener(new SkipCountdownTimer.CountdownListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds the remaining time up to whole seconds so the count never shows 0
                    // while time remains. For example, 4300 ms gives 4 + 1 = 5, and 200 ms gives 0
                    // + 1 = 1.
                    int time = (int)(millisUntilFinished / 1000L + 1L);
                    if (skipText != null) {
                        // Until the remaining seconds fall to the configured skip time, only the
                        // number is shown and the skip control is not clickable. With total 5 and
                        // skip time 3, the ticks show 5 and 4 unclickable, then the skip label
                        // with 3 becomes clickable.
                        if (time <= adConfig.getNativeSkipTime()) {
                            String s = "跳过" + '｜' + time;
                            //特殊处理 设置 ｜ 的颜色
                            try {
                                // The label contains a full-width bar character, and only that
                                // single character is given a half-transparent white colour span.
                                int firstTabCharIndex = s.indexOf('｜');
                                SpannableString spannableString = new SpannableString(s);
                                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#80FFFFFF"));
                                spannableString.setSpan(foregroundColorSpan, firstTabCharIndex, firstTabCharIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                skipText.setText(spannableString);
                            } catch (Exception e) {
                                skipText.setText(s);
                            }
                            skipLayout.setClickable(true);
                        } else {
                            skipText.setText(String.valueOf(time));
                            skipLayout.setClickable(false);
                        }
                    }

                    updateSkipShade();
                }

                @Override
                public void onFinish() {
                    WMLogUtil.d("InterstitialBaseView", "---倒计时--onFinish");
                    if (skipText != null) {
                        // At the end the control is switched to a close label and made clickable,
                        // whatever the skip-time setting was.
                        skipText.setText("关闭");
                        skipLayout.setClickable(true);
                    }
                    updateSkipShade();
                    // An auto-close value of exactly 1 closes the ad at the end of the countdown.
                    // Any other value waits for the user to tap.
                    if (adConfig.getNativeIsAutoClose() == 1) {
                        closeAd();
                    }
                }
            });
            countdownTimer.start();
            countdownTimer.resume();
        } else {
            if (skipText != null) {
                skipText.setText("关闭");
                skipLayout.setClickable(true);
            }
            updateSkipShade();
        }
    }

    /**
     * Stops the timer before destroying the native data, so no late tick touches a destroyed ad.
     * It then clears the shared config so a stale ad is not reused, and finishes. onDestroy still
     * runs afterwards and reports the close.
     */
    private void closeAd() {
        try {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer.release();
            }
            if (nativeAdData != null) {
                nativeAdData.destroy();
            }
            InterstitialViewManager.baseControl = null;
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        if (adContainer != null) {
            setContentView(adContainer);
        } else {
            setContentView(adView);
        }
    }

    @Override
    public void onBackPressed() {//拦截返回
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown starts on the first resume rather than in onCreate, so it begins once the
        // screen is actually visible.
        if (!countdownStarted) {
            countdownStarted = true;
            startCountdown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WMLogUtil.d("InterstitialBaseView", "---onDismiss------");
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.release();
        }
        if (shakeRepeatAnimator != null) {
            shakeRepeatAnimator.cancel();
        }
        if (adConfig.getListener() != null) {
            adConfig.getListener().onAdClose();
        }
    }

    /**
     * Creates the close icon lazily and reuses the same instance on later privacy openings. Its
     * click slides the privacy panel away.
     */
    private ImageView getCloseButton() {
        if (closeImage == null) {
            closeImage = new ImageView(context);
            int backgroundId = ResourceUtil.getDrawableId(context, "tobid_image_ad_close_no_bg");
            closeImage.setImageResource(backgroundId);
            closeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePrivacyView();
                }
            });
        }
        return closeImage;
    }

    /**
     * Expects privacyLayout's first child to be a ViewGroup whose children are all TextViews. A
     * failed cast is caught and ends the method, which also skips the visibility decision below.
     */
    private void setupPrivacyLayout() {
        try {
            ViewGroup privacyChild = (ViewGroup) privacyLayout.getChildAt(0);
            for (int i = 0; i < privacyChild.getChildCount(); i++) {
                TextView textView = (TextView) privacyChild.getChildAt(i);
                if (adConfig != null) {
                    String templateId = adConfig.getNativeTemplateId();
                    if (!TextUtils.isEmpty(templateId)) {
                        // Only this one template id shrinks the privacy texts to 9sp. Every other
                        // id keeps the layout's size.
                        if (templateId.equals("4012002")) {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                        }
                    }
                }
            }
            // Network ids 9 and 999 show the privacy entry only when app info exists. Other
            // networks show it only for interaction type 1, and every remaining case hides it.
            if (nativeAdData.getNetworkId() == 9 || nativeAdData.getNetworkId() == 999) {
                if (nativeAdData.getAppInfo() != null) {
                    bindPrivacyClick();
                } else {
                    privacyLayout.setVisibility(View.GONE);
                }
            } else if (nativeAdData.getInteractionType() == 1) {
                bindPrivacyClick();
            } else {
                privacyLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each click asks the config for a fresh web view and registers callbacks: onClose slides the
     * panel down, and onAdViewReady adds the close icon once the view is attached.
     */
    private void bindPrivacyClick() {
        try {
            privacyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adWebView = adConfig.getAdView(new InterstitialAdConfig.AdViewCallback() {
                        @Override
                        public void onClose() {
                            hidePrivacyView();
                        }

                        @Override
                        public void onAdViewReady() {
                            if (adWebView != null) {
                                // Posted so the web view's parent is read after it has been added
                                // to privacyGroup below. Without the post, the parent may still be
                                // null and the close icon would never be added.
                                adWebView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ViewGroup parent = (ViewGroup) adWebView.getParent();
                                        if (parent != null) {
                                            if (getCloseButton() != null) {
                                                // Detaches the reused close icon from any earlier
                                                // parent first, because a View with a parent cannot
                                                // be added again.
                                                if (closeImage.getParent() != null && closeImage.getParent() instanceof ViewGroup) {
                                                    ((ViewGroup) closeImage.getParent()).removeView(closeImage);
                                                }
                                                // The icon is 20 dp square and sits 20 dp from the
                                                // top and right edges of the web view's parent. At
                                                // density 3 that is 60 px for both size and margins.
                                                int buttonSize = DisplayUtil.dp2px(context, 20);
                                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
                                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                                layoutParams.setMargins(0, buttonSize, buttonSize, 0);
                                                parent.addView(closeImage, layoutParams);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                    if (adWebView != null) {
                        privacyGroup.setVisibility(View.VISIBLE);
                        // The same web view instance may already be attached somewhere, so it is
                        // detached before being inserted at index 0 of privacyGroup, below the
                        // group's other children.
                        if (adWebView.getParent() != null && adWebView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) adWebView.getParent()).removeView(adWebView);
                        }
                        privacyGroup.addView(adWebView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                        // Slides the panel up from one full height below its own position (Y
                        // fraction 1.0 to 0) over 300 ms.
                        TranslateAnimation translateAnimation = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                        translateAnimation.setDuration(300);
                        privacyGroup.startAnimation(translateAnimation);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses the opening slide, moving from 0 to a full height downward. The group is set to
     * GONE only when the animation ends, so it stays visible while sliding out.
     */
    private void hidePrivacyView() {
        try {
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            translateAnimation.setDuration(300);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (privacyGroup != null) {
                        privacyGroup.setVisibility(View.GONE);
                    }
                }
            });
            if (privacyGroup != null) {
                privacyGroup.startAnimation(translateAnimation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places the sound/skip block by close position: 1 is top-left with 10 dp margins, 2 is left
     * and 3 is right of the bottom edge of blurImage with 5 dp margins, and anything else is
     * top-right. Rules are added to the layout's existing params rather than replacing them.
     */
    public void applyLayoutStyle() {
        try {
            int closePosition = adConfig.getClose_position();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) soundAndSkipLayout.getLayoutParams();
            switch (closePosition) {
                case 3:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, blurImage.getId());
                    layoutParams.setMargins(0, 0, DisplayUtil.dp2px(context, 5), DisplayUtil.dp2px(context, 5));
                    soundAndSkipLayout.setLayoutParams(layoutParams);
                    break;

                case 2:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, blurImage.getId());
                    layoutParams.setMargins(DisplayUtil.dp2px(context, 5), 0, 0, DisplayUtil.dp2px(context, 5));
                    soundAndSkipLayout.setLayoutParams(layoutParams);
                    break;

                case 1:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.setMargins(DisplayUtil.dp2px(context, 10), DisplayUtil.dp2px(context, 10), 0, 0);
                    soundAndSkipLayout.setLayoutParams(layoutParams);
                    break;

                default:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.setMargins(0, DisplayUtil.dp2px(context, 10), DisplayUtil.dp2px(context, 10), 0);
                    soundAndSkipLayout.setLayoutParams(layoutParams);
                    break;
            }

            // Close style sets the sound icon and skip text size together: 2 gives 22 dp and 8sp,
            // 1 gives 28 dp and 12sp, and any other value gives 25 dp and 10sp.
            int closeStyle = adConfig.getClose_style();
            ViewGroup.LayoutParams soundIconLayoutParams = soundImage.getLayoutParams();
            switch (closeStyle) {
                case 2:
                    soundIconLayoutParams.width = DisplayUtil.dp2px(context, 22);
                    soundIconLayoutParams.height = DisplayUtil.dp2px(context, 22);
                    soundImage.setLayoutParams(soundIconLayoutParams);
                    skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                    break;

                case 1:
                    soundIconLayoutParams.width = DisplayUtil.dp2px(context, 28);
                    soundIconLayoutParams.height = DisplayUtil.dp2px(context, 28);
                    soundImage.setLayoutParams(soundIconLayoutParams);
                    skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    break;

                default:
                    soundIconLayoutParams.width = DisplayUtil.dp2px(context, 25);
                    soundIconLayoutParams.height = DisplayUtil.dp2px(context, 25);
                    soundImage.setLayoutParams(soundIconLayoutParams);
                    skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    break;
            }
            // The sound toggle exists only for network ids 1 and 21; other networks hide the icon.
            if (nativeAdData.getNetworkId() == 1 || nativeAdData.getNetworkId() == 21) {
                int autoPlayMuted = adConfig.getAutoPlayMuted();  //自动播放静音
                soundImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view tag holds the current sound state, so each click flips the
                        // icon, the tag and the video mute together. The tag is always set just
                        // below, so the null check only guards clicks before that point.
                        if (v.getTag() != null) {
                            if (v.getTag().equals("sound_on")) {
                                int drawableId = ResourceUtil.getDrawableId(context, "tobid_image_ad_sound_off");
                                soundImage.setImageResource(drawableId);
                                soundImage.setTag("sound_off");
                                nativeAdData.setVideoMute(true);
                            } else {
                                int drawableId = ResourceUtil.getDrawableId(context, "tobid_image_ad_sound_on");
                                soundImage.setImageResource(drawableId);
                                soundImage.setTag("sound_on");
                                nativeAdData.setVideoMute(false);
                            }
                        }
                    }
                });
                // The initial state follows the auto-play-muted setting: only 1 starts muted, and
                // every other value starts with sound on.
                if (autoPlayMuted != 1) {
                    nativeAdData.setVideoMute(false);
                    soundImage.setImageResource(ResourceUtil.getDrawableId(context, "tobid_image_ad_sound_on"));
                    soundImage.setTag("sound_on");
                } else {
                    nativeAdData.setVideoMute(true);
                    soundImage.setImageResource(ResourceUtil.getDrawableId(context, "tobid_image_ad_sound_off"));
                    soundImage.setTag("sound_off");
                }
            } else {
                soundImage.setVisibility(View.GONE);
            }

            // Picks the network's logo drawable by id. Ids 13 and 22 share one logo, and any
            // unlisted id falls back to the default logo.
            int networkId = nativeAdData.getNetworkId();
            switch (networkId) {
                case 16:
                    logoImage.setImageResource(ResourceUtil.getDrawableId(context, "tobid_image_ad_logo_ylh"));
                    break;

                case 19:
                    logoImage.setImageResource(ResourceUtil.getDrawableId(context, "tobid_image_ad_logo_ks"));
                    break;

                case 29:
                    logoImage.setImageResource(ResourceUtil.getDrawableId(context, "tobid_image_ad_logo_tap"));
                    break;

                case 21:
                    logoImage.setImageResource(ResourceUtil.getDrawableId(context, "tobid_image_ad_logo_bd"));
                    break;
                case 13:
                case 22:
                    logoImage.setImageResource(ResourceUtil.getDrawableId(context, "tobid_image_ad_logo_tt"));
                    break;
                case 1:
                    logoImage.setImageResource(ResourceUtil.getDrawableId(context, "tobid_image_ad_logo_mtg"));
                    break;
                default:
                    logoImage.setImageResource(ResourceUtil.getDrawableId(context, "tobid_image_ad_logo_sg"));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from initViews, so callbacks are in place before the content is shown. Each callback
     * forwards to the config's listener only when one is set.
     */
    public void registerInteractionListener() {
        if (nativeAdData != null) {
            nativeAdData.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
                @Override
                public void onADExposed(AdInfo adInfo) {
                    WMLogUtil.d("InterstitialBaseView", "----------onADExposed----------");
                    if (adConfig.getListener() != null) {
                        adConfig.getListener().onAdShow();
                    }
                }

                @Override
                public void onADClicked(AdInfo adInfo) {
                    WMLogUtil.d("InterstitialBaseView","----------onADClicked----------");
                    if (adConfig.getListener() != null) {
                        adConfig.getListener().onAdClick();
                    }
                    //误点
                    if (skipShade != null){
                        skipShade.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onADRenderSuccess(AdInfo adInfo, View view, float width, float height) {
                    WMLogUtil.d("InterstitialBaseView","----------onRenderSuccess----------");
                }

                @Override
                public void onADError(AdInfo adInfo, WindMillError windMillError) {
                    WMLogUtil.d("InterstitialBaseView","----------onADError----------"+windMillError.toString());
                    if (adConfig.getListener() != null) {
                        // The native error is repackaged as a WMAdapterError with the same code
                        // and message for the listener.
                        adConfig.getListener().onAdShowError(new WMAdapterError(windMillError.getErrorCode(), windMillError.getMessage()));
                    }
                }
            });
        }
    }

    /**
     * 开始摇一摇
     */
    public void startShakeAnimation() {
        // A shake setting of 0 hides the whole shake area, and none of the animation chain runs.
        if (adConfig.getNativeShakeAd() == 0) {
            shakeGroup.setVisibility(View.GONE);
            return;
        }
        // Network id 21 first asks the native data for its own 80 by 80 shake view. If one comes
        // back it replaces the group's children and the local animation is skipped; if null, the
        // local animation below runs instead.
        if (nativeAdData.getNetworkId() == 21) {
            View shakeView = nativeAdData.renderShakeView(80, 80, new WMNativeAdData.AdShakeViewListener() {
                @Override
                public void onDismiss() {//关闭回调
                    shakeGroup.setVisibility(View.GONE);
                }
            });
            if (shakeView != null) {
                shakeGroup.removeAllViews();
                shakeGroup.addView(shakeView);
                return;
            }
        }

        // The pivot is set to the icon's declared layout width and height, so it rotates around
        // its bottom-right corner.
        int height = shakeImage.getLayoutParams().height;
        int width = shakeImage.getLayoutParams().width;
        shakeImage.setPivotX(width);
        shakeImage.setPivotY(height);
        // Rocks between +18 and -18 degrees through eleven keyframes in 1000 ms. With 2 repeats in
        // reverse mode it plays three times, 3 s in all, before the slide starts.
        ObjectAnimator animator = ObjectAnimator.ofFloat(shakeImage, "rotation",
                0f, 18f, 0f, -18f, 0f, 18f, 0f, -18f, 0f, 18f, 0f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(2);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setDuration(1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animateShakeSlide();
            }
        });
        animator.start();
    }

    /**
     * 动画滑到关闭位置
     */
    public void animateShakeSlide() {
        //调整为圆形
        GradientDrawable gradientDrawable = new GradientDrawable();
        // 设置背景颜色
        gradientDrawable.setColor(Color.parseColor("#FF005C"));
        // 形状为圆形
        gradientDrawable.setShape(GradientDrawable.OVAL);
        shakeLayout.setBackground(gradientDrawable);
        //计算出滑动的Xy轴距离,终点位置参考关闭按钮的位置和图标宽度的一半
        int endX,endY;
        int startX,startY;
        int closePosition = adConfig.getClose_position();
        int changeValue = 0;
        // For close position 2 the target is the top-left of the sound/skip block. Every other
        // position aims at the bottom-left of blurImage, shifted 5 dp right.
        if (closePosition == 2) {
            endX = soundAndSkipLayout.getLeft();
            endY = soundAndSkipLayout.getTop();
            // The offset is 20% of the group width, half of the 40% by which the layout shrinks
            // when scaled to 0.6. For example, a 200 px group gives 40 px.
            changeValue = (int) ((shakeGroup.getWidth() * 0.4) / 2);
            endX = endX - changeValue;
            endY = endY + changeValue - DisplayUtil.dp2px(context,5);
        } else {
            endX = blurImage.getLeft();
            endY = blurImage.getTop() + blurImage.getHeight();
            changeValue = (int)((shakeGroup.getWidth() * 0.4) / 2);
            endX = endX - changeValue + DisplayUtil.dp2px(context,5);
            endY = endY + changeValue - DisplayUtil.dp2px(context,5);

        }
        // Translations are relative to the group's laid-out position. For example, startX 400 and
        // endX -30 give translationX -430; the Y shift also subtracts the group height so the
        // group's bottom edge, not its top, meets the target.
        startX = shakeGroup.getLeft();
        startY = shakeGroup.getTop();
        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(
                ObjectAnimator.ofFloat(shakeGroup, "translationX", 0, endX - startX),
                ObjectAnimator.ofFloat(shakeGroup, "translationY", 0,endY - startY - shakeGroup.getHeight()),
                ObjectAnimator.ofFloat(shakeLayout, "scaleX", 1, 0.6f),
                ObjectAnimator.ofFloat(shakeLayout, "scaleY", 1, 0.6f));
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {//滑动结束，开始显示text 动画
                showShakeText();
            }
        });
        animation.playSequentially();
        // Setting the duration on the set applies 500 ms to all four child animators, which run
        // together.
        animation.setDuration(500).setInterpolator(new LinearInterpolator());
        animation.start();
    }

    /**
     * 显示shakeText，并重新计算shakeGroup宽度
     */
    public void showShakeText() {
        if (shakeGroup != null) {
            ViewGroup.LayoutParams layoutParams = shakeGroup.getLayoutParams();
            if (layoutParams != null) {
                // Doubles the group's current on-screen width to leave room for the text beside
                // the circle. For example, 200 px becomes 400 px.
                layoutParams.width = shakeGroup.getWidth() * 2;
                shakeGroup.setLayoutParams(layoutParams);
            }
        }
        if (shakeText != null) {
            ViewGroup.LayoutParams layoutParams = shakeText.getLayoutParams();
            if (layoutParams != null) {
                // Starts the text at 60% of the shake layout's width, matching the layout after
                // its 0.6 scale.
                layoutParams.width = (int) (shakeLayout.getWidth() * 0.6);
                shakeText.setLayoutParams(layoutParams);
            }
            shakeText.setVisibility(View.VISIBLE);
            //添加延时任务
            shakeText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //text动画
                    AnimatorSet textSet = new AnimatorSet();
                    textSet.playTogether(
                            ObjectAnimator.ofInt(new ViewWrapper(shakeText), "width", shakeLayout.getHeight()),
                            ObjectAnimator.ofFloat(shakeText, "translationX", 0, shakeLayout.getHeight() / 2));
                    textSet.setDuration(200);
                    textSet.setInterpolator(new AccelerateInterpolator());
                    textSet.start();
                }
            }, 500);

        }
        //重新开始摇一摇动画
        int height = shakeImage.getLayoutParams().height;
        int width = shakeImage.getLayoutParams().width;
        shakeImage.setPivotX(width);
        shakeImage.setPivotY(height);
        //开始动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(shakeImage, "rotation",
                0f, 18f, 0f, -18f, 0f, 18f, 0f, -18f, 0f, 18f, 0f);
        animator.setInterpolator(new LinearInterpolator());
        // After the slide, the same rocking motion repeats until onDestroy cancels it.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setDuration(1000);
        animator.start();
        // The animator is kept so onDestroy can cancel it. An infinite animator left running would
        // keep animating the view after the screen is gone.
        shakeRepeatAnimator = animator;
    }
}
