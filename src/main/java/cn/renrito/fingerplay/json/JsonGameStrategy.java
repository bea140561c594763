/*
 * Parses a JSON array of strategy series, each with a nested items array of videos, into
 * GameStrategy objects that each wrap their SubGameStrategyItem children. parseJson reuses one
 * list across calls, clearing it before refilling, so a caller holding the list from
 * getGameStrategyList sees its contents replaced by the next parse. Series whose items array is
 * empty are dropped.
 */
package cn.renrito.fingerplay.json;

import android.util.Log;

import cn.renrito.fingerplay.domain.GameStrategy;
import cn.renrito.fingerplay.domain.SubGameStrategyItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonGameStrategy extends JsonBase {
	
	private List<GameStrategy> gameStrategyList = null;
		
	public JsonGameStrategy() {
		nDataTaskItemType = 18;
	}

	public List<GameStrategy> getGameStrategyList() {
		return gameStrategyList;
	}

	public void setGameStrategyList(List<GameStrategy> gameStrategyList) {
		this.gameStrategyList = gameStrategyList;
	}

	private static final String TAG = "JsonGameStrategy";

	@Override
	public boolean parseJson(String json) {
		boolean bResult = false;
		try {
			JSONArray jsonObjarr = new JSONArray(json);
			Log.d(TAG, "len:"+jsonObjarr.length());
			// The list is only created for a non-empty array, so if it is still null and the array
			// is empty, nothing is parsed and false is returned even though the input was valid
			// JSON.
			if(jsonObjarr.length() > 0 && gameStrategyList == null)
				gameStrategyList = new ArrayList<GameStrategy>();
			
			if(gameStrategyList!=null){
				gameStrategyList.clear();
				for(int i=0;i<jsonObjarr.length();i++)
				{
					JSONObject jsonDataItemObj = (JSONObject) jsonObjarr.opt(i);
					int nId = jsonDataItemObj.getInt("series_id");
					String series_title = jsonDataItemObj.getString("series_title");
					JSONArray jsonSubDataObjs = jsonDataItemObj.getJSONArray("items");
					
					List<SubGameStrategyItem> subgameStrategyList = new ArrayList<SubGameStrategyItem>();
					
					// A series with an empty items array is skipped here and never appears in the
					// result.
					if(jsonSubDataObjs == null || jsonSubDataObjs.length() == 0 || subgameStrategyList == null)
						continue;
					
					for(int j=0;j<jsonSubDataObjs.length();j++)
					{
						JSONObject subItem = (JSONObject) jsonSubDataObjs.opt(j);
						int item_id = subItem.getInt("item_id");
						String item_title = subItem.getString("item_title");
						int video_id = subItem.getInt("video_id");
						String video_code = subItem.getString("video_code");
						String video_title = subItem.getString("video_title");
						int video_playnum = subItem.getInt("video_playnum");
						SubGameStrategyItem sunGameItem = new SubGameStrategyItem(item_id, item_title, video_id, video_code, video_title, video_playnum);
						subgameStrategyList.add(sunGameItem);
						Log.d(TAG, sunGameItem.toString());
					}
					
					if(subgameStrategyList.size() > 0){
						GameStrategy mainItem = new GameStrategy(series_title,nId,subgameStrategyList);
						Log.d(TAG, mainItem.toString());
						gameStrategyList.add(mainItem);
					}
					
				}
				bResult = true;
			}	
		} catch (JSONException e) {
			// A missing or mistyped key in any series or item lands here, leaving the series
			// parsed so far in the list and returning false.
			e.printStackTrace();
		}
		
		return bResult;
	}
}
