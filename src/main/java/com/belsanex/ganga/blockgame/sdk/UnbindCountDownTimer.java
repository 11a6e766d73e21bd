/*
 * Runs the wait before another verify code can be requested. Each tick disables the get-code
 * button and shows the whole seconds left, and onFinish restores the button's label and
 * clickability.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.CountDownTimer;

final class UnbindCountDownTimer extends CountDownTimer {

	private UnbindPhoneDialog dialog;

	public UnbindCountDownTimer(UnbindPhoneDialog dialog,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.dialog = dialog;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		this.dialog.getCodeButton.setClickable(false);

		// Integer division truncates, so 2999 ms remaining shows as 2.
		String timeShow = String.format(
				ResourceUtil.getString(this.dialog.getContext(), "sf_time_show"),
				millisUntilFinished / 1000L);
		this.dialog.getCodeButton.setText(timeShow);
	}

	@Override
	public final void onFinish() {
		this.dialog.getCodeButton.setText(ResourceUtil.getString(this.dialog.context,
				"sf_get_verify_code"));

		this.dialog.getCodeButton.setClickable(true);
	}
}
