/*
 * Switches the bind dialog's password field between plain and masked text on each click, with
 * passwordVisible recording which input type was set last.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.text.InputType;
import android.view.View;

final class BindShowPasswordClickListener  extends DebouncedClickListener {
	private BindPhoneDialog dialog;

	BindShowPasswordClickListener(BindPhoneDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onNoDoubleClick(View v) {
		if (dialog.passwordVisible == false) {
			dialog.passwordVisible = true;
			// The password variation of the input type is what changes the masking; the flag alone
			// changes nothing on screen.
			dialog.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			dialog.passwordVisible = false;
			dialog.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}
}
