/*
 * Backs the game detail list, which always reports a single row: a loading layout while listitem
 * is empty, otherwise a row whose two-column grid is filled by InterGameGViewAdapter.
 * setInterGameDetails builds the game header and a placeholder header once, wires the floating
 * sort/tag bar set earlier through setFloatTagLayout, and fills the header from the game details
 * on every call. Sort and tag choices reach the select-item listener as code 8 with sort type and
 * tag id; grid clicks arrive as code 5 with the clicked item. onScroll keeps the floating bar
 * aligned with the placeholder's top.
 */
package cn.renrito.fingerplay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrito.fingerplay.activity.InterGameActivity;
import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.domain.BaseViewItem;
import cn.renrito.fingerplay.domain.GameDetailLoadItem;
import cn.renrito.fingerplay.domain.GameInterDetail;
import cn.renrito.fingerplay.domain.GameTag;
import cn.renrito.fingerplay.domain.MainHotsLViewItem;
import cn.renrito.fingerplay.eventbus.type.DownloadGame;
import cn.renrito.fingerplay.eventbus.type.GameAttention;
import cn.renrito.fingerplay.mycenter.util.SaveDataType;
import cn.renrito.fingerplay.mycenter.util.SharedPreferceUtil;
import cn.renrito.fingerplay.ui.ExpandableTextView;
import cn.renrito.fingerplay.ui.NoScrollGridView;
import cn.renrito.fingerplay.ui.RoundImageViewByXfermode;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情页视频列表listview适配器
 * 
 */
@SuppressLint("InflateParams")
public class GameInterLViewAdapter extends ListViewBaseAdapter implements View.OnClickListener,XListView.OnCustomScrollListener {

	/**
	 * Returned by getItem while there are no videos, so the loading row is bound from its mMap.
	 */
	private GameDetailLoadItem loadItem = new GameDetailLoadItem();

	private final static String TAG = "GameInterLViewAdapter";

	/**
	 * These two flags are stored by addMoreDate and forwarded to the grid adapter on every getView
	 * through holder.AddMore.
	 */
	private boolean bNeedRemoveAll = false;
	private boolean bInsertfront = false;

	private GameInterDetail gameInterDetail = null;

	/**
	 * True while the "update" sort (sorttype 1) is selected and false for "hot" (sorttype 2);
	 * exPandGameTag uses it to restore the highlight after the tag popup closes.
	 */
	private boolean isGameUpdate = true;
	private boolean isGameTagExpand = false;
	/**
	 * sorttype and tagid are always reported together by changeGameTag, so changing one resends
	 * the other's current value.
	 */
	private int sorttype = 1;
	private int tagid = 0;

	private ListView listView;
	private InterGameTagLViewAdapter interGameTagLViewAdapter;

	/**
	 * Stays null until the first setInterGameDetails call and guards it, so headers and listeners
	 * are added only once.
	 */
	private View view = null;
	/**
	 * Label put back on the tag menu when the popup closes; item clicks in the popup replace it.
	 */
	private String tagName = "全部";

	private TextView gameTitleTextView;
	private TextView gameTypeNUmTextView;
	private ExpandableTextView gameDescription;
	private TextView videoNum;
	private ImageView attentionImageView;
	private TextView downLoadTextView;
	private RoundImageViewByXfermode gameSmallImageView;

	private LinearLayout floatTagLayout;
	private TextView gameTagUpdateTextView;
	private ImageView gameTagUpdateImageView;
	private LinearLayout tagUpdateLayout;
	private LinearLayout tagHotLayout;
	private LinearLayout tagLayout;
	private LinearLayout gameTagLinearLayout;
	private TextView gameTagHotTextView;
	private ImageView gameTagHotImageView;
	private ImageView gameTagMenuImageView;
	private TextView gameTagMenuTextView;
	
	private PopupWindow gameTagPopupWindow;
	/**
	 * Second list header; its top position is what onScroll uses to place the floating tag bar.
	 */
	private View placeHoldView;

	private ColorStateList selectTextcolor;
	private ColorStateList normalTextcolor;
	private ColorStateList tagSelectTextcolor;
	private ColorStateList tagNormalTextcolor;
	private int gameId;
	/**
	 * Path read from shared preferences under the key gameId as a string; setValue shows "install"
	 * only when a file exists there.
	 */
	private String fileUrl;

	/**
	 * getItemViewType, getItem and getView all treat a null or empty list as the loading state.
	 */
	public List<MainHotsLViewItem> listitem = new ArrayList<MainHotsLViewItem>();
	private MainHotsLViewItem mainHotsLViewItem;

	/**
	 * Layout order matters: getItemViewType returns 0 for the loading layout and 1 for the video
	 * row, and getView inflates TypeList.get(type); bHasData true makes the holder show the
	 * loading container.
	 */
	public GameInterLViewAdapter(Context cont) {
		conts = cont;
		mInflater = LayoutInflater.from(conts);
		TypeList.clear();
		bHasData = true;
		mainHotsLViewItem = new MainHotsLViewItem();
		mainHotsLViewItem.setWhichPage(101);
		AddType(R.layout.loading_layout);
		AddType(R.layout.item_inter_game_listview_layout);

		selectTextcolor = cont.getResources().getColorStateList(
				R.color.activity_main_top_menu_text_pressed_color);
		normalTextcolor = cont.getResources().getColorStateList(
				R.color.inter_game_tag_normal);
		tagSelectTextcolor = cont.getResources().getColorStateList(
				R.color.activity_main_top_menu_text_pressed_color);
		tagNormalTextcolor = cont.getResources().getColorStateList(
				R.color.game_category_update_normal_color);
	}

	/**
	 * Needs the list view set before the first call, or the headers are never added, since later
	 * calls skip the build block; the list must also be an XListView because of the cast below.
	 */
	public void setInterGameDetails(GameInterDetail gameInterDetail) {
		this.gameInterDetail = gameInterDetail;
		if(floatTagLayout != null){
			floatTagLayout.setVisibility(View.VISIBLE);
        }
		if (view == null) {
			view = mInflater.inflate(R.layout.inter_game_lisview_top_item,null);
			gameSmallImageView = (RoundImageViewByXfermode) view.findViewById(R.id.id_game_cover_small_image);
			gameTitleTextView = (TextView) view.findViewById(R.id.id_game_cover_title_text);
			gameTypeNUmTextView = (TextView) view.findViewById(R.id.id_game_cover_type);
			gameDescription = (ExpandableTextView) view.findViewById(R.id.id_game_description);
			videoNum = (TextView) view.findViewById(R.id.id_game_cover_video_num);
			attentionImageView = (ImageView) view.findViewById(R.id.game_attention_img);
	        attentionImageView.setOnClickListener(this);
			downLoadTextView = (TextView) view.findViewById(R.id.game_download);
			downLoadTextView.setOnClickListener(this);
			placeHoldView = mInflater.inflate(R.layout.inter_game_tag_placehold_layout, null);
			if (getmListView() != null) {
				getmListView().addHeaderView(view);
				getmListView().addHeaderView(placeHoldView);
			}
			// The float bar's listeners are wired only here, so setFloatTagLayout has to run
			// before the first call.
			if(floatTagLayout != null){
				tagUpdateLayout = (LinearLayout) floatTagLayout.findViewById(R.id.id_inter_game_tag_update);
				tagUpdateLayout.setOnClickListener(this);
				tagHotLayout = (LinearLayout) floatTagLayout.findViewById(R.id.id_inter_game_tag_hot);
				tagHotLayout.setOnClickListener(this);
				tagLayout = (LinearLayout) floatTagLayout.findViewById(R.id.id_inter_game_tag);
				tagLayout.setOnClickListener(this);
				gameTagLinearLayout = (LinearLayout) floatTagLayout.findViewById(R.id.id_game_tag_linearlayout);

				gameTagUpdateTextView = (TextView) floatTagLayout.findViewById(R.id.id_inter_game_tag_update_text);
				gameTagUpdateImageView = (ImageView) floatTagLayout.findViewById(R.id.id_inter_game_tag_update_image);
				gameTagHotTextView = (TextView) floatTagLayout.findViewById(R.id.id_inter_game_tag_hot_text);
				gameTagHotImageView = (ImageView) floatTagLayout.findViewById(R.id.id_inter_game_tag_hot_image);
				gameTagMenuImageView = (ImageView) floatTagLayout.findViewById(R.id.id_inter_game_tag_menu_image);
				gameTagMenuTextView = (TextView) floatTagLayout.findViewById(R.id.id_inter_game_tag_menu_text);
				if(getmListView() != null){
					((XListView)getmListView()).setOnCustomScrollListener(this);
					// Runs onScroll on every layout pass, so the floating bar is placed correctly
					// even before any scroll event.
					getmListView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							onScroll(getmListView().getScrollY());
						}
					});
				}
			}
		}
		// Runs on every call, so a fresh GameInterDetail refreshes the header text, icon and
		// download button.
		setValue();
	}

	/**
	 * clear() empties the previously held list object itself before the reference is swapped, so a
	 * caller still holding that list sees it emptied.
	 */
	public void addMoreDate(List<MainHotsLViewItem> moreItem, boolean bNeedRemoveExist, boolean bInsertfront) {
		Log.d(TAG, "addMoreDate, bNeedRemoveExist:" + bNeedRemoveExist);
		bNeedRemoveAll = bNeedRemoveExist;
		this.bInsertfront = bInsertfront;
		listitem.clear();
		listitem = moreItem;
		notifyDataSetChanged();
	}
	
	public LinearLayout getFloatTagLayout() {
		return floatTagLayout;
	}

	public void setFloatTagLayout(LinearLayout floatTagLayout) {
		this.floatTagLayout = floatTagLayout;
	}

	@Override
	public int getItemViewType(int position) {
		// 1 selects the video row layout and 0 the loading layout, matching the order registered
		// in the constructor.
		return (listitem != null && listitem.size() != 0) ? 1 : 0;
	}

	@Override
	public int getCount() {
		// The list never grows past one row; all videos live in the grid inside it.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return (listitem == null || listitem.size() == 0) ? loadItem : mainHotsLViewItem;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder holder;
		// Which child views the holder collects depends on the mMap of whichever item is current,
		// loadItem or mainHotsLViewItem.
		BaseViewItem item = (BaseViewItem) getItem(position);
		if (convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(TypeList.get(type), null);
			if (convertView != null)
			{
				// Only ids from mMap that exist in the inflated layout are recorded, in the
				// parallel lists List_Object and List_id that SetValue walks by index.
				if (item != null && item.mMap != null)
				{
					for (int id : item.mMap.keySet())
					{
						View obj = convertView.findViewById(id);
						if (obj != null){
							holder.List_Object.add(obj);
							holder.List_id.add(id);
						}
					}
				}
				convertView.setTag(holder);
			}
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.position = position;
		// SetValue creates the grid adapter on the video row; on the loading row it stays null, so
		// AddMore below does nothing.
		holder.SetValue(item, this);
		holder.AddMore(listitem, bNeedRemoveAll,bInsertfront);

		return convertView;

	}

	@Override
	public void onClick(View v) {
		// Update and hot set sorttype, refresh the highlight and report; the menu toggles the tag
		// popup; download and attention only post events on the default EventBus for subscribers
		// elsewhere.
		switch (v.getId()) {
		case R.id.id_inter_game_tag_update:
			sorttype = 1;
			clickWhichTextView(true, false);
			changeGameTag();
			break;
		case R.id.id_inter_game_tag_hot:
			sorttype = 2;
			clickWhichTextView(false, true);
			changeGameTag();
			break;
		case R.id.id_inter_game_tag:
			// 展开标签分类
			exPandGameTag(isGameTagExpand);
			break;
		case R.id.game_download:
			EventBus.getDefault().post(new DownloadGame());
			break;
		case R.id.game_attention_img:
			EventBus.getDefault().post(new GameAttention());
			break;
		default:
			break;
		}
	}

	public ImageView getAttentionImageView() {
		return attentionImageView;
	}

	public void setAttentionImageView(ImageView attentionImageView) {
		this.attentionImageView = attentionImageView;
	}
	
	/**
	 * Requires gameInterDetail non-null and the header views already found by setInterGameDetails.
	 */
	private void setValue(){
		 ImageLoader.getInstance().displayImage(gameInterDetail.getsIconSmallImageUrl(),
				 gameSmallImageView, Utils.getDisplayImageOption());
		 gameTitleTextView.setText(gameInterDetail.getsTitle());
		 gameTypeNUmTextView.setText(gameInterDetail.getsGameType());
		 videoNum.setText(Utils.formatNumber(gameInterDetail.getsVideoNum())
					+ conts.getString(R.string.video_num));
		 gameDescription.setText(gameInterDetail.getsDescription());
		 
		 // The button is shown only for a non-blank URL that is not the literal text "null"; for
		 // example a URL of " null " is trimmed and hides it.
		 if(gameInterDetail.getDownloadUrl() != null && !gameInterDetail.getDownloadUrl().trim().equals("") && !gameInterDetail.getDownloadUrl().trim().equals("null")){
			 downLoadTextView.setVisibility(View.VISIBLE);
			 // Installed app shows "open game"; otherwise "install game" only if the saved
			 // download file still exists, else the layout's own text stays.
			 if(Utils.isAppInstalled(conts, gameInterDetail.getPackageName())){
				 downLoadTextView.setText("打开游戏"); 
			 }else{
				// gameId must be set through setGameId first; with the default 0 the lookup uses
				// the key "0".
				fileUrl = (String) SharedPreferceUtil.getDataByType(conts, gameId+"", SaveDataType.STRING); 
		 		if(fileUrl != null){
		 			File file = new File(fileUrl);
		 			if(file.exists()){
		 				downLoadTextView.setText("安装游戏");
		 			}
		 		}
			 }
		 }else{
			 downLoadTextView.setVisibility(View.GONE);
		 }
	}
	
	
	// 改变显示切换标签
	private void clickWhichTextView(boolean isUpdateTextView,boolean isHotTextview){
		// The hot branch runs second, so passing true for both leaves isGameUpdate false; passing
		// false for both leaves it unchanged and unhighlights both.
		if(isUpdateTextView){
			isGameUpdate = true;
			gameTagUpdateTextView.setTextColor(tagSelectTextcolor);
			gameTagUpdateImageView.setVisibility(View.VISIBLE);
		}else{
			gameTagUpdateTextView.setTextColor(tagNormalTextcolor);
			gameTagUpdateImageView.setVisibility(View.INVISIBLE);
		}
		if(isHotTextview){
			isGameUpdate = false;
			gameTagHotTextView.setTextColor(tagSelectTextcolor);
			gameTagHotImageView.setVisibility(View.VISIBLE);
		}else{
			gameTagHotTextView.setTextColor(tagNormalTextcolor);
			gameTagHotImageView.setVisibility(View.INVISIBLE);
		}
	}
	
	// 切换标签
	private void changeGameTag(){
		// Code 8 tells the listener to reload videos with the current sort type and tag id.
		if (getmOnSelItemListener() != null) {
			getmOnSelItemListener().OnSelItem(8, sorttype, tagid);
		}
	}
	
	/**
	 * The argument is the current expanded state: true closes and restores the bar, false opens
	 * the popup and swaps the labels for the selecting state. Closing from the menu dismisses the
	 * popup inside getGameTagPopupWindow, whose dismiss listener calls this again with true, so
	 * the restore branch runs twice.
	 */
	private void exPandGameTag(boolean isGameCategoryExpanded){
		getGameTagPopupWindow();
		if(isGameCategoryExpanded){
			isGameTagExpand = false;
			gameTagMenuTextView.setText(tagName);
			gameTagMenuImageView.setBackgroundResource(R.drawable.icon_arrows_butm_dack);
			gameTagUpdateImageView.setVisibility(View.VISIBLE);
			gameTagUpdateTextView.setText(conts.getString(R.string.inter_game_tags_new));
			gameTagHotTextView.setVisibility(View.VISIBLE);
			gameTagHotImageView.setVisibility(View.VISIBLE);
			// Restores the highlight from isGameUpdate: true highlights update, false highlights
			// hot.
			clickWhichTextView(isGameUpdate, isGameUpdate ? false : true);
		}else{
			gameTagPopupWindow.showAsDropDown(gameTagLinearLayout);
			isGameTagExpand = true;
			gameTagMenuTextView.setText(conts.getString(R.string.inter_game_tags_cancel));
			gameTagMenuImageView.setBackgroundResource(R.drawable.icon_arrows_top_dack);
			gameTagUpdateImageView.setVisibility(View.INVISIBLE);
			gameTagUpdateTextView.setText(conts.getString(R.string.inter_game_tags_select));
			gameTagUpdateTextView.setTextColor(tagNormalTextcolor);
			gameTagHotTextView.setVisibility(View.INVISIBLE);
			gameTagHotImageView.setVisibility(View.INVISIBLE);
		}
	}
	
	@SuppressLint("ShowToast")
	private void getGameTagPopupWindow(){
		// Creates the popup on first use; afterwards an open popup is dismissed.
		if (gameTagPopupWindow == null) {
			initGameTagPopuptWindow();
		} else {
			if(gameTagPopupWindow.isShowing()){
				gameTagPopupWindow.dismiss();
			}else{
				gameTagPopupWindow.isShowing();
			}
		}
	}
	
	@SuppressLint("InflateParams")
	private void initGameTagPopuptWindow() {
		// The tag list is loaded only when the popup is first built, so tags of a later
		// GameInterDetail are not reloaded.
		if (gameTagPopupWindow == null) {
			View popupWindow_view = mInflater.inflate(R.layout.inter_game_pop_tag_listview, null, false);

			listView = (ListView) popupWindow_view.findViewById(R.id.id_inter_game_tag_listview);
			if(interGameTagLViewAdapter == null){
				interGameTagLViewAdapter = new InterGameTagLViewAdapter(conts);
				listView.setAdapter(interGameTagLViewAdapter);
			}
			interGameTagLViewAdapter.addMoreDate(gameInterDetail.getsGameTags(), true);			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					 // Walks the row views kept in InterGameTagLViewAdapter's static lists,
					 // bounded by both sizes, highlighting the clicked row and resetting the
					 // others; tagid comes from the clicked row's item.
					 for (int i = 0; i < InterGameTagLViewAdapter.allSelectImageViews.size() 
							 && i < InterGameTagLViewAdapter.allTextViews.size(); i++) {  
					 	if(i == position){
					 		tagid = interGameTagLViewAdapter.allItemList.get(i).getTagId();
					 		InterGameTagLViewAdapter.allSelectImageViews.get(i).setVisibility(View.VISIBLE);
					 		InterGameTagLViewAdapter.allTextViews.get(i).setTextColor(selectTextcolor);
					 	}else{
							InterGameTagLViewAdapter.allSelectImageViews.get(i).setVisibility(View.INVISIBLE);
					 		InterGameTagLViewAdapter.allTextViews.get(i).setTextColor(normalTextcolor);
						}	 		  
					}
					// Tag id 0 shows the generic tags label; any other tag shows its own name.
					if(gameInterDetail.getsGameTags().size() > position){
						if(((GameTag) gameInterDetail.getsGameTags().get(position)).getTagId() == 0){
							tagName = conts.getString(R.string.inter_game_tags);
						}else{ // 标签名称
							tagName = ((GameTag) gameInterDetail.getsGameTags().get(position)).getTagName();
						}	
					}
					// Dismissing fires the dismiss listener, which restores the bar using the new
					// tagName.
					changeGameTag();
					gameTagPopupWindow.dismiss();
					
				}
			});
			DisplayMetrics dm = new DisplayMetrics();
			((InterGameActivity)conts).getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			// Full screen width, fixed 500 pixel height, and focusable; the transparent background
			// drawable is set before it is shown.
			gameTagPopupWindow = new PopupWindow(popupWindow_view,screenWidth,500,true);
			ColorDrawable dw = new ColorDrawable(0);
			gameTagPopupWindow.setBackgroundDrawable(dw);
			gameTagPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					exPandGameTag(true);
				}
			});
		}
	}

	@Override
	public void onScroll(int scrollY) {
		// Placeholder top is clamped at 0; for example a top of 240 moves the bar down 240 pixels,
		// while a top of -30 scrolled past keeps it at 0. The scrollY argument is not used.
		int mLayout2ParentTop = Math.max(0, placeHoldView.getTop());
		if(placeHoldView.isShown()){
			// Requires setInterGameDetails to have created placeHoldView and a float bar to be
			// set, or this throws.
			floatTagLayout.setTranslationY(mLayout2ParentTop);
		}else if(!placeHoldView.isShown()){
			floatTagLayout.setTranslationY(0);
		}
	}

    public TextView getDownLoadTextView() {
		return downLoadTextView;
	}

	public void setDownLoadTextView(TextView downLoadTextView) {
		this.downLoadTextView = downLoadTextView;
	}
     
	public int getGameId() {
		return gameId;
	}
	
	public void setGameId(int gameId) {
		this.gameId = gameId;
	}
	
	public String getFileUrl() {
			return fileUrl;
	}
		
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	/**
	 * Each holder creates its grid adapter once and keeps it, so later binds only feed new data
	 * through AddMore.
	 */
	public static class ViewHolder extends BaseViewHolder {
		RelativeLayout relativeLayout = null;
		InterGameGViewAdapter interGameGViewAdapter = null;
		int position;
		/**
		 * Color applied to a video title once it has been clicked.
		 */
		ColorStateList selectTextcolor = Utils.applicationContext.getResources()
				.getColorStateList(R.color.activity_main_hot_definition_text_color);

		public void AddMore(List<MainHotsLViewItem> moreItem, boolean bNeedRemoveExist,boolean bInsertfront) {
			if (interGameGViewAdapter != null)
				interGameGViewAdapter.addMoreDate(moreItem, bNeedRemoveExist, bInsertfront);
		}

		@Override
		public boolean SetValue(BaseViewItem item, ListViewBaseAdapter parent) {
			boolean rtn = super.SetValue(item, parent);
			int i = 0;
			for (Object obj : List_Object) {
				if (obj != null) {
					try {
						// Class matching uses equals, so subclasses of RelativeLayout or
						// NoScrollGridView are not matched.
						if (List_id.get(i) == R.id.id_loading_view&& obj.getClass().equals(RelativeLayout.class)) {
							relativeLayout = (RelativeLayout) obj;
							if (parentView.bHasData)
								relativeLayout.setVisibility(View.VISIBLE);
							else
								relativeLayout.setVisibility(View.GONE);
						} else if (obj.getClass().equals( NoScrollGridView.class) && interGameGViewAdapter == null) {
							interGameGViewAdapter = new InterGameGViewAdapter(
									parentView.conts);
							interGameGViewAdapter.setmGridView((GridView) obj);
							((GridView) obj).setNumColumns(2);
							((GridView) obj).setAdapter(interGameGViewAdapter);
							
							((GridView) obj).setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> adapterView,
										View view, int position, long id) {
									Log.d(TAG, "onItemClick");
									// Position is checked against both lists before reporting code
									// 5 with the item, recoloring its title and recording its
									// video id in the shared Utils.videoIdList.
									if (parentView.getmOnSelItemListener() != null && interGameGViewAdapter.allItemList.size() > position
											&& interGameGViewAdapter.textViewList.size() > position){// 跳转视频播放
									parentView.getmOnSelItemListener().OnSelItem(5,
									    interGameGViewAdapter.allItemList.get(position),null);
									interGameGViewAdapter.textViewList.get(position).setTextColor(selectTextcolor);
									// 记录已点击的视频
									Utils.videoIdList.add(interGameGViewAdapter.allItemList.get(position).getVideoId());
									}
								}
							});
						} 
					} catch (Exception e) {
						// A failure on one child is printed and the loop moves on to the next.
						e.printStackTrace();
					}
				}
				// Incremented for null entries too, keeping i aligned with List_id.
				i++;
			}
			return rtn;
		}
	}
}
