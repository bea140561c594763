/*
 * Reads the sign-in reply into one SignInfo reused across parses: code and msg from the top level,
 * then is_rewarded and persistent_days from value.
 */
package cn.renrito.fingerplay.mycenter.json;

import cn.renrito.fingerplay.json.JsonBase;
import cn.renrito.fingerplay.mycenter.entity.SignInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** 签到json */
public class SignInfoJson extends JsonBase{
	
	private SignInfo signInfo = null;

	public SignInfo getSignInfo() {
		return signInfo;
	}

	public void setSignInfo(SignInfo signInfo) {
		this.signInfo = signInfo;
	}

	@Override
	public boolean parseJson(String json) {
		
		try {
//			{"code":0,"msg":"ok","value":{"is_rewarded":false,"persistent_days":2}}
			JSONObject jsonObject = new JSONObject(json);
			
			if(signInfo == null){
				
				signInfo = new SignInfo();
			}
			signInfo.setCode(jsonObject.getInt("code"));
			signInfo.setMessage(jsonObject.getString("msg"));
			
			// value is required even when code is non-zero. Without it the call returns false,
			// though code and message were already stored.
			JSONObject jsonOb = jsonObject.getJSONObject("value");
			signInfo.setHasRewarded(jsonOb.getBoolean("is_rewarded"));
			// persistent_days is stored through setHasSignDay; the sample reply gives 2.
			signInfo.setHasSignDay(jsonOb.getInt("persistent_days"));
			return true;
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return false;
	}

}
