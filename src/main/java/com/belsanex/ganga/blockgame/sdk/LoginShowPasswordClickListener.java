package com.belsanex.ganga.blockgame.sdk;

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
	public final void onNoDoubleClick(View paramView) {
		// 145: visible password text, 129: masked password text
		if (!this.dialog.passwordVisible) {
			this.dialog.passwordVisible = true;
			LoginDialog.passwordInput.setInputType(145);
		} else {
			this.dialog.passwordVisible = false;
			LoginDialog.passwordInput.setInputType(129);
		}
	}
}
