/*
 * Holds the current payment order in static fields shared by the whole process. setOrder fills the
 * order's description fields, and OrderPacket reads them in its own wire order. Separate setters
 * record the amounts paid, the wallet balance and the rate. Every field starts empty or zero
 * except middleAppid, which is read once from SdkHelper when the class is first loaded.
 */
package com.belsanex.ganga.blockgame.sdk;

public final class PayOrder
{
  private static int status = 0;
  /**
   * Read once at class initialization, and no code here changes it afterwards.
   */
  private static long middleAppid = SdkHelper.getMiddleAppidValue();
  private static boolean ready = false;

  private static String productName = "";
  /**
   * A long here, but OrderPacket writes it as a 32-bit int.
   */
  private static long money = 0L;
  private static String orderId = "";
  private static String callbackInfo = "";
  private static String callbackUrl = "";
  private static long actualPay = 0L;
  private static long currencyPay = 0L;
  private static long walletPay = 0L;
  private static long walletBalance = 0L;
  private static int payRate = 0;

  /**
   * Overwrites all six order fields together and stores nulls as given. The pay amounts, balance
   * and rate are left as they were, so a new order keeps values from the previous one until their
   * setters run.
   */
  public static void setOrder(int status, String productName, long money, String orderId, String callbackInfo, String callbackUrl) {
    PayOrder.status = status;
    PayOrder.productName = productName;
    PayOrder.money = money;
    PayOrder.orderId = orderId;
    PayOrder.callbackInfo = callbackInfo;
    PayOrder.callbackUrl = callbackUrl;
  }

  public static String getProductName() {
    return productName;
  }

  public static long getMoney() {
    return money;
  }

  public static String getOrderId() {
    return orderId;
  }

  public static String getCallbackInfo() {
    return callbackInfo;
  }

  public static String getCallbackUrl() {
    return callbackUrl;
  }

  public static long getActualPay() {
    return actualPay;
  }

  public static void setActualPay(long value) {
    actualPay = value;
  }

  public static long getCurrencyPay() {
    return currencyPay;
  }

  public static void setCurrencyPay(long value) {
    currencyPay = value;
  }

  public static long getWalletPay() {
    return walletPay;
  }

  public static void setWalletPay(long value) {
    walletPay = value;
  }

  public static long getWalletBalance() {
    return walletBalance;
  }

  public static void setWalletBalance(long value) {
    walletBalance = value;
  }

  public static int getStatus() {
    return status;
  }

  public static boolean isReady() {
    return ready;
  }

  public static long getMiddleAppid() {
    return middleAppid;
  }

  public static int getPayRate() {
    return payRate;
  }

  public static void setPayRate(int value) {
    payRate = value;
  }
}
