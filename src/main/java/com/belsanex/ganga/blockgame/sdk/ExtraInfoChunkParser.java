/*
 * Decodes an ExtraInfoChunk from len bytes at byteStart: an unsigned-byte result, then two
 * prefixed strings, message then info, read in that order.
 */
package com.belsanex.ganga.blockgame.sdk;

public final class ExtraInfoChunkParser implements ItemDecoder {

    @Override
    public DecodedItem decode(byte[] input, int byteStart, int len) {
        ExtraInfoChunk item = new ExtraInfoChunk(TypeCodes.TYPE_64);
        ByteReader reader = new ByteReader(input, byteStart, len);

        item.result = reader.readUnsignedByte();
        item.msg = reader.readPrefixedString();
        item.info = reader.readPrefixedString();
        return item;
    }

}
