/*
 * Decodes a UserInfoChunk from len bytes at byteStart: result byte and message, then a prefixed
 * string that is skipped, then the user info string.
 */
package com.belsanex.ganga.blockgame.sdk;

public final class UserInfoChunkParser implements ItemDecoder {

    @Override
    public DecodedItem decode(byte[] input, int byteStart, int len) {
        UserInfoChunk item = new UserInfoChunk(TypeCodes.USER_INFO_RESP);
        ByteReader reader = new ByteReader(input, byteStart, len);

        item.result = reader.readUnsignedByte();
        item.msg = reader.readPrefixedString();
        reader.readPrefixedString();
        item.userInfo = reader.readPrefixedString();
        return item;
    }

}
