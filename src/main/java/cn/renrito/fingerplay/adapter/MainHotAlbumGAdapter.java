/*
 * Backs the main hot page's album grid using one registered row layout. The constructor fills the
 * inherited context, inflater and placeholder-image fields. addMoreDate swaps in a new list and
 * refreshes the grid. The count, item and view-type methods read that list, and getView hands row
 * building to ListViewBaseAdapter.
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

public class MainHotAlbumGAdapter extends ListViewBaseAdapter {
       
    public List<MainHotsLViewItem> allItemList = new ArrayList<MainHotsLViewItem>();
    
	public MainHotAlbumGAdapter(Context cont) {
		super();
		conts = cont;
		nDefaultShowImageResid = R.drawable.special_loading_game;
		mInflater = LayoutInflater.from(conts);
		TypeList.clear();
		
		AddType(R.layout.item_hot_recomment_album_gridview_layout);   // 0：游戏专辑
		
		
	}
	
	@Override
	public boolean isHasData() {
		return  ((allItemList.size() > 0) ? true : false);
	}
	
	/**
	 * Both flags are ignored and the whole list is replaced. An empty list empties the grid, while
	 * a null list makes addAll throw after the clear has already run.
	 */
	public void addMoreDate(List<MainHotsLViewItem> moreItem,boolean bNeedRemoveExist,boolean bInsertfront) {
		allItemList.clear();
		allItemList.addAll(moreItem);
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		int nDefaultTpye = 0;
		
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
		// The id is just the position, so ids are not stable across an addMoreDate call.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		return super.getView(position, convertView, parent);
	}

}
