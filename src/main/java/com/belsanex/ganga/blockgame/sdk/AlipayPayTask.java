/*
 * Runnable that makes the reflective Alipay call away from the caller's thread and posts the
 * outcome to the manager's handler, whose thread then runs AlipayResultHandler.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.content.Context;
import android.os.Message;

/**
 * 在线程中调用alipay pay
 */
final class AlipayPayTask implements Runnable {
    AlipayPayTask(AlipayOrderCallback alipayOrderCallback, Context context, String orderInfo, String sign) {
        this.callback = alipayOrderCallback;
        this.context = context;
        this.orderInfo = orderInfo;
        this.sign = sign;
    }

    @Override
    public void run() {
        AlipayManager manager = callback.manager;

        // A null result becomes what=0 with a fixed failure text. Anything else is sent unchanged
        // as what=1, which the handler reads as either a String or a Map.
        payResult = AlipayManager.invokeAlipayPay(context, orderInfo, sign);
        if (payResult == null){
            Message alipayResultMsg = new Message();
            alipayResultMsg.what = 0;
            alipayResultMsg.obj = "支付宝订单请求失败";
            manager.handler.sendMessage(alipayResultMsg);
        } else {
            Message alipayResultMsg = new Message();
            alipayResultMsg.what = 1;
            alipayResultMsg.obj = payResult;
            manager.handler.sendMessage(alipayResultMsg);
        }
    }

    private AlipayOrderCallback callback;
    private final String orderInfo;
    private final String sign;
    private final Context context;
    private Object payResult;
}
