/*
 * Backs a celebrity list with a header that shows the top two celebrities and two sort tabs. Rows
 * live in listitem and are filled through addMoreDate, while setCelebrity builds the header once
 * and refreshes it on each call. Header clicks become OnSelItem calls on the base adapter's
 * listener: codes 14 and 15 carry the first or second top celebrity, and code 16 carries the
 * chosen sort type. The header widgets are fields set inside setCelebrity, so it must run before
 * any header click or tab switch can reach them.
 */
package cn.renrito.fingerplay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.mycenter.entity.Celebrity;
import cn.renrito.fingerplay.ui.CircleImageView;
import cn.renrito.fingerplay.util.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class MainUpLViewAdapter extends ListViewBaseAdapter implements View.OnClickListener {
	private static final String TAG = "GameInterLViewAdapter";

	private View view = null;

	/**
	 * Sort type reported with code 16: 1 for the first tab and 2 for the second. It starts at 1
	 * before any tab is clicked.
	 */
	private int sortType = 1;// 默认为1 

	private TextView mainUpOptimal;

	private View mainUpOptimalCursor;

	private TextView mainUpActive;

	private View mainUpActiveCursor;

	private ColorStateList selectTextcolor;

	private ColorStateList normalTextcolor;

	private LinearLayout topOneLayout;

	private LinearLayout topTwoLayout;

	private CircleImageView userOnePhoto;

	private TextView userOneName;

	private TextView userOneVideo;

	private CircleImageView userTwoPhoto;

	private TextView userTwoName;

	private TextView userTwoVideo;

	/**
	 * 明星视频主播的信息
	 */
	private List<Celebrity> topCelebrities;

	/**
	 * Rows counted by getCount and returned by getItem; addMoreDate changes this list in place.
	 */
	public List<Celebrity> listitem = new ArrayList<Celebrity>();

	public MainUpLViewAdapter(Context cont) {
		this.conts = cont;
		mInflater = LayoutInflater.from(conts);
		TypeList.clear();

		bHasData = true;

		// This is the only row layout, and getItemViewType returns 0 for every position.
		AddType(R.layout.main_up_listview_item_layout);

		this.selectTextcolor = cont.getResources().getColorStateList(R.color.celebrity_tag_text_select_color);
		this.normalTextcolor = cont.getResources().getColorStateList(R.color.celebrity_line_bg_color);

	}

	@Override
	public boolean isHasData() {
		if (listitem.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * @Description 添加明星主播数据
	 * @param celebrities
	 */
	public void setCelebrity(List<Celebrity> celebrities) {
		// celebrities must hold at least two entries, because setValue reads indexes 0 and 1. The
		// header is inflated and wired only on the first call; later calls only refresh its
		// contents. It is added to the list view only if getmListView() is non-null on that first
		// call, since view is no longer null afterwards.
		this.topCelebrities = celebrities;

		if (this.view == null) {
			this.view = mInflater.inflate(R.layout.main_up_listview_header, null);

			userOnePhoto = (CircleImageView) view.findViewById(R.id.id_main_up_first_user_photo);
			userOneName = (TextView) view.findViewById(R.id.id_main_up_first_user_name);
			userOneVideo = (TextView) view.findViewById(R.id.id_main_up_first_user_video_num);

			userTwoPhoto = (CircleImageView) view.findViewById(R.id.id_main_up_second_user_photo);
			userTwoName = (TextView) view.findViewById(R.id.id_main_up_second_user_name);
			userTwoVideo = (TextView) view.findViewById(R.id.id_main_up_second_user_video_num);

			topOneLayout = (LinearLayout) view.findViewById(R.id.id_main_up_top_one);
			topOneLayout.setOnClickListener(this);

			topTwoLayout = (LinearLayout) view.findViewById(R.id.id_main_up_top_two);
			topTwoLayout.setOnClickListener(this);

			mainUpOptimal = (TextView) view.findViewById(R.id.id_main_up_tag_optimal);
			mainUpOptimal.setOnClickListener(this);
			mainUpOptimalCursor = view.findViewById(R.id.id_main_up_tag_optimal_cursor);

			mainUpActive = (TextView) view.findViewById(R.id.id_main_up_tag_active);
			mainUpActive.setOnClickListener(this);
			mainUpActiveCursor = view.findViewById(R.id.id_main_up_tag_active_cursor);

			if (getmListView() != null) {
				getmListView().addHeaderView(view);
			}
		}
		setValue();
	}

	/**
	 * Items are matched with contains, so this relies on Celebrity equality. With bNeedRemoveExist
	 * the list is replaced outright. With bInsertfront, if any incoming item is missing, the whole
	 * list becomes moreItem. Otherwise only missing items are appended, e.g. [A,B] plus [B,C]
	 * gives [A,B,C]. The list is redrawn only when something changed.
	 */
	public void addMoreDate(List<Celebrity> moreItem, boolean bNeedRemoveExist, boolean bInsertfront) {
		Log.d(TAG, "addMoreDate, bNeedRemoveExist:" + bNeedRemoveExist);
		boolean isNotify = false;
		if (bNeedRemoveExist) {
			listitem.clear();
			listitem.addAll(moreItem);
			isNotify = true;
		} else {
			if (bInsertfront) {
				for (Celebrity item : moreItem) {
					if (!listitem.contains(item)) { // 插入不完全相同的
						listitem.clear();
						listitem.addAll(moreItem);
						isNotify = true;
					}
				}
			} else {
				for (Celebrity item : moreItem) {
					if (!listitem.contains(item)) {
						listitem.add(item);
						isNotify = true;
					}
				}
			}
		}
		if (isNotify) {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		// Header rows are not counted here; once addHeaderView has been called, ListView counts
		// them itself.
		return listitem.size() == 0 ? 0 : listitem.size();
	}

	@Override
	public Object getItem(int position) {
		return listitem.size() == 0 ? null : listitem.get(position);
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

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Top-celebrity clicks fire only when a listener is set and exactly two celebrities are
		// stored. Tab clicks restyle the tabs and set sortType before reporting it, so the
		// listener receives the new value.
		switch (v.getId()) {
		case R.id.id_main_up_top_one:
			if (getmOnSelItemListener() != null && topCelebrities != null && topCelebrities.size() == 2) {
				getmOnSelItemListener().OnSelItem(14, topCelebrities.get(0), topCelebrities.get(0).getUserName());
			}
			break;
		case R.id.id_main_up_top_two:
			if (getmOnSelItemListener() != null && topCelebrities != null && topCelebrities.size() == 2) {
				getmOnSelItemListener().OnSelItem(15, topCelebrities.get(1), topCelebrities.get(1).getUserName());
			}
			break;
		case R.id.id_main_up_tag_optimal:
			clickWhichTextView(true, false);
			changeTag();
			break;
		case R.id.id_main_up_tag_active:
			clickWhichTextView(false, true);
			changeTag();
			break;
		default:
			break;
		}
	}

	/**
	 * Photos load asynchronously through the shared ImageLoader. Each video count is formatted by
	 * Utils.formatNumber and followed by a space and the video_num string.
	 */
	private void setValue() {
		ImageLoader.getInstance().displayImage(topCelebrities.get(0).getUserPhoto(), userOnePhoto,
				Utils.getDisplayImageOption());
		ImageLoader.getInstance().displayImage(topCelebrities.get(1).getUserPhoto(), userTwoPhoto,
				Utils.getDisplayImageOption());
		userOneName.setText(topCelebrities.get(0).getUserName());
		userTwoName.setText(topCelebrities.get(1).getUserName());
		userOneVideo.setText(Utils.formatNumber(topCelebrities.get(0).getUserVideoNum()) + " "
				+ conts.getString(R.string.video_num));
		userTwoVideo.setText(Utils.formatNumber(topCelebrities.get(1).getUserVideoNum()) + " "
				+ conts.getString(R.string.video_num));
	}

	/**
	 * @Description switch between the two sort tags
	 * @param isUpdateTextView
	 * @param isHotTextview
	 */
	private void clickWhichTextView(boolean isUpdateTextView, boolean isHotTextview) {
		// Exactly one flag is true at each call site. The chosen tab gets selectTextcolor and a
		// visible cursor; the other gets normalTextcolor and an INVISIBLE cursor, which keeps its
		// space in the layout.
		if (isUpdateTextView) {
			sortType = 1;
			mainUpOptimal.setTextColor(selectTextcolor);
			mainUpOptimalCursor.setVisibility(View.VISIBLE);
		} else {
			mainUpOptimal.setTextColor(normalTextcolor);
			mainUpOptimalCursor.setVisibility(View.INVISIBLE);
		}
		if (isHotTextview) {
			sortType = 2;
			mainUpActive.setTextColor(selectTextcolor);
			mainUpActiveCursor.setVisibility(View.VISIBLE);
		} else {
			mainUpActive.setTextColor(normalTextcolor);
			mainUpActiveCursor.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * @Description notify the listener of the selected sort type
	 */
	private void changeTag() {
		// With no listener the tab still changes its look, but nothing is reported.
		if (getmOnSelItemListener() != null) {
			getmOnSelItemListener().OnSelItem(16, sortType, null);
		}
	}

}
