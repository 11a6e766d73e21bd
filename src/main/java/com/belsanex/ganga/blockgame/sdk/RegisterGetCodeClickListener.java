/*
 * Asks for a registration code for the typed phone number once the field is non-blank. A blank
 * field posts message 3 instead, and the stricter number check waits for RegisterClickListener.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Message;
import android.view.View;

final class RegisterGetCodeClickListener extends DebouncedClickListener {
	private PhoneRegisterDialog dialog;

	RegisterGetCodeClickListener(PhoneRegisterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onNoDoubleClick(View v) {
		if (dialog.phoneInput.getText().toString().trim().isEmpty()) {
			Message msg = new Message();
			msg.what = 3;
			msg.obj = "";
			dialog.handler.sendMessage(msg);
		} else {
			// Type 1 matches the registration request.
			VerifyCodeHelper
					.getInstance()
					.requestVerifyCode(
							dialog.activity,
							1,
							dialog.phoneInput.getText().toString().trim(),
							new RegisterGetCodeCallback(dialog));
		}
	}
}
