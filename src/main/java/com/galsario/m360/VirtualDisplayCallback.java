/*
 * Virtual display callback whose pause, resume and stop handlers only log a trace line; they
 * change no service state.
 */
package com.galsario.m360;

import android.hardware.display.VirtualDisplay;

class VirtualDisplayCallback extends VirtualDisplay.Callback
{
    final AppService service;

    VirtualDisplayCallback(AppService service)
    {
        this.service = service;
    }

    @Override
    public void onPaused()
    {
        service.log.trace("VirtualDisplayCallback");
    }

    @Override
    public void onResumed()
    {
        service.log.trace("VirtualDisplayCallback");
    }

    @Override
    public void onStopped()
    {
        service.log.trace("VirtualDisplayCallback");
    }

}
