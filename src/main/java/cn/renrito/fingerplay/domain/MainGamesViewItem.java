/*
 * Home-page game section row with no data fields; its no-arg constructor builds a view map holding
 * only the game grid view id with an empty-string value.
 */
package cn.renrito.fingerplay.domain;

import android.annotation.SuppressLint;

import cn.renrito.fingerplay.activity.R;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * 首页游戏项目
 * 
 */
@SuppressLint("UseSparseArrays")
public class MainGamesViewItem extends  BaseViewItem implements Serializable{

	public MainGamesViewItem() {
		OnInitMap();
	}

	@SuppressLint("UseSparseArrays")
	@Override
	protected void OnInitMap() {
		super.OnInitMap();
		LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();
		map.put(R.id.id_item_list_game_gridview, "");
		if(map != null){
			setmMap(map);
		}	
	}


}
