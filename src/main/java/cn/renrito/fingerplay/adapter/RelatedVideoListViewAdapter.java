/*
 * Shows related videos below a fixed header row. Position 0 is one cached header view, and
 * positions from 1 onward map to allItemList shifted by one. addMoreDate swaps in a new list, and
 * getNextIndex walks allItemList in a loop.
 */
package cn.renrito.fingerplay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.domain.BaseViewItem;
import cn.renrito.fingerplay.domain.MainHotsLViewItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RelatedVideoListViewAdapter extends ListViewBaseAdapter {  
	private static final String TAG = "MainGameGViewAdapter"; 
	private View view;
	
	public RelatedVideoListViewAdapter(Context cont) {
		this.conts = cont;
		this.nDefaultShowImageResid = R.drawable.special_loading_game;
		mInflater = LayoutInflater.from(conts);
		TypeList.clear(); 
		AddType(R.layout.video_play_related_listview_item);
	} 

	/**
	 * addMoreDate assigns the caller's list here directly, not a copy.
	 */
	public List<MainHotsLViewItem> allItemList = new ArrayList<MainHotsLViewItem>();

	/**
	 * Once items exist, the base result is replaced by curIndex + 1, wrapped to 0. For example,
	 * with size 3, an index of 2 gives 0, 0 gives 1 and -1 gives 0. This index is into
	 * allItemList, so it is one lower than the list position used by getItem.
	 */
	@Override
	public int getNextIndex(int curIndex) {
		int index = super.getNextIndex(curIndex); 
		if(allItemList != null && allItemList.size() > 0){
			index = Math.max(0, curIndex + 1);
			Log.d(TAG, "getNextIndex, size:"+allItemList.size());
			Log.d(TAG, "getNextIndex, curIndex:"+index);
			if (index >= allItemList.size()) {
				index = 0;
			} 
			Log.d(TAG, "getNextIndex, index:"+index);
		}
		return index;
	}
	 
	@Override
	public boolean isHasData(){
		if(allItemList.size()>0){
			return true;
		}
		return false;
	}
	
	/**
	 * Both flags are ignored and the list is always replaced. Clearing first also empties the list
	 * the caller passed on the previous call.
	 */
	public void addMoreDate(List<MainHotsLViewItem> moreItem,boolean bNeedRemoveExist,boolean bInsertfront){ 
		allItemList.clear();
		Log.d(TAG, "bNeedRemoveExist");
		allItemList = moreItem;
		notifyDataSetChanged(); 
	} 
	
	@Override
	public int getItemViewType(int position) {
		return 0; 
	} 
	
	@Override
	public int getCount() {
		// one extra row for the header at position 0
		return allItemList.size() == 0 ? 0 : allItemList.size() + 1;
	} 

	@Override
	public Object getItem(int position) { 
		// Position 0 is the header, so position p reads allItemList at index p - 1.
		return allItemList.size() == 0 || position == 0 ? null : allItemList.get(position - 1);  
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		System.out.println("convertView -->" + convertView);
		if (position == 0) {
			if (view == null) {
				view = mInflater.inflate(R.layout.video_play_related_listview_top_item, null);
			}

			return view;
		}

		int type = getItemViewType(position);
		BaseViewItem item = (BaseViewItem) getItem(position);
		ViewHolder holder;
		// A recycled header has no ViewHolder tag, so it must not be reused as an item row; a new
		// row is inflated instead.
		if (convertView == null || convertView == view) {
			holder = new ViewHolder();

			int res = TypeList.get(type);
			convertView = mInflater.inflate(res, null);
			if (item.mMap != null && convertView != null) {
				Iterator<Integer> iter = item.mMap.keySet().iterator();
				while (iter.hasNext()) {
					int id = iter.next();
					View obj = convertView.findViewById(id);
					if (obj != null) {
						holder.List_Object.add(obj);
						holder.List_id.add(id);
					}

				}
				convertView.setTag(holder);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.SetValue(item, this);
		return convertView;
	}

	static public class ViewHolder extends BaseViewHolder {
		@Override
		public boolean SetValue(BaseViewItem item, ListViewBaseAdapter parent) {
			boolean rtn = super.SetValue(item, parent);
			return rtn;
		}

	}	
}
