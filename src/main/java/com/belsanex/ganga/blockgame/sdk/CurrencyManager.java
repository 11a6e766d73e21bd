/*
 * Singleton that sends the two virtual-currency requests, each through a new RequestSender.
 * exchangeCurrency sends the requested amount and reports to a YJInfoListener via
 * ExchangeCurrencyCallback. payCurrency sends an empty extra and reports to a YJPayListener via
 * PayCurrencyCallback. currencyName is shared static state that ExchangeCurrencyCallback only
 * logs.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;
import android.content.Context;

import com.belsanex.ganga.helper.YJInfoListener;
import com.belsanex.ganga.pay.YJPayListener;

/** 虚拟货币 */
public final class CurrencyManager {

	/** 虚拟货币的名字，默认为空串 */
	public static String currencyName = "";

	public static synchronized CurrencyManager getInstance() {
		if (instance == null) {
			instance = new CurrencyManager();
		}
		return instance;
	}

	/**
	 * 兑换游戏货币
	 * @param context 当前Activity的context
	 * @param amount 需要兑换的游戏货币数量
	 * @param listener 回调
	 */
	public void exchangeCurrency(final Activity context, int amount, final YJInfoListener listener) {
		CurrencyParams params = new CurrencyParams();
		params.setAmount(amount);
        RequestSender requestSender = new RequestSender();
        ResponseCallback responseCallback = new ExchangeCurrencyCallback(this, listener);
        // Each call passes its own pair of type codes, and the callback is created per call so
        // that its listener belongs to this request alone.
        requestSender.sendWithData(context, 3, false, params, TypeCodes.TYPE_96, TypeCodes.TYPE_97, responseCallback);
	}
	
	/**
	 * 消费余额
	 * @param context 当前Activity的context
	 * @param listener 回调
	 */
	public void payCurrency(final Context context, final YJPayListener listener) {
		CurrencyParams params = new CurrencyParams();
		params.setExtra("");
        RequestSender requestSender = new RequestSender();
        ResponseCallback responseCallback = new PayCurrencyCallback(this, listener);
        requestSender.sendWithData(context, 7, false, params, TypeCodes.TYPE_59, TypeCodes.TYPE_60, responseCallback);
	}

	private static CurrencyManager instance;
}
