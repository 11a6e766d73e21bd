package com.belsanex.ganga.blockgame.sdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Runs delayed requests for a MessageReceiver, one at a time, on a thread of its own (or on the
 * looper given to start). cancel drops every request not yet run.
 */
public final class RequestScheduler {

    private static RequestScheduler instance;
    private Handler handler;

    public static synchronized RequestScheduler getInstance() {
        if (instance == null) {
            instance = new RequestScheduler();
        }
        return instance;
    }

    public synchronized boolean isRunning() {
        return handler != null && handler.getLooper().getThread().isAlive();
    }

    /** A null looper starts the scheduler's own thread. */
    public synchronized void start(Looper looper) {
        if (looper == null) {
            HandlerThread thread = new HandlerThread("RequestScheduler");
            thread.start();
            looper = thread.getLooper();
        }
        handler = new Handler(looper);
    }

    public synchronized void schedule(final MessageReceiver receiver, final int type, final Object data, long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                receiver.handleRequest(type, data);
            }
        }, delayMillis);
    }

    public synchronized void cancel() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
