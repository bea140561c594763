/*
 * Stand-in for the VisualOn OSMP streaming downloader
 * (com.visualon.VOOSMPStreamingDownloaderImpl.VOOSMPStreamingDownloaderImpl), which no registry serves. It fetches
 * the URL as one plain file over HTTP into the local directory (resuming with a Range request after pause), counts
 * its length in bytes, and reports open, manifest (the local file), end on a worker thread. Plain HTTP content has
 * one video asset and no DRM key.
 */
package com.visualon.VOOSMPStreamingDownloaderImpl;

import android.net.Uri;

import com.visualon.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetIndex;
import com.visualon.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetProperty;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_DRM_KEY_EXPIRED_STATUS;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.visualon.OSMPPlayer.VOOSMPVerificationInfo;
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloader;
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderInitParam;
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener;
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener.VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID;
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener.VOOSMPStreamingDownloaderProgressInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VOOSMPStreamingDownloaderImpl implements VOOSMPStreamingDownloader {

	private static final VO_OSMP_RETURN_CODE OK = VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	private static final VO_OSMP_RETURN_CODE STATUS = VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;

	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private VOOSMPStreamingDownloaderListener listener;
	private String url;
	private File file;
	private volatile boolean running;
	private volatile long total;

	public VO_OSMP_RETURN_CODE init(VOOSMPStreamingDownloaderListener listener, VOOSMPStreamingDownloaderInitParam p) {
		this.listener = listener;
		return listener == null ? STATUS : OK;
	}

	public VO_OSMP_RETURN_CODE open(String url, int flag, String localDir) {
		if (listener == null || url == null || localDir == null) {
			return STATUS;
		}
		String name = Uri.parse(url).getLastPathSegment();
		new File(localDir).mkdirs();
		this.url = url;
		file = new File(localDir, name == null ? "content" : name);
		worker.execute(() -> event(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_OPEN_COMPLETE, null));
		return OK;
	}

	private void event(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID id, Object obj) {
		VOOSMPStreamingDownloaderListener l = listener;
		if (l != null) {
			l.onVOStreamingDownloaderEvent(id, 0, 0, obj);
		}
	}

	public VO_OSMP_RETURN_CODE start() {
		if (url == null || running) {
			return STATUS;
		}
		running = true;
		final String from = url;
		final File to = file;
		worker.execute(() -> fetch(from, to));
		return OK;
	}

	private void fetch(String from, File to) {
		HttpURLConnection c = null;
		try {
			long have = to.length();
			c = (HttpURLConnection) new URL(from).openConnection();
			if (have > 0) {
				c.setRequestProperty("Range", "bytes=" + have + "-");
			}
			boolean partial = c.getResponseCode() == 206;
			total = (partial ? have : 0) + Math.max(0, c.getContentLengthLong());
			event(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_MANIFEST_OK, to.getPath());
			try (InputStream in = c.getInputStream(); FileOutputStream out = new FileOutputStream(to, partial)) {
				byte[] buf = new byte[16384];
				for (int n; running && (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			}
			if (running) {
				running = false;
				event(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_END, to.getPath());
			}
		} catch (Exception e) {
			running = false;
		} finally {
			if (c != null) {
				c.disconnect();
			}
		}
	}

	public VO_OSMP_RETURN_CODE stop() { running = false; return OK; }

	public VO_OSMP_RETURN_CODE pause() { return stop(); }

	public VO_OSMP_RETURN_CODE resume() { return start(); }

	public VO_OSMP_RETURN_CODE close() {
		stop();
		url = null;
		return OK;
	}

	public VO_OSMP_RETURN_CODE destroy() {
		close();
		listener = null;
		worker.shutdown();
		return OK;
	}

	public VOOSMPStreamingDownloaderProgressInfo getDuration() {
		return file == null ? null : new VOOSMPStreamingDownloaderProgressInfo((int) file.length(), (int) total);
	}

	public VO_OSMP_RETURN_CODE deleteContent(String localUrl) {
		return new File(localUrl).delete() ? OK : VO_OSMP_RETURN_CODE.VO_OSMP_ERR_FILE;
	}

	/** Plain HTTP content is not encrypted, so the DRM settings have nothing to act on. */
	public VO_OSMP_RETURN_CODE setDRMVerificationInfo(VOOSMPVerificationInfo info) { return OK; }

	public VO_OSMP_RETURN_CODE setDRMUniqueIdentifier(String id) { return OK; }

	public VO_OSMP_RETURN_CODE setDRMLibrary(String libName, String apiName) { return OK; }

	public VO_OSMP_DRM_KEY_EXPIRED_STATUS getDRMKeyExpiredStatus() {
		return url == null ? VO_OSMP_DRM_KEY_EXPIRED_STATUS.VO_OSMP_DRM_KEY_EXPIRED_ERROR
				: VO_OSMP_DRM_KEY_EXPIRED_STATUS.VO_OSMP_DRM_KEY_EXPIRED_NO;
	}

	public int getVideoCount() { return url == null ? 0 : 1; }

	public int getAudioCount() { return 0; }

	public int getSubtitleCount() { return 0; }

	public boolean isVideoAvailable(int index) { return index < getVideoCount() && index >= 0; }

	public boolean isAudioAvailable(int index) { return false; }

	public boolean isSubtitleAvailable(int index) { return false; }

	public VOOSMPAssetIndex getPlayingAsset() { return url == null ? null : new VOOSMPAssetIndex(0, -1, -1); }

	public VOOSMPAssetIndex getCurrentSelection() { return getPlayingAsset(); }

	public VOOSMPAssetProperty getVideoProperty(int index) {
		return isVideoAvailable(index) ? new VOOSMPAssetProperty(new String[] { "url", "file" },
				new Object[] { url, file.getPath() }) : null;
	}

	public VOOSMPAssetProperty getAudioProperty(int index) { return null; }

	public VOOSMPAssetProperty getSubtitleProperty(int index) { return null; }

	public VO_OSMP_RETURN_CODE selectVideo(int index) { return isVideoAvailable(index) ? OK : STATUS; }

	public VO_OSMP_RETURN_CODE selectAudio(int index) { return STATUS; }

	public VO_OSMP_RETURN_CODE selectSubtitle(int index) { return STATUS; }

	public VO_OSMP_RETURN_CODE commitSelection() { return OK; }

	public VO_OSMP_RETURN_CODE clearSelection() { return OK; }
}
