/*
 * Decoded reply holding a result code, a message and a user info string.
 */
package com.belsanex.ganga.blockgame.sdk;

public final class UserInfoChunk extends DecodedItem {

    public int result;
    public String msg;
    public String userInfo;

    public UserInfoChunk(int type) {
        super(type);
    }
}
