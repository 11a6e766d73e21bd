/*
 * Toggles the login dialog's password field between shown and hidden text, and keeps the dialog's
 * passwordVisible flag in step with the field's input type.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.text.InputType;
import android.view.View;

final class LoginShowPasswordClickListener extends DebouncedClickListener {
	private LoginDialog dialog;

	LoginShowPasswordClickListener(LoginDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * The flag and the input type are flipped together so they stay matched.
	 */
	@Override
	public final void onNoDoubleClick(View v) {
		if (!this.dialog.passwordVisible) {
			this.dialog.passwordVisible = true;
			// Both branches keep TYPE_CLASS_TEXT and change only the variation, so the field stays
			// a plain text field that merely shows or masks its characters.
			LoginDialog.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			this.dialog.passwordVisible = false;
			LoginDialog.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}
}
