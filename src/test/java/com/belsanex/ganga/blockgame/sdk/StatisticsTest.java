/*
 * Checks how the statistics of a play session are recorded and uploaded. Events are saved with
 * their user and time in ResourceUtil.fileStore until ReportSender uploads them to the stub
 * server's stats service. startApp clears the static session, store, upload flag and uploader
 * before TestApp.start, to start like a new process. advance moves Robolectric's clock so
 * scheduled uploads come due, then pumps. stored reads the store back as "type/user" strings, and
 * received reads what the server got for a user. Tests cover a session's events, a failed upload,
 * a refusing server and events saved during an upload.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;

import com.belsanex.ganga.helper.YJSDKHelper;

import org.cocos2dx.lua.TestApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import sdk.SDKManager;
import stubserver.StatsService;
import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Statistics: the session's events, kept until sent, and their upload to the SDK server. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /** The app as a new process starts it: no session, uploads allowed. */
    private static Activity startApp() {
        // PlaySession is a static singleton, so a session left by an earlier test is ended first.
        if (PlaySession.getInstance() != null) {
            PlaySession.endSession();
        }
        ResourceUtil.fileStore = null;
        ReportSender.uploadAllowed = true;
        UploaderHolder.instance = null;
        return TestApp.start();
    }

    /** Lets the scheduler's delays pass on Robolectric's clock, then the threads and server work. */
    private static void advance(long ms) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        TestApp.pump(400);
    }

    /** Lets the app, its threads and the server work until done holds (at most 5 s). */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            TestApp.pump(100);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void login(long userId) {
        // The user id reaches the statistics as JSON; the clock is moved so the login event is
        // recorded.
        StatisticsFacade.login("{\"userid\":" + userId + "}");
        advance(1100);
    }

    /** Each stored event as "type/user". */
    private static List<String> stored() {
        List<String> out = new ArrayList<String>();
        for (String line : ResourceUtil.fileStore.readLines()) {
            SessionEvent e = SessionStorage.fromLine(line);
            out.add(e.type + "/" + e.identity.userId);
        }
        return out;
    }

    private static List<String> received(long userId) {
        List<String> out = new ArrayList<String>();
        for (StatsService.Event e : StatsService.received.get(userId)) {
            out.add(e.type + "/" + e.userId);
        }
        return out;
    }

    @Test
    public void sessionEventsAreRecordedWithTheUserAndKeptUntilSent() {
        Activity activity = startApp();
        // The earliest time any stored event may carry.
        long started = System.currentTimeMillis();
        advance(1100);
        waitFor(() -> stored().isEmpty()); // the first upload took the start event

        login(50001);
        YJSDKHelper.onPause(activity); // what the game calls on its activity's pause
        advance(1100);
        assertEquals(4, SessionStorage.loadEvent(activity).type); // the pause waits for its resume
        TestApp.pump(1100);
        YJSDKHelper.onResume(activity);
        advance(1100);
        YJSDKHelper.logout(activity);
        advance(1100);
        // The four events recorded since login stay stored in order, each with user 50001, since
        // no upload has run since.
        assertEquals(List.of("2/50001", "4/50001", "5/50001", "3/50001"), stored());
        for (String line : ResourceUtil.fileStore.readLines()) {
            long time = SessionStorage.fromLine(line).timestamp;
            assertTrue(time >= started && time <= System.currentTimeMillis());
        }

        SDKManager.onDestroy();
        // onDestroy leaves one event pending apart from the store.
        assertEquals(6, PendingEventStore.loadPending(activity).type);
        startApp();
        assertNull(PendingEventStore.loadPending(activity));
        // The next start moves the pending event into the store and adds its own start event;
        // neither carries a user.
        assertEquals(List.of("2/50001", "4/50001", "5/50001", "3/50001", "6/0", "1/0"), stored());
    }

    @Test
    public void eventsOfAFailedUploadGoWithTheNextOneAndTheServerReadsTheFrame() throws Exception {
        StubServer.ensureStarted(); // sets the address PayServerConfig reads first
        String url = PayServerConfig.serviceUrl;
        // A port that was bound and released again has nothing listening, so every upload attempt
        // is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        PayServerConfig.serviceUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/payserver/fs/service";
        try {
            startApp();
            login(50002);
            advance(1100);
            waitFor(() -> !ReportSender.isUploadAllowed()); // the upload and its one retry failed
            // Both events stay stored after the failed upload.
            assertEquals(List.of("1/0", "2/50002"), stored());
            SDKManager.onDestroy();
        } finally {
            PayServerConfig.serviceUrl = url;
        }

        startApp();
        advance(1100);
        waitFor(() -> stored().isEmpty());
        assertTrue(ReportSender.isUploadAllowed());
        // The failed run's events and its pending event go with the next run's upload, all under
        // user 50002.
        assertEquals(List.of("2/50002", "6/50002", "1/50002"), received(50002));
        // The server read the whole frame: the stats item's long memory entry and its last entry.
        assertArrayEquals(ByteBuffer.allocate(8).putLong(DeviceInfo.getAvailableMemory()).array(), StatsService.lastStats.get(9));
        assertEquals(2, StatsService.lastStats.get(16).length);
    }

    @Test
    public void anotherResultStopsTheUploads() {
        final AtomicInteger uploads = new AtomicInteger();
        // Replaces the stats handler: each upload is counted and answered with a result of 1 and
        // an empty message, a result that stops further uploads.
        StubServer.on(69, new StubServer.Handler() {
            @Override
            public void handle(stubserver.Call call) {
                uploads.incrementAndGet();
                ByteStream result = new ByteStream();
                result.writeByte(1);
                result.writeString("");
                call.reply(70, result);
            }
        });
        try {
            startApp();
            advance(1100);
            waitFor(() -> uploads.get() == 1 && !ReportSender.isUploadAllowed());
            // A minute and then the next upload time pass, yet no second upload is made and the
            // start event stays stored.
            advance(60000);
            advance(1100); // the next upload's time
            assertEquals(1, uploads.get());
            assertEquals(List.of("1/0"), stored());
        } finally {
            // Restores the normal stats handler even if the test fails.
            StubServer.on(69, StatsService::receive);
        }
    }

    @Test
    public void eventsRecordedDuringAnUploadStayAfterIt() {
        startApp();
        // fillEvents takes the stored events as an upload does; the event saved after it must
        // still be stored when uploads are allowed again.
        ReportSender.fillEvents(new StringTableChunkBuilder(), new UserEventChunkBuilder());
        ResourceUtil.saveEvent(System.currentTimeMillis(), 2, 0, 0, "", 0, new UserIdentity());
        ReportSender.setUploadAllowed(true);
        assertEquals(List.of("2/0"), stored());
    }
}
