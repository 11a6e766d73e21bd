/*
 * Submits the phone unbind request when the code field has text. An empty field instead posts
 * message 5 to the dialog's handler, which shows the wrong-code toast.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Message;
import android.view.View;

final class UnbindClickListener extends DebouncedClickListener {

	private UnbindPhoneDialog dialog;

	UnbindClickListener(UnbindPhoneDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onNoDoubleClick(View v) {
		if (this.dialog.codeInput.getText().toString().isEmpty()) {
			Message msg = new Message();
			msg.what = 5;
			msg.obj = "";
			this.dialog.handler.sendMessage(msg);
		} else {
			RequestBody params = new RequestBody();
			// The request carries an int 1, the phone number and the typed code, and its reply
			// goes to UnbindResponseListener.
			params.writeInt(1);
			params.writeString(this.dialog.phoneNumber);
			params.writeString(this.dialog.codeInput.getText().toString());
			new RequestSender().sendWithData(this.dialog.context, 2, false,
					params, ProtocolConstants.UNBIND_PHONE_REQUEST,
					ProtocolConstants.UNBIND_PHONE_RESPONSE, new UnbindResponseListener(
							this.dialog));
		}
	}
}
