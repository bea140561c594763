/*
 * Maps a followed person or star from JSON with fastjson. Most fields have Java names that differ
 * from their keys, and @JSONField supplies the key for each of them. HotGame's star list is filled
 * with this same class, so these mappings serve both replies.
 */
package cn.renrito.fingerplay.fsatjson.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A followed person or star: type (user_type) 1 and 9 are stars.
 */
public class MyAttentionPerson implements Serializable {
	/**
	 * The Java field can be renamed freely, but the annotation's name must match the server key
	 * exactly (userid, not id); otherwise the value stays at its default.
	 */
	@JSONField(name = "userid")
	private int id;
	@JSONField(name = "username")
	private String name;
	@JSONField(name = "avatar")
	private String userImg;
	@JSONField(name = "video_num")
	private int videoCount;
	/**
	 * This field has no annotation, so its key is the field name itself.
	 */
	private int attention_num;
	@JSONField(name = "newvideo_num")
	private int updateNum;
	@JSONField(name = "user_type")
	private int type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public int getVideoCount() {
		return videoCount;
	}

	public void setVideoCount(int videoCount) {
		this.videoCount = videoCount;
	}

	public int getAttention_num() {
		return attention_num;
	}

	public void setAttention_num(int attention_num) {
		this.attention_num = attention_num;
	}

	public int getUpdateNum() {
		return updateNum;
	}

	public void setUpdateNum(int updateNum) {
		this.updateNum = updateNum;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
