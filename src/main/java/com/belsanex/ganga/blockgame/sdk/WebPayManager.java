/*
 * Entry point that maps a channel id to a WebPay pay type and starts the payment.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.content.Context;

import com.belsanex.ganga.pay.YJPayListener;

public final class WebPayManager
{
	public static synchronized WebPayManager getInstance()
	{
		if (instance == null)
		{
			instance = new WebPayManager();
		}
		return instance;
	}

	public static boolean startPay(Context context, int channelId, YJPayListener listener)
	{
		// Channel 4 uses pay type 2 and channel 2 uses pay type 1. Other ids start nothing.
		if(channelId == 4)
		{
			// The new WebPay is not stored here. The dialog and its listeners hold the references
			// to it.
			new WebPay(context, listener, 2);
		}
		else if(channelId == 2)
		{
			new WebPay(context, listener, 1);
		}
		// Returns true even when no payment was started.
		return true;
	}

	private static WebPayManager instance = null;
}
