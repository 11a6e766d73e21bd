/*
 * Maps UnbindPhoneDialog message codes to user feedback. Code 1 closes the dialog and toasts
 * success, and 2 toasts the carried error text. Codes 5, 6 and 7 toast wrong-code, code-timeout
 * and network-error messages, and any other code is ignored.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class UnbindPhoneHandler extends Handler {

	private UnbindPhoneDialog dialog;

	UnbindPhoneHandler(UnbindPhoneDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.dialog.dismiss();

			Toast.makeText(
					this.dialog.context,
					ResourceUtil.getString(this.dialog.context, "sf_unbind_success"),
					Toast.LENGTH_LONG).show();
			break;
		case 2:
			// String.valueOf turns a null obj into "null", so only an empty string gets the
			// default text.
			String errorMsg = String.valueOf(msg.obj);
			if (errorMsg == null || errorMsg.isEmpty()) {
				errorMsg = "解绑手机失败";
			}
			Toast.makeText(this.dialog.context, errorMsg, Toast.LENGTH_LONG).show();
			break;
		case 5:
			Toast.makeText(
					this.dialog.context,
					ResourceUtil.getString(this.dialog.context, "sf_verify_code_error"),
					Toast.LENGTH_LONG).show();
			break;
		case 6:
			Toast.makeText(
					this.dialog.context,
					ResourceUtil.getString(this.dialog.context, "sf_code_timeout"), Toast.LENGTH_LONG)
					.show();
			break;
		case 7:
			Toast.makeText(
					this.dialog.context,
					ResourceUtil.getString(this.dialog.context, "sf_network_error"), Toast.LENGTH_LONG)
					.show();
		}
	}
}
