/*
 * Builds a search result list item whose map holds only the search video grid key, with its type
 * fixed at 3 before the map is built.
 */
package cn.renrito.fingerplay.domain;

import android.annotation.SuppressLint;

import cn.renrito.fingerplay.activity.R;

import java.io.Serializable;
import java.util.LinkedHashMap;

@SuppressLint("UseSparseArrays")
public class SearchVideoViewItem extends BaseViewItem implements Serializable {
	
	
	public SearchVideoViewItem() {
		// Set before OnInitMap, although the map built there does not depend on it.
		this.Type = 3;
		OnInitMap();
	}

	@Override
	protected void OnInitMap() {
		super.OnInitMap();
    	LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();
    	map.put(R.id.id_search_result_video_gridview, "");
		if(map != null)
			this.setmMap(map);
	}
}
