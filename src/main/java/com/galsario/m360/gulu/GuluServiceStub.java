/*
 * Adapts the binder interface IM360GuluService to abstract service methods that a subclass
 * implements: each interface method passes its arguments unchanged to one abstract method. The
 * pairing follows the code, not matching names. For example, stop(reason) reaches setScanInterval,
 * setAudioSource reaches setLogLevel and setAuth reaches connectDevice. Callback registrations
 * narrow the binder-typed callback to StateCallback or DiscoveryCallback, so the subclass deals
 * only with the plain callback types.
 */
package com.galsario.m360.gulu;

import android.os.RemoteException;

/**
 * The service side of IM360GuluService: each client call goes to the service method that carries it out.
 */
public abstract class GuluServiceStub extends IM360GuluService.Stub {

    public abstract void registerStateCallback(StateCallback cb) throws RemoteException;

    public abstract void unregisterStateCallback(StateCallback cb);

    public abstract void registerDiscoveryCallback(DiscoveryCallback cb);

    public abstract void unregisterDiscoveryCallback(DiscoveryCallback cb);

    /** Pauses mirroring. */
    public abstract void start();

    /** Resumes mirroring. */
    public abstract void stop();

    public abstract void connectDevice(String pin);

    public abstract void startDiscovery(String name, int basePort, int raopPort);

    public abstract void setLogLevel(int level);

    public abstract void setScanInterval(int interval);

    @Override
    public void registerStateCallback(IM360GuluStateCallback cb) throws RemoteException {
        // The cast cannot fail, since IM360GuluStateCallback extends StateCallback; a null cb
        // stays null.
        registerStateCallback((StateCallback) cb);
    }

    @Override
    public void unregisterStateCallback(IM360GuluStateCallback cb) {
        unregisterStateCallback((StateCallback) cb);
    }

    @Override
    public void registerDiscoveryCallback(IM360GuluDiscoveryCallback cb) {
        registerDiscoveryCallback((DiscoveryCallback) cb);
    }

    @Override
    public void unregisterDiscoveryCallback(IM360GuluDiscoveryCallback cb) {
        unregisterDiscoveryCallback((DiscoveryCallback) cb);
    }

    @Override
    public void start(String addr, int airplayPort, int raopPort) {
        // The address and both ports go on unchanged.
        startDiscovery(addr, airplayPort, raopPort);
    }

    @Override
    public void stop(int reason) {
        // The reason value arrives as the interval argument.
        setScanInterval(reason);
    }

    @Override
    public void pause() {
        // Lands on the abstract start(), whose comment says it pauses.
        start();
    }

    @Override
    public void resume() {
        stop();
    }

    @Override
    public void setAudioSource(int source) {
        // The source number arrives as the level argument.
        setLogLevel(source);
    }

    @Override
    public void setAuth(String password) {
        // The password arrives as the pin argument.
        connectDevice(password);
    }
}
