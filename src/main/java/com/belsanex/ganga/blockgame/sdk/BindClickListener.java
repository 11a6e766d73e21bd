/*
 * Runs when the bind button is pressed. It checks the phone number, then the password, then the
 * code, and stops at the first failure with a handler message. Once all three pass, it sends the
 * bind request. The reply reaches BindCallback through a CheckVerifyCodeCallback that also holds
 * the shared VerifyCodeHelper.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.belsanex.ganga.helper.YJInfoListener;

final class BindClickListener  extends DebouncedClickListener {
	private BindPhoneDialog dialog;
	
	BindClickListener(BindPhoneDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onNoDoubleClick(View v) {
		String phone = dialog.accountInput.getText().toString().trim();
		String password = dialog.passwordInput.getText().toString();
		String pinCode = dialog.codeInput.getText().toString();
		
		// Errors are reported one at a time: a bad phone gives message 3, a bad password 4 and an
		// empty code 5, matching the toasts in BindPhoneHandler.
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
			VerifyCodeHelper helper = VerifyCodeHelper.getInstance();
			
			// The dialog's context must be an Activity here, or the cast throws
			// ClassCastException.
			Activity activity = (Activity)dialog.context;
			
			YJInfoListener bindCallback = new BindCallback(dialog);
			// Type 2 marks a bind, the same type the get-code listener passes when requesting the
			// code; registration uses 1.
			SetInfoRequest request = new SetInfoRequest(2, phone, pinCode, password);
			
			// Mode 2 once SdkHelper reports ready, which PhoneRegisterHandler sets after a
			// successful registration; otherwise 1.
			int mode = SdkHelper.isReady() ? 2 : 1;
			
			RequestSender sender = new RequestSender();
			sender.send(activity, mode, true, request,
				TypeCodes.TYPE_16, TypeCodes.TYPE_17,
				new CheckVerifyCodeCallback(helper, bindCallback));
		}
	}
}
