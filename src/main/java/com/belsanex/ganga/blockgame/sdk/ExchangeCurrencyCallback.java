/*
 * Maps the exchange reply to YJInfoListener codes. It reports 0 with the server text when the read
 * state is 0, and 10 with a fixed network-error text when notes is networkerror. Every other case
 * reports 6.
 */
package com.belsanex.ganga.blockgame.sdk;

import com.belsanex.ganga.helper.YJInfoListener;

final class ExchangeCurrencyCallback implements ResponseCallback {
    ExchangeCurrencyCallback(CurrencyManager manager, YJInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void response(boolean result, ResponseData response, String notes) {
        Logger.debug("exchangeCurrency #result=" + result + " #notes=" + notes);

        String msg = "提取topc失败";
        if (result) {
            int state = response.data.readInt();
            // The server text replaces the default even for a non-zero state, so a failed exchange
            // reports code 6 with that text.
            msg = response.data.readString();
            Logger.debug("exchangeCurrency #state=" + state + " #currencyName=" + CurrencyManager.currencyName);
            if (state == 0) {
                listener.onCallBack(0, msg);
                return;
            }
        }
        if (notes != null && notes.equals("networkerror")) {
            listener.onCallBack(10, "网络错误");
        } else {
            listener.onCallBack(6, msg);
        }
    }
    private final YJInfoListener listener;
}
