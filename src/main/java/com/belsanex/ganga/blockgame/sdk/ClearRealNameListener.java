/*
 * Click handler for the real-name dialog's name clear button: it empties the name input, and
 * RealNameTextWatcher then hides this button because the field is empty.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.view.View;

final class ClearRealNameListener extends DebouncedClickListener {

    private RealNameRegisterDialog dialog;

    ClearRealNameListener(RealNameRegisterDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onNoDoubleClick(View view) {
        dialog.realNameInput.setText("");
    }
}
