/*
 * Reads one user's profile JSON object into a Celebrity held by this parser. parseJson fills it,
 * and getCelebrity hands back the same instance afterwards.
 */
package cn.renrito.fingerplay.mycenter.json;

import cn.renrito.fingerplay.json.JsonBase;
import cn.renrito.fingerplay.mycenter.entity.Celebrity;

import org.json.JSONException;
import org.json.JSONObject;

/** 达人信息json */
public class CelebrityJson extends JsonBase{
	
	/**
	 * Created on the first parse and reused by later ones, so each call overwrites the object an
	 * earlier getCelebrity returned.
	 */
	private Celebrity celebrity = null;
	
	public CelebrityJson() {
		
				}

	@Override
	public boolean parseJson(String json) {
		
		try {
			
			if(celebrity ==null){
				
				celebrity = new Celebrity();
			}
			
			JSONObject jsObject = new JSONObject(json);
			
			celebrity.setUserId(jsObject.getInt("userid"));
			celebrity.setUserName(jsObject.getString("username"));
			celebrity.setUserPhoto(jsObject.getString("avatar"));
			celebrity.setGender(jsObject.getInt("gender"));
			celebrity.setLevel(jsObject.getInt("proficiency_level"));
			celebrity.setDescription(jsObject.getString("description"));
			celebrity.setUserLikeNum(jsObject.getInt("attention_num"));
			celebrity.setUserVideoNum(jsObject.getInt("video_num"));
			celebrity.setHasLiked(jsObject.getBoolean("is_attention"));
			return true;
			
		} catch (JSONException e) {
			
			// A missing or mistyped key lands here. Setters that already ran keep their new
			// values, and the method returns false.
			e.printStackTrace();
		}
		return false;
	}

	public Celebrity getCelebrity() {
		return celebrity;
	}
	
	

}
