package com.galsario.m360.gulu;

import android.os.RemoteException;

/**
 * The service's state reports: state is the ordinal of ServiceState, reason 0 or a negative cause.
 */
public interface StateCallback {
    void onState(int state, int reason) throws RemoteException;
}
