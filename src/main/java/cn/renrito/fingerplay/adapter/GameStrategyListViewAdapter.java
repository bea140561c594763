/*
 * Lists game strategies, each shown with a nested five-column grid of sub-items. While the list is
 * empty, a single loading row backed by loadItem is shown instead. The three layouts are
 * registered in order (row 0, no-result 1, loading 2), so a view type is an index into TypeList.
 * getView builds a ViewHolder from the view ids keyed in each item's mMap. ViewHolder.SetValue
 * then fills texts, shows or hides the swap control, builds the inner grid adapter, and starts or
 * stops the loading animation depending on bHasData.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.domain.BaseViewItem;
import cn.renrito.fingerplay.domain.GameDetailLoadItem;
import cn.renrito.fingerplay.domain.GameStrategy;
import cn.renrito.fingerplay.domain.SubGameStrategyItem;
import cn.renrito.fingerplay.ui.NoScrollGridView;
import cn.renrito.fingerplay.util.StartActivityUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameStrategyListViewAdapter extends ListViewBaseAdapter 
{
	private static final String TAG = "GameStrategyListViewAdapter";
	
	public List<GameStrategy> gameStrategyList = new ArrayList<GameStrategy>();
	/**
	 * getItem returns this while the list is empty, so its mMap decides which views the loading
	 * row looks up.
	 */
	private GameDetailLoadItem loadItem = new GameDetailLoadItem(); //无数据时显示的加载项
	
	public GameStrategyListViewAdapter(Context cont)
	{
		conts = cont;
		// Starts as true so the first loading row animates before any data arrives.
		bHasData = true;
		mInflater = LayoutInflater.from(conts);
		TypeList.clear();
		AddType(R.layout.item_list_gamestrategy_layout);
		AddType(R.layout.item_searchresult_no_layout);
		AddType(R.layout.item_list_loading_layout);
	}
	
	@Override
	public boolean isHasData() 
	{
		// Counts only real strategies, never the loading row.
		return gameStrategyList.size() > 0;
	}
	
	/**
	 * Always refreshes the list. An empty or null input leaves the list empty and does not change
	 * bHasData.
	 */
	public void addMoreDate(List<GameStrategy> moreItem)
	{
		gameStrategyList.clear();
		if(moreItem!=null&&moreItem.size()>0)
		{
			bHasData = true;
			gameStrategyList = moreItem;
		}
		Log.d(TAG, "notifyDataSetChanged");
		this.notifyDataSetChanged();//通知子项改变
	}

	/**
	 * With bNeedRemoveExist the caller's list is adopted as is; a null input leaves the list
	 * empty. Otherwise items are merged by series id: a
	 * match is replaced in place without a refresh, and a new id is appended.
	 */
	public void addMoreDate(List<GameStrategy> moreItem, boolean bNeedRemoveExist)
	{
		boolean bNeedUpdateChange = false;
		if(bNeedRemoveExist)
		{
			gameStrategyList.clear();
			Log.d(TAG, "bNeedRemoveExist");
			bNeedUpdateChange = true;//listview 需要刷新
			if(moreItem!=null)
			{
				gameStrategyList = moreItem;
			}
		}
		else
		{
			for (int i = 0;moreItem!=null&&i< moreItem.size(); i++) 
			{
				GameStrategy item = moreItem.get(i);
				boolean bFind = false;
				for (int j = 0; j < gameStrategyList.size(); j++) 
				{
					if(gameStrategyList.get(j).getSeries_id() == item.getSeries_id())
					{
						gameStrategyList.set(j, item);//替换原有值
						bFind = true;
						break;
					}
				}
				if(bFind == false)
				{
					bNeedUpdateChange = true;//listview 需要刷新
					gameStrategyList.add(item);//直接放到后面
				}
			}
		}
		// An empty or null input turns bHasData off and forces a refresh, so the loading row stops
		// animating and hides its spinner. For example, merging [B'(2), C(3)] into [A(1), B(2)]
		// replaces B in place and appends C; the refresh happens because C is new.
		if(moreItem!=null&&moreItem.size()>0)
		{
			bHasData = true;
		}
		else
		{
			bNeedUpdateChange = true;//listview 需要刷新
			bHasData = false;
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
		// Type 2 is the loading layout. A real item's getType must be 0..2 to index TypeList.
		return gameStrategyList==null||gameStrategyList.size()==0?2:gameStrategyList.get(position).getType();
	}
	@Override
	public int getCount() 
	{
		// Reports one row while the list is empty so the loading row can be shown.
		return gameStrategyList==null||gameStrategyList.size()==0?1:gameStrategyList.size();
	}
	@Override
	public Object getItem(int position) 
	{
		return gameStrategyList==null||gameStrategyList.size()==0?loadItem:gameStrategyList.get(position);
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
		// The holder's view list is built only from the item that is present when the view is
		// first inflated. Recycled views reuse that list.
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
					}
				}
				// If mMap is null no tag is set, so a later reuse of this view gets a null holder
				// and is left unfilled.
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
	public static class ViewHolder extends BaseViewHolder 
	{
		/**
		 * Kept per holder, so stop only affects an animation that this holder started.
		 */
		private ImageView ivLoadImg = null;
		private AnimationDrawable gameanim = null;
		@Override
		public boolean SetValue(BaseViewItem item,ListViewBaseAdapter parent) 
		{
			boolean rtn = super.SetValue(item,parent);//做最基础数据填写
			// Indexes List_id in step with List_Object, since both lists are appended together.
			int i = 0;
			for (Object obj : List_Object) 
			{
				if(obj!=null)
				{
					try 
					{
						int id = List_id.get(i);
						Object oV = item.mMap.get(id);//XML中控件的id对应的值
						// The class must match exactly, so subclasses of TextView fall through to
						// the later branches.
						if(obj.getClass().equals(TextView.class))
						{
							((TextView)obj).setText(oV.toString());
						}
						else if(id == R.id.id_list_item_game_strategy_rl&&obj.getClass().equals(RelativeLayout.class))
						{
							// With zero or one strategy the swap control is hidden.
							if(((GameStrategyListViewAdapter)parentView).gameStrategyList!=null&&
									((GameStrategyListViewAdapter)parentView).gameStrategyList.size()<=1)
							{//只有1个的item的话，就在这里隐藏更换按钮，否则显示
								((View)obj).setVisibility(View.GONE);
							}
							else
							{
								((View)obj).setVisibility(View.VISIBLE);
							}
						}
						else if(obj.getClass().equals(NoScrollGridView.class)&&id == R.id.id_gamestrategy_gridview)
						{
							// A new grid adapter is made on every bind. The click listener reads
							// the holder's adapter field when it is clicked.
							adapter = new GameStrategyGridViewAdapter(parentView.conts);
							adapter.setmGridView((GridView) obj);
							((NoScrollGridView)obj).setNumColumns(5);
							((NoScrollGridView)obj).setAdapter(adapter);
							adapter.addMoreDate(((GameStrategy)item).getSubItemList(),true);//直接将更多的添加进去
							((GridView)obj).setOnItemClickListener(new AdapterView.OnItemClickListener()
							{
								@Override
								public void onItemClick(AdapterView<?> parent, View v, int position, long id)
								{
									Log.d(TAG, "onItemClick");
									// Positions outside the inner adapter's list are ignored.
									if(position>=0&&position<adapter.allItemList.size())
									{
										SubGameStrategyItem subitem = adapter.allItemList.get(position);
										if(subitem!=null)
										{
											StartActivityUtils.StartVideoPlayexActivity(parentView.conts, 2, 
													subitem.getVideo_id(), subitem.getVideo_code(), subitem.getVideo_title());
										}
									}
								}
							});
						}
						else if(obj.getClass().equals(ImageView.class))
						{
							if(id == R.id.id_list_item_progressbar)
							{
								ivLoadImg =((ImageView)obj);
								// The spinner's background must be an AnimationDrawable; otherwise
								// the cast fails and is caught below.
								if(parentView.bHasData)
								{
									gameanim=(AnimationDrawable)ivLoadImg.getBackground();
					            	gameanim.start();
								}
								else
								{
									if(gameanim!=null)
									{
										gameanim.stop();
									}
									ivLoadImg.setVisibility(View.GONE);
								}
							}
							else if(id == R.id.id_list_item_status && obj.getClass().equals(TextView.class))
							{
								TextView tvStatus = (TextView) obj;
								if(parentView.bHasData)
								{
									//滚动到底部显示
									tvStatus.setText(parentView.conts.getText(R.string.text_data_is_loading));
								}
							}
						}
					} 
					catch (Exception e) 
					{
						// A failure on one control is only printed. i is advanced outside the try,
						// so the ids stay aligned.
						e.printStackTrace();
					}
				}
				i++;
			}
			return rtn;
		}
		
		public GameStrategyGridViewAdapter adapter = null;
	}
}
