/*
 * Turns the bind dialog's numbered messages into UI actions on the handler's thread. Message 1
 * closes the dialog with a success toast, 2 shows the server's text, and 3 to 8 show fixed
 * resource strings for input, timeout and network errors. Senders must use these numbers, which
 * differ from PhoneRegisterHandler's for the network error.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class BindPhoneHandler extends Handler {
	private BindPhoneDialog dialog;
	
	BindPhoneHandler(BindPhoneDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {	
		case 1:
			// Dismissing also cancels any running countdown.
			dialog.dismiss();
			Toast.makeText(dialog.context, 
					ResourceUtil.getString(dialog.context, "sf_bind_success"),
					Toast.LENGTH_LONG).show();
			break;
			
		case 2: {
			String message = (String) msg.obj;
			if (message == null || message.isEmpty())
				message = "绑定手机失败";
			Toast.makeText(dialog.context, message, Toast.LENGTH_LONG).show();
			break;
		}
		
		case 3:
			Toast.makeText(dialog.context,
					ResourceUtil.getString(dialog.context, "sf_phone_error"),
					Toast.LENGTH_LONG).show();
			break;
		
		case 4:
			Toast.makeText(dialog.context,
					ResourceUtil.getString(dialog.context, "sf_passwd_error"),
					Toast.LENGTH_LONG).show();
			break;
		
		case 5:
			Toast.makeText(dialog.context,
					ResourceUtil.getString(dialog.context, "sf_verify_code_error"),
					Toast.LENGTH_LONG).show();
			break;
		
		case 6:
			Toast.makeText(dialog.context,
					ResourceUtil.getString(dialog.context, "sf_code_timeout"),
					Toast.LENGTH_LONG).show();
			break;
			
		case 8:
			Toast.makeText(dialog.context,
					ResourceUtil.getString(dialog.context, "sf_network_error"),
					Toast.LENGTH_LONG).show();
			break;
		}
	}
}
