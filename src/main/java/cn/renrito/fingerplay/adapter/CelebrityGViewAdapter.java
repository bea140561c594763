/*
 * Feeds a grid of video items from one list, allItemList, which addMoreDate replaces, prepends to
 * or appends to, matching items by video id. getView inflates the one registered layout and
 * gathers the child views whose ids are keys of the item's mMap into a ViewHolder. The holder then
 * binds the item: it colours the title against the shared Utils.videoIdList and shows the HD badge
 * for 720p or 1080p items. Title views are also collected in textViewList, so a grid click handler
 * can recolour one by position.
 */
package cn.renrito.fingerplay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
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

public class CelebrityGViewAdapter extends ListViewBaseAdapter  {

	private final static String TAG = "CelebrityGViewAdapter";

	/**
	 * Registers the grid item layout as the only type after clearing TypeList, so the constant 0
	 * from getItemViewType selects it.
	 */
	public CelebrityGViewAdapter(Context cont) {
		conts = cont;
		nDefaultShowImageResid = R.drawable.special_loading_game;
		mInflater = LayoutInflater.from(conts);
		TypeList.clear();
		textViewList.clear();
		AddType(R.layout.normal_gridview_item_layout);

	}

	public List<MainHotsLViewItem> allItemList = new ArrayList<MainHotsLViewItem>();
	/**
	 * Gets one entry per inflated title view, in inflation order, never one per bind.
	 */
	public List<TextView> textViewList = new ArrayList<TextView>();

	public boolean isHasData() {
		return (allItemList.size() > 0);
	}

	/**
	 * Removal wins over front insertion. Replace mode always notifies, even for an empty batch;
	 * the other modes notify only when an item is added, so a front-mode in-place replacement
	 * alone does not.
	 */
	public void addMoreDate(List<MainHotsLViewItem> moreItem,
			boolean bNeedRemoveExist, boolean bInsertfront) {
		boolean bNeedUpdateChange = false;
		if (bNeedRemoveExist) {
			allItemList.clear();
			Log.d(TAG, "bNeedRemoveExist");
			bNeedUpdateChange = true;
			allItemList.addAll(moreItem);
			System.out.println("moreItem-->" + moreItem.size());
			if (moreItem.size() > 0) {
				System.out.println("id-->" + moreItem.get(0).getVideoId());
			}
			System.out.println("allItemList-->" + allItemList.size());
		} else if (bInsertfront) {
			// Walks the batch backwards so new items keep their order at the front. Example: list
			// [A,B] and batch [C,A2,D] give [D,A,B], then A2 replaces A in place to give [D,A2,B],
			// then [C,D,A2,B].
			for (int i = (moreItem.size() - 1); moreItem != null && i >= 0; i--) {
				MainHotsLViewItem item = moreItem.get(i);
				boolean bFind = false;
				for (int j = 0; j < allItemList.size(); j++) {
					if (allItemList.get(j).getVideoId() == item.getVideoId()) {
						allItemList.set(j, item);
						bFind = true;
						break;
					}
				}
				if (!bFind) {
					bNeedUpdateChange = true;
					allItemList.add(0, item);
				}
			}
		} else {
			// Append mode skips any id already present and keeps the existing item, including a
			// repeat that appeared earlier in the same batch.
			for (int i = 0; moreItem != null && i < moreItem.size(); i++) {
				MainHotsLViewItem item = moreItem.get(i);
				boolean bFind = false;
				for (int j = 0; j < allItemList.size(); j++) {
					if (allItemList.get(j).getVideoId() == item.getVideoId()) {
						bFind = true;
						break;
					}
				}
				if (!bFind) {
					bNeedUpdateChange = true;
					allItemList.add(item);
				}
			}
		}
		if (bNeedUpdateChange) {
			Log.d(TAG, "notifyDataSetChanged");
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
		return allItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);

		BaseViewItem item = (BaseViewItem) getItem(position);

		ViewHolder holder = null;

		// Views are collected into the holder only on fresh inflation; a recycled view reuses the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(TypeList.get(type), null);

			if (item.mMap != null && convertView != null) {
				Iterator it = item.mMap.keySet().iterator();

				while (it.hasNext()) {
					int id = (Integer) it.next();
					View obj = (View) convertView.findViewById(id);
					if (obj != null) {
						holder.List_Object.add(obj);
						holder.List_id.add(id);
						if (id == R.id.id_normal_grid_video_title) {
							textViewList.add((TextView) obj);
						}
					}
				}
				convertView.setTag(holder);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// holder is null only for a recycled view that never got a tag, which happens when its
		// item had no mMap at inflation.
		if (holder != null) {
			holder.SetValue(item, this);
		}
		return convertView;
	}

	public static class ViewHolder extends BaseViewHolder {

		/**
		 * Read from application resources each time a holder is built, so Utils.applicationContext
		 * must be set before the first view is inflated.
		 */
		private ColorStateList selectTextcolor = Utils.applicationContext
				.getResources().getColorStateList(
						R.color.activity_main_hot_definition_text_color);

		/**
		 * Title colour as inflated, taken on the first bind of this holder.
		 */
		private ColorStateList normalTextcolor;

		@Override
		public boolean SetValue(BaseViewItem item, ListViewBaseAdapter parent) {
			boolean rtn = super.SetValue(item, parent);
			MainHotsLViewItem mainHotsLViewItem = (MainHotsLViewItem) (item);

			int i = 0;
			for (Object obj : List_Object) {
				if (obj != null) {
					int id = List_id.get(i);

					if (id == R.id.id_normal_grid_video_title) {
						if (normalTextcolor == null) {
							normalTextcolor = ((TextView) obj).getTextColors();
						}
						// The colour is set here on every bind, highlight or normal.
						if (Utils.videoIdList.size() > 0
								&& Utils.videoIdList.contains(mainHotsLViewItem
										.getVideoId())) {

							((TextView) obj).setTextColor(selectTextcolor);
						} else {
							((TextView) obj).setTextColor(normalTextcolor);
						}

					} else if (id == R.id.hd_image) {
						// Both visibility branches are set, so a recycled view drops a badge left
						// over from an earlier item.
						if(!mainHotsLViewItem.isIs720p() && !mainHotsLViewItem.isIs1080p()) {
							((ImageView) obj).setVisibility(View.GONE);
						} else {
							((ImageView) obj).setVisibility(View.VISIBLE);
						}
					}
				}
				// Advanced for every entry, keeping i aligned with List_id.
				i++;
			}

			return rtn;
		}

	}


}
