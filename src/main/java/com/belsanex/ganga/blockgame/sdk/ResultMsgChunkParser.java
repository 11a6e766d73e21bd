/*
 * Decodes a ResultMsgChunk from len bytes at byteStart: an unsigned-byte result, then a prefixed
 * message string; any further bytes are not read.
 */
package com.belsanex.ganga.blockgame.sdk;

public final class ResultMsgChunkParser implements ItemDecoder {

    @Override
    public DecodedItem decode(byte[] input, int byteStart, int len) {
        ResultMsgChunk item = new ResultMsgChunk(TypeCodes.TYPE_17);
        ByteReader reader = new ByteReader(input, byteStart, len);
        item.result = reader.readUnsignedByte();
        item.msg = reader.readPrefixedString();
        return item;
    }

}
