/*
 * Stand-in for the Cocos2d-x engine's activity (not the engine): the game view is a plain view,
 * and the "GL thread" is the main looper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Cocos2dxActivity extends Activity {

    private static Context sContext;
    private final Handler glHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        View gameView = new View(this);
        gameView.setBackgroundColor(Color.rgb(0x30, 0x30, 0x40));
        setContentView(gameView);
    }

    public void runOnGLThread(Runnable runnable) {
        glHandler.post(runnable);
    }

    public static Context getContext() {
        return sContext;
    }
}
