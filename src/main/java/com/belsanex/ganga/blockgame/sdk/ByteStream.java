/*
 * Appends primitives at offset plus position and grows the array when a write would pass its end.
 * toByteArray copies out exactly the bytes written from offset. writeIntAt goes back to fill an
 * int slot that was reserved earlier.
 */
package com.belsanex.ganga.blockgame.sdk;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Growable byte buffer: the writer of request bodies and the holder of a reply.
 */
public final class ByteStream implements ByteWriter {

    public byte[] buffer = new byte[64];
    public int offset = 0;
    public boolean bigEndian = true;
    /** Bytes written so far; position and lengthPos are the same offset under two names. */
    public int position = 0;
    public int lengthPos = 0;

    /**
     * Big-endian by default: writeShort(0x1234) puts 0x12 then 0x34, and with bigEndian false the
     * order flips.
     */
    private void put(long value, int bytes) {
        ensure(bytes);
        for (int i = 0; i < bytes; i++) {
            int shift = bigEndian ? (bytes - 1 - i) * 8 : i * 8;
            buffer[offset + position + i] = (byte) (value >> shift);
        }
        moved(bytes);
    }

    private void ensure(int more) {
        if (offset + position + more > buffer.length) {
            // Grows to twice the size or to what is needed, whichever is larger; 64 bytes with 62
            // used and an int to write become 128.
            buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, offset + position + more));
        }
    }

    private void moved(int bytes) {
        position += bytes;
        lengthPos = position;
    }

    public void writeByte(int value) {
        put(value, 1);
    }

    @Override
    public void writeShort(int value) {
        put(value, 2);
    }

    @Override
    public void writeInt(int value) {
        put(value, 4);
    }

    @Override
    public void writeLong(long value) {
        put(value, 8);
    }

    /** Two bytes, as the lengths declared beside it count it. */
    public void writeVarInt(int value) {
        writeShort(value);
    }

    public void writeTag(int tag) {
        writeShort(tag);
    }

    @Override
    public void writeString(String value) {
        // The prefix counts UTF-8 bytes, not characters, so "é" writes length 2.
        byte[] bytes = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
        writeShort(bytes.length);
        write(bytes);
    }

    /**
     * pos plus 4 must lie within what was written, since position returns to the old end
     * afterwards; lengthPos is reset because the inner write moved it.
     */
    public void writeIntAt(int value, int pos) {
        int end = position;
        position = pos;
        writeInt(value);
        position = end;
        lengthPos = end;
    }

    @Override
    public void writeHeader(int value, int pos) {
        writeIntAt(value, pos);
    }

    public void write(byte[] bytes) {
        ensure(bytes.length);
        System.arraycopy(bytes, 0, buffer, offset + position, bytes.length);
        moved(bytes.length);
    }

    public void writeBytes(byte[] bytes) {
        write(bytes);
    }

    public int size() {
        return position;
    }

    public byte[] toByteArray() {
        return Arrays.copyOfRange(buffer, offset, offset + position);
    }
}
