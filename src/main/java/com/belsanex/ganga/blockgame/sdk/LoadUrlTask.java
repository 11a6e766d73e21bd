/*
 * Runnable that loads the payment page into the WebView. WebPay.startPaymentPage posts it to the
 * UI thread.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.webkit.WebView;

final class LoadUrlTask implements Runnable
{
	private final WebView webView;
	private WebPay webPay;
	private final int payType;

	LoadUrlTask(WebPay pWebPay, int pPayType, WebView pWebView)
	{
		webPay = pWebPay;
		payType = pPayType;
		webView = pWebView;
	}

	@Override
	public final void run()
	{
		// Orientation is always passed as 0. The timestamp is the requestTime that
		// startPaymentPage set just before posting, so verifyWebPayKey later compares against the
		// same value.
		String url = webPay.buildPayUrl(0, webPay.requestTime, payType);
		Logger.debug("loadweb: " + url);
		webView.loadUrl(url);
	}
}
