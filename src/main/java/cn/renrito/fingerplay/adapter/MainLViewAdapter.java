/*
 * Drives a celebrity's page on an XListView: a header with photo, level, counts, description and
 * like button, then a placeholder row, then a single list row holding a two-column grid of the
 * celebrity's videos. setFloatTagLayout supplies a floating new/hot sort bar, and setCelebrity
 * builds the header and wires that bar. addMoreDate hands the video list to getView, which passes
 * it on to the inner CelebrityGViewAdapter. Grid clicks, sort changes and likes go out through the
 * inherited listener as codes 9, 10 and 11. onScroll keeps the floating bar over the placeholder
 * while the placeholder is shown and otherwise pins the bar at the top.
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
public class MainLViewAdapter extends ListViewBaseAdapter implements View.OnClickListener,XListView.OnCustomScrollListener{
	private static final String TAG = "GameInterLViewAdapter";
	/**
	 * Holder for the single list row; it owns the inner grid adapter, so that adapter is created
	 * once per inflated row and reused on each rebind.
	 */
	public static class ViewHolder extends BaseViewHolder {
		RelativeLayout relativeLayout = null;
		CelebrityGViewAdapter celebrityGViewAdapter = null;
		int position;
		@Override
		public boolean SetValue(BaseViewItem item, ListViewBaseAdapter parent) {
			boolean rtn = super.SetValue(item, parent);
			for (Object obj : List_Object) {
				if (obj != null) {
					try {
						// This is an exact class match, so only a NoScrollGridView itself, not a
						// subclass, gets the adapter.
						if (obj.getClass().equals(NoScrollGridView.class)) {
							if (celebrityGViewAdapter == null){
								celebrityGViewAdapter = new CelebrityGViewAdapter(
										parentView.conts);
								celebrityGViewAdapter.setmGridView((GridView) obj);
								((GridView) obj).setNumColumns(2);
								((GridView) obj).setAdapter(celebrityGViewAdapter);
								((GridView) obj).setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> arg0,
											View arg1, int arg2, long arg3) {
										Log.d(TAG,"onItemClick");
										// arg2 is the grid position, and the bounds check skips
										// clicks past the end of the inner adapter's list.
										if(parentView.getmOnSelItemListener() != null && celebrityGViewAdapter.allItemList.size() > arg2)
											parentView.getmOnSelItemListener().OnSelItem(9, celebrityGViewAdapter.allItemList.get(arg2), null);
									}});
							}
						}
					} catch (Exception e) {
						// A failed cast or setup is printed, and the loop goes on with the next
						// view.
						e.printStackTrace();
					}
				}
			}
			return rtn;
		}

		public void AddMore(List<MainHotsLViewItem> moreItem,
				boolean bNeedRemoveExist, boolean bInsertfront) {
			// Does nothing until SetValue has found a grid and created its adapter.
			if (celebrityGViewAdapter != null) {
				celebrityGViewAdapter.addMoreDate(moreItem, bNeedRemoveExist,
						bInsertfront);
			}
		}

	}
	/**
	 * Flags from the last addMoreDate call, forwarded to the grid adapter on each getView.
	 */
	private boolean bNeedRemoveAll = false;
	private boolean bInsertfront = false;
	/**
	 * Full video list; it fills the grid rather than setting the outer row count.
	 */
	public List<MainHotsLViewItem> listitem = new ArrayList<MainHotsLViewItem>();
	
	private View view = null;
	private RelativeLayout floatTagLayout;
	private View placeHoldView;
	private ViewTreeObserver.OnGlobalLayoutListener floatLayoutListener = null;
	
	private ImageView likeImageView;
	private TextView userLikeNumTextView;
	private CircleImageView userPhoto;
	private TextView userLevel;
	private TextView userVideoNumTextView;
	private ExpandableTextView description;
	private Celebrity celebrity;
	private TextView celebrityTagUpdateTextView;
	private TextView celebrityTagHotTextView;
	private View celebrityTagUpdateCursor;
	private View celebrityTagHotCursor;
	private int sortType = 0; //0为最新,1为最热
	private ColorStateList selectTextcolor;
	private ColorStateList normalTextcolor;
	
	
	/**
	 * 构造函数
	 * 
	 * @param cont
	 */
	public MainLViewAdapter(Context cont) {
		conts = cont;
		mInflater = LayoutInflater.from(conts);
		TypeList.clear();
		bHasData = true;
		AddType(R.layout.item_celebrity_video_layout); 
		selectTextcolor = cont.getResources().getColorStateList(R.color.celebrity_tag_text_select_color);
		normalTextcolor = cont.getResources().getColorStateList(R.color.celebrity_line_bg_color);
	}

	@Override
	public boolean isHasData() {
		if (listitem.size() > 0) {
			return true;
		}
		return false;
	}
	/**
	 * 设置名人的详细信息，并在此初始化头部信息
	 * @param celebrity
	 */
	public void setCelebrity(Celebrity celebrity){
		this.celebrity = celebrity;
		if(floatTagLayout != null){
			floatTagLayout.setVisibility(View.VISIBLE);
		}
		// The header and placeholder are inflated on every call and replace any added before.
		if(getmListView() != null && view != null){
			getmListView().removeHeaderView(view);
			getmListView().removeHeaderView(placeHoldView);
		}
		view = mInflater.inflate(
				R.layout.celebrity_layout_header, null);
		placeHoldView = mInflater.inflate(R.layout.celebrity_tag_placeholder, null);
		userPhoto = (CircleImageView)view.findViewById(R.id.id_celebrity_user_photo);
		userLevel= (TextView) view.findViewById(R.id.id_celebrity_user_level);
		userVideoNumTextView= (TextView) view.findViewById(R.id.id_celebrity_video_num);	
		userLikeNumTextView = (TextView) view.findViewById(R.id.id_celebrity_like_num);
		likeImageView = (ImageView) view.findViewById(R.id.id_celebrity_like_btn);
		// The like button, both tabs and the list's scroll callback all route back to this
		// adapter's onClick and onScroll.
		likeImageView.setOnClickListener(this);
		description = (ExpandableTextView)view.findViewById(R.id.id_celebrity_expand);
		if(getmListView() != null){
			// The header goes in first and the placeholder second, so the placeholder sits just
			// under the header and marks where the floating bar rests.
			getmListView().addHeaderView(view);
			getmListView().addHeaderView(placeHoldView);
		}
		// The tab views come from the floating layout, so setFloatTagLayout must be called before
		// setCelebrity; setValue below selects a tab and needs those views.
		if (floatTagLayout != null) {
			celebrityTagUpdateTextView = (TextView)floatTagLayout.findViewById(R.id.id_celebrity_tag_new);
			celebrityTagUpdateTextView.setOnClickListener(this);
			celebrityTagUpdateCursor = floatTagLayout.findViewById(R.id.id_celebrity_tag_new_cursor);
			
			celebrityTagHotTextView= (TextView)floatTagLayout.findViewById(R.id.id_celebrity_tag_hot);
			celebrityTagHotTextView.setOnClickListener(this);
			celebrityTagHotCursor = floatTagLayout.findViewById(R.id.id_celebrity_tag_hot_cursor);
			
			if(getmListView() != null)
			{
				((XListView)getmListView()).setOnCustomScrollListener(this);
				// Registered only once although setCelebrity can run many times; each layout pass
				// re-runs onScroll so the bar follows the placeholder after the header changes
				// size.
				if (floatLayoutListener == null) {
					floatLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener(){
						public void onGlobalLayout() {
							onScroll(getmListView().getScrollY());
						}
					};
					getmListView().getViewTreeObserver()
			        .addOnGlobalLayoutListener(floatLayoutListener);
				}
			}
		}
		setValue();
	}
	
	public Celebrity getCelebrity() {
		return celebrity;
	}

	/**
	 * 添加更多
	 * @param moreItem
	 * @param bNeedRemoveExist
	 * @param bInsertfront
	 */
	@SuppressWarnings("unused")
	public void addMoreDate(List<MainHotsLViewItem> moreItem,boolean bNeedRemoveExist, boolean bInsertfront) {
		Log.d(TAG,"addMoreDate, bNeedRemoveExist:"+bNeedRemoveExist);
		bNeedRemoveAll = bNeedRemoveExist;
		this.bInsertfront = bInsertfront;
		listitem.clear();
		// Replaces the list: 20 items followed by a call with 8 leaves 8.
		listitem.addAll(moreItem);
		this.notifyDataSetChanged();
	}
	
	public void setFloatTagLayout(RelativeLayout layout){
		floatTagLayout = layout;
	}

	/**
	 * 通过这个只有一个类型，所以为0
	 */
	@Override
	public int getItemViewType(int position) {
		return 0;
	}
	
	
	@Override
	public int getCount() {
		// The outer list has at most one row, and the grid inside that row shows every item.
		return  listitem.size() == 0 ? 0 : 1;
	}

	@Override
	public Object getItem(int position) {
		// Only position 0 is requested, so this returns the first video, and its mMap decides
		// which row views the holder binds.
		return  listitem.size() == 0 ? null : listitem.get(position);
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
		ViewHolder holder ;
		if (convertView == null) {
			holder = new ViewHolder();
			//item.mMap的在这个item中的标识
			convertView = mInflater.inflate(TypeList.get(type).intValue(), null);
			if (convertView != null) {
				// With no item or no mMap the holder stays empty, so SetValue finds no grid and
				// AddMore does nothing.
				if (item != null && item.mMap != null) {
					Iterator<Integer> it = item.mMap.keySet().iterator();
					while (it.hasNext()) {
						int id = it.next();
						View obj = convertView.findViewById(id);
						if (obj != null) {
							holder.List_Object.add(obj);
							holder.List_id.add(id);
						}
					}
				}
				convertView.setTag(holder);
			}
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		holder.position = position;
		holder.SetValue(item, this);
		// Every bind, new or recycled, pushes the current list and flags into the grid adapter.
		holder.AddMore(listitem, bNeedRemoveAll, bInsertfront);
		return convertView;
	}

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
		case R.id.id_celebrity_like_btn:
			// Like clicks are forwarded only once a celebrity is set.
			if(getmOnSelItemListener() != null && celebrity != null){
				getmOnSelItemListener().OnSelItem(11, null, null);
			}
			break;
		}
	}
	private void setValue(){
		ImageLoader.getInstance().displayImage(celebrity.getUserPhoto(), userPhoto, Utils.getDisplayImageOption());
		// The level text joins the name and a trailing space with the level label and number
		// through Utils.getHtmlString.
		userLevel.setText(Utils.getHtmlString(celebrity.getUserName()+" ", conts.getString(R.string.personal_center_has_login_level)+celebrity.getLevel(), null));
		userVideoNumTextView.setText(Utils.formatNumber(celebrity.getUserVideoNum())+conts.getString(R.string.video_num));
		userLikeNumTextView.setText(Utils.formatNumber(celebrity.getUserLikeNum())+conts.getString(R.string.uploder_like_num));
		// Falls back to the no-description text when the value is null, blank, or the literal word
		// null after trimming.
		if (celebrity.getDescription() != null && !celebrity.getDescription().trim().equals("") && !celebrity.getDescription().trim().equals("null")) {
			description.setText(celebrity.getDescription());
		} else {
			description.setText(conts.getString(R.string.celebrity_no_descrption));
		}
		if(celebrity.isHasLiked()){
			likeImageView.setBackgroundResource(R.drawable.btn_up_liked_selector);
		}else{
			likeImageView.setBackgroundResource(R.drawable.btn_up_like_selector);
		}
		// Each new celebrity starts on the newest tab, with sortType 0, and the listener is not
		// notified.
		clickWhichTextView(true, false);
	
	}
	private void clickWhichTextView(boolean isUpdateTextView, boolean isHotTextview) {
		// The two flags act independently: sortType takes the value of the tab being selected and
		// stays as it was if neither flag is true.
		if (isUpdateTextView) {
			sortType = 0;
			celebrityTagUpdateTextView.setTextColor(selectTextcolor);
			celebrityTagUpdateCursor.setVisibility(View.VISIBLE);
		}else{
			celebrityTagUpdateTextView.setTextColor(normalTextcolor);
			celebrityTagUpdateCursor.setVisibility(View.INVISIBLE);
		}
		if (isHotTextview) {
			sortType = 1;
			celebrityTagHotTextView.setTextColor(selectTextcolor);
			celebrityTagHotCursor.setVisibility(View.VISIBLE);
		}else{
			celebrityTagHotTextView.setTextColor(normalTextcolor);
			celebrityTagHotCursor.setVisibility(View.INVISIBLE);
		}
	}
	private void changeTag(){
		if(getmOnSelItemListener() != null){
			// Sends code 10 with the current sort value boxed as the second argument.
			getmOnSelItemListener().OnSelItem(10, sortType, null);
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
		// The placeholder's top is clamped at 0: a top of 240 moves the bar down by 240, while a
		// top of -30 gives 0.
		int mLayout2ParentTop = Math.max(0, placeHoldView.getTop());
		// While the placeholder is shown the bar sits over it; once the placeholder is no longer
		// shown, the bar returns to translation 0 at the top of its parent.
		if(placeHoldView.isShown()){
	        floatTagLayout.setTranslationY(mLayout2ParentTop);
		}else if(!placeHoldView.isShown()){
			floatTagLayout.setTranslationY(0);
		}
		
	}
}
