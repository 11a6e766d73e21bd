package com.belsanex.ganga.blockgame.sdk;

/**
 * Big-endian writer of the protocol's primitives.
 */
public interface ByteWriter {
    void writeInt(int value);

    void writeShort(int value);

    void writeLong(long value);

    /**
     * An unsigned 16-bit byte count, then the UTF-8 bytes. Null is written as an empty string.
     */
    void writeString(String value);

    /**
     * Overwrites the int at pos, such as a count reserved before the entries were written.
     */
    void writeHeader(int value, int pos);
}
