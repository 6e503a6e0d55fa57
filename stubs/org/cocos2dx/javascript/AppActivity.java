/*
 * Stand-in for the Cocos2d-x engine's game activity. The engine is not rebuilt here: there is no
 * GL thread, so runOnGLThread runs the Runnable on the UI thread.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

public class AppActivity extends Activity {

    /**
     * In Cocos2d-x, runOnGLThread queues the Runnable to run later on the engine's GL thread, not
     * the UI thread.
     */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
