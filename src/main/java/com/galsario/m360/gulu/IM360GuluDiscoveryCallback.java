package com.galsario.m360.gulu;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A client's discovery callback, handed to the service through its binder.
 */
public interface IM360GuluDiscoveryCallback extends IInterface, DiscoveryCallback {

    abstract class Stub extends Binder implements IM360GuluDiscoveryCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
