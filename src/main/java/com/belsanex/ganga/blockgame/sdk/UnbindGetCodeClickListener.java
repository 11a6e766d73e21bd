/*
 * Asks VerifyCodeHelper to send a code to the dialog's phone number, with UnbindGetCodeCallback
 * handling the result; the cast requires the dialog's context to be an Activity.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;
import android.view.View;

final class UnbindGetCodeClickListener extends DebouncedClickListener {
	private UnbindPhoneDialog dialog;

	UnbindGetCodeClickListener(UnbindPhoneDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onNoDoubleClick(View view) {
		VerifyCodeHelper.getInstance().requestVerifyCode(
				(Activity) this.dialog.context, 4, this.dialog.phoneNumber,
				new UnbindGetCodeCallback(this.dialog));
	}
}
