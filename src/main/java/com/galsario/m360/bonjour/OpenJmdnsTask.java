package com.galsario.m360.bonjour;

import java.io.IOException;

class OpenJmdnsTask implements Runnable {
	final JmdnsBonjourDiscovery discovery;
	OpenJmdnsTask(JmdnsBonjourDiscovery discovery) {
		this.discovery = discovery;
	}
	@Override
	public void run() {
		synchronized (discovery) {
			// Waits for a pending close to finish so a new instance is not created before the old
			// one is closed. An interrupt is logged and the task stops without opening.
			while (discovery.state != DiscoveryState.CLOSED) {
				try {
					discovery.log.trace("Wait for last Bonjour close");
					discovery.wait();
				}
				catch (InterruptedException e) {
					discovery.log.warn("Wait for Bonjour close interrupted {}", e.toString());
					Thread.currentThread().interrupt();
					return;
				}
			}
			discovery.state = DiscoveryState.OPENING;
			discovery.log.trace("Create JmDNS with addr:{}", discovery.address);
			try {
				discovery.jmdns = javax.jmdns.JmDNS.create(discovery.address);
				discovery.jmdns.addServiceListener("_airplay._tcp.local.", discovery.airplayListener);
				discovery.jmdns.addServiceListener("_raop._tcp.local.", discovery.raopListener);
				discovery.state = DiscoveryState.OPENED;
			}
			catch (IOException e) {
				e.printStackTrace();
				// Failure returns the state to CLOSED so a later open can proceed. notifyAll still
				// wakes waiting tasks.
				discovery.state = DiscoveryState.CLOSED;
			}
			discovery.notifyAll();
		}
	}
}
