package com.calnerix.social;

/**
 * Events of one TcpConnectionPool connection, called on the connection's own thread.
 */
public interface ConnectionEventHandler {
    void handleConnect(boolean result);

    void handleDisconnect();

    /**
     * data is one whole frame: the 16-byte head, whose first little-endian int is the frame size,
     * and its body.
     */
    boolean handleData(byte[] data, int size);
}
