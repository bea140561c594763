/*
 * Drives a celebrity page list made of three parts: an info header (photo, level, counts,
 * description, like and fan buttons), a placeholder header, and a single row whose grid shows the
 * videos. addMoreDate stores the latest batch and its merge flags. Binding the row hands them to a
 * CelebrityGViewAdapter owned by the row's ViewHolder, which does the merging. A separate floating
 * bar with new and hot tabs follows the placeholder's top on scroll and on layout. Tab, like, fan
 * and grid clicks reach the inherited selection listener as numeric codes.
 */
package cn.renrito.fingerplay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.domain.BaseViewItem;
import cn.renrito.fingerplay.domain.MainHotsLViewItem;
import cn.renrito.fingerplay.mycenter.entity.Celebrity;
import cn.renrito.fingerplay.ui.CircleImageView;
import cn.renrito.fingerplay.ui.ExpandableTextView;
import cn.renrito.fingerplay.ui.NoScrollGridView;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("InflateParams")
public class CelebrityLViewAdapter extends ListViewBaseAdapter implements
		View.OnClickListener, XListView.OnCustomScrollListener {

	private final static String TAG = "GameInterLViewAdapter";

	/**
	 * Loads the selected and normal tab text colours once; the row layout is the only registered
	 * type.
	 */
	public CelebrityLViewAdapter(Context cont) {
		conts = cont;
		mInflater = LayoutInflater.from(conts);
		TypeList.clear();
		bHasData = true;
		AddType(R.layout.item_celebrity_video_layout);
		selectTextcolor = cont.getResources().getColorStateList(
				R.color.celebrity_tag_text_select_color);
		normalTextcolor = cont.getResources().getColorStateList(
				R.color.celebrity_line_bg_color);
	}

	private boolean bNeedRemoveAll = false;
	private boolean bInsertfront = false;
	public List<MainHotsLViewItem> listitem = new ArrayList<MainHotsLViewItem>();
	private View view = null;
	private Celebrity celebrity;
	private CircleImageView userPhoto;
	private TextView userLevel;
	private TextView userVideoNumTextView;
	private TextView userLikeNumTextView;
	private ImageView likeImageView;
	private TextView fandomBtn;
	private ColorStateList selectTextcolor,normalTextcolor;

	private RelativeLayout floatTagLayout;
	private ExpandableTextView description;
	private View placeHoldView;
	private ViewTreeObserver.OnGlobalLayoutListener tagLayoutListener;

	@Override
	public boolean isHasData() {
		return (listitem.size() > 0);
	}

	/**
	 * Call after setFloatTagLayout, because the final setValue styles the tab views, which are
	 * looked up only when floatTagLayout is set. Repeat calls reuse the same header and
	 * placeholder views and show the bar again.
	 */
	public void setCelebrity(Celebrity celebrity) {
		this.celebrity = celebrity;
		if (floatTagLayout != null) {
			floatTagLayout.setVisibility(View.VISIBLE);
		}
		if (view == null) {
			view = mInflater.inflate(R.layout.celebrity_layout_header, null);
		}
		if(placeHoldView == null) {
			placeHoldView = mInflater.inflate(R.layout.celebrity_tag_placeholder, null);
		}
		
		userPhoto = (CircleImageView) view
				.findViewById(R.id.id_celebrity_user_photo);
		userLevel = (TextView) view.findViewById(R.id.id_celebrity_user_level);
		fandomBtn = (TextView) view.findViewById(R.id.up_fandom_btn);

		fandomBtn.setOnClickListener(this);
		userVideoNumTextView = (TextView) view
				.findViewById(R.id.id_celebrity_video_num);
		userLikeNumTextView = (TextView) view
				.findViewById(R.id.id_celebrity_like_num);
		likeImageView = (ImageView) view
				.findViewById(R.id.id_celebrity_like_btn);
		likeImageView.setOnClickListener(this);
		description = (ExpandableTextView) view
				.findViewById(R.id.id_celebrity_expand);
		
		// Removing before adding keeps a repeat call from adding the headers twice, and keeps the
		// info header above the placeholder.
		if (getmListView() != null) {
			getmListView().removeHeaderView(view);
			getmListView().removeHeaderView(placeHoldView);
			getmListView().addHeaderView(view);
			getmListView().addHeaderView(placeHoldView);
		}
		
		if (floatTagLayout != null) {
			celebrityTagUpdateTextView = (TextView) floatTagLayout
					.findViewById(R.id.id_celebrity_tag_new);
			celebrityTagUpdateTextView.setOnClickListener(this);
			celebrityTagUpdateCursor = floatTagLayout
					.findViewById(R.id.id_celebrity_tag_new_cursor);

			celebrityTagHotTextView = (TextView) floatTagLayout
					.findViewById(R.id.id_celebrity_tag_hot);
			celebrityTagHotTextView.setOnClickListener(this);
			celebrityTagHotCursor = (View) floatTagLayout
					.findViewById(R.id.id_celebrity_tag_hot_cursor);
			if (getmListView() != null) {
				((XListView) getmListView()).setOnCustomScrollListener(this);
				// Registered once, so repeat calls don't stack listeners; each layout pass
				// reapplies the bar position through onScroll.
				if (tagLayoutListener == null) {
					tagLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								onScroll(getmListView().getScrollY());
							}
						};
					getmListView().getViewTreeObserver().addOnGlobalLayoutListener(
							tagLayoutListener);
				}

			}
		}
		setValue();
	}

	public Celebrity getCelebrity() {
		return celebrity;
	}

	/**
	 * Only the latest batch is held here. Merging into the grid's accumulated list happens when
	 * the row is next bound and passes these flags on.
	 */
	public void addMoreDate(List<MainHotsLViewItem> moreItem,
			boolean bNeedRemoveExist, boolean bInsertfront) {

		Log.d(TAG, "addMoreDate, bNeedRemoveExist:" + bNeedRemoveExist);
		bNeedRemoveAll = bNeedRemoveExist;
		this.bInsertfront = bInsertfront;
		listitem.clear();
		listitem.addAll(moreItem);
		notifyDataSetChanged();

	}

	
	public void setFloatTagLayout(RelativeLayout floatTagLayout) {
		this.floatTagLayout = floatTagLayout;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	/**
	 * At most one row, and it hosts the whole video grid.
	 */
	@Override
	public int getCount() {
		return listitem.size() == 0 ? 0 : 1;
	}

	@Override
	public Object getItem(int position) {
		// The row binds to the batch's first item, whose mMap keys decide which row views the
		// holder collects, including the grid.
		return listitem.size() == 0 ? null : listitem.get(position);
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

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(TypeList.get(type), null);
			if (convertView != null) {
				if (item != null && item.mMap != null) {
					Iterator it = item.mMap.keySet().iterator();

					while (it.hasNext()) {
						int id = (Integer) it.next();
						View obj = (View) convertView.findViewById(id);
						if (obj != null) {
							holder.List_Object.add(obj);
							holder.List_id.add(id);
						}
					}
				}
				convertView.setTag(holder);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.position = position;
		// SetValue comes first because it creates the grid adapter on the first bind; AddMore does
		// nothing until that adapter exists.
		holder.SetValue(item, this);
		holder.AddMore(listitem, bNeedRemoveAll, bInsertfront);

		return convertView;
	}

	/**
	 * Codes passed as the first argument to OnSelItem to tell the listener which action happened.
	 */
	private final static int DO_CHANGE_TAG = 10;
	private final static int GRID_ITEM_CLICK = 9;
	private final static int DO_CLICK_LIKE = 11;
	private final static int DO_FANDOM_LIKE = 20;
	private TextView celebrityTagUpdateTextView;
	private View celebrityTagUpdateCursor;

	private TextView celebrityTagHotTextView;
	private View celebrityTagHotCursor;
	/**
	 * 0 for the new tab, 1 for the hot tab, set by clickWhichTextView.
	 */
	private int sortType = 0;

	/**
	 * Tab clicks restyle the tabs and then report the new sortType. Like and fan clicks are
	 * reported only when a celebrity is set, and carry no payload.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_celebrity_tag_new:
			clickWhichTextView(true, false);
			changeTag();
			break;
		case R.id.id_celebrity_tag_hot:
			clickWhichTextView(false, true);
			changeTag();
			break;
		case R.id.up_fandom_btn:
			if (getmOnSelItemListener() != null && celebrity != null) {
				getmOnSelItemListener().OnSelItem(DO_FANDOM_LIKE, null, null);
			}
			break;
		case R.id.id_celebrity_like_btn:
			if (getmOnSelItemListener() != null && celebrity != null) {
				getmOnSelItemListener().OnSelItem(DO_CLICK_LIKE, null, null);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Fills the header from celebrity and resets the tabs to the new tab, with sortType 0, each
	 * time a celebrity is set.
	 */
	private void setValue() {
		ImageLoader.getInstance().displayImage(celebrity.getUserPhoto(),
				userPhoto, Utils.getDisplayImageOption());
		userLevel.setText(Utils.getHtmlString(celebrity.getUserName() + " ",
				conts.getString(R.string.personal_center_has_login_level)
						+ celebrity.getLevel(), null));
		userVideoNumTextView
				.setText(Utils.formatNumber(celebrity.getUserVideoNum())
						+ conts.getString(R.string.video_num));
		userLikeNumTextView
				.setText(Utils.formatNumber(celebrity.getUserLikeNum())
						+ conts.getString(R.string.uploder_like_num));
		// A null, blank or literal "null" description shows the fallback text instead.
		if (celebrity.getDescription() != null
				&& !celebrity.getDescription().trim().equals("")
				&& !celebrity.getDescription().trim().equals("null")) {
			description.setText(celebrity.getDescription());
		} else {
			description.setText(conts.getString(R.string.celebrity_no_descrption));
		}

		if (celebrity.isHasLiked()) {
			likeImageView.setBackgroundResource(R.drawable.btn_up_liked_selector);
		} else {
			likeImageView.setBackgroundResource(R.drawable.btn_up_like_selector);
		}
		clickWhichTextView(true, false);
	}

	/**
	 * Each flag styles its own tab, so both tabs are restyled on every call. sortType becomes 1
	 * when the hot tab is chosen, 0 for the new tab, and stays unchanged if neither is chosen.
	 * Example: (false, true) gives sortType 1, the hot tab in the selected colour with its cursor
	 * visible, and the new tab in the normal colour with its cursor invisible but still taking
	 * space.
	 */
	private void clickWhichTextView(boolean isUpdateTextView,
			boolean isHotTextview) {
		if(isUpdateTextView) {
			sortType = 0;
			celebrityTagUpdateTextView.setTextColor(selectTextcolor);
			celebrityTagUpdateCursor.setVisibility(View.VISIBLE);
		}else {
			celebrityTagUpdateTextView.setTextColor(normalTextcolor);
			celebrityTagUpdateCursor.setVisibility(View.INVISIBLE);
		}
		
		if(isHotTextview) {
			sortType = 1;
			celebrityTagHotTextView.setTextColor(selectTextcolor);
			celebrityTagHotCursor.setVisibility(View.VISIBLE);
		}else {
			celebrityTagHotTextView.setTextColor(normalTextcolor);
			celebrityTagHotCursor.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Sends the current sortType as the second argument, so the listener receives the order just
	 * chosen by clickWhichTextView.
	 */
	private void changeTag() {
		if (getmOnSelItemListener() != null) {
			getmOnSelItemListener().OnSelItem(DO_CHANGE_TAG, sortType, null);
		}
	}

	/**
	 * One holder per row view; it owns the grid adapter for that view.
	 */
	public static class ViewHolder extends BaseViewHolder {
 
		int position;

		RelativeLayout relativeLayout = null;
		CelebrityGViewAdapter celebrityGViewAdapter = null;

		/**
		 * Highlight colour for a clicked grid title, the same resource the grid's own holder uses
		 * for ids in Utils.videoIdList.
		 */
		ColorStateList selectTextcolor = Utils.applicationContext
				.getResources().getColorStateList(
						R.color.activity_main_hot_definition_text_color);

		@Override
		public boolean SetValue(BaseViewItem item, ListViewBaseAdapter parent) {

			boolean rtn = super.SetValue(item, parent);
			for (Object obj : List_Object) {
				if (obj != null) {
					try {
						// Matches the exact class, so only a NoScrollGridView itself, not a
						// subclass, gets the grid adapter, created once per holder.
						if (obj.getClass().equals(NoScrollGridView.class)) {
							if (celebrityGViewAdapter == null) {

								celebrityGViewAdapter = new CelebrityGViewAdapter(
										parentView.conts);
								celebrityGViewAdapter
										.setmGridView((GridView) obj);

								((NoScrollGridView) obj).setNumColumns(2);
								((NoScrollGridView) obj)
										.setAdapter(celebrityGViewAdapter);

								((NoScrollGridView) obj)
										.setOnItemClickListener(new AdapterView.OnItemClickListener() {

											@Override
											public void onItemClick(
													AdapterView<?> arg0,
													View arg1, final int index,
													long arg3) {

												Log.d(TAG, "onItemClick");

												// Both lists must be longer than index before their
												// entries are used. textViewList fills once per
												// inflated title, so it can be shorter than
												// allItemList.
												if (parentView
														.getmOnSelItemListener() != null
														&& celebrityGViewAdapter.allItemList
																.size() > index
														&& celebrityGViewAdapter.textViewList
																.size() > index) {

													parentView
															.getmOnSelItemListener()
															.OnSelItem(
																	GRID_ITEM_CLICK,
																	celebrityGViewAdapter.allItemList
																			.get(index),
																	null);
													celebrityGViewAdapter.textViewList
															.get(index)
															.setTextColor(
																	selectTextcolor);
													// Recording the id keeps the title highlighted on
													// later binds; each click adds the id again.
													Utils.videoIdList
															.add(celebrityGViewAdapter.allItemList
																	.get(index)
																	.getVideoId());
												}
											}
										});

							}
						}
					} catch (Exception e) {
						// A failure here is printed, and the loop moves on to the next view.
						e.printStackTrace();
					}
				}
			}
			return rtn;
		}

		/**
		 * Forwards the batch and its flags to the grid adapter's addMoreDate.
		 */
		public void AddMore(List<MainHotsLViewItem> moreItem,
				boolean bNeedRemoveExist, boolean bInsertfront) {
			if (celebrityGViewAdapter != null) {
				celebrityGViewAdapter.addMoreDate(moreItem, bNeedRemoveExist,
						bInsertfront);
			}
		}

	}

	public ImageView getLikeImageView() {
		return likeImageView;
	}

	public TextView getUserLikeNumTextView() {
		return userLikeNumTextView;
	}

	@Override
	public void onScroll(int scrollY) {
		// The placeholder's top, clamped at 0, is the bar's offset. Example: a top of 180 puts the
		// bar 180 down, over the placeholder, and a top of -20 while still shown gives 0. Once the
		// placeholder is no longer shown, the bar sits at 0, pinned to the top.
		int mLayout2ParentTop = Math.max(0, placeHoldView.getTop());
		if (placeHoldView.isShown()) {
			floatTagLayout.setTranslationY(mLayout2ParentTop);
		} else if (!placeHoldView.isShown()) {
			floatTagLayout.setTranslationY(0F);
		}
	}

}
