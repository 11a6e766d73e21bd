/*
 * Requests a bind verification code for the typed phone number after checking only that the field
 * is not blank. The full phone format check waits for BindClickListener at bind time.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;
import android.os.Message;
import android.view.View;

final class BindGetCodeClickListener extends DebouncedClickListener {
	private BindPhoneDialog dialog;

	BindGetCodeClickListener(BindPhoneDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onNoDoubleClick(View v) {
		if (dialog.accountInput.getText().toString().trim().isEmpty()) {
			Message msg = new Message();
			msg.what = 3;
			msg.obj = "";
			dialog.handler.sendMessage(msg);
		} else {
			// Type 2 matches the bind request built in BindClickListener.
			VerifyCodeHelper
					.getInstance()
					.requestVerifyCode(
							(Activity) dialog.context,
							2,
							dialog.accountInput.getText().toString().trim(),
							new BindGetCodeCallback(dialog));
		}
	}
}
