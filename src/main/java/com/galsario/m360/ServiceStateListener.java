/*
 * Callback contract that receives a new ServiceState and a stop reason code.
 */
package com.galsario.m360;

public interface ServiceStateListener
{
    public void onStateChanged(ServiceState state, int stopReason);
}
