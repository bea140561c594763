/*
 * Holds the app's server addresses as mutable static strings: base hosts, endpoint URLs made by
 * appending a path to a base, and request parameter names. Most endpoint fields are concatenated
 * from BASE_URL or BASE_STORE_URL once, when the class initializes, so they capture whatever the
 * base held at that moment. To point the app at another server, a caller assigns BASE_URL or
 * BASE_STORE_URL and then calls chageGuluApiUrl or chageGuluShopApiUrl, which repeat the same
 * concatenations with the new base. Fields written as complete literal URLs, or built from URL,
 * keep their values through either call.
 */
package cn.renrito.fingerplay.rest.client;

/**
 * Every member is static and none is final, so any code can reassign a field and every later
 * reader sees the new string.
 */
public class RestUrlHelpler {

	/**
	 * Production API base; BASE_URL starts out as this value, and GET_DANMU_LIBS is built from it
	 * directly rather than through BASE_URL.
	 */
	public static String URL = "http://api.mediaportal.example/";

	/**
	 * Nothing in this class assigns this to BASE_URL; to use it, a caller sets BASE_URL = TEST_URL
	 * and then calls chageGuluApiUrl, after which SIGN, for example, becomes TEST_URL +
	 * "ucenter/task/reward_dailysignin".
	 */
	public static String TEST_URL = "http://203.0.113.10:9100/";

	public static String STORE_API_URL = "http://shop.mediaportal.example/";

	/**
	 * Store counterpart of TEST_URL; it takes effect only after BASE_STORE_URL is set to it and
	 * chageGuluShopApiUrl is called.
	 */
	public static String TEST_STORE_URL = "http://203.0.113.10:9010/";

	/**
	 * Static initializers run in textual order, so this must stay below URL and above every field
	 * that reads it, or those fields would be built from null. Any value assigned here must end
	 * with "/", because the appended paths have no leading slash.
	 */
	public static String BASE_URL = URL;

	/**
	 * Same ordering rule as BASE_URL; CHECK_IF_HAS_GIFT and GET_GIFT_LIST read it during
	 * initialization.
	 */
	public static String BASE_STORE_URL = STORE_API_URL;

	// 统计 API
	public static String STATISTICS_URL = "http://stat.mediaportal.example:20000";

	/**
	 * A complete literal URL with no base behind it, so neither rebuild method changes it.
	 */
	public static String STATISTICS_URL2 = "http://track.mediaportal.example/api/Universal";
	
	// talk server API
	public static String TALK_URL = "203.0.113.20";

	/**
	 * TALK_URL holds a bare host with no scheme or port; the port is kept separately in this
	 * field.
	 */
	public static int TALK_URL_PORT = 13001;

	// 商城 API
	public static String STORE_URL = "http://m.shop.mediaportal.example/";

	// 安装统计 (IsInstallActivity)
	public static String INSTALL_URL = "http://203.0.113.10:8080/srv.ashx?t=set&k=";

	// main Activity
	public static String MAIN_HOT_HEADER = BASE_URL + "app/appmain?version=";

	/**
	 * Ends in "pindex=", so the caller appends the page number: appending 2 yields BASE_URL +
	 * "app/videoalbum/list?pindex=2".
	 */
	public static String MAIN_ALBUM_HEADER = BASE_URL + "app/videoalbum/list?pindex=";

	public static String MAIN_GAME_HEADER = BASE_URL + "app/game/list?sorttype=";

	// 热门Activity
	public static String GAME_LIST_HEADER = BASE_URL + "app/video/gamevideolist?gameId=";

	public static String GAME_CATEGORY_HEADER = BASE_URL + "app/gamecategory/list";

	// 游戏详情
	public static String GAME_DETAIL_HEADER = BASE_URL + "app/game/detail?gameid=";

	/**
	 * Literal URL on its own host; switching BASE_URL does not affect it.
	 */
	public static String GAME_VIDEO_URL_REQ = "http://api.v.mediaportal.example/media";

	public static String GAME_STRATEGY = BASE_URL + "app/videoseries/list?gameid=";

	/**
	 * Ends with "/" rather than "=", so appended text becomes a further path segment, not a query
	 * value; the same holds for the next two fields and COUNT_URL.
	 */
	public static String GAME_VIDEO_PLAY = BASE_URL + "app/api/videorecord/play/";

	public static String GAME_VIDEO_ZAN = BASE_URL + "app/api/videorecord/up/";

	public static String GAME_VIDEO_SHARE = BASE_URL + "app/api/videorecord/share/";

	public static String ONLINE_SEARCH_DIC = BASE_URL + "app/search/keys";

	public static String ONLINE_SEARCH_KEYWORD = BASE_URL + "app/search/infos?content=";

	public static String ONLINE_SEARCH_KEYWORD_VIDEO = BASE_URL + "app/search/videos?content=";

	public static String VIDEO_COMMENT = BASE_URL + "comments/cmt/list?id=";

	public static String RELATED_VIDEO = BASE_URL + "app/video/relatedlist?videoid=";

	/**
	 * Holds the same string as VIDEO_COMMENT; changing the path in one leaves the other as it was.
	 */
	public static String GAME_VIDEO_COMMENT_URL_REQ = BASE_URL + "comments/cmt/list?id=";
	
	public static String VIDEO_DETAIL = BASE_URL + "app/video/detail?videoid=";

	public static String VIDEO_ALBUM = BASE_URL + "app/video/albumvideolist?albumid=";

	public static String SHARE_COTENT = BASE_URL + "app/video/sharelist";

	public static String SUBMIT_COMMENT_URL = BASE_URL + "comments/cmt/add";

	public static String COUNT_URL = BASE_URL + "app/videorecord/";

	/**
	 * Literal URL with an explicit port, independent of any base field.
	 */
	public static String REQUEST_DANMU_URL = "http://api.v.mediaportal.example:10720/reqdanmu";

	/**
	 * Starts with the same text as URL but is a literal, so after a BASE_URL switch it still
	 * points at the production host.
	 */
	public static String SEND_DANMU_URL = "http://api.mediaportal.example/comments/barrage/appadd";

	/**
	 * Ends in "openid=", so the caller appends the identifier; it is a literal and never rebuilt.
	 */
	public static String USER_LOGIN_URL = "http://passport.mediaportal.example/api/handler.ashx?action=mobile&openid=";

	public static String PLAYER_VERSION_URL = "http://api.mediaportal.example/app/appmain/config?key=android_player_version";

	public static String GET_USER_INFO = BASE_URL + "ucenter/user/detail";

	public static String GET_SIGN_INFO = BASE_URL + "ucenter/task/dailysignin";

	public static String SIGN = BASE_URL + "ucenter/task/reward_dailysignin";

	public static String GET_WATCH_VIDEO_INFO = BASE_URL + "ucenter/task/dailywatch";

	public static String GET_WATCH_VIDEO_REWARDED = BASE_URL + "ucenter/task/reward_dailywatch";

	/**
	 * The query is already complete, so nothing is appended to this one.
	 */
	public static String FIRST_APP_LOGIN = BASE_URL + "ucenter/task/installapp?apptype=android";

	public static String ADD_HISTORY_VIDEO = BASE_URL + "ucenter/history/add?videoid=";

	/**
	 * Uses "videoId" where the neighbouring fields use "videoid"; the parameter name is sent
	 * exactly as written here.
	 */
	public static String IS_LIKE_VIDEO = BASE_URL + "ucenter/favorite/isfavorited?videoId=";

	public static String LIKE_VIDEO = BASE_URL + "ucenter/favorite/handle?videoid=";

	public static String HISTORY_VIDEO_LIST = BASE_URL + "ucenter/history/videolist";

	public static String LIKE_VIDEO_LIST = BASE_URL + "ucenter/favorite/videolist?pIndex=";

	public static String IS_INSTALL_APP = BASE_URL + "ucenter/task/isinstalledapp";

	public static String GET_INSTALL_APP_REWARD = BASE_URL + "ucenter/task/reward_installapp";

	public static String GET_SHARE_VIDEO_INFO = BASE_URL + "ucenter/task/dailyshare";

	public static String GET_SHARE_VIDEO_REWARD = BASE_URL + "ucenter/task/reward_dailyshare";

	public static String IS_SHOW_STORE = BASE_URL + "ucenter/home/shopshow?platform=android";

	public static String IS_SHOW_CONTEST = BASE_URL + "ucenter/home/prompt";

	public static String GET_CELEBRITY_DETAIL = BASE_URL + "ucenter/up/detail?userid=";

	public static String GET_CELEBRITY_VIDEO = BASE_URL + "ucenter/up/videolist?userid=";

	public static String GET_CELEBRITY_LIKE = BASE_URL + "ucenter/up/attention?userId=";

	public static String GET_CELEBRITY_IS_LIKE = BASE_URL + "ucenter/up/isAttention?userId=";

	public static String GET_START_IMG = BASE_URL + "app/appmain/startcover"; 

	public static String DELETE_HISTORY_VIDEO = BASE_URL + "ucenter/history/delete?videoid=";

	public static String GET_CELEBRITY_LIST = BASE_URL + "app/star/list?sorttype=";
	
	public static String MAIN_FIND_TOP_URL = BASE_URL + "app/appmain/findhead";
	
	public static String MAIN_MY_CENTER_CONFIG = BASE_URL + "ucenter/task/config";

	//动态
	public static String MIAN_DYNAMIC_NEW_MEAASGE = BASE_URL + "ucenter/Remind/GetNotice";
	
	public static String MIAN_DYNAMIC_ATTENTION_LIST = BASE_URL + "ucenter/up/getattentionFeedList";

	/**
	 * Same string as MIAN_DYNAMIC_NEW_MEAASGE.
	 */
	public static String MIAN_DYNAMIC_GET_DYNAMIC_NUM = BASE_URL + "ucenter/Remind/GetNotice";

	/**
	 * Same string as MIAN_DYNAMIC_ATTENTION_LIST.
	 */
	public static String MAIN_DTNAMIC_ATTENTION_LIST = BASE_URL + "ucenter/up/getattentionFeedList";
	
	public static String MAIN_DTNAMIC_ADVANCE_LIST = BASE_URL + "ucenter/Remind/MessageList";
	
	//热门详情
	public static String GAME_ATTENTION = BASE_URL + "ucenter/game/isAttention";
	
	public static String GAME_ATTENTION_TOOGLE = BASE_URL + "ucenter/game/attention";

	public static String HOT_GAME_REPLY = BASE_URL + "comments/cmt/addforgame";
	
	public static String HOT_GAME_REPORT = BASE_URL + "comments/cmt/report";
	
	/**
	 * Same path as GAME_LIST_HEADER without the "?gameId=" suffix.
	 */
	public static String HOT_GAME_VIDEO_LIST = BASE_URL + "app/video/gamevideolist";
	
	public static String HOT_GAME_DETAIL = BASE_URL + "app/Game/Detail";

	//热门
	public static String MAIN_HOT = BASE_URL + "app/appmain";

	public static String GET_IP = BASE_URL + "app/utility/localdata";

	public static String GET_MY_ATTENTION_PERSON = BASE_URL + "ucenter/up/attentionlist";
	
	public static String GET_MY_ATTENTION_GAME = BASE_URL + "ucenter/game/attentionlist";
	

	//my center 
	public static String GET_GENERAL_USER_DETAIL = BASE_URL + "ucenter/up/detail";
	
	public static String GET_ME_USER_DETAIL = BASE_URL + "ucenter/user/info";
	
	public static String APPLY_UP = BASE_URL + "ucenter/user/applystar";
	
	public static String UPDATE_SIGN = BASE_URL + "ucenter/user/editsummary";
	
	public static String GET_NO_ME_VIDEOlIST = BASE_URL + "ucenter/up/videolist";

	public static String GET_ME_VIDEOlIST = BASE_URL + "ucenter/user/myvideos";

	public static String GET_NO_ME_ISATTENTION = BASE_URL + "ucenter/up/isAttention";

	public static String NO_ME_ATTENTION = BASE_URL + "ucenter/up/attention";

	/**
	 * Built from URL rather than BASE_URL, and chageGuluApiUrl does not reassign it, so it keeps
	 * the production base after a switch.
	 */
	public static String GET_DANMU_LIBS = URL + "app/appmain/config";

	public static String UP_COMMENT = BASE_URL + "comments/cmt/addforuser";

	public static String DELETE_VIDEO = BASE_URL + "ucenter/user/removevideo";

	public static String REQUEST_TASK_STATE = BASE_URL + "ucenter/task/main";

	public static String REQUEST_NEW_VIDEO = BASE_URL + "ucenter/video/newvideolist";

	public static String REQUEST_GIFT = BASE_URL + "app/report/needgift";

	//商城
	public static String CHECK_IF_HAS_GIFT = BASE_STORE_URL + "apido/CheckHasGifts";

	/**
	 * Built from BASE_STORE_URL; only chageGuluShopApiUrl rebuilds this and CHECK_IF_HAS_GIFT,
	 * chageGuluApiUrl leaves both alone.
	 */
	public static String GET_GIFT_LIST = BASE_STORE_URL + "apido/GetGiftsTypeAPP";

	/**
	 * Despite its place after the store fields, this is built from BASE_URL and is rebuilt by
	 * chageGuluApiUrl.
	 */
	public static String COMMENT_REPLY = BASE_URL + "comments/cmt/addcmt";

	public static String WONDERFUL_ACTIVITY = "http://act.mediaportal.example";

	/**
	 * Parameter names rather than URLs; they are plain strings and no rebuild method touches them.
	 */
	public static String PAGE_INDEX_KEY = "pIndex";

	public static String PAGE_SIZE_KEY = "pSize";

	public static String GAME_ID_KEY = "gameId";

	/**
	 * Differs from GAME_ID_KEY only in case ("gameid" versus "gameId"), so the two are not
	 * interchangeable as written.
	 */
	public static String REPLAY_GAME_ID_KEY = "gameid";

	public static String REPLAY_CONTENT_KEY = "content";

	public static String REPLY_USER_NAME = "username";

	public static String REPLY_ID = "replyid";

	public static String REPLY_COMMENT_ID = "commentid";

	/**
	 * Reassigns the BASE_URL-derived fields by repeating their initializer expressions with the
	 * current BASE_URL, so it must be called after BASE_URL is assigned; calling it with BASE_URL
	 * unchanged reproduces the same strings. Any edit to one of those initializers must be copied
	 * here too, or the field's value changes once this runs. Literal URLs, GET_DANMU_LIBS and the
	 * store fields are not touched.
	 */
	public static void chageGuluApiUrl() {

		MAIN_HOT_HEADER = BASE_URL + "app/appmain?version=";

		MAIN_ALBUM_HEADER = BASE_URL + "app/videoalbum/list?pindex=";

		MAIN_GAME_HEADER = BASE_URL + "app/game/list?sorttype=";

		GAME_LIST_HEADER = BASE_URL + "app/video/gamevideolist?gameId=";

		GAME_CATEGORY_HEADER = BASE_URL + "app/gamecategory/list";

		GAME_DETAIL_HEADER = BASE_URL + "app/game/detail?gameid=";

		GAME_STRATEGY = BASE_URL + "app/videoseries/list?gameid=";

		// Keeps the trailing "/" of the initializer so appended segments still form a path after
		// the switch.
		GAME_VIDEO_PLAY = BASE_URL + "app/api/videorecord/play/";

		GAME_VIDEO_ZAN = BASE_URL + "app/api/videorecord/up/";

		GAME_VIDEO_SHARE = BASE_URL + "app/api/videorecord/share/";

		ONLINE_SEARCH_DIC = BASE_URL + "app/search/keys";

		ONLINE_SEARCH_KEYWORD = BASE_URL + "app/search/infos?content=";

		ONLINE_SEARCH_KEYWORD_VIDEO = BASE_URL + "app/search/videos?content=";

		VIDEO_COMMENT = BASE_URL + "comments/cmt/list?id=";

		RELATED_VIDEO = BASE_URL + "app/video/relatedlist?videoid=";

		GAME_VIDEO_COMMENT_URL_REQ = BASE_URL + "comments/cmt/list?id=";
		
		VIDEO_DETAIL = BASE_URL + "app/video/detail?videoid=";

		VIDEO_ALBUM = BASE_URL + "app/video/albumvideolist?albumid=";

		SHARE_COTENT = BASE_URL + "app/video/sharelist";

		SUBMIT_COMMENT_URL = BASE_URL + "comments/cmt/add";

		COUNT_URL = BASE_URL + "app/videorecord/";

		GET_USER_INFO = BASE_URL + "ucenter/user/detail";

		GET_SIGN_INFO = BASE_URL + "ucenter/task/dailysignin";

		SIGN = BASE_URL + "ucenter/task/reward_dailysignin";

		GET_WATCH_VIDEO_INFO = BASE_URL + "ucenter/task/dailywatch";

		GET_WATCH_VIDEO_REWARDED = BASE_URL + "ucenter/task/reward_dailywatch";

		FIRST_APP_LOGIN = BASE_URL + "ucenter/task/installapp?apptype=android";

		ADD_HISTORY_VIDEO = BASE_URL + "ucenter/history/add?videoid=";

		IS_LIKE_VIDEO = BASE_URL + "ucenter/favorite/isfavorited?videoId=";

		LIKE_VIDEO = BASE_URL + "ucenter/favorite/handle?videoid=";

		HISTORY_VIDEO_LIST = BASE_URL + "ucenter/history/videolist";

		LIKE_VIDEO_LIST = BASE_URL + "ucenter/favorite/videolist?pIndex=";

		IS_INSTALL_APP = BASE_URL + "ucenter/task/isinstalledapp";

		GET_INSTALL_APP_REWARD = BASE_URL + "ucenter/task/reward_installapp";

		GET_SHARE_VIDEO_INFO = BASE_URL + "ucenter/task/dailyshare";

		GET_SHARE_VIDEO_REWARD = BASE_URL + "ucenter/task/reward_dailyshare";

		IS_SHOW_STORE = BASE_URL + "ucenter/home/shopshow?platform=android";

		IS_SHOW_CONTEST = BASE_URL + "ucenter/home/prompt";

		GET_CELEBRITY_DETAIL = BASE_URL + "ucenter/up/detail?userid=";

		GET_CELEBRITY_VIDEO = BASE_URL + "ucenter/up/videolist?userid=";

		GET_CELEBRITY_LIKE = BASE_URL + "ucenter/up/attention?userId=";

		GET_CELEBRITY_IS_LIKE = BASE_URL + "ucenter/up/isAttention?userId=";

		GET_START_IMG = BASE_URL + "app/appmain/startcover";

		DELETE_HISTORY_VIDEO = BASE_URL + "ucenter/history/delete?videoid=";

		GET_CELEBRITY_LIST = BASE_URL + "app/star/list?sorttype=";
	
		MAIN_FIND_TOP_URL = BASE_URL + "app/appmain/findhead";
		
		MAIN_MY_CENTER_CONFIG = BASE_URL + "ucenter/task/config";

		//动态
		MIAN_DYNAMIC_NEW_MEAASGE = BASE_URL + "ucenter/Remind/GetNotice";
		
		MIAN_DYNAMIC_ATTENTION_LIST = BASE_URL + "ucenter/up/getattentionFeedList";
	
		MIAN_DYNAMIC_GET_DYNAMIC_NUM = BASE_URL + "ucenter/Remind/GetNotice";

		MAIN_DTNAMIC_ATTENTION_LIST = BASE_URL + "ucenter/up/getattentionFeedList";
		
		MAIN_DTNAMIC_ADVANCE_LIST = BASE_URL + "ucenter/Remind/MessageList";
		
		//热门详情
		GAME_ATTENTION = BASE_URL + "ucenter/game/isAttention";
		
		GAME_ATTENTION_TOOGLE = BASE_URL + "ucenter/game/attention";

		HOT_GAME_REPLY = BASE_URL + "comments/cmt/addforgame";
		
		HOT_GAME_REPORT = BASE_URL + "comments/cmt/report";

		HOT_GAME_VIDEO_LIST = BASE_URL + "app/video/gamevideolist";
		
		HOT_GAME_DETAIL = BASE_URL + "app/Game/Detail";
		
		//热门
		MAIN_HOT = BASE_URL + "app/appmain";

		GET_IP = BASE_URL + "app/utility/localdata";

		GET_MY_ATTENTION_PERSON = BASE_URL + "ucenter/up/attentionlist";

		GET_MY_ATTENTION_GAME = BASE_URL + "ucenter/game/attentionlist";
		
		//my center 		
		GET_GENERAL_USER_DETAIL = BASE_URL + "ucenter/up/detail";
		
		GET_ME_USER_DETAIL = BASE_URL + "ucenter/user/info";
		
		APPLY_UP = BASE_URL + "ucenter/user/applystar";
		
		UPDATE_SIGN = BASE_URL + "ucenter/user/editsummary";

		GET_NO_ME_VIDEOlIST = BASE_URL + "ucenter/up/videolist";

		GET_ME_VIDEOlIST = BASE_URL + "ucenter/user/myvideos";

		GET_NO_ME_ISATTENTION = BASE_URL + "ucenter/up/isAttention";

		NO_ME_ATTENTION = BASE_URL + "ucenter/up/attention";

		UP_COMMENT = BASE_URL + "comments/cmt/addforuser";

		DELETE_VIDEO = BASE_URL + "ucenter/user/removevideo";

		REQUEST_TASK_STATE = BASE_URL + "ucenter/task/main";

		REQUEST_NEW_VIDEO = BASE_URL + "ucenter/video/newvideolist";

		REQUEST_GIFT = BASE_URL + "app/report/needgift";

		// Last assignment; a new BASE_URL-based field added above needs a matching line in this
		// method to follow a base switch.
		COMMENT_REPLY = BASE_URL + "comments/cmt/addcmt";

	}

	/**
	 * Store counterpart of chageGuluApiUrl: assign BASE_STORE_URL first, then call this to rebuild
	 * the two store endpoints from it.
	 */
	public static void chageGuluShopApiUrl() {

		// Same expression as the field initializer, now reading the current BASE_STORE_URL.
		CHECK_IF_HAS_GIFT = BASE_STORE_URL + "apido/CheckHasGifts";

		GET_GIFT_LIST = BASE_STORE_URL + "apido/GetGiftsTypeAPP";

	}

}
