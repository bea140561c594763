/*
 * Shows favourite videos in a list view with one row layout, backed by allItemList. addMoreDate
 * either replaces the whole list or appends only the videos not already present, and it refreshes
 * only when something changed. bInsertfront is accepted but never read.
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
import cn.renrito.fingerplay.domain.FavoriteVideoes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FavoriteVideoListViewAdapter extends ListViewBaseAdapter {

	private static final String TAG = "FavoriteVideoListViewAdapter";
	private View view;

	public FavoriteVideoListViewAdapter(Context cont) {

		this.conts = cont;
		this.nDefaultShowImageResid = R.drawable.special_loading_game;
		mInflater = LayoutInflater.from(conts);

		TypeList.clear();

		AddType(R.layout.item_favorites_listview);

	}
	
	@Override
	public boolean isHasData() {
		if (allItemList.size() > 0) {
			return true;
		}
		return false;
	}

	public  List<FavoriteVideoes> allItemList = new ArrayList<FavoriteVideoes>();


	public void addMoreDate(List<FavoriteVideoes> moreItem, boolean bNeedRemoveExist,
			boolean bInsertfront) {
		boolean isNeedNotify = false;

		if (bNeedRemoveExist) {
			allItemList.clear();
			Log.d(TAG, "bNeedRemoveExist");
			// The caller's list itself becomes the backing list, without a null check or a copy.
			allItemList = moreItem;
			isNeedNotify = true;
		} else if (moreItem != null) {
            for (FavoriteVideoes favoriteVideo : moreItem) {
                // contains tests with FavoriteVideoes.equals. Since each video is added before the
                // next is checked, duplicates inside moreItem are also dropped.
                if (!allItemList.contains(favoriteVideo)) {
                    allItemList.add(favoriteVideo);
                    isNeedNotify = true;//有更新
                }
            }
		}
		if (isNeedNotify) {
			notifyDataSetChanged();
		}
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
		 // No range check here, because list views only ask for positions below getCount.
		 return allItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int Type = getItemViewType(position);
		BaseViewItem item = (BaseViewItem) getItem(position);
		ViewHolder viewHolder = null;
		View rView = convertView ;
		// A recycled view without a ViewHolder tag is inflated afresh rather than reused, which
		// avoids a null holder in SetValue.
		if (rView == null || rView == view || rView.getTag() == null) {
			viewHolder = new ViewHolder();
			rView = mInflater.inflate(TypeList.get(Type), null);
			if (item.mMap != null && rView != null) {
				for (Iterator<Integer> it = item.mMap.keySet().iterator(); it
						.hasNext();) {
					int id = it.next();
					View obj = rView.findViewById(id);
					if (obj != null) {
						viewHolder.List_Object.add(obj);
						viewHolder.List_id.add(id);
					}
				}
				rView.setTag(viewHolder);
			}

		} else {
			viewHolder = (ViewHolder) rView.getTag();
		}
		viewHolder.SetValue(item, this);
		return rView;
	}

	public static class ViewHolder extends BaseViewHolder {

		@Override
		public boolean SetValue(BaseViewItem item, ListViewBaseAdapter parentView) {

			return super.SetValue(item, parentView);
		}

	}

}
