/*
 * Bridges an info reply into payment. A non-zero state becomes payFail code 4 with msg on the
 * holder's payListener, which is called without a null check and so has to be set beforehand.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;
import android.content.Intent;

import com.belsanex.ganga.helper.YJInfoListener;
import com.belsanex.ganga.pay.activity.YijiePayActivity;

/** opens the pay activity on success, otherwise reports the failure */
public final class PayInfoCallback implements YJInfoListener {
    public PayInfoCallback(PayListenerHolder holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onCallBack(int state, String msg) {
        if (state == 0) {
            // The intent uses the application context, but it is started from the activity, so it
            // opens in the activity's own task.
            Intent intent = new Intent(activity.getApplicationContext(), YijiePayActivity.class);
            activity.startActivity(intent);
        } else {
            holder.payListener.payFail(4, msg);
        }
    }

    private final Activity activity;
    private PayListenerHolder holder;
}
