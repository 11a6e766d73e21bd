/*
 * Handles the pay-info reply. When the request succeeds and the result code is 0, it reads the
 * reply fields in wire order and stores them as statics in SdkHelper and PayOrder. It also hands
 * the params JSON to PayConfigManager and reports code 0 to the listener with the raw params
 * string. In every other case it reports code 10 for a network error or code 4 otherwise.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.util.Log;

import com.belsanex.ganga.helper.YJInfoListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayInfoResponseHandler implements ResponseCallback {

    /**
     * Passed on to parsePayParams.
     */
    private PayConfigManager payConfig;
    private final YJInfoListener listener;

    public PayInfoResponseHandler(PayConfigManager manager, YJInfoListener listener) {
        payConfig = manager;
        this.listener = listener;
    }

    @Override
    public final void response(boolean success, ResponseData rd, String message) {
        Logger.debug("getPayInfo: response result =  " + success);
        if (success) {
            // Each read moves forward through rd.data, so these reads must stay in wire order:
            // code, app id, params, four amounts, currency info.
            int resultCode = rd.data.readUnsignedByte();

            Logger.debug("getPayParams: #resultcode=" + resultCode);
            if (resultCode == 0) {
                long paytype = rd.data.readUnsignedInt();
                // The first value after the code is stored as the middle app id.
                SdkHelper.setMiddleAppid(paytype);

                String payParams = rd.data.readPrefixedString();

                // parsePayParams swallows its own JSON errors, so bad params still lead on to the
                // amount fields and a code-0 callback.
                PayConfigManager.parsePayParams(payConfig, payParams);

                long actualpay = rd.data.readUnsignedInt();
                PayOrder.setActualPay(actualpay);

                long currencypay = rd.data.readUnsignedInt();
                PayOrder.setCurrencyPay(currencypay);

                long walletpay = rd.data.readUnsignedInt();
                PayOrder.setWalletPay(walletpay);

                long walletbalance = rd.data.readUnsignedInt();
                PayOrder.setWalletBalance(walletbalance);

                String currencyInfo = rd.data.readPrefixedString();

                Log.e("blockgame", "parsePayRate: " + currencyInfo);
                try {
                    // payRate changes only when the key is present; invalid JSON is printed and
                    // the earlier rate is kept.
                    JSONObject rateObject = new JSONObject(currencyInfo);
                    if (rateObject.has("payRate")) {
                        PayOrder.setPayRate(rateObject.getInt("payRate"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.e("blockgame", "getPayParams: #paytype=" + paytype + " #currencyInfo="
                        + currencyInfo + " #ActualPay=" + PayOrder.getActualPay() + " #CurrencyPay="
                        + PayOrder.getCurrencyPay() + " #WalletPay=" + PayOrder.getWalletPay()
                        + " #WalletBalance=" + PayOrder.getWalletBalance());

                listener.onCallBack(0, payParams);
                return;
            }
        }
        // Reached when the request failed or the result code was not 0. Only the exact message
        // "networkerror" gives code 10, and a null message gives code 4.
        if (null != message && message.equals("networkerror")) {
            listener.onCallBack(10, "网络错误");
        }else{
            listener.onCallBack(4, "获取支付参数失败");
        }
    }
}
