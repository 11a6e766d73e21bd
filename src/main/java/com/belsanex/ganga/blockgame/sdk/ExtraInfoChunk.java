/*
 * Decoded reply holding a result code, a message and an info string.
 */
package com.belsanex.ganga.blockgame.sdk;

public final class ExtraInfoChunk extends DecodedItem {
    public int result;
    public String msg;
    public String info;

    public ExtraInfoChunk(int type) {
        super(type);
    }
}
