package com.belsanex.ganga.blockgame.sdk;

/**
 * A reply body; data reads its fields in order.
 */
public final class ResponseData {
    private final byte[] bytes;
    public final ByteReader data;

    public ResponseData(byte[] bytes) {
        this.bytes = bytes;
        this.data = new ByteReader(bytes);
    }

    public byte[] getBytes() {
        return bytes;
    }
}
