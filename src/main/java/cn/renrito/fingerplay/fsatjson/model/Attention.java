/*
 * A feed entry mapped from JSON keys through JSONField: feed_id, atte for the followed up or game,
 * text for the video name, time_str, and video. Equality and hash code depend only on feedId, so
 * two entries with the same feed id count as duplicates in sets and contains checks whatever their
 * other fields hold. Two entries whose feedId is null are also equal.
 */
package cn.renrito.fingerplay.fsatjson.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Attention implements Serializable{
	@JSONField(name="feed_id")
	private String feedId;
	@JSONField(name="atte")
	private AttentionUpOrGame upOrGame;
	@JSONField(name="text")
	private String videoName;
	@JSONField(name="time_str")
	private String attentionTime;
	@JSONField(name="video")
	private AttentionVideo video;
	/**
	 * Left out of toString, equals and hashCode, so entries that differ only in type are equal.
	 */
	private int type;
	public String getFeedId() {
		return feedId;
	}
	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}
	public AttentionUpOrGame getUpOrGame() {
		return upOrGame;
	}
	public void setUpOrGame(AttentionUpOrGame upOrGame) {
		this.upOrGame = upOrGame;
	}
	public String getVideoName() {
		return videoName;
	}
	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}
	public String getAttentionTime() {
		return attentionTime;
	}
	public void setAttentionTime(String attentionTime) {
		this.attentionTime = attentionTime;
	}
	public AttentionVideo getVideo() {
		return video;
	}
	public void setVideo(AttentionVideo video) {
		this.video = video;
	}
	@Override
	public String toString() {
		return "Attention [feedId=" + feedId + ", upOrGame=" + upOrGame
				+ ", videoName=" + videoName + ", attentionTime="
				+ attentionTime + ", video=" + video + "]";
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the same single field as equals, which keeps hash-based collections consistent; a
		// null feedId hashes to 31.
		result = prime * result + ((feedId == null) ? 0 : feedId.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass is compared instead of instanceof, so an instance of a subclass is never equal
		// to an Attention.
		if (getClass() != obj.getClass())
			return false;
		Attention other = (Attention) obj;
		if (feedId == null) {
			if (other.feedId != null)
				return false;
		} 
		else if (!feedId.equals(other.feedId))
			return false;
		return true;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

}
