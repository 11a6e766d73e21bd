package com.belsanex.ganga.blockgame.sdk;

public final class DeviceIdentity {
    public long     timestamp;
    public String   networkName;
    public String   sequenceValue;

    /**
     * The defaults are the literal strings "NULL" and "0", not null references.
     */
    public DeviceIdentity() {
        timestamp = 0;
        networkName = "NULL";
        sequenceValue = "0";
    }
}
