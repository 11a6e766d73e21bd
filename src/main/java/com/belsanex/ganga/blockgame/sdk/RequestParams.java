package com.belsanex.ganga.blockgame.sdk;

/**
 * Body of the currency requests: the amount, or the extra text.
 */
public final class RequestParams extends RequestParams2 {
    public void setAmount(int amount) {
        writeInt(amount);
    }

    public void setExtra(String extra) {
        writeString(extra);
    }
}
