package com.belsanex.ganga.blockgame.sdk;

/**
 * Game statistics range: first and last index and their times.
 */
public final class StatRecord {
    public int startIndex;
    public int endIndex;
    public long startTime;
    public long endTime;
}
