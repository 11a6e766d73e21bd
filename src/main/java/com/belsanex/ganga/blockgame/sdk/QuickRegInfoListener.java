/*
 * Maps the password-change result to a QuickRegHandler message so the work runs on the handler's
 * thread: 0 becomes 3 (success), 10 becomes 5 (network error) and any other code becomes 4
 * (failure).
 */
package com.belsanex.ganga.blockgame.sdk;

import com.belsanex.ganga.helper.YJInfoListener;

final class QuickRegInfoListener implements YJInfoListener {

    private QuickRegDialog dialog;

    QuickRegInfoListener(QuickRegDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCallBack(int code, String arg) {
        if (code == 0) {
            dialog.handler.sendEmptyMessage(3);
        } else if (code == 10) {
            dialog.handler.sendEmptyMessage(5);
        } else {
            dialog.handler.sendEmptyMessage(4);
        }
    }

}
