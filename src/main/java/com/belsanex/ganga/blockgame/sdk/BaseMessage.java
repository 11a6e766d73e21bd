package com.belsanex.ganga.blockgame.sdk;

/**
 * One message of a request frame.
 */
public abstract class BaseMessage {
    public abstract void writeBody(ByteStream out);
}
