/*
 * Runs one audio session through native calls. Setters configure host, port, codec, source, volume
 * and listener. start clears stopped and, only when enabled, runs run on a new thread, which
 * connects, reports onStarted and then starts streaming. stop interrupts and joins that thread and
 * calls teardown. teardown disconnects natively and reports onStopped at most once per start,
 * because the stopped flag is checked and set under the object's lock.
 */
package com.galsario.m360;

import android.os.SystemClock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RaopSession implements Runnable
{
    private final Logger   log = LoggerFactory.getLogger("ST-M360");

    private Thread         thread;

    /**
     * A byte holds -128 to 127, so the default of 100 fits; it is passed to native connect
     * unchanged.
     */
    private byte           volume;
    private boolean        enabled;
    private String         userAgent;
    private String         deviceId;
    private AudioCodec     audioCodec;
    private AudioSource    audioSource;
    private String         host;
    private int            port;
    private SessionListener listener;
    private boolean stopped;

    public RaopSession(String appName, String appVer, String devId)
    {
        userAgent = String.format("%s/%s", appName, appVer);
        deviceId = devId;
        volume = 100;
        enabled = false;
        audioCodec = AudioCodec.AACELD;
        thread = null;
        audioSource = AudioSource.MIC;
        log.trace("appName:{} appVer:{} devId:{}", appName, appVer, devId);
    }

    private void teardown()
    {
        synchronized (this)
        {
            if (stopped)
                return;
            if (isEnabled())
                AppJNI.nativeRaopDisconnect();
            stopped = true;
        }
        log.trace("");
        if (null != listener)
            listener.onStopped();
        // Cleared after the listener runs, so a later start spawns no thread until
        // setEnabled(true) is called again.
        enabled = false;
    }

    public void setVolume(byte volume)
    {
        this.volume = volume;
    }

    public void setPort(int port)
    {
        this.port = port;
    }

    public void setListener(SessionListener listener)
    {
        this.listener = listener;
    }

    public void setAudioSource(AudioSource audioSource)
    {
        log.trace("setAudioSource:{}", audioSource);
        this.audioSource = audioSource;
    }

    public void setAudioCodec(AudioCodec audioCodec)
    {
        this.audioCodec = audioCodec;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void start()
    {
        log.trace("baseAddr:{} port:{}", host, port);
        stopped = false;
        // A port of 0 falls back to 5000.
        if (port == 0)
            port = 5000;
        if (isEnabled())
        {
            thread = new Thread(this);
            thread.start();
        }
    }

    public void stop()
    {
        log.trace("");

        boolean tearDown = false;
        synchronized (this)
        {
            // Only a snapshot is taken here; teardown checks stopped again under the lock, so a
            // teardown already done from run is not repeated.
            tearDown = !stopped;
        }
        if (null != thread)
        {
            try
            {
                thread.interrupt();
                thread.join();
                thread = null;
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        if (tearDown)
            teardown();
    }

    @Override
    public void run()
    {
        log.info("+ addr:{}", host);

        try
        {
            // The codec goes over as a boolean that is true only for ALAC, and the audio source as
            // its ordinal.
            if (AppJNI.nativeRaopConnect(host,
                    port,
                    audioCodec == AudioCodec.ALAC,
                    volume,
                    deviceId,
                    userAgent,
                    SystemClock.uptimeMillis(),
                    audioSource.ordinal()))
            {
                if (null != listener)
                    listener.onStarted();
                AppJNI.nativeRaopStart();
            }
            else
                AppJNI.nativeRaopDisconnect();
        }
        catch (Exception e)
        {
            log.error("Failed to connect device\n", e);
            // Only exceptions lead to teardown; a false connect result disconnects without
            // notifying the listener.
            teardown();
        }
        log.info("-");
    }
}
