/*
 * Turns the pay-record part of a reply into JSON on a worker thread started by
 * PayRecordResponseHandler. It reads total records from the stream it is given; each record is
 * amount, paytype, payresult, game, trade and time, in that order. It collects them into an array
 * and passes the array's text to the listener with code 0.
 */
package com.belsanex.ganga.blockgame.sdk;

import com.belsanex.ganga.helper.YJInfoListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PayRecordJsonTask implements Runnable {

    private final long total;
    private final ResponseData result;
    private final YJInfoListener listener;

    PayRecordJsonTask(PayRecordResponseHandler payRecordResponseHandler, long total, ResponseData rd, YJInfoListener listener) {
        this.total = total;
        this.result = rd;
        this.listener = listener;
    }

    @Override
    public final void run() {
        JSONArray resultArray = new JSONArray();
        // Each pass reads one record from where the last one ended; the int counter is compared
        // against the long total.
        for (int i = 0; i < this.total; i++) {
            JSONObject object;
            try {
                object = new JSONObject();
                long amount = this.result.data.readUnsignedInt();
                object.put("amount", amount);
                int paytype = this.result.data.readUnsignedByte();
                object.put("paytype", paytype);
                int payresult = this.result.data.readUnsignedByte();
                object.put("payresult", payresult);
                String game = this.result.data.readPrefixedString();
                object.put("game", game);
                String trade = this.result.data.readPrefixedString();
                object.put("trade", trade);
                // The time is read with readUnsignedLongLE, the same reader the handler used for
                // the total.
                long time = this.result.data.readUnsignedLongLE();
                object.put("time", time);
                resultArray.put(object);
                Logger.debug("getPayRecord response: #recordInfo=" + object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The callback runs on this worker thread, not on the thread that delivered the response.
        this.listener.onCallBack(0, resultArray.toString());
    }
}
