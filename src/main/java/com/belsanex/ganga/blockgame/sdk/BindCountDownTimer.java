/*
 * Drives the get-code button while a bind code countdown runs. Each tick keeps the button
 * unclickable and shows the seconds left; finishing restores the normal label and makes the button
 * clickable again.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.CountDownTimer;

final class BindCountDownTimer extends CountDownTimer {
	private BindPhoneDialog dialog;
	
	public BindCountDownTimer(BindPhoneDialog dialog,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.dialog = dialog;
	}
	
	@Override
	public final void onTick(long millisUntilFinished) {
		dialog.getCodeButton.setClickable(false);
		
		// Whole seconds come from integer division, so 59999 ms left shows as 59.
		String timeShow = String.format(
				ResourceUtil.getString(dialog.getContext(), "sf_time_show"),
				millisUntilFinished / 1000);
		dialog.getCodeButton.setText(timeShow);
	}

	@Override
	public final void onFinish() {
		dialog.getCodeButton.setText(ResourceUtil.getString(dialog.context, "sf_get_verify_code"));
		dialog.getCodeButton.setClickable(true);
	}
}
