/*
 * Decodes the server reply to a phone registration. When both the result chunk and the login chunk
 * report 0, it stores the new session in SdkUserInfo, closes the dialog and posts message 1 so the
 * handler finishes the login. Every other path ends in one error message: 7 when the error text is
 * "networkerror", otherwise 2 carrying the best message found.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Message;

import org.apache.http.ProtocolException;

final class PhoneRegisterCallback implements ResponseCallback {
	private PhoneRegisterDialog dialog;
	
	PhoneRegisterCallback(PhoneRegisterDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void response(boolean containsData, ResponseData data,
			String error) {
		Logger.debug("checkVerifyCode: #response=" + containsData);
		// Fallback text, replaced by the server's message whenever a result chunk is present.
		String errMsg = "手机注册失败";
		if (containsData) {
			// The parser is given a handler for TYPE_17, the result message, and for TYPE_5, the
			// login reply.
			ProtocolParser parser = new ProtocolParser();
			
			ResultMsgChunkParser resultChunkParser = new ResultMsgChunkParser();
			parser.register(TypeCodes.TYPE_17, resultChunkParser);
			
			LoginRespChunkParser chunkParser = new LoginRespChunkParser();
			parser.register(TypeCodes.TYPE_5, chunkParser);
			
			try {
				DecodedBundle bundle = parser.parse(data.getBytes());
				
				ResultMsgChunk resultChunk = (ResultMsgChunk)bundle.get(TypeCodes.TYPE_17);
				if (resultChunk != null) {
					errMsg = resultChunk.msg;
					Logger.debug("checkVerifyCode: #result=" + resultChunk.result +
							" #msg=" + resultChunk.msg);
					if (resultChunk.result == 0) {
						LoginRespChunk loginChunk = (LoginRespChunk)bundle.get(TypeCodes.TYPE_5);
						// A result of 0 without a usable login chunk still counts as a failure and
						// falls through to the error reporting below.
						if (loginChunk != null && loginChunk.result == 0) {
							// succeeded, store returned data
							SdkUserInfo.setStatus(0);
							SdkUserInfo.setToken(loginChunk.sessionId);
							SdkUserInfo.setUserId(loginChunk.userId);
							SdkUserInfo.setUserName(loginChunk.userName);
							// The password is taken from the dialog's input field.
							SdkUserInfo.setPassword(dialog.passwordInput.getText().toString());
							SdkUserInfo.setExtend("");
							
							// complete login
							dialog.dismiss();
							
							Message msg = new Message();
							msg.what = 1;
							msg.obj = "";
							dialog.handler.sendMessage(msg);
							// Returning here skips the error reporting below.
							return;
						}
					}
				}
			} catch (ProtocolException e) {
				// A malformed reply is only logged and then reported like any other failure.
				e.printStackTrace();
			}
		}

		// A null error also takes the general failure branch with errMsg.
		if (error != null && error.equals("networkerror")) {
			Message msg = new Message();
			msg.what = 7;
			// The handler's case 7 ignores this text and shows its own network resource string.
			msg.obj = "网络错误";
			dialog.handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = errMsg;
			dialog.handler.sendMessage(msg);
		}
	}
}
