/*
 * Keeps the real-name dialog's clear buttons in step with the ID-card input.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class IdCardTextWatcher implements TextWatcher {

    private RealNameRegisterDialog dialog;

    IdCardTextWatcher(RealNameRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Each edit of the ID field first hides the name field's clear button, so the clear button
        // follows the field being typed in.
        dialog.clearRealNameButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The ID clear button shows only while the field holds text, so emptying it through
        // ClearIdCardListener hides the button again.
        if (s.length() > 0) {
            dialog.clearIdButton.setVisibility(View.VISIBLE);
        } else {
            dialog.clearIdButton.setVisibility(View.INVISIBLE);
        }
    }
}
