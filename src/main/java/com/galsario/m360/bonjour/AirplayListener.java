/*
 * Handles JmDNS events for the "_airplay._tcp.local." type. Added services are asked to resolve
 * and removals go to notifyServiceRemoved. A resolved service becomes a MirrorDevice built from
 * its TXT properties and is reported only when feature bit 0x80 is set.
 */
package com.galsario.m360.bonjour;

import java.util.Enumeration;
import java.util.Locale;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

class AirplayListener implements ServiceListener {
	final JmdnsBonjourDiscovery discovery;
	AirplayListener(JmdnsBonjourDiscovery discovery) {
		this.discovery = discovery;
	}
	@Override
	public void serviceAdded(ServiceEvent event) {
		event.getDNS().requestServiceInfo(event.getType(), event.getName(), true);
	}
	@Override
	public void serviceRemoved(ServiceEvent event) {
		discovery.notifyServiceRemoved(event.getName(), event.getType());
	}
	@Override
	public void serviceResolved(ServiceEvent event) {
		ServiceInfo info = event.getInfo();
		MirrorDevice device = new MirrorDevice();
		device.name = info.getName();
		device.type = info.getType();
		// Only the first resolved address is used.
		device.address = info.getInetAddresses()[0];
		device.port = info.getPort();
		device.deviceId = "";
		device.features = 0;
		device.auth = false;
		for (Enumeration<String> names = info.getPropertyNames();
				names.hasMoreElements();) {
			String key = names.nextElement();
			if (key.equalsIgnoreCase("deviceid")) {
				device.deviceId = info.getPropertyString(key).toUpperCase(Locale.US);
			}
			if (key.equalsIgnoreCase("features")) {
				// The value is hex with an optional "0x" prefix, cut at the first comma, so
				// "0x80,0x1" parses to 128. Any parse failure leaves features at 0, and the device
				// is then skipped below.
				try {
					String value = info.getPropertyString(key);
					if (value != null && value.startsWith("0x")) {
						value = value.substring(2);
					}
					if (value != null && value.indexOf(",") > 0) {
						value = value.substring(0, value.indexOf(","));
					}
					device.features = Integer.parseInt(value, 16);
				} catch (Exception e) {
					discovery.log.warn("Failed to parse property {}", e.toString());
				}
			}
			// Auth is true only for a "pw" value of "yes", in any case.
			if (key.equalsIgnoreCase("pw")) {
				device.auth = "yes".equalsIgnoreCase(info.getPropertyString(key));
			}
		}
		if ((device.features & 0x80) == 0) {
			discovery.log.info("Skip <{}> for no mirror feature", device.name);
		}
		else {
			discovery.notifyMirrorDevice(device);
		}
	}
}
