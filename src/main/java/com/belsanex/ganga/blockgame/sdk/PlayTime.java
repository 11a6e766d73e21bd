package com.belsanex.ganga.blockgame.sdk;

/**
 * The seconds played and the time they were last counted at, both starting at zero.
 */
public final class PlayTime {
    public int played = 0;
    public long playedAt = 0L;
}
