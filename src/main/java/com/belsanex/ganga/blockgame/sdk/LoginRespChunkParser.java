/*
 * Decodes a LoginRespChunk from len bytes at byteStart in fixed order: unsigned-byte result,
 * message, user name, little-endian unsigned long user id, session id, third-party name.
 * Reordering these reads would misparse every later field.
 */
package com.belsanex.ganga.blockgame.sdk;

public final class LoginRespChunkParser implements ItemDecoder {

    @Override
    public DecodedItem decode(byte[] input, int byteStart, int len) {
        LoginRespChunk item = new LoginRespChunk(TypeCodes.TYPE_5);
        ByteReader reader = new ByteReader(input, byteStart, len);
        item.result = reader.readUnsignedByte();
        item.msg = reader.readPrefixedString();
        item.userName = reader.readPrefixedString();
        item.userId = reader.readUnsignedLongLE();
        item.sessionId = reader.readPrefixedString();
        item.thirdUserName = reader.readPrefixedString();
        return item;
    }

}
