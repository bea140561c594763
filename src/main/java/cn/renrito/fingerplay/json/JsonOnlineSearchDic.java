/*
 * Parses a top-level JSON array of search-dictionary entries into SearchItem objects, replacing
 * the list's previous contents on each call. Each entry supplies related_id, related_type, a name
 * and an array of strings that is stored on the item through setsItemNameArr_en.
 */
package cn.renrito.fingerplay.json;

import android.util.Log;

import cn.renrito.fingerplay.domain.SearchItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonOnlineSearchDic extends JsonBase {
	private List<SearchItem> OnlineSearchDicItemArr = null;

	
	
	private static final String TAG = "JsonOnlineSearchDic";
	public JsonOnlineSearchDic() {
		super();
		nDataTaskItemType = 9;
	}

	
	

	public List<SearchItem> getOnlineSearchDicItemArr() {
		return OnlineSearchDicItemArr;
	}

	public void setOnlineSearchDicItemArr(
			List<SearchItem> onlineSearchDicItemArr) {
		OnlineSearchDicItemArr = onlineSearchDicItemArr;
	}




	@Override
	public boolean parseJson(String json) {
		try {
			if (OnlineSearchDicItemArr == null)
				OnlineSearchDicItemArr = new ArrayList<SearchItem>();
			OnlineSearchDicItemArr.clear();		

			// Set to 1 whatever the input is; this response carries no page count to read.
			lAllCount = 1;
			JSONArray arr = new JSONArray(json);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject subjJsonObject = arr.getJSONObject(i);
			
				// 在线字典中存放对象，语言标志，拼音array	
				int related_id = subjJsonObject.getInt("related_id");
				int related_type = subjJsonObject.getInt("related_type");
				String sItemName_ch = subjJsonObject.getString("name");
				SearchItem item = new SearchItem(related_id, related_type, sItemName_ch);
		
				List<String> sItemNameArr_en = null;
				JSONArray jsonArray = subjJsonObject.getJSONArray("array");
				// An empty array leaves sItemNameArr_en null, so the item is given null rather
				// than an empty list. With ["a","b"] the item gets a two-element list.
				if (jsonArray.length() > 0 &&
					item.getsItemNameArr_en() == null) {
						sItemNameArr_en = new ArrayList<String>();
					for (int j = 0; j < jsonArray.length(); j++) {
						sItemNameArr_en.add(jsonArray.getString(j));
					}
				}
				
				
				item.setsItemNameArr_en(sItemNameArr_en);
				
				
				OnlineSearchDicItemArr.add(item);
				
				Log.d(TAG, item.toString());
				
			}


		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;

	}

}
