/*
 * Handles the QQ icon by closing the login dialog and starting QQLoginActivity from the dialog's
 * activity.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.content.Intent;
import android.view.View;

import com.belsanex.ganga.usercenter.thirdlogin.QQLoginActivity;

/**
 * The QQ icon: leaves the login dialog for QQLoginActivity.
 */
final class QQLoginClickListener extends DebouncedClickListener {
	private LoginDialog dialog;

	QQLoginClickListener(LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onNoDoubleClick(View v) {
		// Closing the dialog first means it is not left open behind the QQ login screen.
		dialog.dismiss();
		dialog.activity.startActivity(new Intent(dialog.activity, QQLoginActivity.class));
	}
}
