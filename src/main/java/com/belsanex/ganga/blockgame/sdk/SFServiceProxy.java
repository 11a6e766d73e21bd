/*
 * Client side of the floating button service for a binder in another process: each call writes the
 * interface token, sends the matching transaction code from SFServiceStub, rethrows any exception
 * the remote side reported, and recycles both parcels in finally. SFServiceStub.asInterface builds
 * it when the binder has no local interface.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.belsanex.ganga.usercenter.buoy.ISFService;

final class SFServiceProxy implements ISFService {
    private IBinder binder;

    SFServiceProxy(IBinder b) {
        binder = b;
    }

    public IBinder asBinder() {
        return binder;
    }

    public final void showFloatingView() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(SFServiceStub.DESCRIPTOR);
            // Flags 0 make a blocking two-way call, so reply holds the remote result when transact
            // returns.
            binder.transact(SFServiceStub.TRANSACTION_showFloatingView, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final void hideFloatingView() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(SFServiceStub.DESCRIPTOR);
            binder.transact(SFServiceStub.TRANSACTION_hideFloatingView, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The stub writes the result int after the no-exception marker, so it is read in that order;
     * any non-zero value means true.
     */
    public final boolean isFloatOpen() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean _result;
        try {
            data.writeInterfaceToken(SFServiceStub.DESCRIPTOR);
            binder.transact(SFServiceStub.TRANSACTION_isFloatOpen, data, reply, 0);
            reply.readException();
            _result = (0 != reply.readInt());
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }
}
