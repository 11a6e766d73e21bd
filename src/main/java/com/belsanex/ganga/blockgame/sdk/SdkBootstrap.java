package com.belsanex.ganga.blockgame.sdk;

public interface SdkBootstrap
{
    public static final boolean started = SdkBootstrap.begin();
    
    public abstract void runStep();
    
    public static boolean begin() {
        SdkHelper.bytesToString(new byte[]{});
        SdkHelper.bytesToString(new byte[]{});
        SdkHelper.bytesToString(new byte[]{});
        SdkHelper.bytesToString(new byte[]{});
        
        return true;
    }
}
