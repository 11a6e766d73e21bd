/*
 * Turns the activity's result messages into UI actions on the handler's looper: building the
 * contact rows or showing a long toast.
 */
package com.belsanex.ganga.usercenter.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belsanex.ganga.blockgame.sdk.ResourceUtil;

class CustomerServiceHandler extends Handler {
	final CustomerServiceActivity activity;

	CustomerServiceHandler(final CustomerServiceActivity activity) {
		this.activity = activity;
	}

	// 0: info loaded, 1: info request failed, 2: network error
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			this.activity.initLayout();
			break;

		case 1:
			// String.valueOf turns obj into text, and if that text is empty the fixed fallback
			// message is shown instead.
			final String obj = String.valueOf(msg.obj);
			final String errorMsg = obj != null && !obj.isEmpty() ? obj : "获取游戏信息失败";
			Toast.makeText(this.activity, errorMsg, Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(this.activity,
					ResourceUtil.getString(this.activity, "sf_network_error"),
					Toast.LENGTH_LONG).show();
			break;
		}
	}
}
