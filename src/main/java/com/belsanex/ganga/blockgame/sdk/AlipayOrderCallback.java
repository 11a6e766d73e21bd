/*
 * Handles the server reply to an Alipay order request. A state of 0 with non-empty order info
 * starts AlipayPayTask on a new thread. A non-zero state or empty order info posts a what=0
 * failure text to the manager's handler, while a false result posts nothing.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.content.Context;
import android.os.Message;

public final class AlipayOrderCallback implements ResponseCallback {
    public AlipayOrderCallback(AlipayManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void response(boolean result, ResponseData response, String notes) {
        if (result) {
            // Fields are read in a fixed order, state then order info then sign, and that order
            // has to match the server payload.
            int state = response.data.readInt();
            if (state == 0) {
                String orderInfo = response.data.readString();
                String sign = response.data.readString();
                if (orderInfo == null || orderInfo.length() == 0) {
                    Logger.debug("aplipay: sign == null");
                    Message alipayResultMsg = new Message();
                    alipayResultMsg.what = 0;
                    alipayResultMsg.obj = "获取签名失败";
                    manager.handler.sendMessage(alipayResultMsg);
                } else {
                    Thread thread = new Thread(new AlipayPayTask(this, context, orderInfo, sign));
                    thread.start();
                }
            } else {
                Message alipayResultMsg = new Message();
                alipayResultMsg.what = 0;
                alipayResultMsg.obj = "支付宝订单请求失败";
                manager.handler.sendMessage(alipayResultMsg);
            }
        }
    }

	final AlipayManager manager;
	private final Context context;
}
