/*
 * Lists mirroring targets held by the GuluMirrorManager singleton, which supplies both the count
 * and each AirplayServer row. The adapter keeps no data of its own, so updateView and ClearAll
 * only ask the list to redraw. getView builds a ViewHolder for each new row, and the holder sets
 * the status text and the start and pause buttons from the server's state. Button taps go to the
 * base adapter's listener with ONSELITEM_FROM_STARTBTN or ONSELITEM_FROM_PAUSEBTN and the server;
 * the adapter never changes the state itself.
 */
package cn.renrito.fingerplay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.domain.AirplayServer;
import cn.renrito.fingerplay.domain.BaseViewItem;
import cn.renrito.fingerplay.mirror.GuluMirrorManager;

import java.util.Iterator;

public class MirrorListViewAdapter extends ListViewBaseAdapter { 
	private static final String TAG = "MirrorListViewAdapter";	
	/**
	 * Passed as the first OnSelItem argument so the listener can tell which button was pressed.
	 */
	final public static int ONSELITEM_FROM_STARTBTN = 1;  
	final public static int ONSELITEM_FROM_PAUSEBTN = 2;

	/**
	 * These are static so the static ViewHolder can use them; each new adapter reloads both from
	 * its context.
	 */
	private static ColorStateList startTextcolor;
	private static ColorStateList stopTextcolor;
	public MirrorListViewAdapter(Context cont) 
	{
		stopTextcolor = cont.getResources().getColorStateList(R.color.luping_stop_color);
		startTextcolor = cont.getResources().getColorStateList(R.color.luping_start_color);
		
		conts = cont;
		mInflater = LayoutInflater.from(conts); 
		TypeList.clear();
		TypeList.add(R.layout.item_mirror_layout);
	} 
	
	public void updateView(){
		notifyDataSetChanged();
	}
	
	/**
	 * This only redraws; the rows live in GuluMirrorManager, so nothing is removed here.
	 */
	public void ClearAll(){
		notifyDataSetChanged();
	}
	

	
	@Override
	public int getItemViewType(int position) { 
		return 0;
	}

	@Override
	public int getCount() {
		return GuluMirrorManager.getInstance().getCount();
	} 

	@Override
	public Object getItem(int position) {
		return GuluMirrorManager.getInstance().getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

 
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		int type = getItemViewType(position);
		BaseViewItem item = (BaseViewItem)getItem(position);
		ViewHolder holder = null;   
		if (convertView == null) { 
			holder = new ViewHolder();
			// getItemViewType is always 0, so this is the one layout added in the constructor.
			int res = TypeList.get(type);
			convertView = mInflater.inflate(res, null);
			// The holder collects only the views whose ids are keys of the mMap of the item bound
			// at creation. If item or mMap is null the tag stays unset, and a later reuse of this
			// row gets a null holder and is left unbound.
			if(item != null && item.mMap != null && convertView != null){
				Iterator<Integer> iter = item.mMap.keySet().iterator(); 
				while (iter.hasNext()) { 
					int id = iter.next();
					View    obj = convertView.findViewById(id);
					if(obj != null ){
						holder.List_Object.add(obj);
						holder.List_id.add(id);
					}
			
				} 
				convertView.setTag(holder);  
			}
		}else{
	    	holder = (ViewHolder) convertView.getTag();   
		}
		if(holder != null){ 
	    	holder.SetValue(item,this);
		}
		return convertView;
	} 
	
	
	
	static public class ViewHolder extends BaseViewHolder {

		/**
		 * List_Object and List_id are parallel lists, so i advances for every entry, including
		 * null views and views that threw, to keep them aligned. The exact-class test sends only
		 * plain TextViews to the text branch; a Button is a TextView subclass, so it falls to the
		 * else branch. Errors are caught per view so one bad view does not stop the rest.
		 */
		@Override
			public boolean SetValue(BaseViewItem item, ListViewBaseAdapter parent){
				boolean rtn =  super.SetValue(item, parent);				 
				int i = 0;
				AirplayServer mirrorItem = (AirplayServer)item;
				for (Object obj : List_Object) {  
					if(obj == null)
					{ 
						i++;
						continue;
					}
					try { 
						int id = List_id.get(i);
						Object value = item.mMap.get(id);  	 
						if(obj.getClass().equals(TextView.class))
						{
							if(id == R.id.id_mirror_status)
							{
								// STARTED and PAUSED both count as connected; any state other than
								// these and STARTING clears the text.
								if(mirrorItem.getStatus() == AirplayServer.State.STARTED ||mirrorItem.getStatus() == AirplayServer.State.PAUSED){ 
									((TextView) obj).setText(R.string.luping_status_connected);
								}else if(mirrorItem.getStatus() == AirplayServer.State.STARTING){
									((TextView) obj).setText(R.string.luping_status_connectting);
								}else{
									((TextView) obj).setText("");
								}
							}
							else
							{
								((TextView) obj).setText(value.toString());
							}
						}else {  
							if(id == R.id.id_mirror_start){ //启动或者停止
								 Button Btn = (Button)obj;
								 // A new listener on each bind captures the current server, so a
								 // recycled row reports the item it now shows.
								 Btn.setOnClickListener(new ButtonListener(mirrorItem,parent)); 
								 // A state not listed here, such as PAUSED, leaves the start
								 // button's text, background and colour as they were.
								 if(mirrorItem.getStatus() == AirplayServer.State.STOPPING){
									 Btn.setTextColor(stopTextcolor);
									 Btn.setBackgroundResource(R.drawable.btn_selector_gulu_gred);
									 Btn.setText(R.string.luping_start_stopping);
								}
								else if(mirrorItem.getStatus() == AirplayServer.State.STOPPED){
									Btn.setText(R.string.luping_start_connect);
									Btn.setBackgroundResource(R.drawable.btn_selector_gulu_normal);
									Btn.setTextColor(startTextcolor);
								}
								else if(mirrorItem.getStatus() == AirplayServer.State.STARTING){
									Btn.setText(R.string.luping_start_prepare);
									Btn.setBackgroundResource(R.drawable.btn_selector_gulu_gred);
									Btn.setTextColor(stopTextcolor);
								}
								else if(mirrorItem.getStatus() == AirplayServer.State.STARTED){
									Btn.setText(R.string.luping_start_stop);
									Btn.setBackgroundResource(R.drawable.btn_selector_gulu_gred);
									Btn.setTextColor(stopTextcolor);
								}
							}else if(id == R.id.id_mirror_pause){ //暂停和使能pause
								 Button Btn = (Button)obj; 
								 Btn.setOnClickListener(new ButtonListener(mirrorItem,parent)); 
								 // The button stays visible only in STARTED or PAUSED, where it
								 // offers pause or resume. Otherwise GONE hides it so it takes no
								 // space.
								 Btn.setVisibility(View.VISIBLE);
								if(mirrorItem.getStatus() == AirplayServer.State.STARTED){
									Btn.setText(R.string.luping_start_pause);
								}
								else if(mirrorItem.getStatus() == AirplayServer.State.PAUSED){
									Btn.setText(R.string.luping_start_resume);
								}else{
									Btn.setVisibility(View.GONE);
								}
							}
						} 
					} catch (Exception e) { 
						e.printStackTrace();
					} 
					i++;
				} 
				return rtn;
			} 
			
			/**
			 * Forwards the tap according to the button id and only reports it; the listener does
			 * the actual start, stop or pause.
			 */
			class ButtonListener implements View.OnClickListener{    
				AirplayServer item = null; 
				ListViewBaseAdapter parentView = null;
	    	     public ButtonListener( AirplayServer item,ListViewBaseAdapter parentView)  
	    	     {   
	    	    	this.item = item;  
	    	    	this.parentView = parentView;
	    	     }   

	    	     @Override 
	    	     public void onClick(View v) {   
	    	    	 Log.d(TAG,"onClick");
	    	    	 switch(v.getId()){
	    	    	 case R.id.id_mirror_start:
	    	    	 {
	    	    		 if(parentView.getmOnSelItemListener()  != null){
							parentView.getmOnSelItemListener().OnSelItem(ONSELITEM_FROM_STARTBTN,item,null);
						} 
	    	 
	    	    	 } break;
	    	    	 case R.id.id_mirror_pause:
	    	    	 {
	    	    		 if(parentView.getmOnSelItemListener()  != null){
							parentView.getmOnSelItemListener().OnSelItem(ONSELITEM_FROM_PAUSEBTN,item,null);
						}  
	    	    	 }
	    	    	 break;
					}
	    	     }
			} 
	} 
	
}
