/*
 * Runs a screen and audio mirroring session as an Android service, using ServiceState values as a
 * small state machine. The request methods store their arguments and post a message to a
 * background handler thread. Most of the state methods (startMirroring, markStarted,
 * pauseMirroring, stopMirroring and others) check the current state before acting, and every
 * transition is broadcast to local listeners and to remote state callbacks. A session wires a
 * MediaProjection into a VirtualDisplay that feeds VideoEncoder and MirrorStream, and can add a
 * RaopSession for audio; stopMirroring tears all of these down together. Bonjour results are
 * cached in two maps and relayed to remote discovery callbacks, and a root shell helper is started
 * in onCreate and ended in onDestroy.
 */
package com.galsario.m360;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.galsario.m360.bonjour.AudioDevice;
import com.galsario.m360.bonjour.BonjourDiscovery;
import com.galsario.m360.bonjour.DiscoveryListener;
import com.galsario.m360.bonjour.JmdnsBonjourDiscovery;
import com.galsario.m360.bonjour.MirrorDevice;
import com.galsario.m360.gulu.DiscoveryCallback;
import com.galsario.m360.gulu.GuluServiceStub;
import com.galsario.m360.gulu.StateCallback;
import com.galsario.m360.preference.AppPreferences;
import com.galsario.utils.DeviceInfo;
import com.galsario.utils.MacAddressUtil;
import com.galsario.utils.ShellExecutor;

public class AppService extends Service {

    /**
     * Uptime in milliseconds, from SystemClock.uptimeMillis, at which the session reached STARTED;
     * stopMirroring resets it to 0.
     */
    private long startTime;
    final Logger log = LoggerFactory.getLogger("ST-M360");

    /**
     * Last known orientation. It stays UNDEFINED until getDisplaySize first reads it from the
     * resources, and onConfigurationChanged keeps it current after that.
     */
    private int orientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * In-process ServiceStateListener objects; changeState calls each of them while holding this
     * list's lock.
     */
    private final ArrayList listeners = new ArrayList();
    private final ServiceBinder localBinder = new ServiceBinder(this);
    ServiceState state = ServiceState.STOPPED;

    /**
     * Looper and handler of the AppServiceHandler thread created in onCreate. They are volatile
     * because onCreate writes them on the main thread, while the request methods read them from
     * whatever thread calls them.
     */
    private volatile Looper looper;
    volatile Handler handler;
    private PowerManager.WakeLock wakeLock;
    private ShellExecutor shell;
    private String submixPath;

    /**
     * Target host, password and audio port handed in by requestStart and setPassword. An audioPort
     * of 0 or less means no audio session. stopMirroring clears the address and the port, so each
     * start needs fresh values.
     */
    private String address;
    private String password;
    private int audioPort;
    /**
     * Size of the current capture, recomputed from preferences and orientation on start, resume
     * and resize.
     */
    Point displaySize;

    private Object projectionToken;
    private MediaProjection mediaProjection;
    VirtualDisplay virtualDisplay;
    MirrorStream mirror;
    RaopSession raopSession;
    private VideoEncoder videoEncoder;

    @SuppressLint("NewApi")
    private final VirtualDisplay.Callback displayCallback = new VirtualDisplayCallback(this);

    /**
     * mirrorListener serves the MirrorStream, the encoder's surface and an audio session that runs
     * alongside video; fallbackListener serves an audio-only session.
     */
    private StreamSender mirrorListener = new StreamSender(this);
    private ServiceSessionListener fallbackListener = new ServiceSessionListener(this);

    BonjourDiscovery bonjour;
    /**
     * Remote callbacks registered over the binder. A callback whose call throws RemoteException is
     * dropped from its list.
     */
    final ArrayList stateCallbacks = new ArrayList();
    final ArrayList callbacks = new ArrayList();
    private final GuluServiceStub remoteBinder = new ServiceControlStub(this);
    private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);
    private DiscoveryListener bonjourListener = new BonjourListener(this);
    /**
     * Discovery caches keyed by String, each guarded by its own monitor; notifyCachedServices
     * empties both.
     */
    Map<String, MirrorDevice> bonjourServices = new HashMap<String, MirrorDevice>();
    Map<String, AudioDevice> bonjourDevices = new HashMap<String, AudioDevice>();

    private void changeState(ServiceState targetState) {
        this.changeState(targetState, 0);
    }

    /**
     * Sets the state first, then notifies the local listeners and, still holding the listeners
     * lock, the remote state callbacks, so the lock order is listeners then stateCallbacks. The
     * code reaches observers unchanged: stopMirroring(-3) sends -3 with STOPPING and then 0 with
     * STOPPED.
     */
    private void changeState(ServiceState targetState, int code) {
        this.state = targetState;
        synchronized (this.listeners) {
            for (ServiceStateListener listener : (ArrayList<ServiceStateListener>) this.listeners) {
                listener.onStateChanged(this.state, code);
            }

            this.notifyStateCallbacks(this.state, code);
        }
    }

    /**
     * Reports a lost service by calling onRemove with name and type on each discovery callback.
     */
    void notifyCallbacks(String name, String type) {
        this.log.trace("name:<{}> type:{}", name, type);
        synchronized (this.callbacks) {
            // Walking from the end lets remove(i) drop a dead callback without shifting the
            // entries still to be visited; the other notify loops use the same pattern.
            for (int i = this.callbacks.size() - 1; i >= 0; --i) {
                DiscoveryCallback callback = (DiscoveryCallback) this.callbacks.get(i);
                try {
                    callback.onRemove(name, type);
                } catch (RemoteException e) {
                    this.log.warn("force remove callback object", e);
                    this.callbacks.remove(i);
                }
            }
        }
    }

    /**
     * Reports a found device, with its serial, host and port, to each discovery callback through
     * onGet, and drops callbacks that fail.
     */
    final void notifyDeviceFound(String name, String type, String serial, String host, int port) {
        this.log.trace("name:<{}> type:{} deviceId:<{}> address:{} port:{}", new Object[]{
                name, type, serial, host, Integer.valueOf(port)});
        synchronized (this.callbacks) {
            for (int i = this.callbacks.size() - 1; i >= 0; --i) {
                DiscoveryCallback callback = (DiscoveryCallback) this.callbacks.get(i);
                try {
                    callback.onGet(name, type, serial, host, port);
                } catch (RemoteException e) {
                    this.log.warn("force remove callback object", e);
                    this.callbacks.remove(i);
                }
            }
        }
    }

    /**
     * Remote callbacks receive the state as its enum ordinal, so reordering ServiceState changes
     * the numbers they see.
     */
    private void notifyStateCallbacks(ServiceState serviceState, int code) {
        this.log.trace("state:{} reason:{}", serviceState, Integer.valueOf(code));
        synchronized (this.stateCallbacks) {
            for (int i = this.stateCallbacks.size() - 1; i >= 0; --i) {
                StateCallback callback = (StateCallback) this.stateCallbacks.get(i);
                try {
                    callback.onState(serviceState.ordinal(), code);
                } catch (RemoteException e) {
                    this.log.warn("force remove callback object", e);
                    this.stateCallbacks.remove(i);
                }
            }
        }
    }

    /**
     * Tears the session down from STARTED, STARTING or PAUSED, and returns false in any other
     * state. Observers see STOPPING with the given code, then STOPPED with 0.
     */
    @SuppressLint("NewApi")
    final boolean stopMirroring(int code) {
        this.log.trace("error:{}", Integer.valueOf(code));
        boolean isValid;
        if (ServiceState.STARTED != this.state && ServiceState.STARTING != this.state && ServiceState.PAUSED != this.state) {
            this.log.trace("not started {}", this.state);
            isValid = false;
        } else {
            this.changeState(ServiceState.STOPPING, code);
            // The display loses its surface and is released before the projection it came from is
            // stopped.
            if (this.virtualDisplay != null) {
                this.virtualDisplay.setSurface(null);
                this.virtualDisplay.release();
                this.virtualDisplay = null;
            }

            if (this.mediaProjection != null) {
                this.mediaProjection.stop();
                this.mediaProjection = null;
            }

            // The stream and the encoder are stopped only when the stream was active; in an
            // audio-only session they were never started.
            if (this.mirror.isActive()) {
                this.mirror.close();
                this.videoEncoder.stop();
            }

            if (this.raopSession.isEnabled()) {
                this.raopSession.stop();
            }

            // Because the request data is cleared, a later startMirroring without a new
            // requestStart starts neither video nor audio.
            this.address = null;
            this.projectionToken = null;
            this.audioPort = 0;
            this.startTime = 0L;
            // stopSelf ends the started state that startMirroring set up with startService. The
            // wake lock taken by markStarted is released after that.
            this.stopSelf();
            if (this.wakeLock != null) {
                this.log.info("Release the screen/cpu lock");
                this.wakeLock.release();
                this.wakeLock = null;
            }

            this.changeState(ServiceState.STOPPED);
            isValid = true;
        }

        return isValid;
    }

    /**
     * Runs only from STOPPED. It moves to STARTING, then builds whatever the stored request
     * allows: video needs both a projection and an address, and audio needs an address and a
     * positive audioPort.
     */
    @SuppressLint("NewApi")
    final boolean startMirroring() {
        this.log.trace("");
        boolean isValid;
        if (ServiceState.STOPPED != this.state) {
            this.log.trace("already started {}", this.state);
            isValid = false;
        } else {
            this.changeState(ServiceState.STARTING);
            this.displaySize = this.getDisplaySize();
            if (this.mediaProjection != null) {
                // Android 14 refuses a capture (the manifest targets 34) until a callback is registered.
                this.mediaProjection.registerCallback(new MediaProjection.Callback() { }, this.handler);
                // The display is sized to displaySize and starts with no surface; its events go to
                // displayCallback on the handler thread.
                this.virtualDisplay = this.mediaProjection.createVirtualDisplay("VirtualDisplay", this.displaySize.x, this.displaySize.y, 213, 16, null, this.displayCallback, this.handler);
            }

            if (!TextUtils.isEmpty(this.address)) {
                AppPreferences preferences = new AppPreferences(this.getApplicationContext());
                if (this.virtualDisplay != null) {
                    this.mirror.setClientName(preferences.getDeviceName());
                    this.mirror.setActive(true);
                    this.mirror.connect(this.address, (String) null);
                    // A quality preference of 0 selects HIGH; every other value selects LOW.
                    this.videoEncoder.setQuality(preferences.getVideoQuality() == 0 ? Quality.HIGH : Quality.LOW);
                    this.videoEncoder.startEncoder(this.displaySize.x, this.displaySize.y);
                }

                if (this.audioPort > 0) {
                    this.raopSession.setEnabled(true);
                    this.raopSession.setHost(this.address);
                    this.raopSession.setPort(this.audioPort);
                    // Audio that runs alongside video uses AACELD and mirrorListener; audio on its
                    // own uses ALAC and fallbackListener.
                    this.raopSession.setAudioCodec(this.virtualDisplay != null ? AudioCodec.AACELD : AudioCodec.ALAC);
                    // Preferences 0, 1 and 2 map to NONE, MIC and SUBMIX. Any other value leaves
                    // the session's previous source in place.
                    switch (preferences.getAudioSource()) {
                        case 0:
                            this.raopSession.setAudioSource(AudioSource.NONE);
                            break;
                        case 1:
                            this.raopSession.setAudioSource(AudioSource.MIC);
                            break;
                        case 2:
                            this.raopSession.setAudioSource(AudioSource.SUBMIX);
                            break;
                        default:
                            break;
                    }

                    this.raopSession.setListener(this.virtualDisplay != null ? this.mirrorListener : this.fallbackListener);
                    this.raopSession.setVolume((byte) 70);
                    this.raopSession.start();
                }
            }

            // If nothing was enabled, the start fails through stopMirroring(-3) and ends STOPPED.
            // Examples are an empty address, or no projection together with an audioPort of 0. The
            // method still returns true in that case.
            if (!this.raopSession.isEnabled() && !this.mirror.isActive()) {
                this.stopMirroring(-3);
            } else {
                // startService marks the service as started, so it keeps running after clients
                // unbind until stopMirroring calls stopSelf.
                this.startService(new Intent(this, AppService.class));
            }

            isValid = true;
        }

        return isValid;
    }

    /**
     * Runs only from STARTED. It stops the encoder but keeps the virtual display, the stream and
     * the audio, then moves to PAUSED.
     */
    @SuppressLint("NewApi")
    final boolean pauseMirroring() {
        this.log.trace("");
        boolean isValid;
        if (ServiceState.STARTED != this.state) {
            this.log.trace("not started {}", this.state);
            isValid = false;
        } else {
            this.videoEncoder.stop();
            this.changeState(ServiceState.PAUSED);
            isValid = true;
        }

        return isValid;
    }

    /**
     * Runs only from PAUSED. The size is recomputed because orientation may have changed while
     * paused, then the display is resized and the encoder restarted; an audio-only session just
     * returns to STARTED.
     */
    @SuppressLint("NewApi")
    final boolean resumeMirroring() {
        this.log.trace("");
        boolean isValid;
        if (ServiceState.PAUSED != this.state) {
            this.log.trace("not paused {}", this.state);
            isValid = false;
        } else {
            this.displaySize = this.getDisplaySize();
            if (this.virtualDisplay != null) {
                this.virtualDisplay.resize(this.displaySize.x, this.displaySize.y, 213);
                this.videoEncoder.startEncoder(this.displaySize.x, this.displaySize.y);
            }
            this.changeState(ServiceState.STARTED);
            isValid = true;
        }

        return isValid;
    }

    /**
     * Valid only in STARTING, which it re-announces with code 0. It reconnects the stream with the
     * password only when both the address and the password are non-empty; otherwise it does
     * nothing else.
     */
    final boolean startConnection() {
        this.log.trace("");
        boolean isValid;
        if (ServiceState.STARTING != this.state) {
            this.log.trace("illegal state {}", this.state);
            isValid = false;
        } else {
            this.changeState(ServiceState.STARTING);
            if (!TextUtils.isEmpty(this.address) && !TextUtils.isEmpty(this.password)) {
                this.mirror.connect(this.address, this.password);
            }

            isValid = true;
        }

        return isValid;
    }

    /**
     * Completes a start: STARTING becomes STARTED, startTime is set and the preferences record the
     * start.
     */
    final boolean markStarted() {
        this.log.trace("");
        boolean isValid;
        if (ServiceState.STARTING != this.state) {
            this.log.trace("illegal state {}", this.state);
            isValid = false;
        } else {
            this.changeState(ServiceState.STARTED);
            this.startTime = SystemClock.uptimeMillis();
            AppPreferences preferences = new AppPreferences(this.getApplicationContext());
            preferences.markMirroringStarted();
            // When the preferences disallow screen lock, a wake lock is taken and held until
            // stopMirroring releases it. The null check skips this if a lock is already held.
            if (!preferences.isScreenLockAllowed()) {
                this.log.info("Try keep screen on");
                PowerManager powerMgr = (PowerManager) this.getSystemService("power");
                if (this.wakeLock == null) {
                    this.wakeLock = powerMgr.newWakeLock(6, "Mirroring360");
                    this.wakeLock.acquire();
                }
            }

            isValid = true;
        }

        return isValid;
    }

    /**
     * Accepts STARTED or STARTING, but not PAUSED, and stops with reason -4.
     */
    final boolean cancelStart() {
        this.log.trace("");
        boolean isValid;
        if (ServiceState.STARTED != this.state && ServiceState.STARTING != this.state) {
            this.log.trace("illegal state {}", this.state);
            isValid = false;
        } else {
            this.stopMirroring(-4);
            isValid = true;
        }

        return isValid;
    }

    /**
     * In STARTING only, re-announces STARTING with reason -1 and changes nothing else.
     */
    final boolean setStarting() {
        this.log.trace("");
        boolean isValid;
        if (ServiceState.STARTING != this.state) {
            this.log.trace("illegal state {}", this.state);
            isValid = false;
        } else {
            this.changeState(ServiceState.STARTING, -1);
            isValid = true;
        }

        return isValid;
    }

    /**
     * Needs a virtual display but no particular state. The encoder is stopped before the resize
     * and restarted at the new size, so it does not keep running at the old dimensions.
     */
    @SuppressLint("NewApi")
    final boolean resizeDisplay() {
        this.log.trace("");
        boolean isValid;
        if (this.virtualDisplay == null) {
            isValid = false;
        } else {
            this.videoEncoder.stop();
            this.displaySize = this.getDisplaySize();
            this.virtualDisplay.resize(this.displaySize.x, this.displaySize.y, 213);
            this.videoEncoder.startEncoder(this.displaySize.x, this.displaySize.y);
            isValid = true;
        }

        return isValid;
    }

    /**
     * Reads the resolution from preferences on every call, and caches the orientation on first
     * use.
     */
    private Point getDisplaySize() {
        AppPreferences preferences = new AppPreferences(this.getApplicationContext());
        Point screenSize = preferences.getResolution();
        if (this.orientation == Configuration.ORIENTATION_UNDEFINED) {
            Configuration configuration = this.getResources().getConfiguration();
            this.orientation = configuration.orientation;
        }

        // Swap the configured resolution so its long side follows the current orientation
        switch (orientation) {
            // For example, a 1280x720 preference becomes 720x1280 in portrait and stays 1280x720
            // in landscape; with an undefined orientation it is returned as stored.
            case Configuration.ORIENTATION_LANDSCAPE:
                screenSize = new Point(Math.max(screenSize.x, screenSize.y), Math.min(screenSize.x, screenSize.y));
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                screenSize = new Point(Math.min(screenSize.x, screenSize.y), Math.max(screenSize.x, screenSize.y));
                break;
            case Configuration.ORIENTATION_UNDEFINED:
                this.log.warn("Unknown orientation");
        }

        return screenSize;
    }

    /**
     * Copies the submix_cli raw resource into the app's files. If a root shell starts, it runs
     * that file in the background with the app's lib directory added to LD_LIBRARY_PATH, so the
     * helper can load the app's native libraries.
     */
    private void setupShell() {
        this.log.trace("");
        this.shell = new ShellExecutor(this.getApplicationContext());

        try {
            this.shell.copyRawResource(R.raw.submix_cli, "submix_cli");
            this.submixPath = this.getFileStreamPath("submix_cli").getAbsolutePath();
        } catch (Exception e) {
            // A failed copy is only printed, and setup continues.
            e.printStackTrace();
        }

        String pathLib = this.getApplicationInfo().dataDir + "/lib";
        if (this.shell.start("su")) {
            this.shell.exec("export LD_LIBRARY_PATH=$LD_LIBRARY_PATH:" + pathLib);
            this.shell.exec(this.submixPath + " &");
        }

    }

    /**
     * The native daemon is terminated through AppJNI only while the shell is still running, before
     * the shell itself is stopped.
     */
    private void teardownShell() {
        this.log.trace("");
        if (this.shell != null) {
            if (this.shell.isRunning()) {
                AppJNI.nativeDaemonTerminate();
            }

            this.shell.stop();
        }

    }

    /**
     * Sends onRemove for every cached mirror and audio device to each discovery callback, then
     * clears both caches once all callbacks are done. The lock order is callbacks first, then each
     * device map.
     */
    final void notifyCachedServices() {
        this.log.trace("");
        synchronized (this.callbacks) {
            for (int i = this.callbacks.size() - 1; i >= 0; --i) {
                DiscoveryCallback callback = (DiscoveryCallback) this.callbacks.get(i);
                try {
                    synchronized (this.bonjourServices) {
                        for (MirrorDevice device : (Collection<MirrorDevice>) this.bonjourServices.values()) {
                            callback.onRemove(device.name, device.type);
                        }
                    }

                    synchronized (this.bonjourDevices) {
                        for (AudioDevice device : (Collection<AudioDevice>) this.bonjourDevices.values()) {
                            callback.onRemove(device.name, device.type);
                        }
                    }
                } catch (RemoteException e) {
                    this.log.warn("force remove callback object", e);
                    this.callbacks.remove(i);
                }
            }

            synchronized (this.bonjourServices) {
                this.bonjourServices.clear();
            }

            synchronized (this.bonjourDevices) {
                this.bonjourDevices.clear();
            }

        }
    }

    // Requests are posted as message 1 to the handler thread; arg1 selects the action
    public void requestStop() {
        this.log.trace("");
        // removeMessages(1) discards any request not yet handled, so only the latest pending
        // request runs; every request method below does the same.
        this.handler.removeMessages(1);
        this.handler.obtainMessage(1, 2, 0).sendToTarget();
    }

    public void setSource(int source) {
        this.log.trace("source:{}", Integer.valueOf(source));
        AppPreferences prefs = new AppPreferences(this.getApplicationContext());
        prefs.setSource(source);
    }

    /**
     * Stores the projection, address, token and audio port on the calling thread before posting,
     * so the handler thread reads them afterwards. An audioPort of 0 requests no audio.
     */
    public void requestStart(MediaProjection mediaProjection, String address, Object token, int audioPort) {
        this.log.trace("address:{}", address);
        this.address = address;
        this.projectionToken = token;
        this.mediaProjection = mediaProjection;
        this.audioPort = audioPort;
        this.handler.removeMessages(1);
        this.handler.obtainMessage(1, 1, 0).sendToTarget();
    }

    public void setPassword(String password) {
        // Logs only whether the password is empty, never its value.
        this.log.trace("password:{}", TextUtils.isEmpty(password) ? "<empty>" : "<hidden>");
        this.password = password;
        this.handler.removeMessages(1);
        this.handler.obtainMessage(1, 6, 0).sendToTarget();
    }

    public void requestClose() {
        this.log.trace("");
        this.handler.removeMessages(1);
        this.handler.obtainMessage(1, 3, 0).sendToTarget();
    }

    public void requestPause() {
        this.log.trace("");
        this.handler.removeMessages(1);
        this.handler.obtainMessage(1, 4, 0).sendToTarget();
    }

    public void requestResume() {
        this.log.trace("");
        this.handler.removeMessages(1);
        this.handler.obtainMessage(1, 5, 0).sendToTarget();
    }

    /**
     * True in the same three states from which stopMirroring will act.
     */
    public boolean isActive() {
        return ServiceState.STARTED == this.state || ServiceState.STARTING == this.state || ServiceState.PAUSED == this.state;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // An intent carrying the gulu BIND action gets the remote stub. Any other intent, such as
        // the activity's bind, which has no action, gets localBinder.
        return "com.galsario.m360.gulu.BIND".equals(intent.getAction()) ? this.remoteBinder : this.localBinder;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.log.trace("");
        // Only a real orientation change is handled. The cached value is updated before message 3
        // is posted, so later size computations on the handler thread use the new orientation.
        if (this.orientation != configuration.orientation) {
            this.orientation = configuration.orientation;
            this.handler.obtainMessage(3, 1, 0).sendToTarget();
        }

    }

    @Override
    public void onCreate() {
        this.log.trace("");
        // The handler thread must be running before its looper is taken and ServiceHandler is
        // built on it.
        HandlerThread handlerThread = new HandlerThread("AppServiceHandler");
        handlerThread.start();
        this.looper = handlerThread.getLooper();
        this.handler = new ServiceHandler(this, this.looper);
        // Strips colons and lowercases, so A1:B2 becomes a1b2. The same id and MAC are given to
        // both the mirror stream and the audio session.
        String macAddress = MacAddressUtil.getMacAddress(this.getApplicationContext()).replaceAll("[:]", "").toLowerCase(Locale.US);
        String udid = DeviceInfo.getDeviceId(this.getApplicationContext());
        this.mirror = new MirrorStream("Mirroring360", udid, macAddress);
        // The stream and the encoder's surface events share mirrorListener.
        this.mirror.setListener(this.mirrorListener);
        this.videoEncoder = new VideoEncoder();
        this.videoEncoder.setSurfaceListener(this.mirrorListener);
        this.raopSession = new RaopSession("Mirroring360", udid, macAddress);
        this.bonjour = new JmdnsBonjourDiscovery(this.getApplicationContext());
        this.bonjour.setListener(this.bonjourListener);
        // The root helper is started for the whole lifetime of the service, before the
        // connectivity receiver is registered.
        this.setupShell();
        this.registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void onDestroy() {
        this.log.trace("");
        // A running session is closed by posting a request, not by stopping it directly.
        if (this.isActive()) {
            this.requestClose();
        }

        // Detaching the listener first keeps discovery events from reaching the service while
        // bonjour stops.
        this.bonjour.setListener((DiscoveryListener) null);
        this.bonjour.stop();
        this.teardownShell();
        this.unregisterReceiver(this.connectivityReceiver);
        // Pending messages, including the queued close, still run before the thread ends.
        this.looper.quitSafely();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unrecognised action requests nothing.
        if (intent != null) {
            if ("com.galsario.m360.action.CLOSE".equals(intent.getAction())) {
                this.requestClose();
            } else if ("com.galsario.m360.action.PAUSE".equals(intent.getAction())) {
                this.requestPause();
            } else if ("com.galsario.m360.action.RESUME".equals(intent.getAction())) {
                this.requestResume();
            }
        }

        return 1;
    }
}
