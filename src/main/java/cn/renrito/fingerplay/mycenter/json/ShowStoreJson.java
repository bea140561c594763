/*
 * Reads the top-level visible boolean that decides whether the mini-game store is shown.
 */
package cn.renrito.fingerplay.mycenter.json;

import cn.renrito.fingerplay.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/** 是否显示小游戏商店 */
public class ShowStoreJson extends JsonBase{
	
	private boolean isShow = false;

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	@Override
	public boolean parseJson(String json) {
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			// If the key is missing, isShow keeps its last value, and the error message is also
			// printed to standard output.
			isShow = jsonObject.getBoolean("visible");
			return true;
		} catch (JSONException e) {
			
			e.printStackTrace();
			System.out.println("e-->" + e.getMessage());
		}
		
		return false;
	}

}
