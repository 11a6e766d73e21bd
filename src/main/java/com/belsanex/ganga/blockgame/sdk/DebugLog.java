package com.belsanex.ganga.blockgame.sdk;

import android.content.Context;
import android.util.Log;

/**
 * The statistics debug log, off until setEnabled(true), and the SIM slot facts under the names the
 * packets use: they are ActivityHolder's (state 5 is a ready SIM; the subscriber id, also as a
 * number; the device id).
 */
public final class DebugLog {

    private static boolean enabled = false;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /** Turns the debug log off again. */
    public static void reset() {
        enabled = false;
    }

    public static void debug(String message) {
        if (enabled) {
            Log.d("statistics", message);
        }
    }

    public static void debugThrowable(Throwable t) {
        if (enabled) {
            Log.d("statistics", "error", t);
        }
    }

    public static Context getContext() {
        return ActivityHolder.getContext();
    }

    public static int getState(int slot) {
        return ActivityHolder.getSimState(slot);
    }

    public static int getType(int slot) {
        return getState(slot);
    }

    public static String getImsi(int slot) {
        return ActivityHolder.getImsi(slot);
    }

    public static long getImsiNumber(int slot) {
        try {
            return Long.parseLong(getImsi(slot));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static String getDeviceId(int slot) {
        return ActivityHolder.getImei(slot);
    }

    public static String getImei(int slot) {
        return getDeviceId(slot);
    }
}
