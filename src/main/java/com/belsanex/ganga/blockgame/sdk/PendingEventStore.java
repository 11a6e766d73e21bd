/*
 * Keeps at most one pending session event in private shared preferences under the key "event".
 * savePending overwrites that entry with a line built by SessionStorage.toLine, loadPending turns
 * the stored line back into a SessionEvent, and clearPending removes the entry.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.content.Context;

/**
 * The exit event of a session that ended, kept until the next session starts and records it.
 */
public final class PendingEventStore {

    private static final String PREFS = "yj_statistics_pending";

    public static void savePending(Context context, long timestamp, int type, int total, int delta, String data, int index, UserIdentity identity) {
        // commit writes synchronously, so the event is stored before the method returns.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("event", SessionStorage.toLine(timestamp, type, total, delta, data, index, identity)).commit();
    }

    public static SessionEvent loadPending(Context context) {
        // When nothing is saved, null is passed to fromLine.
        return SessionStorage.fromLine(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("event", null));
    }

    public static void clearPending(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("event").commit();
    }
}
