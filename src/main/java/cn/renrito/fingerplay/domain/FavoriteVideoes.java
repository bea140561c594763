/*
 * One video row of a favorites or history list, carrying its display fields and a map from view id
 * to value that the full constructors build; two rows count as the same when their video id
 * matches.
 */
package cn.renrito.fingerplay.domain;

import cn.renrito.fingerplay.activity.R;

import java.util.LinkedHashMap;

/**
 * 收藏或看过的视频 (本地 favorite_videoes / history_videoes 表, 或服务器的列表)
 */
public class FavoriteVideoes extends BaseViewItem {

	private int id;
	private int videoId;
	private String videoTitle;
	private String videoTime;
	private int playNum;
	private String date;
	private String imageUrl;
	// 服务器列表中的 is_shelve: 视频是否还在架上
	private boolean isAlive = true;

	/**
	 * This form skips OnInitMap, so no map is set and every field starts at its default.
	 */
	public FavoriteVideoes() {
	}

	public FavoriteVideoes(int id, int videoId, String videoTitle, String videoTime, int playNum, String date,
			String imageUrl) {
		this.id = id;
		this.videoId = videoId;
		this.videoTitle = videoTitle;
		this.videoTime = videoTime;
		this.playNum = playNum;
		this.date = date;
		this.imageUrl = imageUrl;
		OnInitMap();
	}

	public FavoriteVideoes(int videoId, String videoTitle, String videoTime, int playNum, String date,
			String imageUrl, boolean isAlive) {
		// Delegates with id 0; isAlive is set after OnInitMap, which does not read it.
		this(0, videoId, videoTitle, videoTime, playNum, date, imageUrl);
		this.isAlive = isAlive;
	}

	public int getVideoId() {
		return videoId;
	}

	/**
	 * Setters change only the fields; the map keeps the values from construction.
	 */
	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public String getVideoTime() {
		return videoTime;
	}

	public void setVideoTime(String videoTime) {
		this.videoTime = videoTime;
	}

	public int getPlayNum() {
		return playNum;
	}

	public void setPlayNum(int playNum) {
		this.playNum = playNum;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public boolean isAlive() {
		return isAlive;
	}

	// item_favorites_listview 的一行: 封面, 标题, 时长, 播放次数
	@Override
	protected void OnInitMap() {
		LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();
		// A null imageUrl becomes "", so the image entry is always a string.
		map.put(R.id.id_favorite_item_image, imageUrl == null ? "" : imageUrl);
		map.put(R.id.id_favorite_item_title, videoTitle);
		map.put(R.id.id_favorite_item_time, videoTime);
		// playNum goes into the map as a boxed Integer.
		map.put(R.id.id_favorite_item_play_number, playNum);
		setmMap(map);
	}

	// 同一个视频 (列表追加时去重)
	@Override
	public boolean equals(Object o) {
		// Only videoId counts: a row with id 5 and videoId 9 equals a row with id 0 and videoId 9,
		// so the contains check in CommonAdapter.addData drops the second.
		return o instanceof FavoriteVideoes && ((FavoriteVideoes) o).videoId == videoId;
	}

	@Override
	public int hashCode() {
		// Agrees with equals, so equal rows hash alike.
		return videoId;
	}
}
