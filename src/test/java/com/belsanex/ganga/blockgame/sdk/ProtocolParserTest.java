/*
 * Checks the byte-level helpers of the SDK's protocol. ProtocolParser decodes a reply frame of
 * magic, item count, declared plain length and encoded items into a DecodedBundle through the
 * decoder registered for each item type. PacketBuilder writes the request header and items, and
 * ByteStream and ByteReader are tested on writes, overwrites and reads past the end. Base64Codec's
 * round trip is checked too. frame and resultItem let a test make the declared lengths disagree
 * with the real ones, to test each refusal code.
 */
package com.belsanex.ganga.blockgame.sdk;

import com.belsanex.cn.ganga.code.YJSDK;

import org.apache.http.ProtocolException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProtocolParserTest {

    /** A reply frame: magic, item count, declared plain length, then the encoded items. */
    private static byte[] frame(int magic, int count, int declaredExtra, byte[] items) {
        ByteStream out = new ByteStream();
        out.writeInt(magic);
        out.writeShort(count);
        // The declared length is the real plain length plus declaredExtra, so a nonzero extra
        // makes the header disagree with the items.
        out.writeInt(items.length + declaredExtra);
        out.write(YJSDK.YJEncode(items));
        return out.toByteArray();
    }

    /**
     * An item is its type, its body length plus declaredExtra, and the body: a result byte and a
     * string.
     */
    private static byte[] resultItem(int type, int result, String msg, int declaredExtra) {
        ByteStream body = new ByteStream();
        body.writeByte(result);
        body.writeString(msg);
        ByteStream item = new ByteStream();
        item.writeShort(type);
        item.writeInt(body.size() + declaredExtra);
        item.write(body.toByteArray());
        return item.toByteArray();
    }

    /**
     * Registers the decoder for type 17 only; returns null when parsing succeeds, else the
     * exception's message code.
     */
    private static String parseError(byte[] reply, ItemDecoder decoder) {
        ProtocolParser parser = new ProtocolParser();
        parser.register(17, decoder);
        try {
            parser.parse(reply);
            return null;
        } catch (ProtocolException e) {
            return e.getMessage();
        }
    }

    @Test
    public void requestFrameIsReadBackItemByItem() throws Exception {
        ByteStream items = new ByteStream();
        // Type 99 has no decoder, so it is skipped and missing from the bundle.
        items.write(resultItem(99, 1, "skipped", 0));
        items.write(resultItem(17, 3, "密码错误", 0));
        ProtocolParser parser = new ProtocolParser();
        parser.register(17, new ResultMsgChunkParser());
        // 35093 is the magic these tests use for a good frame; 35094 is refused below.
        DecodedBundle bundle = parser.parse(frame(35093, 2, 0, items.toByteArray()));
        ResultMsgChunk chunk = (ResultMsgChunk) bundle.get(17);
        assertEquals(3, chunk.result);
        assertEquals("密码错误", chunk.msg);
        assertNull(bundle.get(99));

        // The request side: header, the message count as two bytes, the plain length.
        PacketBuilder builder = new PacketBuilder();
        Request data = new Request(TypeCodes.TYPE_18);
        data.getWriter().writeString("token");
        builder.addPacket(data);
        byte[] body = builder.encodePackets();
        ByteReader header = new ByteReader(builder.encodeHeader(body.length));
        assertEquals(0x8EEF9FE1, header.readInt());
        assertEquals(3, header.readUnsignedShort());
        assertEquals(1, header.readUnsignedShort());
        assertEquals(body.length, header.readInt());
        ByteReader item = new ByteReader(body);
        assertEquals(18, item.readShort());
        // 7 is the body length for the five-byte "token", so writeString adds two bytes before the
        // text.
        assertEquals(7, item.readInt());
        assertEquals("token", item.readString());
    }

    @Test
    public void badFramesAreRefusedWithTheirCodes() {
        byte[] good = resultItem(17, 0, "ok", 0);
        // BM for a wrong magic. BP for a frame length declared five too long, an item length nine
        // too long, or fifty items declared where one exists. BC when the item's decoder throws.
        assertEquals("BM", parseError(frame(35094, 1, 0, good), new ResultMsgChunkParser()));
        assertEquals("BP", parseError(frame(35093, 1, 5, good), new ResultMsgChunkParser()));
        assertEquals("BP", parseError(frame(35093, 1, 0, resultItem(17, 0, "ok", 9)), new ResultMsgChunkParser()));
        assertEquals("BP", parseError(frame(35093, 50, 0, good), new ResultMsgChunkParser()));
        assertEquals("BC", parseError(frame(35093, 1, 0, good), new ItemDecoder() {
            @Override
            public DecodedItem decode(byte[] data, int begin, int len) throws SdkException {
                throw new SdkException();
            }
        }));
    }

    @Test
    public void readsPastTheEndOverflowInsteadOfThrowing() {
        ByteStream out = new ByteStream();
        out.writeInt(0);
        out.writeVarInt(7);
        // Writing at offset 0 overwrites the first int without growing the stream: 4 bytes plus 2
        // for the varint 7 gives 6.
        out.writeIntAt(42, 0);
        assertEquals(6, out.size());
        ByteReader reader = new ByteReader(out.toByteArray());
        assertEquals(42, reader.readInt());
        assertEquals(7, reader.readShort());
        // With no bytes left, readLong gives 0 and readString gives "" and the reader sets
        // overflowed instead of throwing.
        assertEquals(0L, reader.readLong());
        assertEquals("", reader.readString());
        assertTrue(reader.overflowed);
        // A reader over two bytes given 3 as its second argument is overflowed from the start.
        assertTrue(new ByteReader(new byte[2], 3).overflowed);
    }

    @Test
    public void base64KeepsBytesAndUrlSafeText() {
        // 0xfb and 0xff give the sextet values standard Base64 writes as + and /, so the check
        // below shows the other alphabet is used.
        byte[] bytes = {(byte) 0xfb, (byte) 0xff, 0x00, 0x3e, 0x7f};
        String text = Base64Codec.encode(bytes);
        assertTrue(text.indexOf('/') < 0 && text.indexOf('+') < 0);
        byte[] back = Base64Codec.decode(text);
        // Five bytes is not a multiple of three, so the round trip also covers the short final
        // group.
        assertEquals(bytes.length, back.length);
        for (int i = 0; i < bytes.length; i++) {
            assertEquals(bytes[i], back[i]);
        }
    }
}
