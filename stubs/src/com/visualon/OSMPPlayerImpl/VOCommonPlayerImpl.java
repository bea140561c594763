/*
 * Stand-in for the VisualOn OSMP player (com.visualon.OSMPPlayerImpl.VOCommonPlayerImpl), which no registry serves.
 * It keeps the SDK's licence check in force: open() checks the licence given with setLicenseContent or found as
 * voVidDec.dat under setLicenseFilePath. The stand-in holds no vendor key, so it can verify no licence: a missing
 * licence and one it cannot verify both end the open in VO_OSMP_CB_LICENSE_FAIL, sent to the listener on the main
 * thread. No source ever opens, so position, duration and buffer stay 0 and start() is refused.
 */
package com.visualon.OSMPPlayerImpl;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;

import com.visualon.OSMPPlayer.VOCommonPlayer;
import com.visualon.OSMPPlayer.VOCommonPlayerListener;
import com.visualon.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.visualon.OSMPPlayer.VOOSMPInitParam;
import com.visualon.OSMPPlayer.VOOSMPOpenParam;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_PLAYER_ENGINE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;

import java.io.File;

public class VOCommonPlayerImpl implements VOCommonPlayer {

	private static final String TAG = "VOCommonPlayerImpl";
	private static final VO_OSMP_RETURN_CODE OK = VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;

	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean initialised;
	private VOCommonPlayerListener listener;
	private SurfaceView view;
	private String licensePath;
	private byte[] licenseContent;
	private String source;
	private int opens;

	public VO_OSMP_RETURN_CODE init(VO_OSMP_PLAYER_ENGINE engine, VOOSMPInitParam param) {
		initialised = param != null && param.getContext() != null;
		return initialised ? OK : VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
	}

	public VO_OSMP_RETURN_CODE setView(SurfaceView view) { this.view = view; return OK; }

	public VO_OSMP_RETURN_CODE setViewSize(int width, int height) { return OK; }

	public VO_OSMP_RETURN_CODE setInitialBufferingTime(int time) { return OK; }

	public VO_OSMP_RETURN_CODE setPlaybackBufferingTime(int time) { return OK; }

	public VO_OSMP_RETURN_CODE setMaxBufferingTime(int time) { return OK; }

	public VO_OSMP_RETURN_CODE setOnEventListener(VOCommonPlayerListener listener) {
		this.listener = listener;
		return OK;
	}

	public VO_OSMP_RETURN_CODE setDeviceCapabilityByFile(String filename) {
		return new File(filename).canRead() ? OK : VO_OSMP_RETURN_CODE.VO_OSMP_ERR_FILE;
	}

	public VO_OSMP_RETURN_CODE setLicenseFilePath(String path) { licensePath = path; return OK; }

	public VO_OSMP_RETURN_CODE setLicenseContent(byte[] data) { licenseContent = data; return OK; }

	public VO_OSMP_RETURN_CODE setSurfaceChangeFinished() { return OK; }

	/** Opens asynchronously: the licence check runs on the main thread and reports its failure as an event. */
	public VO_OSMP_RETURN_CODE open(String url, VO_OSMP_SRC_FLAG flag, VO_OSMP_SRC_FORMAT format,
			VOOSMPOpenParam param) {
		if (!initialised || view == null) {
			return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
		}
		source = url;
		final int open = ++opens;
		main.post(new Runnable() {
			public void run() {
				if (open != opens || source == null || listener == null) {
					return; // closed or reopened meanwhile
				}
				Log.e(TAG, "licence check failed for " + source + ": " + licenceProblem());
				source = null;
				listener.onVOEvent(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_LICENSE_FAIL, 0, 0, null);
			}
		});
		return OK;
	}

	private String licenceProblem() {
		boolean present = licensePath != null && new File(licensePath, "voVidDec.dat").length() > 0;
		for (int i = 0; !present && licenseContent != null && i < licenseContent.length; i++) {
			present = licenseContent[i] != 0;
		}
		return present ? "the licence cannot be verified (the stand-in holds no vendor key)" : "no licence";
	}

	/** Nothing has opened (the licence check refuses every source), so there is nothing to start or pause. */
	public VO_OSMP_RETURN_CODE start() { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS; }

	public VO_OSMP_RETURN_CODE pause() { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS; }

	public boolean canBePaused() { return false; }

	public VO_OSMP_RETURN_CODE stop() { return OK; }

	public VO_OSMP_RETURN_CODE close() { source = null; return OK; }

	public VO_OSMP_RETURN_CODE destroy() {
		close();
		listener = null;
		view = null;
		initialised = false;
		return OK;
	}

	public long getDuration() { return 0; }

	public long getPosition() { return 0; }

	public long setPosition(long msec) { return 0; }

	public int getValidBufferDuration() { return 0; }
}
