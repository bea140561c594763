/*
 * Base adapter that other list and grid adapters extend, holding the shared inflater, the layout
 * ids for each view type, optional links to the owning ListView or GridView, and a selection
 * listener. Its generic getView inflates the layout for the item's type and collects the child
 * views whose ids are keys of the item's mMap. It stores them in a BaseViewHolder set as the
 * view's tag and leaves binding to that holder's SetValue. Subclasses supply the data through
 * getCount and getItem; the defaults here report an empty list. The FROM_TYPE constants are passed
 * as the type argument of OnSelItem.
 */
package cn.renrito.fingerplay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import cn.renrito.fingerplay.NetImage.ImageDownloader;
import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.domain.BaseViewItem;

public class ListViewBaseAdapter extends BaseAdapter {

	public LayoutInflater mInflater;
	/**
	 * Layout resource ids indexed by view type; getItemViewType's result is used as an index, so a
	 * subclass must add a layout for every type it returns.
	 */
	public java.util.ArrayList<Integer> TypeList = new java.util.ArrayList<Integer>();
	public Context conts = null;

	public ListView mListView = null;
	public GridView mGridView = null;

	public ImageDownloader mDownloader = null;
	public String sPlayNum = "";
	private OnSelItemListener mOnSelItemListener = null;
	/**
	 * Placeholder drawable id copied into each new holder that the base getView creates.
	 */
	public int nDefaultShowImageResid=R.drawable.video_loading_big;
	
	public static final int FROM_TYPE_MAIN_HOT=1;
	public static final int FROM_TYPE_MAIN_ALBUM=2;
	public static final int FROM_TYPE_MAIN_GAME=3;
	public static final int FROM_TYPE_SEARCH=4;
	public static final int FROM_TYPE_INTER_GAME=5;
	public static final int FROM_TYPE_MAIN_HOT_TOP=6;
	public static final int FROM_TYPE_VIDEO_ALBUM=7;
	public static final int FROM_TYPE_INTER_GAME_TAG=8;
	public static final int FROM_TYPE_CELEBRITY_VIDEO=9;
	public static final int FROM_TYPE_CELEBRITY_TAG=10;
	public static final int FROM_TYPE_CELEBRITY_LIKE=11;
	public static final int FROM_TYPE_REARCH_VIDEO=12;
	public static final int FROM_TYPE_MORE_UP=13;
	public static final int FROM_TYPE_MAIN_UP_TOP_ONE=14;
	public static final int FROM_TYPE_MAIN_UP_TOP_TWO=15;
	public static final int FROM_TYPE_MAIN_UP_SORT=16;
	public static final int FROM_TYPE_HOT_ALBUM=17;
	public static final int FROM_TYPE_MAIN_HOT_GUESS=18;
	public static final int FROM_TYPE_MORE_ALBUM=19;
	public static final int FROM_TYPE_UP_RANDOM=20;
	public static final int FROM_TYPE_MORE_GAME=21;
	public boolean isNeedShowGuide = false;
	public boolean bHasData = true;  
	/**
	 * Default hooks returning false, for subclasses to override.
	 */
	public boolean iseatTouchEvent(int nPosX , int nPosY){
		return false;
	}
	
	public boolean isHasData(){
		return false;
	}
	
	public boolean isNeedShowGuide() {
		return isNeedShowGuide;
	}

	public void setNeedShowGuide(boolean isNeedShowGuide) {
		this.isNeedShowGuide = isNeedShowGuide;
	}
	
	public GridView getmGridView() {
		return mGridView;
	}

	public void setmGridView(GridView mGridView) {
		this.mGridView = mGridView;
	}

	public ListView getmListView() {
		return mListView;
	}

	public void setmListView(ListView mListView) {
		this.mListView = mListView;
	}

	public void AddType(int nType)
	{
		TypeList.add(nType);
	}
	
	@Override
	public int getViewTypeCount()
	{
		// Android needs at least one view type, so an empty TypeList still reports 1.
		return TypeList.size()==0?1:TypeList.size();
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type=getItemViewType(position);
		BaseViewItem item=(BaseViewItem) getItem(position);
		BaseViewHolder holder;
		if (convertView == null) {
			holder = new BaseViewHolder();
			holder.nDefaultShowImageResid = nDefaultShowImageResid;
			// Inflated with no parent, so the root's layout params are not resolved against the
			// list.
			convertView = mInflater.inflate(TypeList.get(type), null);
			if(item.mMap!=null&&convertView!=null)
			{
				for(int id:item.mMap.keySet())
				{
					View obj=convertView.findViewById(id);
					if(obj!=null)
					{
						holder.List_Object.add(obj);
						holder.List_id.add(id);
					}
				}
				// The tag is only set when mMap is non-null; a recycled view without a tag yields
				// a null holder, which the check below skips.
				convertView.setTag(holder);
			}
		} else {
			holder = (BaseViewHolder) convertView.getTag();
		}
		if(holder!=null){
			holder.SetValue(item , this);
		}
		return convertView;
	}
	/**
	 * Default of -1 for subclasses that have no next item.
	 */
	public int getNextIndex(int curIndex)
	{
		return -1;
	}
	
	public OnSelItemListener getmOnSelItemListener() {
		return mOnSelItemListener;
	}

	public void setmOnSelItemListener(OnSelItemListener mOnSelItemListener) {
		this.mOnSelItemListener = mOnSelItemListener;
	}

	/**
	 * Callback for a chosen item: nType is one of the FROM_TYPE constants, followed by the item's
	 * id and title.
	 */
	public interface OnSelItemListener{
		public void OnSelItem(int nType, Object oID ,Object oTitle);
	}

}
