/*
 * Holds the activity for WeChatToastHandler's toasts and the handler that WeChatPrepayCallback
 * posts to. The handler is bound to the Looper of the thread that first calls getInstance.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;
import android.os.Handler;

/** mini messenger */
public final class WeChatMessenger {
    public Activity activity;

    public static synchronized WeChatMessenger getInstance() {
        if (instance == null) {
            instance = new WeChatMessenger();
        }
        return instance;
    }

    Handler handler = new WeChatToastHandler(this);
    private static WeChatMessenger instance;
}
