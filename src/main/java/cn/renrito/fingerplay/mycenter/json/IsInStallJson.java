/*
 * Reads the install-reward reply into one IsInstall object reused across parses. The top-level
 * code is always stored, and the value object is read only when code is 0.
 */
package cn.renrito.fingerplay.mycenter.json;

import cn.renrito.fingerplay.json.JsonBase;
import cn.renrito.fingerplay.mycenter.entity.IsInstall;

import org.json.JSONException;
import org.json.JSONObject;

/** 判断app是否已安装 */
public class IsInStallJson extends JsonBase{
	
	private IsInstall isInstall = null;
	

	public IsInstall getIsInstall() {
		return isInstall;
	}

	public void setIsInstall(IsInstall isInstall) {
		this.isInstall = isInstall;
	}

	@Override
	public boolean parseJson(String json) {
		
		try {
			
			// {"value":{
			// "is_rewarded":false,
			// "inc_currency":200,
			// "inc_proficiency":200},
			// "code":0,"msg":"ok"}
			if (isInstall == null) {
				isInstall = new IsInstall();
			}
			
			JSONObject jsonObject = new JSONObject(json);
			isInstall.setCode(jsonObject.getInt("code"));
			// With a non-zero code, value is not touched, so hasInstall and rewardNum keep
			// whatever an earlier parse left, and the method still returns true.
			if (isInstall.getCode() == 0) {
				

				
				JSONObject js = jsonObject.getJSONObject("value");
				// is_rewarded goes into hasInstall and inc_currency into rewardNum.
				// inc_proficiency from the sample reply is not read.
				isInstall.setHasInstall(js.getBoolean("is_rewarded"));
				isInstall.setRewardNum(js.getInt("inc_currency"));
			}
			return true;
		} catch (JSONException e) {
			
			e.printStackTrace();
			System.out.println("e-->" + e.getMessage());
		}
		return false;
	}

}
