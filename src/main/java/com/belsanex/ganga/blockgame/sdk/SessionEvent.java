package com.belsanex.ganga.blockgame.sdk;

/**
 * One statistics event: its time and type, the play time counted so far (total) and in this
 * session (delta), its text, the play time at the previous event (index) and the user.
 */
public final class SessionEvent {
    public long timestamp;
    public int type;
    public int total;
    public int delta;
    public String data;
    public int index;
    public UserIdentity identity;

    public SessionEvent(long timestamp, int type, int total, int delta, String data, int index, UserIdentity identity) {
        this.timestamp = timestamp;
        this.type = type;
        this.total = total;
        this.delta = delta;
        this.data = data;
        this.index = index;
        this.identity = identity;
    }
}
