/*
 * Handles the login button by asking the dialog to validate the typed account and password; it
 * shows any error as a long toast, and otherwise starts the login.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.view.View;
import android.widget.Toast;

/**
 * btn_login: checks the typed account and password, then sends the login.
 */
final class LoginClickListener extends DebouncedClickListener {
	private LoginDialog dialog;

	LoginClickListener(LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onNoDoubleClick(View v) {
		// Only the account is trimmed, so spaces typed in the password are kept.
		String msg = dialog.validateInput(LoginDialog.accountInput.getText().toString().trim(),
				LoginDialog.passwordInput.getText().toString());
		// A non-null message means validation failed, and returning here skips the login request.
		if (msg != null) {
			Toast.makeText(dialog.activity, msg, Toast.LENGTH_LONG).show();
			return;
		}
		dialog.login();
	}
}
