package com.belsanex.ganga.blockgame.sdk;

/**
 * Mutable pair of a count and a long running total, both starting at zero.
 */
public final class CountedValue {
    public int count = 0;
    public long total = 0L;
}
