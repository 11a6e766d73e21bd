package com.belsanex.ganga.blockgame.sdk;

import android.view.View;

final class ChangeAccountClickListener extends DebouncedClickListener {

    private AutoLoginDialog dialog;

    ChangeAccountClickListener(AutoLoginDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Logs out from the dialog's activity and leaves the dialog itself open.
     */
    @Override
    public final void onNoDoubleClick(View v) {
        UserCenterManager.logout(this.dialog.activity);
    }
}
