/*
 * A mutable pair of a long stamp and an int tag, with public fields and no behaviour.
 */
package com.belsanex.ganga.blockgame.sdk;

public final class ValuePair {
    public long stamp;
    public int tag;
}
