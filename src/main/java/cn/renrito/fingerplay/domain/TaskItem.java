/*
 * Describes one background task and the shared vocabulary for tasks. An instance carries a task
 * name and command code from its constructor, plus an optional HTTP request type, URL, parameter
 * map and key/value pair set afterwards. The static constants define command codes, key strings,
 * HTTP request type numbers and the name strings paired with them. GetTypeNameById turns a request
 * type number into its name, and isNeedCache returns true for six of those numbers.
 */
package cn.renrito.fingerplay.domain;

import java.util.Map;

public class TaskItem {
	/**
	 * POST types start above 10000 so they never collide with the small HTTP_ITEM numbers:
	 * PLAYCOUNT is 10001, ZANCOUNT 10002, SHARECOUNT 10003. Only PLAYCOUNT has a name in
	 * GetTypeNameById.
	 */
	public static final int HTTP_POST_BASE = 10000;
	public static final int HTTP_POST_PLAYCOUNT = HTTP_POST_BASE+1;
	public static final int HTTP_POST_ZANCOUNT = HTTP_POST_BASE+2;
	public static final int HTTP_POST_SHARECOUNT = HTTP_POST_BASE+3;
	/**
	 * Local items use a separate range; LOCAL_ITEM_SEARCH_HISTORY is 30001 + 1 = 30002.
	 */
	public static final int LOCAL_ITEM_BASE = 30001;
	public static final int LOCAL_ITEM_SEARCH_HISTORY = LOCAL_ITEM_BASE + 1;
	
	/**
	 * These are key strings, not task names; nothing in this class reads them.
	 */
	public static final String TASK_ITEM_CMD = "TASK_CMD";
	public static final String TASK_ITEM_NAME = "TASK_NAME";
	public static final String TASK_ITEM_SUB_TYPE = "TASK_SUB_TYPE";
	public static final String TASK_NOTIFY_FROM = "TASK_IS_FROM_LOCAL";
	public static final String TASK_ITEM_NEED_LOCAL_CACHE = "need_local_cache";
	public static final String TASK_ITEM_RESULT = "TASK_RESULT";
		
	/**
	 * Command codes for nCurTaskCmd, 0 to 3, each followed by the string listed with it where one
	 * exists.
	 */
	public static final int TASK_ITEM_CMD_NULL = 0;
	public static final int TASK_ITEM_CMD_APK_VERSION = 1;
	public static final String TASK_ITEM_DOWN_APK_VERSION = "down_apk_ver_result";

	public static final int TASK_ITEM_CMD_APK_FILE_DOWN = 2;
	public static final String TASK_ITEM_DOWN_APK_FILE = "down_apk_file_result";
	
	public static final int TASK_ITEM_CMD_HTTP_REQ = 3;
	public static final String TASK_ITEM_HTTP_REQ = "http_req_data";
	public static final String TASK_ITEM_RESULT_CONTENT = "result_content";
	
	public static final String TASK_ITEM_MAIN_HOT = "main_hot";
	/**
	 * Each HTTP_ITEM number pairs with the TASK_ITEM string beside it through GetTypeNameById. The
	 * numbers 1 to 42 must stay distinct, because they are case labels there and a duplicate would
	 * not compile.
	 */
	public static final int HTTP_ITEM_MAIN_HOT = 2;
	
	public static final String TASK_ITEM_MAIN_GAME = "main_game";
	public static final int HTTP_ITEM_MAIN_GAME = 3;
	
	public static final int HTTP_ITEM_BASE_TYPE_NULL = 0;
	public static final int HTTP_ITEM_BASE_TYPE_INDEX = 0;
	
	/**
	 * Type 1 maps to TASK_ITEM_DOWN_APK_VERSION, the same string listed with command
	 * TASK_ITEM_CMD_APK_VERSION.
	 */
	public static final int HTTP_ITEM_PAK_VERSION_REQ= 1;
	
	public static final String TASK_ITEM_GAME_LIST ="game_list";
	public static final int HTTP_ITEM_GAME_LIST = 4;
	
	public static final String TASK_ITEM_GAME_DETIAL ="game_detial";
	public static final int HTTP_ITEM_GAME_DETIAL = 5;
	
	public static final String TASK_ITEM_SEND_STRATEGY ="send_strategy";
	/**
	 * GetTypeNameById names type 18 with TASK_ITEM_SEND_STRATEGY.
	 */
	public static final int HTTP_ITEM_GAME_STRATEGY = 18;
	
	/**
	 * Has no HTTP_ITEM number; GetTypeNameById returns it for HTTP_POST_PLAYCOUNT (10001).
	 */
	public static final String TASK_ITEM_PLAY_COUNT = "video_play_count";
	
	/**
	 * Types 6 and 42 have no case in GetTypeNameById, so their name comes back as an empty string.
	 */
	public static final int HTTP_ITEM_PLAYURL_REQ= 6;

	/**
	 * Type 7 maps to the same name, video_comment, as type 14, so the name alone cannot tell them
	 * apart.
	 */
	public static final int HTTP_ITEM_PLAYCOMMENT_REQ= 7;
	
	public static final String TASK_ITEM_VIDEO_DETAIL ="video_detail";
	public static final int HTTP_ITEM_VIDEO_DETAIL= 8;
	
	//关键字搜索推荐 返回字典列表
	public static final String TASK_ITEM_SEARCH_DIC ="online_search_dic";
	public static final int HTTP_ITEM_SEARCH_DIC= 9;

	//根据关键字提交的搜索 搜索返回 列表	
	public static final String TASK_ITEM_SEARCH_KEY ="online_search_bykeyWord";
	/**
	 * Game keyword search (10) and video keyword search (38) both map to online_search_bykeyWord.
	 */
	public static final int HTTP_ITEM_SEARCH_GAME_KEY= 10;
	
	//专辑 列表	
	public static final String TASK_ITEM_MAIN_ALBUM ="main_album";
	public static final int HTTP_ITEM_MAIN_ALBUM= 11;
	//游戏分类返回列表
	public static final String TASK_ITEM_GAME_CATEGORY ="game_category";
	public static final int HTTP_ITEM_GAME_CATEGORY = 12;
	
	//与该视频相关的视频返回列表
	public static final String TASK_ITEM_RELATED_VIDEO ="related_video";
	public static final int HTTP_ITEM_RELATED_VIDEO = 13;
	
	//提交视频的评论信息到后台
	public static final String TASK_ITEM_VIDEO_COMMENT = "video_comment";
	public static final int HTTP_ITEM_VIDEO_COMMENT = 14;
	
	//视频的评论信息专辑列表
	public static final String TASK_ITEM_VIDEO_ALBUM = "video_album";
	public static final int HTTP_ITEM_VIDEO_ALBUM = 15;
	
	//分享内容获取
	public static final String TASK_ITEM_SHARE_CONTENS = "share_contens";
	public static final int HTTP_ITEM_SHARE_CONTENT = 16;
	
	public static final String TASK_ITEM_SEND_COMMENT = "send_comment";
	public static final int HTTP_ITEM_SEND_COMMENT = 17;
	
	/**
	 * TASK_ITEM_TO_WEB_LOGIN is never returned by GetTypeNameById; type 19 is named user_login
	 * there.
	 */
	public static final int HTTP_ITEM_LOGIN_NOTIFY_TO_WEB = 19;
	public static final String TASK_ITEM_TO_WEB_LOGIN = "login_notify_to_Web";
	
	//用户登录信息
	public static final String TASK_ITEM_USER_LOGIN = "user_login";
	public static final int HTTP_ITEM_USER_LOGIN = 31;
	
	public static final String TASK_ITEM_GET_USER_INFO ="get_user_info";
	public static final int HTTP_ITEM_GET_USER_INFO= 20;
	
	public static final String TASK_ITEM_GET_SIGN_INFO ="get_sign_info";
	public static final int HTTP_ITEM_GET_SIGN_INFO= 21;
	
	public static final String TASK_ITEM_SIGN ="sign";
	public static final int HTTP_ITEM_SIGN= 22;

	public static final String TASK_ITEM_GET_WATCH_VIDEO_INFO ="get_watch_video_info";
	public static final int HTTP_ITEM_GET_WATCH_VIDEO_INFO= 23;
	//领取视频观看奖励
	public static final String TASK_ITEM_GET_WATCH_VIDEO_REWARDED ="watch_video_rewarded";
	public static final int HTTP_ITEM_GET_WATCH_VIDEO_REWARDED= 24;
	
	public static final String TASK_ITEM_FIRST_APP_LOGIN = "first_app_login";
	public static final int HTTP_ITEM_FIRST_APP_LOGIN = 25;	
	
	public static final String TASK_ITEM_ADD_HISTORY_VIDEO = "add_history_video";
	public static final int HTTP_ITEM_ADD_HISTORY_VIDEO = 26;
	
	public static final String TASK_ITEM_IS_LIKE_VIDEO = "is_like_video";
	public static final int HTTP_ITEM_IS_LIKE_VIDEO = 27;
	
	public static final String TASK_ITEM_LIKE_VIDEO = "like_video";
	public static final int HTTP_ITEM_LIKE_VIDEO = 28;
	
	public static final String TASK_ITEM_HISTORY_VIDEO_LIST = "history_video_list";
	public static final int HTTP_ITEM_HISTORY_VIDEO_LIST = 29;	
	
	public static final String TASK_ITEM_LIKE_VIDEO_LIST = "liek_video_list";
	public static final int HTTP_ITEM_LIKE_VIDEO_LIST = 30;
	
	public static final String TASK_ITEM_IS_INSTALL_APP = "is_install_app";
	public static final int HTTP_ITEM_IS_INSTALL_APP = 32;
	
	public static final String TASK_ITEM_GET_INSTALL_APP_REWARD = "get_install_app_reward";
	public static final int HTTP_ITEM_GET_INSTALL_APP_REWARD = 33;
	
	public static final String TASK_ITEM_GET_SHARE_VIDEO_INFO = "get_share_video_info";
	public static final int HTTP_ITEM_GET_SHARE_VIDEO_INFO = 34;
	
	public static final String TASK_ITEM_GET_SHARE_VIDEO_REWARD = "get_share_video_reward";
	public static final int HTTP_ITEM_GET_SHARE_VIDEO_REWARD = 35;
	public static final String TASK_ITEM_IS_SHOW_SHORE= "is_show_shore";
	public static final int HTTP_ITEM_IS_SHOW_SHORE = 36;
	
	public static final String TASK_ITEM_IS_SHOW_CONTEST= "is_show_contest";
	public static final int HTTP_ITEM_IS_SHOW_CONTEST = 37;
	
	public static final int HTTP_ITEM_SEARCH_VIDEO_KEY = 38;
	
	public static final String TASK_ITEM_GET_CELEBRITY_DETAIL = "get_celebrity_detail";
	public static final int HTTP_ITEM_GET_CELEBRITY_DETAIL = 39;
	
	public static final String TASK_ITEM_GET_CELEBRITY_VIDEOES = "get_celebrity_videoes";
	public static final int HTTP_ITEM_GET_CELEBRITY_VIDEOES = 40;
	
	public static final String TASK_ITEM_GET_CELEBRITY_LIST = "get_celebrity_list";
	public static final int HTTP_ITEM_GET_CELEBRITY_LIST = 41;
	
	public static final int HTTP_ITEM_GETPLAYER_VERSION = 42;	
	//记录当前HTTP任务类型
	private int nDataReqType =0;
	private String sCurTask = "";
	private int nCurTaskCmd = 0;
	private int nHttpReqTaskType = 0;

	/**
	 * Null until setParams; the setter keeps the caller's map object itself, so later changes by
	 * the caller show through here.
	 */
	private Map<String,String> params;
		
	public Map<String, String> getParams() {
		return params;
	}
	public void setParams(Map<String, String> params) {
		this.params = params;
	}
	/**
	 * nDataReqType and nHttpReqTaskType are plain stored values, reached only through their
	 * accessors; neither affects GetTypeNameById or isNeedCache.
	 */
	public int getnDataReqType() {
		return nDataReqType;
	}
	public void setnDataReqType(int nDataReqType) {
		this.nDataReqType = nDataReqType;
	}
	public String getsCurTask() {
		return sCurTask;
	}

	/**
	 * True for six request types: album 11, hot 2, category 12, game 3, search dictionary 9 and
	 * celebrity list 41. Every other number, including the POST and local ranges, gives false.
	 */
	public static boolean isNeedCache(int nType) {
	
		return HTTP_ITEM_MAIN_ALBUM == nType || HTTP_ITEM_MAIN_HOT == nType
				|| HTTP_ITEM_GAME_CATEGORY == nType
				|| HTTP_ITEM_MAIN_GAME == nType
				|| HTTP_ITEM_SEARCH_DIC == nType
				|| HTTP_ITEM_GET_CELEBRITY_LIST == nType;
	}
	
	/**
	 * Looks the number up in a switch and returns the paired name, or an empty string for any
	 * number without a case, such as 0, 6, 42, 10002 or 30002. Example: 41 returns
	 * get_celebrity_list.
	 */
	public static String GetTypeNameById(int nType){
		String sRtn = "";
		switch (nType) {
		case HTTP_ITEM_PAK_VERSION_REQ:
			sRtn = TASK_ITEM_DOWN_APK_VERSION;
			break;
		case HTTP_ITEM_MAIN_HOT:
			sRtn = TASK_ITEM_MAIN_HOT;
			break;
		case HTTP_ITEM_MAIN_GAME:
			sRtn = TASK_ITEM_MAIN_GAME;
			break;
		case HTTP_ITEM_GAME_LIST:
			sRtn = TASK_ITEM_GAME_LIST;
			break;
		case HTTP_ITEM_GAME_DETIAL:
			sRtn = TASK_ITEM_GAME_DETIAL;
			break;
		case HTTP_ITEM_PLAYCOMMENT_REQ:
			sRtn = TASK_ITEM_VIDEO_COMMENT;
			break;
		case HTTP_ITEM_VIDEO_DETAIL:
			sRtn = TASK_ITEM_VIDEO_DETAIL;
			break;
		case HTTP_ITEM_SEARCH_DIC:
			sRtn = TASK_ITEM_SEARCH_DIC;
		break;
		case HTTP_ITEM_SEARCH_GAME_KEY:
			sRtn = TASK_ITEM_SEARCH_KEY;
		break;
		case HTTP_ITEM_MAIN_ALBUM:
			sRtn = TASK_ITEM_MAIN_ALBUM;
		break;
		case HTTP_ITEM_GAME_CATEGORY:
			sRtn = TASK_ITEM_GAME_CATEGORY;
			break;
		case HTTP_ITEM_RELATED_VIDEO:
			sRtn = TASK_ITEM_RELATED_VIDEO;
			break;
			
		case HTTP_ITEM_VIDEO_COMMENT:
			sRtn = TASK_ITEM_VIDEO_COMMENT;
			break;
		
		case  HTTP_ITEM_VIDEO_ALBUM:
			sRtn = 	 TASK_ITEM_VIDEO_ALBUM ;
			break;
			
		case HTTP_ITEM_SHARE_CONTENT:
			sRtn = 	 TASK_ITEM_SHARE_CONTENS;
			break;
			
		case HTTP_ITEM_SEND_COMMENT:
			sRtn = TASK_ITEM_SEND_COMMENT;
			break;
		case HTTP_ITEM_GAME_STRATEGY:
			sRtn = TASK_ITEM_SEND_STRATEGY;
			break;
		// Falls through, so both 19 and 31 yield user_login.
		case HTTP_ITEM_LOGIN_NOTIFY_TO_WEB:
		case HTTP_ITEM_USER_LOGIN:
			sRtn = TASK_ITEM_USER_LOGIN;
			break;
		case HTTP_ITEM_GET_USER_INFO:
			sRtn = TASK_ITEM_GET_USER_INFO;
			break;
		case HTTP_ITEM_GET_SIGN_INFO:
			sRtn = TASK_ITEM_GET_SIGN_INFO;
			break;
		case HTTP_ITEM_SIGN:
			sRtn = TASK_ITEM_SIGN;
			break;
		case HTTP_ITEM_GET_WATCH_VIDEO_INFO:
			sRtn = TASK_ITEM_GET_WATCH_VIDEO_INFO;
			break;
		case HTTP_ITEM_GET_WATCH_VIDEO_REWARDED:
			sRtn = TASK_ITEM_GET_WATCH_VIDEO_REWARDED;
			break;
		case HTTP_ITEM_FIRST_APP_LOGIN:
			sRtn = TASK_ITEM_FIRST_APP_LOGIN;
			break;
		case HTTP_POST_PLAYCOUNT:
			sRtn = TASK_ITEM_PLAY_COUNT;
			break;
			
		case HTTP_ITEM_IS_LIKE_VIDEO:
			sRtn=TASK_ITEM_IS_LIKE_VIDEO;
			break;
		case HTTP_ITEM_LIKE_VIDEO:
			sRtn=TASK_ITEM_LIKE_VIDEO;
			break;
		case HTTP_ITEM_GET_INSTALL_APP_REWARD:
			sRtn=TASK_ITEM_GET_INSTALL_APP_REWARD;
			break;
		case HTTP_ITEM_GET_SHARE_VIDEO_INFO:
			sRtn=TASK_ITEM_GET_SHARE_VIDEO_INFO;
			break;
		case HTTP_ITEM_ADD_HISTORY_VIDEO:
			sRtn=TASK_ITEM_ADD_HISTORY_VIDEO;
			break;
		case HTTP_ITEM_HISTORY_VIDEO_LIST:
			sRtn=TASK_ITEM_HISTORY_VIDEO_LIST;
			break;
		case HTTP_ITEM_LIKE_VIDEO_LIST:
			sRtn=TASK_ITEM_LIKE_VIDEO_LIST;
			break;
		case  HTTP_ITEM_IS_INSTALL_APP:
			sRtn=TASK_ITEM_IS_INSTALL_APP;
			break;
		case HTTP_ITEM_GET_SHARE_VIDEO_REWARD:
			sRtn=TASK_ITEM_GET_SHARE_VIDEO_REWARD;
			break;
		case HTTP_ITEM_IS_SHOW_CONTEST:
			sRtn=TASK_ITEM_IS_SHOW_CONTEST;
			break;
		case HTTP_ITEM_IS_SHOW_SHORE:
			sRtn=TASK_ITEM_IS_SHOW_SHORE;
			break;
		case HTTP_ITEM_SEARCH_VIDEO_KEY:
			sRtn=TASK_ITEM_SEARCH_KEY;
			break;
		case HTTP_ITEM_GET_CELEBRITY_DETAIL:
			sRtn= TASK_ITEM_GET_CELEBRITY_DETAIL;
			break;
		case HTTP_ITEM_GET_CELEBRITY_VIDEOES:
			sRtn = TASK_ITEM_GET_CELEBRITY_VIDEOES;
			break;
		case HTTP_ITEM_GET_CELEBRITY_LIST:
			sRtn=TASK_ITEM_GET_CELEBRITY_LIST;
			break;
		}		
		return sRtn;
	}
	
	public void setsCurTask(String sCurTask) {
		this.sCurTask = sCurTask;
	}
	public int getnCurTaskCmd() {
		return nCurTaskCmd;
	}
	public int getnHttpReqTaskType() {
		return nHttpReqTaskType;
	}
	public void setnHttpReqTaskType(int nHttpReqTaskType) {
		this.nHttpReqTaskType = nHttpReqTaskType;
	}
	public void setnCurTaskCmd(int nCurTaskCmd) {
		this.nCurTaskCmd = nCurTaskCmd;
	}
	/**
	 * Sets only the name and command; sUrl and the key/value pair start empty, params starts null
	 * and both type numbers start at 0.
	 */
	public TaskItem(String sCurTask,int nCurTaskCmd ){
		this.sCurTask = sCurTask;
		this.nCurTaskCmd = nCurTaskCmd;
	}
	//http 
	private String sUrl = "";
	public String getsUrl() {
		return sUrl;
	}
	public void setsUrl(String sUrl) {
		this.sUrl = sUrl;
	}
	@Override
	public String toString() {
		// Reports only the name, command and URL; params, the key/value pair and the type numbers
		// are left out.
		return "TaskItem [sCurTask=" + sCurTask + ", nCurTaskCmd="
				+ nCurTaskCmd + ", sUrl=" + sUrl + "]";
	}
	/**
	 * A single keyword pair, empty until set and held apart from params.
	 */
	private String sKey = "";//关键字key
	private String sValue="";//关键字Value
	
	public String getsKey() {
		return sKey;
	}
	public void setsKey(String sKey) {
		this.sKey = sKey;
	}
	public String getsValue() {
		return sValue;
	}
	public void setsValue(String sValue) {
		this.sValue = sValue;
	}
}
