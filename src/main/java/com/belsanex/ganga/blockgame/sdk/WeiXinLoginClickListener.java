package com.belsanex.ganga.blockgame.sdk;

import android.view.View;

import com.belsanex.ganga.usercenter.thirdlogin.WeiXinLogin;

/**
 * The WeChat icon: leaves the login dialog for the WeChat login.
 */
final class WeiXinLoginClickListener extends DebouncedClickListener {
	private LoginDialog dialog;

	WeiXinLoginClickListener(LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onNoDoubleClick(View v) {
		dialog.dismiss();
		new WeiXinLogin(dialog.activity).login();
	}
}
