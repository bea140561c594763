/*
 * Decides from a server config whether the newer player is used, and separately splits a video URL
 * response into per-quality URLs. parseJson unwraps a "config" string that itself holds JSON. It
 * then checks that config's semicolon-separated channel and version lists against the running app
 * and writes the outcome to the static Utils.isUserOSMPPlayer. parseUrlJson fills qualityItem and
 * does not depend on parseJson.
 */
package cn.renrito.fingerplay.json;

import android.util.Log;

import cn.renrito.fingerplay.domain.VideoQuality;
import cn.renrito.fingerplay.update.ApkUpdate;
import cn.renrito.fingerplay.util.StringUtils;
import cn.renrito.fingerplay.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonVideoPlayerVersion extends JsonBase {
/*
 	  {
           "config": "{\"channel\": \"all\", \"version\": \"\"}"
          }
 */
	private String sResult = "";
	@Override
	public boolean parseJson(String strJson) {
		Log.d("JsonVideoPlayerVersion", String.valueOf(strJson));

		// parseJson returns false on every path. Its only effect is the static flag, which stays
		// unchanged for empty input, a missing config key or a parse error before the decision.
		if(strJson != null && strJson.length() > 0){
			 try {
				JSONObject configjsonObj = new JSONObject(strJson);
				if(configjsonObj.has("config")){
					String content = configjsonObj.getString("config");
					
					// The config value is a string, so it is parsed a second time as its own JSON
					// object.
					JSONObject jsonObj = new JSONObject(content);
					String sChannel = "";
					String sVersion = "";
					if(jsonObj.has("channel")){
						sChannel = jsonObj.getString("channel");
					}
					if(jsonObj.has("version")){
						sVersion = jsonObj.getString("version");
					}
					
					boolean bChannelContain = false;
					boolean bVersionContain = false;
					if(sChannel != null && sChannel.length() > 0){
						String [] temp = sChannel.split(";");
						for(int i = 0;temp != null && i < temp.length; i ++){
							Log.d("JsonVideoPlayerVersion", temp[i]);
							// An entry matches when it equals the app's channel name or "all",
							// ignoring case, and only if the channel name passes the
							// StringUtils.isNull check. Example: "abc;all" matches any named
							// channel through its "all" entry.
							if(temp[i] != null && temp[i].length() > 0
									&& !StringUtils.isNull(Utils.getChannelName())
									&& (temp[i].compareToIgnoreCase(Utils.getChannelName()) == 0
												||temp[i].compareToIgnoreCase("all") == 0)){
								bChannelContain = true;
								break; 
							}
						}
					}
					
					if(sVersion != null && sVersion.length() > 0){
						String [] temp = sVersion.split(";");
						for(int i = 0;temp != null && i < temp.length; i ++){
							Log.d("JsonVideoPlayerVersion", temp[i]);
							if(temp[i] != null && temp[i].length() > 0
									&& !StringUtils.isNull(ApkUpdate.versionName)
									&& (temp[i].compareToIgnoreCase(ApkUpdate.versionName) == 0
									||temp[i].compareToIgnoreCase("all") == 0)){
								bVersionContain = true;
								break; 
							}
						}
					}
					
					// Both lists must match, so an absent or empty channel or version list selects
					// the old player.
					if(bVersionContain && bChannelContain){
						Log.d("JsonVideoPlayerVersion", "使用新的播放器");
						Utils.isUserOSMPPlayer = true;
					}
					else{//使用旧的
						Log.d("JsonVideoPlayerVersion", "使用旧的播放器");
						Utils.isUserOSMPPlayer = false;
					}
					
					
				}
				
	        } catch (JSONException e) {
	            e.printStackTrace();
	            
	        }
		}
		
		
		return false;
	}
	private VideoQuality qualityItem;
	
	public VideoQuality getQualityItem() {
		return qualityItem;
	}
	public void setQualityItem(VideoQuality qualityItem) {
		this.qualityItem = qualityItem;
	}
	/**
	 * Returns true only if the top-level "url" is non-empty, whatever clarityurl holds.
	 */
	public boolean parseUrlJson(String strJson) {
		try {
			boolean bResult = false;

		    JSONObject jsonObj = new JSONObject(strJson);
		    String sNormalUrl = jsonObj.getString("url");
		    String sBetterUrl = "";
		    String sBestUrl = "";
		    if(sNormalUrl.length() > 0){
		    	 bResult = true;
		    }
		    if(jsonObj.has("clarityurl")){
		    	JSONArray jsonArray = jsonObj.getJSONArray("clarityurl");
		        
		        // Clarity 1 replaces the normal URL only with a non-empty value, while 2 and 4
		        // take any value, empty included. Other clarity codes are ignored, and a later
		        // duplicate overrides an earlier one.
		        for (int i = 0; i < jsonArray.length(); i++) {
		    		JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
		    		int clarity = jsonObjectItem.getInt("clarity");
		    		String Url = jsonObjectItem.getString("url");
		    		if( clarity == 1 && Url.length() > 0){
		    			sNormalUrl = Url;
		    		}
		    		else if(clarity == 2){
		    			sBetterUrl = Url;
		    		}
		    		else if(clarity == 4){
		    			sBestUrl = Url;
		    		}
		        }
		    }
		    qualityItem = new VideoQuality(sNormalUrl, sBetterUrl, sBestUrl);
		    
			
			return bResult;
			
		} catch (JSONException e) {
			Log.d("JsonVideoUrlReq", "解析异常");
			e.printStackTrace();
		}
		// Reached only after an exception, and qualityItem keeps whatever the previous successful
		// call stored.
		sResult = "";
		return false;
	}
	public String getsResult() {
		return sResult;
	}
	public void setsResult(String sResult) {
		this.sResult = sResult;
	}
}
