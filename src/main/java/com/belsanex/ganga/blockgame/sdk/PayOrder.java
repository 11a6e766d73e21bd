package com.belsanex.ganga.blockgame.sdk;

public final class PayOrder
{
  private static int status = 0;
  private static long startTime = SdkHelper.getMiddleAppidValue();
  private static boolean ready = false;

  private static String token = "";
  private static long loginTime = 0L;
  private static String userLevel = "";
  private static String userRoleId = "";
  private static String nickname = "";
  private static long playedTime = 0L;
  private static long lastPlayed = 0L;
  private static long extraTime = 0L;
  private static long dailyTime = 0L;
  private static int count = 0;

  public static void setState(int paramInt, String paramString1, long paramLong, String paramString2, String paramString3, String paramString4) {
    status = paramInt;
    token = paramString1;
    loginTime = paramLong;
    userLevel = paramString2;
    userRoleId = paramString3;
    nickname = paramString4;
  }

  public static String getToken() {
    return token;
  }

  public static long getLoginTime() {
    return loginTime;
  }

  public static String getUserLevel() {
    return userLevel;
  }

  public static String getUserRoleId() {
    return userRoleId;
  }

  public static String getNickname() {
    return nickname;
  }

  public static long getPlayedTime() {
    return playedTime;
  }

  public static void setPlayedTime(long paramLong) {
    playedTime = paramLong;
  }

  public static long getLastPlayed() {
    return lastPlayed;
  }

  public static void setLastPlayed(long paramLong) {
    lastPlayed = paramLong;
  }

  public static long getExtraTime() {
    return extraTime;
  }

  public static void setExtraTime(long paramLong) {
    extraTime = paramLong;
  }

  public static long getDailyTime() {
    return dailyTime;
  }

  public static void setDailyTime(long paramLong) {
    dailyTime = paramLong;
  }

  public static int getStatus() {
    return status;
  }

  public static boolean isReady() {
    return ready;
  }

  public static long getStartTime() {
    return startTime;
  }

  public static int getCount() {
    return count;
  }

  public static void setCount(int paramInt) {
    count = paramInt;
  }
}
