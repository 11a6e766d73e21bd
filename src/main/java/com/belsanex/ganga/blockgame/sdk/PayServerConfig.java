/*
 * Holds the payment service address, which is read from the sdk.serviceUrl system property and
 * falls back to a built-in default.
 */
package com.belsanex.ganga.blockgame.sdk;

public final class PayServerConfig {

    public static String serviceUrl = System.getProperty("sdk.serviceUrl", "http://mpay.example/payserver/fs/service");

}
