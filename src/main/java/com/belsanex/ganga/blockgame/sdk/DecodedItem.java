/*
 * Base type for decoded items; ProtocolParser files each item in a DecodedBundle under this key.
 */
package com.belsanex.ganga.blockgame.sdk;

public class DecodedItem {

    int key;

    public DecodedItem(int key) {
        this.key = key;
    }

}
