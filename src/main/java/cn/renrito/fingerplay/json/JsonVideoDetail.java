/*
 * Builds one VideoDetail from a JSON object. Required keys go into the constructor, optional keys
 * are applied through setters afterwards, and the uploader block is read last. A missing required
 * key makes parseJson return false.
 */
package cn.renrito.fingerplay.json;

import android.util.Log;

import cn.renrito.fingerplay.domain.VideoDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonVideoDetail extends JsonBase {
	private VideoDetail mVideoDetail = null;
	
	public JsonVideoDetail() {
		nDataTaskItemType = 8;
	}

	@Override
	public boolean parseJson(String strJson) {
		try {
			Log.d("JsonVideoDetail", strJson);
			
			JSONObject jsonObj = new JSONObject(strJson);
			
			// The flag starts at bit 1, then ORs in 2 for 720p and 4 for 1080p, and OR-ing 1 for
			// an absent format changes nothing. Example: is720p true and is1080p false give 1|2|1
			// = 3, and both true give 7.
			int nVideoQualityFlag = 1;
			boolean bIsQualityHasBetter = jsonObj.getBoolean("is720p");
			boolean bIsQualityHasBest = jsonObj.getBoolean("is1080p");
			nVideoQualityFlag |= (bIsQualityHasBetter ? 2 : 1);
			nVideoQualityFlag |= (bIsQualityHasBest ? 4 : 1);
			
			int cdntype = 0;
			// Stays 0 when the key is absent.
			if(jsonObj.has("cdn_type"))
				cdntype = jsonObj.getInt("cdn_type");
			
			mVideoDetail = new VideoDetail(jsonObj.getInt("video_id"), 
					jsonObj.getString("title"), 
					jsonObj.getString("video_code"), 
					jsonObj.getInt("play"), 
					jsonObj.getInt("share"), 
					jsonObj.getInt("up"), 
					jsonObj.getBoolean("already_up"), 
					jsonObj.getString("share_link"), 
					jsonObj.getString("cover_image"), 
					
					jsonObj.getInt("game_id"), 
					jsonObj.getString("game_name"), 
					jsonObj.getString("game_icon"), 
					jsonObj.getString("game_description"), 
					jsonObj.getString("game_category"), 
					jsonObj.getInt("game_video_num"),
					jsonObj.getInt("total_seconds"),
					jsonObj.getString("video_time"),
					nVideoQualityFlag,
					cdntype
					);
			
			//定制地址
			if(jsonObj.has("is_outsite")){
				mVideoDetail.setExternal(jsonObj.getBoolean("is_outsite"));
				
				// The outsite URL and source are read only when is_outsite is true, so otherwise
				// those keys are ignored.
				if(mVideoDetail.isExternal()){
					if(jsonObj.has("outsite_code"))
						mVideoDetail.setExternalVideoUrl(jsonObj.getString("outsite_code"));
					if(jsonObj.has("outsite_type"))
						mVideoDetail.setExternalFrom(jsonObj.getString("outsite_type"));
				}
					
			}
			
			
			// isNull covers both a missing key and a JSON null, and in either case the detail
			// keeps its own default.
			if(!jsonObj.isNull("numplus_interval")){
				mVideoDetail.setVideoMustPlayTime(jsonObj.getInt("numplus_interval"));
			}
			if(!jsonObj.isNull("has_activity")){
				mVideoDetail.setHasActivity(jsonObj.getBoolean("has_activity"));
			}
			if(!jsonObj.isNull("activity_linkurl")){
				mVideoDetail.setActivityLink(jsonObj.getString("activity_linkurl"));
			}
			mVideoDetail.setVideoDes(jsonObj.getString("description"));
			//是否热门游戏
			mVideoDetail.setHotGame(jsonObj.getBoolean("game_is_recommend"));
			
			//添加其他用户数据
			try {
				// Failures here are caught separately, so a missing or incomplete upload_user
				// block never makes parsing fail. Setters that ran before the failing key keep
				// their values.
				JSONObject obj = jsonObj.getJSONObject("upload_user");
				mVideoDetail.setUserId(obj.getInt("userid"));
				mVideoDetail.setUserName(obj.getString("username"));
				mVideoDetail.setUserPhoto(obj.getString("avatar"));
				mVideoDetail.setUserLevel(obj.getInt("proficiency_level"));
				mVideoDetail.setUserVideoNum(obj.getInt("video_num"));
				mVideoDetail.setUserLikeNum(obj.getInt("attention_num"));
				mVideoDetail.setUserType(obj.getInt("user_type"));
				
			} catch (Exception e) {
			}
			 
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
	}

	public VideoDetail getmVideoDetail() {
		return mVideoDetail;
	}

}
