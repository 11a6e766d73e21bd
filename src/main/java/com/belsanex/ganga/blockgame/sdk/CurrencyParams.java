package com.belsanex.ganga.blockgame.sdk;

/**
 * Body of the currency requests: the amount, or the extra text.
 */
public final class CurrencyParams extends RequestBody {
    public void setAmount(int amount) {
        writeInt(amount);
    }

    public void setExtra(String extra) {
        writeString(extra);
    }
}
