/*
 * Stand-in for the VisualOn OSMP SDK's asset types (com.visualon.OSMPPlayer.VOCommonPlayerAssetSelection), which
 * no registry serves: the asset index and asset property the streaming downloader returns.
 */
package com.visualon.OSMPPlayer;

public interface VOCommonPlayerAssetSelection {

	/** Indexes of the video, audio and subtitle assets; -1 where there is none. */
	class VOOSMPAssetIndex {
		private final int video, audio, subtitle;

		public VOOSMPAssetIndex(int video, int audio, int subtitle) {
			this.video = video;
			this.audio = audio;
			this.subtitle = subtitle;
		}

		public int getVideoIndex() { return video; }

		public int getAudioIndex() { return audio; }

		public int getSubtitleIndex() { return subtitle; }
	}

	/** Key/value properties of one asset. */
	class VOOSMPAssetProperty {
		private final String[] keys;
		private final Object[] values;

		public VOOSMPAssetProperty(String[] keys, Object[] values) {
			this.keys = keys;
			this.values = values;
		}

		public int getPropertyCount() { return keys.length; }

		public String getKey(int i) { return keys[i]; }

		public Object getValue(int i) { return values[i]; }
	}
}
