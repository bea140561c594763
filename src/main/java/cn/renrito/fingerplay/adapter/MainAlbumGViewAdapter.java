/*
 * Feeds a grid of albums from a single list, and the inherited getView binds each cell with the
 * normal album layout. addMoreDate replaces the whole list whenever it gets a non-null list, then
 * refreshes the grid.
 */
package cn.renrito.fingerplay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.domain.MainAlbums;

import java.util.ArrayList;
import java.util.List;

public class MainAlbumGViewAdapter extends ListViewBaseAdapter {
	public List<MainAlbums>  allItemList = new ArrayList<MainAlbums>();
	/**
	 * A null list leaves the current items and the grid untouched; an empty list clears the grid.
	 */
	public void addMoreDate(List<MainAlbums> moreItem, boolean bNeedRemoveExist) {
		if (moreItem != null) {
			allItemList.clear();
			allItemList.addAll(moreItem);
			notifyDataSetChanged();
		}
	}
	
	public MainAlbumGViewAdapter(Context cont){
		conts=cont;
		mInflater = LayoutInflater.from(conts);	
		TypeList.clear();
		AddType(R.layout.item_album_normal_layout);
	}
	
	@Override
	public int getItemViewType(int position) {
		return 0;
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
		// Relies on the base class to inflate and bind through BaseViewHolder, using the one
		// layout added in the constructor.
		return super.getView(position, convertView, parent);
	}
}
