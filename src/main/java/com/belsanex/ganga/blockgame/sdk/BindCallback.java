/*
 * Turns the result of the bind request into a numbered message for the bind dialog's handler, so
 * the outcome is shown on the handler's thread instead of the caller's.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Message;

import com.belsanex.ganga.helper.YJInfoListener;

final class BindCallback implements YJInfoListener {
	private BindPhoneDialog dialog;

	BindCallback(BindPhoneDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCallBack(int responseCode, String responseMsg) {
		// A code of 0 maps to handler case 1 (close and success toast), 10 maps to case 8 (network
		// toast), and any other code maps to case 2 with the server's text.
		if (responseCode == 0) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = "";
			dialog.handler.sendMessage(msg);
		} else if (responseCode == 10) {
			Message msg = new Message();
			msg.what = 8;
			msg.obj = "";
			dialog.handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = responseMsg;
			dialog.handler.sendMessage(msg);
		}
	}
}
