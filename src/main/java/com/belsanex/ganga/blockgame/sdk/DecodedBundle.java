/*
 * Holds decoded items twice: in arrival order in the list, and in the sparse array by item key,
 * where get returns the last item stored under that key.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.util.SparseArray;

import java.util.LinkedList;
import java.util.List;

public final class DecodedBundle {

    List items = new LinkedList();
    SparseArray itemsByKey = new SparseArray();

    public final DecodedItem get(int key) {
        return (DecodedItem)itemsByKey.get(key);
    }
}
