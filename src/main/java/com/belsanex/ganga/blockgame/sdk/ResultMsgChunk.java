/*
 * Decoded reply carrying only a result code and a message.
 */
package com.belsanex.ganga.blockgame.sdk;

public final class ResultMsgChunk extends DecodedItem {
    public int result;
    public String msg;
    public ResultMsgChunk(int type) {
        super(type);
    }
}
