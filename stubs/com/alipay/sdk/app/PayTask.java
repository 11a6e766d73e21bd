/*
 * Stand-in for Alipay's SDK class com.alipay.sdk.app.PayTask (not served by any registry; billing is
 * not rebuilt). AlipayManager reaches it by reflection. As a billing stand-in it pays nothing: every
 * order comes back unpaid, with the result fields Alipay's payV2 returns.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String getVersion() {
        return "15.8.0";
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "4000");
        result.put("memo", "订单支付失败");
        result.put("result", "");
        return result;
    }
}
