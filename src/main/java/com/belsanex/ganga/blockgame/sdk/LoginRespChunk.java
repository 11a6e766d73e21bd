/*
 * Decoded login reply: result code, message, user name, numeric user id, session id and a
 * third-party user name; toString prints every field, session id included.
 */
package com.belsanex.ganga.blockgame.sdk;

public final class LoginRespChunk extends DecodedItem {
    public int result;
    public String msg;
    public String userName;
    public long userId;
    public String sessionId;
    public String thirdUserName;

    public LoginRespChunk(int type) {
        super(type);
    }

    @Override
    public String toString() {
        return "LoginRespChunk [result=" + result + ", msg=" + msg + ", userName=" + userName + ", userId="
                + userId + ", sessionId=" + sessionId + ", thirdUserName=" + thirdUserName + "]";
    }

}
