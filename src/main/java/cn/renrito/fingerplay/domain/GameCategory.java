/*
 * Holds one game category entry and turns it into a map from view resource ids to display values.
 * The constructor assigns every field first and then calls OnInitMap, so the map reflects the
 * values given at construction. The setters only change fields and never rebuild the map, so later
 * changes do not reach it. The type field decides whether the image view gets the local int
 * resource or the remote URL string.
 */
package cn.renrito.fingerplay.domain;

import android.annotation.SuppressLint;

import cn.renrito.fingerplay.activity.R;

import java.util.LinkedHashMap;

/**
 * 游戏分类项目
 * 
 */
public class GameCategory extends BaseViewItem {

	// 分类ID
	private int categoryId;

	// 分类名称
	private String categoryName;

	// 远程图片地址
	private String remotImgUrl;

	// 本地图片地址
	private int localImgUrl;

	// 图片类型
	private int type;
	
	// 本地图片类型
	public final static int GAMECATEGORY_LOCALIMAGE = 0;
	
	// 远程图片类型
	public final static int GAMECATEGORY_REMOTEIMAGE = 1;
	
	/**
	 * 构造函数
	 * 
	 * @param categoryId
	 * @param categoryName
	 * @param remotImgUrl
	 * @param localImgUrl
	 * @param type
	 */
	public GameCategory(int categoryId, String categoryName,
			String remotImgUrl, int localImgUrl, int type) {
		this.categoryId = categoryId;
		this.categoryName = categoryName;
		this.remotImgUrl = remotImgUrl;
		this.localImgUrl = localImgUrl;
		this.type = type;
		// Must stay after the field assignments, because OnInitMap reads type, localImgUrl,
		// remotImgUrl and categoryName.
		OnInitMap();
	}
	
	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getRemotImgUrl() {
		return remotImgUrl;
	}

	public void setRemotImgUrl(String remotImgUrl) {
		this.remotImgUrl = remotImgUrl;
	}

	public int getLocalImgUrl() {
		return localImgUrl;
	}

	public void setLocalImgUrl(int localImgUrl) {
		this.localImgUrl = localImgUrl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	@Override
	public String toString() {
		return "GameCategory [categoryId=" + categoryId + ", categoryName="
				+ categoryName + ", remotImgUrl=" + remotImgUrl
				+ ", localImgUrl=" + localImgUrl + ", type=" + type + "]";
	}

	@SuppressLint("UseSparseArrays")
	@Override
	protected void OnInitMap() {
		super.OnInitMap();
		LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();
		// Example: type 0 maps the image view to the int localImgUrl, type 1 maps it to the
		// remotImgUrl string, and any other type leaves the image view out of the map entirely.
		if(type == GAMECATEGORY_LOCALIMAGE){//本地图片
			map.put(R.id.id_main_game_category_gridview_image, localImgUrl);
		}else if(type == GAMECATEGORY_REMOTEIMAGE){//远程图片
			map.put(R.id.id_main_game_category_gridview_image, remotImgUrl);
		}
		// The selected-state image and the text are put in whatever the type, in this order after
		// the image entry.
		map.put(R.id.id_main_game_category_gridview_selected_image, "");
		map.put(R.id.id_main_game_category_gridview_text, categoryName);
		if(map != null){
			setmMap(map);
		}		
	}
}
