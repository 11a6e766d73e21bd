package com.belsanex.ganga.blockgame.sdk;

/**
 * Index 0 is always the empty string written here. Text is never deduplicated: each non-empty
 * string gets the next index, even a repeat.
 */
public final class StringTableChunkBuilder extends Request {
    private static final int chunkId = TypeCodes.TYPE_89;
    private int nextIndex;

    public StringTableChunkBuilder() {
        super(chunkId);
        ByteWriter writer = getWriter();
        writer.writeInt(1);
        writer.writeString("");
        nextIndex = 1;
    }

    public final int addString(String str) {
        int index = 0;
        // Null or empty input writes nothing and returns 0, the index of the empty entry.
        if ((null != str) && (str.length() > 0)) {
            ByteWriter writer = getWriter();
            writer.writeString(str);
            index = nextIndex;
            nextIndex = index + 1;
        }
        return index;
    }

    public final void endTable() {
        ByteWriter writer = getWriter();
        // nextIndex is the entry count, including the empty entry at index 0.
        writer.writeHeader(nextIndex, 0);
    }
}
