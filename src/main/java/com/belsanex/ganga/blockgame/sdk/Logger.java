/*
 * Sends SDK debug messages to Android's log under one fixed tag, and d is only a shorter name for
 * debug.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.util.Log;

/** SDK 日志 */
public final class Logger {
    private static final String TAG = "yijie";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String msg) {
        debug(msg);
    }
}
