package com.belsanex.ganga.blockgame.sdk;

import org.apache.http.ProtocolException;

/**
 * Parses the login reply like the registration reply: TYPE_17 carries the result and message,
 * TYPE_5 the login data. A login chunk that carries a password is an account the server has just
 * made (quick registration): that password is stored and code 4 opens QuickRegDialog.
 */
final class LoginResponseCallback implements ResponseCallback {
	private LoginDialog dialog;
	private String password;

	LoginResponseCallback(LoginDialog dialog, String password) {
		this.dialog = dialog;
		this.password = password;
	}

	@Override
	public final void response(boolean containsData, ResponseData data, String error) {
		Logger.debug("login: #response=" + containsData);
		if (containsData) {
			ProtocolParser parser = new ProtocolParser();
			parser.register(TypeCodes.TYPE_17, new ResultMsgChunkParser());
			parser.register(TypeCodes.TYPE_5, new LoginRespChunkParser());
			try {
				DecodedBundle bundle = parser.parse(data.getBytes());
				ResultMsgChunk resultChunk = (ResultMsgChunk) bundle.get(TypeCodes.TYPE_17);
				LoginRespChunk loginChunk = (LoginRespChunk) bundle.get(TypeCodes.TYPE_5);
				if (resultChunk == null || resultChunk.result != 0) {
					dialog.sendMessage(2, resultChunk == null ? "" : resultChunk.msg);
					return;
				}
				if (loginChunk == null || loginChunk.result != 0) {
					dialog.sendMessage(5, loginChunk == null ? "" : loginChunk.msg);
					return;
				}
				boolean madeByServer = !loginChunk.thirdUserName.isEmpty();
				SdkUserInfo.setStatus(0);
				SdkUserInfo.setToken(loginChunk.sessionId);
				SdkUserInfo.setUserId(loginChunk.userId);
				SdkUserInfo.setUserName(loginChunk.userName);
				SdkUserInfo.setPassword(madeByServer ? loginChunk.thirdUserName : password);
				SdkUserInfo.setExtend("");
				dialog.dismiss();
				dialog.sendMessage(madeByServer ? 4 : 1, "");
				return;
			} catch (ProtocolException e) {
				e.printStackTrace();
			}
		}
		if (error != null && error.equals("networkerror")) {
			dialog.sendMessage(3, "");
		} else {
			dialog.sendMessage(2, "");
		}
	}
}
