/*
 * Parses the server reply to a WeChat token exchange and drives WeiXinLogin to its result. A
 * successful reply is decoded into a user-info chunk and a third-login chunk. When both are
 * present with result 0, SdkUserInfo is filled and message 1 is sent. Otherwise message 3 is sent
 * for a network error, and message 2 carries the user-info text or an empty string in every other
 * case. WeiXinLoginHandler turns both into a failure.
 */
package com.belsanex.ganga.blockgame.sdk;

import com.belsanex.ganga.usercenter.thirdlogin.WeiXinLogin;

import org.apache.http.ProtocolException;

public final class WeiXinTokenCallback implements ResponseCallback {
    private WeiXinLogin login;

    public WeiXinTokenCallback(WeiXinLogin paramWeiXinLogin) {
        this.login = paramWeiXinLogin;
    }

    @Override
    public final void response(boolean paramBoolean, ResponseData paramResponseData, String paramString) {
        Logger.debug("getAccesssToken result = " + paramBoolean);
        String msg = "";
        ProtocolParser localProtocolParser;
        UserInfoChunkParser localUserInfoChunkParser;
        ThirdLoginChunkParser localThirdLoginChunkParser;
        ThirdLoginChunk localThirdLoginChunk;
        if (paramBoolean) {
            localProtocolParser = new ProtocolParser();
            localUserInfoChunkParser = new UserInfoChunkParser();
            // Both chunk parsers are registered before parse, and the decoded bundle is then read
            // back by the same constants.
            localProtocolParser.register(ProtocolConstants.USER_INFO_CHUNK, localUserInfoChunkParser);
            localThirdLoginChunkParser = new ThirdLoginChunkParser();
            localProtocolParser.register(ProtocolConstants.THIRD_LOGIN_CHUNK, localThirdLoginChunkParser);
            try {
                DecodedBundle localDecodedBundle = localProtocolParser.parse(paramResponseData.getBytes());
                UserInfoChunk localUserInfoChunk = (UserInfoChunk) localDecodedBundle.get(ProtocolConstants.USER_INFO_CHUNK);
                if ((localUserInfoChunk != null)) {

                    // msg is taken even when the user-info result is non-zero, so a failed reply
                    // passes the server's text on to message 2.
                    msg = localUserInfoChunk.msg;
                    Logger.debug("getAccesssToken registerChunk: #result="
                            + localUserInfoChunk.result + " #msg="
                            + localUserInfoChunk.msg);
                    if (localUserInfoChunk.result == 0) {
                        localThirdLoginChunk = (ThirdLoginChunk) localDecodedBundle
                                .get(ProtocolConstants.THIRD_LOGIN_CHUNK);
                        // A missing third-login chunk or a non-zero result falls through to the
                        // failure messages below, still carrying the user-info text.
                        if ((localThirdLoginChunk != null)) {

                            Logger.debug("getAccesssToken registerChunk: #result="
                                    + localThirdLoginChunk.result
                                    + " #msg="
                                    + localThirdLoginChunk.msg);
                            if (localThirdLoginChunk.result == 0) {
                                // Status 2 is set here. AutoLoginDialog shows getExtend for
                                // any status other than 0 or 3.
                                SdkUserInfo.setStatus(2);
                                SdkUserInfo.setToken(localThirdLoginChunk.token);
                                SdkUserInfo.setUserId(localThirdLoginChunk.thirdUserId);
                                SdkUserInfo.setUserName(localUserInfoChunk.userInfo);
                                SdkUserInfo.setExtend(localUserInfoChunk.userInfo);
                                login.sendMessage(1, "");
                                // Returning here skips the failure messages below.
                                return;
                            }
                        }
                    }
                }
            } catch (ProtocolException localProtocolException) {
                // A ProtocolException falls through to the failure messages with whatever msg held
                // before it was thrown.
                localProtocolException.printStackTrace();
            }
        }
        if ((paramString != null) && (paramString.equals("networkerror"))) {
            login.sendMessage(3, "");
        } else {
            login.sendMessage(2, msg);
        }
    }
}
