/*
 * Handles the reply to a bind verification code request. On success it starts the countdown on the
 * dialog's button; otherwise it posts a network or server error message to the dialog's handler.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Message;

import com.belsanex.ganga.helper.YJInfoListener;
import com.belsanex.ganga.helper.YJResultData;

final class BindGetCodeCallback implements YJInfoListener {
	private BindPhoneDialog dialog;

	BindGetCodeCallback(BindPhoneDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCallBack(int responseCode, String responseMsg) {
		if (responseCode == 0) {
			// On success the reply text is the countdown length in seconds; non-numeric text makes
			// Integer.valueOf throw NumberFormatException. For "60" the timer runs 60000 ms in
			// 1000 ms ticks.
			dialog.countdownSeconds = Integer.valueOf(responseMsg);
			dialog.countDownTimer = new BindCountDownTimer(dialog,
					dialog.countdownSeconds * 1000, 1000);
			dialog.countDownTimer.start();
		} else if (responseCode == YJResultData.NETWORK_ERROR) {
			Message msg = new Message();
			msg.what = 8;
			msg.obj = "";
			dialog.handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = String.valueOf(responseMsg);
			dialog.handler.sendMessage(msg);
		}
	}
}
