/*
 * Parses one page of an album's video list from a JSON response into album details plus a list of
 * video items. Each call to parseJson empties and refills the same list object, reads the album
 * header only on the first page, and stores the page count in the inherited lAllCount. A false
 * return means a JSON key was missing or had the wrong type, and items added before that point
 * stay in the list.
 */
package cn.renrito.fingerplay.json;

import cn.renrito.fingerplay.domain.MainAlbums;
import cn.renrito.fingerplay.domain.MainHotsLViewItem;
import cn.renrito.fingerplay.logic.DataOSCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPlayAlbums extends JsonBase {

	/**
	 * Kept across calls, so while later pages are parsed this still holds the album read on page
	 * 1.
	 */
	private MainAlbums albums = null; 
	private List<MainHotsLViewItem> mainHotsLViewItems;
	public JsonPlayAlbums()
	{
		nDataTaskItemType = 15;
	}
	
	
	public MainAlbums getAlbums() {
		return albums;
	}


	public void setAlbums(MainAlbums albums) {
		this.albums = albums;
	}


	public List<MainHotsLViewItem> getMainHotsLViewItems() {
		return mainHotsLViewItems;
	}


	public void setMainHotsLViewItems(List<MainHotsLViewItem> mainHotsLViewItems) {
		this.mainHotsLViewItems = mainHotsLViewItems;
	}


	@Override
	public boolean parseJson(String strJson) {

	     try {
	    	 if(mainHotsLViewItems == null){
	    		 mainHotsLViewItems = new ArrayList<MainHotsLViewItem>();
	    	 }
	    	 // The existing instance is cleared, not replaced, so a caller holding the list from
	    	 // getMainHotsLViewItems sees it emptied and refilled.
	    	 mainHotsLViewItems.clear();
	    	 
	    	 JSONObject jsonObject = new JSONObject(strJson);
	    	 
	    	 // Uses the same 15 as the constructor's task type, so the album object is rebuilt
	    	 // only when page 1 is being requested.
	    	 if(DataOSCache.GetInstance().getCurReqingPageIndex(15) == 1)
    		 {
	    		 //专辑内容
    			 JSONObject js = jsonObject.getJSONObject("album");
    			 albums = new MainAlbums(js.getInt("album_id"), js.getString("album_name"),
    					 js.getString("big_cover_url"), js.getString("small_cover_url"), 
    					 3, js.getString("description"), js.getInt("video_count"));
    		 }
    		 
	    	 this.lAllCount = jsonObject.getInt("total_page");
    		 JSONArray jsonArray = jsonObject.getJSONArray("videos");
    		 
    		 for (int i = 0; i < jsonArray.length(); i++) {

	    		JSONObject jsonObject2 = jsonArray.getJSONObject(i);
	    		MainHotsLViewItem mainHotsLViewItem = new MainHotsLViewItem(2, "",
	    				jsonObject2.getString("cover_image"), jsonObject2.getString("game_icon"),"", 
	    				jsonObject2.getInt("video_id"), jsonObject2.getLong("play"), 104,
	    				"", jsonObject2.getString("title"), jsonObject2.getString("video_time"),jsonObject2.getString("time_span"),
	    				"", 0,"","", 0,jsonObject2.getString("video_code"));
	    		
	    		// isNull is true for both an absent key and a JSON null, so these flags are set
	    		// only when a value is actually present.
	    		if(!jsonObject2.isNull("is720p")){
	    			mainHotsLViewItem.setIs720p(jsonObject2.getBoolean("is720p"));
	    		} 
	    		if(!jsonObject2.isNull("is1080p")){
	    			mainHotsLViewItem.setIs1080p(jsonObject2.getBoolean("is1080p"));
	    		}  
	    		mainHotsLViewItems.add(mainHotsLViewItem);

	    	}
		    	 
	         return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		} 
		
	}

}
