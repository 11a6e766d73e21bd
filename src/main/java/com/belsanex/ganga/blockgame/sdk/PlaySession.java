/*
 * Counts the seconds the game spends in the foreground and writes session events carrying the
 * running total, the gain since the session start and the stored user identity. Event types are 1
 * start, 4 pause, 5 resume, 6 end, 2 login, 3 logout, and 7 and 8 for a day change. init builds
 * one instance whose constructor records the start and starts the repeating jobs; later actions
 * arrive in handleRequest as numbered requests from RequestScheduler. Durations come from
 * SystemClock.elapsedRealtime measured against a base that updatePlayTime and refreshPlayTime
 * advance, and the total is kept in SessionStorage across restarts.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlaySession
  implements MessageReceiver
{
  private static KeyguardManager keyguard;
  private static PlaySession instance = null;
  private static Context context = null;
  /**
   * Recent events, kept so canRecordEvent can pair a resume with the pause before it.
   */
  private static List events = new ArrayList();
  /**
   * 0 means no base yet, and the next updatePlayTime sets one. -1 means paused, so no time is
   * added. Any other value is the wall-clock time of the base.
   */
  private static long sessionStartMillis = 0L;
  /**
   * Monotonic base for durations, so changes to the wall clock do not alter the counted seconds.
   */
  private static long sessionStartElapsed = 0L;
  private static PlayTime playTime = new PlayTime();

  /**
   * The base is set before startNewSession so that its refreshPlayTime counts from now.
   */
  private PlaySession(Context appContext) {
    context = appContext;
    keyguard = (KeyguardManager)context.getSystemService("keyguard");
    String filesDir = context.getFilesDir().toString();
    if (ResourceUtil.fileStore == null) {
      ResourceUtil.fileStore = new FileStore(filesDir);
    }

    sessionStartMillis = System.currentTimeMillis();
    sessionStartElapsed = SystemClock.elapsedRealtime();

    startNewSession(sessionStartMillis);

    scheduleHeartbeat();
    scheduleChecks();

    Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(9));
  }

  public static void init(Context appContext) {
    if (!RequestScheduler.getInstance().isRunning()) {
      RequestScheduler.getInstance().start(null);
    }

    if (instance == null)
      instance = new PlaySession(appContext);
  }

  /**
   * Decides whether an event may be written and also maintains the events list. Types 2, 3 and any
   * unlisted type clear the list and return true. Type 1 clears it, adds the event and falls into
   * type 4's branch, which adds it again; both return true.
   */
  private static boolean canRecordEvent(long timestamp, int type, int total, int delta, String data, int index, UserIdentity identity)
  {
    int i = events.size();
    switch (type)
    {
    case 2:
    case 3:
    default:
      if (i != 0)
        events.clear();
      break;
    case 1:
      if (i != 0)
        events.clear();

      events.add(new SessionEvent(timestamp, type, total, delta, data, index, identity));
      // falls through
    case 4:
      events.add(new SessionEvent(timestamp, type, total, delta, data, index, identity));

      break;
    // A resume passes only when the last listed event is a pause at least 1000 ms older; the pause
    // kept in SessionStorage is then written first and removed. For example, a pause at 10,000 and
    // a resume at 10,400 write neither event, while a resume at 12,000 writes both.
    case 5:
      if ((i != 0) && (((SessionEvent)events.get(i - 1)).type == 1)) {
        events.clear();
        return false;
      }

      if ((i != 0) && (((SessionEvent)events.get(i - 1)).type == 4) && 
        (timestamp - ((SessionEvent)events.get(i - 1)).timestamp < 1000L)) {
        events.clear();
        return false;
      }

      if ((i == 0) || (((SessionEvent)events.get(i - 1)).type != 4))
      {
        TraceLog.log("------------resume");
        return false;
      }

      SessionEvent event = SessionStorage.loadEvent(context);
      if (event == null) {
        events.clear();
        return false;
      }
      ResourceUtil.saveEvent(event.timestamp, event.type, event.total, event.delta, event.data, event.index, event.identity);
      SessionStorage.saveIndex(context, event.total);
      SessionStorage.clearEvent(context);

      events.clear();
    }

    return true;
  }

  /**
   * Requests are 1 resume, 2 pause, 3 end event, 4 heartbeat, 5 flush, 6 periodic check, 7 login,
   * 8 logout and 9 user update.
   */
  @Override
  public final void handleRequest(int type, Object data)
  {
    long played;
    switch (type)
    {
    case 1:
      onResumed();
      break;
    case 2:
      keyguard.inKeyguardRestrictedInputMode();
      long now = System.currentTimeMillis();
      updatePlayTime(now, SystemClock.elapsedRealtime());
      context.getFilesDir();
      played = refreshPlayTime();
      int playedAtStart = SessionStorage.loadCount(context);
      int index = SessionStorage.loadIndex(context);
      UserIdentity identity = SessionStorage.loadIdentity(context);

      if (canRecordEvent(now, 4, (int)played, (int)(played - playedAtStart), "", index, identity)) {
        // The pause is only stored here; canRecordEvent writes it when a later resume qualifies.
        SessionStorage.saveEvent(context, now, 4, (int)played, (int)(played - playedAtStart), "", index, identity);
      }

      // While paused, heartbeats and refreshPlayTime add nothing until onResumed resets the base.
      sessionStartMillis = -1L;

      break;
    case 4:
      scheduleHeartbeat();
      break;
    case 3:
      logEvent(6, null, System.currentTimeMillis());

      break;
    case 5:
      ReportSender.flush();
      break;
    case 6:
      // Posts a flush after one second and this same check again after 60 seconds, so reports
      // flush about once a minute.
      scheduleChecks();
      break;
    case 7:
      if ((data instanceof UserIdentity)) {
        UserIdentity user = (UserIdentity)data;
        UserIdentity copy = new UserIdentity();
        copy.userId = user.userId;
        copy.userLevel = user.userLevel;
        copy.userRoleId = user.userRoleId;
        SessionStorage.saveIdentity(context, copy);
        logEvent(2, null, System.currentTimeMillis());
      }
      break;
    case 8:
      // Logged before the identity is cleared so the event still names the user who left.
      logEvent(3, null, System.currentTimeMillis());
      SessionStorage.saveIdentity(context, new UserIdentity());

      break;
    case 9:
      if ((data instanceof UserIdentity)) {
        UserIdentity user = (UserIdentity)data;
        UserIdentity saved = SessionStorage.loadIdentity(context);
        saved.userLevel = user.userLevel;
        saved.userRoleId = user.userRoleId;
        SessionStorage.saveIdentity(context, saved);
      }
      break;
    default:
      Logger.debug("@@## req type:" + type);
    }
  }

  /**
   * Resetting the base to 0 makes updatePlayTime start timing from now, so the paused period is
   * not counted.
   */
  private synchronized void onResumed()
  {
    keyguard.inKeyguardRestrictedInputMode();
    long now = System.currentTimeMillis();
    long elapsed = SystemClock.elapsedRealtime();
    sessionStartMillis = 0L;
    updatePlayTime(now, elapsed);
    context.getFilesDir();
    long played = refreshPlayTime();
    int playedAtStart = SessionStorage.loadCount(context);
    int index = SessionStorage.loadIndex(context);
    UserIdentity identity = SessionStorage.loadIdentity(context);
    if (canRecordEvent(now, 5, (int)played, (int)(played - playedAtStart), "", index, identity)) {
      ResourceUtil.saveEvent(now, 5, (int)played, (int)(played - SessionStorage.loadCount(context)), "", index, identity);
      SessionStorage.saveIndex(context, (int)played);
    }
  }

  /**
   * If an earlier session left an end event in PendingEventStore, this writes it 1 ms after its
   * timestamp. It then writes the start event with gain 0, which canRecordEvent always accepts. It
   * also saves the current total as the baseline for later gains and stores a new 32-character id.
   */
  private synchronized String startNewSession(long timestamp)
  {
    String sessionId = SessionStorage.loadSessionId(context);
    UserIdentity identity = SessionStorage.loadIdentity(context);
    if (sessionId != null) {
      SessionEvent event = PendingEventStore.loadPending(context);
      if ((event != null) && (canRecordEvent(event.timestamp + 1L, event.type, event.total, event.delta, event.data, event.index, event.identity)))
      {
        ResourceUtil.saveEvent(event.timestamp + 1L, event.type, event.total, event.delta, event.data, event.index, event.identity);
        SessionStorage.saveIndex(context, event.total);
        PendingEventStore.clearPending(context);
        SessionStorage.clearEvent(context);
      }
    }
    PlayTime counted = SessionStorage.loadCounted(context);
    context.getFilesDir();
    long played = refreshPlayTime();
    int playedAtStart = counted.played;
    String newSessionId = UUID.randomUUID().toString().replace("-", "");

    if (canRecordEvent(timestamp, 1, (int)played, 0, "", playedAtStart, identity)) {
      SessionStorage.saveCount(context, playedAtStart);
      ResourceUtil.saveEvent(timestamp, 1, (int)played, 0, "", playedAtStart, identity);
      SessionStorage.saveIndex(context, (int)played);
      SessionStorage.saveSessionId(context, newSessionId);
    }

    return newSessionId;
  }

  public static PlaySession getInstance()
  {
    return instance;
  }

  /**
   * Adds the whole seconds since the base to the total and moves the base to now, checking for a
   * day change first. The cast comes before the division, so 15,700 ms adds 15 and the 700 ms are
   * not carried over when the base moves.
   */
  private static synchronized void updatePlayTime(long now, long elapsed)
  {
    if (sessionStartMillis != -1L)
      try
      {
        if (sessionStartMillis == 0L) {
          sessionStartMillis = System.currentTimeMillis();
          sessionStartElapsed = SystemClock.elapsedRealtime();
        } else {
          if (playTime.played == 0) {
            playTime = SessionStorage.loadCounted(context);
          }
          checkDayChange(sessionStartMillis, now);
          playTime.played += (int)(elapsed - sessionStartElapsed) / 1000;
          playTime.playedAt = now;
          SessionStorage.saveCounted(context, playTime);

          sessionStartMillis = now;
          sessionStartElapsed = elapsed;
        }
      } catch (Throwable localThrowable) {
      }
  }

  private void scheduleHeartbeat() {
    long now = System.currentTimeMillis();
    long elapsed = SystemClock.elapsedRealtime();
    updatePlayTime(now, elapsed);
    RequestScheduler.getInstance().schedule(this, 4, null, 15000L);
  }

  /**
   * Returns the stored total. When timing is running it first adds the seconds since the base and
   * mirrors the result into playTime. While paused or before a base exists, it returns the stored
   * value unchanged.
   */
  private static synchronized int refreshPlayTime() {
    PlayTime counted = SessionStorage.loadCounted(context);

    if ((sessionStartMillis != 0L) && (sessionStartMillis != -1L)) {
      long now = System.currentTimeMillis();
      long elapsed = SystemClock.elapsedRealtime();
      counted.played += (int)(elapsed - sessionStartElapsed) / 1000;
      counted.playedAt = now;
      sessionStartMillis = now;
      sessionStartElapsed = elapsed;

      checkDayChange(sessionStartMillis, now);

      SessionStorage.saveCounted(context, counted);

      playTime.played = counted.played;
      playTime.playedAt = counted.playedAt;
    }
    return counted.played;
  }

  public static synchronized void logEvent(int type, String data, long timestamp) {
    context.getFilesDir();
    long played = refreshPlayTime();
    int playedAtStart = SessionStorage.loadCount(context);
    int index = SessionStorage.loadIndex(context);
    UserIdentity identity = SessionStorage.loadIdentity(context);
    if (canRecordEvent(timestamp, type, (int)played, (int)(played - playedAtStart), data, index, identity)) {
      ResourceUtil.saveEvent(timestamp, type, (int)played, (int)(played - playedAtStart), data, index, identity);
      SessionStorage.saveIndex(context, (int)played);
    }
  }

  /**
   * Compares local days: each instant gets the default zone's offset at that instant and is then
   * divided by a day. With a +8 h offset, 15:59 and 16:01 UTC are 23:59 and 00:01 local, so type 7
   * is logged at the old time and type 8 at the new one.
   */
  private static void checkDayChange(long from, long to) {
    if (from <= 0L) {
      return;
    }
    long fromLocal = from + TimeZone.getDefault().getOffset(from);
    long toLocal = to + TimeZone.getDefault().getOffset(to);
    long fromDay = fromLocal / DateUtils.DAY_IN_MILLIS;
    long toDay = toLocal / DateUtils.DAY_IN_MILLIS;

    if ((toDay != fromDay) && (fromDay != 0L) && (toDay != 0L))
    {
      logEvent(7, "", from);
      logEvent(8, "", to);
    }
  }

  public final void startTimer()
  {
    RequestScheduler.getInstance().schedule(this, 1, null, 1000L);
  }

  public final void pauseTimer()
  {
    RequestScheduler.getInstance().schedule(this, 2, null, 1000L);
  }

  /**
   * Takes a JSON string with optional "userid", "userLevel" and "userRoleId" keys; missing keys
   * keep the UserIdentity defaults. Non-strings are ignored, and bad JSON only prints a stack
   * trace.
   */
  public final void setLoginUser(Object userInfo) {
    if ((userInfo instanceof String))
      try {
        JSONObject json = new JSONObject((String)userInfo);
        UserIdentity identity = new UserIdentity();
        if (json.has("userid")) {
          identity.userId = json.getLong("userid");
        }
        if (json.has("userLevel")) {
          identity.userLevel = json.getString("userLevel");
        }
        if (json.has("userRoleId")) {
          identity.userRoleId = json.getString("userRoleId");
        }
        RequestScheduler.getInstance().schedule(this, 7, identity, 1000L);
      }
      catch (JSONException e) {
        e.printStackTrace();
      }
  }

  public final void onLogout()
  {
    RequestScheduler.getInstance().schedule(this, 8, null, 1000L);
  }

  /**
   * Posted as request 9, which keeps the stored user id and applies only the level and role.
   */
  public final void updateUser(Object userInfo) {
    if ((userInfo instanceof String))
      try {
        JSONObject json = new JSONObject((String)userInfo);
        UserIdentity identity = new UserIdentity();
        if (json.has("userid")) {
          identity.userId = json.getLong("userid");
        }
        if (json.has("userLevel")) {
          identity.userLevel = json.getString("userLevel");
        }
        if (json.has("userRoleId")) {
          identity.userRoleId = json.getString("userRoleId");
        }
        RequestScheduler.getInstance().schedule(this, 9, identity, 1000L);
      }
      catch (JSONException e) {
        e.printStackTrace();
      }
  }

  private void scheduleChecks()
  {
    RequestScheduler.getInstance().schedule(this, 5, null, 1000L);
    RequestScheduler.getInstance().schedule(this, 6, null, 60000L);
  }

  /**
   * Saves the end event to PendingEventStore instead of writing it, and the next startNewSession
   * writes it out. Clearing instance lets init build a new session.
   */
  public static void endSession() {
    long now = System.currentTimeMillis();
    long elapsed = SystemClock.elapsedRealtime();
    updatePlayTime(now, elapsed);

    context.getFilesDir();
    long played = refreshPlayTime();
    int playedAtStart = SessionStorage.loadCount(context);
    int index = SessionStorage.loadIndex(context);
    UserIdentity identity = SessionStorage.loadIdentity(context);

    PendingEventStore.savePending(context, now, 6, (int)played, (int)(played - playedAtStart), "", index, identity);

    RequestScheduler.getInstance().cancel();

    instance = null;
  }
}
