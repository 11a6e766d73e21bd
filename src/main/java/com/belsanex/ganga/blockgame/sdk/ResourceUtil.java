package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Looks the SDK's resources up by name in the app's package; the several names of each lookup
 * are the ones its callers use.
 */
public final class ResourceUtil {

    private static int lookup(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return lookup(context, name, "layout");
    }

    public static int getLayoutRes(Context context, String name) {
        return getLayoutId(context, name);
    }

    public static int getLayoutByName(Context context, String name) {
        return getLayoutId(context, name);
    }

    public static int getLayout(Context context, String name) {
        return getLayoutId(context, name);
    }

    public static int getId(Context context, String name) {
        return lookup(context, name, "id");
    }

    public static int getIdByName(Context context, String name) {
        return getId(context, name);
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name);
    }

    public static int getIdRes(Context context, String name) {
        return getId(context, name);
    }

    public static View findView(Context context, View parent, String name) {
        return parent.findViewById(getId(context, name));
    }

    public static String getString(Context context, String name) {
        return context.getString(lookup(context, name, "string"));
    }

    public static String getStringByName(Context context, String name) {
        return getString(context, name);
    }

    public static int getDrawableId(Context context, String name) {
        return lookup(context, name, "drawable");
    }

    public static int getDrawableByName(Context context, String name) {
        return getDrawableId(context, name);
    }

    public static int getStyleId(Context context, String name) {
        return lookup(context, name, "style");
    }

    public static int getStyle(Context context, String name) {
        return getStyleId(context, name);
    }

    // Statistics: the recorded events waiting for upload, and a SIM slot's operator (MCC and MNC).
    public static FileStore fileStore;

    public static void saveEvent(long timestamp, int type, int total, int delta, String data, int index, UserIdentity identity) {
        fileStore.append(SessionStorage.toLine(timestamp, type, total, delta, data, index, identity));
    }

    public static String getPlmn(int slot) {
        return ActivityHolder.getPlmn(slot);
    }

    // User center: an instance is the settings of a MessageDialog (UserCenterActivity builds one);
    // making one sets the activity MessageDialog.getActivity returns.
    public CharSequence title;
    public CharSequence message;
    public CharSequence okText;
    public CharSequence cancelText;
    public DialogInterface.OnClickListener okListener;
    public DialogInterface.OnClickListener cancelListener;
    public boolean cancelable;

    public ResourceUtil(Activity activity) {
        MessageDialog.activity = activity;
        this.cancelable = true;
    }

    /* Pay screen and web pay lookups. */

    /** The installed app's icon as a bitmap, or null. */
    public static android.graphics.Bitmap loadBitmap(String packageName) {
        try {
            android.graphics.drawable.Drawable icon = SdkHelper.getContext().getPackageManager().getApplicationIcon(packageName);
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(icon.getIntrinsicWidth(), 1),
                    Math.max(icon.getIntrinsicHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            icon.draw(new android.graphics.Canvas(bitmap));
            return bitmap;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static android.graphics.drawable.Drawable loadDrawable(Context context, String name) {
        return context.getResources().getDrawable(getDrawableId(context, name));
    }

    public static int getResourceId(Context context, String name) {
        return getDrawableId(context, name);
    }

    public static int findResourceId(Context context, String name) {
        return getId(context, name);
    }

    /** The colour itself, as setTextColor takes it. */
    public static int getColorId(Context context, String name) {
        return context.getResources().getColor(lookup(context, name, "color"));
    }

    /** SIM slot i's registered network (MCC and MNC) as a number, 0 when unknown. */
    public static int getNetworkCode(int slot) {
        return ActivityHolder.getNetworkCode(slot);
    }
}
