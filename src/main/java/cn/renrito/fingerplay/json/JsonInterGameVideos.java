/*
 * Parses one page of game videos from a JSON object into MainHotsLViewItem rows and records
 * total_page in lAllCount for paging. Each call clears and refills the same list, so the getter's
 * list reflects only the latest parse, or the part of it read before a failure.
 */
package cn.renrito.fingerplay.json;

import cn.renrito.fingerplay.domain.MainHotsLViewItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonInterGameVideos extends JsonBase {
	private List<MainHotsLViewItem> hotsLViewItems = null;
	
	public JsonInterGameVideos() {
		nDataTaskItemType = 4;
	}

	public List<MainHotsLViewItem> getHotsLViewItems() {
		return hotsLViewItems;
	}

	public void setHotsLViewItems(List<MainHotsLViewItem> hotsLViewItems) {
		this.hotsLViewItems = hotsLViewItems;
	}

	@Override
	public boolean parseJson(String json) {
		boolean bResult = false;
		try {
			if(hotsLViewItems == null)
				hotsLViewItems = new ArrayList<MainHotsLViewItem>();
			
			hotsLViewItems.clear();
			
			JSONObject jsonObject = new JSONObject(json);
			
			lAllCount = jsonObject.getInt("total_page");
		
			JSONArray jsonArray = jsonObject.getJSONArray("videos");
			
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsObject = jsonArray.getJSONObject(i);
				// Only cover_image, game_icon, video_id, play, title, time_span and video_code
				// come from JSON; the other constructor slots get fixed values such as 2, 101, 0
				// or empty strings.
				MainHotsLViewItem vdHotsLViewItem = new MainHotsLViewItem(
						2,
						"",
						jsObject.getString("cover_image"),
						jsObject.getString("game_icon"),
						"",
						jsObject.getInt("video_id"),
						jsObject.getLong("play"),
						101,
						"",
						jsObject.getString("title"),
						"",
						jsObject.getString("time_span"),
						"",
						0,
						"",
						"",
						0,
						jsObject.getString("video_code")
						);
				// The resolution flags are optional; a missing or null key leaves whatever default
				// MainHotsLViewItem holds.
				if(!jsObject.isNull("is720p"))
					vdHotsLViewItem.setIs720p(jsObject.getBoolean("is720p"));
				if(!jsObject.isNull("is1080p"))
					vdHotsLViewItem.setIs1080p(jsObject.getBoolean("is1080p"));
								
				hotsLViewItems.add(vdHotsLViewItem);
			}
			
			bResult = true;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return bResult;
	}
}
