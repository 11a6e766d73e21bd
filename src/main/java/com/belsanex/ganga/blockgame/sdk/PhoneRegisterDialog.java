/*
 * Dialog for creating an account with a phone number, password and SMS code. It mirrors
 * BindPhoneDialog: listeners read its package-private fields, callbacks post numbered messages to
 * its handler, and dismiss cancels the shared countdown timer. Leaving through the back button or
 * the back key closes it and opens a new LoginDialog on the same activity.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public final class PhoneRegisterDialog extends Dialog {
	/**
	 * The host activity, used for requests, resources and toasts, and for opening the login dialog
	 * on exit.
	 */
	Activity activity;
	
	EditText phoneInput;
	EditText passwordInput;
	EditText codeInput;
	private ImageView showPasswordButton;
	Button getCodeButton;
	
	/**
	 * Created by RegisterGetCodeCallback or by handler case 8; null until a code has been
	 * requested.
	 */
	RegisterCountDownTimer countDownTimer;
	
	boolean passwordVisible = false;
	int countdownSeconds = 0;
	
	/**
	 * Bound to the looper of the constructing thread, where the message cases update views and
	 * report the login.
	 */
	Handler handler = new PhoneRegisterHandler(this);
	
	public PhoneRegisterDialog(Activity activity) {
		super(activity, ResourceUtil.getStyle(activity, "sf_dialog_style"));
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		this.activity = activity;
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	}

	private int getResId(String res) {
		return ResourceUtil.getId(getContext(), res);
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// set contentView
		View contentView = View.inflate(getContext(), ResourceUtil.getLayout(
				getContext(), "belsanex_phone_register"), null);
		
		phoneInput = (EditText) contentView.findViewById(getResId("phone_input"));
		passwordInput = (EditText) contentView.findViewById(getResId("password_input"));
		codeInput = (EditText) contentView.findViewById(getResId("code_input"));
		showPasswordButton = (ImageView) contentView.findViewById(getResId("show_password"));
		getCodeButton = (Button) contentView.findViewById(getResId("btn_get_code"));
		
		contentView.findViewById(getResId("btn_back"))
				.setOnClickListener(new BackClickListener(this));
		
		getCodeButton.setOnClickListener(new RegisterGetCodeClickListener(this));
		
		showPasswordButton.setOnClickListener(new RegisterShowPasswordClickListener(this));
		
		contentView.findViewById(getResId("btn_phone_reg"))
			.setOnClickListener(new RegisterClickListener(this));
		
		setContentView(contentView);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			dismiss();
			// Back returns the user to login instead of just closing, the same as the back
			// button's listener.
			new LoginDialog(activity, "").show();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public final void dismiss() {
		super.dismiss();
		// Stops the countdown so its ticks no longer update the button after the dialog closes.
		if (countDownTimer != null)
			countDownTimer.cancel();
	}
}
