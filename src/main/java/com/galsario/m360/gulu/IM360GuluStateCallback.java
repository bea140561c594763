package com.galsario.m360.gulu;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A client's state callback, handed to the service through its binder (client and service share one process).
 */
public interface IM360GuluStateCallback extends IInterface, StateCallback {

    abstract class Stub extends Binder implements IM360GuluStateCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
