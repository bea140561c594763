package com.galsario.m360.gulu;

import android.os.RemoteException;

/**
 * Receivers found or lost by discovery.
 */
public interface DiscoveryCallback {
    void onGet(String name, String type, String deviceId, String addr, int port) throws RemoteException;

    void onRemove(String name, String type) throws RemoteException;
}
