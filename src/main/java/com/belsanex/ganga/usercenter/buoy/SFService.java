package com.belsanex.ganga.usercenter.buoy;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.view.WindowManager;

import com.belsanex.ganga.blockgame.sdk.ActivityHolder;
import com.belsanex.ganga.blockgame.sdk.BuoyManager;
import com.belsanex.ganga.blockgame.sdk.BuoyServiceImpl;
import com.belsanex.ganga.blockgame.sdk.FloatingHandler;

/**
 * The bound service that owns the floating icon window. It runs in the app's own process, so the
 * binder UserCenterManager gets is the local BuoyServiceImpl.
 */
public class SFService extends Service {
    /** Set while the game wants the icon shown; the FloatingHandler loop follows it. */
    public boolean isShow = false;
    public Handler mHandler;
    public static BuoyManager mHotspot;

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new FloatingHandler(this);
        mHotspot = BuoyManager.createInstance((WindowManager) getSystemService(WINDOW_SERVICE), this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new BuoyServiceImpl(this);
    }

    /** Whether one of this app's activities is in front. */
    public boolean isSelf() {
        return ActivityHolder.getActivity() != null;
    }
}
