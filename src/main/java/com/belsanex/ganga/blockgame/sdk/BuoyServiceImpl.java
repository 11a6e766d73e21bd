/*
 * Binder-side floating button service: sets the service's show flag, shows or hides the button
 * through the shared manager, and starts or stops the handler's message 0 polling loop.
 */
package com.belsanex.ganga.blockgame.sdk;

import com.belsanex.ganga.usercenter.buoy.SFService;

public final class BuoyServiceImpl extends SFServiceStub {

    private SFService service;

    public BuoyServiceImpl(SFService service) {
        this.service = service;
    }

    @Override
    public final void showFloatingView() {
        service.isShow = true;
        SFService.mHotspot.showFloatingView();
        // Removing before sending leaves a single pending message 0, so the polling loop is not
        // doubled.
        service.mHandler.removeMessages(0);
        service.mHandler.sendEmptyMessage(0);
    }

    @Override
    public final void hideFloatingView() {
        service.isShow = false;
        SFService.mHotspot.hideFloatingView();
        service.mHandler.removeMessages(0);
    }

    @Override
    public final boolean isFloatOpen() {
        return BuoyManager.isFloatOpen();
    }

}
