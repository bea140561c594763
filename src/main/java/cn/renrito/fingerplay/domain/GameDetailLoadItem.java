/*
 * Loading placeholder row whose view map holds only the loading view id with an empty-string
 * value; UpdateMap simply reruns OnInitMap to rebuild that one-entry map.
 */
package cn.renrito.fingerplay.domain;

import android.annotation.SuppressLint;

import cn.renrito.fingerplay.activity.R;

import java.util.LinkedHashMap;

/**
 * 游戏详细页面加载恢复Item
 * 
 */
public class GameDetailLoadItem extends BaseViewItem {

	public GameDetailLoadItem() {
		super();
		OnInitMap();
	}
	public void UpdateMap(){
		OnInitMap();
	}
	
	@SuppressLint("UseSparseArrays")
	@Override
	protected void OnInitMap() {
		super.OnInitMap();
		LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();
		map.put(R.id.id_loading_view, "");
		if(map != null){
			setmMap(map);
		}		
	}
}
