/*
 * Shows the registration code countdown on the get-code button. The button stays unclickable and
 * shows the seconds left until the timer ends, which restores the normal label.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.CountDownTimer;

final class RegisterCountDownTimer extends CountDownTimer {
	private PhoneRegisterDialog dialog;
	
	public RegisterCountDownTimer(PhoneRegisterDialog dialog,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.dialog = dialog;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		dialog.getCodeButton.setClickable(false);

		// Integer division drops the fraction, so 30500 ms left shows 30.
		String timeShow = String.format(ResourceUtil.getString(dialog.getContext(), "sf_time_show"),
				millisUntilFinished / 1000);
		dialog.getCodeButton.setText(timeShow);
	}

	@Override
	public final void onFinish() {
		dialog.getCodeButton.setText(ResourceUtil.getString(dialog.activity, "sf_get_verify_code"));
		dialog.getCodeButton.setClickable(true);
	}
}
