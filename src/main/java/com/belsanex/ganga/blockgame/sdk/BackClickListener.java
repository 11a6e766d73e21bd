/*
 * Handles the back button of the phone registration dialog by closing it and opening a new login
 * dialog on the same activity.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.view.View;

final class BackClickListener  extends DebouncedClickListener {
	private PhoneRegisterDialog dialog;
	
	BackClickListener(PhoneRegisterDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onNoDoubleClick(View v) {
		dialog.dismiss();
		new LoginDialog(dialog.activity, "").show();
	}
}
