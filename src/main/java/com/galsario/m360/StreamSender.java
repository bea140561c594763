/*
 * Sends the encoder's H.264 output to service.mirror as PacketBuilder headers followed by payload.
 * onFrame and onCodecConfig block the encoder thread on this object's monitor until onResolution
 * marks the link connected, or until a disconnect or stop sets quit. Each path that changes those
 * flags calls notifyAll. Once connected, a single-thread scheduler sends a heartbeat every second,
 * and each successful heartbeat re-posts the 15 second timeout message 4. Connection progress
 * reaches the service as what 2 messages.
 */
package com.galsario.m360;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.view.Surface;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

class StreamSender implements FrameSink,
        StreamListener,
        SessionListener
{
    final AppService    service;

    private int                      retryCount;
    private boolean                  connected;
    private boolean                  paused;
    private boolean                  quit;
    private PacketBuilder            encoder;
    private ScheduledExecutorService scheduler;
    /**
     * Set by onResolution; cancelled by HeartbeatTask when a heartbeat fails and by
     * onDisconnected.
     */
    ScheduledFuture                  heartbeatFuture;
    private Runnable                 heartbeatTask;

    StreamSender(AppService service)
    {
        this.service = service;
        this.retryCount = 0;
        this.connected = false;
        this.paused = false;
        this.quit = false;
        encoder = new PacketBuilder();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        heartbeatTask = new HeartbeatTask(this);
    }

    /**
     * Synchronized with onFrame and onCodecConfig, so a heartbeat header never lands between
     * another packet's header and its payload.
     */
    final synchronized boolean sendHeartbeat()
    {
        try
        {
            encoder.setType(PacketType.HEART_BEAT);
            encoder.setStreamId(0);
            // Heartbeats carry a zero stream id and zero time; the 128-byte header is the whole
            // packet.
            encoder.setTimeHigh(0);
            encoder.setTimeLow(0);

            encoder.writeTo(service.mirror);
            service.mirror.flush();
        }
        catch (IOException e)
        {
            // A failed write returns false without re-arming, so HeartbeatTask cancels the
            // schedule and the last posted timeout is left to fire.
            service.log.error("Failed to send heartbeat ", e);
            return false;
        }
        // Reset the heartbeat timeout
        service.handler.removeMessages(4);
        // Timeout interval 15s
        service.handler.sendEmptyMessageDelayed(4,
                15000);
        // At this point the old timeout message has been removed and a new one posted 15 seconds
        // ahead, so only the latest heartbeat's deadline counts.
        return true;
    }

    @Override
    public void onDisconnected()
    {
        service.log.trace("");

        connected = false;
        quit = true;
        service.mirror.close();
        // Stop heartbeat task
        if (null != heartbeatFuture)
            heartbeatFuture.cancel(false);

        synchronized (this)
        {
            notifyAll();
        }

        // connected was cleared just above, so only paused decides whether the cancel message is
        // posted and the timeout removed.
        if (!connected && !paused)
        {
            service.handler.obtainMessage(2, 3, 0).sendToTarget();
            service.handler.removeMessages(4);
        }
    }

    @Override
    public void onResolution(int width, int height)
    {
        service.log.trace("");
        connected = true;
        retryCount = 0;

        encoder.setScreenSize(width, height);
        // An initial delay of 0 sends the first heartbeat at once; fixed delay means 1000 ms
        // between the end of one heartbeat and the start of the next.
        heartbeatFuture = scheduler.scheduleWithFixedDelay(heartbeatTask,
                0,
                1000,
                TimeUnit.MILLISECONDS);

        // Wakes encoder threads blocked in onFrame or onCodecConfig now that connected is true.
        synchronized (this)
        {
            notifyAll();
        }

        service.handler.obtainMessage(2,
                2,
                0).sendToTarget();

        // Timeout interval 15s
        service.handler.sendEmptyMessageDelayed(4,
                15000);
    }

    @SuppressLint("NewApi")
    @Override
    public void onSurface(Surface surface)
    {
        service.log.debug("surface:{}", surface);
        if (null != service.virtualDisplay)
            service.virtualDisplay.setSurface(surface);
        // A null surface leaves quit as it is. A non-null one clears quit, so later frames wait
        // for a connection instead of being dropped.
        if (null != surface)
            quit = false;
    }

    @Override
    public void onAuthRequired(String realm, String nonce)
    {
        service.log.trace("realm:{} nonce:{}", realm, nonce);
        service.handler.obtainMessage(2,
                1,
                0).sendToTarget();
    }

    @Override
    public synchronized void onFrame(byte[] data,
                                     int offset,
                                     int length,
                                     long timestamp)
    {
        // Loops because wait can return without the flags having changed; an interrupt drops this
        // frame.
        while (!connected && !quit)
        {
            // Block calling thread in encoder
            service.log.trace("Wait for connection");
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                return;
            }
        }

        if (quit)
        {
            service.log.warn("Force quit");
            return;
        }

        Timestamp stamp = new Timestamp();
        // The timestamp is divided by 1000 before use as milliseconds. For example, 2,500,000
        // gives 2500 ms, seconds 2 and fraction 0x80000000, which the int cast keeps as the same
        // 32 bits.
        stamp.setMillis(timestamp / 1000);

        try
        {
            encoder.setType(PacketType.VIDEO_DATA);
            // The stream id field carries the payload length here.
            encoder.setStreamId(length);
            encoder.setTimeHigh((int) stamp.getSeconds());
            encoder.setTimeLow((int) stamp.getFraction());

            encoder.writeTo(service.mirror);
            // The header is written first; the payload's start codes are then rewritten in place
            // before the payload is sent.
            AvcConfig.convertStartCodes(data, offset, length);

            service.mirror.write(data, offset, length);
            service.mirror.flush();
        }
        catch (IOException e)
        {
            service.log.error("Failed to send data ", e);
        }
    }

    @Override
    public synchronized void onCodecConfig(byte[] sps, byte[] pps)
    {
        while (!connected && !quit)
        {
            // Block calling thread in encoder
            service.log.trace("Wait for connection");
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                return;
            }
        }

        if (quit)
        {
            service.log.warn("Force quit");
            return;
        }

        AvcConfig config = new AvcConfig();
        config.addSps(sps);
        config.addPps(pps);
        config.setConfigVersion(1);
        config.setProfile(0x64);
        config.setProfileCompat(0xC0);
        config.setLevel(0x28);
        config.setNalLengthSize(3);

        Timestamp stamp = new Timestamp();
        stamp.setMillis(SystemClock.uptimeMillis());
        service.log.trace("uptime:{} sec:{} fraction:{}",
                stamp.getMillis(),
                stamp.getSeconds(),
                String.format("0x%08X", stamp.getFraction()));

        // The video size comes from the display size, and setting it recomputes the destination
        // rectangle against the screen size stored by onResolution.
        encoder.setVideoSize(service.displaySize.x, service.displaySize.y);

        encoder.setType(PacketType.VIDEO_CODEC);
        // The stream id field carries the serialized configuration size, and config.writeTo then
        // sends that configuration.
        encoder.setStreamId(config.size());
        encoder.setTimeHigh((int) stamp.getSeconds());
        encoder.setTimeLow((int) stamp.getFraction());

        try
        {
            encoder.writeTo(service.mirror);
            config.writeTo(service.mirror);

            service.mirror.flush();
        }
        catch (IOException e)
        {
            service.log.error("Failed to write codec", e);
        }
    }

    @Override
    public void onEndOfStream()
    {
        service.log.trace("");
    }

    @Override
    public void onStarted()
    {
        service.log.trace("");
        // Setting paused keeps onDisconnected from posting the cancel message.
        paused = true;
        service.handler.obtainMessage(2,
                2,
                0).sendToTarget();
    }

    @Override
    public void onStopped()
    {
        service.log.trace("");
        paused = false;
        quit = true;

        synchronized (this)
        {
            notifyAll();
        }

        // Stop the RAOP session
        service.raopSession.stop();

        // paused was just cleared, so only connected decides here.
        if (!connected && !paused)
        {
            service.handler.obtainMessage(2,
                    3,
                    0).sendToTarget();
            service.handler.removeMessages(4);
        }
    }
}
