/*
 * Parses a JSON array of top view-pager entries into MainHotViewPagerItem objects that are held in
 * one list, which is cleared and refilled on each call. nDataTaskItemType is never set here, so it
 * keeps the base value 0.
 */
package cn.renrito.fingerplay.json;

import cn.renrito.fingerplay.domain.MainHotViewPagerItem;
import cn.renrito.fingerplay.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonMainFindTopViewItem extends JsonBase{
	
	private List<MainHotViewPagerItem> mainHotViewPagerItems = null;
		
	public List<MainHotViewPagerItem> getMainHotViewPagerItems() {
		return mainHotViewPagerItems;
	}

	public void setMainHotViewPagerItems(List<MainHotViewPagerItem> mainHotViewPagerItems) {
		this.mainHotViewPagerItems = mainHotViewPagerItems;
	}

	@Override
	public boolean parseJson(String json) {
		// Returns false on any exception, including a missing key, which is printed and leaves
		// the list partly filled.
		try{
			
			if(mainHotViewPagerItems == null)
				mainHotViewPagerItems = new ArrayList<MainHotViewPagerItem>();
			
			mainHotViewPagerItems.clear();
			
			JSONArray headJsonArray = new JSONArray(json);

			for (int i = 0; i < headJsonArray.length(); i++)
			{
				JSONObject head = headJsonArray.getJSONObject(i);

            	MainHotViewPagerItem mainHotViewPagerItem;
            	
            	// related_value picks the constructor: when Utils.isNumeric accepts the string, it
            	// is read again with getInt and passed as an int; otherwise it is passed as the
            	// string.
            	if(Utils.isNumeric(head.getString("related_value"))){
            		mainHotViewPagerItem = new MainHotViewPagerItem(head.getInt("related_value"),head.getInt("type"),head.getString("picture_url"),head.getString("extend"),head.getString("title"));
            	}
            	else{
            		mainHotViewPagerItem = new MainHotViewPagerItem(head.getString("related_value"),head.getInt("type"),head.getString("picture_url"),head.getString("extend"),head.getString("title"));
            	}
            	// is_recommend is read for every entry, so each one must carry it.
            	mainHotViewPagerItem.setHotGame(head.getBoolean("is_recommend"));

            	mainHotViewPagerItems.add(mainHotViewPagerItem);
            }
			
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
}
