package com.belsanex.ganga.blockgame.sdk;

import com.belsanex.ganga.pay.channel.webpay.APaymentJSAPI;

public final class PayVerifyTask implements Runnable {
    private APaymentJSAPI jsApi;
    private final String orderId;

    public PayVerifyTask(APaymentJSAPI jsApi, String orderId) {
        super();
        this.jsApi = jsApi;
        this.orderId = orderId;
    }

    @Override
    public final void run() {
        // A null orderId skips checkOrder and goes straight to failure. Both branches dismiss and
        // clear the wait dialog before reporting the result.
        if (orderId != null && jsApi.svc.checkOrder(orderId)) {
            if (jsApi.svc.waitDialog != null) {
                jsApi.svc.waitDialog.dismiss();
                jsApi.svc.waitDialog = null;
            }
            // 支付结果 - 成功
            jsApi.svc.notifyPayResult(0);
        } else {
            if (jsApi.svc.waitDialog != null) {
                jsApi.svc.waitDialog.dismiss();
                jsApi.svc.waitDialog = null;
            }
            // 支付结果 - 失败
            jsApi.svc.notifyPayResult(3);
        }
    }
}
