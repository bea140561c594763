/*
 * Shows a list of sub-strategy items in a grid using a single layout. The view for each cell is
 * built by ListViewBaseAdapter.getView, using the layout registered in the constructor.
 */
package cn.renrito.fingerplay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.domain.SubGameStrategyItem;

import java.util.ArrayList;
import java.util.List;

public class GameStrategyGridViewAdapter extends ListViewBaseAdapter 
{
	public List<SubGameStrategyItem> allItemList = new ArrayList<SubGameStrategyItem>();
	public GameStrategyGridViewAdapter(Context context) 
	{
		conts = context;
		mInflater = LayoutInflater.from(conts);
		TypeList.clear();
		AddType(R.layout.item_gridview_gamestrategy_layout);
	}
	
	/**
	 * A null input is ignored and triggers no refresh. A non-null input replaces the list
	 * reference with the caller's list whatever the flag is, so later changes to that list show up
	 * here.
	 */
	public void addMoreDate(List<SubGameStrategyItem> moreItem, boolean bNeedRemoveExist)
	{
		if(moreItem!=null)
		{
			if(bNeedRemoveExist)
			{
				allItemList.clear();
			}
			allItemList = moreItem;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() 
	{
		return allItemList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return allItemList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		// Always 0, which is the index of the only layout added in the constructor.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		return super.getView(position, convertView, parent);
	}
}
