/*
 * Decodes a ThirdLoginChunk from len bytes at byteStart: result byte, message, little-endian
 * unsigned long user id, token, then one more prefixed string that is read and dropped; it then
 * logs the result and message.
 */
package com.belsanex.ganga.blockgame.sdk;

public final class ThirdLoginChunkParser implements ItemDecoder {

    @Override
    public DecodedItem decode(byte[] input, int byteStart, int len) {
        ThirdLoginChunk item = new ThirdLoginChunk(TypeCodes.TYPE_25);
        ByteReader reader = new ByteReader(input, byteStart, len);
        item.result = reader.readUnsignedByte();
        item.msg = reader.readPrefixedString();
        item.thirdUserId = reader.readUnsignedLongLE();
        item.token = reader.readPrefixedString();
        reader.readPrefixedString();
        Logger.debug("ThirdLoginChunkParser: #result=" + item.result + " #msg=" + item.msg);
        return item;
    }

}
