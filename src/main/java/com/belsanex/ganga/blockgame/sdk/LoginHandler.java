/*
 * Turns LoginDialog messages into login outcomes and first closes the loading dialog for every
 * message. Code 1 reports the user id to statistics, stores login info and the user name in the
 * account history and marks the SDK ready. It then passes a YJUserInfo built from SdkUserInfo to
 * loginSuccess. Codes 2 and 5 report failure, and 3 shows a network toast and opens a fresh login
 * dialog with empty fields if this one is no longer showing. Code 4 opens quick registration.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belsanex.ganga.usercenter.YJUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginHandler extends Handler {
	private LoginDialog dialog;

	LoginHandler(LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message message) {
		SdkHelper.dismissLoadingDialog();
		switch (message.what) {
		case 1:
			try {
				JSONObject loginInfo = new JSONObject();
				loginInfo.put("userid", SdkUserInfo.getUserId());
				StatisticsFacade.login(loginInfo.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			LoginInfoStore.saveLoginInfo(this.dialog.activity, false);
			AccountHistory.saveAccount(this.dialog.activity,
					SdkUserInfo.getUserName());
			SdkHelper.setReady(true);
			YJUserInfo userInfo = new YJUserInfo(
					SdkUserInfo.getUserId(), SdkUserInfo.getUserName(),
					SdkUserInfo.getToken(), SdkUserInfo.getExtend());
			UserCenterManager.getInstance().getLoginListener()
					.loginSuccess(userInfo);
			break;
		case 2:
		case 5:
			String msg = (String) message.obj;
			// A null or empty message falls back to the built-in failure text.
			if ((msg == null) || (msg.isEmpty())) {
				msg = "登陆失败";
			}
			UserCenterManager.getInstance().getLoginListener()
					.loginFail(msg);
			break;
		case 3:
			Toast.makeText(this.dialog.activity, ResourceUtil.getString(dialog.activity, "sf_network_error"), Toast.LENGTH_LONG).show();
			if (!this.dialog.isShowing())
				new LoginDialog(this.dialog.activity, "").show();
			break;
		case 4:
			new QuickRegDialog(this.dialog.activity).show();
		}
	}
}
