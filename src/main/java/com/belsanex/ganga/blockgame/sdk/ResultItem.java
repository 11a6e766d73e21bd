package com.belsanex.ganga.blockgame.sdk;

/**
 * Result of an upload, filled by ResultDecoder.
 */
public final class ResultItem extends DecodedItem {
    int result;

    public ResultItem(int key) {
        super(key);
    }

    public int getResult() {
        return result;
    }
}
