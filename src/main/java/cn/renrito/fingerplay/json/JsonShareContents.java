/*
 * Reads a top-level JSON array into a list of strings, one per element, in array order.
 */
package cn.renrito.fingerplay.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonShareContents extends JsonBase {
	
	private List<String> shareContens = null;

	public JsonShareContents() {
		nDataTaskItemType = 11;
	}

	public List<String> getShareContens() {
		return shareContens;
	}

	public void setShareContens(List<String> shareContens) {
		this.shareContens = shareContens;
	}

	@Override
	public boolean parseJson(String strJson) {
		 try {		
			 // Parsing happens before the list is cleared, so text that is not a JSON array
			 // returns false and leaves the previous contents untouched.
			 JSONArray jsonArray = new JSONArray(strJson);
			 
			 if(shareContens == null ){
				 shareContens = new ArrayList<String>();
			 }
			 shareContens.clear();
			 for (int i = 0; i < jsonArray.length(); i++) {
				 shareContens.add(jsonArray.getString(i));
			 }
			 
	         return true;
		} 
		catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}
}
