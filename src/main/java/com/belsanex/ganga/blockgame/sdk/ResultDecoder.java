package com.belsanex.ganga.blockgame.sdk;

/**
 * Layout: one unsigned result byte, then a prefixed message string.
 */
public final class ResultDecoder implements ItemDecoder {

    @Override
    public DecodedItem decode(byte[] input, int byteStart, int len) {
        ResultItem item = new ResultItem(TypeCodes.TYPE_70);
        item.result = new ByteReader(input, byteStart, len).readUnsignedByte();
        return item;
    }
}
