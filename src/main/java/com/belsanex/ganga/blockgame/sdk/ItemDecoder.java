/*
 * Turns len bytes of data, starting at index begin, into a DecodedItem; ProtocolParser picks the
 * decoder by item type and throws its own error on SdkException.
 */
package com.belsanex.ganga.blockgame.sdk;

public interface ItemDecoder {

    DecodedItem decode(byte[] data, int begin, int len) throws SdkException;

}
