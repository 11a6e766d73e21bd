/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt): it remembers the live
 * game activity and runs "GL thread" work on one thread of its own, where the game's Lua would run.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
    private static Context context;
    private static final ExecutorService glThread = Executors.newSingleThreadExecutor();

    public static Context getContext() {
        return context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    public void runOnGLThread(Runnable runnable) {
        glThread.execute(runnable);
    }
}
