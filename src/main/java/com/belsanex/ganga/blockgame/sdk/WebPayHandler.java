/*
 * Turns the integer result posted by WebPay.invokeCallback into a listener call on the Handler's
 * looper thread.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Handler;
import android.os.Message;

final class WebPayHandler extends Handler
{
	WebPayHandler(WebPay pWebPay)
	{
		webPay = pWebPay;
	}

	@Override
	public final void handleMessage(Message pMessage)
	{
		// Code 0 means success. 2 is reported as a cancel. Every other code, including 3 from a
		// failed setup, becomes failure code 3.
		if (pMessage.what == 0)
		{
			// Each branch checks for a listener, so a null listener just drops the result.
			if (webPay.listener != null)
			{
				webPay.listener.paySuccess("");
			}
		}
		else if (pMessage.what == 2)
		{
			if (webPay.listener != null)
			{
				webPay.listener.payFail(2, "支付取消");
			}
		}
		else
		{
			if (webPay.listener != null)
			{
				webPay.listener.payFail(3, "支付失败");
			}
		}
	}

	private WebPay webPay;
}
