package org.cocos2dx.lua;

import android.os.Looper;

import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as Android does, with the stub server up, and lets it work. */
public final class TestApp {

    public static AppActivity start() {
        StubServer.ensureStarted();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        pump(300);
        return activity;
    }

    /** Runs the main looper for ms of real time, so threads and the server can answer. */
    public static void pump(long ms) {
        long end = System.nanoTime() + ms * 1000000L;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (System.nanoTime() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
