// Stand-in for the cocos2d-x engine activity: no GL view; the "GL thread" is the main looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    private final Handler glHandler = new Handler(Looper.getMainLooper());

    public void runOnGLThread(Runnable runnable) {
        // Runs on main looper, not GL thread.
        glHandler.post(runnable);
    }
}
