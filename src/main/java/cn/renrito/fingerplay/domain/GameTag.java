/*
 * Tag with an id and a name. The constructor stores both and then builds a view map where the text
 * view shows tagName and the image view gets an empty string. The setters do not rebuild that map.
 */
package cn.renrito.fingerplay.domain;

import android.annotation.SuppressLint;

import cn.renrito.fingerplay.activity.R;

import java.util.LinkedHashMap;

/**
 * 游戏标签
 * 
 */
public class GameTag extends BaseViewItem {


	// 标签ID
	private int tagId;

	// 标签名称
	private String tagName;

	public GameTag(int tagId, String tagName) {
		super();
		this.tagId = tagId;
		this.tagName = tagName;
		OnInitMap();
	}

	/**
	 * @return 获取 标签ID
	 */
	public int getTagId() {
		return tagId;
	}

	/**
	 * @param tagId
	 *            设置 标签ID
	 */
	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	/**
	 * @return 获取 标签名称
	 */
	public String getTagName() {
		return tagName;
	}

	/**
	 * @param tagName
	 *            设置 标签名称
	 */
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	@Override
	public String toString() {
		return "GameTag [tagId=" + tagId + ", tagName=" + tagName + "]";
	}

	@SuppressLint("UseSparseArrays")
	@Override
	protected void OnInitMap() {
		// Unlike most of the other items, this override does not call super.OnInitMap before
		// building its map.
		LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();
		map.put(R.id.id_inter_game_tag_pop_textview, tagName);
		map.put(R.id.id_inter_game_tag_pop_imageview, "");
		if(map != null){
			setmMap(map);
		}		
	}
	
	
}
