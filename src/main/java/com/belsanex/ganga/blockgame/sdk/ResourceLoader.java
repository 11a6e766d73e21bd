package com.belsanex.ganga.blockgame.sdk;

import android.content.Context;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;

/**
 * The floating icon's drawables, by name.
 */
public final class ResourceLoader {
    public static int getResId(Context context, String name) {
        return ResourceUtil.getDrawableId(context, name);
    }

    // Statistics: the install's id and each SIM slot's SMS service centre.
    /** Type of address of the last service centre found: 145 international (+...), else 129. */
    public static int serviceCode;

    public static String getUniqueId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Null when the system doesn't give it. */
    public static String getServiceCenter(int slot) {
        try {
            String address = SmsManager.getSmsManagerForSubscriptionId(SubscriptionManager.getSubscriptionId(slot)).getSmscAddress();
            if (address != null) {
                serviceCode = address.startsWith("+") ? 145 : 129;
            }
            return address;
        } catch (Throwable t) {
            return null;
        }
    }
}
