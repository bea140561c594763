/*
 * Shows hot videos in a grid using one layout. addMoreDate either replaces the list, merges new
 * items at the front, or appends only unseen videos, and it refreshes only when the list changed.
 * getView records every inflated title TextView in textViewList. ViewHolder colors a title when
 * its video id is in Utils.videoIdList and shows the HD badge for 720p or 1080p items.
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

/**
 * 功能：精彩游戏首页的listview adapter<br>
 */
public class InterGameGViewAdapter extends ListViewBaseAdapter 
{
	private static final String TAG = "MainGameGViewAdapter";
	public List<MainHotsLViewItem> allItemList = new ArrayList<MainHotsLViewItem>();
	/**
	 * Only grows when a new view is inflated, and is emptied in the constructor.
	 */
	public List<TextView> textViewList = new ArrayList<TextView>();
	
	public InterGameGViewAdapter(Context cont)
	{
		conts = cont;
		nDefaultShowImageResid = R.drawable.special_loading_game;
		mInflater = LayoutInflater.from(conts);
		TypeList.clear();
		textViewList.clear();
		AddType(R.layout.normal_gridview_item_layout);
	}
	
	@Override
	public boolean isHasData()
	{
		return allItemList.size()>0;
	}
	/*
	 * bNeedRemoveExist:是否清除已有的数据
	 * bInsertfront:插入到前面还是后面
	 */
	public void addMoreDate(List<MainHotsLViewItem> moreItem, boolean bNeedRemoveExist,boolean bInsertfront)
	{
		boolean bNeedUpdateChange = false;
		int i = 0;
		if(bNeedRemoveExist)
		{
			allItemList.clear();
			Log.d(TAG, "bNeedRemoveExist");
			bNeedUpdateChange = true;//listview 需要刷新
			// Copies the elements into the adapter's own list. moreItem must be non-null in this
			// mode and in the front-insert mode.
			allItemList.addAll(moreItem);
		}
		else if(bInsertfront)
		{//将新的插入前面
			// Walks the input backwards so that inserting each item at index 0 keeps the input
			// order. For example, [X, Y] onto [A] gives [Y, A] and then [X, Y, A]. An item that is
			// already present is replaced in place.
			for (i = moreItem.size()-1 ;moreItem!=null&&i>=0; i--) 
			{
				MainHotsLViewItem item = moreItem.get(i);
				boolean bFind = false;
				for (int j = 0; j < allItemList.size(); j++) 
				{
					if(allItemList.get(j).getVideoId() == item.getVideoId())
					{
						allItemList.set(j, item);//替换原有值
						bFind = true;
						break;
					}
				}
				if(bFind == false)
				{
					bNeedUpdateChange = true;//listview 需要刷新
					allItemList.add(0,item);//放到前面
				}
			}
		}
		else
		{
			// In append mode an item that is already present is skipped, not replaced.
			for (i = 0 ;moreItem!=null&&i< moreItem.size(); i++) 
			{
				MainHotsLViewItem item = moreItem.get(i);
				boolean bFind = false;
				for (int j = 0; j < allItemList.size(); j++) 
				{
					if(allItemList.get(j).getVideoId() == item.getVideoId())
					{
						bFind = true;
						break;
					}
				}
				if(bFind == false)
				{
					bNeedUpdateChange = true;//listview 需要刷新
					allItemList.add(item);//直接放到后面
				}
			}
		}
		//是否需要刷新
		if(bNeedUpdateChange)
		{
			Log.d(TAG, "notifyDataSetChanged");
			this.notifyDataSetChanged();//通知子项改变
		}
	}
	
	@Override
	public int getItemViewType(int position)
	{
		return 0;
	}
	@Override
	public int getCount() 
	{
		return allItemList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return allItemList.get(position);
	}
	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	@Override
	@SuppressLint("InflateParams")
	@SuppressWarnings("unchecked")
	public View getView(int position, View convertView, ViewGroup parent)
	{
		int type = getItemViewType(position);
		BaseViewItem item = (BaseViewItem) getItem(position);
		ViewHolder holder = null;
		if (convertView == null) 
		{
			holder = new ViewHolder();
			convertView =mInflater.inflate(TypeList.get(type), null);
			//查找到每个子项中控件的index ,并保存在list中
			if(item.mMap!=null&&convertView!=null)
			{
				Iterator<Integer> it = item.mMap.keySet().iterator() ;
				while (it.hasNext()) 
				{  
					int id = it.next();  
					View obj = convertView.findViewById(id);
					if(obj!=null)
					{						
						holder.List_Object.add(obj);
						holder.List_id.add(id);
						// Only the title view is collected, and only once per inflated view.
						if(id == R.id.id_normal_grid_video_title)
						{
							textViewList.add((TextView)obj);
						}
					}
				}
				convertView.setTag(holder); // 绑定ViewHolder对象
			}
		}
		else
		{
			holder = (ViewHolder) convertView.getTag(); // 取出holder			
		}
		if(holder!=null)
		{
			holder.SetValue(item,this);
		}
		return convertView;
	}
	//listview 子项类
	public static class ViewHolder extends BaseViewHolder 
	{
		private ColorStateList selectTextcolor = null;
		/**
		 * Captured from the first title this holder binds, before any color change, so that
		 * unselected items can be restored to the layout's own colors.
		 */
		private ColorStateList defaultTextcolor = null;
		public ViewHolder()
		{
			selectTextcolor = Utils.applicationContext.getResources().getColorStateList(R.color.activity_main_hot_definition_text_color);
		}
		
		@Override
		public boolean SetValue(BaseViewItem item,ListViewBaseAdapter parent) 
		{
			boolean rtn = super.SetValue(item,parent);//做最基础数据填写
			MainHotsLViewItem mainHotsLViewItem = (MainHotsLViewItem) item;
			int i = 0;
			for (Object obj : List_Object) 
			{
				if(obj!=null)
				{
					int id = List_id.get(i);
					if(id == R.id.id_normal_grid_video_title)
					{//判断是否被选中
						if(defaultTextcolor == null)
						{
							defaultTextcolor = ((TextView)obj).getTextColors();
						}
						// Compares by video id against the shared Utils.videoIdList.
						if(Utils.videoIdList.size()>0 && Utils.videoIdList.contains(mainHotsLViewItem.getVideoId()))
						{
							((TextView)obj).setTextColor(selectTextcolor);
						}
						else
						{
							((TextView)obj).setTextColor(defaultTextcolor);
						}
					}
					else if(id == R.id.hd_image)
					{//判断是720P还是1080P
						// The badge is shown for either 720p or 1080p and hidden otherwise.
						if(mainHotsLViewItem.isIs720p()||mainHotsLViewItem.isIs1080p())
						{
							((ImageView)obj).setVisibility(View.VISIBLE);
						}
						else
						{
							((ImageView)obj).setVisibility(View.GONE);
						}
					}
				}
				i++;
			}
			return rtn;
		}
	}
}
