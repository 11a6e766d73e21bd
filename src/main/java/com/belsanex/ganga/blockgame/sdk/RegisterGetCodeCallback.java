/*
 * Handles the reply to a registration code request: success starts the countdown, a network error
 * posts message 7, and any other code posts message 2 with the server's text.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Message;

import com.belsanex.ganga.helper.YJInfoListener;
import com.belsanex.ganga.helper.YJResultData;

final class RegisterGetCodeCallback implements YJInfoListener {
	private PhoneRegisterDialog dialog;

	RegisterGetCodeCallback(PhoneRegisterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCallBack(int responseCode, String responseMsg) {
		if (responseCode == 0) { // 获取验证码成功
			// The reply text is the countdown length in seconds: "60" gives a 60000 ms timer
			// ticking every 1000 ms, and non-numeric text throws NumberFormatException.
			dialog.countdownSeconds = Integer.valueOf(responseMsg);
			dialog.countDownTimer = new RegisterCountDownTimer(dialog,
					dialog.countdownSeconds * 1000, 1000);
			dialog.countDownTimer.start();
		} else if (responseCode == YJResultData.NETWORK_ERROR) {
			Message msg = new Message();
			msg.what = 7;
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
