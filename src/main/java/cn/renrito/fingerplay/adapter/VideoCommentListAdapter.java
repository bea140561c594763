/*
 * Lists comments under a header row. Position 0 shows a count line built from two string resources
 * around Utils.allComments, and positions 1 onward bind comments through ViewHolder, shifted down
 * by one. The header view is inflated once and kept in a field. Comment rows collect their child
 * views from the item's mMap keys.
 */
package cn.renrito.fingerplay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class VideoCommentListAdapter extends ListViewBaseAdapter{

	private static final String TAG="VideoCommentListAdapter";
	private List<Comment> list=new ArrayList<Comment>();
	/**
	 * The cached header view, reused on every bind of position 0 along with its count TextView.
	 */
	private View view;
	private TextView countCommenTextView;
	public VideoCommentListAdapter(Context cont)
	{
		conts = cont;
		
		mInflater = LayoutInflater.from(cont);
		
		TypeList.clear();
		super.AddType(R.layout.item_video_comment_listview);
	}
	
	/**
	 * Every row, header included, reports type 0, so the list may hand the cached header back as
	 * convertView for a comment row. getView checks for that case.
	 */
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	/**
	 * Always swaps in the given list reference, whatever bNeedRemoveExist says, and redraws.
	 */
	public void addMoreDate(List<Comment> moreItem, boolean bNeedRemoveExist) {
		list.clear();
		
		list = moreItem;
			
		notifyDataSetChanged();
	}
	


	@Override
	public int getCount() {
		// No header is shown when there are no comments; otherwise there is one extra row, so 3
		// comments give 4 rows.
		return list.size()==0?0:list.size()+1;
	}

	

	@Override
	public Object getItem(int position) {
		// Returns null for the header position or an empty list. Otherwise it shifts by one, so
		// position 2 maps to list.get(1).
		return list.size()==0||position==0?null:list.get(position-1);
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
		
		
		if(position==0){
			System.out.println("aaa");
			
			if(view==null)
			{
				
				view=mInflater.inflate(R.layout.video_play_comment_listview_top_item,null);
				countCommenTextView=(TextView)view.findViewById(R.id.id_text_pinglun);
				
				
			}
			// The count text is reset on every header bind so it follows the current value of
			// Utils.allComments.
			countCommenTextView.setText(conts.getString(R.string.video_num_head)+Utils.allComments+conts.getString(R.string.video_num_end));
			
			
			return view;
		}
		else{
			
		int nTypeView = getItemViewType(position);
		BaseViewItem baseitem = (BaseViewItem)getItem(position);
		ViewHolder holder;
		// A recycled header cannot serve as a comment row, so a fresh comment layout is inflated
		// when convertView is the cached header.
		if(convertView == null || convertView == view)
		{
			holder = new ViewHolder();
			// 数据填充数据添充出来的xml
			convertView = mInflater.inflate(TypeList.get(nTypeView), null);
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
		holder.SetValue(baseitem, this);
			}
		return convertView;
	}
	/**
	 * Adds nothing to BaseViewHolder's binding; values are filled by the base SetValue alone.
	 */
	public static class ViewHolder extends BaseViewHolder
	{
		@Override
		public boolean SetValue(BaseViewItem item, ListViewBaseAdapter parent) {
			boolean rtn = super.SetValue(item, parent);
			return rtn;	
		}
	}
	
}
