package com.belsanex.ganga.blockgame.sdk;

import android.view.View;

/**
 * register_bar: leaves the login dialog for phone registration, whose back paths reopen login.
 */
final class RegisterBarClickListener extends DebouncedClickListener {
	private LoginDialog dialog;

	RegisterBarClickListener(LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onNoDoubleClick(View v) {
		dialog.dismiss();
		new PhoneRegisterDialog(dialog.activity).show();
	}
}
