/*
 * Writes tagged fields into a ByteStream. Each numeric writer emits the type as a varint, then a
 * declared width as a varint, then the value. The string writer emits the type and then the
 * string, with no width varint. The instance methods only forward to the static writers and keep
 * no state, so one FieldWriter can be shared.
 */
package com.belsanex.ganga.blockgame.sdk;

public final class FieldWriter {

    public FieldWriter() {
    }

    /**
     * 写入一个短整形值字段
     */
    public static void writeShortField(ByteStream writer, int type, int value) {
        // Example: writeShortField(w, 7, 300) writes varint 7, varint 2, then the short 300.
        writer.writeVarInt(type);
        writer.writeVarInt(2);
        writer.writeShort(value);
    }

    /**
     * 写入一个变长整数值字段
     */
    public static void writeVarIntField(ByteStream writer, int type, int value) {
        writer.writeVarInt(type);
        writer.writeVarInt(2);
        writer.writeVarInt(value);
    }

    /**
     * 写入一个整数值字段
     */
    public static void writeIntField(ByteStream writer, int type, int value) {
        writer.writeVarInt(type);
        writer.writeVarInt(4);
        writer.writeInt(value);
    }

    /**
     * 写入一个长整型值字段
     */
    public static void writeLongField(ByteStream writer, int type, long value) {
        writer.writeVarInt(type);
        writer.writeVarInt(8);
        writer.writeLong(value);
    }

    /**
     * 写入一个字符串字段
     */
    public static void writeStringField(ByteStream writer, int type, String value) {
        // No width varint is written for strings, and a null value goes out as the empty string,
        // so readers always find a string after the tag.
        writer.writeVarInt(type);
        if (value == null) {
            writer.writeString("");
        }
        else {
            writer.writeString(value);
        }
    }

    /*
     * The same writers called on an instance (WebPay); a number given to writeString goes out as
     * its decimal text.
     */
    public void writeString(ByteStream writer, int type, Object value) {
        // A null value stays null here and so reaches the wire as the empty string, not as the
        // text "null".
        writeStringField(writer, type, value == null ? null : String.valueOf(value));
    }

    /**
     * Same layout as writeLongField: type, width 8, then the long.
     */
    public void writeLong(ByteStream writer, int type, long value) {
        writeLongField(writer, type, value);
    }

    public void writeInt(ByteStream writer, int type, int value) {
        writeIntField(writer, type, value);
    }

    public void writeShort(ByteStream writer, int type, int value) {
        writeShortField(writer, type, value);
    }

}
