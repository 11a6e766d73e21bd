/*
 * Server side of the floating button service binder: subclasses supply showFloatingView,
 * hideFloatingView and isFloatOpen, and onTransact maps the three transaction codes to them. The
 * descriptor and codes must match what SFServiceProxy sends, and asInterface picks between the
 * local object and a proxy.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.belsanex.ganga.usercenter.buoy.ISFService;

public abstract class SFServiceStub extends Binder implements ISFService {

    static final String DESCRIPTOR = "com.belsanex.ganga.usercenter.buoy.ISFService";
    static final int TRANSACTION_showFloatingView = 1;
    static final int TRANSACTION_hideFloatingView = 2;
    static final int TRANSACTION_isFloatOpen = 3;

    public SFServiceStub() {
        // Registering under DESCRIPTOR lets queryLocalInterface return this object directly to
        // same-process callers.
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder, the local ISFService when the binder lives in this process,
     * and an SFServiceProxy otherwise.
     */
    public static ISFService asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null) && (iin instanceof ISFService))) {
            return ((ISFService) iin);
        }
        return new SFServiceProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_showFloatingView: {
                // Rejects a parcel whose token differs from DESCRIPTOR before the method runs.
                data.enforceInterface(DESCRIPTOR);
                this.showFloatingView();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_hideFloatingView: {
                data.enforceInterface(DESCRIPTOR);
                this.hideFloatingView();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_isFloatOpen: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = this.isFloatOpen();
                reply.writeNoException();
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
        }
        // Unknown codes get Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

}
