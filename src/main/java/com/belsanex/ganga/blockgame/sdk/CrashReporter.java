package com.belsanex.ganga.blockgame.sdk;

import android.util.Log;

/**
 * Records an uncaught exception as a statistics event of the given type, its stack trace as the
 * event's text, then hands the exception on to the handler that was installed before.
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {

    private final int eventType;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashReporter(int eventType) {
        this.eventType = eventType;
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        // A later session's reporter replaces the earlier one instead of reporting twice.
        this.previous = installed instanceof CrashReporter ? ((CrashReporter) installed).previous : installed;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            PlaySession.logEvent(eventType, Log.getStackTraceString(e), System.currentTimeMillis());
        } catch (Throwable ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
