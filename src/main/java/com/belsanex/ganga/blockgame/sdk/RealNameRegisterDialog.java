/*
 * Collects a real name and an ID-card number and submits them for real-name registration. onCreate
 * links each input to a text watcher that toggles its clear button, and each clear button to a
 * listener that empties its input. RealNameSubmitListener validates with checkRealName and
 * checkIdCard before sending. RealNameHandler shows the result.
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
import android.widget.ImageView;

/**
 * 实名注册
 */
public final class RealNameRegisterDialog extends Dialog {
	
	private Button submitButton;
	/**
	 * Package-visible so the watchers, clear listeners and submit listener can reach the inputs
	 * and buttons.
	 */
	EditText realNameInput;
	EditText idCardInput;
	ImageView clearRealNameButton;
	ImageView clearIdButton;
	Context context;
	Handler handler;

	public RealNameRegisterDialog(Context context) {
		super(context, ResourceUtil.getStyleId(context, "sf_dialog_style"));
		new ByteStream();
		// Created in the constructor, so the handler exists before onCreate's submit button can
		// send a request, and it is bound to the thread that builds the dialog.
		handler = new RealNameHandler(this);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		this.context = context;
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	}

	private int getResId(String name) {
		return ResourceUtil.getId(this.getContext(), name);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View contentView = View.inflate(getContext(), ResourceUtil.getLayoutId(getContext(), "belsanex_realname_register"), null);
		clearRealNameButton = (ImageView)contentView.findViewById(getResId("clear_realname"));
		clearRealNameButton.setOnClickListener(new ClearRealNameListener(this));
		
		realNameInput = (EditText)contentView.findViewById(getResId("realname_input"));
		realNameInput.addTextChangedListener(new RealNameTextWatcher(this));

		clearIdButton = (ImageView)contentView.findViewById(getResId("clear_id"));
		clearIdButton.setOnClickListener(new ClearIdCardListener(this));
		
		idCardInput = (EditText) contentView.findViewById(getResId("id_card_input"));
		idCardInput.addTextChangedListener(new IdCardTextWatcher(this));
		
		submitButton = (Button) contentView.findViewById(getResId("btn_ok"));
		submitButton.setOnClickListener(new RealNameSubmitListener(this));
		
		setContentView(contentView);
	}
	
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back closes the dialog with nothing submitted, because the dialog is set not to be
        // cancelable.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dismiss();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    
	/**
	 * Returns null when the name passes and a message string otherwise; an empty name gets the
	 * empty-name message, and any other name is judged by SdkHelper.isChineseName.
	 */
	public final String checkRealName(String realName) {
		String msg=null;
		if (realName != null && realName.isEmpty()) {
			msg = ResourceUtil.getString(context, "sf_real_name_empty");
		} else if (!SdkHelper.isChineseName(realName)) {
			msg = ResourceUtil.getString(context, "sf_real_name_error");
		}
        return msg;
	}
	
	public final String checkIdCard(String idCard) {
		IdCardValidator validator = new IdCardValidator(idCard);
		String msg = null;
		// Empty input gets its own message; other input is judged by IdCardValidator, which is
		// built before this check for every input.
		if (idCard != null && idCard.isEmpty()) {
			msg = ResourceUtil.getString(context, "sf_id_card_empty");
		} else if (!validator.isValid()) {
			msg = ResourceUtil.getString(context, "sf_id_card_error");
		}
		return msg;
	}

}
