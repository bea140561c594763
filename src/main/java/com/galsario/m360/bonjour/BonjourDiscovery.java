/*
 * Base for service discovery that forwards results to one DiscoveryListener, while subclasses
 * supply stop and onAddressChanged. Every notify method does nothing without a listener. It logs
 * any exception the listener throws instead of passing it back to the caller.
 */
package com.galsario.m360.bonjour;

import android.content.Context;

import java.net.InetAddress;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BonjourDiscovery {
	private final Logger log = LoggerFactory.getLogger("ST-M360");
	private DiscoveryListener listener;
	public BonjourDiscovery(Context context) {
	}
	public abstract void stop();
	public abstract void onAddressChanged(InetAddress address);
	protected void notifyMirrorDevice(MirrorDevice device) {
		try {
			if (listener != null) {
				listener.onMirrorDevice(device);
			}
		} catch (Exception e) {
			log.error("Failed to notify listener\n", e);
		}
	}
	protected String formatMacAddress(String deviceId) {
		// Only a 12-character id without colons is reformatted, so "a1b2c3d4e5f6" becomes
		// "A1:B2:C3:D4:E5:F6". Null or any other input comes back unchanged.
		if (deviceId != null && deviceId.length() == 12 && deviceId.indexOf(':') == -1) {
			// Format to the standard form
			deviceId = String.format("%s:%s:%s:%s:%s:%s",
					deviceId.substring(0, 2),
					deviceId.substring(2, 4),
					deviceId.substring(4, 6),
					deviceId.substring(6, 8),
					deviceId.substring(8, 10),
					deviceId.substring(10, 12)).toUpperCase(Locale.US);
		}
		return deviceId;
	}
	/**
	 * Replaces any previous listener; null turns notifications off.
	 */
	public void setListener(DiscoveryListener listener) {
		this.listener = listener;
	}
	protected void notifyAudioService(AudioDevice device) {
		try {
			if (listener != null) {
				listener.onAudioService(device);
			}
		} catch (Exception e) {
			log.error("Failed to notify listener\n", e);
		}
	}
	protected void notifyServiceRemoved(String name, String type) {
		try {
			if (listener != null) {
				listener.onServiceRemoved(name, type);
			}
		} catch (Exception e) {
			log.error("Failed to notify listener\n", e);
		}
	}
}
