/*
 * Runs a full-screen-capable video player with a danmaku overlay, and below it a ViewPager with
 * comment, detail and related-video or album pages. Data requests leave through reqData to
 * DataSourceManager and come back in TaskNotify. There the detail reply fills the static
 * curPlayItem and calls updatePlayerPlayData, which either plays a known URL in StartPlayVideo or
 * posts for one; the URL reply then schedules START_PLAYE_VIDEO to retry. Playback state lives in
 * nPlayedVideoStatus and is changed only through SetPlayerStatus, while myHandler drives the timed
 * work: progress polling, loading percentage, controller auto-hide and the next-video countdown.
 * Touch gestures adjust brightness, volume and position, and the lifecycle callbacks save the
 * position in onStop, reload in onResume and report watch time through ClientStatistical.
 */
package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.renrito.fingerplay.R;
import cn.renrito.fingerplay.adapter.CommentListViewAdapter;
import cn.renrito.fingerplay.adapter.CommonAdapter;
import cn.renrito.fingerplay.adapter.ListViewBaseAdapter;
import cn.renrito.fingerplay.adapter.BaseViewPagerAdapter;
import cn.renrito.fingerplay.adapter.RelatedVideoListViewAdapter;
import cn.renrito.fingerplay.adapter.VideoPlayAlbumGViewAdapter;
import cn.renrito.fingerplay.adapter.VideoPlayAlbumLViewAdapter;
import cn.renrito.fingerplay.adapter.ViewHolder;
import cn.renrito.fingerplay.danmuku.parser.GuLuParser;
import cn.renrito.fingerplay.domain.FavoriteVideoes;
import cn.renrito.fingerplay.domain.MainHotsLViewItem;
import cn.renrito.fingerplay.domain.PlayerStatus;
import cn.renrito.fingerplay.domain.TaskItem;
import cn.renrito.fingerplay.domain.VideoDelayItem;
import cn.renrito.fingerplay.domain.VideoDetail;
import cn.renrito.fingerplay.domain.VideoQuality;
import cn.renrito.fingerplay.domain.VideoloadItem;
import cn.renrito.fingerplay.domain.playItem;
import cn.renrito.fingerplay.favoritevideo.HistoryVideoesImpl;
import cn.renrito.fingerplay.http.ClientDataRequst;
import cn.renrito.fingerplay.interfaces.HistoryVideoDao;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.interfaces.MaxLengthWatcherListener;
import cn.renrito.fingerplay.json.JsonCommentReaction;
import cn.renrito.fingerplay.json.JsonPlayAlbums;
import cn.renrito.fingerplay.json.JsonPlayRelatedVideos;
import cn.renrito.fingerplay.json.JsonVideoComment;
import cn.renrito.fingerplay.json.JsonVideoDetail;
import cn.renrito.fingerplay.json.JsonVideoUrlReq;
import cn.renrito.fingerplay.logic.DataOSCache;
import cn.renrito.fingerplay.logic.DataSourceManager;
import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;
import cn.renrito.fingerplay.mycenter.json.IsLikeJson;
import cn.renrito.fingerplay.mycenter.json.UserLoginJson;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.popupwindow.BasePopupWindow;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.statistical.ClickEventStatistical;
import cn.renrito.fingerplay.statistical.ClientStatistical;
import cn.renrito.fingerplay.statistical.EventWrapper;
import cn.renrito.fingerplay.ui.CircleImageView;
import cn.renrito.fingerplay.ui.CustomDialog;
import cn.renrito.fingerplay.ui.RoundImageViewByXfermode;
import cn.renrito.fingerplay.ui.VideoViewEx;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.MaxLengthWatcher;
import cn.renrito.fingerplay.util.SettingType;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.Utils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.favorite.WechatFavorite;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.android.DanmakuGlobalConfig;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Registers itself with ClientNetStatus and TaskBroadcastReceiver in onCreate and unregisters in
 * onDestroy. The many interfaces let the video view, the three list views, the album adapter, both
 * danmaku text watchers and the data layer all call back into this one instance.
 */
public class VideoPlayExActivity extends BaseActivity implements View.OnClickListener, 
	MediaPlayer.OnErrorListener, VideoViewEx.MySizeChangeLinstener, MediaPlayer.OnPreparedListener,
	ListViewBaseAdapter.OnSelItemListener, ClientNetStatus.OnClientNetStatusChangedListener, MediaPlayer.OnCompletionListener,
	XListView.IXListViewListener, ILOLDataNotify, View.OnTouchListener,
	MaxLengthWatcherListener{
	
	private static final String TAG = "VideoPlayExActivity";
	
	private ImageView iv_back_small = null;
	private ImageView iv_back_big = null;
	private ImageView iv_fullScreen = null;
	private RelativeLayout rl_player_view = null;
	private LinearLayout ll_player_content = null;
	private RelativeLayout rl_player_top_bar_big = null;
	private RelativeLayout rl_player_bottom_bar = null;
	private SeekBar mSeekBar = null;
	private TextView tvTime = null;
	
	private TextView tvbigtitle=null;
	private ImageView ivPlay = null;
	private RelativeLayout ll_player_midstatus_view = null;
	private TextView tv_video_loadstatus = null;
	private ImageView ivLoading = null;
	private TextView tv_mid_video_title;

	private RelativeLayout ll_mid_cacheview = null;
	private LinearLayout ll_mid_finishedview = null;

	private ImageView lockScreen = null;
	private ImageView lockScreenLike = null;

	/**
	 * True while the quality popup is open; showVideoQualityWindow reads it to decide between
	 * opening and dismissing, so it must be cleared whenever the popup is dismissed.
	 */
	private boolean voidequalityvisible = false;
	
	// 底部播放控制组件及状态
	private boolean isControllerShow = true;
	/**
	 * Flipped by the full-screen button, the back key, the big back button, a pinch and a
	 * landscape configuration change; fullsrceenChanged reads it to choose the layout, so it is
	 * always set before that call.
	 */
	private boolean is_fullscreen = false;
	/**
	 * Set after a user seek so the next SetPlayTime also resets the seek bar maximum; the progress
	 * tick clears it again after one use.
	 */
	private boolean isSeeked = false;
	/**
	 * Shared playback bookkeeping: start time in seconds, last pause position in milliseconds,
	 * whether the video view has played, the danmaku switch and an activity status (1 active, 2
	 * destroyed, 3 stopped).
	 */
	private PlayerStatus playerStatus = new PlayerStatus();
	
	/**
	 * Holds one of the PLAY_STATUS_* values below; it is assigned only inside SetPlayerStatus,
	 * which ignores a request for the status already held.
	 */
	private int nPlayedVideoStatus = 1;
	/**
	 * Prefix of the loading text, read from resources in initView; the handler appends ": N%" to
	 * it while loading or buffering.
	 */
	private String sLoadText = "";
	
	/**
	 * Status flow: NO_START, then GET_URL while a stream URL is requested or STARTED once a URI is
	 * set, then PLAYING and PAUSED back and forth, then FINISHED on completion. NO_START is also
	 * the state after any error.
	 */
	private final static int PLAY_STATUS_NO_START = 1;
	private final static int PLAY_STATUS_GET_URL = 2;
	private final static int PLAY_STATUS_STARTED = 3;
	private final static int PLAY_STATUS_PLAYING = 4;
	private final static int PLAY_STATUS_PAUSED = 5;
	private final static int PLAY_STATUS_FINISHED = 6;
	
	// 相关视频列表参数
	private List<View> list = null;
	private BaseViewPagerAdapter adapter;
	private ViewPager viewpager;
	private View pinglunCursor;
	private View xiangqingCursor;
	private View xiangguanCursor;
	private TextView textview_pinglun;
	private TextView textview_xiangguan;
	private TextView textview_xiangqing;
	
	private XListView relatedListview;
	private RelatedVideoListViewAdapter relatedVideoListViewAdapter = null;
	private XListView pinglun_list;
	private CommentListViewAdapter commentListViewAdapter = null;
	
	private XListView albumListView;
	private VideoPlayAlbumLViewAdapter videoPlayAlbumLViewAdapter;
	
	private LinearLayout ll_guide_view = null;
	private ImageView iv_mid_play = null;//播放失败时的播放按钮
	//顶部菜单标签参数-------- start
	private TextView textView_playnumber;
	private RelativeLayout icon_share;
	private RelativeLayout icon_like;

	/**
	 * Tab ids for startAnimation and stopAnimation; TaskNotify passes the literals 0, 1 and 2,
	 * which match these values.
	 */
	private static final int RELATED_TAB = 0;
	private static final int COMMENT_TAB = 1;
	private static final int ALBUM_TAB = 2;
	
	/**
	 * Track whether each tab has been opened yet; selectWhichPage uses isFirstComment to load
	 * comments on the first visit only.
	 */
	private boolean isFirstRelated = true;
	private boolean isFirstComment = true;
	private boolean isFirstAlbum = true;
	
	
	//视频相关信息 游戏信息
	private RoundImageViewByXfermode gameIcon;	
	private TextView gameTitleTextView;
	private TextView gameTypeTextView;
	private TextView gameVideoNumTextView;
	private TextView gameDescrption;
	
	//用户信息
	private TextView videoNameTextView;
	private CircleImageView userPhoto;
	private TextView userNameTextView;
	private TextView userVideoNumTextView;
	private TextView userLikeNumView;
	private LinearLayout uploaderAllLayout;
	private RelativeLayout uploaderLayout,gameLayout;
	private LinearLayout nowPlayTitle;
	
	/**
	 * Copied from the intent extra "type" (default 2). Type 2 plays a single video and adds the
	 * related list as the third page; type 3 plays an album and adds the album page, and it also
	 * picks which adapter playNextGameVideo walks.
	 */
	private int type = 0;
	/**
	 * Text for the exception view; it is rendered with Html.fromHtml, so it may carry font tags,
	 * as showNoNetInfo builds.
	 */
	private String sExceptionDes = "";
	/**
	 * Static, so the item outlives any one activity instance; initdata resets it on every
	 * creation, and every reply handler reads and writes this shared object.
	 */
	public static playItem curPlayItem = new playItem();
	/**
	 * Whether the next comment reply replaces the list content; pull-to-refresh and load-more set
	 * it false, while choosing a new video sets it true.
	 */
	private boolean isclearAll = true;
	private String shareUrl = "";
	private String title = "";
	
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormatShare = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Built from each REQ_DANMU reply; danmaku sent from this device are appended to its list so
	 * they stay with the parsed set.
	 */
	private GuLuParser parser = null;
	private HistoryVideoDao historyVideoDao;
	/**
	 * One reusable record that saveHistoryVideo fills and passes to historyVideoDao on each new
	 * play.
	 */
	private  FavoriteVideoes historyVideoes;
	private JsonCommentReaction jsonCommentReaction;
	
	/**
	 * Whether the current user has liked this video; set from the is-like reply and flipped by
	 * finshLike after a successful like request.
	 */
	private boolean hasLiked = false;
	/**
	 * Chooses whether the danmaku surface or the video view gets the placeholder background, and
	 * whether danmaku are fetched at all; it is assigned nowhere else in this class.
	 */
	private boolean danmuSwitch = true;
	private boolean isGetliked = false;//点赞时未登录，登录成功后是否自动点赞
	
	//视频清晰度
	private PopupWindow mVideoQualityWindow = null;
	private View mViewQualityView = null;
	private RelativeLayout ll_video_quality = null;
	private TextView tvVQualityNormal = null;
	private TextView tvVQualityBetter = null;
	private TextView tvVQualityBest = null;
	private View vQualityLineOne = null;
	private View vQualityLineTwo = null;
	private TextView tvCurQuality = null;
	/**
	 * True from a quality switch until the next detail reply, album pick or resume; it makes
	 * updateMidContentViewStatus show the small buffering view and makes SetPlayerStatus seek back
	 * to the saved position.
	 */
	private boolean isInchangeVideoQuality = false;
	/**
	 * Playback position in milliseconds captured before a quality switch; SetPlayerStatus seeks to
	 * it once playback restarts and then zeroes it.
	 */
	private int nCurPlayTimeForvideoQualityChange = 0;
	
	private int lastqualitystatisticaltime=0;//最后一次清晰度切换统计时间点，初始化为0
	// 滑动手势类型常量类型
	private static final int GESTURE_TYPE_NO = 0;
	private static final int GESTURE_TYPE_HRO = 1;
	private static final int GESTURE_TYPE_VER = 2;
	/**
	 * Direction of the current one-finger drag, decided once by InitGestureDirection and reset to
	 * GESTURE_TYPE_NO on ACTION_UP.
	 */
	private int cur_gesture_type=GESTURE_TYPE_NO;
	private int screenWidth = 0;
	private int screenHeight = 0;
	/**
	 * Anchor of the current drag: set to the first touch point and cleared only on ACTION_UP, so
	 * every move measures its total offset from where the finger started.
	 */
	private float nLastX = 0;
	private float nLastY = 0;
	/**
	 * Brightness percent committed at the end of each drag; it starts at 70 without reading the
	 * window's real brightness.
	 */
	private int mCurBrightness = 70;
	private int mTmpCurBrightness = -1;//获取为0-100
	/**
	 * Pixels of travel per unit of brightness, volume or milliseconds, recomputed on each move and
	 * cleared on ACTION_DOWN and ACTION_UP.
	 */
	private float fPerOffset = 0;
	/**
	 * Volume chosen during a drag; copied into currentVolume on ACTION_UP, and -1 means no drag is
	 * adjusting volume.
	 */
	private int tmpCurVolume = -1;
	private int currentVolume = 0;
	private int maxVolume = 0;
	private VideoViewEx mVideoView = null;
	/**
	 * Target position in milliseconds during a seek drag; -1 means no seek is in progress.
	 */
	private long nTmpPlayTime = -1;
	private long nCurPlayTime = -1;
	/**
	 * Set when a drag chose a position different from the current one, so ACTION_UP knows to seek.
	 */
	private boolean isPlayTimeChanged = false;
	private RelativeLayout video_Brightness = null;
	private boolean isVolumeBrightVisiable = false;
	private AudioManager mAudioManager = null;
	private RelativeLayout rl_player_backforward = null;
	private boolean isPlayForwardVisiable = false;	
	private GestureDetector mGestureDetector = null;
	
	private LinearLayout fullScreenTip=null;
	private ImageView tip_ikown=null;
	private ImageView gesture_light, gesture_back, gesture_progress, gesture_voice;
	//弹幕相关控件
	private ImageView danmu_send=null;
	private ImageView danmu_hide=null;
	private InputMethodManager imm=null;
	private RelativeLayout danmuSmallLayout=null;
	private EditText danmuSmallEditText=null;
	private View danmuSmallView=null;
	private TextView danmuSmallSend=null;
	private TextView fullScreenDanmuCancel=null;
	private ImageView  fullScreenDanmuSend=null;
	private EditText fullScreenDanmuEditText=null;
	private DanmakuSurfaceView danmakuView=null;
	private TextView danmukuTextView=null;
	private ListView mDanmukuListView;
	private CommonAdapter<String> mDanmukuAdapter ;
	private PopupWindow mDanmukuPopupWindow;
	private ColorStateList selectTextcolor,normalTextcolor;
	
	private ImageView upImageView,smallShareImageView,smallLikeImageView,bigShareImageView,bigLikeImageView;
	private TextView textview_like_number;
	private ImageView sendImageView,nocommentTextView;
	private LinearLayout fullScreenDanmuLayout;
	private TextView lockScreenTipText;
	private RelativeLayout lockScreenTipLayout;


	private RelativeLayout view_better, view_best;
	
	private LinearLayout ll_next_view=null;
	private TextView videonext_time=null;
	/**
	 * Static index of the playing entry in the related or album list; playNextGameVideo advances
	 * it and album item picks overwrite it.
	 */
	public static int currentPlayingVideoPosition = 0;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {

			int what = msg.what;

			super.handleMessage(msg);
		}
	};
	
	/**
	 * Message codes for myHandler. Every code sent to that handler, these plus LOADING_STEP and
	 * the ones below, must stay distinct, since one switch routes them all.
	 */
	private static final int PROGRESS_CHANGED = 0;
	private static final int START_PLAYE_VIDEO = 2;
	private static final int GETVIDEO_LEN = 4;
	private static final int NEXT_TIME = 5;

	/**
	 * The gesture area excludes a 1/20 margin on every side of the player; for a 1080-pixel width
	 * that leaves x from 54 to 1026.
	 */
	private final static int X_NUM = 20;
	private final static int Y_NUM = 20;

	/**
	 * Arguments to setVideoScale: SCREEN_FULL stretches to the screen, SCREEN_DEFAULT fits the
	 * video inside it keeping the aspect ratio.
	 */
	private static final int SCREEN_FULL = 0;
	private static final int SCREEN_DEFAULT = 1;
	
	/**
	 * Periods in milliseconds: progress poll, loading-percentage update, and the poll that waits
	 * for the video length.
	 */
	private final static int INTERVAL_PROGRESS_CHANGE = 600;
	private final static int INTERVAL_STEP_TIME = 300;
	private final static int INTERVAL_GETVIDEOLEN_TIME = 200;



	/**
	 * Also a myHandler message code; it keeps the loading percentage ticking until a length is
	 * known.
	 */
	private final static int LOADING_STEP = 3;

	/**
	 * Static, so once the user taps play on status-1 network the permission lasts for the rest of
	 * the process, and updatePlayerPlayData stops blocking playback on that status.
	 */
	private static boolean play_in_mobile_net=false;

	/**
	 * Further myHandler codes; the HTTP_SUBMIT ones carry a JsonCommentReaction in msg.obj, while
	 * REQ_DANMU carries the raw danmaku JSON string.
	 */
	private final static int HTTP_SUBMIT_SHARE = 8;
	private final static int HTTP_SUBMIT_UP=9;
	private final static int HTTP_SUBMIT_PLAY=10;
	private final static int DELAY_LOCK_TIP=11;
	private final static int SHARE_CANCEL=12;
	private final static int SHARE_ERRO=13;
	private final static int HIDE_CONTROLER = 1;
	
	private final static int REQ_DANMU = 14;
	private final static int REQ_MORE_DANMU = 15;
	private final static int REQ_MORE_DANMU_DELAY = 16;
	/**
	 * Delay in milliseconds before the controller hides itself after being shown.
	 */
	private final static int TIME=4000;
	
	/**
	 * View modes for updateMidContentViewStatus; -1 hides the whole mid-status area when passed
	 * with bshow false.
	 */
	private final static int MID_SHOW_NULL = -1;
	private final static int MID_SHOW_LOADING = 0;
	private final static int MID_SHOW_FINISHED = 1;
	private final static int MID_SHOW_LOGO_ONLY = 3;
	private final static int MID_SHOW_CACHE = 2;
	private final static int MID_SHOW_EXCEPTION = 4;
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Any message carrying a JsonCommentReaction replaces the field before the switch, so
			// the HTTP_SUBMIT cases below read the reply from their own message.
			if (msg.obj instanceof JsonCommentReaction) {
				jsonCommentReaction = (JsonCommentReaction) msg.obj;
			}
			switch(msg.what) {
			case PROGRESS_CHANGED:
				// Polls only while playing; when neither condition holds, the tick is not
				// rescheduled, and SetPlayerStatus(PLAY_STATUS_PLAYING) starts it again.
				if (nPlayedVideoStatus == PLAY_STATUS_PLAYING || mVideoView.isPlaying()) {
					int nTmpnCurPlayTime = mVideoView.getCurrentPosition();	
					// An unchanged position with a known length counts as a stall. Starting from
					// nMaxWaitnum 0, the counter reaches 3 after three stalled ticks and the
					// fourth shows the cache view, about 2.4 s at 600 ms a tick.
					if (nTmpnCurPlayTime == nCurPlayTime && curPlayItem.getVideoLen() > 0) {
						if (!bIsShowCache && nMaxWaitnum > 2) {
							bIsShowCache = true ;
							VideoloadItem.startCount(false);
							updateMidContentViewStatus(true,MID_SHOW_CACHE);
						}
						if (nMaxWaitnum > 2) {
							updateloadStatus(sLoadText + ": "+
									VideoloadItem.getCurLoadPercent(false,INTERVAL_PROGRESS_CHANGE)+"%");
						}
						// 慢时间超过3次，就显示loading状态
						++nMaxWaitnum ;
					} else {
						// The counter is cleared only here, when the cache view was up, so stalls
						// count toward the threshold even when moving ticks fall between them.
						if (bIsShowCache) {
							nMaxWaitnum = 0 ;
							bIsShowCache = false;
							VideoloadItem.endCount(false, true);
							updateMidContentViewStatus(false,-1);
						}
					}
					nCurPlayTime = nTmpnCurPlayTime;
						
					// The stored length follows the player's duration, which is how the
					// GETVIDEO_LEN poll learns the length when onPrepared saw 0.
					long lTotalVideoLen = mVideoView.getDuration();
					if (lTotalVideoLen != curPlayItem.getVideoLen()) {
						curPlayItem.setlVideoTotalLen(lTotalVideoLen);
					}
					// The seek bar works in milliseconds, matching the max SetPlayTime gives it
					// from the video length.
					mSeekBar.setProgress(nTmpnCurPlayTime);
					SetPlayTime(nTmpnCurPlayTime, isSeeked);
					isSeeked = false;
					
					sendEmptyMessageDelayed(PROGRESS_CHANGED, INTERVAL_PROGRESS_CHANGE);
				}
				break;
			case HIDE_CONTROLER:
				hideController();
				break;
			case START_PLAYE_VIDEO:
				StartPlayVideo();
				break;
			case GETVIDEO_LEN:
				if (mVideoView != null) {
					// Waits in 200 ms steps until the progress tick has stored a non-zero length,
					// then finishes the loading view the way onPrepared does for a length known at
					// once.
					long lTotalVideoLen = curPlayItem.getVideoLen() ;
					
					if (lTotalVideoLen == 0) {
						sendEmptyMessageDelayed(GETVIDEO_LEN, INTERVAL_GETVIDEOLEN_TIME);
						break;
					}
					VideoloadItem.endCount(true, true);
					if (myHandler != null) {
						myHandler.removeMessages(LOADING_STEP);
					}
					if (danmuSwitch) {
						danmakuView.setBackgroundResource(0);						
					} else {
						mVideoView.setBackgroundResource(0);
					}
					curPlayItem.setlVideoTotalLen(lTotalVideoLen);
					SetPlayTime(mVideoView.getCurrentPosition(), true);
					updateMidContentViewStatus(false,-1);
					showController();
				}
				break;
			case NEXT_TIME:
				// Counts down once a second from nCurNextTime, which starts at 5 when the finished
				// view appears; at 0 the next video loads without the error flag.
				nCurNextTime--;
				if (nCurNextTime == 0) {
					playNextGameVideo(false);
				} else {
					videonext_time.setText(nCurNextTime + "");
					// 继续倒计时
					if (myHandler != null) {
						myHandler.sendEmptyMessageDelayed(NEXT_TIME, 1000);
					}
				}
				break;
			// Keeps rescheduling itself every 300 ms until GETVIDEO_LEN, onPrepared or a stop
			// removes it.
			case LOADING_STEP:
				updateloadStatus(sLoadText + ": "+
						VideoloadItem.getCurLoadPercent(true,INTERVAL_STEP_TIME)+"%");
				sendEmptyMessageDelayed(LOADING_STEP, INTERVAL_STEP_TIME);
				break;
			case HTTP_SUBMIT_SHARE:
				// The shareVideo and playNum threads each send their reply in the message, and it
				// is copied into jsonCommentReaction above.
				if (jsonCommentReaction.getCommentReaction().getCode()==0) {
					Utils.ShowToast(getString(R.string.video_share_success));
				} else {
					Utils.ShowToast(jsonCommentReaction.getCommentReaction().getMsg());
				}
				break;
			case HTTP_SUBMIT_PLAY:
				// Shows the count as one higher than the detail reply gave, since this reply
				// confirms the current play was counted.
				if (jsonCommentReaction!=null&&jsonCommentReaction.getCommentReaction()!=null
				&&jsonCommentReaction.getCommentReaction().getCode()==0) {
					textView_playnumber.setText(Utils.formatNumber(curPlayItem.getPlaynum()+1) + getString(R.string.video_item_play_num));
				}
				break;
			case DELAY_LOCK_TIP:
				lockScreenTipLayout.setVisibility(View.GONE);
				break;
			case SHARE_CANCEL:
				Utils.ShowToast(getString(R.string.video_share_cancel));
				break;
			case SHARE_ERRO:
				Utils.ShowToast(getString(R.string.video_share_error));
				break;
			case REQ_DANMU:
				// Each first-request reply rebuilds the danmaku view: the old content is released
				// and a new parser is prepared, and the prepared callback in initView then starts
				// it at the last pause position.
				String json=(String) msg.obj;
				danmakuView.release();
				if (json!=null&&!json.equals("")) {
					parser=new GuLuParser(json,curPlayItem.getsVideo_id(),danmakuView);
				}else {
					parser=new GuLuParser(null,curPlayItem.getsVideo_id(),danmakuView);
				}
				danmakuView.prepare(parser);
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * True while the buffering view is up because of stalls; cleared when the position moves
	 * again, on prepare, on pause and on completion.
	 */
	private boolean bIsShowCache= false;
	/**
	 * Countdown start in seconds; it reuses the value of the NEXT_TIME code, which is 5.
	 */
	private int nCurNextTime = NEXT_TIME;
	/**
	 * Consecutive-stall counter for the progress tick; the cache view appears once it exceeds 2.
	 */
	private int nMaxWaitnum = 0 ;
	
	/**
	 * Whole seconds spent paused since playback started; subtracted from wall-clock time to give
	 * real watch time in the statistics.
	 */
	private long pauseLength = 0;
	/**
	 * Wall-clock milliseconds at the last pause, or 0 when not paused; StopPause turns the gap
	 * into seconds.
	 */
	private long prePauseTime = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initdata runs before initView because initView reads type and the saved danmaku setting,
		// and lays out the player from the screen size initdata measured.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_play);
		
		Utils.isVideoPlayActivityOpen = true;
		initdata();
		initView();
		// Listeners are registered before handleIntent sends the first requests, so the replies
		// find this activity listening.
		ClientNetStatus.RegisiterListener(this);
		TaskBroadcastReceiver.RegisiterListener(this);
		// handleIntent is false when there is no intent or the id needed for the first request is
		// missing; the exception view then replaces the loading view.
		if (handleIntent()) {
			updateMidContentViewStatus(true, MID_SHOW_LOADING);
		} else {
			showExceptionDes(true, 0);
		}
		
		// Highlights the detail tab to match the ViewPager's starting page, index 1.
		selectWhichPage(false, false, true);
	}
	
   /**
    * 处理意图数据
    */
	private boolean handleIntent() {
		// Reads the play target from the intent and sends the first requests. Type 2 needs a
		// positive "video_id" and asks for detail, related list and player version; type 3 needs a
		// positive "album_id" and asks for the album list and version. Any other type is treated
		// as handled without a request.
		Intent intent = getIntent();
		boolean handled = false;
		if (intent != null) {
			type = intent.getIntExtra("type", 2);
			
			if (type == 2) {
				curPlayItem.setnVideoId(intent.getIntExtra("video_id", 0));
				curPlayItem.setsVideo_id(intent.getStringExtra("video_code"));
				curPlayItem.setsPlayTitle(intent.getStringExtra("video_title"));
				// Flags (1<<1)|(1<<2)|(1<<7) equal 2 + 4 + 128 = 134: video detail, related list
				// and player version.
				if (reqData((1 << 1)|(1<<2)|((1<<7)), 4) == false) {//没有取到相信视频信息就不不继续调用
					return handled;
				}else {
					startAnimation(RELATED_TAB);
					}
				
			} else if (type == 3) {
				
				
				curPlayItem.setAlbumId(intent.getIntExtra("album_id", 0));

				textview_xiangguan.setText(R.string.video_relative_zhuanji);
				textview_xiangguan.setText(getString(R.string.albums));
				// Flags (1<<0)|(1<<7) equal 1 + 128 = 129: album list and player version. The
				// album reply later picks the first video and asks for its detail.
				if (reqData((1 << 0)|(1 << 7), 4) == false) {//没有取到专辑列表视频信息信息就不不继续调用
					return handled;	
				} else {
					startAnimation(ALBUM_TAB);
					}
			}
			handled = true;
		}
		return handled;
	}

	/**
	 * Sends one DataSourceManager request per set bit, in bit order: 0 album, 1 detail, 2 related,
	 * 3 comments, 4 like, 5 is-like, 6 add history, 7 player version. A missing id returns false
	 * at once, so later bits are not sent while earlier ones already were. reqType goes through
	 * unchanged; here 1 comes from refresh, 2 from load-more and prepare, 4 elsewhere.
	 */
	public boolean reqData(int type,int reqType) {
		
		// The album request needs a positive album id; the rest except bit 7 need a positive video
		// id.
		if ((type & (1 << 0)) > 0) {// 专辑视频列表
			if (curPlayItem.getAlbumId() <= 0) {
				return false;
			}
			DataSourceManager
					.GetInstance()
					.RequstData(
							TaskItem.HTTP_ITEM_VIDEO_ALBUM,
							reqType,
							curPlayItem.getAlbumId() + "",
							null, null, null);
		}
		if ((type & (1 << 1)) > 0) {// 请求相信信息
			Log.d(TAG, "请求相信信息");
			if (curPlayItem.getnVideoId() <= 0) {
				return false;
			}
			DataSourceManager
					.GetInstance()
					.RequstData(
							TaskItem.HTTP_ITEM_VIDEO_DETAIL,
							reqType,
							curPlayItem.getnVideoId() + "",
							null, null, null);
		}
		if ((type & (1 << 2)) > 0) {// 相关视频列表
			if (curPlayItem.getnVideoId() <= 0) {
				return false;
			}
			DataSourceManager
					.GetInstance()
					.RequstData(
							TaskItem.HTTP_ITEM_RELATED_VIDEO,
							reqType,
							curPlayItem.getnVideoId() + "",
							null, null, null);
		}

		if ((type & (1 << 3)) > 0) {// 评论列表
			if (curPlayItem.getnVideoId() <= 0) {
				return false;
			}
			DataSourceManager
					.GetInstance()
					.RequstData(
							TaskItem.HTTP_ITEM_VIDEO_COMMENT,
							reqType,
							curPlayItem.getnVideoId() + "",
							null, null, null);
		}
		// Liking needs a login. With no user the request is skipped and the login screen opens
		// with code 2, which TaskNotify's login branch later uses to finish the like.
		if ((type & (1 << 4)) > 0) {
			if (Utils.userId == 0) {
				Utils.ShowToast(R.string.no_login_tip);
				Utils.jumpToLoginActivity(this, 2);
			} else {
				if (curPlayItem.getnVideoId() <= 0) {
					return false;
				}
				DataSourceManager.GetInstance().RequstData(
						TaskItem.HTTP_ITEM_LIKE_VIDEO, reqType,
						curPlayItem.getnVideoId() + "", null, null, null);
			}
		}
		if ((type & (1 << 5)) > 0) {
			if (curPlayItem.getnVideoId() <= 0) {
				return false;
			}
			DataSourceManager
					.GetInstance()
					.RequstData(
							TaskItem.HTTP_ITEM_IS_LIKE_VIDEO,
							reqType,
							curPlayItem.getnVideoId() + "",
							null, null, null);
		}
		if ((type & (1 << 6)) > 0) {
			if (curPlayItem.getnVideoId() <= 0) {
				return false;
			}
			DataSourceManager
					.GetInstance()
					.RequstData(
							TaskItem.HTTP_ITEM_ADD_HISTORY_VIDEO,
							reqType,
							curPlayItem.getnVideoId() + "",
							null, null, null);
		}
		// The player-version request carries no id, so bit 7 alone can never make this method
		// return false.
		if ((type & (1 << 7)) > 0) {
			DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_GETPLAYER_VERSION, reqType,
					"", null, null, null);
		}
		// True means every requested bit was sent or skipped for login; the replies arrive later
		// through TaskNotify.
		return true;
	}
	
	
	/**
	 * Clears the start time and pause position before curPlayItem is reset, so no later statistics
	 * call sees times from the previous video.
	 */
	private void ResetPlayStatus() {
		playerStatus.setLastPauseTime(0);
		playerStatus.setStartTime(0);
		curPlayItem.reset();
	}
	
	@SuppressLint("InflateParams")
	private void initdata() {
		getScreenSize();
			
		currentPlayingVideoPosition = 0;
		historyVideoDao = new HistoryVideoesImpl(this);
		historyVideoes = new FavoriteVideoes();			
		ResetPlayStatus();
		isInchangeVideoQuality = false;
		curPlayItem.setLocked(false);
		playerStatus.setHasPlayed(false);
		playerStatus.setActivityStatus(1);
		this.isclearAll = true;
		voidequalityvisible = false;
		// The danmaku on/off choice persists in settings; toggleDanmu writes it back.
		playerStatus.setOpenDanmu(Utils.getSettings(this, SettingType.ISOPENDANMU));
		imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		Intent intent = getIntent();
		if (intent!=null) {
			this.type = intent.getIntExtra("type", 2);
		}
	}
	
	@SuppressLint("InflateParams")
	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		textView_playnumber = (TextView) findViewById(R.id.textView_playnumber);
		icon_share = (RelativeLayout) findViewById(R.id.layout_share);
		icon_share.setOnClickListener(this);
		icon_like = (RelativeLayout) findViewById(R.id.layout_like);
		icon_like.setOnClickListener(this);
		textview_like_number = (TextView) findViewById(R.id.textview_like_number);
		selectTextcolor=getResources().getColorStateList(R.color.activity_main_top_menu_text_pressed_color);
		normalTextcolor=getResources().getColorStateList(R.color.activity_main_top_menu_text_normal_color);
		
		textview_pinglun = (TextView) findViewById(R.id.id_textview_pinglun);
		textview_pinglun.setOnClickListener(this);
		pinglunCursor = (View) findViewById(R.id.pinglun_cursor);
		pinglunCursor.setBackgroundResource(R.color.activity_main_top_menu_cursor_color);
		
		textview_xiangguan= (TextView) findViewById(R.id.id_textview_xiangguan);
		textview_xiangguan.setOnClickListener(this);
		xiangguanCursor = (View) findViewById(R.id.xiangguan_cursor);
		
		textview_xiangqing = (TextView) findViewById(R.id.id_textview_xiangqing);
		textview_xiangqing.setOnClickListener(this);
		xiangqingCursor = (View) findViewById(R.id.xiangqing_cursor);		
	
		//评论列表view
		list=new ArrayList<View>();
		View commentList = inflater.inflate(R.layout.video_play_comment_layout, null);
		//无评论提示
		nocommentTextView=(ImageView) commentList.findViewById(R.id.id_no_comment_tip);
		pinglun_list = (XListView) commentList.findViewById(R.id.id_listView_pinglun);
		sendImageView=(ImageView) commentList.findViewById(R.id.id_send_comment_image);
		sendImageView.setOnClickListener(this);
		pinglun_list.setPullLoadEnable(false);
		pinglun_list.setPullRefreshEnable(true);
		pinglun_list.setXListViewListener(this);
		commentListViewAdapter= new CommentListViewAdapter(this);
		pinglun_list.setAdapter(commentListViewAdapter);	
		list.add(commentList);
		
		//详情view
		View detailView = inflater.inflate(R.layout.video_play_detail_layout, null);
		nowPlayTitle = (LinearLayout) detailView.findViewById(R.id.video_play_now_playing_title_layout);
		nowPlayTitle.setOnClickListener(this);
		//存放当前详情tab页游戏信息
		gameIcon = (RoundImageViewByXfermode) detailView.findViewById(R.id.id_imageview);
		gameTitleTextView = (TextView) detailView.findViewById(R.id.textview_name);
		gameTypeTextView = (TextView) detailView.findViewById(R.id.textview_leixing);
		gameVideoNumTextView = (TextView) detailView.findViewById(R.id.textview_number);
		gameDescrption=(TextView) detailView.findViewById(R.id.ext);
		
		
		videoNameTextView=(TextView) detailView.findViewById(R.id.id_video_name_textview);
		//存放当前详情tab页用户信息
		uploaderAllLayout=(LinearLayout) detailView.findViewById(R.id.id_video_play_detail_uploader_all_layout);
		uploaderLayout=(RelativeLayout)detailView.findViewById(R.id.id_video_play_detail_uploader_layout);
		uploaderLayout.setOnClickListener(this);
		userPhoto=(CircleImageView) detailView.findViewById(R.id.id_video_play_user_photo);
		userNameTextView=(TextView) detailView.findViewById(R.id.id_video_play_user_name);
		userVideoNumTextView=(TextView) detailView.findViewById(R.id.id_video_play_user_video_num);
		userLikeNumView=(TextView) detailView.findViewById(R.id.id_video_play_user_like_num);
		
		//游戏layout
		gameLayout=(RelativeLayout) detailView.findViewById(R.id.id_video_play_detail_game_layout);
		gameLayout.setOnClickListener(this);
		
		list.add(detailView);
		//相关视频列表view
		View relatedList = inflater.inflate(R.layout.video_play_related_layout, null);
		
		relatedListview=(XListView) relatedList.findViewById(R.id.id_listView_xiangguan);
		relatedTipTextView=(TextView) relatedList.findViewById(R.id.id_vedio_play_related_tip);
		relatedListview.setPullLoadEnable(false);
		relatedListview.setPullRefreshEnable(false);
		relatedListview.setXListViewListener(this);
		relatedVideoListViewAdapter=new RelatedVideoListViewAdapter(this);
		relatedListview.setAdapter(relatedVideoListViewAdapter);
		// Picking a related video reports the current one, swaps the ids in curPlayItem and asks
		// for detail and a new related list; the detail reply then starts playback.
		relatedListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				currentPlayingVideoPosition = 0;
				// Positions are shifted down by two to index allItemList, so the first two rows of
				// the list never map to an item, and the bounds check drops them.
				position -= 2;
				if (relatedVideoListViewAdapter != null 
						&& relatedVideoListViewAdapter.allItemList != null 
						&& relatedVideoListViewAdapter.allItemList.size() > 0
						&& position >= 0 
						&& position < relatedVideoListViewAdapter.allItemList.size()) {
					MainHotsLViewItem item = relatedVideoListViewAdapter.allItemList.get(position);
					//统计当前播放视频信息
					staticGameVideo(mVideoView.getCurrentPosition() / 1000);
					curPlayItem.setsVideo_id(item.getVideoCode());
					curPlayItem.setsPlayTitle(item.getVideoTitle());
					curPlayItem.setnVideoId(item.getVideoId());
					isInchangeVideoQuality = false;
					isFirstComment = true;
					isclearAll = true;
					// Flags (1<<1)|(1<<2) equal 6: detail and related list, both keyed by the new
					// video id.
					if (reqData((1 << 1)|(1 << 2), 4) == false) {
						Log.e(TAG,"error,valid");
						showExceptionDes(true, 0);
					}					
				}
			}
		});

		
		// Only type 2 gets the related page, and only type 3 the album page below, so the
		// ViewPager holds three pages for those types and two for any other.
		if (type == 2) {
			list.add(relatedList);
		}
		
		//专辑相关列表view
		View albumView = inflater.inflate(R.layout.video_play_album_layout, null);
		
		albumListView=(XListView) albumView.findViewById(R.id.id_videp_play_album_list);
		albumListView.setPullLoadEnable(false);
		albumListView.setPullRefreshEnable(false);
		albumListView.setXListViewListener(this);
		videoPlayAlbumLViewAdapter=new VideoPlayAlbumLViewAdapter(this);
		videoPlayAlbumLViewAdapter.setmOnSelItemListener(this);
		albumListView.setAdapter(videoPlayAlbumLViewAdapter);
		if (type == 3) {
			list.add(albumView);
		}
		
		
		relatedRelativeLayout=(RelativeLayout) relatedList.findViewById(R.id.id_loading_view);
		commentRelativelayout=(RelativeLayout) commentList.findViewById(R.id.id_loading_view);
		albumRelativeLayout=(RelativeLayout) albumView.findViewById(R.id.id_loading_view);
		

		viewpager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new BaseViewPagerAdapter(list);
		viewpager.setAdapter(adapter);// 绑定适配器
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
		// A limit of 2 keeps all three pages alive, so switching tabs never rebuilds a list.
		viewpager.setOffscreenPageLimit(2);
		viewpager.setCurrentItem(1);// 设置初始页面

		upImageView=(ImageView) findViewById(R.id.icon_like);
		smallShareImageView=(ImageView) findViewById(R.id.item_list_video_share_view);
		smallShareImageView.setOnClickListener(this);
		smallLikeImageView=(ImageView) findViewById(R.id.item_list_video_like_view);
		smallLikeImageView.setOnClickListener(this);
		bigShareImageView=(ImageView) findViewById(R.id.id_playerex_top_big_share);
		bigShareImageView.setOnClickListener(this);
		bigLikeImageView=(ImageView) findViewById(R.id.id_playerex_top_big_like);
		iv_mid_play = (ImageView) findViewById(R.id.id_player_btn_mid_play);
		iv_mid_play.setOnClickListener(this);
		bigLikeImageView.setOnClickListener(this);
		tvbigtitle=(TextView) findViewById(R.id.id_player_big_video_title);
		tv_mid_video_title = (TextView) findViewById(R.id.id_playerex_cur_video_title);
		tv_mid_video_title.setOnClickListener(this);
		sLoadText = getResources().getText(R.string.video_player_load_video).toString();

		//弹幕
		danmu_send=(ImageView) findViewById(R.id.id_video_player_danmu_send);
		danmu_send.setOnClickListener(this);
		danmu_hide=(ImageView) findViewById(R.id.id_video_player_danmu_hide);
		//弹幕关闭时不显示按钮
		if (!danmuSwitch) {
			danmu_send.setVisibility(View.INVISIBLE);
			danmu_hide.setVisibility(View.INVISIBLE);
		}
		danmu_hide.setBackgroundResource(playerStatus.isOpenDanmu()?(R.drawable.btn_selector_player_danmu_show_small):(R.drawable.btn_selector_player_danmu_hide_small));
		danmu_hide.setOnClickListener(this);
		
		mVideoView = (VideoViewEx) findViewById(R.id.id_gamevideoex_player);
		mSeekBar = (SeekBar) findViewById(R.id.id_video_player_seekbar);
		tvTime = (TextView) findViewById(R.id.id_video_player_time);
		videonext_time=(TextView) findViewById(R.id.id_playerex_start_play_next_time);
		ivLoading = (ImageView) findViewById(R.id.item_list_video_playlist_load_image);
		ll_next_view=(LinearLayout) findViewById(R.id.id_player_b_next_view);

		// The video view reports size changes, errors, preparation and completion here; these four
		// callbacks move the player through its states.
		mVideoView.setMySizeChangeLinstener(this);
		mVideoView.setOnErrorListener(this);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnCompletionListener(this);

		lockScreen = (ImageView) findViewById(R.id.id_video_player_lock_screen);
		lockScreen.setOnClickListener(this);
		lockScreenLike = (ImageView) findViewById(R.id.id_video_player_lock_screen_collect);
		lockScreenLike.setOnClickListener(this);
		lockScreenTipLayout=(RelativeLayout) findViewById(R.id.video_player_lock_screen_tip);
		lockScreenTipText=(TextView) findViewById(R.id.video_player_lock_screen_tip_text);
		
		gesture_light=(ImageView) findViewById(R.id.id_video_play_gesture_light);
		gesture_back=(ImageView) findViewById(R.id.id_video_play_gesture_back);
		gesture_progress=(ImageView) findViewById(R.id.id_video_play_gesture_progress);
		gesture_voice=(ImageView) findViewById(R.id.id_video_play_gesture_voice);
		fullScreenTip=(LinearLayout) findViewById(R.id.id_video_play_full_creen_first_tip);
		tip_ikown=(ImageView) findViewById(R.id.id_video_play_ikown);
		tip_ikown.setOnClickListener(this);
		
		// The music-stream range is read once; the volume drag maps its travel onto 0 to
		// maxVolume.
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		
		iv_back_small = (ImageView) findViewById(R.id.id_playerex_top_small_back);
		iv_back_small.setOnClickListener(this);
		iv_back_big = (ImageView) findViewById(R.id.id_playerex_top_big_back);
		iv_back_big.setOnClickListener(this);
		
		ivPlay = (ImageView) findViewById(R.id.id_video_player_btn);
		ivPlay.setOnClickListener(this);

		is_fullscreen = false;
		iv_fullScreen = (ImageView) findViewById(R.id.id_video_player_full);
		iv_fullScreen.setOnClickListener(this);

		ll_guide_view = (LinearLayout) findViewById(R.id.id_player_guide_view);
		rl_player_view = (RelativeLayout) findViewById(R.id.id_video_small_player);
		rl_player_view.setOnTouchListener(this);
		// The small player is sized to the full screen width at 16:9 through getVideoHeight, for
		// example 1080 wide gives 607 high.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_player_view.getLayoutParams();
		lp.width = screenWidth;
		lp.height = getVideoHeight(lp.width);
		rl_player_view.setLayoutParams(lp);
		
		danmukuTextView=(TextView) findViewById(R.id.video_play_danmuku);
		danmukuTextView.setOnClickListener(this);
		
		ll_player_content = (LinearLayout) findViewById(R.id.id_video_player_content);
		rl_player_top_bar_big = (RelativeLayout) findViewById(R.id.id_relative_videoplayer_top_big);
		rl_player_bottom_bar = (RelativeLayout) findViewById(R.id.id_relative_videoplayer_bottom);
		video_Brightness = (RelativeLayout) findViewById(R.id.video_player_voiceortranparent_change);
		rl_player_backforward = (RelativeLayout) findViewById(R.id.id_video_player_mid_status);

		ll_player_midstatus_view= (RelativeLayout) findViewById(R.id.id_playerex_mid_status_view);
		ll_mid_finishedview = (LinearLayout) findViewById(R.id.id_playerex_play_finished_view);
		ll_mid_cacheview = (RelativeLayout) findViewById(R.id.id_playerex_mid_cache_view);
		tv_video_loadstatus = (TextView) findViewById(R.id.id_playerex_cache_status);
		
		AMloadainimtion = AnimationUtils.loadAnimation(this, R.anim.anim_video_load);

		// Holding the seek bar cancels the pending auto-hide; releasing restarts the 4 s hide,
		// then seeks the video and, if ready, the danmaku to the same millisecond position.
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				if (myHandler != null) {
					myHandler.removeMessages(HIDE_CONTROLER);
				}	
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				if (myHandler != null) {
					myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
				}
				
				// isSeeked makes the next SetPlayTime reset the bar's maximum along with the time
				// label.
				isSeeked = true;
				mVideoView.seekTo(seekBar.getProgress());
				if(danmakuView.isPrepared()) {
					danmakuView.seekTo((long)seekBar.getProgress());
				}
			}
		});

		// Double tap toggles play and pause unless locked; a confirmed single tap toggles the
		// controller, and while locked it only schedules a hide.
		mGestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDoubleTap(MotionEvent e) {
						if (!curPlayItem.isLocked()) {//双击时没锁屏就切换播放暂停
							if (nPlayedVideoStatus == PLAY_STATUS_PLAYING)//播放状态
								SetPlayerStatus(PLAY_STATUS_PAUSED);//设置暂停状态
							else if (nPlayedVideoStatus == PLAY_STATUS_PAUSED)//点击双击后依次切换播放暂停状态
								SetPlayerStatus(PLAY_STATUS_PLAYING);
						}
						return true;
					}
			
					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						//点击后屏幕控制器是否显示
						if (!isControllerShow) {//保证单击时屏幕控制器显示，锁屏时不处理单击事件
							if (!curPlayItem.isLocked()) {
								showController();
							}
							hideControllerDelay();//4s后隐藏控制器
						} else {
							cancelDelayHide();
							hideController();
						}
						return true;
					}
					@Override
					public void onLongPress(MotionEvent e) {				
					}
				});
		
		tvCurQuality=(TextView) findViewById(R.id.id_text_cur_quality);
		mViewQualityView = getLayoutInflater().inflate(R.layout.item_video_quality_layout, null, false);
		tvVQualityNormal = (TextView) mViewQualityView.findViewById(R.id.id_item_quality_normal);
		tvVQualityBetter = (TextView) mViewQualityView.findViewById(R.id.id_item_quality_better);
		tvVQualityBest = (TextView) mViewQualityView.findViewById(R.id.id_item_quality_best);
		vQualityLineOne = (View) mViewQualityView.findViewById(R.id.id_item_quality_lineone);
		vQualityLineTwo = (View) mViewQualityView.findViewById(R.id.id_item_quality_linetwo);
		view_better = (RelativeLayout) mViewQualityView.findViewById(R.id.id_relative_better_view);
		view_best = (RelativeLayout) mViewQualityView.findViewById(R.id.id_relative_best_view);
		tvVQualityNormal.setOnClickListener(this);
		tvVQualityBetter.setOnClickListener(this);
		tvVQualityBest.setOnClickListener(this);
		ll_video_quality = (RelativeLayout) findViewById(R.id.id_view_video_quality);
		danmuSmallLayout=(RelativeLayout) findViewById(R.id.id_send_danmu_small);
		danmuSmallView=(View) findViewById(R.id.id_send_danmu_small_view);
		danmuSmallView.setOnClickListener(this);
		danmuSmallSend=(TextView) findViewById(R.id.id_danmu_small_textview_send);
		danmuSmallSend.setOnClickListener(this);
		danmuSmallEditText=(EditText) findViewById(R.id.id_danmu_small_edittext_write);
		// Both danmaku inputs are capped at 255 characters; going over calls overMaxLength, which
		// shows a toast with that limit.
		MaxLengthWatcher danmuSmallMaxLengthWatcher = new MaxLengthWatcher(255, danmuSmallEditText);
		danmuSmallMaxLengthWatcher.setMaxLengthWatcherListener(this);
		danmuSmallEditText.addTextChangedListener(danmuSmallMaxLengthWatcher);
		
		fullScreenDanmuLayout=(LinearLayout) findViewById(R.id.id_fullscreen_send_danmu_layout);
		fullScreenDanmuCancel=(TextView) findViewById(R.id.id_fullscreen_cancel_danmu);
		fullScreenDanmuCancel.setOnClickListener(this);
		
		fullScreenDanmuSend=(ImageView) findViewById(R.id.id_fullscreen_send_danmu);
		fullScreenDanmuSend.setOnClickListener(this);
		fullScreenDanmuEditText=(EditText) findViewById(R.id.id_fullscreen_danmu_edit);
		MaxLengthWatcher fullScreenSmallMaxLengthWatcher = new MaxLengthWatcher(255, fullScreenDanmuEditText);
		fullScreenSmallMaxLengthWatcher.setMaxLengthWatcherListener(this);
		fullScreenDanmuEditText.addTextChangedListener(fullScreenSmallMaxLengthWatcher);
		
		danmakuView = (DanmakuSurfaceView) findViewById(R.id.id_video_play_danmaku_view);
		danmakuView.setOnTouchListener(this);
		danmakuView.setDrawingThreadType(2);
		if (!danmuSwitch) {
			danmakuView.setVisibility(View.GONE);
		}
		
		DanmakuGlobalConfig.DEFAULT.setDanmakuStyle(2, 3).setDuplicateMergingEnabled(false);
		danmakuView.setCallback(new DrawHandler.Callback() {
			@Override
			public void updateTimer(DanmakuTimer arg0) {
				
			}

			@Override
			public void prepared() {
				if (playerStatus != null) {
					danmakuView.start(playerStatus.getLastPauseTime());
				}
				if (playerStatus.isOpenDanmu()) {
					danmakuView.show();
				} else {
					danmakuView.hide();
				}
			}			
		});
		danmakuView.showFPS(false);
		danmakuView.enableDanmakuDrawingCache(true);
	}
	
	/**
	 * Copies a detail reply into curPlayItem and the detail page, and returns
	 * curPlayItem.isValid(). TaskNotify treats a false result like a missing reply and shows the
	 * exception view.
	 */
	private boolean setDetail(VideoDetail detail){
		if (detail!=null) {
			curPlayItem.setsVideo_id(detail.getVideoCode());
			curPlayItem.setsPlayTitle(detail.getTitle());
			
			curPlayItem.setGamaName(detail.getGameName());
			curPlayItem.setHotGame(detail.isHotGame());
			curPlayItem.setGameid(detail.getGameId());
			
			curPlayItem.setUserid(detail.getUserId());
			curPlayItem.setUserName(detail.getUserName());
			curPlayItem.setVideoDes(detail.getVideoDes());
			
			curPlayItem.setUpNum(detail.getUpNum());
			curPlayItem.setPlaynum(detail.getPlayNum());
			
			curPlayItem.setVideoSopQuality(detail.getVideoquality());
			curPlayItem.setShareImageUrl(detail.getShareImageUrl());
			curPlayItem.setVideoTime(detail.getVideoTime());
			curPlayItem.setShareLink(detail.getShareLink());
			curPlayItem.setCurCndType(detail.getCdnType());
			curPlayItem.setUserType(detail.getUserType());
			Log.d(TAG, curPlayItem.toString());
			
			tv_mid_video_title.setText(getResources().getText(R.string.video_player_play_now).toString()+curPlayItem.getsPlayTitle());
			videoNameTextView.setText(getString(R.string.video_player_now)+curPlayItem.getsPlayTitle());
			textView_playnumber.setText(Utils.formatNumber(curPlayItem.getPlaynum())+getString(R.string.video_item_play_num));
			//设置正在播放的视频名称
			tvbigtitle.setText(curPlayItem.getsPlayTitle());
			
			textview_like_number.setText("("+Utils.formatNumber(curPlayItem.getUpNum())+")");
			
			ImageLoader.getInstance().displayImage(detail.getGameIcon(), gameIcon, Utils.getDisplayImageOption());
			gameTitleTextView.setText(curPlayItem.getGamaName());
			gameTypeTextView.setText(detail.getGameType());
			gameVideoNumTextView.setText(Utils.formatNumber(detail.getGameNum())+getString(R.string.video_num));
			gameDescrption.setText(detail.getGameDescription());
			// The video's quality mask decides which quality choices the popup offers; see
			// initVideoQualityView.
			initVideoQualityView(curPlayItem.getVideoSopQuality());
			//无用户信息则隐藏
			if (curPlayItem.getUserid() <= 0) {
				uploaderAllLayout.setVisibility(View.GONE);
			} else {
				uploaderAllLayout.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(detail.getUserPhoto(), userPhoto, Utils.getDisplayImageOption());
				userNameTextView.setText(detail.getUserName());
				userVideoNumTextView.setText(Utils.formatNumber(detail.getUserVideoNum())+getString(R.string.video_num));
				userLikeNumView.setText(Utils.formatNumber(detail.getUserLikeNum())+getString(R.string.uploder_like_num));
			}
			return curPlayItem.isValid();
		}
		return false;
	}
	
	//切换标签选中状态
	private void selectWhichPage(boolean isSelectedCommentsPage,boolean isSelectedAlbumsPage,boolean isSelectedGamePage){
		if (isSelectedCommentsPage) {
			textview_pinglun.setTextColor(selectTextcolor);
			pinglunCursor.setBackgroundResource(R.color.activity_main_top_menu_cursor_color);
			// The detail reply also sets this flag false and asks for comments itself, so after a
			// video loads, opening the tab does not ask a second time.
			if (isFirstComment) {
				pinglun_list.setVisibility(View.GONE);
				nocommentTextView.setVisibility(View.GONE);
				isFirstComment=!isFirstComment;
				if (reqData(1<<3, 4)) {
					startAnimation(COMMENT_TAB);
					}
			}
		} else {
			textview_pinglun.setTextColor(normalTextcolor);
			pinglunCursor.setBackgroundResource(R.color.activity_main_top_menu_cursor_color_normal);
		}
		
		if (isSelectedAlbumsPage) {
			textview_xiangguan.setTextColor(selectTextcolor);
			xiangguanCursor.setBackgroundResource(R.color.activity_main_top_menu_cursor_color);	
			if (type == 2 && isFirstRelated == true ) {
				isFirstRelated = false;
			} else if (type == 3 && isFirstAlbum == true ) {
				isFirstAlbum = false;
			}
		} else {
			textview_xiangguan.setTextColor(normalTextcolor);
			xiangguanCursor.setBackgroundResource(R.color.activity_main_top_menu_cursor_color_normal);	
		}
		
		textview_xiangqing.setTextColor(isSelectedGamePage?selectTextcolor:normalTextcolor);
		xiangqingCursor.setBackgroundResource(isSelectedGamePage?R.color.activity_main_top_menu_cursor_color:R.color.activity_main_top_menu_cursor_color_normal);
	}
	
	
	/**
	 * One handler for every clickable view in the player and pages. A few ids share a case: all
	 * four like buttons send the same like request, and the two play buttons share the play state
	 * machine.
	 */
	public void onClick(View v) {
		
		// Tapping the mid play button while on network status 1 grants the static
		// play_in_mobile_net, before the shared play logic below re-checks the network.
		if (R.id.id_player_btn_mid_play == v.getId()) {//在移动中播放按钮播放
			if (!play_in_mobile_net && ClientNetStatus.GetNetStatus() == 1) {
				play_in_mobile_net = true;
			}
		}

		switch (v.getId()) {

		case R.id.layout_share://小屏幕分享
			showShare();
			EventWrapper.getInstance().onEvent(this, "small_screen_share");
			break;
		
		case R.id.item_list_video_like_view:
		case R.id.layout_like:
		case R.id.id_playerex_top_big_like:
		case R.id.id_video_player_lock_screen_collect:
			// reqData is false only when the video id is missing; a missing login still returns
			// true after opening the login screen.
			if (reqData((1 << 4), 4) == false) {
				Utils.ShowToast(R.string.video_req_err);
			}		
			break;
		// Tab clicks only move the ViewPager; MyOnPageChangeListener then updates the highlight
		// and any first-visit load.
		case R.id.id_textview_pinglun:
			viewpager.setCurrentItem(0,false);
			break;
		case R.id.id_textview_xiangqing:
			viewpager.setCurrentItem(1,false);
			break;
		case R.id.id_textview_xiangguan:
			viewpager.setCurrentItem(2,false);
			break;
		// Tapping outside the small danmaku box closes it and resumes playback if showDanmuLayout
		// had paused it.
		case R.id.id_send_danmu_small_view:
			danmuSmallLayout.setVisibility(View.GONE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			if (nPlayedVideoStatus == PLAY_STATUS_PAUSED) {
				SetPlayerStatus(PLAY_STATUS_PLAYING);
			}
		break;
		case R.id.id_danmu_small_textview_send:
			EventWrapper.getInstance().onEvent(this, "small_screen_send_danmu");
			sendDanmu(true);
		break;
		// Plays or pauses from PLAYING and PAUSED. From FINISHED or NO_START it reloads the
		// current video at its current quality, while GET_URL is ignored until the URL arrives.
		case R.id.id_video_player_btn:
		case R.id.id_player_btn_mid_play:
			cancelDelayHide();
			if (nPlayedVideoStatus == PLAY_STATUS_PLAYING) {
				SetPlayerStatus(PLAY_STATUS_PAUSED);
			}else if (nPlayedVideoStatus == PLAY_STATUS_PAUSED) {//播放状态
				SetPlayerStatus(PLAY_STATUS_PLAYING);
			} else if (nPlayedVideoStatus == PLAY_STATUS_FINISHED) {//播放结束
				isInchangeVideoQuality = false;
				updatePlayerPlayData(curPlayItem.getnCurVideoQuality());
			}else if (nPlayedVideoStatus == PLAY_STATUS_NO_START) {					
				isInchangeVideoQuality = false;
				updatePlayerPlayData(curPlayItem.getnCurVideoQuality());
			} else if (nPlayedVideoStatus == PLAY_STATUS_GET_URL) {
				Log.e(TAG,"error status");
			}
			break;
		case R.id.id_send_comment_image://评论
			EventWrapper.getInstance().onEvent(this, "send_comment");
			if (Utils.userId==0) {
				Utils.ShowToast(R.string.no_login_tip);
				Utils.jumpToLoginActivity(this, 4);
			}else {
				openComment();
			}
			break;
		case R.id.id_fullscreen_cancel_danmu:
			fullScreenDanmuLayout.setVisibility(View.GONE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			if (nPlayedVideoStatus == PLAY_STATUS_PAUSED) {
				SetPlayerStatus(PLAY_STATUS_PLAYING);
			}
		break;
		case R.id.id_fullscreen_send_danmu:
			EventWrapper.getInstance().onEvent(this, "full_screen_send_danmu");
			sendDanmu(false);
		break;
		case R.id.id_playerex_cur_video_title:
			if (ClientNetStatus.GetNetStatus() == 0) {
				openNetworkSettings();
			}
			break;
		case R.id.item_list_video_share_view:
			EventWrapper.getInstance().onEvent(this, "finshed_video_share");
			showShare();
			break;
		// Stops playback before finishing so the stream does not keep playing during the close.
		case R.id.id_playerex_top_small_back:// 关闭所有的播放视频
			if (mVideoView.isPlaying()) {
				mVideoView.stopPlayback();
			}
			this.finish();
			break;
		case R.id.id_playerex_top_big_back:// 大屏幕退出按钮
			is_fullscreen = false;
			lockScreen.setVisibility(View.GONE);
			danmukuTextView.setVisibility(View.GONE);
			fullsrceenChanged(false);
			break;
		// The quality label opens or closes the popup; initVideoQualityView attaches this listener
		// only when a higher quality exists.
		case R.id.id_view_video_quality:
			showVideoQualityWindow(false);
			break;
		case R.id.id_playerex_top_big_share:
			EventWrapper.getInstance().onEvent(this, "full_screen_share");
			showShare();
			break;
		// The setting is saved before resuming so SetPlayerStatus takes its normal play branch
		// instead of showing this tip again.
		case R.id.id_video_play_ikown://已知晓全屏观看tip
			fullScreenTip.setVisibility(View.GONE);
			Utils.saveSettings(this, SettingType.ISFIRSTFULLSCREEN, false);
			if (danmuSwitch) {
				danmakuView.setBackgroundResource(0);						
			} else {
				mVideoView.setBackgroundResource(0);
			}
			if (nPlayedVideoStatus == PLAY_STATUS_PAUSED) {
				SetPlayerStatus(PLAY_STATUS_PLAYING);
			}
			break;
		// Locking forces landscape, hides the controls and leaves the lock, collect and danmaku
		// buttons showing; unlocking restores sensor orientation, shows the controls for 2 s and
		// hides the collect button.
		case R.id.id_video_player_lock_screen:
			if (curPlayItem.isLocked()) {//点击后切换状态
				EventWrapper.getInstance().onEvent(this, "unlock_screen");
			} else {
				EventWrapper.getInstance().onEvent(this, "lock_screen");
			}
			// Events above are logged against the old state; the flag flips here and the rest of
			// the case reads the new one.
			curPlayItem.setLocked(!curPlayItem.isLocked());
			lockScreen.setBackgroundResource(curPlayItem.isLocked()?R.drawable.videoplay_lock:R.drawable.videoplay_unlock);
			
			if (curPlayItem.isLocked()) {//锁屏横向观看
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				hideController();
				lockScreenLike.setVisibility(View.VISIBLE);
				lockScreen.setVisibility(View.VISIBLE);
				danmukuTextView.setVisibility(View.VISIBLE);
				if (hasLiked) {
					lockScreenLike.setBackgroundResource(R.drawable.videoplay_button_like_done);	
				}
			} else {//解锁传感
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
				lockScreenLike.setVisibility(View.GONE);
				//点击解锁后2s内控制栏会显示，滑动关闭提示
				if (!curPlayItem.isLocked()) {
					showController();
				}
				if (myHandler != null) {
					myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, 2*1000);
				}
			}
			//显示已上锁,解锁，还是收藏
			lockScreenTipLayout.setVisibility(View.VISIBLE);
			lockScreenTipText.setText(curPlayItem.isLocked()?getString(R.string.video_player_lock):getString(R.string.video_player_unlock));
			if (myHandler != null) {
				myHandler.sendEmptyMessageDelayed(DELAY_LOCK_TIP, 2*1000);
			}
			break;
		case R.id.id_video_player_danmu_send:
			showDanmuLayout();
			break;
		case R.id.id_video_player_danmu_hide:
			toggleDanmu();
			break;
		// Hiding the lock and danmaku buttons first keeps them from staying on screen in the small
		// layout.
		case R.id.id_video_player_full:// 全屏按钮
			is_fullscreen = (is_fullscreen)?false:true;
			if (!is_fullscreen) {
				lockScreen.setVisibility(View.GONE);
				danmukuTextView.setVisibility(View.GONE);
			}
			fullsrceenChanged(false);
			break;
		case R.id.video_play_danmuku:
			EventWrapper.getInstance().onEvent(this, "click_danmuku");
			showPopWindow();
			break;
		// Quality codes are bit values 1, 2 and 4, the same bits initVideoQualityView tests in the
		// video's quality mask.
		case R.id.id_item_quality_normal:
			ChangeVideoPlayQuality(1);			
			break;
		case R.id.id_item_quality_better:
			ChangeVideoPlayQuality(2);
			break;
		case R.id.id_item_quality_best:
			ChangeVideoPlayQuality(4);
			break;
		case R.id.video_play_now_playing_title_layout:
			if (curPlayItem!=null&&curPlayItem.getVideoDes()!=null) {
				HashMap<String, String> map=new HashMap<String, String>();
				map.put("video_name", curPlayItem.getsPlayTitle());
				EventWrapper.getInstance().onEvent(this, "video_detail_video_description",map);
				StartActivityUtils.startVideoDescriptionActivity(this,curPlayItem.getVideoDes());
			}
			break;
		// User types 1 and 9 open the celebrity page, any other the user page; either way this
		// screen closes.
		case R.id.id_video_play_detail_uploader_layout://上传者所有信息
			if (curPlayItem.isVliadUser()) {
				if (curPlayItem.getUserType()==1||curPlayItem.getUserType()==9) {
					ClickEventStatistical.getInstace().statisticalVideoDetailUp(this,curPlayItem.getUserName());
					StartActivityUtils.StartCelebrityActivity(this, curPlayItem.getUserid());
				}else {
					StartActivityUtils.startMeActivity(this,curPlayItem.getUserid());
				}
				this.finish();
			}
			break;
		case R.id.id_video_play_detail_game_layout://游戏
			if (curPlayItem.isValidGame()) {
				ClickEventStatistical.getInstace().statisticalVideoDetailGame(this,curPlayItem.getGamaName());
				if (!curPlayItem.isHotGame()) {
					StartActivityUtils.startHotGameActivity(this,curPlayItem.getGameid());
				}else {
					StartActivityUtils.startHotGameActivity(this,curPlayItem.getGameid());
				}
				this.finish();
			}
			break;
		}
	}
	
	@SuppressLint("InflateParams")
	private void showPopWindow(){
		if (mDanmukuPopupWindow==null) {
			View mContentView = getLayoutInflater().inflate(R.layout.video_play_danmuku_pop, null);
			mDanmukuListView = (ListView) mContentView.findViewById(R.id.video_play_danmuku_pop_listview);
			mDanmukuAdapter=new CommonAdapter<String>(VideoPlayExActivity.this, R.layout.video_play_danmuku_pop_item) {
				@Override
				public void convert(ViewHolder helper, String item, int position) {
					if (helper!=null&&item!=null) {
						helper.setText(R.id.video_play_danmuku_item_text, item);
					}
				}
			};
			mDanmukuListView.setAdapter(mDanmukuAdapter);
			// The presets come from Utils.danmukus; an empty list leaves the popup with no rows.
			if (Utils.danmukus.size()>0) {
				mDanmukuAdapter.addData(Utils.danmukus, true, false);
			}
			mDanmukuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (danmakuView.isPrepared()&&position<mDanmukuAdapter.getCount()) {
						BaseDanmaku danmaku = DanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
				        danmaku.text = (String) mDanmukuAdapter.getItem(position);
				        danmaku.priority = 1;
				        danmaku.time = danmakuView.getCurrentTime() + 1000;
				        
				        DisplayMetrics metric = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(metric);
				        // Size scales with screen density: density 2.0 gives 22 × 1.4 = 30.8,
				        // density 3.0 gives 52.8.
				        danmaku.textSize = 22.0f*(metric.density - 0.6f);
				        danmaku.textColor = 0xFFFFFF;
				        danmaku.duration = new Duration(5000);
				        danmaku.userType=0;
				        danmaku.sendTime =(int) (System.currentTimeMillis()/1000);
				        danmaku.type=0;
				        danmaku.textFont=0;
				        danmaku.style=1;
				        danmaku.setTimer(new DanmakuTimer());
				        sendDanmuToRemote(danmaku);
				        
				        // Border and padding are set after the upload call and are not among the
				        // fields sendDanmuToRemote puts into its JSON.
				        danmaku.borderColor=Color.WHITE;
				        danmaku.padding=1;
				        danmakuView.addDanmaku(danmaku);
				        if (parser != null) {
				        	parser.getBaseDanmakus().add(danmaku);
				        }
					}
					mDanmukuPopupWindow.dismiss();
				}
			});
			
			mDanmukuPopupWindow=new BasePopupWindow(LinearLayout.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelSize(R.dimen.danmuku_layout_width),mContentView,R.style.AnimationFade);
		}
		// Anchored at the start edge of the player area.
		mDanmukuPopupWindow.showAtLocation(rl_player_view,Gravity.START, 0, 0);
	}
	
	
	/**
	 * Restarts the current video at another quality from the same spot. Playback resumes at the
	 * saved position once SetPlayerStatus reaches PLAYING with isInchangeVideoQuality set, for
	 * example at 95000 ms of a 120000 ms video. A position at or past the duration restarts from
	 * 0.
	 */
	private void ChangeVideoPlayQuality(int ntargetQuality) {
		showVideoQualityWindow(true);
		if (curPlayItem.getnCurVideoQuality() == ntargetQuality) {
			return;
		}

		if (!curPlayItem.isValid()) {
			return;
		}

		isInchangeVideoQuality = true;
		nCurPlayTimeForvideoQualityChange = mVideoView.getCurrentPosition();
		if (mVideoView.getDuration() <= nCurPlayTimeForvideoQualityChange) {
			nCurPlayTimeForvideoQualityChange = 0;
		}
		// Seconds since playback started; each quality report covers the span from the last switch
		// to this one, then this becomes the next span's start.
		int nCurWatchLen=(int)(System.currentTimeMillis()/1000-playerStatus.getStartTime());//计算当前状态距离播放开始时间差
		ClientStatistical.statisticalVideoQuality(curPlayItem.getsVideo_id(), (int)playerStatus.getStartTime(), lastqualitystatisticaltime, nCurWatchLen, curPlayItem.getnCurVideoQuality(), ntargetQuality);
		lastqualitystatisticaltime=nCurWatchLen;
		updatePlayerPlayData(ntargetQuality);
	}
	
	
	/**
	 * Passing true always dismisses; passing false toggles, building a new popup anchored under
	 * the quality label and highlighting the current choice.
	 */
	private void showVideoQualityWindow(boolean isdismiss) {
		if (isdismiss || voidequalityvisible ) {
			Log.d(TAG,"miss");
			if (mVideoQualityWindow != null) {
				mVideoQualityWindow.dismiss();
			}
			voidequalityvisible = false;
		} else {
			Log.d(TAG,"show");
			int width = getResources().getDimensionPixelSize(R.dimen.video_play_video_quality_width);
			mVideoQualityWindow = new PopupWindow(mViewQualityView, width,LinearLayout.LayoutParams.WRAP_CONTENT, false);
			updateVideoQualitySelView();
			mVideoQualityWindow.showAsDropDown(ll_video_quality);
			voidequalityvisible = true;
		}
	}
	
	/**
	 * Needs a positive video id; otherwise it shows the request-error toast.
	 */
	private void openComment() {
		if (curPlayItem.getnVideoId() > 0) {
			StartActivityUtils.startCommentActivity(this, curPlayItem.getnVideoId());
		} else {
			Utils.ShowToast(R.string.video_req_err);
		}	
	}
	
	//开关弹幕
	private void toggleDanmu(){
		// Changes the button image to match the current layout size, hides or shows a prepared
		// danmaku view, then flips and saves the setting.
		if (playerStatus.isOpenDanmu()) {
			if (is_fullscreen) {
				EventWrapper.getInstance().onEvent(this, "full_screen_close_danmu");
				danmu_hide.setBackgroundResource(R.drawable.btn_selector_player_danmu_hide_big);
			} else {
				EventWrapper.getInstance().onEvent(this, "small_screen_close_danmu");
				danmu_hide.setBackgroundResource(R.drawable.btn_selector_player_danmu_hide_small);
			}
			Utils.ShowToast(this, R.string.video_player_hide_danmu);
			if (danmakuView.isPrepared()) {
				danmakuView.hide();
			}
		} else {
			if (is_fullscreen) {
				EventWrapper.getInstance().onEvent(this, "full_screen_open_danmu");
				danmu_hide.setBackgroundResource(R.drawable.btn_selector_player_danmu_show_big);
			} else {
				EventWrapper.getInstance().onEvent(this, "small_screen_open_danmu");
				danmu_hide.setBackgroundResource(R.drawable.btn_selector_player_danmu_show_small);
			}
			Utils.ShowToast(this, R.string.video_player_show_danmu);
			if (danmakuView.isPrepared()) {
				danmakuView.show();
			}
		}		
		playerStatus.setOpenDanmu(!playerStatus.isOpenDanmu());
		Utils.saveSettings(this, SettingType.ISOPENDANMU, playerStatus.isOpenDanmu());
	}
	/**
	 * Pauses playback while the user types. Focus is moved to the input of the current layout,
	 * small or full screen, and the soft keyboard is toggled open.
	 */
	private void showDanmuLayout(){
		if (imm==null) {
			imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}  
		if (nPlayedVideoStatus == PLAY_STATUS_PLAYING) {
			SetPlayerStatus(PLAY_STATUS_PAUSED);
		}
		hideController();
		if (is_fullscreen) {
			fullScreenDanmuLayout.setVisibility(View.VISIBLE);	
			fullScreenDanmuEditText.setFocusable(true);
			fullScreenDanmuEditText.setFocusableInTouchMode(true);
			fullScreenDanmuEditText.requestFocus();
			fullScreenDanmuEditText.setText(null);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);			
			
		} else {
			danmuSmallLayout.setVisibility(View.VISIBLE);
			danmuSmallEditText.setFocusable(true);
			danmuSmallEditText.setFocusableInTouchMode(true);
			danmuSmallEditText.requestFocus();
			danmuSmallEditText.setText(null);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);			
		}
	}
	
	/**
	 * Reads the matching input, resumes playback, then builds a danmaku one second ahead of the
	 * current danmaku time. It uploads it and adds it locally, so the sender sees it without
	 * waiting for the server.
	 */
	private void sendDanmu(boolean isSmallSend){
		String content;
		if (isSmallSend) {
			content=danmuSmallEditText.getText().toString().trim();
		}else {
			content=fullScreenDanmuEditText.getText().toString().trim();
		}
		// An empty or space-only text only shows a hint and leaves the input open.
		if (content==null||content.equals("")) {
			Utils.ShowToast(R.string.video_danmu_tip);
			return;
		} 
		if (nPlayedVideoStatus == PLAY_STATUS_PAUSED) {
			SetPlayerStatus(PLAY_STATUS_PLAYING);
		}
		// Without a prepared danmaku view, the inputs close and nothing is sent.
		if (!danmakuView.isPrepared()) {
			Utils.ShowToast(R.string.video_danmu_no_prepared);
			fullScreenDanmuLayout.setVisibility(View.GONE);
			danmuSmallLayout.setVisibility(View.GONE);
			return;
		}
		if (imm==null) {
			imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}  
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		fullScreenDanmuLayout.setVisibility(View.GONE);
		danmuSmallLayout.setVisibility(View.GONE);
		BaseDanmaku danmaku = DanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        danmaku.text = content;
        danmaku.priority = 1;
        danmaku.time = danmakuView.getCurrentTime() + 1000;
        
        DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
        danmaku.textSize = 22.0f*(metric.density - 0.6f);
        danmaku.textColor = 0xFFFFFF;
        danmaku.duration = new Duration(5000);
        danmaku.userType=0;
        danmaku.sendTime =(int) (System.currentTimeMillis()/1000);
        danmaku.type=0;
        danmaku.textFont=0;
        danmaku.style=1;
        danmaku.setTimer(new DanmakuTimer());
        sendDanmuToRemote(danmaku);
        
        danmaku.borderColor=Color.WHITE;
        danmaku.padding=1;
        danmakuView.addDanmaku(danmaku);
        parser.getBaseDanmakus().add(danmaku);
        
	}
	
	 /**
     * 发送自定义弹幕到服务器
     */
    private void sendDanmuToRemote(final BaseDanmaku danmaku) {
    	// Posts on a new thread so the request never runs on the main thread. Any exception,
    	// including a failed post, is printed and dropped with no retry.
    	new Thread(new Runnable() {
			@Override
			public void run() {
				
				try {
					if (curPlayItem==null||!curPlayItem.isValid()) {
						return;
					}
					org.json.JSONObject jsonObject = new org.json.JSONObject();
					jsonObject.put("VID", curPlayItem.getsVideo_id());
					JSONArray jsonArray=new JSONArray();
					org.json.JSONObject jsObject = new org.json.JSONObject();
					jsObject.put("SID", Utils.userId);
					jsObject.put("SDF", danmaku.userType);
					jsObject.put("SDT",danmaku.sendTime);
					jsObject.put("ATP", 2);
					jsObject.put("TP", danmaku.type);
					// The start time goes out in whole seconds: a danmaku at 65300 ms is sent as
					// 65.
					jsObject.put("ST", danmaku.time/1000);
					jsObject.put("FN", danmaku.textFont);
					jsObject.put("FNS", danmaku.textSize);
					jsObject.put("CLR", danmaku.textColor);
					jsObject.put("STY", danmaku.style);
					jsObject.put("DUR", 5);
					// The text is sent as UTF-8 bytes in single-line Base64.
					jsObject.put("CNT", Base64.encodeToString(danmaku.text.getBytes("UTF-8"), Base64.NO_WRAP));
					jsonArray.put(jsObject);
					jsonObject.put("RDS", jsonArray);

					Map<String, String> params=new HashMap<String, String>();
					params.put("DanmuData", jsonObject.toString());
					params.put("ClientType", "Android");
					params.put("AppVersion", Utils.getVersion());
					params.put("username", Utils.userName);
					
					ClientDataRequst.OnStartHttpPost(RestUrlHelpler.SEND_DANMU_URL,params);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
    }
    
    /**
     * Fetches danmaku on a new thread. A first request asks from second 1, a later one from the
     * current danmaku time in seconds. Only a first request's reply reaches myHandler as
     * REQ_DANMU; a later one is not delivered.
     */
    private void getDanmuFromRemote(final boolean isFirstRequest){
    	
    	new Thread(new Runnable() {
			@Override
			public void run() {
				
				try {
					if (curPlayItem==null||danmakuView==null||!curPlayItem.isValid()) {
						return;
					}
					org.json.JSONObject jsonObject = new org.json.JSONObject();
					jsonObject.put("VID", curPlayItem.getsVideo_id());
					jsonObject.put("ST", 1);
					if (!isFirstRequest) {
						if (danmakuView.isPrepared()) {
							jsonObject.put("ST", danmakuView.getCurrentTime()/1000);
						}
					}
					Map<String, String> params=new HashMap<String, String>();
					params.put("DanmuReq", jsonObject.toString());
					params.put("ClientType", "Android");
					params.put("AppVersion", Utils.getVersion());
					String json=ClientDataRequst.OnStartHttpPost(RestUrlHelpler.REQUEST_DANMU_URL,params);
					if (isFirstRequest&&myHandler!=null) {
						Message message=new Message();
						message.what=REQ_DANMU;
						message.obj=json;
						myHandler.sendMessage(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
    }
	
	//停止播放视频
	private void stopPlayVideo(boolean isfromStop) {
		// Clears every pending timed step so nothing from the old playback runs against the next.
		// Playback stops only if it had started.
		if (myHandler != null) {
			myHandler.removeMessages(PROGRESS_CHANGED);
			myHandler.removeMessages(HIDE_CONTROLER);
			myHandler.removeMessages(START_PLAYE_VIDEO);
			myHandler.removeMessages(LOADING_STEP);
			myHandler.removeMessages(REQ_MORE_DANMU_DELAY);
			myHandler.removeMessages(REQ_MORE_DANMU);
			myHandler.removeMessages(REQ_DANMU);
			myHandler.removeMessages(GETVIDEO_LEN);
			myHandler.removeMessages(NEXT_TIME);
		}

		if (playerStatus.isHasPlayed()) {//有没有播放过
			mVideoView.stopPlayback();
		}
		// A stop from onStop keeps the saved position and start time so onResume can reload and
		// seek back; any other caller starts over from zero.
		if (!isfromStop) {
			playerStatus.setLastPauseTime(0);
			playerStatus.setStartTime(0);
		}
		playerStatus.setHasPlayed(false);
		VideoloadItem.endCount(true, false);
		VideoloadItem.endCount(false, false);
	}
	
	/**
	 * Tears the player down: marks the activity destroyed, which makes a late onPrepared stop at
	 * once, then unregisters, clears both handlers and reports watch time if playback had started.
	 */
	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy");
		playerStatus.setActivityStatus(2);
		Utils.isVideoPlayActivityOpen = false;
		TaskBroadcastReceiver.UnRegisiterListener(this);
		ClientNetStatus.UnRegisiterListener(this);
		if (myHandler != null) {
			myHandler.removeCallbacksAndMessages(null);
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (danmakuView!=null) {
			danmakuView.release();
		}
		if (curPlayItem.isValid()) {//如果播放器中存在视频信息
			if (playerStatus.getStartTime() > 0) {//并且视频已播放，上报数据
				if (curPlayItem.getVideoLen() > 0) {
					
					// Real watch time is wall-clock seconds since start minus paused seconds:
					// start 1000, now 1130, paused 10 gives 120.
					int nRealWatchTime=(int)((System.currentTimeMillis()/1000-playerStatus.getStartTime())-pauseLength);
					pauseLength=0;
					lastqualitystatisticaltime=0;
					ClientStatistical.statisticalVideo(curPlayItem.getsVideo_id(), (int)playerStatus.getStartTime(), nRealWatchTime, (int)(curPlayItem.getVideoLen()/1000), curPlayItem.getnCurVideoQuality(), curPlayItem.getCurCndType(), "android_MiediaPlayer",curPlayItem.getAlbumId());
					playerStatus.setStartTime(0);
					VideoDelayItem.getInstance().reSet();
					curPlayItem.reset();
				}
			}
		}
		//从新播放视频需要重置
		stopPlayVideo(false);
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}
	
	/**
	 * Zeroes the saved position so a pause without a stop resumes where the video view already is;
	 * onStop, which follows, overwrites it with the real position.
	 */
	@Override
	protected void onPause() {
		Log.d(TAG, "onPause");
		ClientNetStatus.UnRegisiterListener(this);
		this.nMaxWaitnum = 0 ;
		bIsShowCache = false;
		VideoloadItem.endCount(false, false);
		playerStatus.setLastPauseTime(0);
		if (mVideoView.isPlaying()) {
			SetPlayerStatus(PLAY_STATUS_PAUSED);
		}
		super.onPause();
	}
	
	/**
	 * Status 3, set by onStop, means playback was torn down, so the video reloads at its current
	 * quality and SetPlayerStatus later seeks to the position onStop saved. A plain pause resumes
	 * through the PAUSED check below.
	 */
	@Override
	protected void onResume() {
		Log.d(TAG, "onResume");
		this.isInchangeVideoQuality = false;
		if (playerStatus.getActivityStatus() == 3) {
			this.isInchangeVideoQuality = false;
			updateMidContentViewStatus(true, MID_SHOW_LOADING);
			updatePlayerPlayData(curPlayItem.getnCurVideoQuality());
			playerStatus.setActivityStatus(1);
			this.isSeeked = true;
		}
		if (nPlayedVideoStatus == PLAY_STATUS_PAUSED) {
			SetPlayerStatus(PLAY_STATUS_PLAYING);
		}
		ClientNetStatus.RegisiterListener(this);
		showExceptionDes(false, ClientNetStatus.GetNetStatus());
		super.onResume();
	}
	
	/**
	 * The data layer delivers only these task types to TaskNotify; a new request type needs adding
	 * here before its replies arrive.
	 */
	@Override
	public boolean IsInterested(int nDataTaskItemType) {
		
		return (nDataTaskItemType == TaskItem.HTTP_ITEM_PLAYURL_REQ 
				|| nDataTaskItemType == TaskItem.HTTP_ITEM_RELATED_VIDEO
				|| nDataTaskItemType == TaskItem.HTTP_ITEM_VIDEO_DETAIL
				|| nDataTaskItemType == TaskItem.HTTP_ITEM_VIDEO_COMMENT
				|| nDataTaskItemType == TaskItem.HTTP_ITEM_VIDEO_ALBUM
				|| nDataTaskItemType == TaskItem.HTTP_ITEM_SEND_COMMENT
				|| nDataTaskItemType == TaskItem.HTTP_ITEM_IS_LIKE_VIDEO
				|| nDataTaskItemType == TaskItem.HTTP_ITEM_LIKE_VIDEO
				|| nDataTaskItemType == TaskItem.HTTP_ITEM_USER_LOGIN);
	}
	
	/**
	 * Saves the position only when a duration is known, then stops with isfromStop true so the
	 * saved position and start time survive for onResume.
	 */
	@Override
	protected void onStop() {
		Log.d(TAG, "onStop");
		playerStatus.setActivityStatus(3);
		if (mVideoView.getDuration() > 0) {
			playerStatus.setLastPauseTime(mVideoView.getCurrentPosition());
		}
		stopPlayVideo(true);
		
		ClientNetStatus.UnRegisiterListener(this);
		super.onStop();
	}
	
	/**
	 * Dispatches each data reply by task type. The URL reply feeds StartPlayVideo; the detail
	 * reply starts playback and follow-up requests; list replies fill their tabs; like, comment
	 * and login replies update state or continue the step that needed a login.
	 */
	@Override
	public void TaskNotify(int nTaskCmd, int nSubType, Object obj, boolean isclearall)
	{
		if (nSubType == TaskItem.HTTP_ITEM_PLAYURL_REQ) {
			if (obj == null) {
				showExceptionDes(true, 0);
				return;
			}
			// A null reply, empty text, unparsable JSON or a missing quality item all end in the
			// exception view.
			String sRealVideoUrl = obj.toString();
			Log.d(TAG, "json :" +sRealVideoUrl);
			JsonVideoUrlReq videoUrl = new JsonVideoUrlReq();
			if (sRealVideoUrl.length() == 0 || videoUrl.parseUrlJson(sRealVideoUrl) == false) {
				Log.e(TAG, "显示异常信息, m3u8地址为空");
				showExceptionDes(true, 0);
				return;
			} 
			
			VideoQuality videoquality=videoUrl.getQualityItem();
			if (videoquality==null) {
				showExceptionDes(true, 0);
				return;
			}
			// The raw reply must contain the current video code; a reply for a video the user has
			// since left is dropped without touching the player.
			if ( curPlayItem.getsVideo_id() == null 
				  || curPlayItem.getsVideo_id().length() == 0
				  || sRealVideoUrl.indexOf(curPlayItem.getsVideo_id()) == -1){
				Log.e(TAG, "已经换播放视频了");
				return;
			}
							
			Log.d(TAG, "收到m3u8返回地址:" + videoquality.toString()+" video_id: "+ curPlayItem.getsVideo_id());
			
			curPlayItem.setsRealUrl(videoquality.getsNormalUrl());
			curPlayItem.setVideoQualityUrlBest(videoquality.getsBestUrl());
			curPlayItem.setVideoQualityUrlBetter(videoquality.getsBetterUrl());
			curPlayItem.setHasReqRealUrl(true);
			curPlayItem.SaveToCache();
			if (myHandler != null) {
				// START_PLAYE_VIDEO calls StartPlayVideo again, which now finds the stored URL and
				// takes its play branch.
				myHandler.sendEmptyMessageDelayed(START_PLAYE_VIDEO, 90);
			}
		} else if (nSubType == TaskItem.HTTP_ITEM_RELATED_VIDEO) {
			// Hides the related tab's loading view; an empty or missing list shows the no-related
			// tip instead of rows.
			stopAnimation(0);
			JsonPlayRelatedVideos jsonPlayRelatedVideos = (JsonPlayRelatedVideos) obj;
			
			if (jsonPlayRelatedVideos == null 
					|| jsonPlayRelatedVideos.getHotsLViewItems() == null
					|| jsonPlayRelatedVideos.getHotsLViewItems().size() <= 0) {
				relatedTipTextView.setVisibility(View.VISIBLE);
				return;
			}
			relatedTipTextView.setVisibility(View.GONE);
			relatedVideoListViewAdapter.addMoreDate(jsonPlayRelatedVideos.getHotsLViewItems(), true, false);
		} else if (nSubType == TaskItem.HTTP_ITEM_VIDEO_DETAIL) {
			Log.d(TAG, "收到相信视频信息");
			JsonVideoDetail jsonVideoDetail=(JsonVideoDetail) obj;
			if (jsonVideoDetail==null||!setDetail(jsonVideoDetail.getmVideoDetail())) {
				showExceptionDes(true, 0);
				return;
			}
			// A new detail always starts playback at quality 1, and comments are fetched here
			// directly, so the comment tab's first-visit load is switched off.
			this.isInchangeVideoQuality = false;
			//显示评论列表数据 & 加载评论列表数据
			isFirstComment=false;
			isGetliked=false;
			pinglun_list.setVisibility(View.GONE);
			nocommentTextView.setVisibility(View.GONE);
			Log.d(TAG, "开始播放");
			updatePlayerPlayData(1);
			// Asks whether the user liked this video (reqType 1) and fetches the first comment
			// page (reqType 4).
			reqData(1<<5,1);
			reqData(1<<3,4);
		} else if (nSubType == TaskItem.HTTP_ITEM_VIDEO_COMMENT) {
			// Both list states are stopped here, so a reply ends either a refresh or a load-more.
			pinglun_list.stopRefresh();		
			pinglun_list.stopLoadMore();
			stopAnimation(1);
			JsonVideoComment jsonVideoComment = (JsonVideoComment) obj;		
			if (jsonVideoComment==null||jsonVideoComment.getComments()==null) {
				return;
			}
			// Utils.allComments is a shared total; when it is 0 the no-comment image shows even
			// before this page is checked.
			if (Utils.allComments==0) {
				nocommentTextView.setVisibility(View.VISIBLE);
			}
			if (jsonVideoComment.getComments().size() > 0) {
				pinglun_list.setPullLoadEnable(true);
				nocommentTextView.setVisibility(View.GONE);
				pinglun_list.setVisibility(View.VISIBLE);
				// A reqType of 1 marks a refresh, which also updates the list's refresh time.
				boolean isRefreshRequest = (jsonVideoComment.getnDataReqType() == 1) ? true : false;
				if (jsonVideoComment.getnDataReqType() == 1) {
					pinglun_list.setRefreshTime(Utils.getRefreshTime(this, R.id.id_listView_pinglun));
				}
				commentListViewAdapter.addMoreDate(jsonVideoComment.getComments(), isclearAll, isRefreshRequest);
			}
			
			// The footer offers more only when DataOSCache reports another page and this page was
			// not empty.
			if (DataOSCache.GetInstance().IsHasData(14) == true 
					&& (jsonVideoComment == null || jsonVideoComment.getComments() == null || jsonVideoComment.getComments().size() != 0)) {
				Log.d(TAG, TaskItem.GetTypeNameById(4) + "还有数据");
				pinglun_list.UpdateFooterText(true);
			} else {
				Log.d(TAG, TaskItem.GetTypeNameById(4) + "没有数据");
				pinglun_list.UpdateFooterText(false);
			}
			
		} else if (nSubType == TaskItem.HTTP_ITEM_VIDEO_ALBUM) {
			// Album replies come from the first request and from load-more; the data layer's
			// isclearall flag decides whether rows are replaced or appended.
			albumListView.stopLoadMore();
			albumListView.stopRefresh();
				
			stopAnimation(2);
			JsonPlayAlbums jsonPlayAlbums = (JsonPlayAlbums) obj;
			
			if (jsonPlayAlbums == null
					||jsonPlayAlbums.getMainHotsLViewItems()==null
					|| jsonPlayAlbums.getMainHotsLViewItems().size() <= 0) {
				return;
			}
			
			albumListView.setPullLoadEnable(true);
			
			if(jsonPlayAlbums.getAlbums()!=null){
				videoPlayAlbumLViewAdapter.setMainAlbum(jsonPlayAlbums.getAlbums());
			}
			//专辑视频数据处理
			if(jsonPlayAlbums.getMainHotsLViewItems()!=null&&jsonPlayAlbums.getMainHotsLViewItems().size()>0){
				//将第一个视频默认为正在播放中视频
				// Only on the first page; a later page must not replace the playing video.
				MainHotsLViewItem item=(MainHotsLViewItem) jsonPlayAlbums.getMainHotsLViewItems().get(0);
				if (!videoPlayAlbumLViewAdapter.isHasData()) {
					curPlayItem.setsVideo_id(item.getVideoCode());
					curPlayItem.setsPlayTitle(item.getVideoTitle());
					curPlayItem.setnVideoId(item.getVideoId());
					reqData(1 << 1, 4);
				}
				videoPlayAlbumLViewAdapter.addMoreDate(jsonPlayAlbums.getMainHotsLViewItems(), isclearall, false);
			}
			
			if (DataOSCache.GetInstance().IsHasData(15) == true
					&& (jsonPlayAlbums == null || jsonPlayAlbums.getMainHotsLViewItems() == null
					|| jsonPlayAlbums.getMainHotsLViewItems().size() != 0)) {
				albumListView.UpdateFooterText(true);
			} else {
				albumListView.UpdateFooterText(false);
			}					
		}else if (nSubType==TaskItem.HTTP_ITEM_SEND_COMMENT) {
				// The send-comment reply arrives as raw JSON; success refreshes the comment list
				// with reqType 1 so the new comment appears.
				String json=(String)obj;
				if (json!=null&&json.length()>0) {
					JsonCommentReaction jsonCommentReaction=new JsonCommentReaction();
					boolean result=jsonCommentReaction.parseJson(json);
					if (result) {
						if (jsonCommentReaction.getCommentReaction().getCode()==0) {
							Utils.ShowToast(getString(R.string.comment_success));
							reqData(1<<3, 1);
						}else {
							Utils.ShowToast(jsonCommentReaction.getCommentReaction().getMsg());
						}
					}	
				}
			
		}else if (nSubType==TaskItem.HTTP_ITEM_IS_LIKE_VIDEO) {
			// After the is-like answer, a pending like from before login is sent now, so the like
			// toggles from the state the server reported.
			IsLikeJson json=(IsLikeJson)obj;
			if (json!=null) {
				hasLiked=json.isLike();
				chageLikeState();
				if (isGetliked) {
					reqData((1 << 4), 4);
				}
			}
		}else if (nSubType==TaskItem.HTTP_ITEM_LIKE_VIDEO) {
			// Only a success code flips the like state; a failure leaves the count and icons as
			// they were.
			JsonCommentReaction jsonCommentReaction = (JsonCommentReaction) obj;
			if (jsonCommentReaction != null && jsonCommentReaction.getCommentReaction() != null
					&& jsonCommentReaction.getCommentReaction().getCode() == 0) {
					finshLike();
			}
		} else if (nSubType == TaskItem.HTTP_ITEM_USER_LOGIN) {
			UserLoginJson json=(UserLoginJson)obj;
			if (json!=null&&json.getUser()!=null) {
				//点赞时未登录，登录成功后自动点赞
				if (json.getUser().getCode()==0&&Utils.fromActivity==2) {
					// fromActivity 2 matches the login jump in reqData's like branch: store the
					// user and ask the is-like state, whose reply then sends the like because
					// isGetliked is set.
					Utils.userId=json.getUser().getUserId();
					Utils.encryptUserId=json.getUser().getCiphertextUserID();
					isGetliked=true;
					reqData(1<<5, 1);
				} else if (json.getUser().getCode()==0&&Utils.fromActivity==4) {//评论进来的，点击发送评论，未登陆，登陆成功后直接进入评论界面
					Utils.userId=json.getUser().getUserId();
					Utils.encryptUserId=json.getUser().getCiphertextUserID();
					Utils.userName=json.getUser().getUserName();
					openComment();
				}
			}
		}
	}

	/**
	 * Flips the like locally after a successful request: a like adds one (10 becomes 11), an
	 * unlike subtracts one, and the icons follow.
	 */
	private void finshLike(){
		int nUpNum = curPlayItem.getUpNum() ;
		if (hasLiked) {
			nUpNum--;
			Utils.ShowToast(R.string.video_collect_cancel);
		} else {
			nUpNum++;
			Utils.ShowToast(R.string.video_collect_success);
		}
		textview_like_number.setText("("+Utils.formatNumber(nUpNum)+")");
		curPlayItem.setUpNum(nUpNum);
		hasLiked=!hasLiked;
		chageLikeState();
		
	}
	/**
	 * Sets all four like icons from hasLiked; the small finished-view icon also depends on the
	 * full-screen flag.
	 */
	private void chageLikeState(){
		if (hasLiked) {
			
			upImageView.setBackgroundResource(R.drawable.icon_like);
			bigLikeImageView.setBackgroundResource(R.drawable.videoplay_button_like_done);
			smallLikeImageView.setBackgroundResource(is_fullscreen?R.drawable.videoplay_like_l_done:R.drawable.videoplay_like_s_done);
			lockScreenLike.setBackgroundResource(R.drawable.videoplay_button_like_done);
		} else {
			upImageView.setBackgroundResource(R.drawable.icon_like_none);
			bigLikeImageView.setBackgroundResource(R.drawable.videoplay_button_like);
			smallLikeImageView.setBackgroundResource(is_fullscreen?R.drawable.videoplay_like_l:R.drawable.videoplay_like_s);
			lockScreenLike.setBackgroundResource(R.drawable.videoplay_button_like);
		}
	}
	/**
	 * FINISHED shows the finished view, reports the watch and starts the next-video countdown when
	 * serial play is on.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		SetPlayerStatus(PLAY_STATUS_FINISHED);
	}
	/**
	 * Status 2 only re-requests a list that never arrived, without interrupting playback. Statuses
	 * 0 and 1 pause playback and show the matching message, and any other status is ignored.
	 */
	@Override
	public void OnClientNetStatusChanged(int nClientNetStatus) {
		Log.d(TAG, "OnClientNetStatusChanged");
		if (nClientNetStatus == 2) {
			if (type == 2 && relatedVideoListViewAdapter.isHasData() == false) {
				reqData((1 << 1)|(1 << 2), 4);
			} else if (type == 3 && videoPlayAlbumLViewAdapter.isHasData() == false) {
				reqData(1 << 0, 4);
			}
			return;
		} else if (nClientNetStatus != 0 && nClientNetStatus != 1) {
			return;
		}
		
		if (nPlayedVideoStatus == PLAY_STATUS_PLAYING) {// 如果有视频在播放，则应该暂停
			if (mVideoView.isPlaying()) {
				SetPlayerStatus(PLAY_STATUS_PAUSED);
			}
		}
		
		if (danmuSwitch) {
			danmakuView.setBackgroundResource(R.color.video_player_default_bg);
		} else {
			mVideoView.setBackgroundResource(R.color.video_player_default_bg);
		}

		// On status 1 the warning shows and missing list data is still requested, so the page
		// fills while the user decides whether to play.
		if (nClientNetStatus == 1) {
			sExceptionDes = getResources().getText(R.string.video_player_wifi).toString();
			updateMidContentViewStatus(true,MID_SHOW_EXCEPTION);
			if (type == 2 && relatedVideoListViewAdapter.isHasData() == false) {
				reqData((1 << 1)|(1 << 2), 4);
			} else if (type == 3 && videoPlayAlbumLViewAdapter.isHasData() == false) {
				reqData(1 << 0, 4);
			}
		} else {
			showNoNetInfo();
		}
	}
	
	/**
	 * Called when the stream is ready. Finishes the loading view when the duration is known or
	 * starts the GETVIDEO_LEN poll otherwise, then moves to PLAYING, records history and reloads
	 * the danmaku from scratch.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		long lTotalVideoLen = mVideoView.getDuration();
		curPlayItem.setlVideoTotalLen(lTotalVideoLen);
		Log.d(TAG,  "lTotalVideoLen "+ lTotalVideoLen);
		this.nMaxWaitnum = 0 ;
		bIsShowCache = false;
		 
		// Some streams report 0 at first; the progress tick started by PLAY_STATUS_PLAYING below
		// stores the real duration, which the poll waits for.
		if (lTotalVideoLen == 0) {
			if (myHandler != null) {
				myHandler.sendEmptyMessageDelayed(GETVIDEO_LEN, INTERVAL_GETVIDEOLEN_TIME);
			}
		} else {
			VideoloadItem.endCount(true, true);
			if (myHandler != null) {
				myHandler.removeMessages(LOADING_STEP);
			}
			if (danmuSwitch) {
				danmakuView.setBackgroundResource(0);
			} else {
				mVideoView.setBackgroundResource(0);
			}
			if (!curPlayItem.isLocked()) {
				showController();
			}
			updateMidContentViewStatus(false,-1);
			// With the total as the played time, the label reads full length over full length
			// until the first progress tick, and the seek bar gets its maximum.
			SetPlayTime((int)lTotalVideoLen, true); //获取视频播放时间
		}
		
		// A stream that becomes ready after onDestroy is stopped here instead of starting.
		if (playerStatus == null || playerStatus.getActivityStatus() == 2 ) {
			mVideoView.stopPlayback();
			return ;
		}
		
		playerStatus.setHasPlayed(true);
		if (myHandler != null) {
			myHandler.removeMessages(REQ_MORE_DANMU_DELAY);
			myHandler.removeMessages(REQ_MORE_DANMU);
			myHandler.removeMessages(REQ_DANMU);
		}
		SetPlayerStatus(PLAY_STATUS_PLAYING);
		// Adds this video to the server-side history with reqType 2.
		reqData(1<<6,2);
		// Old danmaku are cleared and hidden until the new set is fetched and prepared.
		danmakuView.removeAllDanmakus();
		danmakuView.hide();
		if (danmuSwitch) {
			getDanmuFromRemote(true);
		}		
	}
	
	/**
	 * Called by VideoViewEx on a size change; refits the picture to the current area.
	 */
	@Override
	public void doMyThings() {
		setVideoScale(SCREEN_DEFAULT); 
	}
	/**
	 * Returning true marks the error handled, so MediaPlayer does not also call onCompletion and
	 * start the next-video countdown.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		mVideoView.stopPlayback();
		Log.e(TAG, "显示异常信息,系统返回错误");
		showExceptionDes(true, 0);
		return true;
	}
	
	/**
	 * Landscape always switches to full screen; portrait leaves the flag as set by whichever
	 * button caused the rotation. The quality popup is closed because its anchor moves.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d(TAG, "onConfigurationChanged, is_fullscreen:" + is_fullscreen + " newConfig.orientation:" + newConfig.orientation);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 正常系统切换为全屏
			is_fullscreen = true;
		}
		showVideoQualityWindow(true);
		fullsrceenChanged(true);
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Applies is_fullscreen to the layout. Button-driven changes (isfromsys false) may also lock
	 * the orientation through ChangePlayerShowStatus. The controls are shown, then hidden after 4
	 * s.
	 */
	private void fullsrceenChanged(boolean isfromsys) {
		Log.d(TAG, "fullsrceenChanged step1:" + getRequestedOrientation() );
		if(curPlayItem.isLocked()){
			hideController();
		}
		// Button-driven entry into full screen first returns the orientation to the sensor, unless
		// a lock is already at that setting.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR) {
			if (is_fullscreen && !isfromsys){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
			}
		}
		
	    getScreenSize();
		if (!isfromsys) {
			if(is_fullscreen) {// 点击其他按钮，进入全屏
				Log.d(TAG, "想转为全屏：" + getRequestedOrientation());
				// The orientation is locked to landscape only when the video is not known to be
				// taller than wide and the device is still portrait.
				if (curPlayItem.getVideoLen() <= 0 ||
						mVideoView.getVideoHeight() < mVideoView.getVideoWidth() || 
						mVideoView.getVideoHeight() == 0) {
					
					if (screenHeight > screenWidth) {
						ChangePlayerShowStatus();
					} else {
						Log.e(TAG, "error");
					}
				}		
			} else { //默认模式
				Log.d(TAG, "想转为半屏：" + getRequestedOrientation());
				showVideoQualityWindow(true);// 点击其他按钮，退出全屏
				if (screenHeight > screenWidth) {// 竖屏
					Log.d(TAG, "当前为竖屏");
				} else {// 横屏
					Log.d(TAG, "当前为横屏");
					ChangePlayerShowStatus();
				}
			}
		}

		// Measured again because the orientation request above may already have changed the screen
		// size.
		getScreenSize();		
		if (is_fullscreen) {
			ll_player_content.setVisibility(View.GONE);
			rl_player_top_bar_big.setVisibility(View.VISIBLE);
			iv_back_small.setVisibility(View.GONE);

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_player_view.getLayoutParams();
			lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
			lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
			rl_player_view.setLayoutParams(lp);
			
			RelativeLayout.LayoutParams lpbtcontrol = 
				(RelativeLayout.LayoutParams) rl_player_bottom_bar.getLayoutParams();
			lpbtcontrol.height = getResources().getDimensionPixelSize(R.dimen.video_play_bottom_control_full_height);
			lpbtcontrol.width = LinearLayout.LayoutParams.MATCH_PARENT;
			rl_player_bottom_bar.setLayoutParams(lpbtcontrol);
			
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// The first full-screen entry while playing pauses and shows the gesture tip until the
			// user taps the acknowledge button.
			if (nPlayedVideoStatus==PLAY_STATUS_PLAYING&&Utils.getSettings(this, SettingType.ISFIRSTFULLSCREEN)) {
				fullScreenTip.setVisibility(View.VISIBLE);
				if (nPlayedVideoStatus == PLAY_STATUS_PLAYING) {
					SetPlayerStatus(PLAY_STATUS_PAUSED);
				}	
				if (danmuSwitch) {
					danmakuView.setBackgroundResource(R.color.video_player_default_bg);						
				} else {
					mVideoView.setBackgroundResource(R.color.video_player_default_bg);
				}
			}
			
			ivPlay.setBackgroundResource((nPlayedVideoStatus == PLAY_STATUS_PLAYING)?
					R.drawable.btn_selector_player_pause_big 
					: R.drawable.btn_selector_player_play_big);
			danmu_send.setBackgroundResource(R.drawable.btn_selector_player_danmu_send_big);
			danmu_hide.setBackgroundResource(playerStatus.isOpenDanmu()?(R.drawable.btn_selector_player_danmu_show_big):(R.drawable.btn_selector_player_danmu_hide_big));
		} else {
			fullScreenTip.setVisibility(View.GONE);
			ll_player_content.setVisibility(View.VISIBLE);
			rl_player_top_bar_big.setVisibility(View.GONE);
			iv_back_small.setVisibility(View.VISIBLE);
			
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_player_view.getLayoutParams();
			lp.width = screenWidth;
			lp.height = getVideoHeight(lp.width);
			rl_player_view.setLayoutParams(lp);
			
			RelativeLayout.LayoutParams lpbtcontrol = 
				(RelativeLayout.LayoutParams) rl_player_bottom_bar.getLayoutParams();
			lpbtcontrol.height = getResources().getDimensionPixelSize(R.dimen.video_play_bottom_control_small_height);
			lpbtcontrol.width = LinearLayout.LayoutParams.MATCH_PARENT;
			rl_player_bottom_bar.setLayoutParams(lpbtcontrol);
			
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			ivPlay.setBackgroundResource((nPlayedVideoStatus == PLAY_STATUS_PLAYING)
					? R.drawable.btn_selector_player_pause_small 
					: R.drawable.btn_selector_player_play_small);
			danmu_send.setBackgroundResource(R.drawable.btn_selector_player_danmu_send_small);
			danmu_hide.setBackgroundResource(playerStatus.isOpenDanmu()?R.drawable.btn_selector_player_danmu_show_small:R.drawable.btn_selector_player_danmu_hide_small);


		}
		// Refits the picture to the new area; it returns early while the video's own size is still
		// unknown.
		this.setVideoScale(SCREEN_DEFAULT);		
		showController();
		cancelDelayHide();
		hideControllerDelay();
		if (nPlayedVideoStatus==PLAY_STATUS_FINISHED) {
			smallShareImageView.setBackgroundResource(is_fullscreen?R.drawable.btn_selector_player_share_big:R.drawable.btn_selector_player_share_small);
			smallLikeImageView.setBackgroundResource(is_fullscreen?R.drawable.btn_selector_player_like_big:R.drawable.btn_selector_player_like_small);
		}
		iv_fullScreen.setBackgroundResource(is_fullscreen?R.drawable.btn_selector_player_nofull_big:R.drawable.btn_selector_player_full_small);
		
	}
	
	/**
	 * Locks the orientation to match is_fullscreen, landscape or portrait, requesting only when it
	 * differs from the current request.
	 */
	void ChangePlayerShowStatus() {
		Log.d(TAG, "ChangePlayerShowStatus: " + is_fullscreen);
		if(is_fullscreen) {
			if (getRequestedOrientation() !=  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} else {
			// 若为竖屏则锁定竖屏
			if (getRequestedOrientation() !=  ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}
	
	
	/**
	 * Back closes an open danmaku input first and resumes playback; while locked it is swallowed.
	 * In full screen it returns to the small layout, otherwise it reports the watch, stops
	 * playback and closes.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG, "onKeyDown");
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (danmuSmallLayout.getVisibility()==View.VISIBLE) {
				danmuSmallLayout.setVisibility(View.GONE);
				if (nPlayedVideoStatus == PLAY_STATUS_PAUSED) {
					SetPlayerStatus(PLAY_STATUS_PLAYING);
				}
				return true;
			}
			if (fullScreenDanmuLayout.getVisibility()==View.VISIBLE) {			
				fullScreenDanmuLayout.setVisibility(View.GONE);
				if (nPlayedVideoStatus == PLAY_STATUS_PAUSED) {
					SetPlayerStatus(PLAY_STATUS_PLAYING);
				}
				return true;
			}
			if (curPlayItem.isLocked()) {
				return true;
			}
			if (is_fullscreen) {
				Log.d(TAG,"KEYCODE_BACK");
				is_fullscreen = !is_fullscreen;
				lockScreen.setVisibility(View.GONE);
				danmukuTextView.setVisibility(View.GONE);
				fullsrceenChanged(false);
				return true;
			} else {
				if (mVideoView.isPlaying()) {
					// 统计观看视频
					staticGameVideo(mVideoView.getCurrentPosition() / 1000);
					mVideoView.stopPlayback();
				}
				this.finish();
			}
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Fits the video into the player area, keeping its aspect ratio. Small layout, 1080 wide:
	 * height 607, and a 1280×720 video becomes 1079×607. Full screen on 1920×1080: height 1055, so
	 * the same video becomes 1875×1055.
	 */
	private void setVideoScale(int flag) {
		int videoWidth = mVideoView.getVideoWidth();
		int videoHeight = mVideoView.getVideoHeight();
		
		if (videoWidth == 0 || videoHeight == 0) {
			return;
		}
		
		switch (flag) {
		case SCREEN_FULL:// 平铺整个屏幕,会变形
			mVideoView.setVideoScale(screenWidth, screenHeight);
			break;
		case SCREEN_DEFAULT:			
			int mWidth = screenWidth;
			// Full screen leaves 25 pixels off the height; the small layout uses the 16:9 height
			// from getVideoHeight.
			int mHeight = screenHeight - 25;
			if (!is_fullscreen){
				mHeight = getVideoHeight(mWidth);
			}
			
			if (videoWidth > 0 && videoHeight > 0) {  
			    // Comparing cross products avoids division: a wider video shrinks the height, a
			    // taller one the width.
			    if ( videoWidth * mHeight  > mWidth * videoHeight ) {   
			        mHeight = mWidth * videoHeight / videoWidth ;   
			    } else if ( videoWidth * mHeight  < mWidth * videoHeight ) {  
			        mWidth = mHeight * videoWidth / videoHeight ;   
			    }  
			}  
			mVideoView.setVideoScale(mWidth, mHeight);
			break;
		default:
			break;
		
		}
	}
	
	// 处理播放区域的触摸手势：双指缩小退出全屏，单指调节亮度、音量和进度
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
		
		// A locked screen consumes every event, so taps and drags do nothing until the lock button
		// is used.
		boolean result = false;
		
		if (curPlayItem.isLocked()) {
			//锁屏时不处理任何手势事件，改为按钮点击解锁
			result = true;
		} else {
			
			
			
			if (is_fullscreen) {
				// A two-finger pinch in full screen exits it when the fingers close by more than
				// 300 pixels from where the second touched: 800 apart shrinking to 480 is 320,
				// enough.
				if (event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN
						&&event.getPointerCount()==2) {
					lastFingerDis=distanceBetweenFingers(event);
				}
				if (event.getAction() == MotionEvent.ACTION_MOVE
						&&event.getPointerCount()==2) {
					double fingerDis= distanceBetweenFingers(event);
					if (lastFingerDis-fingerDis>300) {
						is_fullscreen=false;
						fullsrceenChanged(false);
						lockScreen.setVisibility(View.GONE);
						danmukuTextView.setVisibility(View.GONE);
					}
				}
			}
			// In the small layout a multi-touch event goes to the default handler at once; only
			// single-finger events reach the gesture detector and drag logic.
			if (event.getPointerCount() == 1 || !is_fullscreen) {	
				if (event.getPointerCount() != 1) {//多触摸事件
					result = super.onTouchEvent(event);
					return result;
				}else {
					result = mGestureDetector.onTouchEvent(event);
					
					float nX = event.getX();
					float nY = event.getY();								
									
					int nWidth = screenWidth;
					int nHeight = getVideoHeight(screenWidth);
					
					// The active area excludes a 1/20 margin on each side. On a 1080×607 small
					// player that is x 54 to 1026 and y 30 to 576.
					float nMaxBottom = nHeight*(Y_NUM-1)/Y_NUM;
					float nMinTop = nHeight/Y_NUM;
					float nMaxRight = nWidth*(X_NUM-1)/X_NUM;
					float nMinLeft = nWidth/X_NUM;
					//只处理播放区域内的触摸事件
					if (4 == nPlayedVideoStatus && nX >= nMinLeft && nX <= nMaxRight 
							&& nY >= nMinTop && nY<=nMaxBottom) {// 屏幕点击事件, 亮度，音量和进度调整
						
						// Drags adjust only while status 4 (PLAY_STATUS_PLAYING) holds; a finger
						// down records the starting position and volume before any move is
						// measured.
						if(event.getAction() == MotionEvent.ACTION_DOWN) {
							nCurPlayTime = mVideoView.getCurrentPosition();
							if (nCurPlayTime > 0  && mVideoView.isPlaying()) {
								nTmpPlayTime = nCurPlayTime;
							}
							tmpCurVolume = currentVolume;
							fPerOffset = 0;
							// 在两个方向上做一次初始化
							InitGestureDirection(nX,nY);
						} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
							// 非第一次触摸,在两个方向上做一次重新判断
							InitGestureDirection(nX,nY);
							if (cur_gesture_type == GESTURE_TYPE_VER) {
								if (nX >=  nWidth/2) {
									OnMoveVolumeChange(nX, nY);
								} else {
									OnMoveBrightnessChange(nX,nY);
								}

							} else if(cur_gesture_type == GESTURE_TYPE_HRO ) {
								OnMoveForwardBackChange(nX, nY);
							}
						}
					}
					
					// Lifting the finger commits the dragged volume and brightness. A changed
					// position is seeked in both video and danmaku, with controls shown for 2 s;
					// then every drag value returns to its idle marker.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						nLastX = 0;
						nLastY = 0;
						fPerOffset = 0;
						if (tmpCurVolume != -1) {
							currentVolume = tmpCurVolume;
						}
						if (mTmpCurBrightness != -1) {
							mCurBrightness = mTmpCurBrightness;
						}
						//进度改变,从新定位视频进度
						if(isPlayTimeChanged) {
							// isSeeked makes the SetPlayTime call below also reset the seek bar
							// maximum.
							isPlayTimeChanged = false;
							isSeeked = true;
							SetPlayTime((int)nTmpPlayTime, false);
							mVideoView.seekTo((int)nTmpPlayTime);
							if(danmakuView.isPrepared()) {
								danmakuView.seekTo(nTmpPlayTime);
							}
							showController();
							if (myHandler != null) {
								myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, 2000);
							}
						}
							
						tmpCurVolume = -1;
						mTmpCurBrightness = -1;
						nTmpPlayTime = -1;
						cur_gesture_type = 0;
						UpdateVolumeBrightnessStatus(0, "", false);
						UpdateVideoBackForwardStatus("", false, false);
					}
				}
			}
			//手势未处理时交给默认处理
			if (result == false) {
				result = super.onTouchEvent(event);
			}
		}
		return result;
	}
	/**
	 * Straight-line distance in pixels between the first two pointers.
	 */
	private double distanceBetweenFingers(MotionEvent event) {
		float disX = Math.abs(event.getX(0) - event.getX(1));
		float disY = Math.abs(event.getY(0) - event.getY(1));
		return Math.sqrt(disX * disX + disY * disY);
	}
	/**
	 * Classifies the drag once, measured from its starting point. dx 0 and dy 16 gives vertical;
	 * dy 0 needs dx over 5 for horizontal. Otherwise a whole-number ratio above 3 decides: dx 40,
	 * dy 10 gives 4, horizontal; dx 20, dy 8 gives 2 and 0, undecided.
	 */
	private void InitGestureDirection(float nX,float nY) {
		if(nLastX == 0) nLastX = nX;
		if(nLastY == 0) nLastY = nY;
		
		int MovePosY = (int) Math.abs(nY - nLastY);
		int MovePosX = (int) Math.abs(nX - nLastX);
		
		if (cur_gesture_type == GESTURE_TYPE_NO) {
			if (MovePosX == 0) {
				if (MovePosY > 15) {
					cur_gesture_type = GESTURE_TYPE_VER;
				}
			} else if (MovePosY == 0) {
				if (MovePosX > 5) {
					cur_gesture_type = GESTURE_TYPE_HRO;
				}
			} else if (MovePosX/MovePosY > 3) {
				cur_gesture_type = GESTURE_TYPE_HRO;
			} else if (MovePosY/MovePosX > 3) {
				cur_gesture_type = GESTURE_TYPE_VER;
			}
		}
	}
	
	// 对于竖直方向的滑动,调节亮度
	private void OnMoveBrightnessChange(float nX, float nY) {
		// Maps vertical travel from the drag start to brightness 0–100 over the remaining room.
		// Going up from y 300 at 70 with top 30 gives 270/30 = 9 pixels per step, so 50 pixels up
		// is 5.56, rounded up to 6, making 76.
		int nWidth = screenWidth;
		int nHeight = getVideoHeight(nWidth);
		float nMaxBottom = nHeight*(Y_NUM-1)/Y_NUM;
		float nMinTop = nHeight/Y_NUM;
		// A downward drag lowers brightness toward the bottom edge, an upward drag raises it
		// toward the top.
		boolean isTop2Bottom = (nY > nLastY)?true:false;
		
		if (mTmpCurBrightness == -1) {
			mTmpCurBrightness = mCurBrightness;
		}
		int CurBrightness = mCurBrightness;
		//按剩余可滑动距离计算每单位亮度对应的滑动偏移
		if (isTop2Bottom) {
			// At 0 going down, or 100 going up, fPerOffset is not recomputed, and the clamps below
			// hold the value at the limit.
			if (mCurBrightness > 0) {
				fPerOffset = (nMaxBottom - nLastY)/mCurBrightness;
			}			
		} else {
			if (mCurBrightness < 100) {
				fPerOffset = (nLastY - nMinTop)/(100-mCurBrightness);
			}
		}
			
		if (fPerOffset != 0) {
			float fBrightnessOffset = Math.abs(nY - nLastY)/fPerOffset;
			int nBrightnessOffset = (int)fBrightnessOffset;
			// Any fractional part rounds up, so the smallest movement past the anchor already
			// changes the value by one.
			if (fBrightnessOffset > nBrightnessOffset && fBrightnessOffset < (nBrightnessOffset+1)) {
				nBrightnessOffset += 1;
			}

			if (isTop2Bottom) {
				CurBrightness = mCurBrightness-nBrightnessOffset;
			} else {
				CurBrightness = mCurBrightness+nBrightnessOffset;
			}
		}
		
		if(CurBrightness > 100) CurBrightness = 100;
		if(CurBrightness < 0) CurBrightness = 0;
		if (mTmpCurBrightness != CurBrightness) {
			mTmpCurBrightness = CurBrightness;
			UpdateVolumeBrightnessStatus(2, mTmpCurBrightness+"%", true);
			WindowManager.LayoutParams lpa = getWindow().getAttributes();
			// The window brightness takes a 0–1 fraction, so 76 percent becomes 0.76; this affects
			// only this window.
			lpa.screenBrightness = (float)CurBrightness/100;
			Log.d(TAG,"percent: "+lpa.screenBrightness);
			getWindow().setAttributes(lpa);
		}
	}

	
	// 对于竖直方向的滑动,调节音量
	private void OnMoveVolumeChange(float nX, float nY) {
		// Same mapping as brightness but onto 0 to maxVolume. With max 15, volume 5 and bottom
		// 576, going down from 300 gives 276/5 = 55.2 pixels per step; 120 pixels is 2.17, rounded
		// up to 3, making 2.
		int nWidth = screenWidth;
		int nHeight = getVideoHeight(nWidth);
		float nMaxBottom = nHeight*(Y_NUM-1)/Y_NUM;
		float nMinTop = nHeight/Y_NUM;
		int CurVolumeValue = 0;
		boolean isTop2Bottom = (nY > nLastY)?true:false;
		
		//仅右侧音量调节
		if (nX >= nWidth/2) {
			if (tmpCurVolume == -1) {
				tmpCurVolume = currentVolume;
			}
			CurVolumeValue = currentVolume;
			//按剩余可滑动距离计算每单位音量对应的滑动偏移
			if (isTop2Bottom) {
				if (currentVolume > 0) {
					fPerOffset = (nMaxBottom - nLastY)/currentVolume;
				}			
			} else {
				if (currentVolume < maxVolume) {
					fPerOffset = (nLastY - nMinTop)/(maxVolume-currentVolume);
				}
			}
			
			if (fPerOffset != 0) {
				float fVolumeOffset = Math.abs(nY - nLastY)/fPerOffset;
				int nVolumeOffset = (int)fVolumeOffset;
				if (fVolumeOffset > nVolumeOffset && fVolumeOffset < (nVolumeOffset+1)) {
					nVolumeOffset += 1;
				}

				if (isTop2Bottom) {
					CurVolumeValue = currentVolume-nVolumeOffset;
				} else {
					CurVolumeValue = currentVolume+nVolumeOffset;
				}	
			}
			if(CurVolumeValue > maxVolume) CurVolumeValue = maxVolume;
			if(CurVolumeValue < 0) CurVolumeValue = 0;
			if (tmpCurVolume != CurVolumeValue) {
				tmpCurVolume = CurVolumeValue;
				updateVolume(tmpCurVolume);
				// The overlay shows volume as a percent of the maximum: 2 of 15 is 13%.
				UpdateVolumeBrightnessStatus(1, (tmpCurVolume*100/maxVolume) + "%", true);
			}
		} 
	}
	
	
	/**
	 * Maps horizontal travel to a seek target in milliseconds. From x 500 with right edge 1026, at
	 * 100000 ms of 600000, moving right gives 526/500000 pixels per ms, so 263 pixels is about
	 * 250000 ms, about 350000 ("05:50/10:00"). The seek itself waits for ACTION_UP.
	 */
	@SuppressLint("DefaultLocale")
	private void OnMoveForwardBackChange(float nX, float nY) {
		int nWidth = screenWidth;
		
		// Seeking needs a playing stream with a known duration.
		if (mVideoView == null || mVideoView.getDuration() == 0 || !mVideoView.isPlaying()) {
			return;
		}
		
		float nMaxRight = nWidth*(X_NUM-1)/X_NUM;
		float nMinLeft = nWidth/X_NUM;
		boolean isLeft2Right = (nX > nLastX)?true:false;
		String strText = "";
		long nMaxTime = mVideoView.getDuration();
		
		if (nTmpPlayTime == -1) {
			nCurPlayTime = mVideoView.getCurrentPosition();
			nTmpPlayTime = nCurPlayTime;
		}
		long Curplaytime = nCurPlayTime;
		
		if (isLeft2Right) {
			if (nCurPlayTime < nMaxTime) {
				fPerOffset = (nMaxRight - nLastX)/(nMaxTime-nCurPlayTime);
			}			
		} else {
			if (nCurPlayTime > 0) {
				fPerOffset = (nLastX - nMinLeft)/nCurPlayTime;
			}
		}
		
		if (fPerOffset != 0) {
			float fPlaytimeOffset = Math.abs(nX-nLastX)/fPerOffset;
			int nPlaytimeOffset = (int)fPlaytimeOffset;
			if (fPlaytimeOffset > nPlaytimeOffset && fPlaytimeOffset < (nPlaytimeOffset+1)) {
				nPlaytimeOffset += 1;
			}

			if (isLeft2Right) {
				Curplaytime = nCurPlayTime+nPlaytimeOffset;
			} else {
				Curplaytime = nCurPlayTime-nPlaytimeOffset;
			}	
		}
		if(Curplaytime > nMaxTime) Curplaytime = nMaxTime;
		if(Curplaytime < 0) Curplaytime = 0;
		if (nTmpPlayTime != Curplaytime) {
			
			nTmpPlayTime = Curplaytime;
			int nTotal = (int)curPlayItem.getVideoLen()/1000;
			int TmpPlayTime = (int)nTmpPlayTime/1000;
			strText = String.format("%02d:%02d/%02d:%02d", (TmpPlayTime/60), 
					(TmpPlayTime%60), (nTotal/60), (nTotal%60) );
			UpdateVideoBackForwardStatus(strText, !isLeft2Right, true);
			// Only a target different from the live position marks a change, so a drag ending
			// where it began does not seek.
			if (nTmpPlayTime != mVideoView.getCurrentPosition()) {
				isPlayTimeChanged = true;
			} 
		} 
	}
	
	/**
	 * Type 1 shows the volume icon, type 2 the brightness icon. The icon is set only when the
	 * overlay becomes visible, and an empty text leaves the previous value on screen.
	 */
	private void UpdateVolumeBrightnessStatus(int type, String sText, boolean isshow) {
		if (video_Brightness != null) {
			if (isshow) {
				int nResId = 0;
				if (type == 1) {
					nResId = R.drawable.video_player_voice;
				} else if (type == 2) {
					nResId = R.drawable.video_player_bright;
				}
				
				if (nResId != 0 && isVolumeBrightVisiable == false) {
        			ImageView img = (ImageView)findViewById(R.id.video_player_voiceortranparent_img);
        			img.setBackgroundResource(nResId);
        			video_Brightness.setVisibility(View.VISIBLE);
        			isVolumeBrightVisiable = true;
				} 
				
				TextView tvStatusContent = (TextView)findViewById(R.id.video_player_voiceortranparent_value);
				if (sText.length() > 0 && tvStatusContent != null) {
					tvStatusContent.setText(sText);
        		} 
			} else {
				if (isVolumeBrightVisiable) {
					isVolumeBrightVisiable = false;
        			video_Brightness.setVisibility(View.GONE);        			
				}
			}
		}
	}
	
	/**
	 * Flag 0 changes the music stream volume without the system volume panel.
	 */
	private void updateVolume(int index) {
		if (mAudioManager != null) {
           mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 
                   index, 0);
		}
	}
	
	/**
	 * Shows the seek overlay with a backward or forward arrow and the target time; it is hidden on
	 * ACTION_UP.
	 */
	private void UpdateVideoBackForwardStatus(String sText,
			boolean isBack , boolean isShow) {
		if (rl_player_backforward != null) {
			if (isShow) {
				ImageView ivDirection = (ImageView)findViewById(R.id.id_video_player_arrow);
        		TextView tvStatus = (TextView)findViewById(R.id.id_video_player_step_time);
				if (ivDirection != null) {
					if (isBack) {
		        		ivDirection.setBackgroundResource(R.drawable.video_player_forback);
					} else {
						ivDirection.setBackgroundResource(R.drawable.video_player_forward);
					}
					
        		}
				if (tvStatus != null && sText.length() > 0) {
					tvStatus.setText(sText);
				}
				
				if (isPlayForwardVisiable == false) {
					rl_player_backforward.setVisibility(View.VISIBLE);
					isPlayForwardVisiable = true;
				}
			} else {
				if (isPlayForwardVisiable) {
					isPlayForwardVisiable = false;
					rl_player_backforward.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Writes the "played/total" label in whole seconds, clamping played to the total: 65432 ms of
	 * 200000 ms reads 01:05/03:20. The seek bar maximum is reset to the length when
	 * needResetSeekBarMax or isSeeked is set.
	 */
	void SetPlayTime(int nPlayed, boolean needResetSeekBarMax) {
		if (isSeeked ? true : needResetSeekBarMax) {
			if (mSeekBar != null) {
				mSeekBar.setMax((int)curPlayItem.getVideoLen());
			}
		}		
		int nTotalLen = (int)curPlayItem.getVideoLen()/1000;
		if(tvTime != null) {
			int min = Math.min(nPlayed/1000, nTotalLen);
			tvTime.setText(Html.fromHtml(String.format("<font color='#ffffff'>%02d:%02d</font>/%02d:%02d", (min/60), (min%60), (nTotalLen/60), (nTotalLen%60))));
		}
	}
	
	void hideController()
	{
		if (is_fullscreen) {
			if (this.rl_player_top_bar_big != null) {
				this.rl_player_top_bar_big.setVisibility(View.GONE);	
			}
			// While locked in full screen, the lock and danmaku buttons stay showing so the user
			// can unlock.
			if (!curPlayItem.isLocked()) {
				lockScreen.setVisibility(View.GONE);
				danmukuTextView.setVisibility(View.GONE);
			}
			
		}else {
			lockScreen.setVisibility(View.GONE);
			danmukuTextView.setVisibility(View.GONE);
		
		}
		if (this.rl_player_bottom_bar != null) {
			this.rl_player_bottom_bar.setVisibility(View.GONE);
		}
		// The quality popup hangs from the bottom bar, so it is closed with it.
		showVideoQualityWindow(true);
		isControllerShow = false;
	}
	
	/**
	 * Same effect as hideController; the loading and exception views call this one.
	 */
	void hideControllernoreason()
	{
		if (is_fullscreen) {
			if (this.rl_player_top_bar_big != null) {
				this.rl_player_top_bar_big.setVisibility(View.GONE);
			}
			if (!curPlayItem.isLocked()) {
				lockScreen.setVisibility(View.GONE);
				danmukuTextView.setVisibility(View.GONE);
			}			
		} else {
			lockScreen.setVisibility(View.GONE);
			danmukuTextView.setVisibility(View.GONE);
		}
		if (this.rl_player_bottom_bar != null){
			this.rl_player_bottom_bar.setVisibility(View.GONE);
		}
		showVideoQualityWindow(true);
		isControllerShow = false;
	}

	/**
	 * Controls stay hidden before the length is known in every state except PAUSED and FINISHED,
	 * and never appear while locked.
	 */
	private void showController() {
		if ((nPlayedVideoStatus == PLAY_STATUS_GET_URL 
				|| nPlayedVideoStatus == PLAY_STATUS_STARTED 
				|| nPlayedVideoStatus == PLAY_STATUS_NO_START 
				|| nPlayedVideoStatus == PLAY_STATUS_PLAYING) 
				&& (curPlayItem.getVideoLen() == 0)) {
			return;
		}
		if (!curPlayItem.isLocked()) {
			if (is_fullscreen && rl_player_top_bar_big != null){
				this.rl_player_top_bar_big.setVisibility(View.VISIBLE);
				lockScreen.setVisibility(View.VISIBLE);
				danmukuTextView.setVisibility(View.VISIBLE);
			}
			if (rl_player_bottom_bar != null) {
				this.rl_player_bottom_bar.setVisibility(View.VISIBLE);
			}
			isControllerShow = true;
		}			
	}
	
	/**
	 * Pairs with hideControllerDelay; callers cancel first so only one hide is pending.
	 */
	private void cancelDelayHide() {
		if (myHandler != null) {
			myHandler.removeMessages(HIDE_CONTROLER);
		}
	}
	
	private void hideControllerDelay() {
		if (myHandler != null) {
			myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
		}
	}
	
	/**
	 * Plays the stored URL for the current quality. With no URL it posts a URL request and waits
	 * in GET_URL; the reply arrives in TaskNotify, which stores the URLs and sends
	 * START_PLAYE_VIDEO back here.
	 */
	private void StartPlayVideo() {
		String sRealPlayUrl=curPlayItem.getsRealUrl(curPlayItem.getnCurVideoQuality());
		Log.d(TAG, "********质量:"+curPlayItem.getnCurVideoQuality()+" 的地址为:" + sRealPlayUrl);
		if (sRealPlayUrl.length() == 0) {
			Map<String, String> params=new HashMap<String, String>();
			params.put("key", curPlayItem.getsVideo_id());
			params.put("client", "Android");
			params.put("clarity", curPlayItem.getVideoSopQuality()+"");
			params.put("cdn", curPlayItem.getCurCndType()+"");
			params.put("pversion", "2");
			// The request carries the video code, quality mask and CDN type, and task type 6
			// routes the reply to TaskNotify as the play-URL reply.
			ClientDataRequst.SendHttpPost(RestUrlHelpler.GAME_VIDEO_URL_REQ, 6, params);
			SetPlayerStatus(PLAY_STATUS_GET_URL);
		}else {
			try{				
				// Watch time is counted from here, in seconds; LOADING_STEP runs until onPrepared
				// or GETVIDEO_LEN removes it.
				playerStatus.setStartTime(System.currentTimeMillis()/1000);
				VideoloadItem.startCount(true);
				SetPlayerStatus(PLAY_STATUS_STARTED);
				if (myHandler != null) {
					myHandler.sendEmptyMessageDelayed(LOADING_STEP, INTERVAL_STEP_TIME);
				}
				// A bad URI lands in the catch and shows the exception view instead of starting.
				mVideoView.setVideoURI(Uri.parse(sRealPlayUrl));
				saveHistoryVideo();
			}catch (Exception e){
				showExceptionDes(true, 0);
			}
		}		
	}
	
	/**
	 * Adds the video to local history only if it is not already there, and keeps at most 20
	 * entries by deleting the oldest first once 20 are stored.
	 */
	private void saveHistoryVideo(){
		if (!historyVideoDao.hasCollect(curPlayItem.getnVideoId())) {			
			historyVideoes.setImageUrl(curPlayItem.getShareImageUrl());
			historyVideoes.setDate(dateFormat.format(new Date()));
			historyVideoes.setPlayNum(curPlayItem.getPlaynum());
			historyVideoes.setVideoId(curPlayItem.getnVideoId());
			historyVideoes.setVideoTime(curPlayItem.getVideoTime());
			historyVideoes.setVideoTitle(curPlayItem.getsPlayTitle());
			if (historyVideoDao.getCount()>=20) {
				historyVideoDao.deleteById(historyVideoDao.getOldestItem().getVideoId());
			}
			historyVideoDao.insertFavoriteVideoes(historyVideoes);
		}				
	}

	/**
	 * Error dialog whose positive button plays the next video and whose negative button stops and
	 * closes; an empty description falls back to the generic error text.
	 */
	public void showErrorText(String Des) {
		Log.d(TAG, "ShowErrorText");
		String sDes = Des;
		if (sDes.length() == 0) {
			sDes = getText(R.string.video_player_error).toString();
		}
		String sTitle = getText(R.string.video_player_error_title).toString();
		String sOK = getText(R.string.video_player_play_next).toString();
		String sCancel = getText(R.string.video_player_play_exit).toString();
		CustomDialog.Builder builder = new CustomDialog.Builder(VideoPlayExActivity.this);
		builder.setMessage(sDes);
		builder.setTitle(sTitle);
		builder.setPositiveButton(sOK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				playNextGameVideo(true);
			}
		});
		builder.setNegativeButton(sCancel, new DialogInterface.OnClickListener() {
			@SuppressLint("InlinedApi")
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (mVideoView.isPlaying()) {
					mVideoView.stopPlayback();
				}
				finish();
				if (Utils.isOpenAnimation) {
					overridePendingTransition(0, R.anim.scale_rotate);
				}
			}
		});
		builder.create().show();
	}
	
	public void NotifyNetStatus(int nClientNetStatus) {
	}
	
	/**
	 * The single place that changes nPlayedVideoStatus. A repeated status is ignored, so callers
	 * rely on a different state in between to rerun a branch.
	 */
	void SetPlayerStatus(int nVideoStatus)
	{
		int playNormal = R.drawable.btn_selector_player_play_small;
		int playIconBig = R.drawable.btn_selector_player_play_big;
		
		if (nPlayedVideoStatus == nVideoStatus) {
			return;
		}
		
		nPlayedVideoStatus = nVideoStatus;
		if (nVideoStatus == PLAY_STATUS_NO_START) {
			//进度控制停止
			if (myHandler != null) {
				myHandler.removeMessages(PROGRESS_CHANGED);
				myHandler.removeMessages(HIDE_CONTROLER);
			}
			
			updateMidContentViewStatus(true, MID_SHOW_LOGO_ONLY);
			showController();
			ivPlay.setBackgroundResource(!is_fullscreen ? playNormal : playIconBig);
		} else if (nVideoStatus == PLAY_STATUS_GET_URL ||
				   nVideoStatus == PLAY_STATUS_STARTED) {
			Log.d(TAG, "SetPlayerStatus:" + nVideoStatus);
		} else if (nVideoStatus == PLAY_STATUS_PLAYING) {
			// The status was set to PLAYING just above, so this reduces to full screen plus the
			// first-time setting: playback switches to PAUSED and the gesture tip shows instead.
			if (is_fullscreen&&nPlayedVideoStatus == PLAY_STATUS_PLAYING&&Utils.getSettings(this, SettingType.ISFIRSTFULLSCREEN)) {
				fullScreenTip.setVisibility(View.VISIBLE);
				if (nPlayedVideoStatus == PLAY_STATUS_PLAYING) {
					SetPlayerStatus(PLAY_STATUS_PAUSED);
				}	
				if (danmuSwitch) {
					danmakuView.setBackgroundResource(R.color.video_player_default_bg);						
				} else {
					mVideoView.setBackgroundResource(R.color.video_player_default_bg);
				}
				
			}else {
				if(danmakuView.isPrepared()) {
					danmakuView.resume();
				}
				Log.d(TAG, "start()");
				// A quality switch's saved position wins over the lifecycle pause position; both
				// are cleared so a later resume does not jump back.
				if (isInchangeVideoQuality && nCurPlayTimeForvideoQualityChange > 0) {
					mVideoView.seekTo(nCurPlayTimeForvideoQualityChange);
				} else if (playerStatus.getLastPauseTime() > 0) {
					mVideoView.seekTo(playerStatus.getLastPauseTime());
				}
				nCurPlayTimeForvideoQualityChange = 0;
				playerStatus.setLastPauseTime(0);
				mVideoView.start();
				if (myHandler != null) {
					myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED,INTERVAL_PROGRESS_CHANGE);
				}
				cancelDelayHide();
				hideControllerDelay();
				// Adds the time since the last pause to pauseLength before playback continues.
				StopPause();
				ivPlay.setBackgroundResource(is_fullscreen ? R.drawable.btn_selector_player_pause_big : R.drawable.btn_selector_player_pause_small);
			}
		} else if (nVideoStatus == PLAY_STATUS_PAUSED) {
			if(danmakuView.isPrepared()) {
				danmakuView.pause();
			}
			Log.d(TAG, "pause()");
			//进度控制停止
			if (myHandler != null) {
				myHandler.removeMessages(PROGRESS_CHANGED);
				myHandler.removeMessages(HIDE_CONTROLER);
			}
			// Marks when the pause began so StopPause can measure it.
			startPause();
			
			mVideoView.pause();
			ivPlay.setBackgroundResource(!is_fullscreen ? playNormal : playIconBig);
			showController();
		} else if (nVideoStatus == PLAY_STATUS_FINISHED){//播放完毕
			// Clears stall counters and saved positions so a replay starts from the beginning.
			nCurPlayTime = 0;
			nMaxWaitnum = 0;
			bIsShowCache = false;
			nCurPlayTimeForvideoQualityChange = 0;
			playerStatus.setLastPauseTime(0);
			if (myHandler != null) {
				myHandler.removeMessages(PROGRESS_CHANGED);
				myHandler.removeMessages(HIDE_CONTROLER);
			}		
			updateMidContentViewStatus(true,MID_SHOW_FINISHED);
			showController();
			ivPlay.setBackgroundResource(!is_fullscreen ? playNormal : playIconBig);
		}else {
			Log.e(TAG,"wrong status");
		}
	}	
	
	/**
	 * Shows one mode of the mid-status area, or hides it when bshow is false. While
	 * isInchangeVideoQuality is set, every mode except the exception view goes to the buffering
	 * branch, so a quality switch shows only the small spinner.
	 */
	void updateMidContentViewStatus(boolean bshow, int showType) {
		if (bshow) {
			// The exception view hides the loading parts, shows the mid play button and the
			// message from sExceptionDes, and hides the controller.
			if (showType == MID_SHOW_EXCEPTION) {
				tv_video_loadstatus.setVisibility(View.GONE);
				ll_mid_finishedview.setVisibility(View.GONE);
				ll_guide_view.setVisibility(View.GONE);
				tv_mid_video_title.setVisibility(View.GONE);
				ll_next_view.setVisibility(View.GONE);
				StopLoadAnim();
				ivLoading.setBackgroundResource(R.drawable.navbar_logo_color);
				iv_mid_play.setVisibility(View.VISIBLE);
				tv_mid_video_title.setText(Html.fromHtml(sExceptionDes));
				tv_mid_video_title.setVisibility(View.VISIBLE);
				ll_mid_cacheview.setVisibility(View.VISIBLE);
				hideControllernoreason();
			} else if (showType == MID_SHOW_LOADING && isInchangeVideoQuality == false) {
				// The loading view shows the title, the load text and the gesture guide, using
				// large gesture icons in full screen and small ones otherwise.
				tv_video_loadstatus.setVisibility(View.VISIBLE);
				tv_mid_video_title.setText(getResources().getText(R.string.video_player_play_now).toString()+curPlayItem.getsPlayTitle());
				tv_mid_video_title.setVisibility(View.VISIBLE);
				updateloadStatus(sLoadText+getResources().getText(R.string.video_player_load_video_dot).toString());
				StopLoadAnim();
				ivLoading.setBackgroundResource(R.drawable.navbar_logo_color);
				ll_mid_finishedview.setVisibility(View.GONE);
				iv_mid_play.setVisibility(View.GONE);
				ll_next_view.setVisibility(View.GONE);
				ll_guide_view.setVisibility(View.VISIBLE);
				if (is_fullscreen) {
					gesture_back.setVisibility(View.VISIBLE);
					gesture_light.setImageResource(R.drawable.gesture_light);
					gesture_progress.setImageResource(R.drawable.gesture_progres);
					gesture_voice.setImageResource(R.drawable.gesture_voice);
				} else {
					gesture_back.setVisibility(View.GONE);
					gesture_light.setImageResource(R.drawable.gesture_light_s);
					gesture_progress.setImageResource(R.drawable.gesture_progres_s);
					gesture_voice.setImageResource(R.drawable.gesture_voice_s);
				}
				ll_mid_cacheview.setVisibility(View.VISIBLE);
				hideControllernoreason();
			} else if (showType == MID_SHOW_CACHE || isInchangeVideoQuality) {
				// The spinner runs only when the length is known; before that the logo stays
				// still.
				ll_mid_finishedview.setVisibility(View.GONE);
				tv_mid_video_title.setVisibility(View.GONE);
				ll_next_view.setVisibility(View.GONE);
				iv_mid_play.setVisibility(View.GONE);
				ll_guide_view.setVisibility(View.GONE);
				if (curPlayItem.getVideoLen() > 0) {
					ivLoading.setBackgroundResource(R.drawable.video_player_load);
					StartLoadAnim();
				}				
				tv_video_loadstatus.setVisibility(View.VISIBLE);
				ll_mid_cacheview.setVisibility(View.VISIBLE);
			} else if (showType == MID_SHOW_LOGO_ONLY && isInchangeVideoQuality == false) {
				tv_video_loadstatus.setVisibility(View.GONE);
				ll_mid_finishedview.setVisibility(View.GONE);
				tv_mid_video_title.setVisibility(View.GONE);
				ll_guide_view.setVisibility(View.GONE);
				ll_next_view.setVisibility(View.GONE);
				iv_mid_play.setVisibility(View.GONE);
				StopLoadAnim();
				ivLoading.setBackgroundResource(R.drawable.navbar_logo_color);
				ll_mid_cacheview.setVisibility(View.VISIBLE);
			} else if (showType == MID_SHOW_FINISHED) {
				// The finished view offers share and like, reports the whole video as watched, and
				// with serial play on starts the 5-second countdown to the next video.
				if (danmuSwitch) {
					danmakuView.setBackgroundResource(R.color.video_player_default_bg);
				} else {
					mVideoView.setBackgroundResource(R.color.video_player_default_bg);
				}
				
				smallShareImageView.setBackgroundResource(is_fullscreen?R.drawable.btn_selector_player_share_big:R.drawable.btn_selector_player_share_small);
				smallLikeImageView.setBackgroundResource(is_fullscreen?R.drawable.btn_selector_player_like_big:R.drawable.btn_selector_player_like_small);
				ll_mid_finishedview.setVisibility(View.VISIBLE);
				// The like icon overrides the one set above when the user already liked the video.
				if (hasLiked) {
					smallLikeImageView.setBackgroundResource(is_fullscreen?R.drawable.videoplay_like_l_done:R.drawable.videoplay_like_s_done);
				}
				
				// Resets the countdown and removes any tick still pending, so two countdowns never
				// run at once.
				nCurNextTime = NEXT_TIME;
				ll_mid_cacheview.setVisibility(View.GONE);
				tv_mid_video_title.setVisibility(View.GONE);
				ll_guide_view.setVisibility(View.GONE);
				iv_mid_play.setVisibility(View.GONE);
				StopLoadAnim();
				if (myHandler != null) {
					myHandler.removeMessages(NEXT_TIME);
				}
                //统计当前播放视频信息					
				staticGameVideo((int)curPlayItem.getVideoLen()/1000);
				if (Utils.isOpenSerialPlay) {
					videonext_time.setText(nCurNextTime+"");
					// 开始连播倒计时
					if (myHandler != null) {
						myHandler.sendEmptyMessageDelayed(NEXT_TIME, 1000);
					}
					Log.d(TAG, "Utils.isOpenSerialPlay " + Utils.isOpenSerialPlay);
					ll_next_view.setVisibility(View.VISIBLE);
				} else {
					ll_next_view.setVisibility(View.GONE);
				}	
			} else {
				ll_next_view.setVisibility(View.GONE);
				tv_mid_video_title.setVisibility(View.GONE);
				iv_mid_play.setVisibility(View.GONE);
				ll_guide_view.setVisibility(View.GONE);

			}
			// Any shown mode makes the whole mid-status area visible.
			ll_player_midstatus_view.setVisibility(View.VISIBLE);
		} else {
			// Hiding stops the spinner so it does not keep animating behind the video.
			StopLoadAnim();
			ll_player_midstatus_view.setVisibility(View.GONE);
			ll_next_view.setVisibility(View.GONE);
			iv_mid_play.setVisibility(View.GONE);
			ll_guide_view.setVisibility(View.GONE);
		}		
	}
	
	/**
	 * Loaded in initView; the spinner is played on ivLoading.
	 */
	private Animation AMloadainimtion = null;
	/**
	 * A linear interpolator makes the spinner move at a constant speed.
	 */
	void StartLoadAnim() {
		if (AMloadainimtion != null && ivLoading != null) {
			LinearInterpolator lin = new LinearInterpolator();
			AMloadainimtion.setInterpolator(lin);
			ivLoading.startAnimation(AMloadainimtion); 
		}
	}
	
	/**
	 * Clears the animation only if it ever started.
	 */
	void StopLoadAnim() {
		if (AMloadainimtion != null && ivLoading != null) {
			if (AMloadainimtion.hasStarted()) {
				ivLoading.clearAnimation();
			}
		}
	}
	
	/**
	 * Writes the loading or buffering text; the handler calls it every tick while loading.
	 */
	void updateloadStatus(String sDes) {
		if (tv_video_loadstatus != null){
			tv_video_loadstatus.setText(sDes);
		}
	}
	//统计当前播放视频信息
	private void staticGameVideo(int nWatchedLen) {
		// Reports one watch when playback started and the length is known; the length sent is
		// raised to the watched seconds if those are larger.
		if (curPlayItem != null) {
			if(playerStatus != null) {
				if (playerStatus.getStartTime() != 0 && curPlayItem.getVideoLen() > 0) {
					int videoLength=(int)curPlayItem.getVideoLen()/1000;
					if (nWatchedLen>videoLength) {
						videoLength=nWatchedLen;
					}
					// Wall-clock seconds since start minus paused seconds: start 1000, now 1130,
					// paused 10 gives 120.
					int nRealWatchTime=(int)((System.currentTimeMillis()/1000-playerStatus.getStartTime())-pauseLength);
					Log.d(TAG, "暂停时长:"+pauseLength+" 真实观看时长： "+nRealWatchTime);
					ClientStatistical.statisticalVideo(curPlayItem.getsVideo_id(), (int)playerStatus.getStartTime(), nRealWatchTime, videoLength, curPlayItem.getnCurVideoQuality(), curPlayItem.getCurCndType(), "android_MiediaPlayer",curPlayItem.getAlbumId());
				}
			}
		}
		
		// Counters are cleared whether or not a report was sent, so the next video starts its own
		// span.
		pauseLength=0;
		lastqualitystatisticaltime=0;
		playerStatus.setStartTime(0);
		playerStatus.setPauseTime(0);
		playerStatus.setLastPauseTime(0);
	}
	
	/**
	 * Moves to the next entry of the related list (type 2) or album (type 3). It reports the
	 * current watch, marks the new album tile and asks for the next video's detail, which then
	 * starts playback.
	 */
	private void playNextGameVideo(boolean hasError) {
		this.isclearAll = true;
        //统计当前播放视频信息					
        staticGameVideo((int)mVideoView.getCurrentPosition()/1000);
        // curPlayItem is reset before the next ids are copied in; with no next index, the check at
        // the end sees what reset left.
        ResetPlayStatus();
		Log.d(TAG, "cur index:" + currentPlayingVideoPosition);
		if (type == 2) {
			// The adapter's getNextIndex gives the entry after the current one; a negative index
			// means there is no entry to play.
			currentPlayingVideoPosition =relatedVideoListViewAdapter.getNextIndex(currentPlayingVideoPosition);
			if (currentPlayingVideoPosition >= 0) {
				MainHotsLViewItem item = relatedVideoListViewAdapter.allItemList.get(currentPlayingVideoPosition);
				
				curPlayItem.setsVideo_id(item.getVideoCode());
				curPlayItem.setsPlayTitle(item.getVideoTitle());
				curPlayItem.setnVideoId(item.getVideoId());
			}
		} else if (type == 3) {	
			currentPlayingVideoPosition = VideoPlayAlbumLViewAdapter.videoPlayAlbumGViewAdapter.getNextIndex(currentPlayingVideoPosition);
			if (currentPlayingVideoPosition >= 0) {
				MainHotsLViewItem item = VideoPlayAlbumLViewAdapter.videoPlayAlbumGViewAdapter.allItemList.get(currentPlayingVideoPosition);
				curPlayItem.setsVideo_id(item.getVideoCode());
				curPlayItem.setsPlayTitle(item.getVideoTitle());
				curPlayItem.setnVideoId(item.getVideoId());
				Log.d(TAG, "next:" + curPlayItem.toString());
				//修改专辑播放状态显示
				for (int i = 0; i < VideoPlayAlbumGViewAdapter.allRelativeLayouts.size(); i++) {
					// Only the playing tile gets the highlighted border and now-playing icon; all
					// tiles keep 4-pixel padding.
					if (currentPlayingVideoPosition == i) {
						VideoPlayAlbumGViewAdapter.allRelativeLayouts.get(i).
							setBackgroundResource(R.drawable.bg_bord);
						VideoPlayAlbumGViewAdapter.allRelativeLayouts.get(i).setPadding(4, 4, 4, 4);
						VideoPlayAlbumGViewAdapter.allNowPlayImageViews.get(i).setVisibility(View.VISIBLE);
					} else {
						VideoPlayAlbumGViewAdapter.allRelativeLayouts.get(i).
							setBackgroundResource(R.drawable.bg_bord_normal);
						VideoPlayAlbumGViewAdapter.allRelativeLayouts.get(i).setPadding(4, 4, 4, 4);
						VideoPlayAlbumGViewAdapter.allNowPlayImageViews.get(i).setVisibility(View.GONE);
					}
				}
			}
		}
		// A positive id asks for detail; otherwise the exception view shows.
		if (curPlayItem.getnVideoId() > 0) {
			reqData(1 << 1, 4);
		} else {
			showExceptionDes(true, 0);
		}
	}
	/**
	 * Pairs with StopPause; playback moving to PAUSED calls this.
	 */
	private void startPause(){
		prePauseTime=System.currentTimeMillis();
	}
	
	/**
	 * Each pause adds whole seconds, so 2.7 s counts as 2; with no pause recorded nothing is
	 * added.
	 */
	private void StopPause(){
		if (prePauseTime>0) {
			pauseLength+=(System.currentTimeMillis()-prePauseTime)/1000;
		}
		prePauseTime=0;
	}
	//更新播放数据
	private void updatePlayerPlayData(int videoquality) {
		// Resets counters and the stored URL, then starts the video at the given quality. It first
		// checks the network: status 2 always plays, status 1 only after play_in_mobile_net was
		// granted, and anything else shows the network message.
		pauseLength=0;
		prePauseTime=0;
		
		nCurPlayTime = 0;
		nMaxWaitnum = 0;
		bIsShowCache = false;
		isSeeked = false;
		// Resets the label and seek bar to zero before the new length is known.
		SetPlayTime(0, true);
		getScreenSize();
		// Reports the play on a background thread; a success reply raises the shown play count by
		// one.
		playNum();
		// Clearing the URL makes StartPlayVideo request a fresh one for the chosen quality.
		curPlayItem.setHasReqRealUrl(false);
		curPlayItem.setsRealUrl("");
		VideoloadItem.endCount(true, false);
		VideoloadItem.endCount(false, false);
		curPlayItem.setlVideoTotalLen(0);
		curPlayItem.setnCurVideoQuality(videoquality);
		
		//显示当前清晰度
		if (tvCurQuality != null) {
			if (curPlayItem.getnCurVideoQuality() == 2) {
				tvCurQuality.setText(R.string.video_quality_better);
			} else if (curPlayItem.getnCurVideoQuality() == 4) {
				tvCurQuality.setText(R.string.video_quality_best);
			} else {
				tvCurQuality.setText(R.string.video_quality_normal);
			}
		}
		//重置界面
		if (myHandler != null) {
			myHandler.removeMessages(LOADING_STEP);
			myHandler.removeMessages(PROGRESS_CHANGED);
			myHandler.removeMessages(START_PLAYE_VIDEO);
			myHandler.removeMessages(GETVIDEO_LEN);
			myHandler.removeMessages(HIDE_CONTROLER);
			myHandler.removeMessages(NEXT_TIME);
		}
		
		// Stops any previous stream before the loading view replaces it.
		if (mVideoView.isPlaying()) {
			mVideoView.stopPlayback();
		}

		if (danmuSwitch) {
			danmakuView.setBackgroundResource(R.color.video_player_default_bg);						
		} else {
			mVideoView.setBackgroundResource(R.color.video_player_default_bg);
		}

		hideController();
		updateMidContentViewStatus(true,MID_SHOW_LOADING);
		
		//先判断网络再播放,网络异常则提示
		int nNetStatus = ClientNetStatus.GetNetStatus();
		if (curPlayItem.getnVideoId() > 0) {
			if (nNetStatus != 2
					&& (play_in_mobile_net == false || nNetStatus != 1)) {
				showExceptionDes(false,nNetStatus);
				return;
			}
			// A valid item plays directly; otherwise the detail is requested, and its reply calls
			// back here with quality 1.
			if (curPlayItem.isValid()) {
				StartPlayVideo();
				return;
			}
			if (reqData(1 << 1, 4) == true) {				
				return;
			}
		}
		// Reached with no positive id, or when the detail request could not be sent.
		showExceptionDes(true, 0);
	}
	
	/**
	 * haserr shows the generic error. Otherwise status 1 shows the network warning and status 0
	 * the no-network text; any other status shows nothing. Every shown case first moves the player
	 * to NO_START.
	 */
	private void showExceptionDes(boolean haserr, int nNetStatus) {
		if (haserr) {
			SetPlayerStatus(PLAY_STATUS_NO_START);
			sExceptionDes = getResources().getText(R.string.video_player_play_error).toString();
			updateMidContentViewStatus(true,MID_SHOW_EXCEPTION);
		} else {
			if (nNetStatus == 1) {
				SetPlayerStatus(PLAY_STATUS_NO_START);
				sExceptionDes = getResources().getText(R.string.video_player_wifi).toString();
				updateMidContentViewStatus(true,MID_SHOW_EXCEPTION);
			} else if (nNetStatus == 0) {
				SetPlayerStatus(PLAY_STATUS_NO_START);
				showNoNetInfo();
			}
		}
	}
	
	
	/**
	 * Appends the check-network prompt in a colored font tag, which the exception view renders
	 * through Html.fromHtml.
	 */
	void showNoNetInfo() {
		sExceptionDes = getResources().getText(R.string.video_player_nonet).toString();
		String newMessageInfo = sExceptionDes+",<font color='#4A90E2'>"
			+ getResources().getText(R.string.video_player_check_net).toString() + "</font>";
		sExceptionDes = newMessageInfo;
		updateMidContentViewStatus(true,MID_SHOW_EXCEPTION);
	}
	/**
	 * Last list that asked for a refresh or more data; the delayed runnables check it before
	 * stopping a list.
	 */
	private View curListView;
	/**
	 * Only the comment list refreshes. A real pull asks for comments with reqType 1 and keeps
	 * existing rows until the reply; a time update only rewrites the label. In both cases the
	 * refresh stops after at most 3.5 s.
	 */
	@Override
	public void onRefresh(View fromView,boolean isUpdateTime) {
		curListView=fromView;
		switch (fromView.getId()) {
		case R.id.id_listView_pinglun:
			if (!isUpdateTime) {
				this.isclearAll = false;
				reqData(1<<3, 1);
			}else{
				pinglun_list.setRefreshTime(Utils.getRefreshTime(VideoPlayExActivity.this, R.id.id_listView_pinglun));
			}		
			break;
		}
		if (handler!=null&&fromView!=null) {
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if (curListView!=null&&curListView.getId()==R.id.id_listView_pinglun) {
						pinglun_list.stopRefresh();
					}
				}
			}, 3500);
		}
	}

	/**
	 * Album load-more asks for the next album page; comment load-more asks for the next comment
	 * page and appends it. The footer is reset after 3.5 s if no reply arrived.
	 */
	@Override
	public void onLoadMore(View fromView) {
		curListView=fromView;
		switch (fromView.getId()) {
		case R.id.id_videp_play_album_list:
			reqData(1 << 0, 2);
			break;
		case R.id.id_listView_pinglun:
			this.isclearAll = false;
			reqData(1 << 3, 2);
			break;
		}
		if (handler!=null&&fromView!=null) {
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if (curListView!=null) {
						if (curListView.getId()==R.id.id_listView_pinglun) {
							pinglun_list.stopLoadMore();
						}
						if (curListView.getId()==R.id.id_videp_play_album_list) {
							albumListView.stopLoadMore();
						}	
					}
				}
			}, 3500);
		}
	}

	/**
	 * Handles a pick from the album adapter, type 7: records the picked index, reports the current
	 * watch and asks for the picked video's detail, which starts it.
	 */
	@Override
	public void OnSelItem(int nFromType, Object item, Object objParam) {
		
		// 专辑中选中第N个视频
		if (nFromType == 7) {
			if (item == null) {
				return;
			}
			
			if (objParam != null) {
				// objParam carries the picked index as text.
				currentPlayingVideoPosition = Integer.parseInt(objParam.toString());
			}
			
			Log.d(TAG, "cur index:" + objParam.toString());
			
			//统计当前播放视频信息					
			staticGameVideo((int)mVideoView.getCurrentPosition()/1000);
			MainHotsLViewItem mainHotsLViewItem = (MainHotsLViewItem) item;
			curPlayItem.setnVideoId(mainHotsLViewItem.getVideoId());
			curPlayItem.setsVideo_id(mainHotsLViewItem.getVideoCode());
			curPlayItem.setsPlayTitle(mainHotsLViewItem.getVideoTitle());				
			isFirstComment=true;
			isclearAll = true;
			isInchangeVideoQuality = false;
		
			if (reqData(1 << 1, 4) == true) {

				return;
			}
			showExceptionDes(true, 0);
		}
	}
	
	/**
	 * Finger distance saved when the second finger touches; onTouch compares moves with it to
	 * detect a pinch.
	 */
	private double lastFingerDis;
	

	/**
	 * Opens the share panel. The text comes from a random template with the game-name and
	 * video-name placeholders filled in. A logged-in user's link gets "?u=" plus the user id and
	 * "&udt=" plus today's date in yyyy-MM-dd form.
	 */
	private void showShare() {		
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();	
		shareUrl = "";
		 title=curPlayItem.getsPlayTitle();
		 // Without templates the text falls back to the video title.
		 if (Utils.shareContensList!=null&&Utils.shareContensList.size()>0) {
				int index= new Random().nextInt(Utils.shareContensList.size());
				String s=Utils.shareContensList.get(index);
				title=s.replace("[游戏名称]", curPlayItem.getGamaName())
						.replace("[视频名称]", curPlayItem.getsPlayTitle());
				
			}
		String imageUrl = curPlayItem.getShareImageUrl();
		shareUrl = curPlayItem.getShareLink();
		
		if (Utils.userId!=0) {
			shareUrl+="?u="+Utils.userId+"&udt="+dateFormatShare.format(new Date());
		}
		 
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		oks.setTitle(curPlayItem.getsPlayTitle());
		oks.setTitleUrl(shareUrl);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(shareUrl);
		oks.setText(title + getString(R.string.video_share_content2) + shareUrl);
		oks.setUrl(shareUrl); 
		oks.setImageUrl(imageUrl);
		oks.setCallback(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				Log.d(TAG, "分享错误");
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1,HashMap<String, Object> arg2) {
				Log.d(TAG, "分享成功");
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				Log.d(TAG, "取消分享");
			}
		}); 
		// Every platform shares as a web page. A completed share reports to the server unless the
		// platform is WeChat favorites, while errors and cancels toast through myHandler.
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
				platform.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						if(myHandler!=null){
							myHandler.sendEmptyMessage(SHARE_ERRO);
						}
					}
					
					@Override
					public void onComplete(Platform arg0, int arg1,HashMap<String, Object> arg2) {
						if (!arg0.getName().equals(WechatFavorite.NAME)) {
							shareVideo();
						}						
					}
					
					@Override
					public void onCancel(Platform arg0, int arg1) {
						if (myHandler!=null) {
							myHandler.sendEmptyMessage(SHARE_CANCEL);
						}
					}
				});
				
				// WeChat gets only the title as text with no separate title; other platforms get
				// the text with the link.
				if (platform.getName().equalsIgnoreCase("Wechat")) {
					paramsToShare.setTitle(null);
					paramsToShare.setText(curPlayItem.getsPlayTitle());
				}else {
					paramsToShare.setText(title+ getString(R.string.video_share_content2)
					+shareUrl);
				}
			}
		});
		oks.show(this); 
	}
	/**
	 * Reports a share on a background thread and posts the parsed reply as HTTP_SUBMIT_SHARE; an
	 * empty reply sends no message.
	 */
	private void shareVideo(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (curPlayItem!=null) {
					String result  = ClientDataRequst.OnStartHttpPost(RestUrlHelpler.COUNT_URL+"share", "id", curPlayItem.getnVideoId()+"").trim();
					if( result != null && !result.equalsIgnoreCase("")){
						JsonCommentReaction reaction=new JsonCommentReaction();
						reaction.parseJson(result);
						Message message=new Message();
						message.what=HTTP_SUBMIT_SHARE;
						message.obj=reaction;
						if (myHandler!=null) {
							myHandler.sendMessage(message);
						}
					}
				}
				
			}
		}).start();
	}

	/**
	 * Counts a play on a background thread and posts the reply as HTTP_SUBMIT_PLAY, which raises
	 * the shown count on success.
	 */
	private void playNum(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				String result  = ClientDataRequst.OnStartHttpPost(RestUrlHelpler.COUNT_URL+"play", "id", curPlayItem.getnVideoId()+"").trim();
				if( result != null && !result.equalsIgnoreCase("")){
					JsonCommentReaction reaction=new JsonCommentReaction();
					reaction.parseJson(result);
					Message message=new Message();
					message.what=HTTP_SUBMIT_PLAY;
					message.obj=reaction;
					if (myHandler!=null) {
						myHandler.sendMessage(message);
					}
				}				
			}
		}).start();
	}
	// 当viewpager要跳转位置时激活
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		// 切换标签
		@Override
		public void onPageSelected(int arg0) {
			// Page indexes match the order initView added the pages: 0 comments, 1 detail, 2
			// related or album.
			switch (arg0) {
			case 0:
				selectWhichPage(true, false, false);
				break;
			case 1:
				selectWhichPage(false, false, true);
				break;
			case 2:
				selectWhichPage(false, true, false);
				break;
			}
		}
	}
	
	/**
	 * Shows the given tab's loading view; stopAnimation hides it when that tab's reply arrives.
	 */
	private void startAnimation(int tab) {
		if (tab == RELATED_TAB) {
			if (relatedRelativeLayout!=null) {
				relatedRelativeLayout.setVisibility(View.VISIBLE);
			}
		}else if (tab==COMMENT_TAB) {
			if (commentRelativelayout!=null) {
				commentRelativelayout.setVisibility(View.VISIBLE);
			}
		}else if (tab == ALBUM_TAB) {
			if (albumRelativeLayout!=null) {
				albumRelativeLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	private void stopAnimation(int tab) {
		if (tab == RELATED_TAB) {
			if (relatedRelativeLayout!=null) {
				relatedRelativeLayout.setVisibility(View.GONE);	
			}
			
		}else if (tab==COMMENT_TAB) {
			if (commentRelativelayout!=null) {
				commentRelativelayout.setVisibility(View.GONE);		
			}
		}else if (tab == ALBUM_TAB) {
			if (albumRelativeLayout!=null) {
				albumRelativeLayout.setVisibility(View.GONE);			
			}
		}
	}
	
	/**
	 * Devices above API level 10 open the general settings screen, older ones the wireless
	 * settings.
	 */
	private void openNetworkSettings(){
		if(Build.VERSION.SDK_INT > 10 ){
			startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
        } else {
        	startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
        }
	}
	
	/**
	 * Full screen uses the whole screen height; otherwise 16:9 of the width, so 1080 gives 607. A
	 * width of 0 falls back to the screen width.
	 */
	private int getVideoHeight(int nWidth) {
		if (nWidth == 0) {
			nWidth = screenWidth;
		}
		
		return is_fullscreen ? screenHeight : nWidth*9/16;
	}
	/**
	 * Per-tab loading views, found in initView inside each page's layout.
	 */
	private RelativeLayout relatedRelativeLayout,commentRelativelayout,albumRelativeLayout;
	private TextView relatedTipTextView;

	/**
	 * Called by MaxLengthWatcher when an input exceeds its limit (255 here); shows the limit in a
	 * long toast.
	 */
	@Override
	public void overMaxLength(int maxLength) {
		Toast.makeText(this, getString(R.string.danmu_max_length_tip_start)+maxLength+getString(R.string.danmu_max_length_tip_end), Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Shows the better choice when bit 2 of the mask is set and the best choice for bit 4; normal
	 * is always offered. With neither bit, for example a mask of 1, the quality label turns grey
	 * and stops responding; a mask of 6 offers all three.
	 */
	private void initVideoQualityView(int CurVideoQuality) {		
		boolean hadenable = false;
		if ((CurVideoQuality & 2) > 0) {
			hadenable = true;
			tvVQualityBetter.setVisibility(View.VISIBLE);
			view_better.setVisibility(View.VISIBLE);
			vQualityLineOne.setVisibility(View.VISIBLE);
		} else {
			view_better.setVisibility(View.GONE);
			tvVQualityBetter.setVisibility(View.GONE);
			vQualityLineOne.setVisibility(View.GONE);
		}
		
		if ((CurVideoQuality & 4) > 0) {
			hadenable = true;
			view_best.setVisibility(View.VISIBLE);
			tvVQualityBest.setVisibility(View.VISIBLE);
			vQualityLineTwo.setVisibility(View.VISIBLE);
		} else {
			view_best.setVisibility(View.GONE);
			tvVQualityBest.setVisibility(View.GONE);
			vQualityLineTwo.setVisibility(View.GONE);
		}
		
		tvCurQuality = (TextView) findViewById(R.id.id_text_cur_quality);
		if (tvCurQuality != null) {
			tvCurQuality.setTextColor(hadenable ? 0xffffffff : 0xff9b9b9b);
		} 
		
		if (ll_video_quality != null) {
			// Removing the listener is what makes the label unclickable when no higher quality
			// exists.
			ll_video_quality.setOnClickListener(hadenable ? this : null);
		}
	}
	
	/**
	 * Highlights the current quality in the popup and whitens the others; a value other than 1, 2
	 * or 4 leaves the colors as they were.
	 */
	private void updateVideoQualitySelView() {
		if (curPlayItem.getnCurVideoQuality() == 1) {
			tvVQualityNormal.setTextColor(0xFFFD6800);
			tvVQualityBetter.setTextColor(0xFFFFFFFF);
			tvVQualityBest.setTextColor(0xFFFFFFFF);
		} else if (curPlayItem.getnCurVideoQuality() == 2) {
			tvVQualityBetter.setTextColor(0xFFFD6800);
			tvVQualityNormal.setTextColor(0xFFFFFFFF);
			tvVQualityBest.setTextColor(0xFFFFFFFF);
		}else if (curPlayItem.getnCurVideoQuality() == 4) {
			tvVQualityBest.setTextColor(0xFFFD6800);
			tvVQualityNormal.setTextColor(0xFFFFFFFF);
			tvVQualityBetter.setTextColor(0xFFFFFFFF);
		}
	}
	
	/**
	 * Reads the display size in the current orientation, so callers measure again after rotating.
	 */
	private void getScreenSize() {
		Display display = getWindowManager().getDefaultDisplay(); 
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
	}
}
