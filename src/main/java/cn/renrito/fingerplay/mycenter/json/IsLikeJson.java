/*
 * Reads value.is_favorited into a flag saying whether the video is collected.
 */
package cn.renrito.fingerplay.mycenter.json;

import cn.renrito.fingerplay.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/** 判断是否是收藏视频 */
public class IsLikeJson extends JsonBase{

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
			
			JSONObject jsonOb = jsonObject.getJSONObject("value");
			// On failure the flag keeps its previous value (false on a fresh instance), and the
			// method returns false.
			isLike = jsonOb.getBoolean("is_favorited");
			
			return true;
		} catch (JSONException e) {
			
			e.printStackTrace();
			System.out.println("e-->" + e.getMessage());
		}
		return false;
	}
	
}
