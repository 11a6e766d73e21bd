package com.belsanex.ganga.blockgame.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * What the statistics session keeps between its steps and between runs: the pause event waiting
 * for its resume, the play time counted (PlayTime), the play time at the session start
 * (count) and at the last event (index), the user, and the id of the current session.
 */
public final class SessionStorage {

    private static final String PREFS = "yj_statistics";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** One event as one line of text, as the event stores keep it. */
    static String toLine(long timestamp, int type, int total, int delta, String data, int index, UserIdentity identity) {
        return new JSONArray().put(timestamp).put(type).put(total).put(delta).put(data == null ? "" : data).put(index)
                .put(identity.userId).put(identity.userLevel).put(identity.userRoleId).toString();
    }

    /** The event of a line, or null when the line is not one. */
    static SessionEvent fromLine(String line) {
        if (line == null) {
            return null;
        }
        try {
            JSONArray a = new JSONArray(line);
            UserIdentity identity = new UserIdentity();
            identity.userId = a.getLong(6);
            identity.userLevel = a.getString(7);
            identity.userRoleId = a.getString(8);
            return new SessionEvent(a.getLong(0), a.getInt(1), a.getInt(2), a.getInt(3), a.getString(4), a.getInt(5), identity);
        } catch (JSONException e) {
            return null;
        }
    }

    public static void saveEvent(Context context, long timestamp, int type, int total, int delta, String data, int index, UserIdentity identity) {
        prefs(context).edit().putString("event", toLine(timestamp, type, total, delta, data, index, identity)).commit();
    }

    public static SessionEvent loadEvent(Context context) {
        return fromLine(prefs(context).getString("event", null));
    }

    public static void clearEvent(Context context) {
        prefs(context).edit().remove("event").commit();
    }

    public static void saveIndex(Context context, int index) {
        prefs(context).edit().putInt("index", index).commit();
    }

    public static int loadIndex(Context context) {
        return prefs(context).getInt("index", 0);
    }

    public static void saveCount(Context context, int count) {
        prefs(context).edit().putInt("count", count).commit();
    }

    public static int loadCount(Context context) {
        return prefs(context).getInt("count", 0);
    }

    public static void saveIdentity(Context context, UserIdentity identity) {
        prefs(context).edit().putLong("userid", identity.userId).putString("userLevel", identity.userLevel)
                .putString("userRoleId", identity.userRoleId).commit();
    }

    /** The user of the events; without one, a UserIdentity with its defaults. */
    public static UserIdentity loadIdentity(Context context) {
        SharedPreferences p = prefs(context);
        UserIdentity identity = new UserIdentity();
        identity.userId = p.getLong("userid", identity.userId);
        identity.userLevel = p.getString("userLevel", identity.userLevel);
        identity.userRoleId = p.getString("userRoleId", identity.userRoleId);
        return identity;
    }

    public static void saveSessionId(Context context, String sessionId) {
        prefs(context).edit().putString("sessionid", sessionId).commit();
    }

    /** Null before the first session has started. */
    public static String loadSessionId(Context context) {
        return prefs(context).getString("sessionid", null);
    }

    public static void saveCounted(Context context, PlayTime value) {
        prefs(context).edit().putInt("played", value.played).putLong("playedAt", value.playedAt).commit();
    }

    public static PlayTime loadCounted(Context context) {
        PlayTime value = new PlayTime();
        value.played = prefs(context).getInt("played", 0);
        value.playedAt = prefs(context).getLong("playedAt", 0L);
        return value;
    }

    /** A session has started on this install. */
    public static boolean isSessionValid(Context context) {
        return loadSessionId(context) != null;
    }
}
