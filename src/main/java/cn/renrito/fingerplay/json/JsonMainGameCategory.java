/*
 * Parses a JSON array of game categories into GameCategory objects, always headed by a local "全部"
 * entry with id 0 that uses a bundled drawable instead of an image URL. The same list is cleared
 * and refilled on each call.
 */
package cn.renrito.fingerplay.json;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.domain.GameCategory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMainGameCategory extends JsonBase {
	private List<GameCategory> gameCategories = null;	
	
	public JsonMainGameCategory() {
		nDataTaskItemType = 12;
	}
	

	public List<GameCategory> getGameCategories() {
		return gameCategories;
	}

	public void setGameCategories(List<GameCategory> gameCategories) {
		this.gameCategories = gameCategories;
	}


	@Override
	public boolean parseJson(String json) {
		
		try {
			if(gameCategories == null)
				gameCategories = new ArrayList<GameCategory>();
			
			gameCategories.clear();
			
			JSONArray jsonArray = new JSONArray(json);
			
			//加入 全部 选项
			GameCategory allCategory = new GameCategory(0,"全部","",R.drawable.class_game_all,0);		
			gameCategories.add(allCategory);
			
			for(int i = 0 ; i < jsonArray.length() ; i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
			
				// Server categories pass 0 for the drawable slot and 1 in the last slot, the
				// reverse of the local entry's values.
				GameCategory gameCategory = new GameCategory(
						jsonObject.getInt("category_id"),
						jsonObject.getString("category_name"),
						jsonObject.getString("image_url"),						
						0,
						1);
				
				gameCategories.add(gameCategory);				
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return false;
	}

}
