/*
 * Implements the remote control interface for client apps by forwarding each call to AppService.
 * Discovery and state callbacks live in service-owned lists, each guarded by its own monitor.
 * Registering a discovery callback at once replays every cached mirror and audio device.
 * Registering a state callback at once reports the current state. Integer codes from clients are
 * translated here into requestClose, requestStop or setSource.
 */
package com.galsario.m360;

import android.content.Intent;
import android.os.RemoteException;

import com.galsario.m360.bonjour.AudioDevice;
import com.galsario.m360.bonjour.MirrorDevice;
import com.galsario.m360.gulu.DiscoveryCallback;
import com.galsario.m360.gulu.GuluServiceStub;
import com.galsario.m360.gulu.StateCallback;

class ServiceControlStub extends GuluServiceStub
{
    final AppService service;

    ServiceControlStub(AppService service)
    {
        this.service = service;
    }

    @Override
    public void registerDiscoveryCallback(DiscoveryCallback cb)
    {
        service.log.trace("cb:{}", cb.toString());

        synchronized (service.callbacks)
        {
            service.callbacks.add(cb);
        }

        // Notify current set of servers
        try
        {
            // Each map is locked separately while its devices are replayed, matching the locks
            // BonjourListener takes when it updates them. A RemoteException from the callback ends
            // the replay for the remaining devices and is logged.
            synchronized (service.bonjourServices)
            {
                for (MirrorDevice device : service.bonjourServices.values())
                    cb.onGet(device.name,
                            device.type,
                            device.deviceId,
                            device.address.getHostAddress(),
                            device.port);
            }
            synchronized (service.bonjourDevices)
            {
                for (AudioDevice device : service.bonjourDevices.values())
                    cb.onGet(device.name,
                            device.type,
                            device.deviceId,
                            device.address.getHostAddress(),
                            device.port);
            }
        }
        catch (RemoteException e)
        {
            service.log.warn("force remove callback object", e);
        }
    }

    @Override
    public void unregisterDiscoveryCallback(DiscoveryCallback cb)
    {
        service.log.trace("cb:{}", cb.toString());

        synchronized (service.callbacks)
        {
            service.callbacks.remove(cb);
        }
    }

    @Override
    public void start()
    {
        service.log.trace("");
        // start maps to requestPause on the service, and stop maps to requestResume.
        service.requestPause();
    }

    @Override
    public void stop()
    {
        service.log.trace("");
        service.requestResume();
    }

    @Override
    public void connectDevice(String pin)
    {
        service.log.trace("password:<***>");
        service.setPassword(pin);
    }

    @Override
    public void startDiscovery(String name,
                               int basePort,
                               int raopPort)
    {
        service.log.trace("address:<{}> airplay:{} raop:{}",
                name,
                basePort,
                raopPort);

        // A request that arrives while the service is active is dropped rather than relaunching
        // the activity.
        if (service.isActive())
        {
            service.log.trace("already started");
            return;
        }

        // Start the virtual display activity
        Intent intent = new Intent(service,
                GuluCreateVirtualDisplayActivity.class);
		// NEW_TASK is needed to start an activity from a service context. SINGLE_TOP reuses the
		// activity if it is already on top, and that activity then receives these extras as a new
		// intent.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ADDRESS",
                name);
        intent.putExtra("AIRPLAY_PORT",
                basePort);
        intent.putExtra("RAOP_PORT",
                raopPort);
        service.startActivity(intent);
    }

	@Override
	public void setLogLevel(int level)
	{
		service.log.trace("source:{}", level);
		// The level is passed through unchanged as the service's source value.
		service.setSource(level);
	}

	@Override
		public void setScanInterval(int interval)
		{
			service.log.trace("reason:{}", interval);

			switch (interval)
			{
			// Only -2 and 0 are acted on; any other value is logged and ignored.
			case -2:
				service.requestClose();
				break;
			case 0:
				service.requestStop();
				break;
			default:
				service.log.warn("state:{} not supported", interval);
				break;
			}
		}

    @Override
    public void registerStateCallback(StateCallback cb) throws RemoteException
    {
        service.log.trace("cb:{}", cb.toString());
        synchronized (service.stateCallbacks)
        {
            service.stateCallbacks.add(cb);
            // The current state is sent while the list lock is held, with 0 as the second
            // argument.
            cb.onState(service.state.ordinal(), 0);
        }
    }

    @Override
    public void unregisterStateCallback(StateCallback cb)
    {
        service.log.trace("cb:{}", cb.toString());
        synchronized (service.stateCallbacks)
        {
            service.stateCallbacks.remove(cb);
        }
    }
}
