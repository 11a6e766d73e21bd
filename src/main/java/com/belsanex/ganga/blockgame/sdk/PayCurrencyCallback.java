/*
 * Maps the balance-payment reply to YJPayListener calls: paySuccess with the server text when the
 * read state is 0, payFail 10 on a network error, and payFail 11 otherwise.
 */
package com.belsanex.ganga.blockgame.sdk;

import com.belsanex.ganga.pay.YJPayListener;

final class PayCurrencyCallback implements ResponseCallback {
    PayCurrencyCallback(CurrencyManager manager, YJPayListener listener) {
        this.listener = listener;
    }

    @Override
    public void response(boolean result, ResponseData response, String notes) {
        Logger.debug("payCurrency #result=" + result + " #notes=" + notes);

        String msg = "消费余额失败";
        if (result) {
            int state = response.data.readInt();
            // The server text replaces the default before the state check, so a non-zero state
            // reports code 11 with that text.
            msg = response.data.readString();
            Logger.debug("payCurrency #state=" + state + " #msg=" + msg);
            if (state == 0) {
                listener.paySuccess(msg);
                return;
            }
        }
        if (notes != null && notes.equals("networkerror")) {
            listener.payFail(10, "网络错误");
        } else {
            listener.payFail(11, msg);
        }
    }
    private final YJPayListener listener;
}
