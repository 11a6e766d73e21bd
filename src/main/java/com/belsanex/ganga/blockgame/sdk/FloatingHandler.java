/*
 * Runs a one-second polling loop on message 0 that, while service.isShow is set, shows the button
 * when isSelf() is true and it is closed, or hides it when isSelf() is false and it is open.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Handler;
import android.os.Message;

import com.belsanex.ganga.usercenter.buoy.SFService;

public final class FloatingHandler extends Handler {

    private SFService service;

    public FloatingHandler(SFService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0 :
                if (service.isSelf()) {
                    if (service.isShow && !BuoyManager.isFloatOpen()) {
                        SFService.mHotspot.showFloatingView();
                        Logger.debug("mHandler: # show #  floating view");
                    }
                } else {
                    if (service.isShow && BuoyManager.isFloatOpen()) {
                        SFService.mHotspot.hideFloatingView();
                        Logger.debug("mHandler: # hide #  floating view");
                    }
                }
                // Re-queued on every pass, even when nothing changed; the loop ends when message 0
                // is removed, as BuoyServiceImpl.hideFloatingView does.
                service.mHandler.sendEmptyMessageDelayed(0, 1000);
                break;
            default :
                break;
        }
    }
}
