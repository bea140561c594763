/*
 * Parses one page of video search results into MainHotsLViewItem objects, using the same slot
 * layout as the home-screen video sections. total_page and total_count update lAllCount and
 * lTotalCount. The list is appended to and never cleared here, so successive pages accumulate in
 * it.
 */
package cn.renrito.fingerplay.json;

import android.util.Log;

import cn.renrito.fingerplay.domain.MainHotsLViewItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonOnlineSearchVideoResult extends JsonBase {
	private List<MainHotsLViewItem> OnlineSearchResultItemArr = null;
	
	private static final String TAG = "JsonOnlineSearchVideoResult";

	public JsonOnlineSearchVideoResult() {
		super();
		nDataTaskItemType = 38;
	}
	
	

	
	public List<MainHotsLViewItem> getOnlineSearchResultItemArr() {
		return OnlineSearchResultItemArr;
	}

	public void setOnlineSearchResultItemArr(List<MainHotsLViewItem> onlineSearchResultItemArr) {
		OnlineSearchResultItemArr = onlineSearchResultItemArr;
	}

	


	@Override
	public boolean parseJson(String json) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			// A missing total_page or total_count returns false before any video is read.
			lAllCount = jsonObj.getInt("total_page");
			lTotalCount = jsonObj.getInt("total_count");
			JSONArray jsonArray = jsonObj.getJSONArray("videos");

			if (OnlineSearchResultItemArr == null)
				OnlineSearchResultItemArr = new ArrayList<MainHotsLViewItem>();
			
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject itemresult = jsonArray.getJSONObject(i);				

				// The type is fixed at 2, and the video title fills both the group-title slot and
				// the name slot. is720p and is1080p are not read, so those flags are never set
				// here.
				MainHotsLViewItem item = new MainHotsLViewItem( 2, itemresult.getString("title"),
						itemresult.getString("cover_image"), itemresult.getString("game_icon"), "", itemresult.getInt("video_id"),
						itemresult.getLong("play"), 100,
						"", itemresult.getString("title"), itemresult.getString("video_time"), 
						itemresult.getString("time_span"), "", 0, "", "",
						0, itemresult.getString("video_code"));

				Log.d(TAG, item.toString());
				
				OnlineSearchResultItemArr.add(item);

			
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;

	}

}
