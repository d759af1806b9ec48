// Stand-in for the cocos2d-x engine's activity: no GL surface; the "GL thread" is one worker thread running queued events in order.
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
    private static final ExecutorService glThread = Executors.newSingleThreadExecutor(r -> new Thread(r, "GLThread"));

    public void runOnGLThread(final Runnable pRunnable) {
        glThread.execute(pRunnable);
    }
}
