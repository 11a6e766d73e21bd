/*
 * Static state read across the SDK: init must run first, since getContext and getHandler return
 * null before it, and it also reads the channel id from the app's manifest meta-data. The ready
 * and enabled flags and the app id are set by other code through the setters and read back
 * unchanged. showLoadingDialog and dismissLoadingDialog share the loadingDialog field, so at most
 * one loading dialog is held at a time. The validators match the whole string and return false for
 * null.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;

/**
 * The SDK's shared state: its context and main-thread handler, whether init allowed login
 * (enabled) and whether a user is logged in (ready), the ids the header packets send, the
 * loading dialog and the input rules.
 */
public final class SdkHelper {
    private static Context context;
    private static Handler handler;
    private static boolean ready = false;
    private static boolean enabled = false;
    private static long middleAppid = 0L;
    private static String channelId = "";
    /**
     * The one loading dialog on screen, or null; dismissLoadingDialog always leaves it null.
     */
    private static Dialog loadingDialog;

    public static void init(Context ctx) {
        context = ctx;
        // Built on the main looper, so callers can post UI work from any thread.
        handler = new Handler(Looper.getMainLooper());
        try {
            // A missing or empty meta-data bundle leaves channelId at "", and so does a missing
            // "channel" key.
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("channel") != null) {
                // Android stores a numeric meta-data value as an Integer, so String.valueOf is
                // needed: a channel of 1001 becomes "1001".
                channelId = String.valueOf(info.metaData.get("channel"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.debug("SdkHelper init: " + e);
        }
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void setReady(boolean value) {
        ready = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static String getMiddleAppid() {
        // Turns the long into text, so the unset default reads "0".
        return String.valueOf(middleAppid);
    }

    public static long getMiddleAppidValue() {
        return middleAppid;
    }

    public static void setMiddleAppid(long value) {
        middleAppid = value;
    }

    public static String getMidChannelId() {
        return channelId;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static String bytesToString(byte[] bytes) {
        // Always decodes as UTF-8, whatever the platform default charset.
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static void showLoadingDialog(Context ctx) {
        try {
            // Closes any dialog still showing first, so a second call replaces the first instead
            // of leaving it open.
            dismissLoadingDialog();
            loadingDialog = new Dialog(ctx, ResourceUtil.getStyleId(ctx, "sf_dialog_style"));
            loadingDialog.setContentView(ResourceUtil.getLayoutId(ctx, "belsanex_loading_dialog"));
            // Not cancelable, so the back key cannot close it; only dismissLoadingDialog does.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } catch (RuntimeException e) {
            // A context that is not an activity cannot show a dialog: the request goes on without it.
            loadingDialog = null;
        }
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a stale reference is never reused.
        loadingDialog = null;
    }

    /** 6 to 20 visible characters. */
    public static boolean isValidPassword(String password) {
        // The range is printable ASCII without the space: "abc123" passes, "abc 123" fails, as do
        // 5 or 21 characters.
        return password != null && password.matches("[\\x21-\\x7e]{6,20}");
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String phone) {
        // Second digit 3 to 9, then 9 more digits; a 10-digit number or one starting "12" fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isChineseName(String name) {
        // CJK ideographs or the middle dot, two or more of them: a single character fails, and so
        // does any Latin letter.
        return name != null && name.matches("[\\u4e00-\\u9fa5·]{2,}");
    }
}
