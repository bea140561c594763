/*
 * Feeds a list view with comments plus one header row at position 0 that shows the total comment
 * count taken from Utils.allComments. addMoreDate merges incoming comments into allItemList by id,
 * and getCount, getItem and getView all shift positions by one to make room for the header. The
 * header view is inflated once, cached in the view field and kept out of comment-row recycling.
 */
package cn.renrito.fingerplay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.domain.BaseViewItem;
import cn.renrito.fingerplay.domain.Comment;
import cn.renrito.fingerplay.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommentListViewAdapter extends ListViewBaseAdapter {

	private static final String TAG = "CommentListViewAdapter";
	private TextView countCommenTextView;
	private View view;

	public CommentListViewAdapter(Context cont) {

		this.conts = cont;
		this.nDefaultShowImageResid = R.drawable.special_loading_game;
		mInflater = LayoutInflater.from(conts);

		// TypeList is emptied first so the comment row layout added next is its only entry,
		// matching the 0 that getItemViewType always returns.
		TypeList.clear();

		AddType(R.layout.video_play_comment_listview_item);

	}
	
	@Override
	public boolean isHasData() {
		if (allItemList.size() > 0) {
            return true;
        }
		return false;
	}

	public  List<Comment> allItemList = new ArrayList<Comment>();

	public void addMoreDate(List<Comment> moreItem, boolean bNeedRemoveExist,
			boolean bInsertfront) {
		boolean bNeedUpdateChange = false;

		if (bNeedRemoveExist) {
			allItemList.clear();
			Log.d(TAG, "bNeedRemoveExist");
			bNeedUpdateChange = true;
			// The caller's list itself becomes the backing list, or a new empty list when null, so
			// later merges change the caller's list too.
			allItemList = moreItem != null ? moreItem : new ArrayList<Comment>();
		} else if (bInsertfront) {
			// Walks moreItem backwards so that inserting each new comment at index 0 keeps its
			// order: existing [C] with moreItem [A, B] gives [B, C], then [A, B, C].
			for (int i = (moreItem != null ? moreItem.size() : 0) - 1; moreItem != null && i >= 0; i--) {
				Comment item = moreItem.get(i);
				boolean bFind = false;
				for (int j = 0; j < allItemList.size(); ++j) {
					// Ids are compared with ==. A matching comment is replaced in place without
					// setting bNeedUpdateChange, so a batch of only known ids triggers no refresh.
					if (allItemList.get(j).getId() == item.getId()) {
						allItemList.set(j, item);
						bFind = true;
						break;
					}
				}
				if (bFind == false) {
					bNeedUpdateChange = true;
					allItemList.add(0, item);
				}
			}
		} else {
			for (int i = 0; moreItem != null && i < moreItem.size(); i++) {
				Comment item = moreItem.get(i);
				boolean bFind = false;
				for (int j = 0; j < allItemList.size(); ++j) {
					if (allItemList.get(j).getId() == item.getId()) {
						allItemList.set(j, item);
						bFind = true;
						break;
					}
				}
				if (bFind == false) {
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

	// Position 0 is the header showing the comment count
	@Override
	public int getCount() {
		// An empty list yields no rows at all, so the header is hidden too. Otherwise n comments
		// give n + 1 rows.
		return (allItemList.size() == 0) ? 0 : (allItemList.size() + 1);
	}

	@Override
	public Object getItem(int position) {
		if (allItemList.size() != 0 && position != 0) {
			// Row 1 maps to comment 0, because row 0 is the header.
			return allItemList.get(position - 1);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rView = null;
		if (position == 0) {
			// The header is inflated once and reused, but its count text is rebuilt on every call.
			if (view == null) {
				view = mInflater.inflate(R.layout.video_play_comment_listview_top_item, null);
				countCommenTextView = (TextView) view
						.findViewById(R.id.id_text_pinglun);

			}
			countCommenTextView.setText(new StringBuilder(conts.getString(R.string.video_num_head))
					.append(Utils.allComments)
					.append(conts.getString(R.string.video_num_end)).toString());
			return view;
		} else {
		int Type = getItemViewType(position);
		BaseViewItem item = (BaseViewItem) getItem(position);
		ViewHolder viewHolder = null;
		rView = convertView;
		// A recycled view that is the cached header carries no ViewHolder tag, so a fresh comment
		// row is inflated instead of reusing it.
		if (rView == null || rView == view) {
			viewHolder = new ViewHolder();
			rView = mInflater.inflate(TypeList.get(Type), null);

			// Only the ids in item.mMap that exist in the layout are kept, appended in the same
			// order to List_Object and List_id so the two lists stay index-aligned.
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
	}

	public static class ViewHolder extends BaseViewHolder {

		@Override
		public boolean SetValue(BaseViewItem item,
				ListViewBaseAdapter parentView) {
			

			return super.SetValue(item, parentView);
		}
		
	}

}
