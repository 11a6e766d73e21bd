package com.belsanex.ganga.usercenter.buoy;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The floating icon service's calls, made through its binder (SFServiceStub / SFServiceProxy).
 */
public interface ISFService extends IInterface {
    void showFloatingView() throws RemoteException;

    void hideFloatingView() throws RemoteException;

    boolean isFloatOpen() throws RemoteException;
}
