package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;

/**
 * One video of a user's list. transcode_status 0 plays, -1 is transcoding (queue_count videos ahead),
 * above 0 failed; message, when set, replaces the update time.
 */
public class MeVideo implements Serializable {
	private int video_id;
	private String title;
	private String cover_image;
	private String game_icon;
	private long play;
	private String time_span;
	private String message;
	private int transcode_status;
	private int queue_count;
	private boolean is720p;
	private boolean is1080p;

	public int getVideo_id() {
		return video_id;
	}

	public void setVideo_id(int video_id) {
		this.video_id = video_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCover_image() {
		return cover_image;
	}

	public void setCover_image(String cover_image) {
		this.cover_image = cover_image;
	}

	public String getGame_icon() {
		return game_icon;
	}

	public void setGame_icon(String game_icon) {
		this.game_icon = game_icon;
	}

	public long getPlay() {
		return play;
	}

	public void setPlay(long play) {
		this.play = play;
	}

	public String getTime_span() {
		return time_span;
	}

	public void setTime_span(String time_span) {
		this.time_span = time_span;
	}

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

	public boolean isIs720p() {
		return is720p;
	}

	public void setIs720p(boolean is720p) {
		this.is720p = is720p;
	}

	public boolean isIs1080p() {
		return is1080p;
	}

	public void setIs1080p(boolean is1080p) {
		this.is1080p = is1080p;
	}
}
