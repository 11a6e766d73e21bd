/*
 * Singleton that reports whether the com.tencent.mm package is installed. It uses the activity
 * field, which has to be assigned before isWeChatInstalled is called.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** check wechat install */
public final class WeChatInstallChecker {
    public Activity activity;

    public static synchronized WeChatInstallChecker getInstance() {
        if (instance == null) {
            instance = new WeChatInstallChecker();
        }
        return instance;
    }

    public boolean isWeChatInstalled() {
        PackageInfo appInfo = null;
        try {
            PackageManager manager = activity.getPackageManager();
            // getPackageInfo throws NameNotFoundException for an absent package, which leaves
            // appInfo null and yields false.
            appInfo = manager.getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        if (appInfo == null) {
            return false;
        }

        return true;
    }

    private static WeChatInstallChecker instance;
}
