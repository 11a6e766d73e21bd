package com.belsanex.ganga.blockgame.sdk;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.SystemClock;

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
  private static List events = new ArrayList();
  private static long sessionStartMillis = 0L;
  private static long sessionStartElapsed = 0L;
  private static CountedValue playTime = new CountedValue();

  private PlaySession(Context paramContext) {
    context = paramContext;
    keyguard = (KeyguardManager)context.getSystemService("keyguard");
    String str = context.getFilesDir().toString();
    if (ResourceUtil.fileStore == null) {
      ResourceUtil.fileStore = new FileStore(str);
    }

    sessionStartMillis = System.currentTimeMillis();
    sessionStartElapsed = SystemClock.elapsedRealtime();

    startNewSession(sessionStartMillis);

    scheduleHeartbeat();
    scheduleChecks();

    Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(9));
  }

  public static void init(Context paramContext) {
    if (!RequestScheduler.getInstance().isRunning()) {
      RequestScheduler.getInstance().start(null);
    }

    if (instance == null)
      instance = new PlaySession(paramContext);
  }

  private static boolean canRecordEvent(long timestamp, int type, int total, int delta, String data, int index, DeviceIdentity identity)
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

      SessionEvent localSessionEvent = SessionStorage.loadEvent(context);
      if (localSessionEvent == null) {
        events.clear();
        return false;
      }
      ResourceUtil.saveEvent(localSessionEvent.timestamp, localSessionEvent.type, localSessionEvent.total, localSessionEvent.delta, localSessionEvent.data, localSessionEvent.index, localSessionEvent.identity);
      SessionStorage.saveIndex(context, localSessionEvent.total);
      SessionStorage.clearEvent(context);

      events.clear();
    }

    return true;
  }

  @Override
  public final void handleRequest(int type, Object data)
  {
    long l1;
    switch (type)
    {
    case 1:
      onResumed();
      break;
    case 2:
      keyguard.inKeyguardRestrictedInputMode();
      long l2 = System.currentTimeMillis();
      updatePlayTime(l2, SystemClock.elapsedRealtime());
      context.getFilesDir();
      l1 = refreshPlayTime();
      int i = SessionStorage.loadCount(context);
      int j = SessionStorage.loadIndex(context);
      DeviceIdentity localDeviceIdentity4 = SessionStorage.loadIdentity(context);

      if (canRecordEvent(l2, 4, (int)l1, (int)(l1 - i), "", j, localDeviceIdentity4)) {
        SessionStorage.saveEvent(context, l2, 4, (int)l1, (int)(l1 - i), "", j, localDeviceIdentity4);
      }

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
      scheduleChecks();
      break;
    case 7:
      if ((data instanceof DeviceIdentity)) {
        DeviceIdentity localDeviceIdentity1 = (DeviceIdentity)data;
        DeviceIdentity localDeviceIdentity3 = new DeviceIdentity();
        localDeviceIdentity3.timestamp = localDeviceIdentity1.timestamp;
        localDeviceIdentity3.sequenceValue = localDeviceIdentity1.sequenceValue;
        localDeviceIdentity3.networkName = localDeviceIdentity1.networkName;
        SessionStorage.saveIdentity(context, localDeviceIdentity3);
        logEvent(2, null, System.currentTimeMillis());
      }
      break;
    case 8:
      logEvent(3, null, System.currentTimeMillis());
      DeviceIdentity localDeviceIdentity2 = new DeviceIdentity();
      SessionStorage.saveIdentity(context, localDeviceIdentity2);

      break;
    case 9:
      if ((data instanceof DeviceIdentity)) {
        DeviceIdentity localDeviceIdentity5 = (DeviceIdentity)data;
        DeviceIdentity localDeviceIdentity6 = SessionStorage.loadIdentity(context);
        localDeviceIdentity6.sequenceValue = localDeviceIdentity5.sequenceValue;
        localDeviceIdentity6.networkName = localDeviceIdentity5.networkName;
        SessionStorage.saveIdentity(context, localDeviceIdentity6);
      }
      break;
    default:
      Logger.debug("@@## req type:" + type);
    }
  }

  private synchronized void onResumed()
  {
    keyguard.inKeyguardRestrictedInputMode();
    long l1 = System.currentTimeMillis();
    long l2 = SystemClock.elapsedRealtime();
    sessionStartMillis = 0L;
    updatePlayTime(l1, l2);
    context.getFilesDir();
    long l3 = refreshPlayTime();
    int i = SessionStorage.loadCount(context);
    int j = SessionStorage.loadIndex(context);
    DeviceIdentity localDeviceIdentity = SessionStorage.loadIdentity(context);
    if (canRecordEvent(l1, 5, (int)l3, (int)(l3 - i), "", j, localDeviceIdentity)) {
      ResourceUtil.saveEvent(l1, 5, (int)l3, (int)(l3 - SessionStorage.loadCount(context)), "", j, localDeviceIdentity);
      SessionStorage.saveIndex(context, (int)l3);
    }
  }

  private synchronized String startNewSession(long paramLong)
  {
    String str1 = SessionStorage.loadSessionId(context);
    DeviceIdentity localDeviceIdentity1 = SessionStorage.loadIdentity(context);
    if (str1 != null) {
      SessionEvent localSessionEvent = PendingEventStore.loadPending(context);
      if ((localSessionEvent != null) && (canRecordEvent(localSessionEvent.timestamp + 1L, localSessionEvent.type, localSessionEvent.total, localSessionEvent.delta, localSessionEvent.data, localSessionEvent.index, localSessionEvent.identity)))
      {
        ResourceUtil.saveEvent(localSessionEvent.timestamp + 1L, localSessionEvent.type, localSessionEvent.total, localSessionEvent.delta, localSessionEvent.data, localSessionEvent.index, localSessionEvent.identity);
        SessionStorage.saveIndex(context, localSessionEvent.total);
        PendingEventStore.clearPending(context);
        SessionStorage.clearEvent(context);
      }
    }
    CountedValue localCountedValue = SessionStorage.loadCounted(context);
    context.getFilesDir();
    long l = refreshPlayTime();
    int i = localCountedValue.count;
    String str2 = UUID.randomUUID().toString().replace("-", "");

    if (canRecordEvent(paramLong, 1, (int)l, 0, "", i, localDeviceIdentity1)) {
      SessionStorage.saveCount(context, i);
      ResourceUtil.saveEvent(paramLong, 1, (int)l, 0, "", i, localDeviceIdentity1);
      SessionStorage.saveIndex(context, (int)l);
      SessionStorage.saveSessionId(context, str2);
    }

    return str2;
  }

  public static PlaySession getInstance()
  {
    return instance;
  }

  private static synchronized void updatePlayTime(long paramLong1, long paramLong2)
  {
    if (sessionStartMillis != -1L)
      try
      {
        if (sessionStartMillis == 0L) {
          sessionStartMillis = System.currentTimeMillis();
          sessionStartElapsed = SystemClock.elapsedRealtime();
        } else {
          if (playTime.count == 0) {
            playTime = SessionStorage.loadCounted(context);
          }
          checkDayChange(sessionStartMillis, paramLong1);
          playTime.count += (int)(paramLong2 - sessionStartElapsed) / 1000;
          playTime.total = paramLong1;
          SessionStorage.saveCounted(context, playTime);

          sessionStartMillis = paramLong1;
          sessionStartElapsed = paramLong2;
        }
      } catch (Throwable localThrowable) {
      }
  }

  private void scheduleHeartbeat() {
    long l1 = System.currentTimeMillis();
    long l2 = SystemClock.elapsedRealtime();
    updatePlayTime(l1, l2);
    RequestScheduler.getInstance().schedule(this, 4, null, 15000L);
  }

  private static synchronized int refreshPlayTime() {
    CountedValue localCountedValue = SessionStorage.loadCounted(context);

    if ((sessionStartMillis != 0L) && (sessionStartMillis != -1L)) {
      long l1 = System.currentTimeMillis();
      long l2 = SystemClock.elapsedRealtime();
      localCountedValue.count += (int)(l2 - sessionStartElapsed) / 1000;
      localCountedValue.total = l1;
      sessionStartMillis = l1;
      sessionStartElapsed = l2;

      checkDayChange(sessionStartMillis, l1);

      SessionStorage.saveCounted(context, localCountedValue);

      playTime.count = localCountedValue.count;
      playTime.total = localCountedValue.total;
    }
    return localCountedValue.count;
  }

  public static synchronized void logEvent(int paramInt, String paramString, long paramLong) {
    context.getFilesDir();
    long l = refreshPlayTime();
    int i = SessionStorage.loadCount(context);
    int j = SessionStorage.loadIndex(context);
    DeviceIdentity localDeviceIdentity = SessionStorage.loadIdentity(context);
    if (canRecordEvent(paramLong, paramInt, (int)l, (int)(l - i), paramString, j, localDeviceIdentity)) {
      ResourceUtil.saveEvent(paramLong, paramInt, (int)l, (int)(l - i), paramString, j, localDeviceIdentity);
      SessionStorage.saveIndex(context, (int)l);
    }
  }

  private static void checkDayChange(long paramLong1, long paramLong2) {
    if (paramLong1 <= 0L) {
      return;
    }
    long l1 = paramLong1 + TimeZone.getDefault().getOffset(paramLong1);
    long l2 = paramLong2 + TimeZone.getDefault().getOffset(paramLong2);
    long l3 = l1 / 86400000L;
    long l4 = l2 / 86400000L;

    if ((l4 != l3) && (l3 != 0L) && (l4 != 0L))
    {
      logEvent(7, "", paramLong1);
      logEvent(8, "", paramLong2);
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

  public final void setLoginUser(Object paramObject) {
    if ((paramObject instanceof String))
      try {
        JSONObject localJSONObject = new JSONObject((String)paramObject);
        DeviceIdentity localDeviceIdentity = new DeviceIdentity();
        if (localJSONObject.has("userid")) {
          localDeviceIdentity.timestamp = localJSONObject.getLong("userid");
        }
        if (localJSONObject.has("userLevel")) {
          localDeviceIdentity.sequenceValue = localJSONObject.getString("userLevel");
        }
        if (localJSONObject.has("userRoleId")) {
          localDeviceIdentity.networkName = localJSONObject.getString("userRoleId");
        }
        RequestScheduler.getInstance().schedule(this, 7, localDeviceIdentity, 1000L);
      }
      catch (JSONException localJSONException) {
        localJSONException.printStackTrace();
      }
  }

  public final void onLogout()
  {
    RequestScheduler.getInstance().schedule(this, 8, null, 1000L);
  }

  public final void updateUser(Object paramObject) {
    if ((paramObject instanceof String))
      try {
        JSONObject localJSONObject = new JSONObject((String)paramObject);
        DeviceIdentity localDeviceIdentity = new DeviceIdentity();
        if (localJSONObject.has("userid")) {
          localDeviceIdentity.timestamp = localJSONObject.getLong("userid");
        }
        if (localJSONObject.has("userLevel")) {
          localDeviceIdentity.sequenceValue = localJSONObject.getString("userLevel");
        }
        if (localJSONObject.has("userRoleId")) {
          localDeviceIdentity.networkName = localJSONObject.getString("userRoleId");
        }
        RequestScheduler.getInstance().schedule(this, 9, localDeviceIdentity, 1000L);
      }
      catch (JSONException localJSONException) {
        localJSONException.printStackTrace();
      }
  }

  private void scheduleChecks()
  {
    RequestScheduler.getInstance().schedule(this, 5, null, 1000L);
    RequestScheduler.getInstance().schedule(this, 6, null, 60000L);
  }

  public static void endSession() {
    long l1 = System.currentTimeMillis();
    long l2 = SystemClock.elapsedRealtime();
    updatePlayTime(l1, l2);

    context.getFilesDir();
    long l3 = refreshPlayTime();
    int i = SessionStorage.loadCount(context);
    int j = SessionStorage.loadIndex(context);
    DeviceIdentity localDeviceIdentity = SessionStorage.loadIdentity(context);

    PendingEventStore.savePending(context, l1, 6, (int)l3, (int)(l3 - i), "", j, localDeviceIdentity);

    RequestScheduler.getInstance().cancel();

    instance = null;
  }
}
