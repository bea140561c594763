/*
 * Parses a page of watch-history videos from value.videos into FavoriteVideoes objects and keeps
 * only those whose isAlive returns true. The list is created once and cleared at the start of
 * every parse, so the getter's list is refilled in place.
 */
package cn.renrito.fingerplay.mycenter.json;

import cn.renrito.fingerplay.domain.FavoriteVideoes;
import cn.renrito.fingerplay.json.JsonBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *<b>历史视频列表</b>
 */
public class HistoryVideoJson extends JsonBase{
	
	private List<FavoriteVideoes> favoriteVideoes = null;
	
	public HistoryVideoJson() {
		nDataTaskItemType = 29;
	}

	public List<FavoriteVideoes> getFavoriteVideoes() {
		return favoriteVideoes;
	}

	@Override
	public boolean parseJson(String json) {
		try {
			if (favoriteVideoes == null) {
				favoriteVideoes = new ArrayList<FavoriteVideoes>();
			}
			favoriteVideoes.clear();
			JSONObject jsonObject = new JSONObject(json);
			JSONObject jsonOb = jsonObject.getJSONObject("value");
			try {
				// total_page is optional: a missing or bad value is logged, and lAllCount keeps
				// its old value.
				lAllCount = jsonOb.getInt("total_page");
			} catch (Exception e) {
				e.printStackTrace();
			}
			JSONArray jsonArray = jsonOb.getJSONArray("videos");
			for (int i = 0; i < jsonArray.length(); ++i) {
				JSONObject js = jsonArray.getJSONObject(i);
				// Every key read here is required. One missing key in any entry ends the parse
				// with false, keeping the entries added before it.
				FavoriteVideoes fVideoes = new FavoriteVideoes(js.getInt("video_id"), js.getString("title"),
						js.getString("video_time"), js.getInt("play"), js.getString("handle_time"), js.getString("cover_image"),
						js.getBoolean("is_shelve"));
				// isAlive is decided inside FavoriteVideoes, so a page can yield fewer items than
				// the array holds, possibly none.
				if(fVideoes.isAlive()){
					
					favoriteVideoes.add(fVideoes);
				}
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			
		}
		return false;
	}

	
}
