package com.belsanex.ganga.blockgame.sdk;

import android.util.Log;

/** Trace lines of the statistics session. */
public final class TraceLog {

    public static void log(String message) {
        Log.d("statistics", message);
    }
}
