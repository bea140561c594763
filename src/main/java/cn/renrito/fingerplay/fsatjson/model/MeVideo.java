package cn.renrito.fingerplay.fsatjson.model;

/**
 * One video of a user's list. transcode_status 0 plays, -1 is transcoding (queue_count videos ahead),
 * above 0 failed; message, when set, replaces the update time.
 */
public class MeVideo extends HotGameVideo {
	private String message;
	private int transcode_status;
	private int queue_count;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getTranscode_status() {
		return transcode_status;
	}

	public void setTranscode_status(int transcode_status) {
		this.transcode_status = transcode_status;
	}

	public int getQueue_count() {
		return queue_count;
	}

	public void setQueue_count(int queue_count) {
		this.queue_count = queue_count;
	}
}
