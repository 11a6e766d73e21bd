/*
 * Dialog in which a user binds a phone number with a password and an SMS code. onCreate wires the
 * get-code, show-password and bind controls to listeners that read the package-private fields
 * directly. Request callbacks report back by posting numbered messages to the handler, which shows
 * toasts or closes the dialog. The countdown timer is shared state: BindGetCodeCallback creates it
 * and dismiss cancels it.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public final class BindPhoneDialog extends Dialog {
	EditText accountInput;
	EditText passwordInput;
	EditText codeInput;
	private ImageView showPasswordButton;
	/**
	 * Also serves as the countdown display: BindCountDownTimer disables it and writes the
	 * remaining seconds into its text.
	 */
	Button getCodeButton;
	
	BindCountDownTimer countDownTimer;
	
	/**
	 * Kept from the constructor and used for resources and toasts. The listeners also cast it to
	 * the Activity passed to requests, so it must be an Activity.
	 */
	Context context;
	
	/**
	 * Whether the password field shows plain text. BindShowPasswordClickListener flips it on each
	 * click.
	 */
	boolean passwordVisible = false;
	/**
	 * Seconds of the code countdown, taken from the server reply in BindGetCodeCallback.
	 */
	int countdownSeconds = 0;
	
	/**
	 * Created during construction with no explicit Looper, so it is bound to the constructing
	 * thread's looper; callbacks on other threads post here to touch the views.
	 */
	Handler handler = new BindPhoneHandler(this);
	
	public BindPhoneDialog(Context context) {
		super(context, ResourceUtil.getStyle(context, "sf_dialog_style"));
		// Neither outside touches nor the back key cancel the dialog. The back key goes through
		// onKeyDown instead, whose dismiss also stops the timer.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		this.context = context;
		// requestFeature must run before a content view is set, which happens later in onCreate.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	}

	private int getResId(String res) {
		// Looks ids up by name through ResourceUtil, using the owner activity.
		return ResourceUtil.getId(this.getOwnerActivity(), res);
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// set contentView
		View contentView = View.inflate(getContext(), ResourceUtil.getLayout(getContext(), "belsanex_bind"), null);
		
		((TextView)contentView.findViewById(getResId("title")))
			.setText(ResourceUtil.getString(context, "sf_bind_phone_text"));
		
		accountInput = (EditText)contentView.findViewById(getResId("account_input"));
		// The phone input type brings up a dial-style keyboard for the number.
		accountInput.setInputType(InputType.TYPE_CLASS_PHONE);
		accountInput.setHint(ResourceUtil.getString(context, "sf_phone_hint"));
		
		passwordInput = (EditText)contentView.findViewById(getResId("password_input"));
		codeInput = (EditText)contentView.findViewById(getResId("code_input"));
		showPasswordButton = (ImageView)contentView.findViewById(getResId("show_password"));
		getCodeButton = (Button)contentView.findViewById(getResId("btn_get_code"));
		
		((TextView)contentView.findViewById(getResId("prompt_text")))
			.setText(ResourceUtil.getString(context, "sf_bind_phone_prompt"));
		
		getCodeButton.setOnClickListener(new BindGetCodeClickListener(this));
		
		showPasswordButton.setOnClickListener(new BindShowPasswordClickListener(this));
		
		View bindButton = contentView.findViewById(getResId("btn_bind"));
		bindButton.setOnClickListener(new BindClickListener(this));
		
		setContentView(contentView);
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 acts only on the first key-down event, so holding the key does not
		// dismiss repeatedly.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			dismiss();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public final void dismiss() {
		// Cancelling the timer here stops ticks from writing to the button of a closed dialog.
		super.dismiss();
		if (countDownTimer != null)
			countDownTimer.cancel();
	}
}
