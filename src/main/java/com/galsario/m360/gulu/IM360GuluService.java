package com.galsario.m360.gulu;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The mirroring service as its clients see it (bound with the action com.galsario.m360.gulu.BIND).
 */
public interface IM360GuluService extends IInterface {

    void registerStateCallback(IM360GuluStateCallback cb) throws RemoteException;

    void unregisterStateCallback(IM360GuluStateCallback cb) throws RemoteException;

    void registerDiscoveryCallback(IM360GuluDiscoveryCallback cb) throws RemoteException;

    void unregisterDiscoveryCallback(IM360GuluDiscoveryCallback cb) throws RemoteException;

    void start(String addr, int airplayPort, int raopPort) throws RemoteException;

    void stop(int reason) throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void setAudioSource(int source) throws RemoteException;

    void setAuth(String password) throws RemoteException;

    abstract class Stub extends Binder implements IM360GuluService {

        /** The service runs in the app's own process, so its binder is the service object itself. */
        public static IM360GuluService asInterface(IBinder binder) {
            return (IM360GuluService) binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
