/*
 * Drives the search list through one adapter that switches between four modes held in
 * nCurShowType. Autotip and history rows come from allSearchItemList, game results from
 * allSearchResultItemList, and video mode is a single row that hosts a two-column grid fed from
 * allVideoItemList. Callers set the mode, then load data through one of the addMoreDate overloads,
 * which update the lists and bHasData and redraw. getItemViewType maps each row to an index into
 * the layout list built in the constructor. getView inflates that layout, binds it through
 * ViewHolder and, in video mode, hands the video list to the grid's own adapter.
 */
package cn.renrito.fingerplay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.domain.BaseViewItem;
import cn.renrito.fingerplay.domain.GameDetailLoadItem;
import cn.renrito.fingerplay.domain.MainHotsLViewItem;
import cn.renrito.fingerplay.domain.SearchItem;
import cn.renrito.fingerplay.domain.SearchResultItem;
import cn.renrito.fingerplay.domain.SearchVideoViewItem;
import cn.renrito.fingerplay.ui.NoScrollGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchListViewAdapter extends ListViewBaseAdapter
{
	private static final String TAG = "SearchListViewAdapter";
	
	/**
	 * Values for nCurShowType, which getCount, getItem and getItemViewType each branch on. Autotip
	 * and history share allSearchItemList; SetValue changes only the delete icon's visibility
	 * between them.
	 */
	public static final int SHOW_TYPE_AUTOTIP = 1;
	public static final int SHOW_TYPE_HISTORY = 2;
	public static final int SHOW_TYPE_REARCH_RESULT = 3;
	public static final int SHOW_TYPE_REARCH_RESULT_VIDEO = 4;
	
	/**
	 * Passed by ButtonListener as the third argument of OnSelItem so the listener can tell a use
	 * click from a delete click.
	 */
	public static final int CMD_TYPE_USE 	= 1;
	public static final int CMD_TYPE_DEL 	= 2;
	
	public static final int MAX_SHOW_HOT_ITEM_NUM = 15;
	
	/**
	 * The last flags given to the video addMoreDate, kept so getView can forward them to the grid
	 * adapter on later binds.
	 */
	private boolean bNeedRemoveAll 	= false;
	private boolean bInsertfront 	= false;
	
	public List<SearchItem> 		allSearchItemList 		= new ArrayList<SearchItem>();
	
	public List<SearchResultItem> 	allSearchResultItemList = new ArrayList<SearchResultItem>();
	/**
	 * Returned by getItem as the lone row while results mode has no results, drawn with the type-4
	 * layout.
	 */
	private GameDetailLoadItem 		loadItem = new GameDetailLoadItem();
	
	public List<MainHotsLViewItem> 	allVideoItemList = null;
	
	/**
	 * Backs the single video-mode row. Its type, 3 when the video list is empty and 5 otherwise,
	 * is the layout index for that row.
	 */
	private SearchVideoViewItem videoResultItem = null;
	
	private int nCurShowType = SHOW_TYPE_HISTORY;
	public int getnCurShowType() {
		return nCurShowType;
	}
	public void setnCurShowType(int nCurShowType) {
		this.nCurShowType = nCurShowType;
	}
	/**
	 * Results mode counts as empty when the list is null or empty, or when its first item has type
	 * 3. History and autotip only check the list size.
	 */
	@Override
	public boolean isHasData()
	{
		boolean bHasData = false;
		if (nCurShowType == SHOW_TYPE_REARCH_RESULT) {
			if (allSearchResultItemList != null && allSearchResultItemList.size() != 0) {
				if (allSearchResultItemList.get(0).getType() != 3) {
					bHasData = true;
				}
			}
		}
		else if (nCurShowType == SHOW_TYPE_REARCH_RESULT_VIDEO) {
			if (allVideoItemList != null && allVideoItemList.size() > 0) {
				bHasData = true;
			}
		}
		else {
			if (allSearchItemList.size() > 0)
				bHasData = true;
		}
		return bHasData;
	}
	/**
	 * bHasData starts true, so the status text shows the loading string and the progress animation
	 * runs until a load reports nothing. TypeList is cleared and refilled in a fixed order because
	 * the type values 0 to 5 from getItemViewType index into it, so reordering these calls changes
	 * which layout each type inflates.
	 */
	public SearchListViewAdapter(Context cont) {
		conts 		= cont;
		bHasData	= true;
		
		videoResultItem = new SearchVideoViewItem();
		
		mInflater = LayoutInflater.from(cont);
		
		TypeList.clear();
		super.AddType(R.layout.item_searchobject_layout);
		super.AddType(R.layout.item_searchresult_layout);
        super.AddType(R.layout.item_searchclearall_layout);
        super.AddType(R.layout.item_searchresult_no_layout);
        super.AddType(R.layout.item_list_loading_layout);
        super.AddType(R.layout.search_video_result_gridview_layout);
	}
	
	/**
	 * Empties the old history/autotip list, then swaps in the given list reference, and always
	 * redraws.
	 */
	public void addMoreDate(List<SearchItem> moreItem) {
		bHasData = true;
		allSearchItemList.clear();
		allSearchItemList = moreItem;
		Log.d(TAG, "notifyDataSetChanged");
		notifyDataSetChanged();
	}
	
	/**
	 * In history mode this returns early if the list is already empty. In other modes the results
	 * are cleared and bHasData is set true, so the single fallback row shows the loading state
	 * with its animation running.
	 */
	public void ClearAll() {
		if (nCurShowType == SHOW_TYPE_HISTORY) {
			if (allSearchItemList.size() == 0)
				return ;
			allSearchItemList.clear();
		}
		else {
			bHasData = true;
			if (allSearchResultItemList != null)
				allSearchResultItemList.clear();
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Empties both the result and video lists whatever the mode, leaves bHasData as it is, and
	 * always redraws.
	 */
	public void ClearAllEx() {
		if (allSearchResultItemList != null)
			allSearchResultItemList.clear();
		
		if (allVideoItemList != null)
			allVideoItemList.clear();
		
		notifyDataSetChanged();
	}
	
	/**
	 * Acts only in history mode with a non-empty key. It removes just the first item whose
	 * getsItemName_ch value matches case-insensitively, then redraws once.
	 */
	public void RemoveIten(String sKey) {
		if (nCurShowType == SHOW_TYPE_HISTORY && sKey != null && sKey.length() != 0) {
			for (int i = 0; i < allSearchItemList.size(); i++) {
				if (sKey.compareToIgnoreCase(allSearchItemList.get(i).getsItemName_ch()) == 0) {
					allSearchItemList.remove(i);
					notifyDataSetChanged();
					break;
				}
			}
		}
	}
	
	/**
	 * With bNeedRemoveExist the list reference is replaced outright. Otherwise the batch is merged
	 * by game id: an existing id [1,2] plus a batch [2,3] replaces id 2 in place and appends 3,
	 * giving [1,2,3]. Only appends trigger a redraw; in-place replacements alone do not.
	 */
	public void addMoreDate(List<SearchResultItem> moreItem, boolean bNeedRemoveExist) {
		boolean bNeedUpdateChange = false;
		if (bNeedRemoveExist) {	//need remove exist items first
			allSearchResultItemList.clear();
			Log.d(TAG, "bNeedRemoveExist");
			bNeedUpdateChange 		= true;
			allSearchResultItemList = moreItem;
		}
		else {
			if (allSearchResultItemList == null) {
				allSearchResultItemList = new ArrayList<SearchResultItem>();
			}
			for (int i = 0; moreItem != null && i < moreItem.size(); i++) {
				boolean bFind = false;
				SearchResultItem item = moreItem.get(i);
				for (int j = 0; j < allSearchResultItemList.size(); j++) {
					if (allSearchResultItemList.get(j).getGame_id() == item.getGame_id()) {
						allSearchResultItemList.set(j, item);
						bFind = true;
						break;
					}
				}
				if (!bFind) {
					bNeedUpdateChange = true;
					allSearchResultItemList.add(item);
				}
			}
		}
		// An empty or null batch always redraws and clears bHasData, which stops the loading text
		// and animation. Any non-empty batch sets bHasData true, even when it only replaced
		// existing items.
		if (moreItem == null || moreItem.size() <= 0) {
			bNeedUpdateChange 	= true;
			bHasData			= false;
		}
		else {
			bHasData			= true;
		}
		
		if (bNeedUpdateChange) {
			Log.d(TAG, "notifyDataSetChanged");
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Sets the video row's type, which getItemViewType returns as the layout index. The calls
	 * inside this adapter pass false and handle redrawing themselves.
	 */
	public void SetVideoSearchResult(int nResultType, boolean bNeedChange) {
		videoResultItem.setType(nResultType);
		
		if (bNeedChange)
			notifyDataSetChanged();
	}
	
	/**
	 * With bNeedRemoveExist the list reference is replaced. Otherwise, unless bInsertfront is set,
	 * items are merged by video id the same way as game results, appending unseen ones. With
	 * bInsertfront and no removal, the local list is left untouched and only the stored flags
	 * change.
	 */
	public void addMoreDate(List<MainHotsLViewItem> moreItem, boolean bNeedRemoveExist, boolean bInsertfront) {
		if (allVideoItemList == null) {
			allVideoItemList = new ArrayList<MainHotsLViewItem>();
		}
		this.bNeedRemoveAll = bNeedRemoveExist;
		this.bInsertfront = bInsertfront;
		boolean bNeedUpdateChange = false;
		if (bNeedRemoveExist) {	//need remove exist items first
			allVideoItemList.clear();
			Log.d(TAG, "bNeedRemoveExist");
			bNeedUpdateChange 		= true;
			allVideoItemList 		= moreItem;
		}
		else {
			if (!bInsertfront) {
				for (int i = 0; moreItem != null && i < moreItem.size(); i++) {
					boolean bFind = false;
					MainHotsLViewItem item = moreItem.get(i);
					for (int j = 0; j < allVideoItemList.size(); j++) {
						if (allVideoItemList.get(j).getVideoId() == item.getVideoId()) {
							allVideoItemList.set(j, item);
							bFind = true;
							break;
						}
					}
					if (!bFind) {
						bNeedUpdateChange = true;
						allVideoItemList.add(item);
					}
				}
			}
		}
		// Picks the video row's layout: type 3 for a null or empty list, and type 5 (the grid
		// layout) otherwise.
		if (allVideoItemList == null || allVideoItemList.size() == 0) {
			SetVideoSearchResult(3, false);
		}
		else {
			SetVideoSearchResult(5, false);
		}
		
		if (bNeedUpdateChange) {
			Log.d(TAG, "notifyDataSetChanged");
			notifyDataSetChanged();
		}
	}
	
	/**
	 * The return value indexes TypeList. An empty results list gives 4, the loading layout, which
	 * matches the single row getCount reports.
	 */
	@Override
	public int getItemViewType(int position) {
		int nRealType = 0;
		if (nCurShowType == SHOW_TYPE_REARCH_RESULT) {
			if (allSearchResultItemList == null || allSearchResultItemList.size() == 0)
				nRealType = 4;
			else
				nRealType = allSearchResultItemList.get(position).getType();
		}
		else if (nCurShowType == SHOW_TYPE_REARCH_RESULT_VIDEO) {
			nRealType = videoResultItem.getType();
		}
		else {
			nRealType = allSearchItemList.get(position).getType();
		}
		return nRealType;
	}
	
	/**
	 * Results mode with a null or empty list still reports one row for the placeholder. Video mode
	 * always has exactly one row, which holds the whole grid.
	 */
	@Override
	public int getCount() {
		int nCnt = 1;
		if (nCurShowType == SHOW_TYPE_HISTORY) {
			nCnt = allSearchItemList.size();
		}
		else if (nCurShowType == SHOW_TYPE_AUTOTIP) {
			nCnt = allSearchItemList.size();
		}
		else if (nCurShowType == SHOW_TYPE_REARCH_RESULT_VIDEO) {
			nCnt = 1;
		}
		else {
			if (allSearchResultItemList == null || allSearchResultItemList.size() == 0)
				nCnt = 1;
			else
				nCnt = allSearchResultItemList.size();
		}
			
		return nCnt;
	}

	@Override
	public Object getItem(int position) {
		if (nCurShowType == SHOW_TYPE_REARCH_RESULT) {
			if (allSearchResultItemList == null || allSearchResultItemList.size() == 0)
				return loadItem;
			else
				return allSearchResultItemList.get(position);
		}
		else if (nCurShowType == SHOW_TYPE_REARCH_RESULT_VIDEO){
			return videoResultItem;
		}
		return allSearchItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 返回这个id条目中的布局单元的根节点
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position,View convertView,ViewGroup parent) {
		// The type and the item come from the same mode branch, so the inflated layout matches the
		// item bound to it.
		int nTypeView = getItemViewType(position);
		BaseViewItem baseitem = (BaseViewItem)getItem(position);
		ViewHolder holder;
		if(convertView == null)
		{
			holder = new ViewHolder();
			// 数据填充数据添充出来的xml
			convertView = mInflater.inflate(TypeList.get(nTypeView), null);
			// Only children whose ids are keys of the item's mMap are collected, in key iteration
			// order, into the parallel List_Object and List_id lists that SetValue walks by index.
			// The holder becomes the view's tag only when mMap is non-null.
			if(baseitem.mMap != null && convertView != null)
			{
				Iterator itr = baseitem.mMap.keySet().iterator();
				while (itr.hasNext())
				{
					int viewid = (Integer) itr.next();
					View child = convertView.findViewById(viewid);					
					if (child != null)
					{
						holder.List_Object.add(child);
						holder.List_id.add(viewid);
					}
				}
			
				convertView.setTag(holder);
			}
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		if(holder != null)
		{
			holder.SetValue(baseitem, this);
		}
		// In video mode each bind pushes the current video list and the last flags into the grid
		// adapter. Nothing is pushed until SetValue has created that adapter.
		if (nCurShowType == SHOW_TYPE_REARCH_RESULT_VIDEO) {
			holder.addMoreDate(allVideoItemList, bNeedRemoveAll, bInsertfront);
		}
		return convertView;
	}
	
	public static class ViewHolder extends BaseViewHolder
	{
		/**
		 * Created on the first bind that finds a NoScrollGridView, then reused for this holder.
		 */
		public MainHotRecomentGAdapter videoadapter = null;
		
		private ImageView 		ivLoadImg 	= null;
		private AnimationDrawable gameanim 	= null;
		
		/**
		 * Walks List_Object and List_id in step, looking up each view's value in item.mMap.
		 * Classes are matched exactly, so a subclass of TextView or ImageView gets none of this
		 * handling. Exceptions are caught per view, so one failing child does not stop the rest
		 * from binding.
		 */
		@Override
		public boolean SetValue(final BaseViewItem item, ListViewBaseAdapter parent) {
			boolean rtn = super.SetValue(item, parent);
			int nObjIndex = 0;
			for (Object obj : List_Object) {
				try {
					if (obj != null) {
						int viewid 	= List_id.get(nObjIndex);
						Object oV 	= item.mMap.get(viewid);
						if (obj.getClass().equals(TextView.class)) {
							((TextView) obj).setText(oV.toString());
							// The status text is replaced with the loading string while bHasData
							// is true.
							if (viewid == R.id.id_list_item_status && parentView.bHasData) {
								((TextView) obj).setText(parentView.conts.getText(R.string.text_data_is_loading));
							}
						}
						if (obj.getClass().equals(NoScrollGridView.class)) {
							if (videoadapter == null) {
								videoadapter = new MainHotRecomentGAdapter(parentView.conts);
								videoadapter.setmGridView((GridView)obj);
								((GridView)obj).setNumColumns(2);
								((GridView)obj).setAdapter(videoadapter);
					
								((GridView)obj).setOnItemClickListener(new AdapterView.OnItemClickListener() {
									// Forwards the tapped grid item to the parent's selection
									// listener with code 12, after checking the position against
									// the grid adapter's list.
									public void onItemClick(AdapterView<?> adapterView,View view, int position, long id) {
										Log.d(TAG, "onItemClick "+parentView.getmOnSelItemListener());
										if (parentView.getmOnSelItemListener() != null 
												&& videoadapter.allItemList.size()>position) {
											Log.d(TAG, "onItemClick1");
											parentView.getmOnSelItemListener().OnSelItem(12, 
																				videoadapter.allItemList.get(position), null);
										}
									}
								});
							}
						}
						else if (obj.getClass().equals(ImageView.class)) {
							// The progress image's background is cast to AnimationDrawable. It
							// runs while bHasData is true; otherwise it is stopped and the image
							// hidden.
							if (viewid == R.id.id_list_item_progressbar) {
								ivLoadImg = (ImageView)obj;
								if (parentView.bHasData) {
									gameanim = (AnimationDrawable)ivLoadImg.getBackground();
									gameanim.start();
			            		}
			            		else {
			            			if (gameanim != null)
			            				gameanim.stop();
			            			ivLoadImg.setVisibility(View.GONE);
			            		}
							}
							// The delete icon is hidden for autotip rows and shown for history
							// rows. In other modes its visibility is left as inflated.
							if (viewid == R.id.id_textid_del) {
								if (((SearchListViewAdapter)parent).getnCurShowType() == SHOW_TYPE_AUTOTIP)
									((View)obj).setVisibility(View.GONE);
								else if (((SearchListViewAdapter)parent).getnCurShowType() == SHOW_TYPE_HISTORY)
									((View)obj).setVisibility(View.VISIBLE);
							}
							// A new listener is attached on every bind, so a click reports the
							// item currently bound rather than the one the view was first built
							// for.
							if (viewid == R.id.id_textid_use || viewid == R.id.id_textid_del) {
								((ImageView) obj).setOnClickListener(new ButtonListener(item, parentView));
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				nObjIndex++;
			}
			return rtn;	
		}
		public void addMoreDate(List<MainHotsLViewItem> moreItem, boolean bNeedRemoveExist, boolean bInsertfront) {
			if (videoadapter != null) {
				videoadapter.addMoreDate(moreItem, bNeedRemoveExist, bInsertfront);
			}
		}
		class ButtonListener implements View.OnClickListener 
		{
			BaseViewItem 		item 		= null;
			ListViewBaseAdapter parentView 	= null;
			public ButtonListener(BaseViewItem item, ListViewBaseAdapter parent) {
				this.item 		= item;
				this.parentView = parent;
			}
			public void onClick(View v) 
			{		
				Log.d(TAG, "onClick");
				// Both icons report code 4 to the selection listener, and the third argument
				// distinguishes use from delete.
				switch (v.getId())
				{
					case R.id.id_textid_use:
						if (parentView != null && parentView.getmOnSelItemListener() != null) {
							Log.d(TAG, "OnSelItem");
							parentView.getmOnSelItemListener().OnSelItem(
									4, item, CMD_TYPE_USE);
						}
						break;
					case R.id.id_textid_del:
						if (parentView != null && parentView.getmOnSelItemListener() != null) {
							parentView.getmOnSelItemListener().OnSelItem(
									4, item, CMD_TYPE_DEL);
						}
						break;
					default:
						break;
				}
			}
		}
	}
}
