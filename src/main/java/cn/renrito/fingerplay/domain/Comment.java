/*
 * Holds one video comment and, when built, packs its display fields into a map from view id to
 * value for the list row.
 */
package cn.renrito.fingerplay.domain;

import android.annotation.SuppressLint;

import cn.renrito.fingerplay.activity.R;

import java.util.LinkedHashMap;

/**
 * 视频的一条评论
 */
public class Comment extends BaseViewItem {

	private int id;

	private String userName;

	// 头像地址
	private String userPhoto;

	private String content;

	private String addTime;

	public Comment(int id, String userName, String userPhoto, String content, String addTime) {
		this.id = id;
		this.userName = userName;
		this.userPhoto = userPhoto;
		this.content = content;
		this.addTime = addTime;
		// The map captures the field values at this point; there are no setters, so it cannot fall
		// out of date.
		OnInitMap();
	}

	public int getId() {
		return id;
	}

	@SuppressLint("UseSparseArrays")
	@Override
	protected void OnInitMap() {
		// Entries keep insertion order: photo, name, time, content. The id stays out of the map
		// and is read through getId.
		LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();
		map.put(R.id.id_comment_user_photo, userPhoto);
		map.put(R.id.id_comment_user_name, userName);
		map.put(R.id.id_comment_time, addTime);
		map.put(R.id.id_comment_content, content);
		setmMap(map);
	}
}
