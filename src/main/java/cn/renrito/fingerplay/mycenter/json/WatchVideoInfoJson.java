/*
 * Reads the watch-reward status reply into one WatchVideoInfo reused across parses: code and msg
 * first, then four fields from value.
 */
package cn.renrito.fingerplay.mycenter.json;

import cn.renrito.fingerplay.json.JsonBase;
import cn.renrito.fingerplay.mycenter.entity.WatchVideoInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** 观看视频json */
public class WatchVideoInfoJson extends JsonBase{
	
	private WatchVideoInfo watchVideoInfo = null;

	public WatchVideoInfo getWatchVideoInfo() {
		return watchVideoInfo;
	}

	public void setWatchVideoInfo(WatchVideoInfo watchVideoInfo) {
		this.watchVideoInfo = watchVideoInfo;
	}

	@Override
	public boolean parseJson(String json) {
		
		try {
			
			//{"code":0,"msg":"ok","value":{"is_rewarded":false,"watch_count":3,"complete_count":30,"inc_proficiency":100}}
			
			JSONObject jsonObject = new JSONObject(json);
			if(watchVideoInfo == null){
				watchVideoInfo = new WatchVideoInfo();
			}
			watchVideoInfo.setCode(jsonObject.getInt("code"));
			watchVideoInfo.setMessage(jsonObject.getString("msg"));
			
			// value is required whatever code says. If it is absent, the parse returns false after
			// code and message are stored.
			JSONObject jsonOb = jsonObject.getJSONObject("value");
			// is_rewarded goes to hasRewarded, watch_count to hasWatched, complete_count to
			// maxWached and inc_proficiency to rewardNum. The sample reply gives false, 3, 30 and
			// 100.
			watchVideoInfo.setHasRewarded(jsonOb.getBoolean("is_rewarded"));
			watchVideoInfo.setHasWatched(jsonOb.getInt("watch_count"));
			watchVideoInfo.setMaxWached(jsonOb.getInt("complete_count"));
			watchVideoInfo.setRewardNum(jsonOb.getInt("inc_proficiency"));
			
			return true;
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		return false;
	}

}
