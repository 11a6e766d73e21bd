/*
 * Handles the verify-code request result for UnbindPhoneDialog. Code 0 starts the countdown, a
 * network error posts message 7, and any other code posts message 2 with the returned text.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Message;

import com.belsanex.ganga.helper.YJInfoListener;
import com.belsanex.ganga.helper.YJResultData;

final class UnbindGetCodeCallback implements YJInfoListener {
	private UnbindPhoneDialog dialog;

	UnbindGetCodeCallback(UnbindPhoneDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCallBack(int responseCode, String msg) {
		if (responseCode == 0) {
			// On success msg holds the wait in seconds, so "60" gives a 60000 ms timer that ticks
			// every second; a non-numeric msg throws NumberFormatException.
			this.dialog.countdownSeconds = Integer.valueOf(msg);
			this.dialog.timer = new UnbindCountDownTimer(this.dialog,
					this.dialog.countdownSeconds * 1000, 1000L);
			this.dialog.timer.start();
		} else if (responseCode == YJResultData.NETWORK_ERROR) {
			Message message = new Message();
			message.what = 7;
			message.obj = "";
			this.dialog.handler.sendMessage(message);
		} else {
			Message message = new Message();
			message.what = 2;
			message.obj = String.valueOf(msg);
			this.dialog.handler.sendMessage(message);
		}
	}
}
