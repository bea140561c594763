/*
 * Reads cover_url, the splash image address, into imgUrl.
 */
package cn.renrito.fingerplay.mycenter.json;

import cn.renrito.fingerplay.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/** 启动画面json */
public class StartImgJson extends JsonBase{
	
	private String imgUrl = null;

	public String getImgUrl() {
		return imgUrl;
	}

	@Override
	public boolean parseJson(String json) {
		
		try {
			
			JSONObject jsonObject = new JSONObject(json);
			// If no earlier parse succeeded, a false return means imgUrl is still null.
			imgUrl = jsonObject.getString("cover_url");
			return true;
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		
		return false;
	}

}
