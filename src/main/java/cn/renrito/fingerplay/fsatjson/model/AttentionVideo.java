/*
 * Plain data holder for a video in a followed entry, carrying its numeric id, a code string and an
 * image address, each with a getter and setter.
 */
package cn.renrito.fingerplay.fsatjson.model;

import java.io.Serializable;

/**
 * 动态关注条目的视频
 */
public class AttentionVideo implements Serializable {
	private int videoId;
	private String videoCode;
	private String videoImg;

	public int getVideoId() {
		return videoId;
	}

	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}

	public String getVideoCode() {
		return videoCode;
	}

	public void setVideoCode(String videoCode) {
		this.videoCode = videoCode;
	}

	public String getVideoImg() {
		return videoImg;
	}

	public void setVideoImg(String videoImg) {
		this.videoImg = videoImg;
	}
}
