/*
 * Serializable bean for one user's profile: id, name, special-user flag, avatar, description,
 * proficiency level, attention and video counts, star application, notice text and user type. It
 * is read and written only through plain getters and setters whose snake_case names give the
 * property names.
 */
package cn.renrito.fingerplay.fsatjson.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 用户详情信息
 * 
 */
public class UserDetail implements Serializable {

	/**
	 * Both ints default to 0 until a setter runs, so 0 also stands for "not given".
	 */
	private int userid, proficiency_level;
	private String username;
	/**
	 * fastjson binds the key is_specialuser to this field; the accessors alone would name the
	 * property sepcialUser, so renaming either side breaks the mapping.
	 */
	@JSONField(name = "is_specialuser")
	private boolean isSepcialUser;
	private String avatar;
	private String description;
	private int attention_num;
	private int video_num;
	/**
	 * Nested object; it stays null when the source has no star_apply value.
	 */
	private StarApply star_apply;
	private String notice_info;
	private int user_type;

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public boolean isSepcialUser() {
		return isSepcialUser;
	}

	public void setSepcialUser(boolean isSepcialUser) {
		this.isSepcialUser = isSepcialUser;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getProficiency_level() {
		return proficiency_level;
	}

	public void setProficiency_level(int proficiency_level) {
		this.proficiency_level = proficiency_level;
	}

	public int getAttention_num() {
		return attention_num;
	}

	public void setAttention_num(int attention_num) {
		this.attention_num = attention_num;
	}

	public int getVideo_num() {
		return video_num;
	}

	public void setVideo_num(int video_num) {
		this.video_num = video_num;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public StarApply getStar_apply() {
		return star_apply;
	}

	public void setStar_apply(StarApply star_apply) {
		this.star_apply = star_apply;
	}

	public String getNotice_info() {
		return notice_info;
	}

	public void setNotice_info(String notice_info) {
		this.notice_info = notice_info;
	}

	public int getUser_type() {
		return user_type;
	}

	public void setUser_type(int user_type) {
		this.user_type = user_type;
	}

}
