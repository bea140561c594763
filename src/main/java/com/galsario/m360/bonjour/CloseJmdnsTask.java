/*
 * Closes JmDNS on its own thread under the discovery monitor, moving state through CLOSING to
 * CLOSED. It then wakes all waiters, so a waiting OpenJmdnsTask can create a new instance.
 */
package com.galsario.m360.bonjour;

import java.io.IOException;

class CloseJmdnsTask implements Runnable {
	final JmdnsBonjourDiscovery discovery;
	CloseJmdnsTask(JmdnsBonjourDiscovery discovery) {
		this.discovery = discovery;
	}
	@Override
	public void run() {
		synchronized (discovery) {
			discovery.state = DiscoveryState.CLOSING;
			if (discovery.jmdns != null) {
				discovery.jmdns.removeServiceListener("_airplay._tcp.local.", discovery.airplayListener);
				discovery.jmdns.removeServiceListener("_raop._tcp.local.", discovery.raopListener);
				try {
					// If close throws, jmdns keeps its reference but state still ends CLOSED.
					discovery.jmdns.close();
					discovery.jmdns = null;
				}
				catch (IOException e) {
					discovery.log.warn("Close Bonjour failed", e);
				}
			}
			discovery.state = DiscoveryState.CLOSED;
			discovery.notifyAll();
		}
	}
}
