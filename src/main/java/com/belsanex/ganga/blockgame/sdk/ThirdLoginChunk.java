/*
 * Decoded third-party login reply: result code, message, numeric third-party user id and a token.
 */
package com.belsanex.ganga.blockgame.sdk;

public final class ThirdLoginChunk extends DecodedItem {
    public int result;
    public String msg;
    public long thirdUserId;
    public String token;

    public ThirdLoginChunk(int type) {
        super(type);
    }
}
