package com.belsanex.ganga.blockgame.sdk;

import com.belsanex.ganga.pay.channel.webpay.APaymentJSAPI;

public final class PayDelayTask implements Runnable {

    private APaymentJSAPI jsApi;

    public PayDelayTask(APaymentJSAPI jsApi) {
        super();
        this.jsApi = jsApi;
    }

    @Override
    public final void run() {
        // Asks svc to schedule another order check, passing a delay of 1000.
        jsApi.svc.scheduleCheck(1000);
    }
}
