/*
 * Parses one page of games from a JSON object into MainGamesGViewItem entries. It stores
 * total_page in lAllCount and refills one reused list on each call.
 */
package cn.renrito.fingerplay.json;

import android.util.Log;

import cn.renrito.fingerplay.domain.MainGamesGViewItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMainGames extends JsonBase {
	
	private static final String TAG = "MainGamesGViewItem";
	
	private List<MainGamesGViewItem> mainGamesGViewItems;
	
	public JsonMainGames() {
		nDataTaskItemType = 3; 
		mainGamesGViewItems = null;
	}

	public List<MainGamesGViewItem> getMainGamesGViewItems() {
		return mainGamesGViewItems;
	}

	public void setMainGamesGViewItems(List<MainGamesGViewItem> mainGamesGViewItems) {
		this.mainGamesGViewItems = mainGamesGViewItems;
	}

	@Override
	public boolean parseJson(String json) {
		boolean bResult = false;
		try {
			if(mainGamesGViewItems == null)
				mainGamesGViewItems = new ArrayList<MainGamesGViewItem>();
			
			mainGamesGViewItems.clear();
			
			JSONObject jsonObj = new JSONObject(json);
						
			lAllCount = jsonObj.getInt("total_page");
			
			JSONArray jsonArray = jsonObj.getJSONArray("games");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject subjJsonObject = jsonArray.getJSONObject(i);
				int id = subjJsonObject.getInt("game_id");
				String name = subjJsonObject.getString("name");
				String imgUrl = subjJsonObject.getString("cover_image");
				// head_image, game_icon and sGameType are not read from this response and are
				// passed as empty strings.
				String head_image = "";
				String game_icon = "";
				// video_count is read as a long, while newvideo_num below is read as an int.
				long num = subjJsonObject.getLong("video_count");
				String sGameType = "";
				
				int updateNum = subjJsonObject.getInt("newvideo_num");
				
				MainGamesGViewItem mainGamesGViewItem = new MainGamesGViewItem(id,name,imgUrl,head_image,num,sGameType,game_icon,updateNum);
				
				// is_recommend is required for every game; if it is missing, the parse stops with
				// the earlier games kept in the list.
				mainGamesGViewItem.setHotGame(subjJsonObject.getBoolean("is_recommend"));
				
				mainGamesGViewItems.add(mainGamesGViewItem);
				
				Log.d(TAG,mainGamesGViewItem.toString());
			}
			
			bResult = true;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return bResult;
	}
}
