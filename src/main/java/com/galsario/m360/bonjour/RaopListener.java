/*
 * Handles JmDNS events for the "_raop._tcp.local." type, whose service names are split at '@'. The
 * first part becomes the device id through formatMacAddress, and the second becomes the name. Each
 * resolved service becomes an AudioDevice with defaults that its TXT properties may override, and
 * every one is passed to notifyAudioService with no feature filter.
 */
package com.galsario.m360.bonjour;

import java.util.Enumeration;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

class RaopListener implements ServiceListener {
	final JmdnsBonjourDiscovery discovery;
	RaopListener(JmdnsBonjourDiscovery discovery) {
		this.discovery = discovery;
	}
	@Override
	public void serviceAdded(ServiceEvent event) {
		event.getDNS().requestServiceInfo(event.getType(), event.getName(), true);
	}
	@Override
	public void serviceRemoved(ServiceEvent event) {
		// Reports the second '@' part, the same piece stored as AudioDevice.name, so
		// "001122334455@Speaker" gives "Speaker".
		String name = event.getName().split("@")[1];
		discovery.notifyServiceRemoved(name, event.getType());
	}
	@Override
	public void serviceResolved(ServiceEvent event) {
		ServiceInfo info = event.getInfo();
		AudioDevice device = new AudioDevice();
		device.type = info.getType();
		device.address = info.getInetAddresses()[0];
		device.port = info.getPort();
		// Defaults of 2 channels, 48000 Hz, 16 bits and udp false hold unless a property overrides
		// them.
		device.auth = false;
		device.channel = 2;
		device.sampleRate = 48000;
		device.sampleSize = 16;
		device.codec = 0;
		device.encryption = 0;
		device.udp = false;
		String[] items = info.getName().split("@");
		device.name = items[1];
		// An id of "001122334455" becomes "00:11:22:33:44:55".
		device.deviceId = discovery.formatMacAddress(items[0]);
		for (Enumeration<String> names = info.getPropertyNames();
				names.hasMoreElements();) {
			String key = names.nextElement();
			String value = info.getPropertyString(key);
			// A numeric parse failure is logged and keeps the default.
			if (key.equalsIgnoreCase("ch")) {
				try {
					device.channel = Integer.parseInt(value);
				} catch (Exception e) {
					discovery.log.warn("Failed to parse channel {}", e.toString());
				}
			}
			if (key.equalsIgnoreCase("sr")) {
				try {
					device.sampleRate = Integer.parseInt(value);
				} catch (Exception e) {
					discovery.log.warn("Failed to parse sampleRate {}", e.toString());
				}
			}
			if (key.equalsIgnoreCase("ss")) {
				try {
					device.sampleSize = Integer.parseInt(value);
				} catch (Exception e) {
					discovery.log.warn("Failed to parse sampleSize {}", e.toString());
				}
			}
			// Each listed codec sets one bit
			if (key.equalsIgnoreCase("cn")) {
				try {
					// Digits are found anywhere in the value, so "0,1,2" gives 1|2|4 = 7.
					if (value.indexOf("0") != -1) {
						device.codec |= 1;
					}
					if (value.indexOf("1") != -1) {
						device.codec |= 2;
					}
					if (value.indexOf("2") != -1) {
						device.codec |= 4;
					}
					if (value.indexOf("3") != -1) {
						device.codec |= 8;
					}
				} catch (Exception e) {

					discovery.log.warn("Failed to parse codec {}", e.toString());
				}
			}
			// Each listed encryption type sets one bit
			if (key.equalsIgnoreCase("et")) {
				try {
					// Digit 2 sets no bit, so "0,3,5" gives 1|4|16 = 21.
					if (value.indexOf("0") != -1) {
						device.encryption |= 1;
					}
					if (value.indexOf("1") != -1) {
						device.encryption |= 2;
					}
					if (value.indexOf("3") != -1) {
						device.encryption |= 4;
					}
					if (value.indexOf("4") != -1) {
						device.encryption |= 8;
					}
					if (value.indexOf("5") != -1) {
						device.encryption |= 16;
					}
				} catch (Exception e) {
					discovery.log.warn("Failed to parse encryption {}", e.toString());
				}
			}
			// Each listed metadata type sets one bit
			if (key.equalsIgnoreCase("md")) {
				try {
					// meta starts at 0 from construction, so "0,2" gives 5.
					if (value.indexOf("0") != -1) {
						device.meta |= 1;
					}
					if (value.indexOf("1") != -1) {
						device.meta |= 2;
					}
					if (value.indexOf("2") != -1) {
						device.meta |= 4;
					}
				} catch (Exception e) {
					discovery.log.warn("Failed to parse meta {}", e.toString());
				}
			}
			if (key.equalsIgnoreCase("tp")) {
				try {
					// Only the whole value "UDP", in any case, sets udp; "TCP,UDP" leaves it
					// false.
					device.udp = "UDP".equalsIgnoreCase(value);
				} catch (Exception e) {
					discovery.log.warn("Failed to parse transport {}", e.toString());
				}
			}
			if (key.equalsIgnoreCase("pw")) {
				device.auth = "yes".equalsIgnoreCase(info.getPropertyString(key));
			}
		}
		discovery.notifyAudioService(device);
	}
}
