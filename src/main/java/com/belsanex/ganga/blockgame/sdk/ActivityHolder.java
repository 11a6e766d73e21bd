package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public final class ActivityHolder {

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
}
