package com.belsanex.ganga.blockgame.sdk;

/**
 * An item of a reply kept as its raw body.
 */
public final class DataPacket extends DecodedItem {
    public ResponseData payload;

    public DataPacket(int key) {
        super(key);
    }
}
