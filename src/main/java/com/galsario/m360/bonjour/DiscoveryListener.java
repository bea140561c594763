/*
 * Callbacks BonjourDiscovery invokes for found audio and mirror services and for removals.
 */
package com.galsario.m360.bonjour;

public interface DiscoveryListener {
	void onMirrorDevice(MirrorDevice device);
	void onAudioService(AudioDevice device);
	void onServiceRemoved(String name, String type);
}
