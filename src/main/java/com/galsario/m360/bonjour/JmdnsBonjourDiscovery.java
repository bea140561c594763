/*
 * JmDNS-based discovery whose open, list and close steps each run on a new thread as task objects.
 * These tasks share its package-private fields and coordinate through its monitor, the state field
 * and wait/notifyAll. onAddressChanged starts or restarts discovery for an address, and stop
 * closes it.
 */
package com.galsario.m360.bonjour;

import android.content.Context;

import java.net.InetAddress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JmdnsBonjourDiscovery extends BonjourDiscovery {
	final Logger log = LoggerFactory.getLogger("ST-M360");
	InetAddress address = null;
	javax.jmdns.JmDNS jmdns;
	javax.jmdns.ServiceListener airplayListener = new AirplayListener(this); 
	javax.jmdns.ServiceListener raopListener = new RaopListener(this);
	DiscoveryState state = DiscoveryState.CLOSED;

	public JmdnsBonjourDiscovery(Context context) {
		super(context);
	}
	private void openJmdns() {
		if (jmdns == null) {
			log.trace("");
			new Thread(new OpenJmdnsTask(this)).start();
		}
	}
	private void listServices() {
		log.trace("");
		new Thread(new ListServicesTask(this)).start();
	}
	private synchronized void closeJmdns() {
		if (jmdns != null) {
			log.trace("");
			new Thread(new CloseJmdnsTask(this)).start();
		}
	}
	@Override
	public void stop() {
		log.trace("");
		closeJmdns();
	}
	@Override
	public void onAddressChanged(InetAddress address) {
		log.trace("addr:{}", address);
		boolean reopen = false;
		// A new address on a running instance queues a close and then an OpenJmdnsTask directly,
		// since openJmdns would skip while jmdns is still set. The open task waits for CLOSED.
		if(this.jmdns != null && this.address != null && !this.address.equals(address)) {
			closeJmdns();
			reopen = true;
		}
		this.address = address;
		if (reopen) {
			new Thread(new OpenJmdnsTask(this)).start();
		} else {
			openJmdns();
		}
		listServices();
	}
}
