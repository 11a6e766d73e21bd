/*
 * Builds a request body by appending fields to one ByteStream in the order of the calls. The many
 * named methods differ only in name, and each writes one string or one int. This means the
 * sequence of calls alone fixes the layout the receiver reads.
 */
package com.belsanex.ganga.blockgame.sdk;

/**
 * The body of a data request; every call appends one field.
 */
public class RequestBody {
    private final ByteStream body = new ByteStream();

    public void writeInt(int value) {
        body.writeInt(value);
    }

    public void writeString(String value) {
        body.writeString(value);
    }

    public void setData(String value) {
        writeString(value);
    }

    public void setData(int value) {
        writeInt(value);
    }

    public void addString(String value) {
        writeString(value);
    }

    public void add(String value) {
        writeString(value);
    }

    public void setParam(String value) {
        writeString(value);
    }

    public void setPhone(String value) {
        writeString(value);
    }

    public void addStringParam(String value) {
        writeString(value);
    }

    public void addIntParam(int value) {
        writeInt(value);
    }

    public void addFlagParam(int value) {
        writeInt(value);
    }

    /**
     * Returns only the fields appended so far.
     */
    public byte[] toByteArray() {
        return body.toByteArray();
    }
}
