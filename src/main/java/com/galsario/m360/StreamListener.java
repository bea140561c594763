/*
 * Callbacks for mirroring connection events: disconnect, authentication challenge, reported
 * resolution.
 */
package com.galsario.m360;

public interface StreamListener {
    void onDisconnected();
    void onAuthRequired(String realm, String nonce);
    void onResolution(int width, int height);
}
