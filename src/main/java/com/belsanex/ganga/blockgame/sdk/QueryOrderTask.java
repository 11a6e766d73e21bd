/*
 * Asks the loaded payment page to query the order state by calling its queryOrder() JavaScript
 * function. Both CheckLoopTask and WebPay.scheduleCheck post it.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.widget.Toast;

final class QueryOrderTask implements Runnable
{
	private CheckLoopTask checkLoop;

	QueryOrderTask(CheckLoopTask pCheckLoop)
	{
		checkLoop = pCheckLoop;
	}

	@Override
	public final void run()
	{
		try
		{
			Logger.debug("Webpay queryOrder");
			// Calls a function defined by the page. If the page has no such function, the call
			// fails inside JavaScript, not here.
			checkLoop.webPay.webView.loadUrl("javascript:queryOrder()");
		}
		catch (Throwable e)
		{
			// Only errors thrown on the Java side, such as a null WebView after the dialog was
			// cleared, reach this toast.
			Toast.makeText(checkLoop.webPay.context, "javascript:queryOrder() fail!", Toast.LENGTH_SHORT).show();
		}
	}
}
