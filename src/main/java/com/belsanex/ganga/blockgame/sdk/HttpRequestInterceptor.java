/*
 * Hook with two callbacks for adjusting an HttpURLConnection; the second also gets the HttpRequest
 * and its URL.
 */
package com.belsanex.ganga.blockgame.sdk;

import java.net.HttpURLConnection;
import java.net.URL;

public interface HttpRequestInterceptor {
    void prepareConnection(HttpURLConnection connection);

    void prepareRequest(HttpURLConnection connection, HttpRequest request, URL url);
}
