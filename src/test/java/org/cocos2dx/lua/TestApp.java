package org.cocos2dx.lua;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as Android does, with the stub server up, and lets it work. */
public final class TestApp {

    public static AppActivity start() {
        StubServer.ensureStarted();
        // The player has allowed the game to draw over other apps (a device setting).
        ShadowSettings.setCanDrawOverlays(true);
        // A new process has no floating icon yet (the window of an earlier test is gone).
        com.belsanex.ganga.blockgame.sdk.BuoyManager.floatingView = null;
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
