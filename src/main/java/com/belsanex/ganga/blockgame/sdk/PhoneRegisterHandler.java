/*
 * Runs the registration dialog's numbered messages on the handler's thread. Case 1 finishes a
 * successful registration, cases 2 to 7 show error toasts and case 8 restarts the code countdown.
 * The network error here is 7, while BindPhoneHandler uses 8 for it, so senders must use this
 * dialog's numbering.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belsanex.ganga.usercenter.YJUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class PhoneRegisterHandler extends Handler {
	private PhoneRegisterDialog dialog;

	PhoneRegisterHandler(PhoneRegisterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// By the time this runs, PhoneRegisterCallback has already stored the session in
		// SdkUserInfo and dismissed the dialog.
		case 1:
			// The statistics call gets a JSON object holding only the userid key; a JSON failure
			// is only logged and the login continues.
			try {
				JSONObject data = new JSONObject();
				data.put("userid", SdkUserInfo.getUserId());
				StatisticsFacade.INSTANCE.login(data.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			LoginInfoStore.saveLoginInfo(dialog.activity, false);
			// The user name field holds the user name from the login reply, so this saves the
			// account name.
			AccountHistory.saveAccount(dialog.activity, SdkUserInfo.getUserName());
			// After this, BindClickListener sends bind requests in mode 2.
			SdkHelper.setReady(true);
			
			YJUserInfo yjUserInfo = new YJUserInfo(SdkUserInfo.getUserId(),
					SdkUserInfo.getUserName(), SdkUserInfo.getToken(),
					SdkUserInfo.getExtend());
			
			// The login listener is notified last, after the session is saved and the SDK marked
			// ready.
			UserCenterManager.getInstance().getLoginListener().loginSuccess(yjUserInfo);
			break;
		
		case 2: {
			String message = (String) msg.obj;
			// Empty or null text falls back to a fixed failure message.
			if (message == null || message.isEmpty())
				message = "手机注册失败";
			Toast.makeText(dialog.activity, message, Toast.LENGTH_LONG).show();
			break;
		}
		
		case 3:
			Toast.makeText(dialog.activity,
					ResourceUtil.getString(dialog.activity, "sf_phone_error"),
					Toast.LENGTH_LONG).show();
			break;
		
		case 4:
			Toast.makeText(dialog.activity,
					ResourceUtil.getString(dialog.activity, "sf_passwd_error"),
					Toast.LENGTH_LONG).show();
			break;
		
		case 5:
			Toast.makeText(dialog.activity,
					ResourceUtil.getString(dialog.activity, "sf_verify_code_error"),
					Toast.LENGTH_LONG).show();
			break;
		
		case 6:
			Toast.makeText(dialog.activity,
					ResourceUtil.getString(dialog.activity, "sf_code_timeout"),
					Toast.LENGTH_LONG).show();
			break;
		
		case 7:
			Toast.makeText(dialog.activity,
					ResourceUtil.getString(dialog.activity, "sf_network_error"),
					Toast.LENGTH_LONG).show();
			break;
		
		case 8:
			// Uses the last countdownSeconds stored by RegisterGetCodeCallback; at 0 the timer
			// finishes at once and restores the button.
			dialog.countDownTimer = new RegisterCountDownTimer(dialog,
					dialog.countdownSeconds * 1000, 1000);
			dialog.countDownTimer.start();
			break;
		}
	}
}
