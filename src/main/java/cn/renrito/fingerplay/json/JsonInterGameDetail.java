/*
 * Parses one game-detail JSON object into a GameInterDetail and attaches a tag list to it. The
 * list always starts with a local "全部" tag of id 0, followed by the response's tags in their
 * order. The tag list is a single instance that is cleared and refilled on each call.
 */
package cn.renrito.fingerplay.json;

import android.util.Log;

import cn.renrito.fingerplay.domain.GameInterDetail;
import cn.renrito.fingerplay.domain.GameTag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonInterGameDetail extends JsonBase {
	private GameInterDetail gameInterDetails = null;
	private List<GameTag> gameTags = null;
	
	public JsonInterGameDetail() {
		nDataTaskItemType = 5;
	}

	public GameInterDetail getGameInterDetails() {
		return gameInterDetails;
	}

	public void setGameInterDetails(GameInterDetail gameInterDetails) {
		this.gameInterDetails = gameInterDetails;
	}

	private static final String TAG = "JsonInterGameDetail";

	@Override
	public boolean parseJson(String json) {
		boolean bResult = false;
		try {
			
			if(gameTags == null)
				gameTags = new ArrayList<GameTag>();
			
			gameTags.clear();
			
			Log.d(TAG, json);

			JSONObject jsonObject = new JSONObject(json);
			
			// Every key read by this constructor, and downLoad_url below, is required; a missing
			// one throws and returns false.
			gameInterDetails = new GameInterDetail(
					jsonObject.getString("head_image"),
					jsonObject.getString("game_icon"),
					jsonObject.getString("name"),
					jsonObject.getInt("video_count"),
					jsonObject.getString("category"),
					jsonObject.getString("description"),
					jsonObject.getBoolean("is_raiders"),
					jsonObject.getInt("cg_vid")
					);
			
			gameInterDetails.setDownloadUrl(jsonObject.getString("downLoad_url"));
			
			// package_name is optional: a missing key or JSON null leaves the detail's package
			// name unset.
			if(!jsonObject.isNull("package_name"))
				gameInterDetails.setPackageName(jsonObject.getString("package_name"));
			
			//加入 全部 选项
			GameTag gameTagAll = new GameTag(0,"全部");		
			gameTags.add(gameTagAll);
			
			JSONArray jsonArray = jsonObject.getJSONArray("tags");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject js = jsonArray.getJSONObject(i);
				
				GameTag gameTag = new GameTag(js.getInt("tag_id"),js.getString("tag_name")); 
				gameTags.add(gameTag);
			}
			Log.d(TAG, gameInterDetails.toString());
			// The tags are attached only after the loop, so a failure inside tags leaves
			// gameInterDetails assigned but without this list while the method returns false.
			gameInterDetails.setsGameTags(gameTags);

			bResult = true;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return bResult;
	}
}
