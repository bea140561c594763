/*
 * Reads msg, image_url, web_url and login_show into one Contest that is reused across parses.
 * setUscontest can swap in another instance for the next parse to fill.
 */
package cn.renrito.fingerplay.mycenter.json;

import cn.renrito.fingerplay.json.JsonBase;
import cn.renrito.fingerplay.mycenter.entity.Contest;

import org.json.JSONException;
import org.json.JSONObject;

public class ContestJson extends JsonBase{

	private Contest uscontest = null;
	
	@Override
	public boolean parseJson(String json) {
		try {
			// The text is parsed before the Contest is created, so malformed JSON on a first call
			// leaves uscontest null.
			JSONObject jsonObject = new JSONObject(json);
			if(uscontest == null){
				uscontest = new Contest();
			}
			
			uscontest.setMsg(jsonObject.getString("msg"));
			uscontest.setImageUrl(jsonObject.getString("image_url"));
			uscontest.setWebUrl(jsonObject.getString("web_url"));
			uscontest.setLoginShow(jsonObject.getBoolean("login_show"));
			
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			
		}
		
		return false;
	}

	public Contest getUscontest() {
		return uscontest;
	}

	public void setUscontest(Contest uscontest) {
		this.uscontest = uscontest;
	}

	
	
}
