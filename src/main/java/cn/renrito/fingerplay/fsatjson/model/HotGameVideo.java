/*
 * A serializable bean for one game video entry: its ids, title, images, game and uploader names,
 * play count, duration text, quality flags and a CDN type. MeVideo extends this class with
 * transcoding state, so any field added here also appears on a user's own videos.
 */
package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;

/**
 * 游戏视频 (热门游戏视频列表与新视频列表的条目)
 */
public class HotGameVideo implements Serializable {
	private int video_id;
	private String video_code;
	private String title;
	private String cover_image;
	private String game_icon;
	private String game_name;
	private String upLoaderName;
	/**
	 * Kept as long, so play counts beyond the int range still fit.
	 */
	private long play;
	private String time_span;
	/**
	 * Both quality flags default to false when the reply leaves them out; their getters are
	 * isIs720p and isIs1080p.
	 */
	private boolean is720p;
	private boolean is1080p;
	/**
	 * Defaults to 0 when absent; nothing shown here reads its value.
	 */
	private int cdn_type;

	public int getVideo_id() {
		return video_id;
	}

	public void setVideo_id(int video_id) {
		this.video_id = video_id;
	}

	public String getVideo_code() {
		return video_code;
	}

	public void setVideo_code(String video_code) {
		this.video_code = video_code;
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

	public String getGame_name() {
		return game_name;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

	public String getUpLoaderName() {
		return upLoaderName;
	}

	public void setUpLoaderName(String upLoaderName) {
		this.upLoaderName = upLoaderName;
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

	public int getCdn_type() {
		return cdn_type;
	}

	public void setCdn_type(int cdn_type) {
		this.cdn_type = cdn_type;
	}
}
