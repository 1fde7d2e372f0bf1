/*
 * Covers the Hykb flavor's WeChat payment from the pay call to the entry activity's answer, the
 * TapTap flavor's age check before paying, and the rating flow that rewards a long enough trip to
 * the market app. The rating tests build their own AppActivity controller so pause and resume
 * reach the adapter.
 */
package com.zyflavoradapter;

import static org.cocos2dx.javascript.GameTestSupport.gameCalls;
import static org.cocos2dx.javascript.GameTestSupport.idle;
import static org.cocos2dx.javascript.GameTestSupport.idleFor;
import static org.cocos2dx.javascript.GameTestSupport.logCount;
import static org.cocos2dx.javascript.GameTestSupport.nameFlavor;
import static org.cocos2dx.javascript.GameTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zy.xxzxcfk.wxapi.WXPayEntryActivity;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

// instrumented, the adapters read Robolectric's clock in System.currentTimeMillis()
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zyflavoradapter")
public class PayAndRateTest {

    @Test
    public void hykbPayHandsTheOrderToWeChatWhichAnswersUnpaid() {
        AppActivity app = startApp();
        AppActivity.flavorAdapter.pay("order", 60, 600);
        Intent wechat = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
        // The price arrives in hundredths, so 600 gives the amount 6.0, and the count 60 picks
        // product key xxhyjb60.
        assertEquals("xxhyjb60", WXPayEntryActivity.productInfo.productId);
        assertEquals("6.0", WXPayEntryActivity.productInfo.amount);

        // Without WeChat installed the entry activity logs the failure and finishes, and the game
        // hears nothing.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, wechat).setup().get();
        idle();
        assertTrue(entry.isFinishing());
        assertEquals(1, logCount("YQZ", "pay onFailure productId:xxhyjb60, error:微信未安装"));
        assertEquals(Collections.emptyList(), gameCalls());
    }

    @Test
    public void payMapsEachCountToItsProductKey() {
        startApp();
        // Each count pairs with the key at the same index; the price stays 100 since only the key
        // is checked.
        int[] counts = {60, 100, 120, 180, 300, 360, 500};
        String[] keys = {"xxhyjb60", "xxhylb100", "xxhyjb120", "xxhyjb180", "xxhylb300", "xxhyjb360", "xxhylb500"};
        for (int i = 0; i < counts.length; i++) {
            AppActivity.flavorAdapter.pay("order", counts[i], 100);
            assertEquals(keys[i], WXPayEntryActivity.productInfo.productId);
        }
    }

    @Test
    public void weChatPaidAnswerReachesTheGameAndCancelFails() {
        startApp();
        AppActivity.flavorAdapter.pay("order", 100, 1000);

        // Code 0 means paid and reaches the game as onPayComplete(0).
        assertTrue(answer(0).isFinishing());
        assertEquals(Arrays.asList("onPayComplete(0)"), gameCalls());

        // Code -2, the user cancelling, only logs a failure, so the game still has one call.
        assertTrue(answer(-2).isFinishing());
        assertEquals(1, logCount("YQZ", "pay onFailure productId:xxhylb100, error:用户取消支付"));
        assertEquals(1, gameCalls().size());
    }

    @Test
    public void tapTapPayRefusesABuyerOfUnknownAge() {
        nameFlavor(ZYMyFlavorAdapterCommon.class.getName());
        AppActivity app = startApp();
        // With the buyer's age unknown the TapTap flavor shows a refusal dialog and starts no
        // payment activity.
        AppActivity.flavorAdapter.pay("6", 60, 600);
        idle();
        assertEquals("未满18周岁无法充值？", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** WeChat's answer as the test builds it itself. */
    private static WXPayEntryActivity answer(int errCode) {
        Bundle extras = new Bundle();
        // BaseResp.toBundle writes a pay-type response with the given code into extras, which the
        // entry activity reads when created.
        new BaseResp(ConstantsAPI.COMMAND_PAY_BY_WX, errCode, null).toBundle(extras);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        idle();
        return entry;
    }

    @Test
    public void rateOpensTheMarketAndComingBackAfterFiveSecondsTellsTheGame() {
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity.flavorAdapter.showcomment();
        Intent market = shadowOf(app.get()).getNextStartedActivity();
        // The review link targets the game's market page in one named store package.
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.zy.xxzxcfk"), market.getData());
        assertEquals("com.xmcy.hykb", market.getPackage());

        app.pause();
        // 5001 ms away is past the threshold, so resuming sends ToReviewComplete.
        idleFor(5001);
        app.resume();
        idleFor(0);
        assertEquals(Arrays.asList("ToReviewComplete()"), gameCalls());
    }

    @Test
    public void comingBackWithinFiveSecondsSendsNothing() {
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity.flavorAdapter.showcomment();
        app.pause();
        // Exactly 5000 ms away is not enough: the absence must exceed five seconds, so nothing
        // reaches the game.
        idleFor(5000);
        app.resume();
        idleFor(0);
        assertEquals(Collections.emptyList(), gameCalls());
    }
}
