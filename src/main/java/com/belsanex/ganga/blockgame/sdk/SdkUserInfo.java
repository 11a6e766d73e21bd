/*
 * Process-wide static holder for the logged-in user's status, token, id, name, password and extra
 * data, read and written through plain getters and setters with no synchronization. Values start
 * as 0 or empty strings and stay until replaced. AntiAddictionQuery treats a user id of 0 as no
 * logged-in user.
 */
package com.belsanex.ganga.blockgame.sdk;

public final class SdkUserInfo
{
  private static int status = 0;
  private static String token = "";
  private static long userId = 0L;
  private static String userName = "";
  private static String extend = "";
  private static String password = "";

  public static void setStatus(int value) {
    status = value;
  }

  public static int getStatus() {
    return status;
  }

  public static void setToken(String value) {
    token = value;
  }

  public static String getToken() {
    return token;
  }

  public static void setUserId(long value) {
    userId = value;
  }

  public static long getUserId() {
    return userId;
  }

  public static void setUserName(String value) {
    userName = value;
  }

  public static String getUserName() {
    return userName;
  }

  public static void setPassword(String value) {
    password = value;
  }

  public static String getPassword() {
    return password;
  }

  public static void setExtend(String value) {
    extend = value;
  }

  public static String getExtend() {
    return extend;
  }
}
