/*
 * Validates the registration form and sends the phone registration request, whose reply is handled
 * by PhoneRegisterCallback. Checks run phone, then password, then code, and the first failure
 * posts message 3, 4 or 5 to the dialog's handler.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Message;
import android.view.View;

final class RegisterClickListener  extends DebouncedClickListener {
	private PhoneRegisterDialog dialog;
	
	RegisterClickListener(PhoneRegisterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onNoDoubleClick(View v) {
		String phone = dialog.phoneInput.getText().toString().trim();
		String password = dialog.passwordInput.getText().toString();
		String pinCode = dialog.codeInput.getText().toString();
		if (SdkHelper.isPhoneNumber(phone) == false) {
			Message msg = new Message();
			msg.what = 3;
			msg.obj = "";
			dialog.handler.sendMessage(msg);
		} else if (SdkHelper.isValidPassword(password) == false) {
			Message msg = new Message();
			msg.what = 4;
			msg.obj = "";
			dialog.handler.sendMessage(msg);
		} else if (pinCode.isEmpty()) {
			Message msg = new Message();
			msg.what = 5;
			msg.obj = "";
			dialog.handler.sendMessage(msg);
		} else {
			// Type 1 marks registration, matching the type RegisterGetCodeClickListener uses for
			// the code.
			SetInfoRequest request = new SetInfoRequest(1, phone, pinCode, password);
			ResponseCallback callback = new PhoneRegisterCallback(dialog);
			RequestSender sender = new RequestSender();
			
			// Mode is fixed at 1 here, whereas the bind flow switches to 2 once the SDK is ready.
			int mode = 1;
			boolean secure = true;
			
			sender.send(dialog.activity, mode, secure, request,
					TypeCodes.TYPE_16, TypeCodes.TYPE_17, callback);
		}
	}
}
