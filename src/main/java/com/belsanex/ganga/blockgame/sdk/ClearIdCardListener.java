/*
 * Click handler for the real-name dialog's ID clear button: it empties the ID input, and
 * IdCardTextWatcher then hides this button because the field is empty.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.view.View;

final class ClearIdCardListener extends DebouncedClickListener {

    private RealNameRegisterDialog dialog;

    ClearIdCardListener(RealNameRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onNoDoubleClick(View view) {
        dialog.idCardInput.setText("");
    }
}
