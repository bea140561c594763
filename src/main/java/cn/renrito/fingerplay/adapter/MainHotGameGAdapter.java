/*
 * Backs the main hot page's game grid, where rows can use one of two registered layouts. The
 * constructor sets the inherited context, inflater and placeholder fields. addMoreDate replaces
 * the list and refreshes the grid. getItemViewType picks a layout from each item's getType value,
 * and getView hands row building to ListViewBaseAdapter.
 */
package cn.renrito.fingerplay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.domain.MainHotsLViewItem;

import java.util.ArrayList;
import java.util.List;

public class MainHotGameGAdapter extends ListViewBaseAdapter {
	   
    public List<MainHotsLViewItem> allItemList = new ArrayList<MainHotsLViewItem>();
    
	public MainHotGameGAdapter(Context cont) {
		super();
		conts = cont;
		nDefaultShowImageResid = R.drawable.special_loading_game;
		mInflater = LayoutInflater.from(conts);
		TypeList.clear();
		AddType(R.layout.main_hot_game_grid_item);   // 0：游戏专用
		AddType(R.layout.main_hot_definition_layout);    // 1：自定义模块
		
		
	}
	
	@Override
	public boolean isHasData() {
		return  ((allItemList.size() > 0) ? true : false);
	}
	
	/**
	 * The two flags have no effect: the list is always cleared and refilled, and a null list
	 * throws after the clear.
	 */
	public void addMoreDate(List<MainHotsLViewItem> moreItem,boolean bNeedRemoveExist,boolean bInsertfront) {
		allItemList.clear();
		allItemList.addAll(moreItem);
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// Item type 1 maps to view type 0 and item type 5 maps to view type 1, matching the labels
		// beside the AddType calls. Any other item type, for example 3, falls back to 0. An
		// out-of-range position throws from the list lookup.
		int nDefaultTpye = 0;
		if(allItemList.get(position).getType() == 1)
		{
			nDefaultTpye = 0;
		}
		else if(allItemList.get(position).getType() == 5)
		{
			nDefaultTpye = 1;
		}
		
		return nDefaultTpye;
	}

	@Override
	public int getCount() {
		return allItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return allItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		return super.getView(position, convertView, parent);
	}

}
