/*
 * Parses a page of videos under value.videos into MainHotsLViewItem objects, held in one list that
 * is created once and cleared on each parse. The page count is optional. A missing value object,
 * videos array or required per-video key fails the parse with false, and the list keeps only the
 * items added before the failure.
 */
package cn.renrito.fingerplay.mycenter.json;

import cn.renrito.fingerplay.domain.MainHotsLViewItem;
import cn.renrito.fingerplay.json.JsonBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 达人视频列表json */
public class CelebrityVideoJson extends JsonBase{
	private List<MainHotsLViewItem> mainHotsLViewItems = null;
	
	
	
	public CelebrityVideoJson() {
		nDataTaskItemType = 40;
	}

	public List<MainHotsLViewItem> getMainHotsLViewItems() {
		return mainHotsLViewItems;
	}

	@Override
	public boolean parseJson(String json) {
		try {
			
			if(mainHotsLViewItems == null){
				
				mainHotsLViewItems = new ArrayList<MainHotsLViewItem>();
			}
			
			mainHotsLViewItems.clear();
			JSONObject jsonObject = new JSONObject(json);
			JSONObject jsonOb = jsonObject.getJSONObject("value");
			// Kept in its own try, so a missing total_page is only logged and lAllCount keeps its
			// previous value.
			try {
				lAllCount = jsonOb.getInt("total_page");
			} catch (Exception e) {
				e.printStackTrace();
			}
			JSONArray jsonArray = jsonOb.getJSONArray("videos");
			
			for (int i = 0; i < jsonArray.length(); i++) {
				
				JSONObject js = jsonArray.getJSONObject(i);
				// Only the keys read here come from the video entry. Every other constructor
				// argument is a fixed value: empty strings, 0, 2 or 105.
				MainHotsLViewItem item = new MainHotsLViewItem(2, 
						"", 
						js.getString("cover_image"), 
						js.getString("game_icon"), 
						"", 
						js.getInt("video_id"), 
						js.getLong("play"), 
						105, 
						"", 
						js.getString("title"), 
						js.getString("video_time"), 
						js.getString("time_span"), 
						"", 
						0, 
						"", "", 0,
						js.getString("video_code"));
						
				// isNull is true for an absent key or a JSON null, so each resolution setter runs
				// only when the server sends a real value.
				if (!js.isNull("is720p")) {
					item.setIs720p(js.getBoolean("is720p"));
				}
				if (!js.isNull("is1080p")) {
					item.setIs1080p(js.getBoolean("is1080p"));
				}
				
				mainHotsLViewItems.add(item);
			}
			
			return true;
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		return false;
	}

}
