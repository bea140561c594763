/*
 * Holds the string identifiers for analytics events and event parameters as public static final
 * constants, grouped by screen or feature under the existing comments. Nothing here runs. Each
 * value is itself the identifier, so the string literal, not the Java name, is what a caller
 * reports. No two constants in the class share a value.
 */
package cn.renrito.fingerplay.statistical;

/**
 * There is no instance state. Every member is a compile-time constant String, so javac inlines the
 * value into each class that uses it, and a changed value only takes effect in classes that are
 * recompiled.
 */
public class EventDefine {

	//主导航栏点击
	public static final String MAIN_FIND_TAB =  "main_find_tab";  //发现
	public static final String MAIN_GAME =  "main_game";   //Game
	public static final String MAIN_DYNAMIC_TAB =  "main_dynamic_tab"; //动态
	public static final String BATCH_DOWNLOAD_BTN =  "batch_download_btn"; //视频批量缓存点击的按钮
	public static final String BATCH_DOWNLOAD_VIDEO_NUM =  "batch_download_video_num";//视频批量缓存的视频数量

	//发现
	public static final String HOT_ALBUM =  "hot_album"; //热门专辑
	public static final String HOT_VIDEO =  "hot_video"; //热门视频
	public static final String HOT_UP =  "hot_up";   //热门UP主
	public static final String HOT_GAME =  "hot_game";  //热门游戏

	public static final String TOP_ALBUM =  "top_album"; //搜索推荐专辑
	public static final String FIND_INTER_ALBUM =  "find_inter_album"; //搜索专辑结果列表

	/**
	 * Search-suggestion ids mostly come in top_/find_inter_ pairs per kind. For video, the
	 * companion value is "find_inter_store", not a find_inter_video. For contest, top_contest is
	 * paired with center_contest.
	 */
	public static final String TOP_VIDEO = "top_video";
	public static final String FIND_INTER_STORE = "find_inter_store";
	public static final String TOP_GAME = "top_game";
	public static final String FIND_INTER_GAME = "find_inter_game";
	public static final String TOP_UP = "top_up";
	public static final String FIND_INTER_UP = "find_inter_up";
	/**
	 * The mixed-case name Top_CONTEST still carries an all-lower-case value; only the Java name
	 * differs in style from its neighbours.
	 */
	public static final String Top_CONTEST = "top_contest"; //搜索推荐赛事
	public static final String CENTER_CONTEST = "center_contest"; //按赛事聚合视频

	//推荐UP，推荐用户点击事件
	public static final String TUIJIAN_UP = "tuijian_up";
	//Game
	public static final String HOT_GAME_NAME =  "hot_game_name"; //热门游戏
	public static final String HOT_GAME_UP_NAME =  "hot_game_up_name"; //热门游戏UP主
	public static final String HOT_GAME_DETAIL = "hot_game_detail";
	public static final String HOT_GAME_COMMENT = "hot_game_comment";
	public static final String HOT_GAME_VIDEO = "hot_game_video";
	public static final String HOT_GAME_UP = "hot_game_up";
	public static final String HOT_GAME_UP_MORE = "hot_game_up_more";

	//攻略视频
	public static final String STRATEGY_GAME = "strategy_game";
	//CG动画
	public static final String GAME_CG = "cg_game";
	//我的关注
	public static final String INTER_MY_ATTENTIOM = "inter_my_attentiom";
	public static final String INTER_ME_PAGE_FROM_CENTER = "inter_me_page_from_center";
	public static final String CLICK_MY_ATTENTION_GAME = "click_my_attention_game";
	public static final String CLICK_MY_ATTENTION_PERSON = "click_my_attention_person";

	//视频详情
	public static final String VIDEO_DETAIL_GAME = "video_detail_game";
	public static final String VIDEO_DETAIL_VIDEO_DESCRIPTION = "video_detail_video_description";
	public static final String VIDEO_DETAIL_UP = "video_detail_up";
	public static final String LOCK_SCREEN			= "lock_screen";                    //锁屏播放数量
	public static final String UNLOCK_SCREEN		= "unlock_screen";                  //解锁播放数量

	//动态界面
	public static final String CLICK_DYNAMIC_ATTENTION = "click_dynamic_attention";    //通过点击关注观看视频的比率
	public static final String CLICK_DYNAMIC_MESSAGE   = "click_dynamic_message";      //通过点击消息观看视频的比率

	//分享
	public static final String FINSHED_VIDEO_SHARE	= "finshed_video_share";            //视频分享数量
	//view
	public static final String VIDEO  = "video";
	public static final String ALBUM  = "album";
	public static final String UP  = "up";
	public static final String GAME  = "game";
	public static final String COUNT_VIDEO_KEY = "video_name";
	public static final String COUNT_ALBUM_KEY = "album_name";
	public static final String COUNT_CONTEST_KEY = "contest_name";
	public static final String COUNT_UP_KEY = "up_name";
	public static final String COUNT_GAME_KEY = "game_name";
	public static final String COUNT_TYPE_KEY = "type";

	//更新APP
	public static final String UPDATE_OK	= "gulu_update_ok";
	public static final String UPDATE_CANCEL	= "gulu_update_cancel";
	public static final String UPDATE_START = "gulu_update_start";
	public static final String UPDATE_ERROR = "gulu_update_err";


	//弹幕
	public static final String	SEND_COMMENT = "send_comment";
	public static final String	CLICK_DANMUKU = "click_danmuku";
	public static final String	FULL_SCREEN_SHARE = "full_screen_share";
	public static final String	SMALL_SCREEN_SHARE = "small_screen_share";
	public static final String	CLOSE_PUSH_BTN = "close_push_btn";
	/**
	 * The six danmu ids are full_screen_ and small_screen_ each crossed with send, open and close.
	 * A new action therefore needs one constant for each screen mode.
	 */
	public static final String	FULL_SCREEN_SEND_DANMU = "full_screen_send_danmu";
	public static final String	FULL_SCREEN_OPEN_DANMU = "full_screen_open_danmu";
	public static final String	FULL_SCREEN_CLOSE_DANMU = "full_screen_close_danmu";
	public static final String	SMALL_SCREEN_SEND_DANMU = "small_screen_send_danmu";
	public static final String	SMALL_SCREEN_OPEN_DANMU = "small_screen_open_danmu";
	public static final String	SMALL_SCREEN_CLOSE_DANMU = "small_screen_close_danmu";

	//搜索
	public static final String	SEARCH_DEL = "search_del";
	public static final String	SEARCH_USE = "search_use";
	public static final String	SEARCH_CLEAR = "search_clear";
	public static final String  SEARCH_VIDEO= "search_video";
	public static final String  SEARCH_GAME= "search_game";

	//统计

	//主页
	public static final String  COUNT_MAIN_TAB_HOT= "main_tab_hot";
	public static final String  COUNT_MAIN_TAB_UP= "main_tab_up";
	public static final String  COUNT_MAIN_TAB_GAME= "main_tab_game";
	public static final String  COUNT_MAIN_TAB_ALBUM= "main_tab_album";
	public static final String  COUNT_MAIN_TAB_ME= "main_tab_me";
	public static final String  COUNT_MAIN_TOP_TOP= "main_top_top";

	//搜索页
	public static final String  COUNT_CLICK_SEARCH_BUTTON= "click_search_button";
	public static final String  COUNT_CLICK_STORE= "click_store";

	//赛事关联视频
	public static final String  COUNT_VIDEO_TALK= "video_talk";
	//拓展列表
	public static final String COUNT_UP_LIST = "up_list";

	//登入 登出
	public static final String COUNT_CLICK_LOGIN = "click_login";
	public static final String COUNT_CLICK_LOGOUT = "click_logout";

	//点赞的视频
	public static final String COUNT_CLICK_LIKE_VIDEO = "click_like_video";
	//历史观看
	public static final String COUNT_CLICK_HISTORY_VIDEO = "click_history_video";

	//签到奖励
	public static final String COUNT_CLICK_SIGN_FIRST_STAGE = "click_sign_first_stage";
	public static final String COUNT_CLICK_SIGN_SECOND_STAGE = "count_click_sign_second_stage";
	public static final String COUNT_CLICK_SIGN_THRID_STAGE = "count_click_sign_thrid_stage";

	//获取积分
	//观看剧集
	public static final String COUNT_GET_WATCH_VIDEO_REWARD = "count_get_watch_video_reward";
	//安装应用
	public static final String COUNT_GET_INSTALL_APP_REWARD = "count_get_install_app_reward";
	//分享视频
	public static final String COUNT_GET_SHAREL_VIDEO_REWARD = "count_get_sharel_video_reward";
	//点击用户反馈
	public static final String COUNT_CLICK_USER_FEEDBACK	= "click_user_feedback";
	//点击更新
	public static final String COUNT_CLICK_UPDATA_APP = "click_updata_app";
	//更新提示
	public static final String COUNT_UPDATE_TIP = "update_tip";
	//更新确定
	public static final String COUNT_UPDATE_OK = "update_ok";
	//更新取消
	public static final String COUNT_UPDATE_CANCEL = "update_cancel";
	//点击五星好评
	public static final String COUNT_CLICK_GIVE_US_SCORE	= "click_give_us_score";

}
