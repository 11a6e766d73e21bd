/*
 * Translates the unbind server reply into a message for UnbindPhoneDialog's handler. Result code 0
 * posts 1, a network error posts 7, and anything else posts 2 with the text.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Message;

final class UnbindResponseListener implements ResponseCallback {
	private UnbindPhoneDialog dialog;

	UnbindResponseListener(UnbindPhoneDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void response(boolean result, ResponseData responseData,
			String notes) {
		Logger.debug("unbindPhone: #result=" + result);
		String msg = "解绑手机失败";
		if (result) {
			int unbindResult = responseData.data.getResultCode();
			// The server text replaces the default before the code is checked, so a failed reply
			// shows the server's message; if that text is empty, the handler falls back to its own
			// default.
			msg = responseData.data.getStringData();
			Logger.debug("unbindPhone: #unbindResult=" + unbindResult
					+ " #msg=" + msg);
			if (unbindResult == 0) {
				Message success = new Message();
				success.what = 1;
				success.obj = "";
				this.dialog.handler.sendMessage(success);
				return;
			}
		}

		if (notes != null && notes.equals("networkerror")) {
			Message networkError = new Message();
			networkError.what = 7;
			networkError.obj = "";
			this.dialog.handler.sendMessage(networkError);
		} else {
			Message error = new Message();
			error.what = 2;
			error.obj = msg;
			this.dialog.handler.sendMessage(error);
		}
	}
}
