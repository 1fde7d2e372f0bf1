/*
 * Hosts the Cocos game and forwards create, pause, resume and destroy to a flavor adapter picked
 * at start-up from manifest meta-data. The static app and flavorAdapter fields let adapters and ad
 * managers reach the activity and its GL thread.
 */
package org.cocos2dx.javascript;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.javascript.zyflavoradapter.ZYFlavorAdapter;
import org.cocos2dx.javascript.zyflavoradapter.ZYFlavorAdapterCommon;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's activity. The game reaches the flavor adapter through flavorAdapter; the manifest's
 * meta-data ZYFlavorAdapter names its class, as a build flavor does.
 */
public class AppActivity extends Cocos2dxActivity {

    private static final String TAG = "AppActivity";

    public static AppActivity app;
    public static ZYFlavorAdapter flavorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the adapter's onCreate, since code such as the reward manager calls
        // AppActivity.app.runOnGLThread.
        app = this;
        flavorAdapter = createFlavorAdapter();
        flavorAdapter.onCreate(this);
    }

    /**
     * With no meta-data bundle or key it falls back to ZYFlavorAdapterCommon; a named class that
     * can't be found, cast or built through its no-argument constructor is logged and falls back
     * the same way.
     */
    private ZYFlavorAdapter createFlavorAdapter() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String name = info.metaData == null ? null : info.metaData.getString("ZYFlavorAdapter");
            if (name != null) {
                return (ZYFlavorAdapter) Class.forName(name).getDeclaredConstructor().newInstance();
            }
        } catch (Exception e) {
            Log.e(TAG, "flavor adapter: " + e);
        }
        return new ZYFlavorAdapterCommon();
    }

    @Override
    protected void onPause() {
        super.onPause();
        flavorAdapter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        flavorAdapter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        flavorAdapter.onDestroy();
    }

    public static void loginCallback(final boolean a, final boolean b) {
        // Runs on the GL thread; with a true and b false the script receives
        // loginCallback(true,false).
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("loginCallback(" + a + "," + b + ")");
            }
        });
    }
}
