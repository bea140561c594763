/*
 * Lists services already known to JmDNS for both types and requests resolution of each, so they
 * reach the listeners' serviceResolved. It holds the discovery monitor throughout and waits on it
 * for OpenJmdnsTask.
 */
package com.galsario.m360.bonjour;

class ListServicesTask implements Runnable {
	final JmdnsBonjourDiscovery discovery;
	ListServicesTask(JmdnsBonjourDiscovery discovery) {
		this.discovery = discovery;
	}
	@Override
	public void run() {
		synchronized (discovery) {
			// Stops waiting once the state is OPENED or an instance exists. An interrupt is logged
			// and ends the task.
			while (discovery.state != DiscoveryState.OPENED && discovery.jmdns == null) {
				try {
					discovery.log.trace("Wait for Bonjour creation");
					discovery.wait();
				}
				catch (InterruptedException e) {
					discovery.log.warn("Wait for Bonjour creation interrupted {}", e.toString());
					Thread.currentThread().interrupt();
					return;
				}
			}
			// Listing needs both OPENED and an instance. Either one alone, such as jmdns still set
			// while state is CLOSING, lists nothing.
			if (discovery.state == DiscoveryState.OPENED && discovery.jmdns != null) {
				discovery.log.trace("List for airplay and raop services");
				javax.jmdns.ServiceInfo[] ports = discovery.jmdns.list("_airplay._tcp.local.");
				if (ports != null) {
					for (javax.jmdns.ServiceInfo port : ports) {
						discovery.jmdns.requestServiceInfo(port.getType(), port.getName(), true);
					}
				}
				ports = discovery.jmdns.list("_raop._tcp.local.");
				if (ports != null) {
					for (javax.jmdns.ServiceInfo port : ports) {
						discovery.jmdns.requestServiceInfo(port.getType(), port.getName(), true);
					}
				}
			}
		}
	}
}
