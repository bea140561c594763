package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.renrito.fingerplay.R;
import cn.renrito.fingerplay.adapter.ListViewBaseAdapter;
import cn.renrito.fingerplay.adapter.RelatedVideoListViewAdapter;
import cn.renrito.fingerplay.adapter.VideoPlayAlbumGViewAdapter;
import cn.renrito.fingerplay.adapter.VideoPlayAlbumLViewAdapter;
import cn.renrito.fingerplay.domain.MainHotsLViewItem;
import cn.renrito.fingerplay.domain.PlayerStatus;
import cn.renrito.fingerplay.domain.VideoloadItem;
import cn.renrito.fingerplay.domain.playItem;
import cn.renrito.fingerplay.interfaces.HttpDownloadNotify;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.interfaces.MaxLengthWatcherListener;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.statistical.ClientStatistical;
import cn.renrito.fingerplay.ui.OSMPVideoView;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.Utils;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

/**
 *  播放器的主界面
 */
public class OSMPVideoPlayExActivity extends BaseWebActicity  implements View.OnClickListener, MediaPlayer.OnErrorListener,
OSMPVideoView.MyOnErrorListener, OSMPVideoView.MySizeChangeLinstener,
MediaPlayer.OnPreparedListener, ListViewBaseAdapter.OnSelItemListener, ClientNetStatus.OnClientNetStatusChangedListener,
MediaPlayer.OnCompletionListener, XListView.IXListViewListener, ILOLDataNotify, View.OnTouchListener, OSMPVideoView.MyPlayerEventListener, MaxLengthWatcherListener,
HttpDownloadNotify{

	private XListView albumListView;
	private DanmakuSurfaceView danmakuView;//弹幕
	private ImageView smallShareImageView;
	private ImageView smallLikeImageView;
	/**
	 * 视频加载状态
	 */
	private RelativeLayout ll_player_midstatus_view = null;
	private TextView tv_video_loadstatus = null;
	private ImageView ivLoading = null;
	/**加载界面*/
	private LinearLayout mDownloadLayout;
	private RelativeLayout ll_mid_cacheview = null;
	/***视频加载中的标题*/
	private TextView tv_mid_video_title;
	/***视频加载时的手势 */
	private ImageView gesture_back;
	private ImageView gesture_light;
	private ImageView gesture_progress;
	private ImageView gesture_voice;
	/***播放完成界面*/
	private LinearLayout ll_mid_finishedview = null;
	/***播放完成界面*/
	private LinearLayout ll_next_view;
	private TextView videonext_time;
	/*** 是否是全屏状态*/
	private boolean is_fullscreen = false;
	private boolean isSeeked = false;
	
	private PlayerStatus playerStatus = new PlayerStatus();
	private String sLoadText = "";
	/**
	 * 滚动加载更多相关变量
	 */
	private View  curListView = null;
	private RelatedVideoListViewAdapter relatedVideoListViewAdapter = null;
	private LinearLayout ll_guide_view = null;
	private ImageView iv_mid_play = null;
	private boolean isFirstComment = true;
	private int type = 0;
	private String sExceptionDes = "";
	private boolean hasLiked = false;
	/**
	 * 画质相关控件
	 */
	private boolean danmuSwitch = true;
	private RelativeLayout ll_video_quality = null;
	private TextView tvCurQuality = null;
	private boolean isInchangeVideoQuality = false;
	private int lastqualitystatisticaltime = 0;
	
	/**  当前正在播放的视频在列表中的序号（下标）*/
	public static int currentPlayingVideoPosition = 0;
	private boolean isFromLocal = false;
	/** 当前播放集对象，url是要播放的url*/
	public static playItem curPlayItem = new playItem();
	private OSMPVideoView mVideoView = null;
	/**
	 * Starts at -1 and is set to 0 when a new video is prepared.
	 */
	private long nCurPlayTime = -1;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() { 
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			// handleMessage does not act on what. The handler is used through postDelayed.
			int what = msg.what;
			
			super.handleMessage(msg);
		}
	};
	/**
	 * The countdown shown in videonext_time before the next video plays.
	 */
	private int nCurNextTime = 5;
	private long pauseLength = 0L;
	private long prePauseTime = 0L;
	
	/**
	 *  维护主UI界面状态,参数：是否显示外层，内层显示哪个
	 * @param bshow
	 * @param showType
	 */
	void updateMidContentViewStatus(boolean bshow, int showType)
	{
		if (bshow) {
			if (showType == 4) {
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
			}
			else if (showType == 0) {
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
				// The spinner runs only once a video length is known (greater than 0). Otherwise
				// the static logo stays.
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
				// The countdown always restarts from 5 whenever the finished view is shown.
				nCurNextTime = 5;
				ll_mid_cacheview.setVisibility(View.GONE);
				tv_mid_video_title.setVisibility(View.GONE);
				ll_guide_view.setVisibility(View.GONE);
				iv_mid_play.setVisibility(View.GONE);
				StopLoadAnim();
				if (myHandler != null) {
					// Pending message 5 is dropped before a new one is queued. Without this,
					// showing the finished view twice would run two countdowns at once.
					myHandler.removeMessages(5);
				}
				// The cast applies before the division, so a length of 125000 gives 125 seconds.
				staticGameVideo((int)curPlayItem.getVideoLen()/1000);
				if (Utils.isOpenSerialPlay) {
					videonext_time.setText(nCurNextTime+ "");
					if (myHandler != null) {
						myHandler.sendEmptyMessageDelayed(5, 1000);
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
			StopLoadAnim();
			ll_player_midstatus_view.setVisibility(View.GONE);
			ll_next_view.setVisibility(View.GONE);
			iv_mid_play.setVisibility(View.GONE);
			ll_guide_view.setVisibility(View.GONE);
		}
	}
	
	private Animation AMloadainimtion = null;
	private boolean play_in_mobile_net = false;
	/**
	 * 开启中间加载动画
	 */
	void StartLoadAnim()
	{
		if (AMloadainimtion != null && ivLoading!= null)	
		{
			LinearInterpolator lin = new LinearInterpolator();
			// A linear interpolator keeps the loading animation at a constant rate.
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
			// The animation is cleared only if it was actually started.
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
		if (curPlayItem!= null && playerStatus!= null) {
			// A nonzero start time marks a started playback. It is in seconds, to match
			// currentTimeMillis()/1000 below.
			if (playerStatus.getStartTime() != 0 && curPlayItem.getVideoLen() > 0)//说明有播放
			{
				int  videoLength = (int)curPlayItem.getVideoLen()/1000;
				// If the watched position is past the known length, the position is reported as
				// the length.
				if (nWatchedLen > videoLength) {
					videoLength = nWatchedLen;
				}
				// Wall time since start minus total pause time. For example, now 1000 s, start 900
				// s and 30 s paused gives 70 s.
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
		// The counters are reset even when nothing was reported, so the next video starts its
		// statistics from zero.
		pauseLength = 0;
		lastqualitystatisticaltime = 0;
		playerStatus.setStartTime(0);
		playerStatus.setPauseTime(0);
		playerStatus.setLastPauseTime(0);
	}
	
	
	
	private void playNextGameVideo(boolean hasError)
	{
		// This must run before curPlayItem is overwritten, or the report would be sent with the
		// next video's data.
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
			// A negative index leaves curPlayItem unchanged, so the same item is replayed or
			// requested again.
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
				// Only the playing cell is highlighted. The loop assumes allNowPlayImageViews is
				// at least as long as allRelativeLayouts.
				for (int i = 0; i < VideoPlayAlbumGViewAdapter.allRelativeLayouts.size();  i++) {
					if (currentPlayingVideoPosition == i) {
						VideoPlayAlbumGViewAdapter.allRelativeLayouts.get(i).setBackgroundResource(R.drawable.bg_bord);
						// Padding is set again after each background change, because setting a
						// background can replace padding with the drawable's own.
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
		if (isFromLocal) {
			// Quality 1 falls into the normal-quality label below.
			updatePlayerPlayData(1);
		}else {
			// A video id of 0 or less cannot be requested and goes straight to the error message.
			if (curPlayItem.getnVideoId() > 0) {
				reqData(2, 4);
			}else {
				showExceptionDes(true, 0);
			}
		}
	}
	
	
	private void updatePlayerPlayData(int videoquality)
	{
		pauseLength = 0;
		prePauseTime = 0;
		nCurPlayTime = 0;
		isSeeked = false;
		SetPlayTime(0, true);
		getScreenSize();
		if (curPlayItem.getVideoMustPlayTime() == 0) {//如果是0才去请求
			playNum();					
		}
		// The resolved address is cleared so it is fetched again. Local and external items keep
		// theirs.
		if (!isFromLocal && !curPlayItem.isExternal()) {
			curPlayItem.setHasReqRealUrl(false);
			curPlayItem.setsRealUrl("");
		}
		webView.setVisibility(View.GONE);
		webView.stopLoading();
		// Loading an empty page clears whatever the web view was showing.
		webView.loadData("", "text/html", "utf-8");
		VideoloadItem.endCount(true, false);
		VideoloadItem.endCount(false, false);
		curPlayItem.setlVideoTotalLen(0);
		curPlayItem.setnCurVideoQuality(videoquality);
		if (tvCurQuality != null) {
			if (curPlayItem.getnCurVideoQuality() == 2) {
				tvCurQuality.setText(R.string.video_quality_better);
			}else if (curPlayItem.getnCurVideoQuality() == 4) {
				tvCurQuality.setText(R.string.video_quality_best);
			}else {
				tvCurQuality.setText(R.string.video_quality_normal);
			}
		}
		// Timers queued for the previous video are dropped so they cannot fire during the new one.
		if (myHandler !=  null) {
			myHandler.removeMessages(3);
	        myHandler.removeMessages(0);
	        myHandler.removeMessages(2);
	        myHandler.removeMessages(4);
	        myHandler.removeMessages(1);
	        myHandler.removeMessages(5);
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
		int nNetStatus = ClientNetStatus.GetNetStatus();
		if (curPlayItem.getnVideoId() > 0) {
			// Playback starts when the item is local, when the net status is 2, or when it is 1
			// and playing on the mobile net is allowed. Any other status goes to the notice below.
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
		// Reached when the id is 0 or less, or when the item is invalid and the request returned
		// false.
		showExceptionDes(true, 0);
	}
	
	private void showExceptionDes(boolean haserr, int nNetStatus)
	{
		if (haserr) {
			SetPlayerStatus(1);
			sExceptionDes = getResources().getText(R.string.video_player_play_error).toString();
			updateMidContentViewStatus(true, 4);
		}else {
			// Local playback never shows a network notice. Statuses other than 0 and 1 change
			// nothing.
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
		sExceptionDes = getResources().getText(R.string.video_player_nonet).toString();
		// The text is HTML because the message view renders it through Html.fromHtml, which gives
		// the hint its color.
		final String newMessageInfo = sExceptionDes + 
				",<font color='#4A90E2'>" + getResources().getText(R.string.video_player_check_net).toString()
				+ "</font>";
		sExceptionDes = newMessageInfo;
		updateMidContentViewStatus(true, 4);
	}
	
	@Override
	public void onRefresh(View fromView,boolean isUpdateTime) {
		
	}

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
			// After 3.5 s the load-more footer is stopped whatever the request did, so it cannot
			// spin forever.
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// This uses curListView as it is at run time. A later onLoadMore can replace
					// it.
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
	
	
	@Override
	public void OnSelItem(int nFromType, Object item, Object objParam) {
		isFromLocal = false;
		// Only selections of type 7 switch videos. objParam must be a decimal integer, or parseInt
		// throws NumberFormatException.
		if (nFromType ==7 && item != null) {
			if (objParam != null) {
				currentPlayingVideoPosition = Integer.parseInt(objParam.toString());
			}
			Log.d("OSMPVideoPlayExActivity", "cur index:" + objParam);
			// The old video is reported before its fields are replaced.
			staticGameVideo(mVideoView.getCurrentPosition()/1000);
			MainHotsLViewItem mainHotsLViewItem = (MainHotsLViewItem) item;
			curPlayItem.setnVideoId(mainHotsLViewItem.getVideoId());
			curPlayItem.setsVideo_id(mainHotsLViewItem.getVideoCode());
			curPlayItem.setsPlayTitle(mainHotsLViewItem.getVideoTitle());
			// Per-video flags are cleared so no comment or quality state carries over.
			isFirstComment = true;
			isInchangeVideoQuality = false;
			/**在此点播新视频*/
			if (reqData(2, 4)) {
				showExceptionDes(true, 0);
			}
		}
	}

}
