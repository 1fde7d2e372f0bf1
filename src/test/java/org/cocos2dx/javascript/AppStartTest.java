/*
 * Checks the app's start-up path under Robolectric. The launcher activity must hand over to
 * AppActivity and finish itself. Once the main looper has run its posted work, AppActivity must
 * leave the Hykb application and flavor adapter in place, with a reward ad already loaded.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zyflavoradapter.HykbApplication;
import com.zyflavoradapter.ZYMyFlavorAdapterHykb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsAppActivityAndTheHykbAdapterStartsTheAds() {
        CheckPermissionActivity launcher = Robolectric.buildActivity(CheckPermissionActivity.class).setup().get();
        // getNextStartedActivity gives the intent the launcher passed to startActivity during
        // setup, or null if it started none.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // The launcher's own intent is reused, so AppActivity starts with exactly what
        // CheckPermissionActivity sent.
        Robolectric.buildActivity(AppActivity.class, next).setup();
        // The ad SDK here posts its load results to the main looper, so this idle runs them before
        // the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(RuntimeEnvironment.getApplication() instanceof HykbApplication);
        assertTrue(AppActivity.flavorAdapter instanceof ZYMyFlavorAdapterHykb);
        // the ad SDK was started, so the reward ad preloaded in onCreate is ready
        assertTrue(AppActivity.flavorAdapter.ishaveVideo());
    }
}
