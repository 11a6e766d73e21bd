package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Locale;

/**
 * The device and app facts the statistics packets send, read from the SDK's context, and the
 * activity it runs in. The SIM facts are per slot (0 or 1); what the system refuses to tell reads
 * as empty, 0 or false.
 */
public final class ActivityHolder {

    public static Context getContext() {
        return SdkHelper.getContext();
    }

    // The activity in front, followed through the activity lifecycle from UserCenterManager.init on:
    // FloatingMenuDialog shows the floating menu on it, SFService hides the icon while it is null.
    private static Activity front;

    public static Activity getActivity() {
        return front;
    }

    static void follow(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    public void onActivityResumed(Activity activity) {
                        front = activity;
                    }

                    public void onActivityPaused(Activity activity) {
                        if (front == activity) {
                            front = null;
                        }
                    }

                    public void onActivityCreated(Activity activity, Bundle state) {
                    }

                    public void onActivityStarted(Activity activity) {
                    }

                    public void onActivityStopped(Activity activity) {
                    }

                    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
                    }

                    public void onActivityDestroyed(Activity activity) {
                    }
                });
    }

    public static OsInfo getOsInfo() {
        OsInfo info = new OsInfo();
        info.osVersion = Build.VERSION.RELEASE;
        info.language = Locale.getDefault().getLanguage();
        return info;
    }

    /** Null until the SDK has been started. */
    public static AppInfo getAppInfo() {
        if (getContext() == null) {
            return null;
        }
        AppInfo info = new AppInfo();
        info.channelId = SdkHelper.getMidChannelId();
        info.appId = SdkHelper.getMiddleAppid();
        info.channelName = SdkHelper.getChannelId();
        return info;
    }

    public static String getBrandName() {
        return Build.BRAND;
    }

    public static String getAppVersion() {
        try {
            Context context = getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The Android platform, as the SDK names it: android-<API level>. */
    public static String getPlatformName() {
        return "android-" + Build.VERSION.SDK_INT;
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    /** A field's value by reflection, null when it can't be read. */
    public static Object getStaticField(Class<?> type, Object owner, String name) {
        try {
            return type.getField(name).get(owner);
        } catch (Exception e) {
            return null;
        }
    }

    public static void log(String message) {
        DebugLog.debug(message);
    }

    private static TelephonyManager phone(int slot) {
        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            int id = SubscriptionManager.getSubscriptionId(slot);
            if (SubscriptionManager.isValidSubscriptionId(id)) {
                return tm.createForSubscriptionId(id);
            }
        } catch (Throwable t) {
            // Before API 29 the slot's subscription can't be looked up this way.
        }
        return tm;
    }

    public static int getSimState(int slot) {
        try {
            return phone(slot).getSimState(slot);
        } catch (Throwable t) {
            return TelephonyManager.SIM_STATE_UNKNOWN;
        }
    }

    public static String getSimSerial(int slot) {
        try {
            return phone(slot).getSimSerialNumber();
        } catch (Throwable t) {
            return "";
        }
    }

    /** The SIM's operator: MCC and MNC. */
    public static String getPlmn(int slot) {
        try {
            return phone(slot).getSimOperator();
        } catch (Throwable t) {
            return "";
        }
    }

    public static String getImei(int slot) {
        try {
            return phone(slot).getImei(slot);
        } catch (Throwable t) {
            return "";
        }
    }

    public static String getImsi(int slot) {
        try {
            return phone(slot).getSubscriberId();
        } catch (Throwable t) {
            return "";
        }
    }

    /** The registered network's MCC and MNC as a number, 0 when unknown. */
    public static int getNetworkCode(int slot) {
        try {
            return Integer.parseInt(phone(slot).getNetworkOperator());
        } catch (Throwable t) {
            return 0;
        }
    }

    public static boolean isRoaming(int slot) {
        try {
            return phone(slot).isNetworkRoaming();
        } catch (Throwable t) {
            return false;
        }
    }

    /** TelephonyManager's data state (DATA_DISCONNECTED, DATA_CONNECTED, ...). */
    public static int getNetworkState(int slot) {
        try {
            return phone(slot).getDataState();
        } catch (Throwable t) {
            return TelephonyManager.DATA_UNKNOWN;
        }
    }
}
