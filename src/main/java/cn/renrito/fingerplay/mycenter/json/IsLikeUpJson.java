/*
 * Reads the top-level is_attention boolean into isLike. Unlike the video check, it is not nested
 * under value.
 */
package cn.renrito.fingerplay.mycenter.json;

import cn.renrito.fingerplay.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/** 是否已经收藏该up主 */
public class IsLikeUpJson extends JsonBase{
	private boolean isLike = false;
	
	
	public boolean isLike() {
		return isLike;
	}


	public void setLike(boolean isLike) {
		this.isLike = isLike;
	}


	@Override
	public boolean parseJson(String json) {
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			// A missing key makes the method return false and leaves isLike unchanged.
			isLike = jsonObject.getBoolean("is_attention");
			return true;
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return false;
	}

}
