/*
 * Reads a login reply into one User reused across parses. Its keys (errcode, message, uid, una,
 * ukey) differ from those of the profile reply.
 */
package cn.renrito.fingerplay.mycenter.json;

import cn.renrito.fingerplay.json.JsonBase;
import cn.renrito.fingerplay.mycenter.entity.User;

import org.json.JSONException;
import org.json.JSONObject;

/** 登录json */
public class UserLoginJson extends JsonBase{
	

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
			
			user.setCode(jsonObject.getInt("errcode"));
			user.setMessage(jsonObject.getString("message"));
			
			
			// Identity fields are read only when errcode is 0. On any other code, the User keeps
			// any earlier id, avatar, name and ukey, and the call still returns true.
			if(user.getCode() == 0){
				
				user.setUserId(jsonObject.getInt("uid"));
				user.setHeadImgUrl(jsonObject.getString("avatar"));
				user.setUserName(jsonObject.getString("una"));
				// ukey is stored through setCiphertextUserID.
				user.setCiphertextUserID(jsonObject.getString("ukey"));
				
			}
			
			return true;
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		return false;
	}

}
