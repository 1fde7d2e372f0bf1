/*
 * Stand-in for the Cocos2d-x JavaScript bridge (not the engine): the script that the game would
 * run is written to the log under the tag "Cocos2dxJavascriptJavaBridge".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String js) {
        Log.i("Cocos2dxJavascriptJavaBridge", js);
    }
}
