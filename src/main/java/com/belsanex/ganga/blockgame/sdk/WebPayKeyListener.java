/*
 * On a back-key press the web pay dialog first hides the loading view. It then steps back through
 * the page history while it can and no pay app has been launched; otherwise it closes the dialog
 * and reports result 2 through WebPay.invokeCallback.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

final class WebPayKeyListener implements DialogInterface.OnKeyListener
{
	private WebPay webPay;

	WebPayKeyListener(WebPay pWebPay)
	{
		webPay = pWebPay;
	}

	@Override
	public final boolean onKey(DialogInterface pDialog, int pKeyCode, KeyEvent pEvent)
	{
		Logger.debug("Webpay onKey keyCode=" + pKeyCode);
		if (pKeyCode == KeyEvent.KEYCODE_BACK)
		{
			switch (pEvent.getAction())
			{
			// Only key down acts, so a single press is handled once and not again on key up.
			case KeyEvent.ACTION_DOWN:
				if (webPay.loading)
				{
					webPay.setLoadingVisible(false);
				}
				if (webPay.webView.getVisibility() == View.VISIBLE)
				{
					if (webPay.webView.canGoBack() && !webPay.payAppLaunched)
					{
						// 未拉起支付App时在页面内逐层后退
						webPay.webView.goBack();
						break;
					}
					webPay.dialog.dismiss();
					webPay.dialog = null;
					webPay.invokeCallback(2);
				}
				else
				{
					Logger.debug("Webpay webView.getVisibility() != View.VISIBLE");
					webPay.dialog.dismiss();
					webPay.dialog = null;
					webPay.invokeCallback(2);
				}
				break;
			}
		}
		// Returning true consumes every key, so the dialog's default back handling never runs.
		return true;
	}
}
