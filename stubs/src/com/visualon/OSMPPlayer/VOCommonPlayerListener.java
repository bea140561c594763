/*
 * Stand-in for the VisualOn OSMP SDK's player listener (com.visualon.OSMPPlayer.VOCommonPlayerListener), which
 * no registry serves, with the event ids the app handles.
 */
package com.visualon.OSMPPlayer;

import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;

public interface VOCommonPlayerListener {

	enum VO_OSMP_CB_EVENT_ID {
		VO_OSMP_CB_PLAY_COMPLETE(0x01), VO_OSMP_CB_VIDEO_START_BUFFER(0x02), VO_OSMP_CB_VIDEO_STOP_BUFFER(0x03),
		VO_OSMP_CB_AUDIO_START_BUFFER(0x04), VO_OSMP_CB_AUDIO_STOP_BUFFER(0x05), VO_OSMP_CB_SRC_BUFFERING_TIME(0x06),
		VO_OSMP_CB_SEEK_COMPLETE(0x07), VO_OSMP_CB_VIDEO_SIZE_CHANGED(0x08), VO_OSMP_CB_LICENSE_FAIL(0x10),
		VO_OSMP_SRC_CB_OPEN_FINISHED(0x20), VO_OSMP_SRC_CB_PD_DOWNLOAD_POSITION(0x21),
		VO_OSMP_SRC_CB_PD_BUFFERING_PERCENT(0x22);

		private final int value;

		VO_OSMP_CB_EVENT_ID(int value) { this.value = value; }

		public int getValue() { return value; }
	}

	/** The stand-in sends no synchronous events. */
	enum VO_OSMP_CB_SYNC_EVENT_ID {
	}

	VO_OSMP_RETURN_CODE onVOEvent(VO_OSMP_CB_EVENT_ID nID, int param1, int param2, Object obj);

	VO_OSMP_RETURN_CODE onVOSyncEvent(VO_OSMP_CB_SYNC_EVENT_ID nID, int param1, int param2, Object obj);
}
