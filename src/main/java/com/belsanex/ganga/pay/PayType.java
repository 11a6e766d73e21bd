/*
 * Payment-type constants, each a distinct power of two from 1 to 128. They can be combined with
 * bitwise OR and tested with AND.
 */
package com.belsanex.ganga.pay;

/**
 * 该类描述支付类型集合
 */

public class PayType {
	public static final int YIJIE = 0x01;
	/**
	 * 阿里网页支付
	 */
	public static final int ALIPAY_WEB = 0x01 << 1;
	/**
	 * 微信网页支付
	 */
	public static final int WX_WEB = 0x01 << 2;
	/**
	 * 微信app插件支付
	 */
	public static final int WX_PLUGIN = 0x01 << 4;
	/**
	 * 银联手机支付
	 */
	public static final int UPPAY_JAR = 0x01 << 5;
	/**
	 * 银联app支付
	 */
	public static final int UPPAY_APP = 0x01 << 6;
	/**
	 * 阿里手机支付
	 */
	public static final int ALIPAY_APP = 0x01 << 3;

	/**
	 * Bit 7 (value 128) is the highest flag; ALIPAY_APP fills bit 3 between the web flags.
	 */
	public static final int CURRENCY_PAY = 0x01 << 7;
}
