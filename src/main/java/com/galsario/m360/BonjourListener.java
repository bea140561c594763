/*
 * Receives discovery events and copies them into the service's two device caches, both keyed by
 * deviceId: bonjourServices for mirror devices and bonjourDevices for audio devices. Each found
 * event first tells app clients, then inserts or updates the cache. The update runs under that
 * map's own monitor, the same lock ServiceControlStub holds while replaying the caches to a new
 * callback. Removal events carry only name and type, so they scan both maps.
 */
package com.galsario.m360;

import java.util.Iterator;

import com.galsario.m360.bonjour.AudioDevice;
import com.galsario.m360.bonjour.DiscoveryListener;
import com.galsario.m360.bonjour.MirrorDevice;

class BonjourListener implements DiscoveryListener
{
    final AppService service;

    BonjourListener(AppService service)
    {
        this.service = service;
    }

    @Override
    public void onMirrorDevice(MirrorDevice device)
    {
        // Notify any app clients to add
        service.notifyDeviceFound(device.name,
                device.type,
                device.deviceId,
                device.address.getHostAddress(),
                device.port);
        // Update records
        synchronized (service.bonjourServices)
        {
            // A known deviceId is updated in place, so the cached object keeps its identity and
            // its type field; only name, address and port change.
            if (service.bonjourServices.containsKey(device.deviceId))
            {
                MirrorDevice updated = service.bonjourServices
                        .get(device.deviceId);
                updated.name = device.name;
                updated.address = device.address;
                updated.port = device.port;
            }
            else
                service.bonjourServices.put(device.deviceId, device);
        }
    }

    @Override
    public void onServiceRemoved(String name, String type)
    {
        // Removal notifies clients and drops matching cached entries from both maps.
        service.notifyCallbacks(name, type);
        synchronized (service.bonjourServices)
        {
            // Removing through the iterator is what allows deletion during the scan; every entry
            // whose name and type both match is dropped, not just the first.
            for (Iterator<MirrorDevice> it = service.bonjourServices.values().iterator(); it.hasNext();)
            {
                MirrorDevice d = it.next();
                if (name.equals(d.name) && type.equals(d.type))
                    it.remove();
            }
        }
        synchronized (service.bonjourDevices)
        {
            for (Iterator<AudioDevice> it = service.bonjourDevices.values().iterator(); it.hasNext();)
            {
                AudioDevice d = it.next();
                if (name.equals(d.name) && type.equals(d.type))
                    it.remove();
            }
        }
    }

    @Override
    public void onAudioService(AudioDevice device)
    {
        // Notify any app clients to add
        service.notifyDeviceFound(device.name,
                device.type,
                device.deviceId,
                device.address.getHostAddress(),
                device.port);
        // Update records
        synchronized (service.bonjourDevices)
        {
            // Same in-place update as for mirror devices, applied to the audio cache.
            if (service.bonjourDevices.containsKey(device.deviceId))
            {
                AudioDevice updated = service.bonjourDevices
                        .get(device.deviceId);
                updated.name = device.name;
                updated.address = device.address;
                updated.port = device.port;
            }
            else
                service.bonjourDevices.put(device.deviceId, device);
        }
    }
}
