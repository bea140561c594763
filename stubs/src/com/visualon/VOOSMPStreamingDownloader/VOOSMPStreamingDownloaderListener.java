/*
 * Stand-in for the VisualOn OSMP SDK's streaming-downloader listener
 * (com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener), which no registry serves, with the
 * event ids and the progress info that download/DownloaderForVideo uses.
 */
package com.visualon.VOOSMPStreamingDownloader;

import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;

public interface VOOSMPStreamingDownloaderListener {

	enum VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID {
		VO_OSMP_CB_STREAMING_DOWNLOADER_OPEN_COMPLETE, VO_OSMP_CB_STREAMING_DOWNLOADER_MANIFEST_OK,
		VO_OSMP_CB_STREAMING_DOWNLOADER_END, VO_OSMP_CB_STREAMING_DOWNLOADER_SYNC_AUTHENTICATION_DRM_SERVER_INFO
	}

	/** Downloaded and total length of the content (the stand-in fetches one file and counts bytes). */
	class VOOSMPStreamingDownloaderProgressInfo {
		private final int downloaded, total;

		public VOOSMPStreamingDownloaderProgressInfo(int downloaded, int total) {
			this.downloaded = downloaded;
			this.total = total;
		}

		public int getDownloadedStreamDuration() { return downloaded; }

		public int getTotalStreamDuration() { return total; }
	}

	VO_OSMP_RETURN_CODE onVOStreamingDownloaderEvent(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID nID, int param1,
			int param2, Object obj);
}
