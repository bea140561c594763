package com.calnerix.social;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * TCP connections by id. Each connection reads on its own thread and hands whole frames (split by
 * the little-endian size at offset 0 of the 16-byte head) to its handler; sends go out in order on
 * one sender thread, never on the caller's.
 */
public class TcpConnectionPool {

    private final Map<Integer, Socket> sockets = new ConcurrentHashMap<Integer, Socket>();
    // the latest start of each connection id: one started earlier and still connecting gives way to it
    private final Map<Integer, Object> attempts = new ConcurrentHashMap<Integer, Object>();
    private ExecutorService readers;
    private ExecutorService sender;

    public void startPool() {
        readers = Executors.newCachedThreadPool();
        sender = Executors.newSingleThreadExecutor();
    }

    public void stopPool() {
        synchronized (attempts) {
            attempts.clear();
        }
        for (Integer id : sockets.keySet()) {
            stopConnection(id);
        }
        readers.shutdownNow();
        sender.shutdownNow();
    }

    /**
     * retries: further connect attempts, a second apart, before handleConnect(false); -1 or 0 for one
     * attempt only.
     */
    public void startConnection(final int connId, final InetAddress addr, final int port,
                                final ConnectionEventHandler handler, final int retries) {
        final Object attempt = new Object();
        attempts.put(connId, attempt);
        readers.execute(new Runnable() {
            @Override
            public void run() {
                Socket socket = null;
                for (int i = 0; socket == null; i++) {
                    try {
                        Socket s = new Socket();
                        s.connect(new InetSocketAddress(addr, port), 10000);
                        socket = s;
                    } catch (IOException e) {
                        if (i >= retries) {
                            handler.handleConnect(false);
                            return;
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ie) {
                            return;
                        }
                    }
                }
                Socket old;
                synchronized (attempts) {
                    if (attempts.get(connId) != attempt) {
                        try {
                            socket.close();
                        } catch (IOException e) {
                            // already closed
                        }
                        return;
                    }
                    old = sockets.put(connId, socket);
                }
                if (old != null) {
                    try {
                        old.close();
                    } catch (IOException e) {
                        // already closed
                    }
                }
                handler.handleConnect(true);
                try {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    byte[] head = new byte[16];
                    while (true) {
                        in.readFully(head);
                        int size = (head[0] & 0xff) | (head[1] & 0xff) << 8 | (head[2] & 0xff) << 16 | (head[3] & 0xff) << 24;
                        byte[] frame = new byte[Math.max(size, 16)];
                        System.arraycopy(head, 0, frame, 0, 16);
                        in.readFully(frame, 16, frame.length - 16);
                        handler.handleData(frame, frame.length);
                    }
                } catch (IOException | OutOfMemoryError e) {
                    // a head whose size no frame can have breaks the connection as a lost stream does;
                    // a connection stopped on purpose is no longer in the map and reports nothing
                    if (sockets.remove(connId, socket)) {
                        handler.handleDisconnect();
                    }
                    try {
                        socket.close();
                    } catch (IOException ce) {
                        // already closed
                    }
                }
            }
        });
    }

    public void stopConnection(int connId) {
        Socket socket;
        synchronized (attempts) {
            attempts.remove(connId);
            socket = sockets.remove(connId);
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendData(final int connId, final byte[] frame) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                Socket socket = sockets.get(connId);
                if (socket == null) {
                    return;
                }
                try {
                    OutputStream out = socket.getOutputStream();
                    out.write(frame);
                    out.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
