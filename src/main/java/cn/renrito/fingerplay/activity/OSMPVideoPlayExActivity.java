/*
 * Plays one video and wraps the player with danmaku, a comment page, related or album lists, and
 * like, share, download and quality controls. handleIntent calls reqData with a bit mask.
 * TaskNotify receives the replies, setDetail fills the static curPlayItem, and
 * updatePlayerPlayData leads to StartPlayVideo. StartPlayVideo either loads an external page in
 * the web view or requests a stream address; that reply posts START_PLAYE_VIDEO, so setVideoPath
 * runs and onPrepared starts playback. nPlayedVideoStatus, playerStatus and curPlayItem are shared
 * state, and myHandler runs timers and worker results on the UI thread. initdata runs before
 * initView, and both run before handleIntent.
 */
package cn.renrito.fingerplay.activity;

import cn.renrito.fingerplay.domain.TaskItem;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.renrito.fingerplay.R;
import cn.renrito.fingerplay.adapter.BaseViewPagerAdapter;
import cn.renrito.fingerplay.adapter.CommonAdapter;
import cn.renrito.fingerplay.adapter.ListViewBaseAdapter;
import cn.renrito.fingerplay.adapter.RelatedVideoListViewAdapter;
import cn.renrito.fingerplay.adapter.VideoPlayAlbumGViewAdapter;
import cn.renrito.fingerplay.adapter.VideoPlayAlbumLViewAdapter;
import cn.renrito.fingerplay.adapter.ViewHolder;
import cn.renrito.fingerplay.danmuku.parser.GuLuParser;
import cn.renrito.fingerplay.domain.DownloadTask;
import cn.renrito.fingerplay.domain.FavoriteVideoes;
import cn.renrito.fingerplay.domain.MainHotsLViewItem;
import cn.renrito.fingerplay.domain.PlayerStatus;
import cn.renrito.fingerplay.domain.VideoDelayItem;
import cn.renrito.fingerplay.domain.VideoDetail;
import cn.renrito.fingerplay.domain.VideoQuality;
import cn.renrito.fingerplay.domain.VideoloadItem;
import cn.renrito.fingerplay.domain.playItem;
import cn.renrito.fingerplay.download.DownloadEventReceiver;
import cn.renrito.fingerplay.download.DownloadManager;
import cn.renrito.fingerplay.eventbus.type.VideoReplyEditor;
import cn.renrito.fingerplay.favoritevideo.HistoryVideoesImpl;
import cn.renrito.fingerplay.fsatjson.model.HasGift;
import cn.renrito.fingerplay.fsatjson.model.Response;
import cn.renrito.fingerplay.http.ClientDataRequst;
import cn.renrito.fingerplay.interfaces.HistoryVideoDao;
import cn.renrito.fingerplay.interfaces.HttpDownloadNotify;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.interfaces.MaxLengthWatcherListener;
import cn.renrito.fingerplay.json.JsonCommentReaction;
import cn.renrito.fingerplay.json.JsonPlayAlbums;
import cn.renrito.fingerplay.json.JsonPlayRelatedVideos;
import cn.renrito.fingerplay.json.JsonVideoDetail;
import cn.renrito.fingerplay.json.JsonVideoUrlReq;
import cn.renrito.fingerplay.logic.DataOSCache;
import cn.renrito.fingerplay.logic.DataSourceManager;
import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;
import cn.renrito.fingerplay.mycenter.json.IsLikeJson;
import cn.renrito.fingerplay.mycenter.json.UserLoginJson;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.popupwindow.BasePopupWindow;
import cn.renrito.fingerplay.rest.client.GuluRestClient;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.statistical.ClickEventStatistical;
import cn.renrito.fingerplay.statistical.ClientStatistical;
import cn.renrito.fingerplay.statistical.EventWrapper;
import cn.renrito.fingerplay.ui.CircleImageView;
import cn.renrito.fingerplay.ui.CustomDialog;
import cn.renrito.fingerplay.ui.OSMPVideoView;
import cn.renrito.fingerplay.ui.RoundImageViewByXfermode;
import cn.renrito.fingerplay.ui.RoundProgressBar;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.MaxLengthWatcher;
import cn.renrito.fingerplay.util.SettingType;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.StringUtils;
import cn.renrito.fingerplay.util.Utils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import com.alibaba.fastjson.JSON;
import com.calnerix.socket.manager.DBManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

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
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * In onCreate the activity registers itself as a listener with ClientNetStatus,
 * TaskBroadcastReceiver and EventBus, and it adds itself to DownloadEventReceiver once details
 * load. onDestroy unregisters each of them. onPause and onStop also drop the network listener, and
 * onResume adds it back for non-external videos.
 */
public class OSMPVideoPlayExActivity extends BaseWebActicity implements
		View.OnClickListener, MediaPlayer.OnErrorListener,
		OSMPVideoView.MyOnErrorListener, OSMPVideoView.MySizeChangeLinstener,
		MediaPlayer.OnPreparedListener, ListViewBaseAdapter.OnSelItemListener,
		ClientNetStatus.OnClientNetStatusChangedListener,
		MediaPlayer.OnCompletionListener, XListView.IXListViewListener,
		ILOLDataNotify, View.OnTouchListener,
		OSMPVideoView.MyPlayerEventListener, MaxLengthWatcherListener,
		HttpDownloadNotify {

	private static final String TAG = "OSMPVideoPlayExActivity";
	private RelativeLayout mLoadingLayout, mSendCommentLayout, mGiftLayout;
	private ImageView mSendImageView, upImageView, mDownloadImageView;
	private PullToRefreshWebView mPullToRefreshWebView;
	private WebView mWebView;
	private LinearLayout mDownloadLayout;
	private LinearLayout mGameDetailLayout;

	private ImageView tip_ikown;
	private RoundProgressBar mRoundProgressBar;

	/**
	 * Message codes for myHandler. Every code declared in this class has its own value between 0
	 * and 16, so removeMessages on one code never drops a different kind of message.
	 */
	private final static int REQ_DANMU = 14;
	private final static int REQ_MORE_DANMU = 15;
	private final static int REQ_MORE_DANMU_DELAY = 16;
	private static final int SHARE_CANCEL = 12;
	private static final int SHARE_ERRO = 13;
	/**
	 * Static handle to the live activity. onDestroy clears it only when it still points to this
	 * instance, so a newer instance that has already replaced it keeps its reference.
	 */
	public static OSMPVideoPlayExActivity instance;

	private ImageView danmu_send, danmu_hide;
	private InputMethodManager imm;

	private EditText danmuSmallEditText;

	private TextView textView_playnumber, textview_pinglun, textview_xiangqing,
			textview_xiangguan, textview_like_number;
	private DanmakuSurfaceView danmakuView;
	private TextView danmukuTextView;

	private EditText fullScreenDanmuEditText;
	private ImageView fullScreenDanmuSend;
	private View danmuSmallView;

	private RelativeLayout danmuSmallLayout;

	private TextView danmuSmallSend;

	private static final int X_NUM = 20;
	private static final int Y_NUM = 20;
	/**
	 * Message code for the duration poll, which re-posts itself every INTERVAL_GETVIDEOLEN_TIME
	 * milliseconds until curPlayItem reports a non-zero length.
	 */
	private final static int GETVIDEO_LEN = 4;
	/**
	 * Static, so the current video survives across activity instances; initdata only resets it
	 * through ResetPlayStatus. Its id, code, title, real URL, quality and lock state drive both
	 * playback and the detail views, and nearly every method reads or writes it.
	 */
	public static playItem curPlayItem = new playItem();

	/**
	 * Index of the playing video in the related or album list. playNextGameVideo asks the adapter
	 * for the entry after it, and initdata and a related-list click set it back to 0.
	 */
	public static int currentPlayingVideoPosition = 0;

	private RelativeLayout icon_share, icon_like;
	private ImageView smallShareImageView, bigShareImageView,
			smallLikeImageView, bigLikeImageView;

	/**
	 * Local play history. saveHistoryVideo writes one row per new video id through historyVideoDao
	 * and reuses the single historyVideoes object as the row it fills.
	 */
	private HistoryVideoDao historyVideoDao;
	private FavoriteVideoes historyVideoes;

	/**
	 * Message codes for results that worker threads hand to myHandler, plus DELAY_LOCK_TIP, which
	 * hides the lock hint two seconds after the lock button is pressed.
	 */
	private static final int HTTP_SUBMIT_SHARE = 8;
	private static final int HTTP_SUBMIT_UP = 9;

	private static final int HTTP_SUBMIT_PLAY = 10;
	private static final int DELAY_LOCK_TIP = 11;
	/**
	 * Last reply parsed by shareVideo or playNum. Those worker threads also pass the same object
	 * to myHandler in msg.obj, and handleMessage reads it from there.
	 */
	private JsonCommentReaction jsonCommentReaction;
	private VideoPlayAlbumLViewAdapter videoPlayAlbumLViewAdapter;

	private ImageView iv_back_small = null, iv_back_big = null, iv_fullScreen = null;

	private RelativeLayout rl_player_view = null;

	private LinearLayout ll_player_content = null;

	private RelativeLayout rl_player_top_bar_big = null;

	private RelativeLayout rl_player_bottom_bar = null;

	private RelativeLayout mActivityLayout;

	private RelativeLayout albumRelativeLayout;
	private RelativeLayout relatedRelativeLayout;
	private SeekBar mSeekBar = null;
	private TextView videoNameTextView, gameTitleTextView, gameVideoNumTextView, gameTypeTextView,gameDescrption;
	private RoundImageViewByXfermode gameIcon;
	private RelativeLayout gameLayout;
	private TextView tvTime = null;

	private TextView tvbigtitle = null;

	private ImageView ivPlay = null;

	private RelativeLayout ll_player_midstatus_view = null;

	private TextView tv_video_loadstatus = null;

	private TextView tv_mid_video_title;

	private ImageView ivLoading = null;

	private RelativeLayout ll_mid_cacheview = null;

	private LinearLayout ll_mid_finishedview = null;

	private CircleImageView userPhoto;
	private TextView userNameTextView, userVideoNumTextView, userLikeNumView;

	private ImageView lockScreen = null;

	private ImageView lockScreenLike = null;

	private TextView lockScreenTipText;

	/**
	 * True while the quality PopupWindow is on screen; showVideoQualityWindow uses it to choose
	 * between opening and closing the menu.
	 */
	private boolean voidequalityvisible = false;

	private TextView tvExternalFrom = null;

	/**
	 * Whether the top and bottom control bars are visible. A single tap hides them when this is
	 * true and shows them when it is false.
	 */
	private boolean isControllerShow = true;

	private static final int HIDE_CONTROLER = 1;

	/**
	 * True in the full-screen layout. It selects big or small icons, the player box height in
	 * getVideoHeight, and which control bars appear.
	 */
	private boolean is_fullscreen = false;

	private static final int LOADING_STEP = 3;

	private static final int START_PLAYE_VIDEO = 2;

	/**
	 * Set after a seek from the seek bar, from a swipe or from onResume. SetPlayTime then resets
	 * the seek bar maximum, and the next PROGRESS_CHANGED tick clears the flag.
	 */
	private boolean isSeeked = false;

	private static final int PROGRESS_CHANGED = 0;

	/**
	 * Holds the start time in seconds, the resume position in milliseconds, whether playback has
	 * begun, the danmaku on/off setting and the activity state. The lifecycle methods set the
	 * state to 1 while running, 2 once destroyed and 3 once stopped.
	 */
	private PlayerStatus playerStatus = new PlayerStatus();

	/**
	 * Player states kept in nPlayedVideoStatus. Many methods pass the bare numbers instead: 1 not
	 * started or in error, 2 waiting for the stream address, 3 loading, 4 playing, 5 paused, 6
	 * finished.
	 */
	private static final int PLAY_STATUS_NO_START = 1;
	private static final int PLAY_STATUS_GET_URL = 2;
	private static final int PLAY_STATUS_STARTED = 3;
	private static final int PLAY_STATUS_PLAYING = 4;
	private static final int PLAY_STATUS_PAUSED = 5;
	private static final int PLAY_STATUS_FINISHED = 6;
	private int nPlayedVideoStatus = PLAY_STATUS_NO_START;
	/**
	 * Values for the showType argument of updateMidContentViewStatus, which compares against the
	 * bare numbers: 0 loading with guide, 1 finished, 2 buffering, 3 logo only, 4 message text, -1
	 * nothing.
	 */
	private static final int MID_SHOW_LOADING = 0;
	private static final int MID_SHOW_FINISHED = 1;
	private static final int MID_SHOW_CACHE = 2;
	private static final int MID_SHOW_LOGO_ONLY = 3;
	private static final int MID_SHOW_EXCEPTION = 4;
	private static final int MID_SHOW_NULL = -1;
	/**
	 * Prefix of the loading label, read from resources in initView. While buffering, each tick
	 * appends ': ' and the buffer percent to it.
	 */
	private String sLoadText = "";
	/**
	 * Pager pages in order: comments, details, then related (type 2) or album (type 3). The tab
	 * click handlers rely on this order for indexes 0, 1 and 2.
	 */
	private List<View> list = null;
	private ViewPager viewpager;
	private View pinglunCursor, xiangqingCursor, xiangguanCursor;
	private ColorStateList normalTextcolor, selectTextcolor;
	private View curListView = null;
	private XListView relatedListview, albumListView;
	private RelatedVideoListViewAdapter relatedVideoListViewAdapter = null;
	private LinearLayout ll_guide_view = null;

	private ImageView iv_mid_play = null;
	/**
	 * Each of these is set to false the first time selectWhichPage selects the related or album
	 * tab for the matching type.
	 */
	private boolean isFirstRelated = true;
	private boolean isFirstComment = true;
	private boolean isFirstAlbum = true;
	/**
	 * Screen mode from the intent extra "type", default 2. Mode 2 shows one video with a related
	 * list; mode 3 plays an album and shows the album list.
	 */
	private int type = 0;
	private static final int RELATED_TAB = 0;
	private static final int ALBUM_TAB = 2;
	private final static int SCREEN_FULL = 0;
	private final static int SCREEN_DEFAULT = 1;
	private BaseViewPagerAdapter adapter;

	/**
	 * Next-video countdown panel, shown on the finished view when serial play is on.
	 */
	private LinearLayout ll_next_view; // next_time
	private TextView videonext_time;
	/**
	 * HTML text shown by the mid view for showType 4. showExceptionDes, showNoNetInfo and the
	 * network change handler set it.
	 */
	private String sExceptionDes = "";
	private String shareUrl = "";
	private String title = "";
	/**
	 * Timestamp that saveHistoryVideo writes into each history row.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * Day stamp that showShare appends to the share link as the udt parameter.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormatShare = new SimpleDateFormat(
			"yyyy-MM-dd");

	/**
	 * Built from the danmaku list fetched for the current video. sendDanmu and the preset popup
	 * append each new danmaku to its list as well as to the view.
	 */
	private GuLuParser parser = null;

	/**
	 * Whether the signed-in user has liked the current video. It comes from the is-liked reply,
	 * finshLike flips it, and it picks the like icons.
	 */
	private boolean hasLiked = false;

	/**
	 * When true, the danmaku surface is shown, danmaku are fetched after prepare, and the cover
	 * color goes on the danmaku view instead of the video view.
	 */
	private boolean danmuSwitch = true;

	/**
	 * Set when a login started by the like action completes. The next is-liked reply then sends
	 * the like request itself.
	 */
	private boolean isGetliked = false;
	/**
	 * Preset danmaku popup, built once on first use in showPopWindow and reused afterwards.
	 */
	private PopupWindow mDanmukuPopupWindow;
	private ListView mDanmukuListView;
	private CommonAdapter<String> mDanmukuAdapter;
	/**
	 * The quality menu. showVideoQualityWindow builds a new PopupWindow around mViewQualityView
	 * each time the menu opens.
	 */
	private PopupWindow mVideoQualityWindow = null;
	private View mViewQualityView = null;
	private RelativeLayout ll_video_quality = null;
	private RelativeLayout view_better, view_best;
	private TextView tvVQualityNormal = null, tvVQualityBetter = null,
			tvVQualityBest = null, tvCurQuality = null, 
			relatedTipTextView;
	
	private TextView fullScreenDanmuCancel;
	
	private View vQualityLineOne = null, vQualityLineTwo = null;
	/**
	 * True from a quality switch until playback starts. While it is set, SetPlayerStatus seeks to
	 * nCurPlayTimeForvideoQualityChange and updateMidContentViewStatus shows the loading view.
	 */
	private boolean isInchangeVideoQuality = false;
	/**
	 * Position in milliseconds to resume from after a quality switch; 0 means start from the
	 * beginning. SetPlayerStatus clears it after use.
	 */
	private int nCurPlayTimeForvideoQualityChange = 0;
	private LinearLayout fullScreenTip, nowPlayTitle, uploaderAllLayout;
	private LinearLayout fullScreenDanmuLayout;
	private RelativeLayout lockScreenTipLayout, uploaderLayout;
	/**
	 * Watch time in seconds at the last quality-change report, so each report covers the span
	 * since the previous one. staticGameVideo and onDestroy reset it.
	 */
	private int lastqualitystatisticaltime = 0;
	/**
	 * True when the intent plays a local file. The file path then serves as the real URL, the
	 * network checks are skipped and the player stays in full screen.
	 */
	private boolean isFromLocal = false;
	/**
	 * mCurrentVideoHasDownload becomes true once the current video is fully downloaded, so the
	 * download button opens the download list. mHasready becomes true after details load and gates
	 * the download button.
	 */
	private boolean mCurrentVideoHasDownload = false;
	private boolean mHasready = false;
	/**
	 * Id sent as replyid or commentid. It is the video id for a top-level comment, or a comment id
	 * set by the page script bridge.
	 */
	private int replyId = 0;
	/**
	 * The small input bar serves both danmaku and comments: true sends its text as danmaku, false
	 * as a comment.
	 */
	private boolean mIsSendSmallDanmu = true;
	/**
	 * Gesture kinds for cur_gesture_type: 0 undecided, 1 horizontal seek, 2 vertical volume or
	 * brightness. InitGestureDirection fixes the kind once per touch and ACTION_UP resets it.
	 */
	private static final int GESTURE_TYPE_NO = 0;
	private static final int GESTURE_TYPE_HRO = 1;
	private static final int GESTURE_TYPE_VER = 2;
	private int cur_gesture_type = 0;
	/**
	 * Display size in pixels from getScreenSize. It is refreshed after each orientation change
	 * because width and height swap.
	 */
	private int screenWidth = 0;
	private int screenHeight = 0;
	/**
	 * Touch-down point of the current gesture. 0 means unset, and ACTION_UP resets both.
	 */
	private float nLastX = 0;
	private float nLastY = 0;
	/**
	 * Brightness in percent (0 to 100) applied by the last finished gesture. mTmpCurBrightness
	 * holds the value during a gesture and is -1 when no gesture is running.
	 */
	private int mCurBrightness = 70;
	private int mTmpCurBrightness = -1;
	/**
	 * Pixels of finger travel per unit (a percent, a volume step or a millisecond). Each move
	 * recomputes it from the distance left to the edge of the touch area.
	 */
	private float fPerOffset = 0;
	/**
	 * Volume in stream steps: tmpCurVolume is the in-gesture value (-1 when idle), currentVolume
	 * the committed one, and maxVolume the stream maximum from AudioManager.
	 */
	private int tmpCurVolume = -1;
	private int currentVolume = 0;
	private int maxVolume = 0;
	/**
	 * Timings in milliseconds for the progress tick, the duration poll and the loading step.
	 */
	private static final int INTERVAL_PROGRESS_CHANGE = 600;
	private static final int INTERVAL_GETVIDEOLEN_TIME = 200;
	private static final int INTERVAL_STEP_TIME = 300;
	private static final int TIME = 4000;
	private OSMPVideoView mVideoView = null;

	private ImageView gesture_back, gesture_light, gesture_progress, gesture_voice;

	/**
	 * During a horizontal swipe, nTmpPlayTime is the seek target in milliseconds (-1 when idle)
	 * and nCurPlayTime the position when the swipe began. isPlayTimeChanged tells ACTION_UP that
	 * it must seek.
	 */
	private long nTmpPlayTime = -1;
	private long nCurPlayTime = -1;
	private boolean isPlayTimeChanged = false;
	private RelativeLayout video_Brightness = null;
	private boolean isVolumeBrightVisiable = false;
	private AudioManager mAudioManager = null;
	private RelativeLayout rl_player_backforward = null;
	private boolean isPlayForwardVisiable = false;
	private GestureDetector mGestureDetector = null;
	/**
	 * Finger spacing when the second pointer went down; later spacing is compared with it to
	 * detect a pinch.
	 */
	private double lastFingerDis;
	/**
	 * Used only for the delayed runnable in onLoadMore; its handleMessage passes every message on
	 * to the base class.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;

			super.handleMessage(msg);
		}

	};

	/**
	 * True while the player reports buffering, so PROGRESS_CHANGED refreshes the buffer percent
	 * label.
	 */
	private boolean bIsShowCache = false;

	/**
	 * Countdown length in seconds before the next video starts. nCurNextTime is the remaining
	 * count, reset to 5 when the finished view appears.
	 */
	private static final int NEXT_TIME = 5;
	private int nCurNextTime = NEXT_TIME;
	/**
	 * Runs on the UI thread. Timers post to it and worker threads hand their results to it, so the
	 * view updates for those paths all happen here.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			long lTotalVideoLen = 0;
			int nTmpnCurPlayTime = 0;
			// Only HTTP_SUBMIT_PLAY and HTTP_SUBMIT_SHARE messages carry a JsonCommentReaction;
			// for every other code this stays null.
			JsonCommentReaction reaction = msg.obj instanceof JsonCommentReaction ? (JsonCommentReaction) msg.obj : null;

			switch (msg.what) {
			// On a successful play report, the count is shown one higher than the value from the
			// details, without reloading them.
			case HTTP_SUBMIT_PLAY:
				if (reaction != null
						&& reaction.getCommentReaction() != null
						&& reaction.getCommentReaction().getCode() == 0) {
					textView_playnumber.setText(Utils
							.formatNumber(curPlayItem.getPlaynum() + 1)
							+ getString(R.string.video_item_play_num));
				}
				break;
			// Re-posts itself every 600 ms while playing. Once the status leaves 4 and the view
			// has stopped, the tick does not re-post and the loop ends.
			case PROGRESS_CHANGED:
				if (nPlayedVideoStatus == PLAY_STATUS_PLAYING
						|| mVideoView.isPlaying()) {
					if (bIsShowCache) {
						updateloadStatus(sLoadText + ": "
								+ getBufferCachePercent() + "%");
					}
					nTmpnCurPlayTime = mVideoView.getCurrentPosition();
					nCurPlayTime = nTmpnCurPlayTime;

					lTotalVideoLen = mVideoView.getDuration();
					// Keeps the stored length in step with the player, because the duration can
					// change after prepare.
					if (lTotalVideoLen != curPlayItem.getVideoLen()) {
						curPlayItem.setlVideoTotalLen(lTotalVideoLen);
					}
					mSeekBar.setProgress(nTmpnCurPlayTime);
					SetPlayTime(nTmpnCurPlayTime, isSeeked);

					// seconds actually watched, excluding time spent paused
					int nRealWatchTime = (int) (System.currentTimeMillis()
							/ 1000 - playerStatus.getStartTime() - pauseLength);
					// Counts a play once per video, and only when a must-play time is set.
					// Example: start 1000 s, now 1040 s and 10 s paused give 30 s watched. That
					// passes a 20 s threshold, so playNum runs and the flag blocks repeats.
					if (!curPlayItem.isHasCountPlayNum()
							&& curPlayItem.getVideoMustPlayTime() > 0
							&& nRealWatchTime > curPlayItem
									.getVideoMustPlayTime()) {
						playNum();
						curPlayItem.setHasCountPlayNum(true);
					}

					isSeeked = false;

					sendEmptyMessageDelayed(PROGRESS_CHANGED,
							INTERVAL_PROGRESS_CHANGE);
				}
				break;
			// Posted 4000 ms after the controls show, or 2000 ms after unlocking.
			case HIDE_CONTROLER:
				hideController();
				break;
			// Clears the external flag first, so StartPlayVideo takes the native player path for
			// the address just received.
			case START_PLAYE_VIDEO:
				curPlayItem.setExternal(false);
				StartPlayVideo();
				break;
			// Advances the load timer every 300 ms until prepare or the duration poll removes this
			// message.
			case LOADING_STEP:
				VideoloadItem.getCurLoadPercent(false,
						INTERVAL_PROGRESS_CHANGE);
				sendEmptyMessageDelayed(LOADING_STEP, INTERVAL_STEP_TIME);
				break;
			// Polls every 200 ms while the stored length is still 0. Once a length arrives, it
			// ends the load timer, uncovers the video and hides the mid view.
			case GETVIDEO_LEN:
				if (mVideoView != null) {
					lTotalVideoLen = curPlayItem.getVideoLen();
					if (lTotalVideoLen == 0) {
						sendEmptyMessageDelayed(GETVIDEO_LEN,
								INTERVAL_GETVIDEOLEN_TIME);
						break;
					}

					VideoloadItem.endCount(true, true);
					if (myHandler != null) {
						myHandler.removeMessages(LOADING_STEP);
					}

					// Clearing the cover color on the top surface makes the video frames visible.
					if (danmuSwitch) {
						danmakuView.setBackgroundResource(0);
					} else {
						mVideoView.setBackgroundResource(0);
					}

					curPlayItem.setlVideoTotalLen(lTotalVideoLen);
					SetPlayTime(mVideoView.getCurrentPosition(), true);
					updateMidContentViewStatus(false, MID_SHOW_NULL);
				}
				break;
			// One tick per second. Starting from 5, the label shows 4, 3, 2 and 1; the fifth tick
			// reaches 0 and starts the next video instead of re-posting.
			case NEXT_TIME:
				--nCurNextTime;
				if (nCurNextTime == 0) {
					playNextGameVideo(false);
				} else {
					videonext_time.setText(nCurNextTime + "");
					if (myHandler != null) {
						myHandler.sendEmptyMessageDelayed(NEXT_TIME, 1000);
					}
				}
				break;
			// Shows a success toast on code 0 and the server message otherwise; a missing reply
			// shows nothing.
			case HTTP_SUBMIT_SHARE:
				if (reaction != null
						&& reaction.getCommentReaction() != null
						&& reaction.getCommentReaction().getCode() == 0) {
					Utils.ShowToast(getString(R.string.video_share_success));
				} else if (reaction != null
						&& reaction.getCommentReaction() != null) {
					Utils.ShowToast(reaction.getCommentReaction()
							.getMsg());
				}
				break;
			// Releases the previous danmaku set before preparing one for the new video. An empty
			// reply still builds a parser, given null, so the view can prepare and accept new
			// danmaku.
			case REQ_DANMU:
				String json = (String) msg.obj;
				danmakuView.release();
				if (json != null && !json.equals("")) {
					parser = new GuLuParser(json, curPlayItem.getsVideo_id(),
							danmakuView);
				} else {
					parser = new GuLuParser(null, curPlayItem.getsVideo_id(),
							danmakuView);
				}
				danmakuView.prepare(parser);
				break;
			case SHARE_CANCEL:
				Utils.ShowToast(getString(R.string.video_share_cancel));
				break;
			case SHARE_ERRO:
				Utils.ShowToast(getString(R.string.video_share_error));
				break;
			// Hides the lock or unlock hint shown by the lock button.
			case DELAY_LOCK_TIP:
				lockScreenTipLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * pauseLength is the paused time in whole seconds since playback started, summed by StopPause.
	 * prePauseTime is the millisecond clock when the current pause began, or 0 when not paused.
	 */
	private long pauseLength = 0;
	private long prePauseTime = 0;
	private Animation AMloadainimtion = null;
	/**
	 * Set once the mid play button is tapped while the network status is 1. After that,
	 * updatePlayerPlayData allows playback on that network.
	 */
	private boolean play_in_mobile_net = false;

	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display awake for the whole activity.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_osmpvideo_play);
		// Global flag that other parts of the app read to know the player is open; onDestroy
		// clears it.
		Utils.isVideoPlayActivityOpen = true;
		isHandleWhileDestory = false;
		// initdata must come first because initView reads playerStatus.isOpenDanmu and type, which
		// initdata sets. handleIntent then needs the views that initView looked up.
		initdata();
		initView();

		EventBus.getDefault().register(this);

		instance = this;
		ClientNetStatus.RegisiterListener(this);
		TaskBroadcastReceiver.RegisiterListener(this);
		// A false result means there is no intent or the id is invalid, so the error text shows
		// instead of the loading view.
		if (handleIntent()) {
			updateMidContentViewStatus(true, MID_SHOW_LOADING);
		} else {
			showExceptionDes(true, 0);
		}
		
		// Local files start at quality 1 at once, without waiting for details, and switch straight
		// to full screen.
		if (isFromLocal) {
			updatePlayerPlayData(1);
			is_fullscreen = true;
			fullsrceenChanged(false);
		}
	}

	/**
	 * Stores the ids from the intent in curPlayItem and sends the first requests. Returns false
	 * when there is no intent or reqData rejects the id.
	 */
	private boolean handleIntent() {
		Intent intent = this.getIntent();
		if (null == intent) {
			return false;
		}
		// type is read again here, after initdata, so the branch below matches the pages initView
		// built.
		type = intent.getIntExtra("type", 2);
		isFromLocal = intent.getBooleanExtra("video_islocal", false);
		Log.d("OSMPVideoPlayExActivity", "is from local:" + isFromLocal);
		if (type == 2) {
			String video_code = intent.getStringExtra("video_code");
			curPlayItem.setsVideo_id(video_code);
			Log.d("OSMPVideoPlayExActivity", "videocode:" + video_code);
			// For a local file, the video_code extra is used as the real URL and the item is
			// marked as having one, so StartPlayVideo skips the address request.
			if (isFromLocal) {
				curPlayItem.setsRealUrl(video_code);
				curPlayItem.setHasReqRealUrl(true);
				curPlayItem.SaveToCache();
			}
			curPlayItem.setnVideoId(intent.getIntExtra("video_id", 0));
			curPlayItem.setsPlayTitle(intent.getStringExtra("video_title"));
			// Mask 134 is 128 + 4 + 2: player version, related videos and details.
			if (!reqData(134, 4)) {
				return false;
			}
			// Shows the loading view on the related page until its reply arrives.
			startAnimation(0);
		} else if (type == 3) {
			curPlayItem.setAlbumId(intent.getIntExtra("album_id", 0));
			textview_xiangguan.setText(R.string.video_relative_zhuanji);
			textview_xiangguan.setText(getString(R.string.albums));
			// Mask 129 is 128 + 1: player version and the album list, whose first entry then
			// becomes the current video.
			if (!reqData(129, 4)) {
				return false;
			}
			startAnimation(2);
		}
		// Unless the screen was opened to comment, the details tab is highlighted; the pager
		// already shows page 1 from initView.
		boolean isToCmt = intent.getBooleanExtra("is_to_comment", false);
		if (!isToCmt) {
			selectWhichPage(false, false, true);
		}
		return true;
	}

	// mask 按位指定要请求的数据，每一位对应一种请求
	public boolean reqData(int mask, int force) {
		// Bits in ascending order: 1 album, 2 details, 4 related, 8 comments, 0x10 like, 0x20
		// is-liked, 0x40 add history, 0x80 player version. The method returns false at the first
		// bit whose id is not positive, and bits before it have already been requested. For
		// example, mask 6 sends details and then related. force is passed through unchanged.
		if ((mask & 1) > 0) {
			if (curPlayItem.getAlbumId() <= 0)
				return false;
			DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_VIDEO_ALBUM, force, curPlayItem.getAlbumId() + "", null, null, null);
		}
		if ((mask & 2) > 0) {
			Log.d("OSMPVideoPlayExActivity", "请求相信信息");
			if (curPlayItem.getnVideoId() <= 0)
				return false;
			// Resets the download button for the new video and stops download events until
			// changeDownloadState registers again after details arrive.
			initDownloadState();

			DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_VIDEO_DETAIL, force, curPlayItem.getnVideoId() + "", null, null, null);
		}
		if ((mask & 4) > 0) {
			if (curPlayItem.getnVideoId() <= 0)
				return false;
			DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_RELATED_VIDEO, force, curPlayItem.getnVideoId() + "", null, null, null);
		}
		if ((mask & 8) > 0) {
			if (curPlayItem.getnVideoId() <= 0)
				return false;
			DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_VIDEO_COMMENT, force, curPlayItem.getnVideoId() + "", null, null, null);
		}
		if ((mask & 0x10) > 0) {
			// With no signed-in user the like is not sent. The login screen opens with code 2 so
			// TaskNotify can finish the like afterwards, and the method still returns true.
			if (Utils.userId == 0) {
				Utils.ShowToast(R.string.no_login_tip);
				Utils.jumpToLoginActivity(this, 2);
			} else {
				if (curPlayItem.getnVideoId() <= 0)
					return false;
				DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_LIKE_VIDEO, force, curPlayItem.getnVideoId() + "", null, null, null);
			}
		}
		if ((mask & 0x20) > 0) {
			if (curPlayItem.getnVideoId() <= 0)
				return false;

			DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_IS_LIKE_VIDEO, force, curPlayItem.getnVideoId() + "", null, null, null);
		}
		if ((mask & 0x40) > 0) {
			if (curPlayItem.getnVideoId() <= 0)
				return false;

			DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_ADD_HISTORY_VIDEO, force, curPlayItem.getnVideoId() + "", null, null, null);
		}

		// The player version request needs no video id.
		if ((mask & 0x80) > 0) {

			DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_GETPLAYER_VERSION, force, "", null, null, null);
		}
		return true;
	}

	/**
	 * Puts the download button back to its idle state, with progress 0 of 100, and drops this
	 * activity from download events.
	 */
	private void initDownloadState() {
		mCurrentVideoHasDownload = false;
		mHasready = false;
		mDownloadImageView.setVisibility(View.VISIBLE);
		mDownloadImageView.setBackgroundResource(R.drawable.video_download_bg_selector);
		mRoundProgressBar.setVisibility(View.GONE);
		mRoundProgressBar.setMax(100L);
		mRoundProgressBar.setProgress(0L);
		DownloadEventReceiver.getInstance().UnRegisiterHttpDownloadEventListener(this);
	}

	/**
	 * Clears the start and resume times and the current item; used before another video is loaded.
	 */
	private void ResetPlayStatus() {
		playerStatus.setLastPauseTime(0);
		playerStatus.setStartTime(0L);
		curPlayItem.reset();
	}

	/**
	 * Reads the same extras as handleIntent, but earlier, because initView needs type to decide
	 * which list page to add.
	 */
	@SuppressLint("InflateParams")
	private void initdata() {
		mCurrentVideoHasDownload = false;
		mHasready = false;
		Intent intent = getIntent();
		if (null != intent) {
			isFromLocal = intent.getBooleanExtra("video_islocal", false);
			type = intent.getIntExtra("type", 2);
		}

		// initView sizes the player box from screenWidth, so the screen size must be known first.
		getScreenSize();
		currentPlayingVideoPosition = 0;
		historyVideoDao = new HistoryVideoesImpl(this);
		historyVideoes = new FavoriteVideoes();
		ResetPlayStatus();
		isInchangeVideoQuality = false;
		// A new activity always starts unlocked, even though curPlayItem is static.
		curPlayItem.setLocked(false);
		playerStatus.setHasPlayed(false);
		playerStatus.setActivityStatus(1);
		voidequalityvisible = false;
		// Restores the saved danmaku on/off choice.
		playerStatus.setOpenDanmu(Utils.getSettings(this, SettingType.ISOPENDANMU));
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

	}

	/**
	 * Finds the external player web view and attaches the corner-tap listener before the base
	 * class configures it.
	 */
	@Override
	protected void InitWebView() {
		webView = (WebView) findViewById(R.id.id_external_player);
		webView.setOnTouchListener(new MyWebViewTouchListener());
		webView.setVisibility(View.GONE);
		super.InitWebView();
	}

	/**
	 * Builds the three pager pages, the player controls, gestures, the quality popup, the danmaku
	 * inputs and the danmaku view.
	 */
	@SuppressLint("InflateParams")
	private void initView() {
		InitWebView();
		
		tvExternalFrom = (TextView) findViewById(R.id.textview_external_from);

		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		textView_playnumber = (TextView) findViewById(R.id.textView_playnumber);
		icon_share = (RelativeLayout) findViewById(R.id.layout_share);
		icon_share.setOnClickListener(this);
		icon_like = (RelativeLayout) findViewById(R.id.layout_like);
		icon_like.setOnClickListener(this);
		textview_like_number = (TextView) findViewById(R.id.textview_like_number);
		selectTextcolor = getResources().getColorStateList(R.color.activity_main_top_menu_text_pressed_color);
		normalTextcolor = getResources().getColorStateList(R.color.activity_main_top_menu_text_normal_color);
		mGiftLayout = (RelativeLayout) findViewById(R.id.video_play_gift_layout);
		mGiftLayout.setOnClickListener(this);
		mActivityLayout = (RelativeLayout) findViewById(R.id.video_play_activity_layout);
		mActivityLayout.setOnClickListener(this);
		mDownloadLayout = (LinearLayout) findViewById(R.id.layout_download);
		mDownloadLayout.setOnClickListener(this);
		mDownloadImageView = (ImageView) findViewById(R.id.icon_download);
		mRoundProgressBar = (RoundProgressBar) findViewById(R.id.video_paly_download_roundProgressBar);
		textview_pinglun = (TextView) findViewById(R.id.id_textview_pinglun);
		textview_pinglun.setOnClickListener(this);
		pinglunCursor = (View) findViewById(R.id.pinglun_cursor);
		pinglunCursor.setBackgroundResource(R.color.activity_main_top_menu_cursor_color);
		textview_xiangguan = (TextView) findViewById(R.id.id_textview_xiangguan);
		textview_xiangguan.setOnClickListener(this);
		xiangguanCursor = (View) findViewById(R.id.xiangguan_cursor);

		textview_xiangqing = (TextView) findViewById(R.id.id_textview_xiangqing);
		textview_xiangqing.setOnClickListener(this);
		xiangqingCursor = (View) findViewById(R.id.xiangqing_cursor);

		// Page 0 is the comments page: a pull-to-refresh web view whose pull reloads the comment
		// page.
		list = new ArrayList<View>();
		// 评论的布局
		View view = inflater.inflate(R.layout.hot_game_comment_layout, null);
		mSendCommentLayout = (RelativeLayout) view.findViewById(R.id.send_view);
		mSendCommentLayout.setVisibility(View.GONE);
		mSendImageView = (ImageView) view.findViewById(R.id.id_send_comment_image);
		mSendImageView.setVisibility(View.VISIBLE);
		mSendImageView.setOnClickListener(this);
		mPullToRefreshWebView = (PullToRefreshWebView) view.findViewById(R.id.hot_game_comment_webview);
		mPullToRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			@Override
			public void onRefresh(PullToRefreshBase<WebView> refreshView) {
				mWebView.reload();
			}
		});
		mWebView = mPullToRefreshWebView.getRefreshableView();
		mLoadingLayout = (RelativeLayout) view.findViewById(R.id.id_loading_view);
		webViewSet();
		list.add(view);

		// 详情的布局
		view = inflater.inflate(R.layout.video_play_detail_layout, null);
		// Page 1 is the details page: the current title, the game and the uploader.
		nowPlayTitle = (LinearLayout) view.findViewById(R.id.video_play_now_playing_title_layout);
		nowPlayTitle.setOnClickListener(this);
		gameIcon = (RoundImageViewByXfermode) view.findViewById(R.id.id_imageview);
		gameTitleTextView = (TextView) view.findViewById(R.id.textview_name);
		gameTypeTextView = (TextView) view.findViewById(R.id.textview_leixing);
		gameVideoNumTextView = (TextView) view.findViewById(R.id.textview_number);
		gameDescrption = (TextView) view.findViewById(R.id.ext);
		videoNameTextView = (TextView) view.findViewById(R.id.id_video_name_textview);
		uploaderAllLayout = (LinearLayout) view.findViewById(R.id.id_video_play_detail_uploader_all_layout);
		uploaderLayout = (RelativeLayout) view.findViewById(R.id.id_video_play_detail_uploader_layout);
		uploaderLayout.setOnClickListener(this);
		userPhoto = (CircleImageView) view.findViewById(R.id.id_video_play_user_photo);
		userNameTextView = (TextView) view.findViewById(R.id.id_video_play_user_name);
		userVideoNumTextView = (TextView) view.findViewById(R.id.id_video_play_user_video_num);
		userLikeNumView = (TextView) view.findViewById(R.id.id_video_play_user_like_num);
		gameLayout = (RelativeLayout) view.findViewById(R.id.id_video_play_detail_game_layout);
		gameLayout.setOnClickListener(this);
		mGameDetailLayout = (LinearLayout) view.findViewById(R.id.video_play_game_detail_layout);
		mGameDetailLayout.setVisibility(View.GONE);
		list.add(view);

		// 相关的布局
		View relatedView = inflater.inflate(R.layout.video_play_related_layout, null);
		// Page 2 for type 2 is the related list; pulling to refresh and to load more are both off.
		relatedListview = (XListView) relatedView.findViewById(R.id.id_listView_xiangguan);
		relatedTipTextView =  (TextView) relatedView.findViewById(R.id.id_vedio_play_related_tip);
		
		relatedListview.setPullLoadEnable(false);
		relatedListview.setPullRefreshEnable(false);
		relatedListview.setXListViewListener(this);
		relatedVideoListViewAdapter = new RelatedVideoListViewAdapter(this);
		relatedListview.setAdapter(relatedVideoListViewAdapter);
		// Picking a related video reports the current one's watch time, switches curPlayItem to
		// the chosen entry, and requests its details and related list. Playback restarts when the
		// details reply arrives.
		relatedListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//如果切换了视频，那么 当前播放的视频位置归零
				currentPlayingVideoPosition=0;
				//listview有headerview，currentIndex需减去2
				int curIndexPos = position - 2;
				isFromLocal = false;
				if (null != relatedVideoListViewAdapter && null != relatedVideoListViewAdapter.allItemList 
						&& relatedVideoListViewAdapter.allItemList.size() > 0 &&
						curIndexPos >= 0 && curIndexPos < relatedVideoListViewAdapter.allItemList.size()) {
					MainHotsLViewItem item = relatedVideoListViewAdapter.allItemList.get(curIndexPos);
					// Seconds watched are taken before curPlayItem changes, so the report is for
					// the old video.
					staticGameVideo(mVideoView.getCurrentPosition() / 1000); // 数据统计
					curPlayItem.setsVideo_id(item.getVideoCode());
					curPlayItem.setsPlayTitle(item.getVideoTitle());
					curPlayItem.setnVideoId(item.getVideoId());
					
					isInchangeVideoQuality =false;
					
					isFirstComment = true;
					mDownloadLayout.setVisibility(View.GONE);
					ll_video_quality.setVisibility(View.GONE);
					// Mask 6 is details plus related videos.
					if (!reqData(6, 4)) {
						Log.e("OSMPVideoPlayExActivity", "error,valid");
						showExceptionDes(true, 0);
					}
				}
			}
		});

		// 相关视频按钮
		if (type == 2) {
			// Only one of the related and album pages is added, so page 2 is whichever one matches
			// type.
			list.add(relatedView);
		}

		// 专辑的布局
		View albumView = inflater.inflate(R.layout.video_play_album_layout, null);
		albumListView = (XListView) albumView.findViewById(R.id.id_videp_play_album_list);
		albumListView.setPullLoadEnable(false);
		albumListView.setPullRefreshEnable(false);
		albumListView.setXListViewListener(this);
		videoPlayAlbumLViewAdapter = new VideoPlayAlbumLViewAdapter(this);
		videoPlayAlbumLViewAdapter.setmOnSelItemListener(this);
		albumListView.setAdapter(videoPlayAlbumLViewAdapter);

		// 专辑按钮
		if (type == 3) {
			list.add(albumView);
		}

		// Both pages use the same id for their loading view, so each is looked up inside its own
		// page.
		relatedRelativeLayout = (RelativeLayout) relatedView.findViewById(R.id.id_loading_view);
		albumRelativeLayout = (RelativeLayout) albumView.findViewById(R.id.id_loading_view);

		viewpager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new BaseViewPagerAdapter(list);
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
		// A limit of 2 keeps all three pages alive, so the comment web view is not rebuilt when
		// the user leaves it.
		viewpager.setOffscreenPageLimit(2);
		// Starts on the details page.
		viewpager.setCurrentItem(1);

		upImageView = (ImageView) findViewById(R.id.icon_like);
		smallShareImageView = (ImageView) findViewById(R.id.item_list_video_share_view);
		smallShareImageView.setOnClickListener(this);
		smallLikeImageView = (ImageView) findViewById(R.id.item_list_video_like_view);
		smallLikeImageView.setOnClickListener(this);
		bigShareImageView = (ImageView) findViewById(R.id.id_playerex_top_big_share);
		bigShareImageView.setOnClickListener(this);
		bigLikeImageView = (ImageView) findViewById(R.id.id_playerex_top_big_like);
		iv_mid_play = (ImageView) findViewById(R.id.id_player_btn_mid_play);
		iv_mid_play.setOnClickListener(this);
		bigLikeImageView.setOnClickListener(this);
		tvbigtitle = (TextView) findViewById(R.id.id_player_big_video_title);
		tv_mid_video_title = (TextView) findViewById(R.id.id_playerex_cur_video_title);
		tv_mid_video_title.setOnClickListener(this);
		
		sLoadText = getResources().getText(R.string.video_player_load_video).toString();
		
		// 弹幕的发送与隐藏
		danmu_send = (ImageView) findViewById(R.id.id_video_player_danmu_send);
		danmu_send.setOnClickListener(this);

		danmu_hide = (ImageView) findViewById(R.id.id_video_player_danmu_hide);
		if (!danmuSwitch) {
			danmu_send.setVisibility(View.INVISIBLE);
			danmu_hide.setVisibility(View.INVISIBLE);
		}
		// The danmaku button shows the saved on/off state in its small form; fullsrceenChanged
		// swaps in the big form.
		danmu_hide.setBackgroundResource(playerStatus.isOpenDanmu() ? R.drawable.btn_selector_player_danmu_show_small
				: R.drawable.btn_selector_player_danmu_hide_small);
		danmu_hide.setOnClickListener(this);

		mVideoView = (OSMPVideoView) findViewById(R.id.id_gamevideoex_player);
		mSeekBar = (SeekBar) findViewById(R.id.id_video_player_seekbar);
		tvTime = (TextView) findViewById(R.id.id_video_player_time);
		videonext_time = (TextView) findViewById(R.id.id_playerex_start_play_next_time);
		ivLoading = (ImageView) findViewById(R.id.item_list_video_playlist_load_image);

		ll_next_view = (LinearLayout) findViewById(R.id.id_player_b_next_view);

		// This activity receives size changes, errors, prepare, player events and completion from
		// the video view.
		mVideoView.setMySizeChangeLinstener(this);
		mVideoView.setOnErrorListener(this);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setMyPlayerEventListener(this);
		mVideoView.setOnCompletionListener(this);
		
		
		/*************************** 播放器锁屏**************/
		lockScreen = (ImageView) findViewById(R.id.id_video_player_lock_screen);
		lockScreen.setOnClickListener(this);
		lockScreenLike = (ImageView) findViewById(R.id.id_video_player_lock_screen_collect);
		lockScreenLike.setOnClickListener(this);
		lockScreenTipLayout = (RelativeLayout) findViewById(R.id.video_player_lock_screen_tip);
		lockScreenTipText = (TextView) findViewById(R.id.video_player_lock_screen_tip_text);
		
		/**************音量与进度调节 **********/
		gesture_light = (ImageView) findViewById(R.id.id_video_play_gesture_light);
		gesture_back = (ImageView) findViewById(R.id.id_video_play_gesture_back);
		gesture_progress = (ImageView) findViewById(R.id.id_video_play_gesture_progress);
		gesture_voice = (ImageView) findViewById(R.id.id_video_play_gesture_voice);
		fullScreenTip = (LinearLayout) findViewById(R.id.id_video_play_full_creen_first_tip);
		tip_ikown = (ImageView) findViewById(R.id.id_video_play_ikown);
		tip_ikown.setOnClickListener(this);
		// 得到audio管理段
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// 得到音量最大值
		maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// 获取当前音量值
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
		danmukuTextView = (TextView) findViewById(R.id.video_play_danmuku);
		danmukuTextView.setOnClickListener(this);
		
		ll_guide_view = (LinearLayout) findViewById(R.id.id_player_guide_view);
		rl_player_view = (RelativeLayout) findViewById(R.id.id_video_small_player);
		rl_player_view.setOnTouchListener(this);
		// Player box in small mode: full screen width and a 16:9 height. For example, 1080 wide
		// gives 607 tall.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_player_view.getLayoutParams();
		lp.width = this.screenWidth;
		lp.height = getVideoHeight(lp.width);
		rl_player_view.setLayoutParams(lp);

		ll_player_content = (LinearLayout) findViewById(R.id.id_video_player_content);
		rl_player_top_bar_big = (RelativeLayout) findViewById(R.id.id_relative_videoplayer_top_big);
		rl_player_bottom_bar = (RelativeLayout) findViewById(R.id.id_relative_videoplayer_bottom);
		video_Brightness = (RelativeLayout) findViewById(R.id.video_player_voiceortranparent_change);

		rl_player_backforward = (RelativeLayout) findViewById(R.id.id_video_player_mid_status);
		ll_player_midstatus_view = (RelativeLayout) findViewById(R.id.id_playerex_mid_status_view);
		ll_mid_finishedview = (LinearLayout) findViewById(R.id.id_playerex_play_finished_view);
		ll_mid_cacheview = (RelativeLayout) findViewById(R.id.id_playerex_mid_cache_view);
		tv_video_loadstatus = (TextView) findViewById(R.id.id_playerex_cache_status);

		AMloadainimtion = AnimationUtils.loadAnimation(this, R.anim.anim_video_load);

		// Only the start and end of a drag matter; progress changes during the drag are ignored.
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// 触发操作，拖动
			@Override
			public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
			}

			// 开始拖动
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				// Keeps the controls up while the user drags.
				if (null != myHandler) {
					myHandler.removeMessages(HIDE_CONTROLER);
				}
			}

			// 停止拖动
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Re-arms the 4-second hide, then seeks the video and, if it is ready, the danmaku
				// to the same millisecond position. isSeeked makes the next SetPlayTime reset the
				// bar maximum.
				if (null != myHandler) {
					myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, 4000);
				}
				isSeeked = true;
				mVideoView.seekTo(seekBar.getProgress());
				if (danmakuView.isPrepared()){
					danmakuView.seekTo((long) seekBar.getProgress());
				}
			}

		});

		// Taps on the player box are recognised here; moving gestures are handled in onTouch.
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Double tap toggles between playing (4) and paused (5) unless the screen is
				// locked; other states ignore it.
				if (!curPlayItem.isLocked()) {
					// 双击在状态4和5之间切换
					if (nPlayedVideoStatus == 4) {
						SetPlayerStatus(5);
					} else if (nPlayedVideoStatus == 5) {
						SetPlayerStatus(4);
					}
				}
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Single tap shows hidden controls unless the screen is locked. If the controls
				// are visible, it cancels the pending delayed hide and hides them at once.
				if (!isControllerShow) {
					if (!curPlayItem.isLocked()) {
						showController();
					}
				} else {
					cancelDelayHide();
					hideController();
				}
				return true;
			}

			public void onLongPress(MotionEvent e) {
			}
		});
		
		tvCurQuality = (TextView) findViewById(R.id.id_text_cur_quality);
		//视频清晰度切换的view
		mViewQualityView = getLayoutInflater().inflate(R.layout.item_video_quality_layout, null, false);
		// Quality menu content, inflated once; showVideoQualityWindow wraps it in a new
		// PopupWindow each time the menu opens.
		tvVQualityNormal = (TextView) mViewQualityView.findViewById(R.id.id_item_quality_normal);
		tvVQualityBetter = (TextView) mViewQualityView.findViewById(R.id.id_item_quality_better);
		tvVQualityBest = (TextView) mViewQualityView.findViewById(R.id.id_item_quality_best);
		vQualityLineOne = mViewQualityView.findViewById(R.id.id_item_quality_lineone);
		vQualityLineTwo = mViewQualityView.findViewById(R.id.id_item_quality_linetwo);
		
		view_better =(RelativeLayout)mViewQualityView.findViewById(R.id.id_relative_better_view);
		view_best =(RelativeLayout)mViewQualityView.findViewById(R.id.id_relative_best_view);
		
		
		tvVQualityNormal.setOnClickListener(this);
		tvVQualityBetter.setOnClickListener(this);
		tvVQualityBest.setOnClickListener(this);
		
		// Its click listener is set in initVideoQualityView only when a higher quality exists.
		ll_video_quality=(RelativeLayout)findViewById(R.id.id_view_video_quality);
		
		/*****************发送弹幕*********************/
		danmuSmallLayout = (RelativeLayout) findViewById(R.id.id_send_danmu_small);
		danmuSmallView = findViewById(R.id.id_send_danmu_small_view);
		danmuSmallView.setOnClickListener(this);
		danmuSmallSend = (TextView) findViewById(R.id.id_danmu_small_textview_send);
		danmuSmallSend.setOnClickListener(this);
		danmuSmallEditText = (EditText) findViewById(R.id.id_danmu_small_edittext_write);
		// Both inputs are limited to 255 characters; overMaxLength shows the toast.
		MaxLengthWatcher danmuSmallMaxLengthWatcher = new MaxLengthWatcher(255, danmuSmallEditText);
		danmuSmallMaxLengthWatcher.setMaxLengthWatcherListener(this);
		danmuSmallEditText.addTextChangedListener(danmuSmallMaxLengthWatcher);
		fullScreenDanmuLayout = (LinearLayout) findViewById(R.id.id_fullscreen_send_danmu_layout);
		fullScreenDanmuCancel = (TextView) findViewById(R.id.id_fullscreen_cancel_danmu);
		fullScreenDanmuCancel.setOnClickListener(this);
		fullScreenDanmuSend = (ImageView) findViewById(R.id.id_fullscreen_send_danmu);
		fullScreenDanmuSend.setOnClickListener(this);
		fullScreenDanmuEditText = (EditText) findViewById(R.id.id_fullscreen_danmu_edit);
		MaxLengthWatcher fullScreenSmallMaxLengthWatcher = new MaxLengthWatcher(255, fullScreenDanmuEditText);
		fullScreenSmallMaxLengthWatcher.setMaxLengthWatcherListener(this);
		fullScreenDanmuEditText.addTextChangedListener(fullScreenSmallMaxLengthWatcher);

		danmakuView = (DanmakuSurfaceView) findViewById(R.id.id_video_play_danmaku_view);
		// Touches on the danmaku surface go through the same gesture handling as the player box.
		danmakuView.setOnTouchListener(this);
		danmakuView.setDrawingThreadType(2);
		if (!danmuSwitch) {
			danmakuView.setVisibility(View.GONE);
		}
		float x = 3.0f;
		// Duplicate merging is off, so identical danmaku each appear.
		DanmakuGlobalConfig.DEFAULT.setDanmakuStyle(2, x).setDuplicateMergingEnabled(false);
		danmakuView.setCallback(new DrawHandler.Callback() {

			@Override
			public void updateTimer(DanmakuTimer timer) {
			}

			@Override
			public void prepared() {
				// When the danmaku set is prepared, it starts at the saved resume position, then
				// shows or hides according to the saved setting.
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
	 * Configures the comment page web view: scripts on, a JavaScript bridge, no cache, and every
	 * link handed to Utils.openLink.
	 */
	@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
	private void webViewSet() {
		WebSettings ws = mWebView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setGeolocationEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setSupportMultipleWindows(true);
		ws.setSavePassword(true);
		ws.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
		ws.setAllowFileAccess(true); // 是否可访问本地文件，默认值 true

		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Appends a fixed token to the default user agent string.
		ws.setUserAgentString(ws.getUserAgentString() + " player.example Android");
		// Page scripts call JSObject methods through this name to reply, report, and open user or
		// chat screens.
		mWebView.addJavascriptInterface(new JSObject(), "gulutv_js");
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Hides the loading cover once half the page has loaded.
				if (progress >= 50) {
					mLoadingLayout.setVisibility(View.GONE);
				}
				if (progress == 100) {
					// always stop refreshing when url resolved
					mPullToRefreshWebView.onRefreshComplete();
				}
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps this web view on the comment page; every link goes through
				// Utils.openLink.
				Utils.openLink(view, url);
				return true;
			}

		});
	}

	/**
	 * Reports the comment held in replyId. Without a signed-in user it opens the login screen with
	 * code 17, and TaskNotify calls report again after that login succeeds.
	 */
	private void report() {
		if (Utils.userId == 0) {
			Utils.jumpToLoginActivity(this, 17);
		} else {
			Map<String, String> pMap = new HashMap<>();
			pMap.put("commentid", String.valueOf(replyId));
			pMap.put(RestUrlHelpler.REPLY_USER_NAME, Utils.userName);
			GuluRestClient.getInstance().post(RestUrlHelpler.HOT_GAME_REPORT, pMap, new TextHttpResponseHandler() {

				@Override
				public void onSuccess(int arg0, Header[] arg1, String arg2) {
					Toast.makeText(OSMPVideoPlayExActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
				}

				@Override
				@SuppressLint("ShowToast")
				public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
					Toast.makeText(OSMPVideoPlayExActivity.this, "举报失败arg0=" + arg0 + arg3.toString(), Toast.LENGTH_LONG).show();
				}

			});
		}

	}

	/**
	 * Posts the small input text as a reply to replyId on the current video. On code 0 the reply
	 * JSON goes to the page's prependFirst function, the input bar closes and the keyboard hides.
	 * After a login with code 18, TaskNotify calls this again.
	 */
	private void reply() {
		Map<String, String> pMap = new HashMap<>();
		pMap.put("type", "0");
		pMap.put("replyid", String.valueOf(replyId));
		pMap.put("username", Utils.userName);
		pMap.put("content", danmuSmallEditText.getText().toString().trim());
		pMap.put("id", String.valueOf(curPlayItem.getnVideoId()));
		GuluRestClient.getInstance().post(RestUrlHelpler.COMMENT_REPLY, pMap, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				// A reply that is not JSON counts as a failure.
				if (!StringUtils.isJson(arg2)) {
					Toast.makeText(OSMPVideoPlayExActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
					return;
				} else {
					Response response = JSON.parseObject(arg2, Response.class);
					if (response.getCode() == 0) {
						// escape the JSON so it stays a single-quoted JavaScript string literal
						String escaped = arg2.replace("\\", "\\\\").replace("'", "\\'");
						String message = String.format("javascript:prependFirst('%s')", escaped);
						mWebView.loadUrl(message);
						danmuSmallLayout.setVisibility(View.GONE);
						imm.hideSoftInputFromWindow(danmuSmallEditText.getWindowToken(), 0);
						Toast.makeText(OSMPVideoPlayExActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
						return;
					} else {
						Toast.makeText(OSMPVideoPlayExActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				Toast.makeText(OSMPVideoPlayExActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
				return;
			}

		});
	}

	/**
	 * The page bridge posts VideoReplyEditor from a WebView thread. EventBus delivers it here on
	 * the main thread, so openComment can update views.
	 */
	public void onEventMainThread(VideoReplyEditor videoReplyEditor) {
		openComment(videoReplyEditor.getName());
	}

	/**
	 * Only the external player web view, while the item is external, hides the loading view when
	 * its page finishes; comment page loads do not reach this branch.
	 */
	@Override
	protected void onPageFinished(WebView view, String url) {
		int id = view.getId();
		if (id == R.id.id_external_player && curPlayItem.isExternal()) {
			Log.d("OSMPVideoPlayExActivity", "onPageFinished");
			updateMidContentViewStatus(false, -1);
			webView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the loading view while the external player page starts loading.
	 */
	@Override
	protected void onPageStarted(WebView view, String url, Bitmap favicon) {
		int id = view.getId();
		if (id == R.id.id_external_player && curPlayItem.isExternal()) {
			updateMidContentViewStatus(true, 0);
			Log.d("OSMPVideoPlayExActivity", "onPageStarted");
		}
	}

	/**
	 * Copies the detail into curPlayItem, switches between the native player and the external web
	 * player, fills the detail views, and returns curPlayItem.isValid(). A null detail gives
	 * false.
	 */
	private boolean setDetail(VideoDetail detail) {
		boolean result = false;
		if (detail != null) {
			// The game section shows only for a detail with a game id.
			if (detail.getGameId() == 0) {
				mGameDetailLayout.setVisibility(View.GONE);
			} else {
				mGameDetailLayout.setVisibility(View.VISIBLE);
			}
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
			curPlayItem.setHasActivity(detail.isHasActivity());
			curPlayItem.setVideoMustPlayTime(detail.getVideoMustPlayTime());
			curPlayItem.setHasCountPlayNum(false);
			curPlayItem.setActivityLink(detail.getActivityLink());
			curPlayItem.setExternal(detail.isExternal());
			curPlayItem.setExternal(false);
			// An external, non-local video plays a page in the web view. The page URL becomes the
			// real URL, the source is named, and the quality and download icons are hidden.
			if (detail.isExternal() && !isFromLocal) {
				curPlayItem.setExternal(detail.isExternal());
				curPlayItem.setsRealUrl(detail.getExternalVideoUrl());
				curPlayItem.setExternalFrom(detail.getExternalFrom());
				mVideoView.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				mDownloadLayout.setVisibility(View.VISIBLE);
				tvExternalFrom.setText((getText(R.string.video_external_from) + detail.getExternalFrom()));
				tvExternalFrom.setVisibility(View.VISIBLE);
				ll_video_quality.setVisibility(View.GONE);
				mDownloadImageView.setVisibility(View.GONE);
				mRoundProgressBar.setVisibility(View.GONE);
				hideController();
			} else {
				// For streamed videos the old address is cleared so StartPlayVideo asks for a new
				// one; a local file keeps its path.
				if (!isFromLocal) curPlayItem.setsRealUrl("");
				ll_video_quality.setVisibility(View.VISIBLE);
				mDownloadLayout.setVisibility(View.VISIBLE);
				mVideoView.setVisibility(View.VISIBLE);
				tvExternalFrom.setVisibility(View.GONE);
				webView.setVisibility(View.GONE);
			}

			// The activity banner shows only in small mode.
			if (detail.isHasActivity() && !is_fullscreen) {
				mActivityLayout.setVisibility(View.VISIBLE);
			} else {
				mActivityLayout.setVisibility(View.GONE);
			}
			Log.d("OSMPVideoPlayExActivity", detail.toString());
			Log.d("OSMPVideoPlayExActivity", curPlayItem.toString());
			tv_mid_video_title.setText(getResources().getText(R.string.video_player_play_now).toString() + curPlayItem.getsPlayTitle());
			videoNameTextView.setText(getString(R.string.video_player_now) + curPlayItem.getsPlayTitle());
			textView_playnumber.setText(Utils.formatNumber(curPlayItem.getPlaynum()) + getString(R.string.video_item_play_num));
			tvbigtitle.setText(curPlayItem.getsPlayTitle());
			textview_like_number.setText("(" + Utils.formatNumber(curPlayItem.getUpNum()) + ")");
			ImageLoader.getInstance().displayImage(detail.getGameIcon(), gameIcon, Utils.getDisplayImageOption());
			gameTitleTextView.setText(curPlayItem.getGamaName());
			gameTypeTextView.setText(detail.getGameType());
			gameVideoNumTextView.setText(Utils.formatNumber(detail.getGameNum()) + getString(R.string.video_num));
			if (!StringUtils.isBlank(detail.getGameDescription())) gameDescrption.setText(detail.getGameDescription());
			// The detail's quality bit mask decides which menu entries appear.
			initVideoQualityView(curPlayItem.getVideoSopQuality());
			// A user id that is not positive hides the uploader block.
			if (curPlayItem.getUserid() <= 0) {
				uploaderAllLayout.setVisibility(View.GONE);
			} else {
				uploaderAllLayout.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(detail.getUserPhoto(), userPhoto, Utils.getDisplayImageOption());
				userNameTextView.setText(detail.getUserName());
				userVideoNumTextView.setText(Utils.formatNumber(detail.getUserVideoNum()) + getString(R.string.video_num));
				userLikeNumView.setText(Utils.formatNumber(detail.getUserLikeNum()) + getString(R.string.uploder_like_num));
			}
			result = curPlayItem.isValid();
		}
		return result;
	}

	/**
	 * Changes only the tab text colors and cursor bars; the callers set the pager page itself.
	 */
	private void selectWhichPage(boolean isHotPage, boolean isAlbumsPage, boolean isGamePage) {
		if (isHotPage) {
			textview_pinglun.setTextColor(selectTextcolor);
			pinglunCursor.setBackgroundResource(R.color.activity_main_top_menu_cursor_color);
		} else {
			textview_pinglun.setTextColor(normalTextcolor);
			pinglunCursor.setBackgroundResource(R.color.activity_main_top_menu_cursor_color_normal);
		}
		if (isAlbumsPage) {
			textview_xiangguan.setTextColor(selectTextcolor);
			xiangguanCursor.setBackgroundResource(R.color.activity_main_top_menu_cursor_color);
			if (type == 2 && isFirstRelated) {
				isFirstRelated = false;
			} else if (type == 3 && isFirstAlbum) {
				isFirstAlbum = false;
			}
		} else {
			textview_xiangguan.setTextColor(normalTextcolor);
			xiangguanCursor.setBackgroundResource(R.color.activity_main_top_menu_cursor_color_normal);
		}
		if (isGamePage) {
			textview_xiangqing.setTextColor(selectTextcolor);
			xiangqingCursor.setBackgroundResource(R.color.activity_main_top_menu_cursor_color);
		} else {
			textview_xiangqing.setTextColor(normalTextcolor);
			xiangqingCursor.setBackgroundResource(R.color.activity_main_top_menu_cursor_color_normal);
		}
	}

    @Override
    public void onClick(View v) {
        // Tapping the mid play button while the network status is 1 records consent, so
        // updatePlayerPlayData allows playback on that network from then on.
        if (R.id.id_player_btn_mid_play == v.getId()) {
            if (!play_in_mobile_net) {
                if (ClientNetStatus.GetNetStatus() == 1) {
                    play_in_mobile_net = true;
                }
            }
        }
        switch (v.getId()) {
            case R.id.layout_share:
                showShare();
                EventWrapper.getInstance().onEvent(this, "small_screen_share");
                break;
            case R.id.layout_download:
                // External videos have no download. For other videos, the button waits for details
                // (mHasready), opens the list for a finished download, and otherwise adds a task.
                if (!curPlayItem.isExternal()) {
                    if(!mHasready){
                        Utils.ShowToast("还未准备好，请稍候再试！");
                        return;
                    }
                    if (mCurrentVideoHasDownload) {
                        StartActivityUtils.startDownloadActivity(this, false);
                        return;
                    }
                    if (mDownloadImageView.getVisibility() == View.VISIBLE
                            && !mCurrentVideoHasDownload) {
                        // With no network it only shows a tip. On a mobile network, openDialog
                        // asks first and adds the task on confirm.
                        if (!Utils.hasNetWork) {
                            Utils.ShowToast(R.string.no_net_tip);
                            break;
                        } else if (Utils.isMobileNetWork) {
                            openDialog();
                            break;
                        }
                        DownloadManager.getInstance().AddTask(curPlayItem.getsVideo_id(),
                                curPlayItem.getShareImageUrl(), curPlayItem.getsPlayTitle(),
                                curPlayItem.getVideoDes(), curPlayItem.getnVideoId(), curPlayItem.getCurCndType());
                        mDownloadImageView.setVisibility(View.GONE);
                        mRoundProgressBar.setVisibility(View.VISIBLE);

                        // Task type 2 is the one IsHttpDownloadInterested accepts; the toast shows
                        // unless the new task already has status 2.
                        DownloadTask downloadTask = DownloadManager.getInstance().getDownloadTask(2, curPlayItem.getnVideoId());
                        if (downloadTask != null && downloadTask.getTaskStatus() != 2) {
                            Utils.ShowToast("视频已加入下载列表啦~点击查看详细~");
                        }
                    } else {
                        StartActivityUtils.startDownloadActivity(this, false);
                    }
                }
                break;
            case R.id.layout_like:
            case R.id.item_list_video_like_view:
            case R.id.id_playerex_top_big_like:
            case R.id.id_video_player_lock_screen_collect:
                // Mask 16 toggles the like; a false return means the video id is not positive.
                if (!reqData(16, 4)) {
                    Utils.ShowToast(R.string.video_req_err);
                }
                break;
            // Pager indexes 0, 1 and 2 match the page order built in initView.
            case R.id.id_textview_pinglun:
                viewpager.setCurrentItem(0, false);
                break;
            case R.id.id_textview_xiangqing:
                viewpager.setCurrentItem(1, false);
                break;
            case R.id.id_textview_xiangguan:
                viewpager.setCurrentItem(2, false);
                break;
            // Tapping the dimmed area closes the small input bar, toggles the keyboard and resumes
            // a paused video.
            case R.id.id_send_danmu_small_view:
                danmuSmallLayout.setVisibility(View.GONE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                if (nPlayedVideoStatus == 5) {
                    SetPlayerStatus(4);
                }
                break;
            case R.id.id_danmu_small_textview_send:
                if (mIsSendSmallDanmu) {
                    EventWrapper.getInstance().onEvent(this, "small_screen_send_danmu");
                    sendDanmu(true);
                } else {
                    sendComment();
                }
                break;
            // Play button by state: playing pauses, paused resumes, finished or not started
            // reloads at the current quality, and waiting for an address does nothing.
            case R.id.id_video_player_btn:
            case R.id.id_player_btn_mid_play:
                cancelDelayHide();
                if (nPlayedVideoStatus == 4) {
                    SetPlayerStatus(5);
                    break;
                } else if (nPlayedVideoStatus == 5) {
                    SetPlayerStatus(4);
                    break;
                } else if (nPlayedVideoStatus == 6) {
                    isInchangeVideoQuality = false;
                    updatePlayerPlayData(curPlayItem.getnCurVideoQuality());
                } else if (nPlayedVideoStatus == 1) {
                    isInchangeVideoQuality = false;
                    updatePlayerPlayData(curPlayItem.getnCurVideoQuality());
                } else if (nPlayedVideoStatus == 2) {
                    Log.e("OSMPVideoPlayExActivity", "error status");
                }
                break;
            case R.id.id_send_comment_image:
                EventWrapper.getInstance().onEvent(this, "send_comment");
                // A top-level comment replies to the video itself, so replyId is the video id.
                replyId = curPlayItem.getnVideoId();
                openComment(null);
                break;
            case R.id.id_fullscreen_cancel_danmu:
                fullScreenDanmuLayout.setVisibility(View.GONE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                if (nPlayedVideoStatus == 5) {
                    SetPlayerStatus(4);
                }
                break;
            case R.id.id_fullscreen_send_danmu:
                EventWrapper.getInstance().onEvent(this, "full_screen_send_danmu");
                sendDanmu(false);
                break;

            case R.id.id_playerex_cur_video_title:
                // With status 0 the title area carries the no-network text, and tapping it opens
                // the system settings.
                if (ClientNetStatus.GetNetStatus() == 0) {
                    openNetworkSettings();
                }
                break;
            case R.id.item_list_video_share_view:
                EventWrapper.getInstance().onEvent(this, "finshed_video_share");
                showShare();
                break;

            case R.id.id_playerex_top_small_back:
                if (mVideoView.isPlaying()) {
                    mVideoView.stopPlayback();
                }
                finish();
                break;

            case R.id.video_play_gift_layout:
                StartActivityUtils.StartContestActivity(this, curPlayItem.getGiftLink(), "松果商城", "");
                break;

            case R.id.video_play_activity_layout:
                StartActivityUtils.StartContestActivity(this, curPlayItem.getActivityLink(), "精彩活动", "");
                break;

            case R.id.id_playerex_top_big_back:
                // Local files always play in full screen, so this back button closes the player
                // instead of leaving full screen.
                if (!isFromLocal) {
                    is_fullscreen = false;
                    lockScreen.setVisibility(View.GONE);
                    danmukuTextView.setVisibility(View.GONE);
                    fullsrceenChanged(false);
                } else {
                    if (mVideoView.isPlaying()) {
                        mVideoView.stopPlayback();
                    }
                    finish();
                }
                break;
            case R.id.id_view_video_quality:
                showVideoQualityWindow(false);
                break;
            case R.id.id_playerex_top_big_share:
                EventWrapper.getInstance().onEvent(this, "full_screen_share");
                showShare();
                break;
            case R.id.id_video_play_ikown:
                fullScreenTip.setVisibility(View.GONE);
                // Stores that the full-screen tip was seen, removes the cover color and resumes
                // the playback the tip paused.
                Utils.saveSettings(this, SettingType.ISFIRSTFULLSCREEN, false);
                if (danmuSwitch)
                    danmakuView.setBackgroundResource(0);
                else
                    mVideoView.setBackgroundResource(0);

                if (nPlayedVideoStatus == 5) {
                    SetPlayerStatus(4);
                }
                break;
            case R.id.id_video_player_lock_screen:
                if (curPlayItem.isLocked()) {
                    EventWrapper.getInstance().onEvent(this, "unlock_screen");
                } else {
                    EventWrapper.getInstance().onEvent(this, "lock_screen");
                }
                // Locking fixes landscape, hides the controls and leaves only the lock, like and
                // preset buttons. Unlocking returns to sensor orientation and shows the controls
                // for 2 seconds. In both cases the hint hides after 2 seconds.
                curPlayItem.setLocked(!curPlayItem.isLocked());
                lockScreen.setBackgroundResource(curPlayItem.isLocked() ? R.drawable.videoplay_lock
                        : R.drawable.videoplay_unlock);
                if (curPlayItem.isLocked()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    hideController();
                    lockScreenLike.setVisibility(View.VISIBLE);
                    lockScreen.setVisibility(View.VISIBLE);
                    danmukuTextView.setVisibility(View.VISIBLE);
                    if (hasLiked) {
                        lockScreenLike.setBackgroundResource(R.drawable.videoplay_button_like_done);
                    }
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    lockScreenLike.setVisibility(View.GONE);
                    if (curPlayItem.isLocked() == false) {
                        showController();
                    }
                    if (myHandler != null) {
                        myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, 2000);
                    }
                }
                lockScreenTipLayout.setVisibility(View.VISIBLE);
                lockScreenTipText.setText(curPlayItem.isLocked() ? getString(R.string.video_player_lock)
                        : getString(R.string.video_player_unlock));
                if (myHandler != null) {
                    myHandler.sendEmptyMessageDelayed(DELAY_LOCK_TIP, 2000);
                }
                break;
            case R.id.id_video_player_danmu_send:
                showDanmuLayout();
                break;
            case R.id.id_video_player_danmu_hide:
                toggleDanmu();
                break;
            case R.id.id_video_player_full:
                if (!isFromLocal) {
                    // Toggles full screen for streamed videos; for local files this button closes
                    // the player instead.
                    is_fullscreen = is_fullscreen ? false : true;
                    if (!is_fullscreen) {
                        lockScreen.setVisibility(View.GONE);
                        danmukuTextView.setVisibility(View.GONE);
                    }
                    fullsrceenChanged(false);
                } else {
                    if (mVideoView.isPlaying()) {
                        mVideoView.stopPlayback();
                    }
                    finish();
                }
                break;
            case R.id.video_play_danmuku:
                showPopWindow();
                break;
            case R.id.id_item_quality_normal:
                // Quality codes 1, 2 and 4 are the same bits that are read from the detail's
                // quality mask.
                ChangeVideoPlayQuality(1);
                break;
            case R.id.id_item_quality_better:
                ChangeVideoPlayQuality(2);
                break;
            case R.id.id_item_quality_best:
                ChangeVideoPlayQuality(4);
                break;
            case R.id.video_play_now_playing_title_layout:
                if(curPlayItem!=null&&curPlayItem.getVideoDes()!=null){
                    HashMap<String,String> map=new HashMap<>();
                    map.put("video_name",curPlayItem.getsPlayTitle());
                    EventWrapper.getInstance().onEvent(this,"video_detail_video_description",map);
                    StartActivityUtils.startVideoDescriptionActivity(this,curPlayItem.getVideoDes());
                }
                break;
            case R.id.id_video_play_detail_uploader_layout:
                // Uploaders of user type 1 or 9 open the celebrity page and others open the
                // personal page; the player closes either way.
                if(curPlayItem.isVliadUser()){
                    if(curPlayItem.getUserType()==1||curPlayItem.getUserType()==9){
                        ClickEventStatistical.getInstace().statisticalVideoDetailUp(this, curPlayItem.getUserName());
                        StartActivityUtils.StartCelebrityActivity(this,curPlayItem.getUserid());
                    }else{
                        StartActivityUtils.startMeActivity(this,curPlayItem.getUserid());
                    }
                    finish();
                }
                break;
            case R.id.id_video_play_detail_game_layout:
                // Opens the game page for a valid game and closes the player.
                if(curPlayItem.isValidGame()){
                    ClickEventStatistical.getInstace().statisticalVideoDetailGame(this, curPlayItem.getGamaName());
                    StartActivityUtils.startHotGameActivity(this,curPlayItem.getGameid());
                    finish();
                }
                break;
        }

    }

    /**
     * Confirm dialog for downloading on a mobile network; confirming repeats the add-task steps of
     * the direct path.
     */
    private void openDialog() {
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("温馨提示");
        pDialog.setContentText("亲！您正在使用移动网络，确定要下载吗？");
        pDialog.setCancelText("取消");
        pDialog.setConfirmText("确定");
        pDialog.showCancelButton(true);
        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
            }
        });
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

            @Override
            public void onClick(SweetAlertDialog sDialog) {
                DownloadManager.getInstance().AddTask(curPlayItem.getsVideo_id(),
                        curPlayItem.getShareImageUrl(), curPlayItem.getsPlayTitle(),
                        curPlayItem.getVideoDes(), curPlayItem.getnVideoId(), curPlayItem.getCurCndType());
                mDownloadImageView.setVisibility(View.GONE);
                mRoundProgressBar.setVisibility(View.VISIBLE);

                DownloadTask downloadTask = DownloadManager.getInstance().getDownloadTask(2, curPlayItem.getnVideoId());
                if (downloadTask != null && downloadTask.getTaskStatus() != 2) {
                    Utils.ShowToast("视频已加入下载列表啦~点击查看详细~");
                }
                sDialog.dismissWithAnimation();
            }
        });
        pDialog.show();
    }

    /**
     * Blank text shows a tip. Without a signed-in user the login screen opens with code 18, and
     * its success reply in TaskNotify calls reply.
     */
    private void sendComment() {
        if (danmuSmallEditText.getText() == null
                || danmuSmallEditText.getText().toString().trim().equals("")) {
            Toast.makeText(OSMPVideoPlayExActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
        } else {
            if (Utils.userId == 0) {
                Utils.ShowToast(R.string.no_login_tip);
                Utils.jumpToLoginActivity(this, 18);
                return;
            } else {
                reply();
            }
        }
    }

    /**
     * Preset danmaku picker, shown only when there is a network. The list is filled from
     * Utils.danmukus once, when the popup is first built.
     */
    @SuppressLint("InflateParams")
    private void showPopWindow() {
        if (!Utils.hasNetWork) {
            Utils.ShowToast(R.string.no_net_tip);
        } else {
            if (mDanmukuPopupWindow == null) {
                View mContentView = this.getLayoutInflater().inflate(R.layout.video_play_danmuku_pop, null);
                mDanmukuListView = (ListView) mContentView.findViewById(R.id.video_play_danmuku_pop_listview);
                mDanmukuAdapter = new CommonAdapter<String>(this, R.layout.video_play_danmuku_pop_item) {
                    @Override
                    public void convert(ViewHolder helper, String item, int position) {
                        if (helper == null || item == null) {
                            return;
                        }
                        helper.setText(R.id.video_play_danmuku_item_text, item);
                    }
                };
                mDanmukuListView.setAdapter(mDanmukuAdapter);
                if (Utils.danmukus.size() > 0) {
                    mDanmukuAdapter.addData(Utils.danmukus, true, false);
                }

                mDanmukuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Needs a prepared danmaku view and a valid row; the popup closes in every
                        // case.
                        if (danmakuView.isPrepared() && position < mDanmukuAdapter.getCount()) {
                            try {
                                BaseDanmaku danmaku = DanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
                                danmaku.text = (String) mDanmukuAdapter.getItem(position);
                                danmaku.priority = 1;
                                // Scheduled one second after the current danmaku time, so it
                                // appears just after the tap.
                                danmaku.time = danmakuView.getCurrentTime() + 1000;
                                DisplayMetrics metric = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(metric);
                                // Size scales with display density: at density 3.0 it is 22 × 2.4
                                // = 52.8.
                                danmaku.textSize = 22 * (metric.density - 0.6f);
                                // 16777215 is 0xFFFFFF, the same white that sendDanmu uses.
                                danmaku.textColor = 16777215;
                                danmaku.duration = new Duration(5000);
                                danmaku.userType = 0;
                                danmaku.sendTime = (int) (System.currentTimeMillis() / 1000);
                                danmaku.type = 0;
                                danmaku.textFont = 0;
                                danmaku.style = 1;
                                danmaku.setTimer(new DanmakuTimer());
                                // Sent to the server before it is added locally; the network call
                                // runs on its own thread.
                                sendDanmuToRemote(danmaku);
                                danmaku.borderColor = Color.WHITE;
                                danmaku.padding = 1;
                                danmakuView.addDanmaku(danmaku);
                                if (parser != null) {
                                    parser.getBaseDanmakus().add(danmaku);
                                }
                                EventWrapper.getInstance().onEvent(OSMPVideoPlayExActivity.this, "click_danmuku");
                            } catch (Exception e) {
                                Utils.ShowToast(R.string.video_danmu_no_prepared);
                                e.printStackTrace();
                            }
                        }
                        mDanmukuPopupWindow.dismiss();
                    }
                });

                // 创建一个PopupWindow
                mDanmukuPopupWindow = new BasePopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.danmuku_layout_width), mContentView, R.style.AnimationFade);
            }
            mDanmukuPopupWindow.showAtLocation(rl_player_view, Gravity.START, 0, 0);
        }

    }

    /**
     * @param ntargetQuality
     * @brief 切换清晰度
     */
    private void ChangeVideoPlayQuality(int ntargetQuality) {
        // Closes the quality menu first. Choosing the current quality, or having an invalid item,
        // does nothing more.
        showVideoQualityWindow(true);
        if (curPlayItem.getnCurVideoQuality() == ntargetQuality || !curPlayItem.isValid()) {
            return;
        }
        isInchangeVideoQuality = true;
        // Resume point for the new stream; at or past the end it falls back to 0.
        nCurPlayTimeForvideoQualityChange = mVideoView.getCurrentPosition();
        if (mVideoView.getDuration() <= nCurPlayTimeForvideoQualityChange) {
            nCurPlayTimeForvideoQualityChange = 0;
        }
        // Watch time so far, in seconds. For example, start 1000 s and now 1090 s give 90. With
        // the previous mark at 30, the report passes 30 and 90, and the mark becomes 90.
        int nCurWatchLen = (int) (System.currentTimeMillis() / 1000 - playerStatus.getStartTime());
        ClientStatistical.statisticalVideoQuality(curPlayItem.getsVideo_id(), (int) playerStatus.getStartTime(),
                lastqualitystatisticaltime, nCurWatchLen, curPlayItem.getnCurVideoQuality(), ntargetQuality);
        lastqualitystatisticaltime = nCurWatchLen;
        // Reloads through the address flow at the new quality; SetPlayerStatus later seeks to the
        // saved position.
        updatePlayerPlayData(ntargetQuality);
    }

	private void showVideoQualityWindow(boolean isdismiss)
	{
		// false opens the menu when it is closed and closes it when it is open; true always closes
		// it.
		if(!isdismiss && !voidequalityvisible)
		{
			int width = this.getResources().getDimensionPixelSize(R.dimen.video_play_video_quality_width);
			mVideoQualityWindow = new PopupWindow(mViewQualityView, width, ViewGroup.LayoutParams.WRAP_CONTENT,false); 
			updateVideoQualitySelView();
			mVideoQualityWindow.showAsDropDown(ll_video_quality);
			voidequalityvisible = true;
		}else
		{
			if(mVideoQualityWindow != null)
				mVideoQualityWindow.dismiss();
			voidequalityvisible = false;
		}
	}

	private void openComment(String description)
	{
		// Switches the small bar to comment mode, so its send button posts a comment; the
		// description, if given, becomes the hint.
		mIsSendSmallDanmu = false;
		danmuSmallLayout.setVisibility(View.VISIBLE);
		
		//设置可以获得焦点
		danmuSmallEditText.setFocusable(true);
		danmuSmallEditText.setFocusableInTouchMode(true);
		//请求获得焦点
		danmuSmallEditText.requestFocus();
		//清空输入内容
		danmuSmallEditText.setText(null);
		//设置hint的值
		if(description==null){
			danmuSmallEditText.setHint("写评论...");
		}else{
			danmuSmallEditText.setHint(description);
		}
		//开启软键盘
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void toggleDanmu(){
		// Flips the danmaku setting, updates the icon for the current screen mode, shows or hides
		// a prepared danmaku view and saves the choice.
		if(playerStatus.isOpenDanmu()){
			if(is_fullscreen){
				EventWrapper.getInstance().onEvent(this, "full_screen_close_danmu");
				danmu_hide.setBackgroundResource(R.drawable.btn_selector_player_danmu_hide_big);
			}else{
				EventWrapper.getInstance().onEvent(this, "small_screen_close_danmu");
				danmu_hide.setBackgroundResource(R.drawable.btn_selector_player_danmu_hide_small);
			}
			Utils.ShowToast(this, R.string.video_player_hide_danmu);
			if(danmakuView.isPrepared()){
				danmakuView.hide();
			}
		}else{
			if(is_fullscreen){
				EventWrapper.getInstance().onEvent(this, "full_screen_open_danmu");
				danmu_hide.setBackgroundResource(R.drawable.btn_selector_player_danmu_show_big);
			}else{
				EventWrapper.getInstance().onEvent(this, "small_screen_open_danmu");
				danmu_hide.setBackgroundResource(R.drawable.btn_selector_player_danmu_show_small);
			}
			Utils.ShowToast(this, R.string.video_player_show_danmu);
			if(danmakuView.isPrepared()){
				danmakuView.show();
			}
		}
		playerStatus.setOpenDanmu(!playerStatus.isOpenDanmu());
		Utils.saveSettings(OSMPVideoPlayExActivity.this, SettingType.ISOPENDANMU, playerStatus.isOpenDanmu());
	}

	//显示弹幕输入框
	private void showDanmuLayout(){
		// Pauses a playing video and hides the controls while the user types. Full screen uses its
		// own input row; small mode uses the shared bar in danmaku mode.
		if (!Utils.hasNetWork) {//没网络
			Utils.ShowToast(R.string.no_net_tip);
			return;
		}
		if(imm == null){
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		if(nPlayedVideoStatus == 4)
			SetPlayerStatus(5);
		hideController();
		if(is_fullscreen){
			fullScreenDanmuLayout.setVisibility(View.VISIBLE);
			//设置可以获得焦点
			fullScreenDanmuEditText.setFocusable(true);
			fullScreenDanmuEditText.setFocusableInTouchMode(true);
			//请求获得焦点
			fullScreenDanmuEditText.requestFocus();
			//清空输入内容
			fullScreenDanmuEditText.setText(null);
			//开启软键盘
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}else{
			mIsSendSmallDanmu = true;
			danmuSmallLayout.setVisibility(View.VISIBLE);
			//设置可以获得焦点
			danmuSmallEditText.setFocusable(true);
			danmuSmallEditText.setFocusableInTouchMode(true);
			//请求获得焦点
			danmuSmallEditText.requestFocus();
			//清空输入内容
			danmuSmallEditText.setText(null);
			danmuSmallEditText.setHint("输入弹幕内容...");
			//开启软键盘
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	//发送弹幕
	private void sendDanmu(boolean isSmallWindow){
		// Reads the small or full-screen input, resumes a paused video, and adds the danmaku
		// locally and on the server. Empty text, or an unprepared danmaku view, stops it before
		// anything is sent.
		String text = null;
		if(isSmallWindow){
			text = danmuSmallEditText.getText().toString().trim();
		}else{
			text = fullScreenDanmuEditText.getText().toString().trim();
		}
		if(text == null || text.equals("")){
			Utils.ShowToast(R.string.video_danmu_tip);
			return;
		}
		if(nPlayedVideoStatus == 5)
			SetPlayerStatus(4);
		if(!danmakuView.isPrepared()){ //弹幕为未准备好的时候强制发弹幕有可能出错
			Utils.ShowToast(R.string.video_danmu_no_prepared);
			fullScreenDanmuLayout.setVisibility(View.GONE);
			danmuSmallLayout.setVisibility(View.GONE);
			return;
		}
		if(imm == null){
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		fullScreenDanmuLayout.setVisibility(View.GONE);
		danmuSmallLayout.setVisibility(View.GONE);
		try {
			BaseDanmaku danmaku = DanmakuFactory.createDanmaku(1);
			
			danmaku.text = text;
			danmaku.priority = 1;
			// One second after the danmaku clock, matching the preset popup.
			danmaku.time = danmakuView.getCurrentTime() + 1000L;
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			danmaku.textSize = 22 * (metric.density - 0.6F);
			danmaku.textColor = 0xFFFFFF;
			danmaku.duration = new Duration(5000L); // 本弹幕的显示时间
			danmaku.userType = 0;
			danmaku.sendTime = (int) (System.currentTimeMillis() / 1000);
			danmaku.type = 0;
			danmaku.textFont = 0;
			danmaku.style = 1;
			danmaku.setTimer(new DanmakuTimer());
			sendDanmuToRemote(danmaku);
			danmaku.borderColor = Color.WHITE;
			danmaku.padding = 1;
			danmakuView.addDanmaku(danmaku);
			if(parser!=null){
				parser.getBaseDanmakus().add(danmaku);
			}
		} catch (Exception e) {
			Utils.ShowToast(R.string.video_danmu_no_prepared);
			e.printStackTrace();
		}
	}

	//发送弹幕到远程
	private void sendDanmuToRemote(final BaseDanmaku danmaku){
		// Builds the request on a worker thread. ST is the danmaku time in seconds (65000 ms gives
		// 65), and CNT is the text as UTF-8 in Base64 without line breaks. Nothing is sent when
		// the item is not valid, and errors are only printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					if(curPlayItem!=null && curPlayItem.isValid()){
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("VID", curPlayItem.getsVideo_id());
						JSONArray jsonArray = new JSONArray();
						JSONObject jsObject = new JSONObject();
						jsObject.put("SID", Utils.userId);
						jsObject.put("SDF", danmaku.userType);
						jsObject.put("SDT", danmaku.sendTime);
						jsObject.put("ATP", 2);
						jsObject.put("TP", danmaku.type);
						jsObject.put("ST", danmaku.time/1000);
						jsObject.put("FN", danmaku.textFont);
						jsObject.put("FNS", danmaku.textSize);
						jsObject.put("CLR", danmaku.textColor);
						jsObject.put("STY", danmaku.style);
						jsObject.put("DUR", 5);
						jsObject.put("CNT", Base64.encodeToString(danmaku.text.getBytes("UTF-8"), Base64.NO_WRAP));
						jsonArray.put(jsObject);
						jsonObject.put("RDS", jsonArray);
						Map<String, String> params = new HashMap<String, String>();
						params.put("DanmuData", jsonObject.toString());
						params.put("ClientType", "Android");
						params.put("AppVersion", Utils.getVersion());
						params.put("username", Utils.userName);
						ClientDataRequst.OnStartHttpPost(RestUrlHelpler.SEND_DANMU_URL, params);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}).start();
	}

	//从远程获取弹幕
	private void getDanmuFromRemote(final boolean isFirst){
		// Fetches danmaku on a worker thread. The first request starts at 1, later ones at the
		// current danmaku time in seconds, and ET is the stored video length. Only the first
		// request's reply is posted to myHandler as REQ_DANMU.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					if(curPlayItem!=null && danmakuView!=null && curPlayItem.isValid()){
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("VID", curPlayItem.getsVideo_id());
						jsonObject.put("ST", 1);
						if(!isFirst && danmakuView.isPrepared()){
							jsonObject.put("ST", danmakuView.getCurrentTime()/1000);
						}
						jsonObject.put("ET",curPlayItem.getVideoLen());
						Map<String, String> params = new HashMap<String, String>();
						params.put("DanmuReq", jsonObject.toString());
						params.put("ClientType", "Android");
						params.put("AppVersion", Utils.getVersion());
						String json = ClientDataRequst.OnStartHttpPost(RestUrlHelpler.REQUEST_DANMU_URL, params);
						if(isFirst && myHandler!=null){
							Message message = new Message();
							message.what = REQ_DANMU;
							message.obj = json;
							myHandler.sendMessage(message);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void stopPlayVideo(boolean isfromStop){
		// Removes every timer and danmaku message, stops the player if it ever prepared, and ends
		// both load timers. With isfromStop the start and resume times are kept, so onResume can
		// return to the same point.
		if(myHandler != null){
			myHandler.removeMessages(PROGRESS_CHANGED);
			myHandler.removeMessages(HIDE_CONTROLER);
			myHandler.removeMessages(START_PLAYE_VIDEO);
			myHandler.removeMessages(LOADING_STEP);
			myHandler.removeMessages(GETVIDEO_LEN);
			myHandler.removeMessages(NEXT_TIME);
			myHandler.removeMessages(REQ_MORE_DANMU_DELAY);
			myHandler.removeMessages(REQ_MORE_DANMU);
			myHandler.removeMessages(REQ_DANMU);
		}
		if(playerStatus.isHasPlayed()){
			mVideoView.stopPlayback();
		}
		if(!isfromStop)
		{
			playerStatus.setLastPauseTime(0);
			playerStatus.setStartTime(0);
		}
		playerStatus.setHasPlayed(false);
		VideoloadItem.endCount(true, false);
		VideoloadItem.endCount(false, false);
	}

	@Override
	protected void onDestroy()
	{	
		Log.d("OSMPVideoPlayExActivity","onDestroy");
		// State 2 makes a late onPrepared stop playback instead of starting it.
		playerStatus.setActivityStatus(2);
		Utils.isVideoPlayActivityOpen = false;
		if (instance == this) {
			instance = null;
		}
		TaskBroadcastReceiver.UnRegisiterListener(this);
		ClientNetStatus.UnRegisiterListener(this);
		if(myHandler != null){
			myHandler.removeCallbacksAndMessages(null);
		}
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
		}
		
		if(danmakuView!=null){
			danmakuView.release();
		}
		// Reports the watch time once more if playback started and its length is known, then
		// clears the shared item for the next activity.
		if(curPlayItem.isValid())//上报观看统计并清除播放信息
		{
			if(playerStatus.getStartTime() > 0 && curPlayItem.getVideoLen() > 0)
			{
				// Seconds since start minus paused seconds, as in the progress tick.
				int nRealWatchTime = (int) ( (System.currentTimeMillis() / 1000) - playerStatus.getStartTime() - pauseLength);
				pauseLength = 0;
				lastqualitystatisticaltime = 0;
				ClientStatistical.statisticalVideo(curPlayItem.getsVideo_id(), 
						(int)playerStatus.getStartTime(), 
						nRealWatchTime,
						(int)(curPlayItem.getVideoLen()/1000), 
						curPlayItem.getnCurVideoQuality(),
						curPlayItem.getCurCndType(),
						"OSMP_BetaVer20150413",
						curPlayItem.getAlbumId());
				playerStatus.setStartTime(0);
				VideoDelayItem.getInstance().reSet();
				curPlayItem.reset();
			}
		}
		
		// false also clears the start and resume times.
		stopPlayVideo(false);
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		DownloadEventReceiver.getInstance().UnRegisiterHttpDownloadEventListener(this);
	}

	@Override
	protected void onPause() {
		Log.d("OSMPVideoPlayExActivity","onPause");
		ClientNetStatus.UnRegisiterListener(this);
		VideoloadItem.endCount(false, false);
		// The resume point is cleared here; onStop stores the real position afterwards.
		playerStatus.setLastPauseTime(0);
		// A playing video is paused, so it stays paused until onResume resumes it.
		if(this.mVideoView.isPlaying())
		{
			SetPlayerStatus(5);
		}
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		Log.d("OSMPVideoPlayExActivity", "onResume");
		this.isInchangeVideoQuality = false;
		// State 3, set by onStop, means the player was torn down, so a non-external video reloads
		// at its quality. When it prepares, SetPlayerStatus seeks to the position onStop saved.
		if(playerStatus.getActivityStatus() == 3 && !curPlayItem.isExternal())
		{
			this.isInchangeVideoQuality = false;
			updateMidContentViewStatus(true,0);
			updatePlayerPlayData(curPlayItem.getnCurVideoQuality());
			playerStatus.setActivityStatus(1);
			isSeeked = true;
		}
		// A video paused by onPause resumes here.
		if(nPlayedVideoStatus == 5)
			SetPlayerStatus(4);
		if(!curPlayItem.isExternal())
		{
			// 查询是否已下载
			DownloadTask item = DownloadManager.getInstance().getDownloadTask(
					2, curPlayItem.getnVideoId());
			// With no task for this video, the download button shows in its idle state.
			if (item == null) {
				mCurrentVideoHasDownload = false;
				mDownloadImageView.setVisibility(View.VISIBLE);
				mDownloadImageView.setBackgroundResource(R.drawable.video_download_bg_selector);
				mRoundProgressBar.setVisibility(View.GONE);
				mRoundProgressBar.setMax(100);
				mRoundProgressBar.setProgress(0);
			}
			
			ClientNetStatus.RegisiterListener(this);
			showExceptionDes(false, ClientNetStatus.GetNetStatus());
			if(DownloadManager.getInstance().getDownloadTask(2, curPlayItem.getnVideoId())== null){
				mDownloadImageView.setVisibility(View.VISIBLE);
				mRoundProgressBar.setVisibility(View.GONE);
				mRoundProgressBar.setMax(100);
				mRoundProgressBar.setProgress(0);
			}
		}
		super.onResume();
	}

	/**
	 * Only these request types are delivered to this activity. All others return false.
	 */
	@Override
	public boolean IsInterested(int nDataTaskItemType) 
	{
		switch(nDataTaskItemType)
		{
			case TaskItem.HTTP_ITEM_PLAYURL_REQ:
			case TaskItem.HTTP_ITEM_RELATED_VIDEO:
			case TaskItem.HTTP_ITEM_VIDEO_DETAIL:
			case TaskItem.HTTP_ITEM_VIDEO_COMMENT:
			case TaskItem.HTTP_ITEM_VIDEO_ALBUM:
			case TaskItem.HTTP_ITEM_SEND_COMMENT:
			case TaskItem.HTTP_ITEM_IS_LIKE_VIDEO:
			case TaskItem.HTTP_ITEM_LIKE_VIDEO:
			case TaskItem.HTTP_ITEM_USER_LOGIN:
				return true;
		}
		return false;
	}

	@Override
	protected void onStop() {
		Log.d("OSMPVideoPlayExActivity","onStop");
		playerStatus.setActivityStatus(3);
		// Saves the position only when a duration is known, then stops the player while keeping
		// the start time.
		if(mVideoView.getDuration() > 0)
		{
			playerStatus.setLastPauseTime(mVideoView.getCurrentPosition());
		}
		stopPlayVideo(true);
		ClientNetStatus.UnRegisiterListener(this);
		super.onStop();
	}	

	@Override
	public void TaskNotify(int nTaskCmd, int nSubType, Object obj,
			boolean isclearall) {

		// Stream address reply. A null, empty or unparsable reply, or one without a quality entry,
		// shows the error view.
		if (nSubType == TaskItem.HTTP_ITEM_PLAYURL_REQ) {
			if (obj == null) {
				showExceptionDes(true, 0);

			} else {
				String sRealVideoUrl = obj.toString();

				Log.d("OSMPVideoPlayExActivity", "json :" + sRealVideoUrl);
				JsonVideoUrlReq videoUrl = new JsonVideoUrlReq();
				if (sRealVideoUrl.length() == 0 || !videoUrl.parseUrlJson(sRealVideoUrl)) {
					Log.e("OSMPVideoPlayExActivity", "显示异常信息, m3u8地址为空");
					showExceptionDes(true, 0);
					return;
				} else {
					VideoQuality videoquality = videoUrl.getQualityItem();

					if (videoquality == null) {
						showExceptionDes(true, 0);
						return;
					}
					// Drops a reply that does not contain the current video code, because the user
					// may have switched videos while it was pending.
					if (curPlayItem.getsVideo_id() == null
							|| curPlayItem.getsVideo_id().length() == 0
							|| sRealVideoUrl.indexOf(curPlayItem
									.getsVideo_id()) == -1) {
						Log.e("OSMPVideoPlayExActivity", "已经换播放视频了");
						return;
					}
					Log.d("OSMPVideoPlayExActivity", "收到m3u8返回地址:" + videoquality.toString()
							+ " video_id: " + curPlayItem.getsVideo_id());
					// Stores the normal, better and best addresses, marks the address as fetched
					// and starts playback 90 ms later through START_PLAYE_VIDEO.
					curPlayItem.setsRealUrl(videoquality.getsNormalUrl());
					curPlayItem
							.setVideoQualityUrlBest(videoquality.getsBestUrl());
					curPlayItem
							.setVideoQualityUrlBetter(videoquality.getsBetterUrl());
					curPlayItem.setHasReqRealUrl(true);
					curPlayItem.SaveToCache();
					if (myHandler != null) {
						myHandler.sendEmptyMessageDelayed(START_PLAYE_VIDEO, 90L);
					}
				}

			}
		} else if (nSubType == TaskItem.HTTP_ITEM_RELATED_VIDEO) {

			// Related list reply: an empty list shows the tip text; otherwise the adapter receives
			// the items.
			stopAnimation(0);

			JsonPlayRelatedVideos jsonPlayRelatedVideos = (JsonPlayRelatedVideos) obj;
			if (jsonPlayRelatedVideos == null
					|| jsonPlayRelatedVideos.getHotsLViewItems() == null
					|| jsonPlayRelatedVideos.getHotsLViewItems().size() <= 0) {
				relatedTipTextView.setVisibility(View.VISIBLE);
			} else {
				relatedTipTextView.setVisibility(View.GONE);
				relatedVideoListViewAdapter.addMoreDate(
						jsonPlayRelatedVideos.getHotsLViewItems(), true, false);
			}
		} else if (nSubType == TaskItem.HTTP_ITEM_VIDEO_DETAIL) {

			Log.d("OSMPVideoPlayExActivity", "收到相信视频信息");
			// Details reply. A failure shows the error view unless the video is local. Success
			// checks for gifts, loads the comment page, restarts playback at quality 1, refreshes
			// the download button and requests the is-liked state and comments.
			JsonVideoDetail jsonVideoDetail = (JsonVideoDetail) obj;
			if (jsonVideoDetail == null
					|| !setDetail(jsonVideoDetail.getmVideoDetail())) {
				if (!isFromLocal) {
					showExceptionDes(true, 0);
				}
				return;
			}
			checkIfHasGift();
			isInchangeVideoQuality = false;
			isFirstComment = false;
			isGetliked = false;
			mWebView.loadUrl("http://api.comments-host.example/comments/wap/videoindex.html?v="
					+ curPlayItem.getnVideoId() + "&sx=1");
			mLoadingLayout.setVisibility(View.VISIBLE);
			Log.d("OSMPVideoPlayExActivity", "开始播放");
			updatePlayerPlayData(1);
			changeDownloadState();

			// Mask 32 is the is-liked state; mask 8 is comments.
			reqData(32, 1);
			reqData(8, 4);
		} else if (nSubType == TaskItem.HTTP_ITEM_VIDEO_ALBUM) {

			// Stops the list's refresh and load-more indicators and hides the loading view before
			// the page is applied.
			albumListView.stopLoadMore();
			albumListView.stopRefresh();
			stopAnimation(2);

			JsonPlayAlbums jsonPlayAlbums = (JsonPlayAlbums) obj;
			if (jsonPlayAlbums != null
					&& jsonPlayAlbums.getMainHotsLViewItems() != null
					&& jsonPlayAlbums.getMainHotsLViewItems().size() > 0) {

				albumListView.setPullLoadEnable(true);
				if (jsonPlayAlbums.getAlbums() != null) {
					videoPlayAlbumLViewAdapter.setMainAlbum(jsonPlayAlbums
							.getAlbums());
				}
				if (jsonPlayAlbums.getMainHotsLViewItems() != null
						&& jsonPlayAlbums.getMainHotsLViewItems().size() > 0) {
					MainHotsLViewItem mainHotsLViewItem = jsonPlayAlbums
							.getMainHotsLViewItems().get(0);
					// On the first page, the first album entry becomes the current item before its
					// real URL is requested with reqData(2, 4).
					if (!videoPlayAlbumLViewAdapter.isHasData()) {
						curPlayItem.setsVideo_id(mainHotsLViewItem.getVideoCode());
						curPlayItem.setsPlayTitle(mainHotsLViewItem.getVideoTitle());
						curPlayItem.setnVideoId(mainHotsLViewItem.getVideoId());
						reqData(2, 4);
					}
					videoPlayAlbumLViewAdapter.addMoreDate(
							jsonPlayAlbums.getMainHotsLViewItems(), isclearall,
							false);
				}

				// The footer text depends on DataOSCache.IsHasData(15) and on the reply having
				// items.
				if (DataOSCache.GetInstance().IsHasData(15)
						&& (jsonPlayAlbums == null
								|| jsonPlayAlbums.getMainHotsLViewItems() != null && jsonPlayAlbums
								.getMainHotsLViewItems().size() != 0)) {
					albumListView.UpdateFooterText(true);
				} else {
					albumListView.UpdateFooterText(false);
				}

			}
		} else if (nSubType == TaskItem.HTTP_ITEM_SEND_COMMENT) {
			// Comment send reply: on code 0 the comments are requested again with force 1.
			String json = (String) obj;
			if (json != null && json.length() > 0) {
				JsonCommentReaction jsonCommentReaction = new JsonCommentReaction();
				boolean result = jsonCommentReaction.parseJson(json);
				if (result) {
					if (jsonCommentReaction.getCommentReaction().getCode() == 0) {
						Utils.ShowToast(getString(R.string.comment_success));
						reqData(8, 1);
					} else {
						Utils.ShowToast(jsonCommentReaction
								.getCommentReaction().getMsg());
					}

				}

			}
		} else if (nSubType == TaskItem.HTTP_ITEM_IS_LIKE_VIDEO) {

			// The is-liked reply updates the like icons; after a login started by the like action,
			// it sends the like too.
			IsLikeJson isLikeJson = (IsLikeJson) obj;
			if (isLikeJson != null) {
				hasLiked = isLikeJson.isLike();
				chageLikeState();
				if (isGetliked) {
					reqData(16, 4);
				}
			}
		} else if (nSubType == TaskItem.HTTP_ITEM_LIKE_VIDEO) {

			// A successful like reply toggles hasLiked and the count through finshLike.
			JsonCommentReaction jsonCommentReaction = (JsonCommentReaction) obj;
			if (jsonCommentReaction != null
					&& jsonCommentReaction.getCommentReaction() != null
					&& jsonCommentReaction.getCommentReaction().getCode() == 0) {
				finshLike();
			}
		} else if (nSubType == TaskItem.HTTP_ITEM_USER_LOGIN) {
			// Login reply. Utils.fromActivity tells which action started the login (2 like, 18
			// comment, 17 report). The user fields are stored, then that action is finished.
			UserLoginJson userLoginJson = (UserLoginJson) obj;
			if (userLoginJson != null && userLoginJson.getUser() != null) {
				if (userLoginJson.getUser().getCode() == 0
						&& Utils.fromActivity == 2) {
					Utils.userId = userLoginJson.getUser().getUserId();
					Utils.encryptUserId = userLoginJson.getUser()
							.getCiphertextUserID();
					isGetliked = true;
					reqData(32, 1);
				} else if (userLoginJson.getUser().getCode() == 0
						&& Utils.fromActivity == 18) {
					Utils.userId = userLoginJson.getUser().getUserId();
					Utils.encryptUserId = userLoginJson.getUser()
							.getCiphertextUserID();
					Utils.userName = userLoginJson.getUser().getUserName();
					reply();
				} else if (userLoginJson.getUser().getCode() == 0
						&& Utils.fromActivity == 17) {
					Utils.userId = userLoginJson.getUser().getUserId();
					Utils.encryptUserId = userLoginJson.getUser()
							.getCiphertextUserID();
					Utils.userName = userLoginJson.getUser().getUserName();
					report();
				}

			}
		}

	}

	private void changeDownloadState() {
		// Listens for download events from now on and enables the download button.
		DownloadEventReceiver.getInstance()
				.RegisiterHttpDownloadEventListener(this);
		mHasready = true;
		changeDownloadBtnState();
	}

	private void changeDownloadBtnState() {
		// Status 3 from DownloadManager shows the finished icon, 0 shows the idle button, and any
		// other status shows the progress ring.
		if (!curPlayItem.isExternal()) {
			if (DownloadManager.getInstance().getStatus(
					2, curPlayItem.getnVideoId()) == 3) {
				mCurrentVideoHasDownload = true;
				mDownloadImageView.setVisibility(View.VISIBLE);
				mDownloadImageView
						.setBackgroundResource(R.drawable.video_download_ok_bg_selector);
				mRoundProgressBar.setVisibility(View.GONE);
			} else if (DownloadManager.getInstance().getStatus(
					2, curPlayItem.getnVideoId()) != 0) {
				mDownloadImageView.setVisibility(View.GONE);
				mRoundProgressBar.setVisibility(View.VISIBLE);
			} else {
				mCurrentVideoHasDownload = false;
				mDownloadImageView.setVisibility(View.VISIBLE);
				mDownloadImageView
						.setBackgroundResource(R.drawable.video_download_bg_selector);
				mRoundProgressBar.setVisibility(View.GONE);
				mRoundProgressBar.setMax(100L);
				mRoundProgressBar.setProgress(0L);
			}
		}
	}

	/**
	 * Toggles the like locally after the server accepted it. With 10 likes and not yet liked, the
	 * count becomes 11 and the icons turn to liked.
	 */
	private void finshLike() {
		int upnum = curPlayItem.getUpNum();
		if (hasLiked) {
			upnum--;
			Utils.ShowToast(R.string.video_collect_cancel);
		} else {
			upnum++;
			Utils.ShowToast(R.string.video_collect_success);
		}
		textview_like_number.setText("(" + Utils.formatNumber(upnum) + ")");
		curPlayItem.setUpNum(upnum);
		hasLiked = !hasLiked;
		chageLikeState();
	}

	private void chageLikeState() {
		// Sets every like icon, including the lock-screen one, to match hasLiked and the screen
		// mode.
		if (hasLiked) {
			upImageView.setBackgroundResource(R.drawable.play_like);
			bigLikeImageView
					.setBackgroundResource(R.drawable.videoplay_button_like_done);
			smallLikeImageView.setBackgroundResource(is_fullscreen ? R.drawable.videoplay_like_l_done
					: R.drawable.videoplay_like_s_done);
			lockScreenLike
					.setBackgroundResource(R.drawable.videoplay_button_like_done);
		} else {
			upImageView.setBackgroundResource(R.drawable.play_unlike);
			bigLikeImageView
					.setBackgroundResource(R.drawable.videoplay_button_like);
			smallLikeImageView.setBackgroundResource(is_fullscreen ? R.drawable.videoplay_like_l
					: R.drawable.videoplay_like_s);
			lockScreenLike
					.setBackgroundResource(R.drawable.videoplay_button_like);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// State 6 shows the finished view and, with serial play on, starts the next-video
		// countdown.
		SetPlayerStatus(6);

	}

	@Override
	public void OnClientNetStatusChanged(int nClientNetStatus) {

		Log.d("OSMPVideoPlayExActivity", "OnClientNetStatusChanged");
		// Status 1 while a streamed video plays pauses it and shows the network warning;
		// otherwise, missing list data is requested again.
		if (nClientNetStatus == 1
				&& !isFromLocal) {

			if (mVideoView.isPlaying()
					&& nPlayedVideoStatus == 4) {
				SetPlayerStatus(5);
				sExceptionDes = getResources().getText(
						R.string.video_player_wifi).toString();
				updateMidContentViewStatus(true, 4);

			} else if (type == 2) {

				if (!relatedVideoListViewAdapter.isHasData()) {
					reqData(6, 4);
				}
			} else if (type == 3) {

				if (!videoPlayAlbumLViewAdapter.isHasData()) {
					reqData(1, 4);
				}

			}

		} else if (nClientNetStatus == 2 && !mVideoView.isPlaying()) {

			// Status 2 with the player idle first refills an empty list; only when the list is
			// present does it restart a valid item at quality 1.
			if (type == 2 && !relatedVideoListViewAdapter.isHasData()) {
				reqData(6, 4);
			} else if (type == 3 && !videoPlayAlbumLViewAdapter.isHasData()) {
				reqData(1, 4);
			} else if (curPlayItem.isValid()) {
				updatePlayerPlayData(1);
			}

		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Stops the buffer label. A zero duration starts the 200 ms length poll; otherwise the
		// load timer ends and the video is uncovered.
		bIsShowCache = false;
		long lTotalVideoLen = mVideoView.getDuration();
		curPlayItem.setlVideoTotalLen(lTotalVideoLen);
		Log.d("OSMPVideoPlayExActivity", "lTotalVideoLen " + lTotalVideoLen);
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
			updateMidContentViewStatus(false, -1);

			SetPlayTime((int) lTotalVideoLen, true);
		}

		// If the activity was destroyed while preparing, the player stops here and nothing else
		// runs.
		if (playerStatus == null
				|| playerStatus.getActivityStatus() == 2) {
			mVideoView.stopPlayback();
			return;
		}

		// Marks playback as begun so stopPlayVideo will stop it. Then it drops pending danmaku
		// messages, starts playback, records history with mask 64, and clears the danmaku view
		// before fetching the new set.
		playerStatus.setHasPlayed(true);
		if (myHandler != null) {
			myHandler.removeMessages(REQ_MORE_DANMU_DELAY);
			myHandler.removeMessages(REQ_MORE_DANMU);
			myHandler.removeMessages(REQ_DANMU);
		}
		SetPlayerStatus(4);
		reqData(64, 2);
		danmakuView.removeAllDanmakus();
		danmakuView.hide();
		if (danmuSwitch) {
			getDanmuFromRemote(true);
		}

	}

	@Override
	public void doMyThings() {
		setVideoScale(1);
	}

	/**
	 * Stops the player and shows the error view.
	 */
	@Override
	public boolean onError(int what, int extra) {
		mVideoView.stopPlayback();
		Log.e("OSMPVideoPlayExActivity", "显示异常信息,系统返回错误");
		showExceptionDes(true, 0);
		return false;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {

		mVideoView.stopPlayback();
		Log.e("OSMPVideoPlayExActivity", "显示异常信息,系统返回错误");
		showExceptionDes(true, 0);
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		Log.d("OSMPVideoPlayExActivity", "onConfigurationChanged, is_fullscreen:" + is_fullscreen
				+ " newConfig.orientation:" + newConfig.orientation);
		// Landscape turns full screen on. Portrait leaves the flag as the button or back handler
		// set it, and fullsrceenChanged(true) redoes the layout without requesting another
		// orientation.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			is_fullscreen = true;
		}

		showVideoQualityWindow(true);
		fullsrceenChanged(true);

		super.onConfigurationChanged(newConfig);
	}

    /**
     * Applies is_fullscreen to the layout. When the user asked for the change (isfromsys false),
     * it also requests an orientation; after a system rotation it only redoes the layout.
     */
    @SuppressWarnings("deprecation")
    private void fullsrceenChanged(boolean isfromsys) {
        Log.d("OSMPVideoPlayExActivity", "fullsrceenChanged step1:" + getRequestedOrientation());
        if(curPlayItem.isLocked())
            hideController();
        // Entering full screen by request turns on sensor rotation unless it is already set.
        if (!(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)) {
            if (is_fullscreen && !isfromsys)// 想要全屏，自动旋转
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
        getScreenSize();
        if (!isfromsys) {
            if (is_fullscreen) {
                Log.d("OSMPVideoPlayExActivity", "想转为全屏：" + getRequestedOrientation());
                // A video with a known length whose height is at least its width stays in the
                // current orientation. Wider videos rotate to landscape when the screen is
                // portrait.
                if (curPlayItem.getVideoLen() > 0 && mVideoView.getVideoHeight() >= mVideoView.getVideoWidth()
                        && mVideoView.getVideoHeight() != 0)// 若是点播并且视频比例是像素长宽比不足1的，只能用全屏播放
                {} else {
                    if (screenHeight > screenWidth) {
                        ChangePlayerShowStatus();
                    } else {
                        Log.e("OSMPVideoPlayExActivity", "error");
                    }
                }
            } else {
                Log.d("OSMPVideoPlayExActivity", "想转为半屏：" + getRequestedOrientation());
                showVideoQualityWindow(true);
                if (screenHeight > screenWidth) {
                    // 竖屏，什么都不做
                    Log.d("OSMPVideoPlayExActivity", "当前为竖屏");
                } else {
                    Log.d("OSMPVideoPlayExActivity", "当前为横屏");
                    // 切换回竖屏
                    ChangePlayerShowStatus();
                }
            }
        }
        // Reads the size again after any orientation request, before sizing views.
        getScreenSize();
        if (is_fullscreen) {
            ll_player_content.setVisibility(View.GONE);
            rl_player_top_bar_big.setVisibility(View.VISIBLE);
            iv_back_small.setVisibility(View.GONE);
            mGiftLayout.setVisibility(View.GONE);
            mActivityLayout.setVisibility(View.GONE);
            // 调整播放窗口到全屏
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_player_view.getLayoutParams();
            lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            rl_player_view.setLayoutParams(lp);
            RelativeLayout.LayoutParams lpbtcontrol = (RelativeLayout.LayoutParams) rl_player_bottom_bar
                    .getLayoutParams();
            lpbtcontrol.height = getResources().getDimensionPixelSize(R.dimen.video_play_bottom_control_full_height);
            lpbtcontrol.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            rl_player_bottom_bar.setLayoutParams(lpbtcontrol);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The first full-screen entry while playing shows the gesture tip, pauses and covers
            // the video until the tip is dismissed.
            if (nPlayedVideoStatus == 4
                    && Utils.getSettings(this, SettingType.ISFIRSTFULLSCREEN)) {
                fullScreenTip.setVisibility(View.VISIBLE);
                // 先暂停视频播放再显示提示语
                if (nPlayedVideoStatus == 4) {
                    SetPlayerStatus(5);
                }
                if (danmuSwitch) {
                    danmakuView.setBackgroundResource(R.color.video_player_default_bg);
                } else {
                    mVideoView.setBackgroundResource(R.color.video_player_default_bg);
                }
            }
            ivPlay.setBackgroundResource(nPlayedVideoStatus == 4 ? R.drawable.btn_selector_player_pause_big
                    : R.drawable.btn_selector_player_play_big);
            danmu_send.setBackgroundResource(R.drawable.btn_selector_player_danmu_send_big);
            danmu_hide.setBackgroundResource(playerStatus.isOpenDanmu() ? R.drawable.btn_selector_player_danmu_show_big
                    : R.drawable.btn_selector_player_danmu_hide_big);
        } else {
            // Small mode restores the activity and gift banners from the item's flags.
            if (curPlayItem.isHasActivity()) {
                mActivityLayout.setVisibility(View.VISIBLE);
            } else {
                mActivityLayout.setVisibility(View.GONE);
            }
            if (curPlayItem.isHasGift()) {
                mGiftLayout.setVisibility(View.VISIBLE);
            } else {
                mGiftLayout.setVisibility(View.GONE);
            }
            fullScreenTip.setVisibility(View.GONE);
            ll_player_content.setVisibility(View.VISIBLE);
            rl_player_top_bar_big.setVisibility(View.GONE);
            iv_back_small.setVisibility(View.VISIBLE);
            // 调整播放窗口到半屏
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_player_view.getLayoutParams();
            lp.width = screenWidth;
            lp.height = getVideoHeight(lp.width);
            rl_player_view.setLayoutParams(lp);
            RelativeLayout.LayoutParams lpbtcontrol = (RelativeLayout.LayoutParams) rl_player_bottom_bar
                    .getLayoutParams();
            lpbtcontrol.height = getResources().getDimensionPixelSize(R.dimen.video_play_bottom_control_small_height);
            lpbtcontrol.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            rl_player_bottom_bar.setLayoutParams(lpbtcontrol);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ivPlay.setBackgroundResource(nPlayedVideoStatus == 4 ? R.drawable.btn_selector_player_pause_small
                    : R.drawable.btn_selector_player_play_small);
            danmu_send.setBackgroundResource(R.drawable.btn_selector_player_danmu_send_small);
            danmu_hide.setBackgroundResource(playerStatus.isOpenDanmu() ? R.drawable.btn_selector_player_danmu_show_small
                    : R.drawable.btn_selector_player_danmu_hide_small);
        }
        // Refits the video, shows the controls, and keeps the finished-view share and like icons
        // at the matching size.
        setVideoScale(1);
        showController();
        if (nPlayedVideoStatus == 6) {
            smallShareImageView.setBackgroundResource(is_fullscreen ? R.drawable.btn_selector_player_share_big
                    : R.drawable.btn_selector_player_share_small);
            smallLikeImageView.setBackgroundResource(is_fullscreen ? R.drawable.btn_selector_player_like_big
                    : R.drawable.btn_selector_player_like_small);
        }
        iv_fullScreen.setBackgroundResource(is_fullscreen ? R.drawable.btn_selector_player_nofull_big
                : R.drawable.btn_selector_player_full_small);
    }

    void ChangePlayerShowStatus() {
        // Requests fixed landscape for full screen or fixed portrait otherwise, but only when the
        // current request differs.
        Log.d("OSMPVideoPlayExActivity", "ChangePlayerShowStatus: " + is_fullscreen);
        if (is_fullscreen) {
            // 横屏
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            // 竖屏
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("OSMPVideoPlayExActivity", "onKeyDown");
        // Back key order: first close an open danmaku or comment input and resume; else leave full
        // screen for streamed videos; else report the watch time and close. While locked, the key
        // is consumed and nothing happens.
        boolean bHandled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (danmuSmallLayout.getVisibility() == View.VISIBLE) {
                danmuSmallLayout.setVisibility(View.GONE);
                if (nPlayedVideoStatus == 5) {
                    SetPlayerStatus(4);
                }
            } else if (fullScreenDanmuLayout.getVisibility() == View.VISIBLE) {
                fullScreenDanmuLayout.setVisibility(View.GONE);
                if (nPlayedVideoStatus == 5) {
                    SetPlayerStatus(4);
                }
            } // 上锁直接return
            else if (!curPlayItem.isLocked()) {
                // 如果是全屏/半屏切换
                if (is_fullscreen && !isFromLocal) {
                    // 如果是全屏，则设置为半屏
                    Log.d("OSMPVideoPlayExActivity", "KEYCODE_BACK");
                    is_fullscreen = !is_fullscreen;
                    lockScreen.setVisibility(View.GONE);
                    danmukuTextView.setVisibility(View.GONE);
                    fullsrceenChanged(false);
                } else {
                    // 回退键退出当前页
                    if (mVideoView.isPlaying()) {
                        int nWatchedLen = mVideoView.getCurrentPosition() / 1000;
                        staticGameVideo(nWatchedLen);
                        mVideoView.stopPlayback();
                    }
                    finish();
                    bHandled = super.onKeyDown(keyCode, event);
                }
            }
        } else {
            bHandled = super.onKeyDown(keyCode, event);
        }
        return bHandled;
    }

    @SuppressWarnings("deprecation")
    private void setVideoScale(int flag) {
        // Fits the video into the player box while keeping its aspect ratio. For flag 1 the box is
        // the screen minus 25 px in full screen, or the screen width by a 16:9 height in small
        // mode. Example: a 1080×607 box and a 1280×720 video give 1280×607 < 1080×720, so the
        // width becomes 607×1280/720 = 1079.
        int mWidth = screenWidth;
        int mHeight = screenHeight - 25;
        int width = mVideoView.getVideoWidth();
        int height = mVideoView.getVideoHeight();
        // With no video size yet, there is nothing to fit.
        if (width == 0 || height == 0) {
            return;
        }
        switch (flag) {
            case 0:
                mVideoView.setVideoScale(screenWidth, screenHeight);
                break;
            case 1:
                if (!is_fullscreen) {
                    mHeight = getVideoHeight(mWidth);
                }
                if (width > 0 && height > 0) {
                    if (width * mHeight > mWidth * height) {
                        mHeight = mWidth * height / width;
                    } else if (width * mHeight < mWidth * height) {
                        mWidth = mHeight * width / height;
                    }
                }
                mVideoView.setVideoScale(mWidth, mHeight);
                break;
            default:
                break;
        }
    }

    /**
     * 视频画面手势操作
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("deprecation")
    public boolean onTouch(View v, MotionEvent event) {
        // 锁屏时屏蔽所有触摸操作
        if (curPlayItem.isLocked()) {
            return true;
        }
        // In full screen, a two-finger pinch that brings the fingers more than 300 px closer
        // leaves full screen.
        if (is_fullscreen) {
            if (event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN && event.getPointerCount() == 2) {
                lastFingerDis = distanceBetweenFingers(event);
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2) {
                double fingerDis = distanceBetweenFingers(event);
                if (lastFingerDis - fingerDis > 300) {
                    is_fullscreen = !is_fullscreen;
                    fullsrceenChanged(false);
                    lockScreen.setVisibility(View.GONE);
                    danmukuTextView.setVisibility(View.GONE);
                }
            }
        }
        boolean bHandled = false;
        // Handles single-finger touches, and any touch in small mode; extra fingers in small mode
        // go straight to the default handler.
        if (event.getPointerCount() == 1 || !is_fullscreen) {
            if (event.getPointerCount() != 1) {
                bHandled = super.onTouchEvent(event);
                return bHandled;
            }
            bHandled = mGestureDetector.onTouchEvent(event);
            float nX = event.getX();
            float nY = event.getY();
            int nWidth = screenWidth;
            int nHeight = getVideoHeight(screenWidth);
            // Gestures count only inside the middle 90% of the box; on a 1080-wide screen that is
            // x from 54 to 1026.
            float nMaxBottom = nHeight * 19 / 20;
            float nMinTop = nHeight / 20;
            float nMaxRight = nWidth * 19 / 20;
            float nMinLeft = nWidth / 20;
            // Only while playing: touch-down records the position and volume, then moves are
            // classified and routed.
            if (4 == nPlayedVideoStatus) {
                // 判断当前是否支持手势调节屏幕亮度或声音
                if (nX >= nMinLeft && nX <= nMaxRight && nY >= nMinTop && nY <= nMaxBottom) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        /** 点播获取当前位置 */
                        nCurPlayTime = mVideoView.getCurrentPosition();
                        if (nCurPlayTime > 0 && mVideoView.isPlaying()) {
                            nTmpPlayTime = nCurPlayTime;
                        }
                        // 临时当前音量设置为已经记录的当前音量值
                        tmpCurVolume = currentVolume;
                        fPerOffset = 0.0f;
                        InitGestureDirection(nX, nY);
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        InitGestureDirection(nX, nY);
                        // 按最后触摸屏幕位置来判断调节亮度还是声音大小
                        if (cur_gesture_type == 2) {
                            // Vertical swipes on the right half change the volume; on the left
                            // half they change the brightness.
                            if (nX >= nWidth / 2) {
                                OnMoveVolumeChange(nX, nY);
                            } else {
                                OnMoveBrightnessChange(nX, nY);
                            }
                        } // 左右滑动调节播放进度
                        else if (cur_gesture_type == 1) {
                            OnMoveForwardBackChange(nX, nY);
                        }
                    }
                }
            }
            // Finger up commits the volume and brightness, seeks to the swipe target if it
            // changed, and resets all gesture state and overlays.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                nLastX = 0.0f;
                nLastY = 0.0f;
                fPerOffset = 0.0f;
                // 用临时亮度或声音替换当前记录的亮度或声音值
                if (tmpCurVolume != -1) {
                    currentVolume = tmpCurVolume;
                }
                if (mTmpCurBrightness != -1) {
                    mCurBrightness = mTmpCurBrightness;
                }
                /** 点播记录播放时长改变 */
                if (isPlayTimeChanged) {
                    isPlayTimeChanged = false;
                    isSeeked = true;
                    SetPlayTime((int) nTmpPlayTime, false);
                    mVideoView.seekTo((int) nTmpPlayTime);
                    if (danmakuView.isPrepared()) {
                        danmakuView.seekTo(nTmpPlayTime);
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
        if (!bHandled) {
            bHandled = super.onTouchEvent(event);
        }
        return bHandled;
    }

    private double distanceBetweenFingers(MotionEvent event) {
        // Straight-line distance between the first two pointers.
        float disX = Math.abs(event.getX(0) - event.getX(1));
        float disY = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(disX * disX + disY * disY);
    }

    private void InitGestureDirection(float nX, float nY) {
        // Decides the gesture kind once per touch, from the distance to the touch-down point. That
        // point is stored on the first call and kept until finger up. A pure vertical move needs
        // more than 15 px and a pure horizontal one more than 5 px. Otherwise one axis must exceed
        // three times the other by integer division: 40 px across and 10 down gives 4, a seek.
        if (nLastX == 0)
            nLastX = nX;
        if (nLastY == 0)
            nLastY = nY;
        int MovePosY = (int) Math.abs(nY - nLastY);
        int MovePosX = (int) Math.abs(nX - nLastX);
        // 0: 未确定, 1: 调节播放进度, 2: 调节亮度或声音
        if (cur_gesture_type == 0) {
            if (MovePosX == 0) {
                if (MovePosY > 15) {
                    cur_gesture_type = 2;
                }
            } else if (MovePosY == 0) {
                if (MovePosX > 5) {
                    cur_gesture_type = 1;
                }
            } else if (MovePosX / MovePosY > 3) {
                cur_gesture_type = 1;
            } else if (MovePosY / MovePosX > 3) {
                cur_gesture_type = 2;
            }
        }
    }

    /** 调节屏幕亮度 */
    private void OnMoveBrightnessChange(float nX, float nY) {
        // Maps finger travel to brightness. Pixels per percent are the distance from the
        // touch-down point to the edge it moves toward, divided by the percent left in that
        // direction. Example: a 607-tall box, start y 300, brightness 70, moving down gives (576 −
        // 300) / 70 ≈ 3.94 px. So 100 px down rounds up to 26 and gives 44%.
        int nWidth = screenWidth;
        int nHeight = getVideoHeight(nWidth);
        float nMaxBottom = nHeight * 19 / 20;
        float nMinTop = nHeight / 20;
        boolean isTop2Bottom = false;
        if (nY > nLastY)
            isTop2Bottom = true;
        if (mTmpCurBrightness == -1) {
            mTmpCurBrightness = mCurBrightness;
        }
        int CurBrightness = mCurBrightness;
        // 刚从声音调节转亮度调节时，重新计算fPerOffset值
        if (isTop2Bottom) {
            if (mCurBrightness > 0)
                fPerOffset = (nMaxBottom - nLastY) / mCurBrightness;
        } else {
            if (mCurBrightness < 100)
                fPerOffset = (nLastY - nMinTop) / (100 - mCurBrightness);
        }
        if (fPerOffset != 0) {
            float fBrightnessOffset = Math.abs(nY - nLastY) / fPerOffset;
            int nBrightnessOffset = (int) fBrightnessOffset;
            // Any fractional part rounds up, so a move worth less than one unit still changes the
            // value by one.
            if (fBrightnessOffset > nBrightnessOffset && fBrightnessOffset < nBrightnessOffset + 1) {
                nBrightnessOffset++;
            }
            if (isTop2Bottom)
                CurBrightness = mCurBrightness - nBrightnessOffset;
            else {
                CurBrightness = mCurBrightness + nBrightnessOffset;
            }
        }
        if (CurBrightness > 100) {
            CurBrightness = 100;
        }
        if (CurBrightness < 0) {
            CurBrightness = 0;
        }
        // Only a new value updates the overlay and the window brightness; 44% becomes 0.44.
        if (mTmpCurBrightness != CurBrightness) {
            mTmpCurBrightness = CurBrightness;
            UpdateVolumeBrightnessStatus(2, CurBrightness + "%", true);
            WindowManager.LayoutParams lpa = getWindow().getAttributes();
            lpa.screenBrightness = (float) (CurBrightness / 100.0f);
            Log.d("OSMPVideoPlayExActivity", "percent: " + lpa.screenBrightness);
            getWindow().setAttributes(lpa);
        }
    }

    /** 调节声音大小 */
    private void OnMoveVolumeChange(float nX, float nY) {
        // Same mapping as brightness, but in volume steps up to maxVolume, applied to the music
        // stream; the committed value is currentVolume.
        int nWidth = screenWidth;
        int nHeight = getVideoHeight(nWidth);
        float nMaxBottom = nHeight * 19 / 20;
        float nMinTop = nHeight / 20;
        boolean isTop2Bottom = false;
        if (nY > nLastY) {
            isTop2Bottom = true;
        }
        if (nX >= nWidth / 2) {
            if (tmpCurVolume == -1) {
                tmpCurVolume = currentVolume;
            }
            int CurVolumeValue = currentVolume;
            // 刚从亮度调节转声音调节时，重新计算fPerOffset值
            if (isTop2Bottom) {
                if (currentVolume > 0) {
                    fPerOffset = (nMaxBottom - nLastY) / currentVolume;
                }
            } else {
                if (currentVolume < maxVolume) {
                    fPerOffset = (nLastY - nMinTop) / (maxVolume - currentVolume);
                }
            }

            if (fPerOffset != 0) {
                float fVolumeOffset = Math.abs(nY - nLastY) / fPerOffset;
                int nVolumeOffset = (int) fVolumeOffset;
                if (fVolumeOffset > nVolumeOffset && fVolumeOffset < nVolumeOffset + 1) {
                    nVolumeOffset++;
                }
                if (isTop2Bottom) {
                    CurVolumeValue = currentVolume - nVolumeOffset;
                } else {
                    CurVolumeValue = currentVolume + nVolumeOffset;
                }
            }
            if (CurVolumeValue > maxVolume) {
                CurVolumeValue = maxVolume;
            }
            if (CurVolumeValue < 0) {
                CurVolumeValue = 0;
            }
            if (tmpCurVolume != CurVolumeValue) {
                tmpCurVolume = CurVolumeValue;
                updateVolume(CurVolumeValue);
                // The label is a share of the stream maximum; with 15 steps a volume of 9 shows 60%.
                UpdateVolumeBrightnessStatus(1, (CurVolumeValue * 100 / maxVolume) + "%", true);
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private void OnMoveForwardBackChange(float nX, float nY) {
        // Maps horizontal travel to a seek target, with pixels per millisecond taken from the
        // distance to the box edge and the time left in that direction. Example: a 600000 ms video
        // at 100000 ms, start x 500 on a 1080 screen, moving right. 526 px cover 500000 ms, so 100
        // px rounds up to 95058 ms, giving a target of 195058 ms shown as 03:15/10:00.
        int nWidth = screenWidth;

        // Works only while the player is running with a known duration.
        if (mVideoView == null || mVideoView.getDuration() == 0 || (!mVideoView.isPlaying())) {
            return;
        }

        // 快进返回的有效区域
        float nMaxRight = nWidth * 19 / 20;
        float nMinLeft = nWidth / 20;
        // 播放总长度
        long nMaxTime = mVideoView.getDuration();

        // 判断手指方向
        boolean isLeft2Right = false;
        if (nX > nLastX) {
            isLeft2Right = true;
        }

        if (nTmpPlayTime == -1) {
            // 初始移动的时间
            nCurPlayTime = mVideoView.getCurrentPosition();
            nTmpPlayTime = nCurPlayTime;
        }

        long Curplaytime = nCurPlayTime;

        if (isLeft2Right) {
            if (nCurPlayTime < nMaxTime) {
                // 每像素增加的播放时间
                fPerOffset = (nMaxRight - nLastX) / (nMaxTime - nCurPlayTime);
            }
        } else {
            if (nCurPlayTime > 0) {
                fPerOffset = (nLastX - nMinLeft) / (nCurPlayTime);
            }
        }

        if (fPerOffset != 0) {
            // 计算播放时间之差
            float fPlaytimeOffset = Math.abs(nX - nLastX) / fPerOffset;
            int nPlaytimeOffset = (int) fPlaytimeOffset;

            if (fPlaytimeOffset > nPlaytimeOffset && fPlaytimeOffset < nPlaytimeOffset + 1) {
                nPlaytimeOffset += 1;
            }

            if (isLeft2Right) {
                // 向右边移动,增加时间 ms
                Curplaytime = nCurPlayTime + nPlaytimeOffset;
            } else {
                // 向左边移动,减少时间 ms
                Curplaytime = nCurPlayTime - nPlaytimeOffset;
            }
        }

        // 限制在有效范围内
        if (Curplaytime > nMaxTime) {
            Curplaytime = nMaxTime;
        }

        if (Curplaytime < 0) {
            Curplaytime = 0;
        }

        // Marks a change for ACTION_UP only when the target differs from the current position.
        if (nTmpPlayTime != Curplaytime) {
            nTmpPlayTime = Curplaytime;
            int nTotal = (int) curPlayItem.getVideoLen() / 1000;
            int TmpPlayTime = (int) nTmpPlayTime / 1000;
            String strText = String.format("%02d:%02d/%02d:%02d", TmpPlayTime / 60, TmpPlayTime % 60, nTotal / 60,
                    nTotal % 60);
            UpdateVideoBackForwardStatus(strText, !isLeft2Right, true);

            if (nTmpPlayTime != mVideoView.getCurrentPosition()) {
                isPlayTimeChanged = true;
            }
        }
    }

    private void UpdateVolumeBrightnessStatus(int type, String sText, boolean isshow) {
        // type 1 shows the volume icon and 2 the brightness icon. The icon is set only when the
        // overlay first appears, and isshow false hides the overlay.
        int nResId = 0;
        if (video_Brightness != null) {
            if (isshow) {
                ImageView img;
                if (type == 1) {
                    nResId = R.drawable.video_player_voice;
                } else if (type == 2) {
                    nResId = R.drawable.video_player_bright;
                }

                if (nResId != 0 && (!isVolumeBrightVisiable)) {
                    img = (ImageView) findViewById(R.id.video_player_voiceortranparent_img);
                    // 设置图标
                    img.setBackgroundResource(nResId);
                    video_Brightness.setVisibility(View.VISIBLE);
                    isVolumeBrightVisiable = true;
                }

                // 更新数据
                TextView tvStatusContent = (TextView) findViewById(R.id.video_player_voiceortranparent_value);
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
     * 更新声音
     *
     * @param index
     */
    private void updateVolume(int index) {
        // Flag 0 sets the music stream volume without showing the system volume panel.
        if (mAudioManager != null) {
            // 变更声音
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        }
    }

    private void UpdateVideoBackForwardStatus(String sText, boolean isBack, boolean isShow) {
        // Shows or hides the seek overlay with a back or forward arrow and the target time text.
        if (rl_player_backforward != null) {
            if (isShow) {
                ImageView ivDirection = (ImageView) findViewById(R.id.id_video_player_arrow);
                TextView tvStatus = (TextView) findViewById(R.id.id_video_player_step_time);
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

                if (!isPlayForwardVisiable) {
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
     * 获取当前缓存百分比
     *
     * @return
     */
    private int getBufferCachePercent() {
        // 当前缓存区比率
        int percent = (int) (mVideoView.getBufferCachePercent() * 100.0);

        // 当前下载百分比
        VideoloadItem.getCurLoadPercent(false, 600);
        // Buffer fraction from the player as a whole percent, capped at 100.
        return (int) (Math.min(percent, 100));
    }

    @Override
    public boolean onPlayerEvent(int what, int param1, int param2) {
        // Event 1 starts buffering: the controls hide and the buffering view shows with its
        // percent. Event 2 ends it and brings the controls back.
        if (what == 1) {
            // 开始缓冲
            hideController();
            VideoloadItem.startCount(false);
            updateMidContentViewStatus(true, 2);
            // 更新缓冲进度
            updateloadStatus(sLoadText + ": " + getBufferCachePercent() + "%");
            bIsShowCache = true;
        } else if (what == 2) {
            // 结束缓冲
            bIsShowCache = false;
            VideoloadItem.endCount(false, true);
            updateMidContentViewStatus(false, -1);
            showController();
        }
        return false;
    }

    /**
     * Resets the seek bar maximum to the stored length after a seek or when asked. The secondary
     * progress always shows the buffered position.
     */
    void SetPlayTime(int nPlayed, boolean needResetSeekBarMax) {
        // 设置播放的时间值
        if ((isSeeked ? true : needResetSeekBarMax) && mSeekBar != null) {
            mSeekBar.setMax((int) curPlayItem.getVideoLen());
        }
        if (mSeekBar != null) {
            // 设置缓冲进度
            mSeekBar.setSecondaryProgress(mVideoView.getSecondBufferPos());
        }

        // The displayed time is capped at the total: 65400 ms played of 600000 ms shows
        // 01:05/10:00.
        int nTotalLen = (int) curPlayItem.getVideoLen() / 1000;

        if (tvTime != null) {
            int min = Math.min((nPlayed / 1000), nTotalLen);

            tvTime.setText(Html.fromHtml(String.format("<font color='#ffffff'>%02d:%02d</font>/%02d:%02d",
                    (int) min / 60, (int) min % 60, nTotalLen / 60, nTotalLen % 60)));

        }
    }

    /**
     * 隐藏所有控制面板
     */
    void hideController() {
        // Full screen hides the top bar and, unless locked, the lock and preset buttons; small
        // mode always hides those two. The bottom bar and the quality menu always close.
        if (is_fullscreen) {//全屏
            if (rl_player_top_bar_big != null) {
                rl_player_top_bar_big.setVisibility(View.GONE);
            }
            //锁屏控制显示状态
            if (!curPlayItem.isLocked()) {
                lockScreen.setVisibility(View.GONE);
                danmukuTextView.setVisibility(View.GONE);
            }
        } else {
            //锁屏控制显示状态
            lockScreen.setVisibility(View.GONE);
            danmukuTextView.setVisibility(View.GONE);
        }

        if (rl_player_bottom_bar != null) {
            rl_player_bottom_bar.setVisibility(View.GONE);
        }
        showVideoQualityWindow(true);
        isControllerShow = false;
    }

    /**
     * 隐藏所有控制面板
     */
    void hideControllernoreason(){
        // Same steps as hideController; updateMidContentViewStatus calls this when the mid view
        // shows.
        if (is_fullscreen) {//全屏
            if (rl_player_top_bar_big != null) {
                rl_player_top_bar_big.setVisibility(View.GONE);
            }
            //锁屏控制显示状态
            if (!curPlayItem.isLocked()) {
                lockScreen.setVisibility(View.GONE);
                danmukuTextView.setVisibility(View.GONE);
            }
        } else {
            //锁屏控制显示状态
            lockScreen.setVisibility(View.GONE);
            danmukuTextView.setVisibility(View.GONE);
        }

        if (rl_player_bottom_bar != null) {
            rl_player_bottom_bar.setVisibility(View.GONE);
        }
        showVideoQualityWindow(true);
        isControllerShow = false;

    }

    private void showController() {

        // No controls appear in states 1 to 4 before a length is known, and none while locked.
        // Otherwise they show and hide again after 4 seconds.
        if ((nPlayedVideoStatus == 2 || nPlayedVideoStatus == 3 || nPlayedVideoStatus == 1 || nPlayedVideoStatus == 4) && curPlayItem.getVideoLen() == 0) {
            return;
        }

        if (curPlayItem.isLocked()) {//锁屏
            return;
        }

        if (is_fullscreen) {//全屏
            if (rl_player_top_bar_big != null) {
                rl_player_top_bar_big.setVisibility(View.VISIBLE);
                //锁屏控制显示状态
                lockScreen.setVisibility(View.VISIBLE);
                danmukuTextView.setVisibility(View.VISIBLE);
            }
        }

        if (rl_player_bottom_bar != null) {
            rl_player_bottom_bar.setVisibility(View.VISIBLE);
            isControllerShow = true;

            cancelDelayHide();
            hideControllerDelay();
        }
    }

    private void cancelDelayHide() {
        if (myHandler != null)
            myHandler.removeMessages(HIDE_CONTROLER);
    }

    private void hideControllerDelay() {
        if (myHandler != null)
            myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, 4000);
    }

    // 开始加载播放
    private void StartPlayVideo() {


        // Address for the current quality; an empty address still has to be requested.
        String sRealPlayUrl = curPlayItem.getsRealUrl(curPlayItem.getnCurVideoQuality());

        Log.d("OSMPVideoPlayExActivity", "********质量:" + curPlayItem.getnCurVideoQuality() + " 的地址为:" + sRealPlayUrl);

        //外部视频且不是来自本地视频
        if ((!isFromLocal) && curPlayItem.isExternal()) {
            // External videos load their page in the web view, record history, count a play and
            // add to server history with mask 64.
            webView.setVisibility(View.VISIBLE);
            danmakuView.setVisibility(View.GONE);
            mVideoView.setVisibility(View.GONE);
            webView.loadUrl(sRealPlayUrl);
            saveHistoryVideo();
            playNum();
            reqData(64, 2);
        } else {
            // With no address yet, it posts the request with the video code, quality mask and CDN
            // type and waits in state 2. The reply arrives in TaskNotify as HTTP_ITEM_PLAYURL_REQ.
            if (sRealPlayUrl.length() == 0) {
                // 先请求真实播放地址
                Map<String, String> params = new HashMap<>();
                params.put("key", curPlayItem.getsVideo_id());
                params.put("client", "Android");
                params.put("clarity", curPlayItem.getVideoSopQuality() + "");
                params.put("cdn", curPlayItem.getCurCndType() + "");
                params.put("pversion", "2");
                ClientDataRequst.SendHttpPost(RestUrlHelpler.GAME_VIDEO_URL_REQ, 6, params);
                SetPlayerStatus(2);
            } else {
                webView.setVisibility(View.GONE);
                danmakuView.setVisibility(View.VISIBLE);
                mVideoView.setVisibility(View.VISIBLE);
                // Records the start second used by all watch-time reports, enters state 3, starts
                // the load timer and its 300 ms steps, then hands the address to the player.
                // History is written right away.
                try {
                    // 开始下载视频
                    playerStatus.setStartTime(System.currentTimeMillis() / 1000);
                    // 更新播放状态
                    SetPlayerStatus(3);
                    // 加载所用的时间
                    VideoloadItem.startCount(true);
                    if (myHandler != null) {
                        myHandler.sendEmptyMessageDelayed(LOADING_STEP, INTERVAL_STEP_TIME);
                    }
                    mVideoView.setVideoPath(sRealPlayUrl);
                    saveHistoryVideo();
                } catch (Exception e) {
                    showExceptionDes(true, 0);
                }
            }
        }
    }

    private void saveHistoryVideo() {
        // Adds each video id to history once; at 100 or more entries the oldest one is removed
        // first.
        if (!historyVideoDao.hasCollect(curPlayItem.getnVideoId())) {
            historyVideoes.setImageUrl(curPlayItem.getShareImageUrl());
            historyVideoes.setDate(dateFormat.format(new Date()));
            historyVideoes.setPlayNum(curPlayItem.getPlaynum());
            historyVideoes.setVideoId(curPlayItem.getnVideoId());
            historyVideoes.setVideoTime(curPlayItem.getVideoTime());
            historyVideoes.setVideoTitle(curPlayItem.getsPlayTitle());
            if (historyVideoDao.getCount() >= 100) {
                historyVideoDao.deleteById(historyVideoDao.getOldestItem().getVideoId());
            }
            historyVideoDao.insertFavoriteVideoes(historyVideoes);
            Utils.videoIdList.add(curPlayItem.getnVideoId());

        }
    }

    /**
     * Dialog offering to play the next video or leave; an empty description uses the default error
     * text.
     */
    public void showErrorText(String Des) {
        Log.d("OSMPVideoPlayExActivity", "ShowErrorText");
        String sDes = Des;
        if (sDes.length() == 0) {
            sDes = this.getText(R.string.video_player_error).toString();
        }
        String sTitle = this.getText(R.string.video_player_error_title)
                .toString();
        String sOK = this.getText(R.string.video_player_play_next).toString();
        String sCancel = this.getText(R.string.video_player_play_exit)
                .toString();

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(sDes);
        builder.setTitle(sTitle);
        // 播放下一个视频
        builder.setPositiveButton(sOK,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        playNextGameVideo(true);
                    }
                });
        // 退出播放
        builder.setNegativeButton(sCancel,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mVideoView.isPlaying()) {
                            mVideoView.stopPlayback();
                        }


                        finish();
                        if (Utils.isOpenAnimation) {
                            overridePendingTransition(
                                    0,
                                    R.anim.scale_rotate);
                        }
                    }
                });

        builder.create().show();
    }

    public void NotifyNetStatus(int nClientNetStatus) {
    }

    /**
     * startPause stores the moment the pause began. StopPause adds the whole seconds since then to
     * pauseLength and clears the mark; for example, a 12.5 s pause adds 12.
     */
    private void startPause() {
        prePauseTime = System.currentTimeMillis();
    }

    private void StopPause() {
        if (prePauseTime > 0) {
            pauseLength += ((System.currentTimeMillis() - prePauseTime) / 1000);
        }
        prePauseTime = 0;
    }

    void SetPlayerStatus(int nVideoStatus) {
        // Acts only on a change of state, so repeated calls with the same value do nothing.
        if (nPlayedVideoStatus != nVideoStatus) {

            nPlayedVideoStatus = nVideoStatus;
            // State 1 stops the progress and hide timers, and shows the logo view and the
            // controls.
            if (nPlayedVideoStatus == 1) {
                // 视频加载中
                if (myHandler != null) {
                    myHandler.removeMessages(PROGRESS_CHANGED);
                    myHandler.removeMessages(HIDE_CONTROLER);
                }

                updateMidContentViewStatus(true, 3);
                showController();
                ivPlay.setBackgroundResource(!is_fullscreen ? R.drawable.btn_selector_player_play_small : R.drawable.btn_selector_player_play_big);
            } else if (nPlayedVideoStatus == 2
                    || nPlayedVideoStatus == 3) {
                Log.d("OSMPVideoPlayExActivity", "SetPlayerStatus:" + nPlayedVideoStatus);
            } else if (nPlayedVideoStatus == 4) {
                // 播放
                if (is_fullscreen && nPlayedVideoStatus == 4 && Utils.getSettings(this, SettingType.ISFIRSTFULLSCREEN)) {
                    // The first full-screen play shows the tip and switches straight to paused,
                    // covering the video until the tip is dismissed.
                    fullScreenTip.setVisibility(View.VISIBLE);
                    if (nPlayedVideoStatus == 4) {
                        SetPlayerStatus(5);
                    }
                    if (danmuSwitch) {
                        danmakuView.setBackgroundResource(R.color.video_player_default_bg);
                    } else {
                        mVideoView.setBackgroundResource(R.color.video_player_default_bg);
                    }

                } else {
                    if (danmakuView.isPrepared()) {
                        danmakuView.resume();
                    }
                    Log.d("OSMPVideoPlayExActivity", "start()");
                    // Start position: the quality-switch point comes first, then the resume point.
                    // Both are cleared, so later starts begin wherever the player is.
                    if (isInchangeVideoQuality && nCurPlayTimeForvideoQualityChange > 0) {
                        mVideoView.seekTo(nCurPlayTimeForvideoQualityChange);
                    } else {
                        if (playerStatus.getLastPauseTime() > 0) {
                            mVideoView.seekTo(playerStatus.getLastPauseTime());
                        }
                    }
                    nCurPlayTimeForvideoQualityChange = 0;
                    playerStatus.setLastPauseTime(0);
                    mVideoView.start();
                    //缓冲判断
                    if (myHandler != null) {
                        // Starts the progress loop; the pause that just ended is then added to
                        // pauseLength.
                        myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, INTERVAL_PROGRESS_CHANGE);
                    }
                    StopPause();

                    // 设置播放按钮
                    ivPlay.setBackgroundResource(is_fullscreen ? R.drawable.btn_selector_player_pause_big : R.drawable.btn_selector_player_pause_small);
                }
            } else if (nPlayedVideoStatus == 5) {
                // 暂停
                if (danmakuView.isPrepared()) {
                    danmakuView.pause();
                }
                Log.d("OSMPVideoPlayExActivity", "pause()");
                if (myHandler != null) {
                    myHandler.removeMessages(PROGRESS_CHANGED);
                    myHandler.removeMessages(HIDE_CONTROLER);
                }
                // Paused: timers stop, the pause clock starts, and the controls show with the play
                // icon.
                startPause();
                mVideoView.pause();
                // 设置播放按钮
                ivPlay.setBackgroundResource(!is_fullscreen ? R.drawable.btn_selector_player_play_small : R.drawable.btn_selector_player_play_big);

                showController();
            } else if (nPlayedVideoStatus == 6) {
                // 播放结束
                nCurPlayTime = 0;
                // Finished: the resume points clear, the timers stop, and the finished view
                // appears with the controls.
                nCurPlayTimeForvideoQualityChange = 0;
                playerStatus.setLastPauseTime(0);
                if (myHandler != null) {
                    myHandler.removeMessages(PROGRESS_CHANGED);
                    myHandler.removeMessages(HIDE_CONTROLER);
                }
                updateMidContentViewStatus(true, 1);
                showController();
                ivPlay.setBackgroundResource(!is_fullscreen ? R.drawable.btn_selector_player_play_small : R.drawable.btn_selector_player_play_big);
            } else {
                Log.e("OSMPVideoPlayExActivity", "wrong status");
            }
        }

    }

	/**
	 *  维护主UI界面状态,参数：是否显示外层，内层显示哪个
	 * @param bshow
	 * @param showType
	 */
	void updateMidContentViewStatus(boolean bshow, int showType)
	{
		// Checks run in this order: 4, then 0, then 2 or any type during a quality switch, then 3,
		// then 1. So while quality is switching, types 1, 3 and -1 all show the loading view
		// instead.
		if (bshow) {
			if (showType == 4) {
				tv_video_loadstatus.setVisibility(View.GONE);
				ll_mid_finishedview.setVisibility(View.GONE);
				ll_guide_view.setVisibility(View.GONE);
				tv_mid_video_title.setVisibility(View.GONE);
				ll_next_view.setVisibility(View.GONE);
				StopLoadAnim();
				// Message view: the logo, the mid play button and the HTML text from
				// sExceptionDes.
				ivLoading.setBackgroundResource(R.drawable.navbar_logo_color);
				iv_mid_play.setVisibility(View.VISIBLE);
				tv_mid_video_title.setText(Html.fromHtml(sExceptionDes));
				tv_mid_video_title.setVisibility(View.VISIBLE);
				ll_mid_cacheview.setVisibility(View.VISIBLE);
				hideControllernoreason();
			}
			else if (showType == 0) {
				// Loading view with the title, the loading label and the gesture guide drawn with
				// big or small icons.
				tv_video_loadstatus.setVisibility(View.VISIBLE);
				String sHtmlText = curPlayItem.getsPlayTitle();
				tv_mid_video_title.setText(Html.fromHtml(sHtmlText));
				tv_mid_video_title.setVisibility(View.VISIBLE);
				updateloadStatus(sLoadText + getResources().getText(R.string.video_player_load_video_dot).toString());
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
				}else{
					gesture_back.setVisibility(View.GONE);
					gesture_light.setImageResource(R.drawable.gesture_light_s);
					gesture_progress.setImageResource(R.drawable.gesture_progres_s);
					gesture_voice.setImageResource(R.drawable.gesture_voice_s);
				}
				ll_mid_cacheview.setVisibility(View.VISIBLE);
				hideControllernoreason();
			}else if (showType == 2 || isInchangeVideoQuality) {
				tv_video_loadstatus.setVisibility(View.VISIBLE);
				String sHtmlText = curPlayItem.getsPlayTitle();
				tv_mid_video_title.setText(Html.fromHtml(sHtmlText));
				tv_mid_video_title.setVisibility(View.VISIBLE);
				updateloadStatus(sLoadText + getResources().getText(R.string.video_player_load_video_dot).toString());
				// The spinning animation runs only once a length is known.
				if (curPlayItem.getVideoLen() > 0) {
					ivLoading.setBackgroundResource(R.drawable.video_player_load);
					StartLoadAnim();
				}
				ll_mid_finishedview.setVisibility(View.GONE);
				iv_mid_play.setVisibility(View.GONE);
				ll_next_view.setVisibility(View.GONE);
				ll_guide_view.setVisibility(View.GONE);
				if (is_fullscreen) {
					gesture_back.setVisibility(View.VISIBLE);
					gesture_light.setImageResource(R.drawable.gesture_light);
					gesture_progress.setImageResource(R.drawable.gesture_progres);
					gesture_voice.setImageResource(R.drawable.gesture_voice);
				}else{
					gesture_back.setVisibility(View.GONE);
					gesture_light.setImageResource(R.drawable.gesture_light_s);
					gesture_progress.setImageResource(R.drawable.gesture_progres_s);
					gesture_voice.setImageResource(R.drawable.gesture_voice_s);
				}
				ll_mid_cacheview.setVisibility(View.VISIBLE);
				hideControllernoreason();
			}else if (showType == 3 && !isInchangeVideoQuality) {
				tv_video_loadstatus.setVisibility(View.GONE);
				ll_mid_finishedview.setVisibility(View.GONE);
				tv_mid_video_title.setVisibility(View.GONE);
				ll_guide_view.setVisibility(View.GONE);
				ll_next_view.setVisibility(View.GONE);
				iv_mid_play.setVisibility(View.GONE);
				StopLoadAnim();
				ivLoading.setBackgroundResource(R.drawable.navbar_logo_color);
				ll_mid_cacheview.setVisibility(View.VISIBLE);
			}else if (showType == 1) {
				// Finished view: covers the video, shows the share and like buttons, and reports
				// the full length as watched. With serial play on, it also starts the 5-second
				// countdown.
				if (danmuSwitch) {
					danmakuView.setBackgroundResource(R.color.video_player_default_bg);
				}else{
					mVideoView.setBackgroundResource(R.color.video_player_default_bg);
				}
				smallShareImageView.setBackgroundResource(is_fullscreen ? 
						R.drawable.btn_selector_player_share_big : R.drawable.btn_selector_player_share_small);
				smallLikeImageView.setBackgroundResource(is_fullscreen ? 
						R.drawable.btn_selector_player_like_big : R.drawable.btn_selector_player_like_small);
				ll_mid_finishedview.setVisibility(View.VISIBLE);
				if (hasLiked) {
					smallLikeImageView.setBackgroundResource(is_fullscreen ? 
							R.drawable.videoplay_like_l_done : R.drawable.videoplay_like_s_done);
				}
				nCurNextTime = 5;
				ll_mid_cacheview.setVisibility(View.GONE);
				tv_mid_video_title.setVisibility(View.GONE);
				ll_guide_view.setVisibility(View.GONE);
				iv_mid_play.setVisibility(View.GONE);
				StopLoadAnim();
				if (myHandler != null) {
					myHandler.removeMessages(NEXT_TIME);
				}
				staticGameVideo((int)curPlayItem.getVideoLen()/1000);
				if (Utils.isOpenSerialPlay) {
					videonext_time.setText(nCurNextTime+ "");
					if (myHandler != null) {
						myHandler.sendEmptyMessageDelayed(NEXT_TIME, 1000);
					}
					Log.d("OSMPVideoPlayExActivity", "Utils.isOpenSerialPlay " + Utils.isOpenSerialPlay);
					ll_next_view.setVisibility(View.VISIBLE);
				}else {
					ll_next_view.setVisibility(View.GONE);
				}
			}else {
				ll_next_view.setVisibility(View.GONE);
				tv_mid_video_title.setVisibility(View.GONE);
				iv_mid_play.setVisibility(View.GONE);
				ll_guide_view.setVisibility(View.GONE);
			}
			ll_player_midstatus_view.setVisibility(View.VISIBLE);
		}
		else
		{
			// Hidden: stops the animation and hides the whole mid area.
			StopLoadAnim();
			ll_player_midstatus_view.setVisibility(View.GONE);
			ll_next_view.setVisibility(View.GONE);
			iv_mid_play.setVisibility(View.GONE);
			ll_guide_view.setVisibility(View.GONE);
		}
	}

	/**
	 * 开启中间加载动画
	 */
	void StartLoadAnim()
	{
		// Restarts the loading rotation with a linear interpolator.
		if (AMloadainimtion != null && ivLoading!= null)	
		{
			LinearInterpolator lin = new LinearInterpolator();
			AMloadainimtion.setInterpolator(lin);
			ivLoading.startAnimation(AMloadainimtion);
		}
	}

	/**
	 * 停止加载动画
	 */
	void StopLoadAnim()
	{
		if (AMloadainimtion != null && ivLoading!= null)
		{
			if (AMloadainimtion.hasStarted()) {
				ivLoading.clearAnimation();
			}
		}
	}

	/**
	 * 更新加载状态
	 * @param sDes
	 */
	void updateloadStatus(String sDes)
	{
		if (tv_video_loadstatus != null) {
			tv_video_loadstatus.setText(sDes);
		}
	}

	/**
	 * 游戏视频统计，传入视频实际播放时长， 单位秒
	 */
	private void staticGameVideo(int nWatchedLen)
	{
		// Reports only when playback started and the length is known. The reported length is the
		// larger of the real length and nWatchedLen; start 1000 s, now 1100 s and 20 s paused give
		// 80 s real watch time. The counters and the start, pause and resume times are cleared in
		// every case, so a second call reports nothing.
		if (curPlayItem!= null && playerStatus!= null) {
			if (playerStatus.getStartTime() != 0 && curPlayItem.getVideoLen() > 0)//说明有播放
			{
				int  videoLength = (int)curPlayItem.getVideoLen()/1000;
				if (nWatchedLen > videoLength) {
					videoLength = nWatchedLen;
				}
				int  nRealWatchTime = (int) (System.currentTimeMillis()/1000 - playerStatus.getStartTime() - pauseLength);
				Log.d("OSMPVideoPlayExActivity", "暂停时长:" + pauseLength + " 真实观看时长： " + nRealWatchTime);
				ClientStatistical.statisticalVideo(curPlayItem.getsVideo_id(),
						(int)playerStatus.getStartTime(), 
						 nRealWatchTime,
						videoLength, 
						curPlayItem.getnCurVideoQuality(), 
						curPlayItem.getCurCndType(),
						"OSMP_BetaVer20150413",
						curPlayItem.getAlbumId());	
				
			}
		}
		pauseLength = 0;
		lastqualitystatisticaltime = 0;
		playerStatus.setStartTime(0);
		playerStatus.setPauseTime(0);
		playerStatus.setLastPauseTime(0);
	}

	private void playNextGameVideo(boolean hasError)
	{
		// Reports the current video and clears the shared item. It hides download and quality
		// until details arrive, then picks the entry after currentPlayingVideoPosition from the
		// related or album adapter.
		staticGameVideo(mVideoView.getCurrentPosition()/1000);
		ResetPlayStatus();
		mDownloadLayout.setVisibility(View.GONE);
		ll_video_quality.setVisibility(View.GONE);
		Log.d("OSMPVideoPlayExActivity", "cur index:" + currentPlayingVideoPosition);
		if (type == 2) {
			currentPlayingVideoPosition = relatedVideoListViewAdapter.getNextIndex(currentPlayingVideoPosition);
			// 本地视频播到列表末尾时保持本地状态，下面会重新播放
			if (-1 != currentPlayingVideoPosition || !isFromLocal) {
				isFromLocal = false;
			}
			Log.d("OSMPVideoPlayExActivity", "index:" + currentPlayingVideoPosition);
			if (currentPlayingVideoPosition >= 0) {
				MainHotsLViewItem item = relatedVideoListViewAdapter.allItemList.get(currentPlayingVideoPosition);
				curPlayItem.setsVideo_id(item.getVideoCode());
				curPlayItem.setsPlayTitle(item.getVideoTitle());
				curPlayItem.setnVideoId(item.getVideoId());
				Log.d("OSMPVideoPlayExActivity", curPlayItem.toString());
			}
		}else if(type == 3){
			isFromLocal = false;
			currentPlayingVideoPosition =  VideoPlayAlbumLViewAdapter.videoPlayAlbumGViewAdapter.getNextIndex(currentPlayingVideoPosition);
			if (currentPlayingVideoPosition >= 0) {
				MainHotsLViewItem item = VideoPlayAlbumLViewAdapter.videoPlayAlbumGViewAdapter.allItemList.get(currentPlayingVideoPosition);
				curPlayItem.setsVideo_id(item.getVideoCode());
				curPlayItem.setsPlayTitle(item.getVideoTitle());
				curPlayItem.setnVideoId(item.getVideoId());
				Log.d("OSMPVideoPlayExActivity", "next:" + curPlayItem.toString());
				// Marks the new album entry in the grid with the bordered background and the
				// now-playing icon, and clears the others.
				for (int i = 0; i < VideoPlayAlbumGViewAdapter.allRelativeLayouts.size();  i++) {
					if (currentPlayingVideoPosition == i) {
						VideoPlayAlbumGViewAdapter.allRelativeLayouts.get(i).setBackgroundResource(R.drawable.bg_bord);
						VideoPlayAlbumGViewAdapter.allRelativeLayouts.get(i).setPadding(4, 4, 4, 4);
						VideoPlayAlbumGViewAdapter.allNowPlayImageViews.get(i).setVisibility(View.VISIBLE);
					}else {
						VideoPlayAlbumGViewAdapter.allRelativeLayouts.get(i).setBackgroundResource(R.drawable.bg_bord_normal);
						VideoPlayAlbumGViewAdapter.allRelativeLayouts.get(i).setPadding(4, 4, 4, 4);
						VideoPlayAlbumGViewAdapter.allNowPlayImageViews.get(i).setVisibility(View.GONE);
					}
				}
			}
		}
		// A local file with no next entry replays at quality 1; otherwise a valid id loads its
		// details, which restart playback.
		if (isFromLocal) {
			updatePlayerPlayData(1);
		}else {
			if (curPlayItem.getnVideoId() > 0) {
				reqData(2, 4);
			}else {
				showExceptionDes(true, 0);
			}
		}
	}

	private void updatePlayerPlayData(int videoquality)
	{
		// Resets the counters and the time label, counts a play now when the item has no must-play
		// time, and clears a streamed address so it is requested again.
		pauseLength = 0;
		prePauseTime = 0;
		nCurPlayTime = 0;
		isSeeked = false;
		SetPlayTime(0, true);
		getScreenSize();
		if (curPlayItem.getVideoMustPlayTime() == 0 && !curPlayItem.isExternal()) {//如果是0才去请求
			playNum();					
		}
		if (!isFromLocal && !curPlayItem.isExternal()) {
			curPlayItem.setHasReqRealUrl(false);
			curPlayItem.setsRealUrl("");
		}
		// Blanks the external web player and ends any load timers before the new load.
		webView.setVisibility(View.GONE);
		webView.stopLoading();
		webView.loadData("", "text/html", "utf-8");
		VideoloadItem.endCount(true, false);
		VideoloadItem.endCount(false, false);
		curPlayItem.setlVideoTotalLen(0);
		curPlayItem.setnCurVideoQuality(videoquality);
		// Shows the label for quality 2 or 4, and the normal label for any other value.
		if (tvCurQuality != null) {
			if (curPlayItem.getnCurVideoQuality() == 2) {
				tvCurQuality.setText(R.string.video_quality_better);
			}else if (curPlayItem.getnCurVideoQuality() == 4) {
				tvCurQuality.setText(R.string.video_quality_best);
			}else {
				tvCurQuality.setText(R.string.video_quality_normal);
			}
		}
		// Drops pending ticks so nothing from the previous load fires after the reset.
		if (myHandler !=  null) {
			myHandler.removeMessages(LOADING_STEP);
	        myHandler.removeMessages(PROGRESS_CHANGED);
	        myHandler.removeMessages(START_PLAYE_VIDEO);
	        myHandler.removeMessages(GETVIDEO_LEN);
	        myHandler.removeMessages(HIDE_CONTROLER);
	        myHandler.removeMessages(NEXT_TIME);
		}
		if (mVideoView.isPlaying()) {
			mVideoView.stopPlayback();
		}
		if (danmuSwitch) {
			danmakuView.setBackgroundResource(R.color.video_player_default_bg);
		}else {
			mVideoView.setBackgroundResource(R.color.video_player_default_bg);
		}
		hideController();
		updateMidContentViewStatus(true, 0);
		// Plays when the file is local, on status 2, or on status 1 after consent. A valid item
		// starts at once; otherwise details are requested and this method runs again from
		// TaskNotify. Other statuses show the network text, and an id that is not positive, or a
		// failed request, shows the error.
		int nNetStatus = ClientNetStatus.GetNetStatus();
		if (curPlayItem.getnVideoId() > 0) {
			if (isFromLocal || nNetStatus == 2 || (play_in_mobile_net && nNetStatus == 1)) {
				if (curPlayItem.isValid()) {
					StartPlayVideo();
					return;
				}else if (reqData(2, 4)) {
					return;
				}
			}else {
				showExceptionDes(false, nNetStatus);
				return;
			}
		}
		showExceptionDes(true, 0);
	}

	/**
	 * With haserr the error text shows. Without it, status 1 shows the network warning and 0 the
	 * no-network text, while status 2 or a local video changes nothing. Every message shown also
	 * sets state 1.
	 */
	private void showExceptionDes(boolean haserr, int nNetStatus)
	{
		if (haserr) {
			SetPlayerStatus(1);
			sExceptionDes = getResources().getText(R.string.video_player_play_error).toString();
			updateMidContentViewStatus(true, 4);
		}else {
			if (!isFromLocal) {
				if (nNetStatus == 1) {
					SetPlayerStatus(1);
					sExceptionDes = getResources().getText(R.string.video_player_wifi).toString();
					updateMidContentViewStatus(true, 4);
				}else if (nNetStatus == 0) {
					SetPlayerStatus(1);
					showNoNetInfo();
				}
			}
		}
	}

	void showNoNetInfo()
	{
		// Appends a blue hint after the no-network text; the mid title shows it as HTML.
		sExceptionDes = getResources().getText(R.string.video_player_nonet).toString();
		final String newMessageInfo = sExceptionDes + 
				",<font color='#4A90E2'>" + getResources().getText(R.string.video_player_check_net).toString()
				+ "</font>";
		sExceptionDes = newMessageInfo;
		updateMidContentViewStatus(true, 4);
	}

	@Override
	public void onRefresh(View fromView,boolean isUpdateTime) {
		
	}

	/**
	 * Only the album list loads more, with force 2. After 3.5 s its load-more indicator stops,
	 * whether or not a reply arrived.
	 */
	@Override
	public void onLoadMore(final View fromView) {
		curListView = fromView;
		switch (fromView.getId()) {
		case R.id.id_videp_play_album_list:
			reqData(1, 2);
			break;
		default:
			break;
		}
		if (handler !=  null) {
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if (curListView == null) {
						return;
					}
					if (curListView.getId() == R.id.id_videp_play_album_list) {
						albumListView.stopLoadMore();
					}
				}
			}, 3500);
		}
	}

	/**
	 * Album pick (type 7): objParam is the list index as text. The old video is reported and the
	 * picked video's details are requested, which restarts playback.
	 */
	@Override
	public void OnSelItem(int nFromType, Object item, Object objParam) {
		isFromLocal = false;
		if (nFromType ==7 && item != null) {
			if (objParam != null) {
				currentPlayingVideoPosition = Integer.parseInt(objParam.toString());
			}
			Log.d("OSMPVideoPlayExActivity", "cur index:" + objParam);
			staticGameVideo(mVideoView.getCurrentPosition()/1000);
			MainHotsLViewItem mainHotsLViewItem = (MainHotsLViewItem) item;
			curPlayItem.setnVideoId(mainHotsLViewItem.getVideoId());
			curPlayItem.setsVideo_id(mainHotsLViewItem.getVideoCode());
			curPlayItem.setsPlayTitle(mainHotsLViewItem.getVideoTitle());
			isFirstComment = true;
			isInchangeVideoQuality = false;
			/**在此点播新视频*/
			if (!reqData(2, 4)) {
				showExceptionDes(true, 0);
			}
		}
	}

    /**
     * Methods that page scripts call through the bridge. They run on a WebView thread, so reply
     * hands its work to the UI thread through EventBus.
     */
    private class JSObject {
        
        @JavascriptInterface
        public void reply(String pReplyId, String replyName) {
            // A non-numeric id keeps the previous replyId.
            if (Utils.isNumeric(pReplyId)) {
                replyId = Integer.parseInt(pReplyId);
            }
            EventBus.getDefault().post(new VideoReplyEditor(replyName));
        }

        @JavascriptInterface
        public void report(String pReplyId) {
            if (Utils.isNumeric(pReplyId)) {
                replyId = Integer.parseInt(pReplyId);
            }
            OSMPVideoPlayExActivity.this.report();
        }

        @JavascriptInterface
        public void jumpToUserCenter(String userId, String type) {
            // Both values must be numeric. Type 0, or the user's own id, opens the personal page;
            // anything else opens the celebrity page.
            if(StringUtils.isNull(userId) || StringUtils.isNull(type) ){
				return;
			}
			if(!Utils.isNumeric(userId) || !Utils.isNumeric(type)){
				return;
			}
            int pType = Integer.parseInt(type);
            int pUserId = Integer.parseInt(userId);
            if (pType == 0 || Utils.userId == pUserId) {
                StartActivityUtils.startMeActivity(OSMPVideoPlayExActivity.this,pUserId);
            } else {
                StartActivityUtils.StartCelebrityActivity(OSMPVideoPlayExActivity.this, pUserId);
            }
        }

        @JavascriptInterface
        public void jumpToMessage(String pUserId, String pUserName, String pUserImg) {
            // Chat needs a signed-in user and another user's id; without a login, the login screen
            // opens with code 20.
            if (Utils.userId != 0) {
                int userId = 0;
                if (Utils.isNumeric(pUserId)) {
                    userId = Integer.parseInt(pUserId);
                }
                if (userId == Utils.userId) {
                    Utils.ShowToast("不能和自己聊天");
                } else {
                    DBManager.targetID = String.valueOf(userId);
                    StartActivityUtils.startTalkActivity(OSMPVideoPlayExActivity.this, userId,pUserName,pUserImg);
                }
            } else {
                Utils.ShowToast("请登录后，重试！");
                Utils.jumpToLoginActivity(OSMPVideoPlayExActivity.this, 20);
            }
        }
    }

    /**
     * 分享功能
     */
    private void showShare() {

        // Builds the one-key share. A random template from Utils.shareContensList gets its game
        // and video placeholders filled, and a signed-in user's id and today's date are appended
        // to the share link.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        shareUrl = "";
        title = curPlayItem.getsPlayTitle();
        if (Utils.shareContensList != null
                && Utils.shareContensList.size() > 0) {
            String s = Utils.shareContensList.get(new Random()
                    .nextInt(Utils.shareContensList.size()));
            title = s.replace("[游戏名称]", curPlayItem.getGamaName()).replace(
                    "[视频名称]", curPlayItem.getsPlayTitle());
        }

        String imageUrl = curPlayItem.getShareImageUrl();
        shareUrl = curPlayItem.getShareLink();
        if (Utils.userId != 0) {
            shareUrl += "?u=" + Utils.userId + "&udt="
                    + dateFormatShare.format(new Date());
        }
        oks.setNotification(R.drawable.ic_launcher,
                    getString(R.string.app_name));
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
            public void onError(Platform paramPlatform, final int paramInt,
                    Throwable paramThrowable) {
                Log.d("OSMPVideoPlayExActivity", "分享错误");
            }

            @Override
            public void onComplete(Platform paramPlatform, final int paramInt,
                    HashMap<String, Object> paramHashMap) {
                Log.d("OSMPVideoPlayExActivity", "分享成功");
            }

            @Override
            public void onCancel(Platform paramPlatform, final int paramInt) {
                Log.d("OSMPVideoPlayExActivity", "取消分享");
            }
        });

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                // Per-platform results: errors and cancels become toasts through myHandler, and a
                // completed share to any platform except the favorite target is counted by
                // shareVideo.
                platform.setPlatformActionListener(new PlatformActionListener() {

                    @Override
                    public void onError(Platform arg0, int arg1,
                            Throwable arg2) {
                        if (myHandler != null) {
                            myHandler.sendEmptyMessage(SHARE_ERRO);
                        }
                    }

                    @Override
                    public void onComplete(Platform arg0,
                            int arg1, HashMap<String, Object> arg2) {
                        if (!arg0.getName().equals(WechatFavorite.NAME)) {
                            shareVideo();
                        }
                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                        if (myHandler != null) {
                            myHandler.sendEmptyMessage(SHARE_CANCEL);
                        }
                    }
                });
                // The Wechat platform gets no title and just the video title as its text; other
                // platforms get the template text with the link.
                if (platform.getName().equalsIgnoreCase("Wechat")) {
                    paramsToShare.setTitle(null);
                    paramsToShare.setText(curPlayItem.getsPlayTitle());
                } else {
                    paramsToShare.setText(title + getString(R.string.video_share_content2) + shareUrl);
                }
            }
        });
        oks.show(this);

    }

    /**
     * Reports one share of the current video off the UI thread, then posts message 8 so the
     * handler can read the reply it carries.
     */
    private void shareVideo() {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                if (curPlayItem != null) {
                    String strResult = ClientDataRequst.OnStartHttpPost(RestUrlHelpler.COUNT_URL + "share", "id", curPlayItem.getnVideoId() + "").trim();
                    // An empty reply posts nothing, so no toast appears.
                    if (strResult != null && !strResult.equalsIgnoreCase("")) {
                        // Parsed on this worker thread and carried by message 8.
                        JsonCommentReaction reaction = new JsonCommentReaction();
                        reaction.parseJson(strResult);
                        jsonCommentReaction = reaction;
                        Message msg = new Message();
                        msg.what = HTTP_SUBMIT_SHARE;
                        msg.obj = reaction;
                        if (myHandler != null) {
                            myHandler.sendMessage(msg);
                        }
                    }
                }
            }
        });
        thread.start();
    }

    // 统计播放量
    private void playNum() {
        // Reports one play of the current video off the UI thread; message 10 carries the
        // reply.
        new Thread(new Runnable() {

            @Override
            public void run() {
                String strResult = ClientDataRequst.OnStartHttpPost(RestUrlHelpler.COUNT_URL + "play", "id", curPlayItem.getnVideoId() + "").trim();
                if (strResult != null && !strResult.equalsIgnoreCase("")) {
                    JsonCommentReaction reaction = new JsonCommentReaction();
                    reaction.parseJson(strResult);
                    jsonCommentReaction = reaction;
                    Message msg = new Message();
                    msg.what = HTTP_SUBMIT_PLAY;
                    msg.obj = reaction;
                    if (myHandler != null) {
                        myHandler.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

    private void startAnimation(int tab) {
        // Tab 0 shows the related loading view and tab 2 the album one; stopAnimation hides the
        // same views.
        if (tab == 0) {
            if (relatedRelativeLayout != null) {
                relatedRelativeLayout.setVisibility(View.VISIBLE);
            }
        } else if (tab == 2) {
            if (albumRelativeLayout != null) {
                albumRelativeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void stopAnimation(int tab) {
        if (tab == 0) {
            if (relatedRelativeLayout != null) {
                relatedRelativeLayout.setVisibility(View.GONE);
            }
        } else if (tab == 2) {
            if (albumRelativeLayout != null) {
                albumRelativeLayout.setVisibility(View.GONE);
            }
        }
    }

    private void openNetworkSettings() {
        if (Build.VERSION.SDK_INT > 10) {
            // 3.0以上打开设置界面，也可以直接用ACTION_WIRELESS_SETTINGS打开到wifi界面
            startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
        } else {
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }

    }

    private int getVideoHeight(int nWidth) {
        // Full screen returns the screen height; small mode returns a 16:9 height, so 720 wide
        // gives 405. A width of 0 falls back to the screen width.
        if (nWidth == 0) {
            nWidth = screenWidth;
        }
        if (this.is_fullscreen) {
            return screenHeight;
        } else {
            return (nWidth * 9) / 16;
        }
    }

    /**
     * Toast built from the start text, the limit and the end text.
     */
    @Override
    public void overMaxLength(int max) {
        Toast.makeText(
                this,
                new StringBuilder(
                        getString(R.string.danmu_max_length_tip_start)).append(
                        max).append(getString(R.string.danmu_max_length_tip_end))
                        .toString(), Toast.LENGTH_LONG).show();
    }

    private void initVideoQualityView(int CurVideoQuality) {
        // Bit 2 enables the better entry and bit 4 the best one; normal is always offered. Mask 6
        // shows both. Mask 1 leaves only normal, greys the quality label and removes its click
        // listener, so the menu cannot open.
        boolean bHasHD = false;
        if ((CurVideoQuality & 2) > 0) {
            bHasHD = true;
            tvVQualityBetter.setVisibility(View.VISIBLE);
            view_better.setVisibility(View.VISIBLE);
            vQualityLineOne.setVisibility(View.VISIBLE);
        } else {
            view_better.setVisibility(View.GONE);
            tvVQualityBetter.setVisibility(View.GONE);
            vQualityLineOne.setVisibility(View.GONE);
        }
        if ((CurVideoQuality & 4) > 0) {
            bHasHD = true;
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
            tvCurQuality.setTextColor(bHasHD ? 0xffffffff : 0xff9b9b9b);
        }

        if (ll_video_quality != null) {
            ll_video_quality.setOnClickListener(bHasHD ? this : null);
        }
    }

    private void updateVideoQualitySelView() {
        // Highlights the current quality in orange and the others in white.
        if (curPlayItem.getnCurVideoQuality() == 1) {
            tvVQualityNormal.setTextColor(0xfffd6800);
            tvVQualityBetter.setTextColor(0xffffffff);
            tvVQualityBest.setTextColor(0xffffffff);

        } else if (curPlayItem.getnCurVideoQuality() == 2) {
            tvVQualityBetter.setTextColor(0xfffd6800);
            tvVQualityNormal.setTextColor(0xffffffff);
            tvVQualityBest.setTextColor(0xffffffff);
        } else if (curPlayItem.getnCurVideoQuality() == 4) {
            tvVQualityBest.setTextColor(0xfffd6800);
            tvVQualityNormal.setTextColor(0xffffffff);
            tvVQualityBetter.setTextColor(0xffffffff);
        }
    }

    private void getScreenSize() {
        // Current display size, whose width and height swap when the orientation changes.
        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
    }

    @Override
    public boolean IsHttpDownloadInterested(int nTaskType) {
        // Only download events for task type 2 reach this activity.
        return nTaskType==2 ? true : false;
    }

    @Override
    public void httpDownloadTaskBegin(int nTaskType, long nTaskId) {
        // When a task starts, the button hides and the progress ring shows.
        if(!curPlayItem.isExternal()){
            mDownloadImageView.setVisibility(View.GONE);
            mRoundProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void httpDownloadEnd(int nTaskType, long nTaskId) {
        if(!curPlayItem.isExternal()){
            // When the finished task is the current video, the button switches to the done icon,
            // which opens the download list.
            DownloadTask dt = DownloadManager.getInstance().getDownloadTask(nTaskType, (int) nTaskId);
            if (dt != null) {
                // 3: download finished
                if (dt.getTaskStatus() == 3) {
                    if (curPlayItem != null && nTaskId == curPlayItem.getnVideoId()) {
                        mCurrentVideoHasDownload = true;
                        mDownloadImageView.setVisibility(View.VISIBLE);
                        mDownloadImageView.setBackgroundResource(R.drawable.video_download_ok_bg_selector);
                        mRoundProgressBar.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void httpDownloadError(int nTaskType, long nTaskId) {
        
    }

    @Override
    public void HttpDownloadEventNotify(int nTaskType, int nSubType, Object obj) {
        
        // Progress events carry the video id as a Long. The ring updates only for the current
        // video and only when the total length is known.
        if (nTaskType == 2 && obj != null) {
            Long videoId=(Long)obj;
            if (videoId!=null&&videoId.longValue()==curPlayItem.getnVideoId()) {
                DownloadTask dt = DownloadManager.getInstance().getDownloadTask(2, curPlayItem.getnVideoId());
                if(dt!=null&&dt.getTotalLen()>0){
                    mRoundProgressBar.setMax(dt.getTotalLen());
                    mRoundProgressBar.setProgress(dt.getDownloadProgress());
                }
            }
        }
    }

    /**
     * Corner tap on the external player page: a down and an up both inside the bottom-right
     * 100×100 px of the player box toggle full screen. It returns false, so the web page still
     * receives every touch.
     */
    private class MyWebViewTouchListener implements View.OnTouchListener{

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(!isFromLocal){
                Log.d("OSMPVideoPlayExActivity", "MyWebViewTouchListener onTouch");
                float nX = event.getX();
                float nY = event.getY();

                int nWidth = screenWidth;
                int nHeight = getVideoHeight(screenWidth);
                Log.d("OSMPVideoPlayExActivity", "onTouch nWidth:" + nWidth + " nHeight:" + nHeight);
                if (nX >= (nWidth - 100) && nY >= (nHeight - 100)) {
                    Log.d("OSMPVideoPlayExActivity", "onTouch 4");
                    if (curPlayItem.isExternal()){
                        if (event.getAction() == MotionEvent.ACTION_DOWN){
                            nLastX = nX;
                            nLastY = nY;                    
                        }
                    }   
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Log.d("OSMPVideoPlayExActivity", "onTouch 5");
                    if (curPlayItem.isExternal() && nLastX != 0 && (nLastX > (nWidth - 100) && nLastY > (nHeight - 100)) && (nX > (nWidth - 100) && nY > (nHeight - 100))){
                        Log.d("OSMPVideoPlayExActivity", "onclick screen chenage");
                        is_fullscreen = !is_fullscreen;
                        fullsrceenChanged(false);
                    }
                    nLastX = 0;
                    nLastY = 0;
                }
            }
            return false;
        } 
    }

    private void checkIfHasGift() {
        // Asks whether the current game has a gift. If it does, the gift link is stored and the
        // banner shows in small mode; if not, or if the request fails, the banner is hidden.
        Map<String,String> pMap=new HashMap<String, String>();
        pMap.put("RelatedGame", curPlayItem.getGameid()+"");
        GuluRestClient.getInstance().get(RestUrlHelpler.CHECK_IF_HAS_GIFT, pMap, new TextHttpResponseHandler() {
            
            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                if(StringUtils.isJson(arg2)){
                    HasGift hasGift=JSON.parseObject(arg2, HasGift.class);
                    if(hasGift==null||hasGift.getCode()!=0||hasGift.getValue()==null||!hasGift.getValue().isHasGift()){
                        curPlayItem.setHasGift(false);
                        mGiftLayout.setVisibility(View.GONE);
                    }else{
                        curPlayItem.setHasGift(true);
                        curPlayItem.setGiftLink(hasGift.getValue().getGiftUrl());
                        if(hasGift.getValue().isHasGift()&&!is_fullscreen){
                            mGiftLayout.setVisibility(View.VISIBLE);
                        }else{
                            mGiftLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
            
            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                curPlayItem.setHasGift(false);
                mGiftLayout.setVisibility(View.GONE);
            }
        });
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int arg0) {
            
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            
        }

        @Override
        public void onPageSelected(int arg0) {
            // Maps the page index to tab highlighting in the order comments, details, related or
            // album.
            switch(arg0) {
            case 0:
                selectWhichPage(true, false,false);
                break;
            case 1:
                selectWhichPage(false, false,true);
                break;
            case 2:
                selectWhichPage(false, true,false);
                break;
            }
        }
    }
}
