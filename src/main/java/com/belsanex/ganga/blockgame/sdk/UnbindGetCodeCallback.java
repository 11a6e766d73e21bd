package com.belsanex.ganga.blockgame.sdk;

import android.os.Message;

import com.belsanex.ganga.helper.YJInfoListener;

final class UnbindGetCodeCallback implements YJInfoListener {
	private UnbindPhoneDialog dialog;

	UnbindGetCodeCallback(UnbindPhoneDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCallBack(int success, String msg) {
		// On success msg holds the countdown in seconds, e.g. "60" gives a 60000 ms timer ticking
		// each 1000 ms. Non-numeric text makes Integer.valueOf throw.
		if (success == 0) {
			this.dialog.countdownSeconds = Integer.valueOf(msg);
			this.dialog.timer = new UnbindCountDownTimer(this.dialog,
					this.dialog.countdownSeconds * 1000, 1000L);
			this.dialog.timer.start();
		} else if (success == 10) {
			Message localMessage1 = new Message();
			localMessage1.what = 7;
			localMessage1.obj = "";
			this.dialog.handler.sendMessage(localMessage1);
		} else {
			Message localMessage2 = new Message();
			localMessage2.what = 2;
			localMessage2.obj = String.valueOf(msg);
			this.dialog.handler.sendMessage(localMessage2);
		}
	}
}
