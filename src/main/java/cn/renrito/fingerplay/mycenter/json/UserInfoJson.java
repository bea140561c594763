/*
 * Reads the user profile reply into one User reused across parses: code and msg at the top level,
 * then id, avatar, name, currency and proficiency fields from value.
 */
package cn.renrito.fingerplay.mycenter.json;

import cn.renrito.fingerplay.json.JsonBase;
import cn.renrito.fingerplay.mycenter.entity.User;

import org.json.JSONException;
import org.json.JSONObject;

/** 用户信息json */
public class UserInfoJson extends JsonBase{
	
	private User user = null;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@Override
	public boolean parseJson(String json) {
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			if(user == null){
				user = new User();
			}
			user.setCode(jsonObject.getInt("code"));
			user.setMessage(jsonObject.getString("msg"));
		
			// value is read whatever code says. A missing value fails the parse after code and
			// message are set.
			JSONObject jsonOb = jsonObject.getJSONObject("value");
			user.setUserId(jsonOb.getInt("userid"));		
			user.setHeadImgUrl(jsonOb.getString("avatar"));
			user.setUserName(jsonOb.getString("username"));
			user.setPineconeNum(jsonOb.getInt("currency"));
			// proficiency_levelsum goes into maxProgress, and proficiency_levelcurrent into
			// currntProgress.
			user.setMaxProgress(jsonOb.getInt("proficiency_levelsum"));
			user.setCurrntProgress(jsonOb.getInt("proficiency_levelcurrent"));
			user.setLevel(jsonOb.getInt("proficiency_level"));
			
			return true;
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return false;
	}

}
