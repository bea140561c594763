/*
 * Turns the "videos" array of a JSON response into a list of video items, reusing and clearing the
 * same list on each parse. It reads no paging or quality fields. Any missing key stops parsing and
 * returns false, and the items parsed so far stay in the list.
 */
package cn.renrito.fingerplay.json;

import cn.renrito.fingerplay.domain.MainHotsLViewItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPlayRelatedVideos extends JsonBase {

	private List<MainHotsLViewItem> hotsLViewItems = null;

	public JsonPlayRelatedVideos() {
		nDataTaskItemType = 13;
	}

	public List<MainHotsLViewItem> getHotsLViewItems() {
		return hotsLViewItems;
	}

	public void setHotsLViewItems(List<MainHotsLViewItem> hotsLViewItems) {
		this.hotsLViewItems = hotsLViewItems;
	}

	@Override
	public boolean parseJson(String strJson) {
		
		 try {
			 
			 if(hotsLViewItems == null){
				 hotsLViewItems = new ArrayList<MainHotsLViewItem>();
			 }
			 // The list is emptied before the text is parsed, so malformed input leaves it empty
			 // rather than holding the previous results.
			 hotsLViewItems.clear();
			 
			 
			 JSONObject jsonObject = new JSONObject(strJson);
			 JSONArray jsonArray = jsonObject.getJSONArray("videos");
			 for (int i = 0; i < jsonArray.length(); i++) {
				 JSONObject jsObject = jsonArray.getJSONObject(i);
				 MainHotsLViewItem vdHotsLViewItem = new MainHotsLViewItem(2, "",
						 jsObject.getString("cover_image"), "", "", jsObject.getInt("video_id"),
						 jsObject.getLong("play"),103,"",
						 jsObject.getString("title"), jsObject.getString("video_time"),"","", 0, "","", 0,
						 jsObject.getString("video_code"));
				 			 
				 hotsLViewItems.add(vdHotsLViewItem);
			 }
			 
			 return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		} 
	}

}
