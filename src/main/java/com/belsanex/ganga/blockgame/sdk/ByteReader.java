/*
 * Reads reply fields in sequence, and each read moves position forward. Once a read runs past the
 * limit, position jumps to the limit, so every later read also fails and gives its empty value.
 */
package com.belsanex.ganga.blockgame.sdk;

import java.nio.charset.StandardCharsets;

/**
 * Big-endian reader over part of an array. A read past the limit sets overflowed and gives 0, ""
 * or an empty array instead of throwing. The get* names read the next field, as the replies are
 * read in order.
 */
public class ByteReader {

    private final byte[] data;
    private final int limit;
    /** Absolute index of the next byte in the array. */
    public int position;
    public boolean overflowed;

    public ByteReader(byte[] data) {
        this(data, 0, data.length);
    }

    public ByteReader(byte[] data, int limit) {
        this(data, 0, limit);
    }

    /**
     * The limit is clamped to the array; a 10-byte array with start 4 and len 8 gives limit 10 and
     * starts overflowed, with 6 bytes readable.
     */
    public ByteReader(byte[] data, int start, int len) {
        this.data = data;
        this.position = start;
        this.limit = Math.min(start + len, data.length);
        this.overflowed = len < 0 || start + len > data.length;
    }

    public int remaining() {
        return limit - position;
    }

    /**
     * Builds the value one byte at a time from the high end, and little-endian reads take the
     * bytes back to front. For example, bytes FF FE read as 0xFFFE, which readShort narrows to -2
     * and readUnsignedShort keeps as 65534.
     */
    private long read(int bytes, boolean littleEndian) {
        if (bytes > remaining()) {
            overflowed = true;
            position = limit;
            return 0;
        }
        long value = 0;
        for (int i = 0; i < bytes; i++) {
            int b = data[position + (littleEndian ? bytes - 1 - i : i)] & 0xff;
            value = (value << 8) | b;
        }
        position += bytes;
        return value;
    }

    public int readUnsignedByte() {
        return (int) read(1, false);
    }

    public int readShort() {
        return (short) read(2, false);
    }

    public int readUnsignedShort() {
        return (int) read(2, false);
    }

    /**
     * readInt and readUnsignedInt read the same four bytes; FF FF FF FF gives -1 here and
     * 4294967295 from readUnsignedInt.
     */
    public int readInt() {
        return (int) read(4, false);
    }

    public long readUnsignedInt() {
        return read(4, false);
    }

    public long readLong() {
        return read(8, false);
    }

    public long readLongLE() {
        return read(8, true);
    }

    public long readUnsignedLongLE() {
        return read(8, true);
    }

    /**
     * A two-byte unsigned length, then that many UTF-8 bytes.
     */
    public String readString() {
        return new String(readBytes(readUnsignedShort()), StandardCharsets.UTF_8);
    }

    public String readPrefixedString() {
        return readString();
    }

    public byte[] readBytes(int count) {
        // Sizing by what remains keeps a corrupt length from allocating more than the data holds;
        // a length of 65535 with 10 bytes left allocates 10.
        byte[] out = new byte[Math.max(0, Math.min(count, remaining()))];
        readBytesInto(out, count);
        return out;
    }

    public void readBytesInto(byte[] out, int count) {
        if (count > remaining() || count > out.length) {
            overflowed = true;
            position = limit;
            return;
        }
        System.arraycopy(data, position, out, 0, count);
        position += count;
    }

    public void skip(int count) {
        if (count > remaining()) {
            overflowed = true;
            position = limit;
        } else {
            position += count;
        }
    }

    /**
     * Each get* consumes the next field, so the order of the calls must match the reply's layout.
     */
    public int getResultCode() {
        return readInt();
    }

    public int getIntData() {
        return readInt();
    }

    public int getState() {
        return readInt();
    }

    public int getPayRate() {
        return readInt();
    }

    public String getErrorMessage() {
        return readString();
    }

    public String getStringData() {
        return readString();
    }

    public String getMsg() {
        return readString();
    }

    public long getTotal() {
        return readLong();
    }

    public long getBalance() {
        return readLong();
    }
}
