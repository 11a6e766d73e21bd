package com.belsanex.ganga.blockgame.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs HTTP requests on background threads; add and submit are the same operation.
 */
public final class RequestQueue {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /** Returns null when the request could not be queued. */
    public Object add(HttpRequest request, boolean start) {
        try {
            return executor.submit(request);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public Object submit(HttpRequest request, boolean start) {
        return add(request, start);
    }
}
