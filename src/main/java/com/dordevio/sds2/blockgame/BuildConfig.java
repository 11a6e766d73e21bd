package com.dordevio.sds2.blockgame;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
