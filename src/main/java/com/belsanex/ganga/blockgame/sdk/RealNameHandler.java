/*
 * Shows the result of a real-name submission on the dialog's thread, using the codes
 * RealNameResponseListener posts: 0 closes the dialog after a success toast, 1 shows the server's
 * message or a default one, and 2 shows a network error.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class RealNameHandler extends Handler {

    private RealNameRegisterDialog dialog;

    RealNameHandler(RealNameRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(dialog.context, "实名注册成功", Toast.LENGTH_LONG).show();
                dialog.dismiss();
                break;
            case 1:// 实名注册失败
                // An empty server message falls back to the sf_register_error string rather than
                // showing an empty toast.
                if (!String.valueOf(msg.obj).isEmpty()) {
                    Toast.makeText(dialog.context, String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(dialog.context, ResourceUtil.getString(dialog.context, "sf_register_error"), Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                Toast.makeText(dialog.context, ResourceUtil.getString(dialog.context, "sf_network_error"), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
