/*
 * run does the whole exchange. It reports Started, opens a connection set up by prepareConnection
 * and prepareRequest, and writes the payload. A 2xx reply is copied into out and reported as
 * Finished; any other status or an exception reports Error. The payload is whatever addParam or
 * setPayload stored last, and the name is not used.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Handler;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs a frame and writes the reply into the given stream, reporting its status to the listener
 * (on the handler's thread when one is given).
 */
public final class HttpRequest implements Runnable, HttpRequestInterceptor {
    public static final String PARAM_DATA = "data";
    public static final String REQUEST_TYPE = PARAM_DATA;

    private final String url;
    private final ByteStream out;
    private final TaskStatusListener listener;
    private final Handler handler;
    private byte[] payload = new byte[0];

    public HttpRequest(String url, ByteStream out, TaskStatusListener listener, Handler handler) {
        this.url = url;
        this.out = out;
        this.listener = listener;
        this.handler = handler;
    }

    public HttpRequest(String url, ByteStream out, TaskStatusListener listener) {
        this(url, out, listener, null);
    }

    public void addParam(String name, byte[] data) {
        payload = data;
    }

    public void setPayload(String name, byte[] data) {
        addParam(name, data);
    }

    /**
     * Waits up to 15 seconds to connect and 30 seconds on each read.
     */
    @Override
    public void prepareConnection(HttpURLConnection connection) {
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setDoOutput(true);
    }

    @Override
    public void prepareRequest(HttpURLConnection connection, HttpRequest request, URL url) {
        try {
            connection.setRequestMethod("POST");
        } catch (java.net.ProtocolException e) {
            throw new IllegalStateException(e);
        }
        connection.setRequestProperty("Content-Type", "application/octet-stream");
    }

    /**
     * The I/O here blocks, so run belongs on a worker thread, since Android refuses network access
     * on the main thread.
     */
    @Override
    public void run() {
        notify(TaskStatus.Started);
        try {
            URL target = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) target.openConnection();
            prepareConnection(connection);
            prepareRequest(connection, this, target);
            OutputStream body = connection.getOutputStream();
            body.write(payload);
            body.close();
            // Only 2xx passes: 204 gives 2, while 302 gives 3 and reports Error without reading
            // the body.
            if (connection.getResponseCode() / 100 != 2) {
                notify(TaskStatus.Error);
                return;
            }
            InputStream in = connection.getInputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                // Each chunk is copied to an array of its exact length, since out.write takes the
                // whole array; an exception mid-read leaves the bytes already copied in out.
                byte[] part = new byte[n];
                System.arraycopy(chunk, 0, part, 0, n);
                out.write(part);
            }
            in.close();
            notify(TaskStatus.Finished);
        } catch (Exception e) {
            Logger.debug("HttpRequest failed: " + e);
            notify(TaskStatus.Error);
        }
    }

    /**
     * Without a handler, the listener runs on the thread that called run.
     */
    private void notify(final TaskStatus status) {
        if (handler == null) {
            listener.onStatusChanged(status);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStatusChanged(status);
            }
        });
    }
}
