/*
 * Holds a static flag that begin() sets while the interface initializes. init only logs that flag,
 * but calling it first forces begin() to run. Implementers supply runStep.
 */
package com.belsanex.ganga.blockgame.sdk;

public interface SdkBootstrap
{
    public static final boolean started = SdkBootstrap.begin();
    
    public abstract void runStep();

    /** Runs begin() once, when the interface is first used. */
    public static void init(android.content.Context context) {
        Logger.debug("SdkBootstrap started: " + started);
    }
    
    /**
     * Discards each conversion result and returns the constant true, which becomes the value of
     * started.
     */
    public static boolean begin() {
        SdkHelper.bytesToString(new byte[]{});
        SdkHelper.bytesToString(new byte[]{});
        SdkHelper.bytesToString(new byte[]{});
        SdkHelper.bytesToString(new byte[]{});
        
        return true;
    }
}
