package com.belsanex.ganga.blockgame.sdk;

public final class UserIdentity {
    public long     userId;
    public String   userRoleId;
    public String   userLevel;

    /**
     * The defaults are the literal strings "NULL" and "0", not null references.
     */
    public UserIdentity() {
        userId = 0;
        userRoleId = "NULL";
        userLevel = "0";
    }
}
