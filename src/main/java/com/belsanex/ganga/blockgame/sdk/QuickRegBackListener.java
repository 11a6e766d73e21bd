/*
 * Back-button handler for the quick-registration dialog: it closes the dialog and opens a new
 * LoginDialog on the same activity, the same as the dialog's hardware back key.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.view.View;

final class QuickRegBackListener extends DebouncedClickListener {

    private QuickRegDialog dialog;

    QuickRegBackListener(QuickRegDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onNoDoubleClick(View view) {
        dialog.dismiss();
        new LoginDialog(dialog.activity, "").show();
    }
}
