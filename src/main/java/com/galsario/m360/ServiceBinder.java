/*
 * Local binder that hands the owning AppService to bound clients, which cast the IBinder back to
 * reach it.
 */
package com.galsario.m360;

import android.os.Binder;

public class ServiceBinder extends Binder
{
    final AppService service;

    public ServiceBinder(AppService service)
    {
        this.service = service;
    }

    public AppService getService()
    {
        return service;
    }
}
