package com.belsanex.ganga.blockgame.sdk;

/** The ids the app runs under. */
public final class AppInfo {
    public String channelId;
    public String appId;
    public String channelName;
}
