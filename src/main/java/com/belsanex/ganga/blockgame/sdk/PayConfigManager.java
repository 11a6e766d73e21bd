/*
 * Keeps one lazily created manager and parses the pay-parameter JSON sent by the server. The input
 * is an array of entries, each with a numeric paytype and a payparam string that itself holds
 * JSON. Only entries of type 16 change state: they write into static WeChatPayConfig fields. A
 * JSON error ends the whole parse, and every value set before it stays in place.
 */
package com.belsanex.ganga.blockgame.sdk;

import com.belsanex.ganga.pay.channel.WeChatPayConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PayConfigManager {

    private static PayConfigManager instance = null;

    /**
     * synchronized so that concurrent first calls still create a single instance.
     */
    public synchronized static PayConfigManager getInstance() {
        if (instance == null) {
            instance = new PayConfigManager();
        }
        return instance;
    }

    /**
     * Example input: [{"paytype":16,"payparam":"{\"appid\":\"a\"}"}] sets WeChatPayConfig.APPID to
     * "a" and leaves the other WeChat fields as they were.
     */
    static void parsePayParams(PayConfigManager manager, String payParams) {
        try {
            JSONArray payParamsArray = new JSONArray(payParams);
            for (int i = 0; i < payParamsArray.length(); i++) {
                JSONObject object = payParamsArray.getJSONObject(i);

                // A missing paytype stays 0, which matches neither branch, so that entry changes
                // nothing. A non-numeric paytype makes getInt throw.
                int payType = 0;
                if (object.has("paytype")) {
                    payType = object.getInt("paytype");
                }
                String ppm = null;
                if (object.has("payparam")) {
                    ppm = object.getString("payparam");
                }
                // Entries whose payparam is missing or empty are skipped without error.
                if (ppm != null && !ppm.isEmpty()) {
                    // payparam is parsed a second time as its own JSON object. If it is malformed,
                    // the exception reaches the catch outside the loop, so all later entries are
                    // skipped too.
                    JSONObject ppmObject = new JSONObject(ppm);
                    if (payType == 8) {
                        //支付宝相关
                        if (ppmObject.has("partner")) {
                            ppmObject.getString("partner");
                        }
                        if (ppmObject.has("seller")) {
                            ppmObject.getString("seller");
                        }
                        if (ppmObject.has("rsaprivate")) {
                            ppmObject.getString("rsaprivate");
                        }
                        if (ppmObject.has("rsapublic")) {
                            ppmObject.getString("rsapublic");
                        }
                        if (ppmObject.has("callbackurl")) {
                            ppmObject.getString("callbackurl");
                        }
                    } else if (payType == 16) {
                        //微信相关
                        if (ppmObject.has("mchid")) {
                            // Type 16 writes straight into static WeChatPayConfig fields. A later entry of
                            // this type overwrites earlier values, and absent keys keep their
                            // previous values.
                            WeChatPayConfig.MCHID = ppmObject.getString("mchid");
                        }
                        if (ppmObject.has("appid")) {
                            WeChatPayConfig.APPID = ppmObject.getString("appid");
                        }
                        if (ppmObject.has("appkey")) {
                            WeChatPayConfig.APP_SECRET = ppmObject.getString("appkey");
                        }
                        if (ppmObject.has("apikey")) {
                            WeChatPayConfig.APIKEY = ppmObject.getString("apikey");
                        }
                        if (ppmObject.has("callbackurl")) {
                            WeChatPayConfig.NOTIFY_URL = ppmObject.getString("callbackurl");
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Errors are only printed; callers are not told whether the parse finished.
            e.printStackTrace();
        }
    }

}
