package com.belsanex.ganga.blockgame.sdk;

/**
 * toString returns only the private message field, which starts as an empty string.
 */
public final class SdkException extends Exception {
    private String message = "";

    @Override
    public final String toString() {
        return message;
    }
}
