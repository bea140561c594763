/*
 * Keeps a raw URL-request response and, separately, parses a URL JSON into a normal/better/best
 * VideoQuality and a cross-domain URL.
 */
package cn.renrito.fingerplay.json;

import android.util.Log;

import cn.renrito.fingerplay.domain.VideoQuality;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonVideoUrlReq extends JsonBase {
	private String sResult = "";
	public String crossdomainUrl = "";

	@Override
	public boolean parseJson(String strJson) {
		// parseJson does no JSON parsing: any non-empty string is stored as sResult and reported
		// as success.
		Log.d("JsonVideoUrlReq", String.valueOf(strJson));
		boolean bResult = false;
		if(strJson != null && strJson.length() > 0){
			
			bResult = true;
			sResult = strJson;
		}
		
		return bResult;
	}

	private VideoQuality qualityItem;
	
	public VideoQuality getQualityItem() {
		return qualityItem;
	}
	public void setQualityItem(VideoQuality qualityItem) {
		this.qualityItem = qualityItem;
	}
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
		    // Taken from the top-level url before the clarity loop, so a clarity-1 entry does not
		    // change it, while a "crossdomain" key overrides it.
		    crossdomainUrl = sNormalUrl;
		    if(jsonObj.has("crossdomain")){
		    	crossdomainUrl = jsonObj.getString("crossdomain");
		    }
		    
		    if(jsonObj.has("clarityurl")){
		    	JSONArray jsonArray = jsonObj.getJSONArray("clarityurl");
		        
		        // Clarity 1 overrides the normal URL only when non-empty, 2 and 4 always take
		        // their value, and other codes are ignored.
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
		// Reached only after a parse error. Both strings are cleared, while qualityItem keeps its
		// previous value.
		sResult = "";
		crossdomainUrl = "";
		return false;
	}
	public String getsResult() {
		return sResult;
	}
	public void setsResult(String sResult) {
		this.sResult = sResult;
	}
}
