/*
 * Binds the virtual display activity to AppService and holds a start request until the binder
 * arrives. attach either forwards the request to requestStart or stores the projection, address,
 * extra and port. onServiceConnected then replays the stored request once.
 */
package com.galsario.m360;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.media.projection.MediaProjection;
import android.os.IBinder;

class ProjectionServiceConnection implements ServiceConnection
{
    final GuluCreateVirtualDisplayActivity activity;
    private MediaProjection projection;
    private String pendingAddress;
    private Object pendingExtra;
    private int pendingRaopPort;

    ProjectionServiceConnection(GuluCreateVirtualDisplayActivity activity)
    {
        this.activity = activity;
    }

    public void attach(MediaProjection projection,
                       String address,
                       Object extra,
                       int raopPort)
    {
        activity.log.trace("address:{} raopPort:{}", address, raopPort);

        // A null address is stored too, but onServiceConnected replays the request only when
        // pendingAddress is non-null.
        if (null == activity.service || null == address)
        {
            // Attached before ServiceConnected event
            this.projection = projection;
            pendingAddress = address;
            pendingExtra = extra;
            pendingRaopPort = raopPort;
        }
        else
            activity.service.requestStart(projection, address, extra, raopPort);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        activity.log.trace("");
        activity.service = ((ServiceBinder) service).getService();

        // Process the first time connection
        if (null != pendingAddress)
        {
            attach(projection, pendingAddress, pendingExtra, pendingRaopPort);
            // Cleared after the replay so that a later reconnect of the service does not start
            // again.
            pendingAddress = null;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        activity.log.trace("");
        // With the service cleared, later attach calls are stored instead of forwarded.
        activity.service = null;
    }
}
