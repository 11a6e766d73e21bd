package com.belsanex.ganga.blockgame.sdk;

/**
 * Body of the account login: the account, then the password.
 */
public final class AccountLoginParams extends RequestBody {
    public AccountLoginParams(String account, String password) {
        writeString(account);
        writeString(password);
    }
}
