/*
 * Represents one game search result, mapping its cover image, name, category and video count onto
 * result row views. Only the full constructor sets the type to SEARCH_ITEM_TYPE_NORMAL. OnInitMap
 * fills entries only for that type and otherwise passes an empty map to setmMap.
 */
package cn.renrito.fingerplay.domain;

import android.annotation.SuppressLint;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.util.Utils;

import java.util.LinkedHashMap;

public class SearchResultItem extends BaseViewItem {

	/**
	 * Only SEARCH_ITEM_TYPE_NORMAL produces map entries; the other kinds get an empty map here.
	 */
	public static final int SEARCH_ITEM_TYPE_NODATA = 3;// 无数据标识
	public static final int SEARCH_ITEM_TYPE_NORMAL = 1;// 有数据标识
	public static final int SEARCH_TIEM_TYPE_VIDEO = 5;// 视频数据标识
	public static final int SEARCH_ITEM_TYPE_LOADING = 4;

	
	private int game_id = 0;// 游戏id
	private String name = "";// 游戏名称
	private int video_count = 0;// 视频数量
	private String cover_image = "";// 游戏图标
	/**
	 * category has no getter or setter and is not in toString; only the full constructor sets it.
	 */
	private String category = "";// 游戏分类
	
	

	/**
	 * Type keeps its inherited value, so the map is empty unless that value equals
	 * SEARCH_ITEM_TYPE_NORMAL.
	 */
	public SearchResultItem() {
		OnInitMap();
	}
	public SearchResultItem(int game_id, String name, int video_count,
			String cover_image,String category) {
		this.game_id = game_id;
		this.name = name;
		this.video_count = video_count;
		this.cover_image = cover_image;
		this.category=category;
		// Assigned through the inherited Type field before OnInitMap, so the normal branch is
		// taken.
		this.Type = SEARCH_ITEM_TYPE_NORMAL;
		OnInitMap();
	}

	public int getGame_id() {
		return game_id;
	}

	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getVideo_count() {
		return video_count;
	}

	public void setVideo_count(int video_count) {
		this.video_count = video_count;
	}

	public String getCover_image() {
		return cover_image;
	}

	public void setCover_image(String cover_image) {
		this.cover_image = cover_image;
	}
	
	@Override
	public String toString() {
		return "SearchResultItem [game_id=" + game_id + ", name=" + name
				+ ", video_count=" + video_count + ", cover_image="
				+ cover_image + "]";
	}

	@Override
	@SuppressLint("UseSparseArrays")
	protected void OnInitMap() {
		LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();
		if (map != null) {
			
			if(this.Type == SEARCH_ITEM_TYPE_NORMAL){
			map.put(R.id.id_search_result_img, cover_image);
			map.put(R.id.id_search_result_title, name);
			map.put(R.id.id_search_result_type, category);
			// The count is joined in front of the video_num string, so video_count 12 gives "12"
			// followed by that resource text; Utils.applicationContext must be set before this
			// runs.
			map.put(R.id.id_search_result_num, video_count+Utils.applicationContext.getString(R.string.video_num));
			}
			
			this.setmMap(map);
		}
	}

}
