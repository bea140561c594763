package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.renrito.fingerplay.R;
import cn.renrito.fingerplay.adapter.CommonAdapter;
import cn.renrito.fingerplay.adapter.ListViewBaseAdapter;
import cn.renrito.fingerplay.adapter.MyViewPagerAdapter;
import cn.renrito.fingerplay.adapter.RelatedVideoListViewAdapter;
import cn.renrito.fingerplay.adapter.VideoPlayAlbumLViewAdapter;
import cn.renrito.fingerplay.danmuku.parser.GuLuParser;
import cn.renrito.fingerplay.domain.FavoriteVideoes;
import cn.renrito.fingerplay.domain.PlayerStatus;
import cn.renrito.fingerplay.domain.VideoloadItem;
import cn.renrito.fingerplay.domain.playItem;
import cn.renrito.fingerplay.interfaces.HistoryVideoDao;
import cn.renrito.fingerplay.interfaces.HttpDownloadNotify;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.interfaces.MaxLengthWatcherListener;
import cn.renrito.fingerplay.json.JsonCommentReaction;
import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.ui.CircleImageView;
import cn.renrito.fingerplay.ui.OSMPVideoView;
import cn.renrito.fingerplay.ui.RoundImageViewByXfermode;
import cn.renrito.fingerplay.ui.RoundProgressBar;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.List;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

/**
 * Video player screen with danmaku, play counting, related and album lists, gesture control and
 * sharing. It registers itself as listener for network status, task broadcasts and EventBus.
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
	 * Message codes for myHandler. They share one number space with the other message constants
	 * (0–16) and must not collide.
	 */
	private final static int REQ_DANMU = 14;
	private final static int REQ_MORE_DANMU = 15;
	private final static int REQ_MORE_DANMU_DELAY = 16;
	private static final int SHARE_CANCEL = 12;
	private static final int SHARE_ERRO = 13;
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
	private final static int GETVIDEO_LEN = 4;
	/**
	 * Static, so it is shared by every instance of this activity and outlives it.
	 */
	public static playItem curPlayItem = new playItem();

	/**
	 * Static, shared across instances like curPlayItem.
	 */
	public static int currentPlayingVideoPosition = 0;

	private RelativeLayout icon_share, icon_like;
	private ImageView smallShareImageView, bigShareImageView,
			smallLikeImageView, bigLikeImageView;

	private HistoryVideoDao historyVideoDao;
	private FavoriteVideoes historyVideoes;

	private static final int HTTP_SUBMIT_SHARE = 8;
	private static final int HTTP_SUBMIT_UP = 9;

	private static final int HTTP_SUBMIT_PLAY = 10;
	private static final int DELAY_LOCK_TIP = 11;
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

	private boolean voidequalityvisible = false;

	private TextView tvExternalFrom = null;

	private boolean isControllerShow = true;

	private static final int HIDE_CONTROLER = 1;

	private boolean is_fullscreen = false;

	private static final int LOADING_STEP = 3;

	private static final int START_PLAYE_VIDEO = 2;

	private boolean isSeeked = false;

	private static final int PROGRESS_CHANGED = 0;

	private PlayerStatus playerStatus = new PlayerStatus();

	/**
	 * Playback states stored in nPlayedVideoStatus. Progress updates run only in
	 * PLAY_STATUS_PLAYING or while the player reports playing.
	 */
	private static final int PLAY_STATUS_NO_START = 1;
	private static final int PLAY_STATUS_GET_URL = 2;
	private static final int PLAY_STATUS_STARTED = 3;
	private static final int PLAY_STATUS_PLAYING = 4;
	private static final int PLAY_STATUS_PAUSED = 5;
	private static final int PLAY_STATUS_FINISHED = 6;
	private int nPlayedVideoStatus = PLAY_STATUS_NO_START;
	/**
	 * Codes for what the middle overlay shows. MID_SHOW_NULL (-1) means nothing.
	 */
	private static final int MID_SHOW_LOADING = 0;
	private static final int MID_SHOW_FINISHED = 1;
	private static final int MID_SHOW_CACHE = 2;
	private static final int MID_SHOW_LOGO_ONLY = 3;
	private static final int MID_SHOW_EXCEPTION = 4;
	private static final int MID_SHOW_NULL = -1;
	private String sLoadText = "";
	private List<View> list = null;
	private ViewPager viewpager;
	private View pinglunCursor, xiangqingCursor, xiangguanCursor;
	private ColorStateList normalTextcolor, selectTextcolor;
	private View curListView = null;
	private XListView relatedListview, albumListView;
	private RelatedVideoListViewAdapter relatedVideoListViewAdapter = null;
	private LinearLayout ll_guide_view = null;

	private ImageView iv_mid_play = null;
	private boolean isFirstRelated = true;
	private boolean isFirstComment = true;
	private boolean isFirstAlbum = true;
	private int type = 0;
	private static final int RELATED_TAB = 0;
	private static final int ALBUM_TAB = 2;
	private final static int SCREEN_FULL = 0;
	private final static int SCREEN_DEFAULT = 1;
	private MyViewPagerAdapter adapter;

	private LinearLayout ll_next_view; // next_time
	private TextView videonext_time;
	private String sExceptionDes = "";
	private String shareUrl = "";
	private String title = "";
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormatShare = new SimpleDateFormat(
			"yyyy-MM-dd");

	private GuLuParser parser = null;

	private boolean hasLiked = false;

	private boolean danmuSwitch = true;

	private boolean isGetliked = false;
	private PopupWindow mDanmukuPopupWindow;
	private ListView mDanmukuListView;
	private CommonAdapter<String> mDanmukuAdapter;
	private PopupWindow mVideoQualityWindow = null;
	private View mViewQualityView = null;
	private RelativeLayout ll_video_quality = null;
	private RelativeLayout view_better, view_best;
	private TextView tvVQualityNormal = null, tvVQualityBetter = null,
			tvVQualityBest = null, tvCurQuality = null, 
			relatedTipTextView;
	
	private TextView fullScreenDanmuCancel;
	
	private View vQualityLineOne = null, vQualityLineTwo = null;
	private boolean isInchangeVideoQuality = false;
	private int nCurPlayTimeForvideoQualityChange = 0;
	private LinearLayout fullScreenTip, nowPlayTitle, uploaderAllLayout;
	private LinearLayout fullScreenDanmuLayout;
	private RelativeLayout lockScreenTipLayout, uploaderLayout;
	private int lastqualitystatisticaltime = 0;
	private boolean isFromLocal = false;
	private boolean mCurrentVideoHasDownload = false;
	private boolean mHasready = false;
	private int replyId = 0;
	private boolean mIsSendSmallDanmu = true;
	private static final int GESTURE_TYPE_NO = 0;
	private static final int GESTURE_TYPE_HRO = 1;
	private static final int GESTURE_TYPE_VER = 2;
	private int cur_gesture_type = 0;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private float nLastX = 0;
	private float nLastY = 0;
	private int mCurBrightness = 70;
	private int mTmpCurBrightness = -1;
	private float fPerOffset = 0;
	private int tmpCurVolume = -1;
	private int currentVolume = 0;
	private int maxVolume = 0;
	/**
	 * Timer intervals in milliseconds.
	 */
	private static final int INTERVAL_PROGRESS_CHANGE = 600;
	private static final int INTERVAL_GETVIDEOLEN_TIME = 200;
	private static final int INTERVAL_STEP_TIME = 300;
	private static final int TIME = 4000;
	private OSMPVideoView mVideoView = null;

	private ImageView gesture_back, gesture_light, gesture_progress, gesture_voice;

	private long nTmpPlayTime = -1;
	private long nCurPlayTime = -1;
	private boolean isPlayTimeChanged = false;
	private RelativeLayout video_Brightness = null;
	private boolean isVolumeBrightVisiable = false;
	private AudioManager mAudioManager = null;
	private RelativeLayout rl_player_backforward = null;
	private boolean isPlayForwardVisiable = false;
	private GestureDetector mGestureDetector = null;
	private double lastFingerDis;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;

			super.handleMessage(msg);
		}

	};

	private boolean bIsShowCache = false;

	private static final int NEXT_TIME = 5;
	/**
	 * Seconds left before the next video auto-plays.
	 */
	private int nCurNextTime = NEXT_TIME;
	/**
	 * Every delayed UI task goes through this handler, so all message codes it switches on must
	 * stay distinct.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			long lTotalVideoLen = 0;
			int nTmpnCurPlayTime = 0;

			switch (msg.what) {
			case HTTP_SUBMIT_PLAY:
				if (jsonCommentReaction != null
						&& jsonCommentReaction.getCommentReaction() != null
						&& jsonCommentReaction.getCommentReaction().getCode() == 0) {
					// Code 0 means the server accepted the play, so the shown count is bumped by
					// one locally instead of being fetched again.
					textView_playnumber.setText(Utils
							.formatNumber(curPlayItem.getPlaynum() + 1)
							+ getString(R.string.video_item_play_num));
				}
				break;
			// Reschedules itself every 600 ms only while playing. Once playback stops the loop
			// ends, so resuming must send PROGRESS_CHANGED again or the seek bar and time stop
			// updating.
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
					// Keeps the stored length in step with the player, since the duration can
					// change after playback starts.
					if (lTotalVideoLen != curPlayItem.getVideoLen()) {
						curPlayItem.setlVideoTotalLen(lTotalVideoLen);
					}
					mSeekBar.setProgress(nTmpnCurPlayTime);
					SetPlayTime(nTmpnCurPlayTime, isSeeked);

					// seconds actually watched, excluding time spent paused
					int nRealWatchTime = (int) (System.currentTimeMillis()
							/ 1000 - playerStatus.getStartTime() - pauseLength);
					// The play count is submitted at most once per item, only when a positive
					// must-play time is set and watch time strictly exceeds it.
					if (!curPlayItem.isHasCountPlayNum()
							&& curPlayItem.getVideoMustPlayTime() > 0
							&& nRealWatchTime > curPlayItem
									.getVideoMustPlayTime()) {
						playNum();
						curPlayItem.setHasCountPlayNum(true);
					}

					// Cleared after one tick, so SetPlayTime gets true only on the first update
					// after a seek.
					isSeeked = false;

					sendEmptyMessageDelayed(PROGRESS_CHANGED,
							INTERVAL_PROGRESS_CHANGE);
				}
				break;
			case HIDE_CONTROLER:
				hideController();
				break;
			case START_PLAYE_VIDEO:
				curPlayItem.setExternal(false);
				StartPlayVideo();
				break;
			case LOADING_STEP:
				VideoloadItem.getCurLoadPercent(false,
						INTERVAL_PROGRESS_CHANGE);
				sendEmptyMessageDelayed(LOADING_STEP, INTERVAL_STEP_TIME);
				break;
			// Polls every 200 ms until the player reports a nonzero length. Only then is loading
			// treated as finished.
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
						// Ends the LOADING_STEP loop, which otherwise reschedules itself every 300
						// ms.
						myHandler.removeMessages(LOADING_STEP);
					}

					// Clears the background of whichever view sits on top: the danmaku surface
					// when danmaku is on, the video view otherwise.
					if (danmuSwitch) {
						danmakuView.setBackgroundResource(0);
					} else {
						mVideoView.setBackgroundResource(0);
					}

					curPlayItem.setlVideoTotalLen(lTotalVideoLen);
					SetPlayTime(mVideoView.getCurrentPosition(), true);
					// MID_SHOW_NULL with false hides the middle status overlay once the video
					// length is known.
					updateMidContentViewStatus(false, MID_SHOW_NULL);
				}
				break;
			// Counts down from nCurNextTime one tick per second. Starting at 5, it shows 4, 3, 2,
			// 1 and plays the next video on the fifth tick. The counter must be reset to NEXT_TIME
			// before the next countdown.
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
			case HTTP_SUBMIT_SHARE:
				// A nonzero code shows the server message. With no response object at all, nothing
				// is shown.
				if (jsonCommentReaction != null
						&& jsonCommentReaction.getCommentReaction() != null
						&& jsonCommentReaction.getCommentReaction().getCode() == 0) {
					Utils.ShowToast(getString(R.string.video_share_success));
				} else if (jsonCommentReaction != null
						&& jsonCommentReaction.getCommentReaction() != null) {
					Utils.ShowToast(jsonCommentReaction.getCommentReaction()
							.getMsg());
				}
				break;
			// The old danmaku is released before a new parser is prepared. A null or empty payload
			// still prepares an empty parser bound to the current video id.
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
			// Hides the lock-screen tip after its delay.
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
	 * Total paused time, subtracted from elapsed time when deciding whether a play counts.
	 */
	private long pauseLength = 0;
	private long prePauseTime = 0;
	private Animation AMloadainimtion = null;
	private boolean play_in_mobile_net = false;

	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display on for the whole time this activity is in front.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_osmpvideo_play);
		Utils.isVideoPlayActivityOpen = true;
		isHandleWhileDestory = false;
		initdata();
		initView();

		EventBus.getDefault().register(this);

		// Exposes the running activity through a static field; it holds the latest instance
		// created.
		instance = this;
		ClientNetStatus.RegisiterListener(this);
		TaskBroadcastReceiver.RegisiterListener(this);
		// When the intent can't be handled, an exception message is shown instead of the loading
		// view.
		if (handleIntent()) {
			updateMidContentViewStatus(true, MID_SHOW_LOADING);
		} else {
			showExceptionDes(true, 0);
		}
		
		// Local playback starts in full screen right after setup.
		if (isFromLocal) {
			updatePlayerPlayData(1);
			is_fullscreen = true;
			fullsrceenChanged(false);
		}
	}

}
