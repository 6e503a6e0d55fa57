/*
 * Stand-in for the Cocos2d-x engine's Java-to-JS bridge. There is no JS engine here: evalString
 * logs the script, so what the game would be told can be read.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = Cocos2dxJavascriptJavaBridge.class.getSimpleName();

    /**
     * In Cocos2d-x, evalString hands the script to the engine's JS runtime to run.
     */
    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
