/*
 * Feeds a grid of hot video items from one layout. Each cell is bound through a ViewHolder that
 * tints the title when the item's video id is in Utils.videoIdList and shows the HD badge for 720p
 * or 1080p items. addMoreDate replaces the whole item list and redraws. getView inflates a new
 * cell, records the views whose ids are keyed in the item's mMap, and SetValue rebinds those views
 * whenever a cell is recycled.
 */
package cn.renrito.fingerplay.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.domain.BaseViewItem;
import cn.renrito.fingerplay.domain.MainHotsLViewItem;
import cn.renrito.fingerplay.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainHotRecomentGAdapter extends ListViewBaseAdapter {
	/**
	 * Backing list read by getCount, getItem and isHasData; position indexes it directly.
	 */
	public List<MainHotsLViewItem> allItemList = new ArrayList<MainHotsLViewItem>();
	/**
	 * Grows by one title TextView for each freshly inflated cell in getView.
	 */
	public List<TextView> textViews;

	public MainHotRecomentGAdapter(Context cont) {
		conts = cont;
		textViews = new ArrayList<TextView>();
		nDefaultShowImageResid = R.drawable.special_loading_game;//默认显示图片
		mInflater = LayoutInflater.from(conts);
		// TypeList is cleared first so the single layout added next sits at index 0, which matches
		// the constant 0 from getItemViewType.
		TypeList.clear();
		AddType(R.layout.normal_gridview_item_layout);
	}

	@Override
	public boolean isHasData() {
		if (allItemList.size() > 0) {
			return true;
		}
		return false;
	}

	@SuppressWarnings("unused")
	public void addMoreDate(List<MainHotsLViewItem> moreItem,
			boolean bNeedRemoveExist, boolean bInsertfront) {
		// Replaces rather than appends, whatever the two flags say: 10 items followed by a call
		// with 4 leaves 4.
		allItemList.clear();
		allItemList.addAll(moreItem);
		this.notifyDataSetChanged();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		BaseViewItem item = (BaseViewItem) getItem(position);
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			convertView = mInflater.inflate(TypeList.get(type).intValue(), null);
			// Views are looked up only for ids keyed in the item's mMap; if mMap is null no holder
			// is attached, so a later recycle of this view finds a null tag and skips binding.
			if (item.mMap != null && convertView != null) {
				Iterator<Integer> it = item.mMap.keySet().iterator();
				while (it.hasNext()) {
					int id = it.next();
					View obj = convertView.findViewById(id);
					if (obj != null) {
						// List_Object and List_id are parallel, so index i of one matches index i
						// of the other, which SetValue relies on.
						holder.List_Object.add(obj);
						holder.List_id.add(id);
						if (id == R.id.id_normal_grid_video_title) {
							textViews.add((TextView) obj);
						}
					}
				}
				convertView.setTag(holder);
				holder.SetValue(item, this);
			}
		} else {
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (holder != null) {
				holder.SetValue(item, this);
			}
		}
		return convertView;
	}

	public static class ViewHolder extends BaseViewHolder {
		/**
		 * Loaded once per holder from the application context.
		 */
		private ColorStateList selectTextcolor = Utils.applicationContext
				.getResources()
				.getColorStateList(R.color.activity_main_hot_definition_text_color);
		private ColorStateList defaultTextcolor = null;

		@Override
		public boolean SetValue(BaseViewItem item, ListViewBaseAdapter parent) {
			boolean rtn = super.SetValue(item, parent);
			MainHotsLViewItem mainHotsLViewItem = (MainHotsLViewItem) item;
			int i = 0;
			for (Object obj : List_Object) {
				if (obj != null) {
					int id = List_id.get(i);
					if (id == R.id.id_normal_grid_video_title) {
						// A title gets the selected color when its video id is in Utils.videoIdList,
						// and the color from the layout otherwise.
						if (defaultTextcolor == null) {
							// The layout's own colors are captured the first time, before any
							// recolor, so recycled titles can be put back to them.
							defaultTextcolor = ((TextView) obj).getTextColors();
						}
						if (Utils.videoIdList.size() > 0
								&& Utils.videoIdList.contains(mainHotsLViewItem
										.getVideoId())) {
							((TextView) obj)
									.setTextColor(selectTextcolor);
						} else {
							((TextView) obj).setTextColor(defaultTextcolor);
						}
					} else if (id == R.id.hd_image) {
						// The badge shows for either resolution flag and is hidden otherwise, so a
						// recycled cell never keeps a stale badge.
						if (mainHotsLViewItem.isIs720p() 
								|| mainHotsLViewItem.isIs1080p()) {
							((ImageView) obj).setVisibility(View.VISIBLE);
						} else {
							((ImageView) obj).setVisibility(View.GONE);
						}
					}
				}
				// The counter also advances past null entries, keeping it aligned with List_id.
				i++;
			}
			return rtn;
		}

	}
}
