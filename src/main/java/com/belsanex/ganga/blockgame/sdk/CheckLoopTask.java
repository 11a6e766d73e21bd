/*
 * Tracks whether the user has come back from the payment app by polling the task's top activity
 * once a second. While the top activity differs from the name recorded by WebPay.lastTopActivity,
 * it reschedules itself on TaskScheduler. Once they match, it posts a QueryOrderTask on the
 * WebView's thread so the page can ask for the order result.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.ActivityManager;
import android.content.Context;

final class CheckLoopTask implements Runnable
{
	/**
	 * Shared with QueryOrderTask, which reaches the WebView and context through this field.
	 */
	final WebPay webPay;

	CheckLoopTask(WebPay pWebPay)
	{
		webPay = pWebPay;
	}

	@Override
	public final void run()
	{
		Logger.debug("Webpay checkLoop topactivity=" + ((ActivityManager) webPay.getWebView().getContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getClassName());
		// Reads only the first running task. The branch below is the loop's exit condition: a
		// mismatch keeps polling, and a match stops it.
		if (!webPay.lastTopActivity.equals(((ActivityManager) webPay.getWebView().getContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getClassName()))
		{
			// Reposts the same instance held in webPay, so TaskScheduler.cancelAll() in
			// invokeCallback stops the loop.
			TaskScheduler.getInstance().postDelayed(webPay.checkLoopTask, 1000);
		}
		else
		{
			// Posts to the WebView because page JavaScript must run on its thread. The loop is not
			// rescheduled after this.
			webPay.webView.post(new QueryOrderTask(this));
		}
	}
}
