/*
 * Turns messages from the Alipay flow into calls on the manager's payListener. A what=1 message
 * carries the SDK result, either a semicolon-separated String or a Map, from which resultStatus
 * and memo are extracted. A what=0 message carries a failure text that is passed on directly.
 * Every listener call is skipped when payListener is null.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Map;

/** result handler */
final class AlipayResultHandler extends Handler {
    AlipayResultHandler(AlipayManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            String memo = "";
            String resultStatus = "";
            if (msg.obj instanceof String) {
                String resultObj = (String) msg.obj;
                // An empty String result ends handling without any listener call.
                if (TextUtils.isEmpty(resultObj)) {
                    return;
                }
                String[] resultParams = resultObj.split(";");
                for (String resultParam : resultParams) {
                    if (resultParam.startsWith("resultStatus")) {
                        String tmpKey = "resultStatus" + "={";
                        // The value sits between the key's opening brace and the last closing
                        // brace. For example, resultStatus={9000} gives a start of 0 + 14 and an
                        // end of 18, which yields 9000.
                        String tmpValue = resultParam.substring(resultParam.indexOf(tmpKey)
                                + tmpKey.length(), resultParam.lastIndexOf("}"));
                        resultStatus = tmpValue;
                    }
                    // Parameters starting with resultStatus also pass this prefix test.
                    if (resultParam.startsWith("result")) {
                        // value is parsed but not used
                        String tmpKey = "result" + "={";
                        resultParam.substring(resultParam.indexOf(tmpKey)
                                + tmpKey.length(), resultParam.lastIndexOf("}"));
                    }
                    if (resultParam.startsWith("memo")) {
                        String tmpKey = "memo" + "={";
                        String tmpValue = resultParam.substring(resultParam.indexOf(tmpKey)
                                + tmpKey.length(), resultParam.lastIndexOf("}"));
                        memo = tmpValue;
                    }
                }
            }
            else if (msg.obj instanceof java.util.Map){
                Map alipayResultMap = (Map) msg.obj;

                for (String key : (java.util.Set<String>) alipayResultMap.keySet()) {
                    if (TextUtils.equals(key, "resultStatus")) {
                        resultStatus = (String) alipayResultMap.get(key);
                    } else if (TextUtils.equals(key, "result")) {
                        alipayResultMap.get(key);
                    } else if (TextUtils.equals(key, "memo")) {
                        memo = (String) alipayResultMap.get(key);
                    }
                }
            }

            // Only a resultStatus of 9000 counts as success. Any other value, including the empty
            // default when the key is missing, reports payFail with code 3 and the memo.
            if (TextUtils.equals(resultStatus, "9000")) {
                if (manager.payListener != null) {
                    manager.payListener.paySuccess(memo);
                }
            } else {
                if (manager.payListener != null) {
                    manager.payListener.payFail(3, memo);
                }
            }
        } else if (msg.what == 0) {
            if (manager.payListener != null) {
                manager.payListener.payFail(3, (String) msg.obj);
            }
        }
    }

    private AlipayManager manager;
}
