/*
 * Shows the album feed as a list whose first row is a featured album and whose other rows use the
 * normal album layout. Row 0 reuses one cached view that shows the album's large image, name and
 * video count. That row also nests a two-column grid, backed by a MainAlbumGViewAdapter, listing
 * the album's sub-albums. addMoreDate chooses between replacing, refreshing from the front and
 * merging by id, and notifies only when it sees a change. Clicks on the image, the grid cells or a
 * row's image are reported through the inherited OnSelItemListener with FROM_TYPE_MAIN_ALBUM.
 */
package cn.renrito.fingerplay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.domain.BaseViewItem;
import cn.renrito.fingerplay.domain.MainAlbums;
import cn.renrito.fingerplay.ui.NoScrollGridView;
import cn.renrito.fingerplay.util.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MainAlbumLViewAdapter extends ListViewBaseAdapter {
	private static final String TAG = "MainAlbumLViewAdapter";
	private List<MainAlbums>   listalbumtitem = new ArrayList<MainAlbums>();  //视频专辑列表
	/**
	 * Forces the first normal row built to be inflated fresh, even when a convertView is handed
	 * in.
	 */
	private boolean isFirst = true;
	/**
	 * Cached top-row view, inflated once and returned for position 0 on every call.
	 */
	private View  view;
	private MainAlbumGViewAdapter albumadapter = null;
	
	public MainAlbumLViewAdapter(Context cont){
		conts=cont;
		mInflater = LayoutInflater.from(conts);	
		TypeList.clear();
		AddType(R.layout.item_album_normal_layout);
	}
	
	@Override
	 public boolean isHasData(){
		return listalbumtitem.size() > 0;
	}
	
	/**
	 * bNeedRemoveExist takes precedence over bInsertfront. When a branch takes moreItem, the
	 * adapter keeps the caller's list object itself, so later merges modify that same list.
	 */
	public void addMoreDate(List<MainAlbums> moreItem, boolean bNeedRemoveExist, boolean bInsertfront) {
		boolean bNeedUpdateChange = false;
		if (bNeedRemoveExist) {
			listalbumtitem.clear();
			Log.d(TAG,"bNeedRemoveExist");
			bNeedUpdateChange = true;
			listalbumtitem = moreItem;
		}else if(bInsertfront){
			// If either list is empty, the new list is taken and the notify happens at the end
			// through bNeedUpdateChange.
			if(moreItem.size() > 0 && listalbumtitem.size() > 0)
			{
				//请求返回长度大于当前列表长度则直接重置列表
				if(moreItem.size() > listalbumtitem.size())
				{
					listalbumtitem.clear();
					listalbumtitem = moreItem;
					notifyDataSetChanged();
					return;
				}
				//先判断第一个专辑的 id 和 视频列表是否存在更新
				if(moreItem.get(0).getId() != listalbumtitem.get(0).getId() || (moreItem.get(0).getVideoCount() != listalbumtitem.get(0).getVideoCount()))
				{
					listalbumtitem.clear();
					listalbumtitem = moreItem;
					notifyDataSetChanged();
					return;
				}else {
					// From here the new list is no longer than the current one, so index i below
					// stays within listalbumtitem. The same check on the first album's sub-lists
					// keeps index ii in range.
					if(moreItem.get(0).getList().size() > listalbumtitem.get(0).getList().size())
					{
						listalbumtitem.clear();
						listalbumtitem = moreItem;
						notifyDataSetChanged();
						return;
					}
					boolean nFind = false;
					for (int ii = 0 ; (moreItem.get(0).getList() != null) && ii < moreItem.get(0).getList().size() ; ++ii) {
						MainAlbums itemMore = moreItem.get(0).getList().get(ii);
						MainAlbums items = listalbumtitem.get(0).getList().get(ii);
						if(itemMore.getId() != items.getId() || (itemMore.getVideoCount() != items.getVideoCount()))
						{
							nFind = true;
							break;
						}
					}
					
					if(nFind == true)
					{
						listalbumtitem.clear();
						listalbumtitem = moreItem;
						notifyDataSetChanged();
						return;
					}
					nFind = false;
					// Remaining albums are compared by id and video count from index 1. Example:
					// current [A(id 5, count 3), B(id 8, count 2)] and new [A(id 5, count 3), B(id
					// 8, count 4)] differ at index 1, so the new list replaces the old one.
					for(int i = 1  ; i < moreItem.size() ; ++i)
					{
						if(moreItem.get(i).getId() != listalbumtitem.get(i).getId() || (moreItem.get(i).getVideoCount() != listalbumtitem.get(i).getVideoCount()))
						{
							nFind = true;
							break;
						}
					}
					
					// If nothing differs, the method ends without notifying, because
					// bNeedUpdateChange is still false.
					if(nFind == true)
					{
						listalbumtitem.clear();
						listalbumtitem = moreItem;
						notifyDataSetChanged();
						return;
					}
				}
			}else {
				listalbumtitem.clear();
				bNeedUpdateChange = true;
				listalbumtitem = moreItem;
			}
		}
		else {
			// An album already listed (same id) is replaced in place; a changed video count redraws.
			for(int i=0;moreItem!=null&&i < moreItem.size(); i++){
				MainAlbums item=moreItem.get(i);
				boolean bFind=false;
				for(int j=0;j<listalbumtitem.size();j++)
				{
					if(listalbumtitem.get(j).getId() == item.getId()) 
					{
						bFind=true;
						bNeedUpdateChange |= listalbumtitem.get(j).getVideoCount() != item.getVideoCount();
						listalbumtitem.set(j, item);
						break;
					}
				}
				// Ids not found are appended. Example: current ids [1, 2] and new [2 with a
				// changed count, 3]: index 1 is replaced and flags a change, and 3 is added at the
				// end, giving [1, 2, 3].
				if(bFind==false)
				{
					bNeedUpdateChange = true;
					listalbumtitem.add(item);
				}
			}
		}
			// Entries replaced in place with the same video count do not trigger a notify on their own.
			if (bNeedUpdateChange) {
				Log.d(TAG,"notifyDataSetChanged");
				notifyDataSetChanged();
			}
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		return listalbumtitem.size();
	}

	@Override
	public Object getItem(int position) {
		return listalbumtitem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(position == 0){//顶部专辑使用单独缓存的视图
			if(view == null){
				view = mInflater.inflate(R.layout.item_album_top_layout,null);
			}
			convertView = view;
			
			ImageView    imageView = (ImageView)convertView.findViewById(R.id.id_album_top_image);
			// The listener reads listalbumtitem at click time, so it reports whichever album is
			// first when the click happens.
			imageView.setOnClickListener(new View.OnClickListener() {  //专辑图片
				@Override
				public void onClick(View v) {
					if (getmOnSelItemListener() != null && true == listalbumtitem.size() > 0) {
						getmOnSelItemListener().OnSelItem(FROM_TYPE_MAIN_ALBUM, listalbumtitem.get(0).getId(),listalbumtitem.get(0).getAlbumName());
					}
				}
			});
			// An empty URL skips loading, and because the cached view is reused, the image keeps
			// whatever it showed before.
			if (!listalbumtitem.get(position).getBigImageUrl().equals("")) {
				ImageLoader.getInstance().displayImage(listalbumtitem.get(position).getBigImageUrl(),imageView, Utils.getDisplayImageOption(), new ImageLoadingListener(){  
	
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
	
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					}
	
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// The scale type is set only after a successful load.
						if (view != null) {
							((ImageView)view).setScaleType(Utils.IMAGE_SCALE_STYLE);
						}
					}
	
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}});
			}
			
			TextView textView = (TextView)convertView.findViewById(R.id.id_album_top_text);
			textView.setText(listalbumtitem.get(position).getAlbumName());
			
			TextView  updateTextView = (TextView)convertView.findViewById(R.id.id_main_album_top_update_num);  //专辑视频数量更新
			// At a count of 0 the label is hidden.
			if (listalbumtitem.get(position).getVideoCount() > 0) {
				updateTextView.setVisibility(View.VISIBLE);
				updateTextView.setText(conts.getString(R.string.main_album_count_tip_start) + " "+ listalbumtitem.get(position).getVideoCount()
						+ " " + conts.getString(R.string.main_album_update_tip_end));
			} else {
				updateTextView.setVisibility(View.GONE);
			}
	
			NoScrollGridView   noScrollGridView = (NoScrollGridView)convertView.findViewById(R.id.id_album_gridview);
			// Created once, then refilled with album 0's sub-list each time row 0 is bound.
			if(albumadapter == null)
			{
				albumadapter = new MainAlbumGViewAdapter(conts);
			}
							
			noScrollGridView.setNumColumns(2);
			noScrollGridView.setAdapter(albumadapter);
			albumadapter.addMoreDate(listalbumtitem.get(position).getList(), false);
	
			noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Bounds check against the grid adapter's list as it stands at click time.
					if (getmOnSelItemListener() != null && albumadapter.allItemList.size() > position) {
						getmOnSelItemListener().OnSelItem(FROM_TYPE_MAIN_ALBUM, albumadapter.allItemList.get(position).getId(),albumadapter.allItemList.get(position).getAlbumName());
					}
				}
	
			});
		}else {
			BaseViewItem item=(BaseViewItem) getItem(position);
			
			ViewHolder holder;
			
			// The convertView == view check stops the cached top view from being rebound as a
			// normal row when the list recycles it for another position.
			if (isFirst || convertView == null || convertView == view) {
				isFirst = false;
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_album_normal_layout, null);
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
					convertView.setTag(holder);
				}
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if(holder!=null){
				holder.SetValue(item , this);
			}	
		}
		
		return convertView;
	}
	
	/**
	 * After the base binding, every view whose class is exactly ImageView gets a click listener
	 * that reports this item's id and name through the parent adapter's listener. The listener is
	 * set again on each bind, so a recycled row reports the item it currently shows.
	 */
	public static class ViewHolder extends BaseViewHolder {
		@Override
		public boolean SetValue(final BaseViewItem item , final ListViewBaseAdapter parent)
		{
			boolean rtn = super.SetValue(item, parent);
			for(Object obj:List_Object)
			{
				if(obj!=null)
				{
					try {
						if(obj.getClass().equals(ImageView.class))
						{
							((ImageView)obj).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Log.d(TAG,"onClick");
									if (parentView.getmOnSelItemListener() != null && item != null) {
										parentView.getmOnSelItemListener().OnSelItem(FROM_TYPE_MAIN_ALBUM, ((MainAlbums)item).getId(), ((MainAlbums)item).getAlbumName());
									}
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return rtn;
		}
	}
	
	

}
