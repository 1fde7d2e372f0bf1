/*
 * Exercises the flavor adapters through AppActivity.flavorAdapter: which class the manifest
 * selects, the agreement, login and anti-addiction steps of the Hykb flavor the tests get by
 * default, the TapTap flavor's first-start gating on the firstLogin preference, and the exit
 * dialog. Results are read from the script calls the adapters send, toasts, dialogs and the SDKs'
 * started flags.
 */
package com.zyflavoradapter;

import static org.cocos2dx.javascript.GameTestSupport.gameCalls;
import static org.cocos2dx.javascript.GameTestSupport.idle;
import static org.cocos2dx.javascript.GameTestSupport.idleFor;
import static org.cocos2dx.javascript.GameTestSupport.nameFlavor;
import static org.cocos2dx.javascript.GameTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.velrilio.sdk.WindMillAd;
import com.taptap.sdk.core.TapTapSdk;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.zyflavoradapter.ZYFlavorAdapterCommon;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FlavorJobsTest {

    /**
     * The TapTap flavor's adapter class, named in the manifest by the tests that need it.
     */
    private static final String TAPTAP = ZYMyFlavorAdapterCommon.class.getName();

    @Test
    public void theManifestNamesTheFlavorAdapter() {
        nameFlavor(TAPTAP);
        startApp();
        assertSame(ZYMyFlavorAdapterCommon.class, AppActivity.flavorAdapter.getClass());

        // With no name in the meta-data the activity falls back to ZYFlavorAdapterCommon.
        nameFlavor(null);
        startApp();
        assertSame(ZYFlavorAdapterCommon.class, AppActivity.flavorAdapter.getClass());
    }

    @Test
    public void hykbAgreementTellsTheGame() {
        startApp();
        AppActivity.flavorAdapter.Agreement();
        idle();
        assertEquals(Arrays.asList("GetAgreementComplete()"), gameCalls());
    }

    @Test
    public void hykbLoginSignsInPassesAntiAddictionAndTellsTheGame() {
        startApp();
        // Login signs in and passes anti-addiction, so the game hears true for both arguments.
        AppActivity.flavorAdapter.Login();
        idle();
        assertEquals(Arrays.asList("loginCallback(true,true)"), gameCalls());
    }

    @Test
    public void hykbAntiAddictionWithNobodySignedInToastsItsError() {
        startApp();
        ((ZYMyFlavorAdapterHykb) AppActivity.flavorAdapter).HykbCompliance();
        idle();
        assertEquals("code = 1001,message = 用户未登录", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), gameCalls());
    }

    @Test
    public void tapTapFirstStartWaitsForTheAgreementThenStartsTheSdks() {
        nameFlavor(TAPTAP);
        AppActivity app = startApp();
        // On a first start neither SDK starts until the player accepts the agreement.
        assertFalse(WindMillAd.isStarted(app));
        assertFalse(TapTapSdk.isInitialized(app));

        AppActivity.flavorAdapter.Agreement();
        idle();
        assertEquals(Arrays.asList("GetAgreementComplete()"), gameCalls());
        // Accepting stores first as 0, the default being 1, so the next start skips the wait.
        assertEquals(0, app.getSharedPreferences("firstLogin", Context.MODE_PRIVATE).getInt("first", 1));
        assertTrue(WindMillAd.isStarted(app));
        assertTrue(TapTapSdk.isInitialized(app));
        assertTrue(AppActivity.flavorAdapter.ishaveVideo());
    }

    @Test
    public void tapTapLaterStartStartsTheSdksAtOnce() {
        nameFlavor(TAPTAP);
        // A stored 0 marks a later start, when both SDKs start with the activity and a video is
        // ready at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("firstLogin", Context.MODE_PRIVATE)
                .edit().putInt("first", 0).commit();
        AppActivity app = startApp();
        assertTrue(WindMillAd.isStarted(app));
        assertTrue(TapTapSdk.isInitialized(app));
        assertTrue(AppActivity.flavorAdapter.ishaveVideo());
    }

    @Test
    public void tapTapLoginAfterTheAgreementPassesComplianceAndTellsTheGame() {
        nameFlavor(TAPTAP);
        startApp();
        AppActivity.flavorAdapter.Agreement();
        idle();
        AppActivity.flavorAdapter.Login();
        // Idling 1600 ms gives the login flow time to answer before the calls are read.
        idleFor(1600);
        assertEquals(Arrays.asList("GetAgreementComplete()", "loginCallback(true,true)"), gameCalls());
    }

    @Test
    public void tapTapLoginThatFailsTellsTheGame() {
        nameFlavor(TAPTAP);
        startApp();
        // Login without the agreement, with the SDKs never started, fails and the game hears false
        // for both.
        AppActivity.flavorAdapter.Login();
        idleFor(1600);
        assertEquals(Arrays.asList("loginCallback(false,false)"), gameCalls());
    }

    @Test
    public void exitAsksAndCancelLeavesTheGameRunning() {
        AppActivity app = startApp();
        AppActivity.flavorAdapter.exitgame();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // Cancel dismisses the dialog and the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(app.isFinishing());
    }
}
