/*
 * Decodes a framed reply. It reads the marker, item count and payload length from the raw bytes,
 * then decodes everything after the header with YJSDK.YJDecode. It walks the payload as items of a
 * short type, an int length and that many bytes. Each item goes to the decoder registered for its
 * type, and the decoded results are collected in a DecodedBundle. Failures throw ProtocolException
 * with code BM for a wrong marker, BP for counts or lengths beyond the data, and BC when a decoder
 * fails.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.util.SparseArray;

import com.belsanex.cn.ganga.code.YJSDK;

import org.apache.http.ProtocolException;

public final class ProtocolParser {

    /**
     * Decoders keyed by item type; registering the same type again replaces the earlier decoder.
     */
    private SparseArray decoders = new SparseArray();

    public final void register(int itemType, ItemDecoder decoder) {
        decoders.put(itemType, decoder);
    }

    public final DecodedBundle parse(byte[] rawData) throws ProtocolException {
        final ByteReader peeker = new ByteReader(rawData);

        //校验报文头标识
        int type = (int) peeker.readUnsignedInt();
        // Any other marker is rejected before the payload is decoded.
        if (type != 35093) {
            throw new ProtocolException("BM");
        }

        //包数量
        int packetCount = peeker.readUnsignedShort();

        //内部数据长度
        int payloadLen = peeker.readInt();

        // Every byte left after the header is treated as the encoded payload.
        byte[] payload = YJSDK.YJDecode(peeker.readBytes(peeker.remaining()));

        final DecodedBundle bundle = new DecodedBundle();
        ByteReader reader = new ByteReader(payload, payloadLen);

        if (reader.overflowed) {
            throw new ProtocolException("BP");
        }

        // Rejects a count larger than the bytes left before walking the items.
        if (packetCount > reader.remaining()) {
            throw new ProtocolException("BP");
        }

        for (int i = 0; i < packetCount; ++i) {
            final int itemType = reader.readShort(); // 类型
            final int itemLen = reader.readInt(); // 长度

            if (reader.overflowed) {
                throw new ProtocolException("BP");
            }

            if (itemLen > reader.remaining()) {
                throw new ProtocolException("BP");
            }

            final ItemDecoder decoder = (ItemDecoder) decoders.get(itemType);
            if (null != decoder) {
                try {
                    // The decoder gets the whole payload and the current position; the reader
                    // moves past the item afterwards, whatever the decoder read.
                    final DecodedItem item = decoder.decode(payload, reader.position, itemLen);
                    bundle.items.add(item);
                    // An item whose key repeats replaces the earlier one in the map, while both
                    // stay in the list.
                    bundle.itemsByKey.put(item.key, item);
                } catch (SdkException e) {
                    throw new ProtocolException("BC", e);
                }
            }

            // 无论是否有对应的解码器，都跳过当前包
            reader.skip(itemLen);
        }

        // A count of 0 yields an empty bundle.
        return bundle;
    }
}
