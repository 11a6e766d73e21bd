package com.belsanex.ganga.blockgame.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Mirrors bind callbacks into owner.floatingService. A disconnect sets it back to null, so callers
 * fall into their log-only branches.
 */
final class FloatServiceConnection implements ServiceConnection {
    private UserCenterManager owner;

    FloatServiceConnection(UserCenterManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        owner.floatingService = null;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        owner.floatingService = SFServiceStub.asInterface(service);
    }

}
