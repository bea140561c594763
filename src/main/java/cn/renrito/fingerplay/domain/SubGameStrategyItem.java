/*
 * Holds one strategy entry: an item id and title plus the id, code, title and play count of its
 * video. The constructor stores all six values and then calls OnInitMap, which hands the base
 * class a map from a grid-item view id to the title.
 */
package cn.renrito.fingerplay.domain;

import cn.renrito.fingerplay.activity.R;

import java.util.LinkedHashMap;

public class SubGameStrategyItem extends BaseViewItem {

	private int item_id = 0;
	private String item_title = "";
	private int video_id =0;
	private String video_code = "";
	private String video_title = "";
	private int video_playnum = 0;
	
	public SubGameStrategyItem(int item_id, String item_title, int video_id,String video_code,String video_title,int video_playnum) {
		super();
		this.item_id = item_id;
		this.item_title = item_title;
		this.video_id = video_id;
		this.video_code = video_code;
		this.video_title =video_title;
		this.video_playnum = video_playnum; 
		// Must follow the assignments, because the map captures item_title's value at this moment;
		// setItem_title later does not rebuild the map.
		OnInitMap();
	}
	
	@Override
	protected void OnInitMap() {
		super.OnInitMap();
		  super.OnInitMap();
		  // A LinkedHashMap keeps insertion order; only the title is mapped, so the video fields
		  // reach no view through it.
		  LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();
		  map.put(R.id.id_gridview_item_title, item_title);
		 		 
		  if (null != map) {
			  setmMap(map);
		  }
	}
		
	
	@Override
	public String toString() {
		return "SubGameStrategyItem [item_id=" + item_id + ", item_title="
				+ item_title + ", video_id=" + video_id + ", video_code="
				+ video_code + ", video_title=" + video_title
				+ ", video_playnum=" + video_playnum + "]";
	}

	public int getItem_id() {
		return item_id;
	}
	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}
	public String getItem_title() {
		return item_title;
	}
	public void setItem_title(String item_title) {
		this.item_title = item_title;
	}
	public int getVideo_id() {
		return video_id;
	}
	public void setVideo_id(int video_id) {
		this.video_id = video_id;
	}
	public String getVideo_code() {
		return video_code;
	}
	public void setVideo_code(String video_code) {
		this.video_code = video_code;
	}
	public String getVideo_title() {
		return video_title;
	}
	public void setVideo_title(String video_title) {
		this.video_title = video_title;
	}
	public int getVideo_playnum() {
		return video_playnum;
	}
	public void setVideo_playnum(int video_playnum) {
		this.video_playnum = video_playnum;
	}
	
}
