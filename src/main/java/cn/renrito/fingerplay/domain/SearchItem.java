/*
 * Represents one row of the search list, either a normal entry with a name and two icon views or a
 * clear-all row that shows only text. Each constructor sets the fields and type first and then
 * calls OnInitMap. OnInitMap chooses the map entries by getType and passes them to setmMap.
 * Setters do not rebuild the map.
 */
package cn.renrito.fingerplay.domain;

import android.annotation.SuppressLint;

import cn.renrito.fingerplay.activity.R;

import java.util.LinkedHashMap;
import java.util.List;

public class SearchItem extends BaseViewItem {
	/**
	 * Row kinds read by OnInitMap; any other type yields an empty map.
	 */
	public static final int SEARCH_ITEM_TYPE_NORMAL = 0;
	public static final int SEARCH_ITEM_TYPE_CLEARALL = 2;

	
	private int related_id = 0;// 游戏id
	private int related_type = 0;// 搜索类型
	private String sItemName_ch = "";// 中文搜索项
	/**
	 * Only stored for callers; it is never put into the map.
	 */
	private List<String> sItemNameArr_en = null;//英文数组
	
	/**
	 * Leaves the type at its inherited value, so the map depends on what getType returns before
	 * any setter runs.
	 */
	public SearchItem() {
		OnInitMap();
	}
	
	public SearchItem(int related_id, int related_type, String sItemName_ch) {
		this.related_id = related_id;
		this.related_type = related_type;
		this.sItemName_ch = sItemName_ch;
		// The type must be set before OnInitMap, which branches on it.
		this.setType(SEARCH_ITEM_TYPE_NORMAL);
		OnInitMap();
	}

	/**
	 * Clear-all rows carry only a label; related_id and related_type stay 0.
	 */
	public SearchItem(String sItemName_ch) {
		this.sItemName_ch = sItemName_ch;
		this.setType(SEARCH_ITEM_TYPE_CLEARALL);
		OnInitMap();
	}

	public int getRelated_id() {
		return related_id;
	}

	public void setRelated_id(int related_id) {
		this.related_id = related_id;
	}

	public int getRelated_type() {
		return related_type;
	}

	public void setRelated_type(int related_type) {
		this.related_type = related_type;
	}

	public String getsItemName_ch() {
		return sItemName_ch;
	}

	public void setsItemName_ch(String sItemName_ch) {
		this.sItemName_ch = sItemName_ch;
	}

	public List<String> getsItemNameArr_en() {
		return sItemNameArr_en;
	}

	public void setsItemNameArr_en(List<String> sItemNameArr_en) {
		this.sItemNameArr_en = sItemNameArr_en;
	}

	@Override
	public String toString() {
		return "SearchItem [related_id=" + related_id + ", related_type="
				+ related_type + ", sItemName_ch=" + sItemName_ch
				+ ", sItemNameArr_en=" + sItemNameArr_en + "]";
	}
	@Override
	@SuppressLint("UseSparseArrays")
	protected void OnInitMap() {
		// Unlike the other items, this override does not call super.OnInitMap.
		LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();
		if (this.getType() == SEARCH_ITEM_TYPE_NORMAL) {
			map.put(R.id.id_textitem_name, sItemName_ch);
			// These values are drawable resource ids boxed as Integers, not image URLs.
			map.put(R.id.id_textid_del, R.drawable.icon_arrows_dele);
			map.put(R.id.id_textid_use, R.drawable.icon_arrows_lefttop);
		} else if (SEARCH_ITEM_TYPE_CLEARALL == this.getType()) {
			map.put(R.id.id_textitem_name, sItemName_ch);
		}
		if (map != null)
			this.setmMap(map);
		
	}
	
	
}
