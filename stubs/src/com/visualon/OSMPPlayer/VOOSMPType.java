/*
 * Stand-in for the VisualOn OSMP SDK's type constants (com.visualon.OSMPPlayer.VOOSMPType), which no registry
 * serves: the enums the app and the stand-in player use.
 */
package com.visualon.OSMPPlayer;

public class VOOSMPType {

	public enum VO_OSMP_PLAYER_ENGINE {
		VO_OSMP_VOME2_PLAYER
	}

	public enum VO_OSMP_RETURN_CODE {
		VO_OSMP_ERR_NONE(0), VO_OSMP_ERR_IMPLEMENT(0x80000001), VO_OSMP_ERR_STATUS(0x80000002),
		VO_OSMP_ERR_FILE(0x80000003);

		private final int value;

		VO_OSMP_RETURN_CODE(int value) { this.value = value; }

		public int getValue() { return value; }
	}

	public enum VO_OSMP_SRC_FLAG {
		VO_OSMP_FLAG_SRC_OPEN_ASYNC
	}

	public enum VO_OSMP_SRC_FORMAT {
		VO_OSMP_SRC_AUTO_DETECT
	}

	public enum VO_OSMP_DECODER_TYPE {
		VO_OSMP_DEC_VIDEO_SW(1), VO_OSMP_DEC_AUDIO_SW(2);

		private final int value;

		VO_OSMP_DECODER_TYPE(int value) { this.value = value; }

		public int getValue() { return value; }
	}

	public enum VO_OSMP_DRM_KEY_EXPIRED_STATUS {
		VO_OSMP_DRM_KEY_EXPIRED_NO, VO_OSMP_DRM_KEY_EXPIRED_YES, VO_OSMP_DRM_KEY_EXPIRED_ERROR
	}
}
