package com.galsario.m360.bonjour;

/**
 * Stored in JmdnsBonjourDiscovery.state and changed only under that object's monitor.
 */
enum DiscoveryState {
	/**
	 *  Discovery is closed
	 */
	CLOSED,
	/**
	 *  Discovery is being created
	 */
	OPENING,
	/**
	 *  Discovery is created and running
	 */
	OPENED,
	/**
	 *  Discovery is closing
	 */
	CLOSING,
}
