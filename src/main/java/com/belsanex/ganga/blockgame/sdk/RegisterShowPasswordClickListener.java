/*
 * Toggles the registration password field between visible and masked text on each click, keeping
 * passwordVisible in step with the input type last set.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.text.InputType;
import android.view.View;

final class RegisterShowPasswordClickListener  extends DebouncedClickListener {
	private PhoneRegisterDialog dialog;

	RegisterShowPasswordClickListener(PhoneRegisterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onNoDoubleClick(View v) {
		if (dialog.passwordVisible == false) {
			dialog.passwordVisible = true;
			// The visible-password variation shows the text, and the plain password variation in
			// the other branch masks it again.
			dialog.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			dialog.passwordVisible = false;
			dialog.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}
}
