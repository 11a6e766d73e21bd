package com.belsanex.ganga.blockgame.sdk;

public final class SdkUserInfo
{
  private static int status = 0;
  private static String token = "";
  private static long userId = 0L;
  private static String userLevel = "";
  private static String userRoleId = "";
  private static String nickname = "";

  public static void setStatus(int paramInt) {
    status = paramInt;
  }

  public static int getStatus() {
    return status;
  }

  public static void setToken(String paramString) {
    token = paramString;
  }

  public static String getToken() {
    return token;
  }

  public static void setUserId(long paramLong) {
    userId = paramLong;
  }

  public static long getUserId() {
    return userId;
  }

  public static void setUserLevel(String paramString) {
    userLevel = paramString;
  }

  public static String getUserLevel() {
    return userLevel;
  }

  public static void setNickname(String paramString) {
    nickname = paramString;
  }

  public static String getNickname() {
    return nickname;
  }

  public static void setUserRoleId(String paramString) {
    userRoleId = paramString;
  }

  public static String getUserRoleId() {
    return userRoleId;
  }
}
