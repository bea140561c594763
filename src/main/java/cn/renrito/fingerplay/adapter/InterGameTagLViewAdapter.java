/*
 * Lists game tags in a pop-up, one row per GameTag, and marks row 0 as selected on the first bind
 * after each reload. getView inflates the single row layout for each new row view and matches the
 * item's mMap keys to child views. It records each row's tag image view and tag text view in
 * static lists that every instance shares. ViewHolder.SetValue then writes each mapped value into
 * its text view. The static isFirst flag, reset by addMoreDate, lets only one bind of row 0 show
 * the selection image.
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
import cn.renrito.fingerplay.domain.GameTag;

import java.util.ArrayList;
import java.util.List;

public class InterGameTagLViewAdapter extends ListViewBaseAdapter {
	public static final String TAG="InterGameTagLViewAdapter";
	public List<GameTag>  allItemList = new ArrayList<GameTag>();
	/**
	 * Static, so it is shared by every instance; addMoreDate sets it to true, and SetValue clears
	 * it once row 0's image view has been shown.
	 */
	private static boolean isFirst = true;

	/**
	 * Static lists of the selection image and text views from every inflated row, across all
	 * instances. They are emptied by addMoreDate and when the game screen closes.
	 */
	public static List<ImageView> allSelectImageViews = new ArrayList<ImageView>();
	public static List<TextView> allTextViews = new ArrayList<TextView>();

	/**
	 * Static and replaced on each constructor call, so all holders use the color loaded by the
	 * most recently built adapter.
	 */
	private static ColorStateList selectTextcolor;

	/**
	 * Clears the static view lists before notifying, because every row is rebound and registers
	 * its views again; the old items are replaced by moreItem whatever the flag says.
	 */
	public void addMoreDate(List<GameTag> moreItem, boolean bNeedRemoveExist) {
		allSelectImageViews.clear();
		allTextViews.clear();
		allItemList.clear();
		isFirst = true;
		allItemList.addAll(moreItem);
		notifyDataSetChanged();
	}
	
	public InterGameTagLViewAdapter(Context cont){
		conts=cont;
		mInflater = LayoutInflater.from(conts);	
		TypeList.clear();
		AddType(R.layout.inter_game_pop_tag_listview_item);
		
	    selectTextcolor = cont.getResources().getColorStateList(R.color.activity_main_top_menu_text_pressed_color);
	}
	
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		return allItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return allItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type=getItemViewType(position);
		BaseViewItem item=(BaseViewItem) getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(TypeList.get(type), null);
			if(item.mMap!=null&&convertView!=null)
			{
				// Only child views whose id is a key of the item's mMap are kept, in keySet order.
				// List_Object and List_id stay parallel, so SetValue can find each view's value by
				// index.
				for(int id:item.mMap.keySet())
				{
					View obj=convertView.findViewById(id);
					if(obj!=null)
					{
						holder.List_Object.add(obj);
						holder.List_id.add(id);
						// The class must match exactly, so subclasses of ImageView or TextView
						// fall into neither branch, here or in SetValue.
						if(obj.getClass().equals(ImageView.class))
						{
							if(id == R.id.id_inter_game_tag_pop_imageview){
								allSelectImageViews.add((ImageView)obj);
							}
						}else if (obj.getClass().equals(TextView.class)) {
							if(id == R.id.id_inter_game_tag_pop_textview){
								allTextViews.add((TextView)obj);
							}
						}
					}
				}
				convertView.setTag(holder);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Stored on each bind, including recycled views, because SetValue needs the current
		// position to recognise row 0.
		holder.position = position;
		holder.SetValue(item , this);
		return convertView;
	}
	public static class ViewHolder extends BaseViewHolder {
		private int position;
		@Override
		public boolean SetValue(BaseViewItem item , final ListViewBaseAdapter parent)
		{
			Log.d(TAG, "SetValue");
			int i=0;
			for(Object obj:List_Object)
			{
				if(obj!=null)
				{
					try {
						int id=List_id.get(i);
						
						// oV is the item's value for this view id; a null value makes toString
						// throw, and the catch below logs it and moves on to the next view.
						Object oV=item.mMap.get(id);
						
						if(obj.getClass().equals(ImageView.class))
						{
							// isFirst is cleared here, so within the same call the text branch
							// applies the selected color only if its view comes before the image
							// view in List_Object.
							if(position == 0 && isFirst){
								((ImageView)obj).setVisibility(View.VISIBLE);
								isFirst = false;
							}
						}else if (obj.getClass().equals(TextView.class)) {
							if(position == 0 && isFirst){
								((TextView)obj).setTextColor(selectTextcolor);
							}
									((TextView)obj).setText(oV.toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				i++;
			}
			
			return true;
		}
	}
}
