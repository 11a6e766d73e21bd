package com.belsanex.ganga.blockgame.sdk;

/** The system the app runs on: its version and language. */
public final class OsInfo {
    public String osVersion;
    public String language;
}
