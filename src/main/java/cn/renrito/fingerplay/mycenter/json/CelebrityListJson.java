/*
 * Turns a page of star users into two lists: the main stars array and an optional recomm_stars
 * array. Both lists are created once, emptied at the start of every parse and refilled in place,
 * so callers holding a returned list see it change. A bad field in the main array fails the parse.
 * Problems in the recommended array only cut that list short.
 */
package cn.renrito.fingerplay.mycenter.json;

import cn.renrito.fingerplay.json.JsonBase;
import cn.renrito.fingerplay.mycenter.entity.Celebrity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 达人列表json */
public class CelebrityListJson extends JsonBase{
	private List<Celebrity> topCelebrities = null;
	
	private List<Celebrity> celebrities = null;
	
	public CelebrityListJson() {
	
		nDataTaskItemType = 41;
	}

	public List<Celebrity> getTopCelebrities() {
		return topCelebrities;
	}

	public List<Celebrity> getCelebrities() {
		return celebrities;
	}

	@Override
	public boolean parseJson(String json) {
		try {
			if(topCelebrities == null){
				topCelebrities = new ArrayList<Celebrity>();
			}
			
			if(celebrities == null){
				
				celebrities = new ArrayList<Celebrity>();
			}
			
			topCelebrities.clear();
			celebrities.clear();
			
			JSONObject jsonObject = new JSONObject(json);
			// The page count goes into the inherited lAllCount. It is read before the array, so a
			// missing total_page fails the whole parse with both lists already empty.
			lAllCount = jsonObject.getInt("total_page"); 
			
			JSONArray jsonArray = jsonObject.getJSONArray("stars");
			
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				// Only userid, username, avatar, attention_num, video_num and newvideo_num come
				// from the entry. The remaining constructor arguments are the fixed values 0, 0,
				// "", false and 0.
				Celebrity celebrity = new Celebrity(jsonObj.getInt("userid"), 
						jsonObj.getString("username"),
						jsonObj.getString("avatar"), 0,0, "", 
						jsonObj.getInt("attention_num"), 
						jsonObj.getInt("video_num"), false,
						0, jsonObj.getInt("newvideo_num"));
				celebrity.setUserType(jsonObj.getInt("user_type"));
				celebrities.add(celebrity);
			}
			
			// Any exception here is swallowed. If recomm_stars is absent, topCelebrities stays
			// empty. A bad entry keeps the entries added before it. Either way the parse still
			// returns true.
			try {
				JSONArray jsonArray2 = jsonObject.getJSONArray("recomm_stars");
				for (int i = 0; i < jsonArray2.length(); i++) {
					JSONObject jsonObj = jsonArray2.getJSONObject(i);
					Celebrity celebrity = new Celebrity(jsonObj.getInt("userid"), 
							jsonObj.getString("username"),
							jsonObj.getString("avatar"), 0,0, "", 
							jsonObj.getInt("attention_num"), 
							jsonObj.getInt("video_num"), false,
							0, jsonObj.getInt("newvideo_num"));
					
					celebrity.setUserType(jsonObj.getInt("user_type"));
					topCelebrities.add(celebrity);
					
				}
			} catch (Exception e) {
			}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

}
