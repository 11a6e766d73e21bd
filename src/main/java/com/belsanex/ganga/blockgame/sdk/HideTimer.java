package com.belsanex.ganga.blockgame.sdk;

import android.os.CountDownTimer;

/**
 * Runs for 7000 ms from startHideTimer. onTick does nothing, so only onFinish matters.
 */
final class HideTimer extends CountDownTimer {

    HideTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public final void onTick(long millisUntilFinished) {

    }

    @Override
    public final void onFinish() {
        Logger.debug("mWindowchangView onFinish");
        // Skipped while paused or mid-drag. Otherwise it docks the icon and sets hideTimerPaused,
        // which stops the constructor and touch-up from restarting the timer until a touch clears
        // it. An icon left of mid-screen gets float_icon_right.
        if ((!FloatingMenuView.hideTimerPaused) && (!FloatingMenuView.isDragging)) {
            FloatingMenuView.isDocked = true;
            FloatingMenuView.isHotspot = false;
            FloatingMenuView.hideTimerPaused = true;
            if (BuoyManager.xPosition < (BuoyManager.getInstance().getScreenWidth() / 2)) {
                FloatingMenuView.iconView.setBackgroundResource(ResourceLoader.getResId(FloatingMenuView.context, "float_icon_right"));
            }else {
                FloatingMenuView.iconView.setBackgroundResource(ResourceLoader.getResId(FloatingMenuView.context, "float_icon_left"));
            }
            FloatingMenuView.iconView.invalidate();
        }
    }
    
}
