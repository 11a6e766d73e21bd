/*
 * Runs on every dismissal of the web pay dialog. It restores the activity orientation saved in
 * WebPay, clears the loading flag and drops WebPay's handler, context and dialog references.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.app.Activity;
import android.content.DialogInterface;

final class WebPayDismissListener implements DialogInterface.OnDismissListener
{
	private final Activity activity;
	private WebPay webPay;

	WebPayDismissListener(WebPay pWebPay, Activity pActivity)
	{
		webPay = pWebPay;
		activity = pActivity;
	}

	@Override
	public final void onDismiss(DialogInterface pDialog)
	{
		// 退出时恢复屏幕方向并释放引用
		activity.setRequestedOrientation(webPay.originalOrientation);
		webPay.loading = false;
		webPay.handler = null;
		webPay.context = null;
		webPay.dialog = null;
	}
}
