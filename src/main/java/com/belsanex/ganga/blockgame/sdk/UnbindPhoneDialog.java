/*
 * Shows a dialog for unbinding the given phone number with a verify code. onCreate puts the number
 * into the prompt and wires the get-code and unbind buttons to listeners that read this dialog's
 * fields directly. Server results arrive as Messages handled by UnbindPhoneHandler. The countdown
 * timer is created by UnbindGetCodeCallback and cancelled on dismiss.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public final class UnbindPhoneDialog extends Dialog {
	/**
	 * Stays null until a code request succeeds, which is why dismiss checks for null.
	 */
	UnbindCountDownTimer timer;
	Button getCodeButton;
	EditText codeInput;
	private TextView promptText;
	String phoneNumber = "";
	/**
	 * Seconds to wait before another code request, set from the server reply.
	 */
	int countdownSeconds = 0;
	Handler handler = new UnbindPhoneHandler(this);
	Context context;

	public UnbindPhoneDialog(Context context, Object phoneNumber) {
		super(context, ResourceUtil.getStyleId(context, "sf_dialog_style"));
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		this.context = context;
		// String.valueOf makes a null argument the text "null" rather than failing.
		this.phoneNumber = String.valueOf(phoneNumber);
		// The feature has to be requested before any content is set,
		// which happens later in onCreate.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View localView = View.inflate(getContext(), ResourceUtil.getLayoutId(getContext(), "belsanex_unbind"), null);
		this.codeInput = ((EditText) localView.findViewById(resolveId("code_input")));
		this.getCodeButton = ((Button) localView.findViewById(resolveId("btn_get_code")));
		this.promptText = ((TextView) localView.findViewById(resolveId("prompt_text")));
		String str = String.format(ResourceUtil.getString(this.context, "sf_unbind_phone"), new Object[] { this.phoneNumber });
		this.promptText.setText(str);
		this.getCodeButton.setOnClickListener(new UnbindGetCodeClickListener(this));
		
		localView.findViewById(resolveId("btn_unbind")).setOnClickListener(new UnbindClickListener(this));
		setContentView(localView);
	}

	private int resolveId(String paramString) {
		return ResourceUtil.getId(getOwnerActivity(), paramString);
	}

	@Override
	public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		if (paramInt == KeyEvent.KEYCODE_BACK && paramKeyEvent.getRepeatCount() == 0) {
			dismiss();
			return true;
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	@Override
	public final void dismiss() {
		// Cancelling the timer stops later ticks from changing the button of a closed dialog.
		super.dismiss();
		if (this.timer != null)
			this.timer.cancel();
	}
}
