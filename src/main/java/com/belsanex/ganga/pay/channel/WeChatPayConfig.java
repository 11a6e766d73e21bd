/*
 * Holds WeChat Pay merchant, app, key and notify-URL settings as mutable static strings shared
 * process-wide.
 */
package com.belsanex.ganga.pay.channel;

/**
 * 微信支付参数
 */
public class WeChatPayConfig {
	public static String MCHID = "";

	public static String APPID = "";

	public static String APP_SECRET = "";

	public static String APIKEY = "";

	public static String NOTIFY_URL = "";

}
