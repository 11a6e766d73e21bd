package com.belsanex.ganga.blockgame.sdk;

/** 请求结果回调: a failure passes null data and the note "networkerror" or "". */
public interface ResponseCallback {
    void response(boolean result, ResponseData data, String notes);
}
