/*
 * Handles the pay-record reply. On success it reads a result code and a message. When the code is
 * 0, a zero total reports an empty string at once, and a positive total hands the rest of the
 * reply to PayRecordJsonTask on a new thread. Failures report code 10 for a network error, or
 * otherwise code 5 with the server message.
 */
package com.belsanex.ganga.blockgame.sdk;

import com.belsanex.ganga.helper.YJInfoListener;

public final class PayRecordResponseHandler implements ResponseCallback {

    private final YJInfoListener listener;

    public PayRecordResponseHandler(PayConfigManager manager, YJInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public final void response(boolean success, ResponseData rd, String message) {
        Logger.debug("getPayRecord: response result =  " + success);
        String errorMessage = "";
        if (success) {
            final int resultCode = rd.data.readUnsignedByte();
            // The message is read before the code is checked because it comes before the total in
            // the reply.
            errorMessage = rd.data.readPrefixedString();
            if (resultCode == 0) {
                final long total = rd.data.readUnsignedLongLE();

                Logger.debug("getPayRecord: #resultcode=" + resultCode + " #total=" + total);

                if (0 == total) {
                    listener.onCallBack(0, "");
                    return;
                }

                // The same reply object goes to the task, which goes on reading from just after
                // the total.
                new Thread(new PayRecordJsonTask(this, total, rd, listener)).start();
                return;
            }
        }

        if (null != message &&  message.equals("networkerror")) {
            listener.onCallBack(10, "网络错误");
        }else{
            // errorMessage is still "" when the request itself failed.
            listener.onCallBack(5, errorMessage);
        }

    }
}
