/*
 * Reads the share-reward status reply into one ShareVideo reused across parses: top-level code and
 * msg, then four counts from value.
 */
package cn.renrito.fingerplay.mycenter.json;

import cn.renrito.fingerplay.json.JsonBase;
import cn.renrito.fingerplay.mycenter.entity.ShareVideo;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareVideoJson extends JsonBase{
	
	private ShareVideo shareVideo = null;

	public ShareVideo getShareVideo() {
		return shareVideo;
	}

	public void setShareVideo(ShareVideo shareVideo) {
		this.shareVideo = shareVideo;
	}

	@Override
	public boolean parseJson(String json) {
		
		try {
			
			JSONObject jsonObject = new JSONObject(json);
			
			//{"code":0,"msg":"ok","value":{"share_count":2,"rewarded_count":2,"unit_currency":50,"complete_count":5}}
			if(shareVideo == null){
				
				shareVideo = new ShareVideo();
			}
			// Unlike the install check, value is read whatever code says. A reply without value
			// fails with false after code and message are already stored.
			shareVideo.setCode(jsonObject.getInt("code"));
			shareVideo.setMessage(jsonObject.getString("msg"));
			
			JSONObject js = jsonObject.getJSONObject("value");
			
			// share_count goes to hasShareCount, rewarded_count to hasRewardedCount, unit_currency
			// to everyReward and complete_count to maxShareCount. The sample reply gives 2, 2, 50
			// and 5.
			shareVideo.setHasShareCount(js.getInt("share_count"));
			shareVideo.setHasRewardedCount(js.getInt("rewarded_count"));
			shareVideo.setEveryReward(js.getInt("unit_currency"));
			shareVideo.setMaxShareCount(js.getInt("complete_count"));
			
			return true;
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		return false;
	}

}
