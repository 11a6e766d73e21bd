package com.belsanex.ganga.blockgame.sdk;

/**
 * Receives the requests that RequestScheduler runs once their delay has passed.
 */
public interface MessageReceiver {

    void handleRequest(int type, Object data);
}
