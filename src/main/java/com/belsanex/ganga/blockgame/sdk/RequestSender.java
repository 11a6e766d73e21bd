package com.belsanex.ganga.blockgame.sdk;

import android.content.Context;

import java.util.ArrayList;

/**
 * Frames a data message behind the header packets its mode selects (1 device and app stats,
 * 2 the logged-in user, 4 the current order) and sends it.
 */
public final class RequestSender {

    public void sendWithData(Context context, int mode, boolean raw, RequestBody params, int request, int response, ResponseCallback callback) {
        Request data = new Request(request);
        data.getWriter().write(params.toByteArray());
        send(context, mode, raw, data, request, response, callback);
    }

    public void send(Context context, int mode, boolean raw, Request data, int request, int response, ResponseCallback callback) {
        ArrayList<BaseMessage> messages = new ArrayList<BaseMessage>();
        if ((mode & 1) != 0) {
            StatsPacket stats = new StatsPacket();
            stats.writeStats();
            messages.add(stats);
        }
        if ((mode & 2) != 0) {
            messages.add(new DeviceInfoPacket());
        }
        if ((mode & 4) != 0) {
            messages.add(new OrderPacket());
        }
        messages.add(data);
        // One task per request: a task holds one callback and one reply buffer.
        new NetworkRequestTask().sendRequest(context, raw, messages, request, response, callback);
    }
}
