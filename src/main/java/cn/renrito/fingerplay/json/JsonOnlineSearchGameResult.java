/*
 * Parses one page of game search results. total_page and total_count go into the inherited
 * lAllCount and lTotalCount, and each element of games becomes a SearchResultItem. The list is
 * created once and never cleared here, so repeated calls append and accumulate pages until the
 * caller replaces the list through the setter.
 */
package cn.renrito.fingerplay.json;

import android.util.Log;

import cn.renrito.fingerplay.domain.SearchResultItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonOnlineSearchGameResult extends JsonBase {
	private List<SearchResultItem> OnlineSearchResultItemArr = null;
	
	private static final String TAG = "JsonOnlineSearchGameResult";

	public JsonOnlineSearchGameResult() {
		super();
		// Uses the same code, 10, as JsonOnlineSearchResult.
		nDataTaskItemType = 10;
	}
	
	

	
	public List<SearchResultItem> getOnlineSearchResultItemArr() {
		return OnlineSearchResultItemArr;
	}

	public void setOnlineSearchResultItemArr(List<SearchResultItem> onlineSearchResultItemArr) {
		OnlineSearchResultItemArr = onlineSearchResultItemArr;
	}




	@Override
	public boolean parseJson(String json) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			lAllCount = jsonObj.getInt("total_page");
			lTotalCount = jsonObj.getInt("total_count");
			JSONArray jsonArray = jsonObj.getJSONArray("games");

			if (OnlineSearchResultItemArr == null)
				OnlineSearchResultItemArr = new ArrayList<SearchResultItem>();
			
			// game_id, name, video_count, cover_image and category are all required. A missing key
			// throws after earlier items are already appended, and the method then returns false.
			for (int i = 0; i < jsonArray.length(); i++) {
				int game_id = jsonArray.getJSONObject(i).getInt("game_id");
				String name = jsonArray.getJSONObject(i).getString("name");
				int video_count = jsonArray.getJSONObject(i).getInt("video_count");
				String cover_image = jsonArray.getJSONObject(i).getString("cover_image");
				String category = jsonArray.getJSONObject(i).getString("category");

				SearchResultItem item = new SearchResultItem(game_id, name, video_count, cover_image, category);
				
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
