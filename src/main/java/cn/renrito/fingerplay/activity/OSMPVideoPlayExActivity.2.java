package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import cn.renrito.fingerplay.adapter.ListViewBaseAdapter;
import cn.renrito.fingerplay.domain.FavoriteVideoes;
import cn.renrito.fingerplay.domain.PlayerStatus;
import cn.renrito.fingerplay.domain.playItem;
import cn.renrito.fingerplay.download.DownloadEventReceiver;
import cn.renrito.fingerplay.favoritevideo.HistoryVideoesImpl;
import cn.renrito.fingerplay.interfaces.HistoryVideoDao;
import cn.renrito.fingerplay.interfaces.HttpDownloadNotify;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.interfaces.MaxLengthWatcherListener;
import cn.renrito.fingerplay.logic.DataSourceManager;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.ui.OSMPVideoView;
import cn.renrito.fingerplay.ui.RoundProgressBar;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.SettingType;
import cn.renrito.fingerplay.util.Utils;

public class OSMPVideoPlayExActivity extends BaseWebActicity implements View.OnClickListener, MediaPlayer.OnErrorListener,
		OSMPVideoView.MyOnErrorListener, OSMPVideoView.MySizeChangeLinstener, MediaPlayer.OnPreparedListener,
		ListViewBaseAdapter.OnSelItemListener, ClientNetStatus.OnClientNetStatusChangedListener, MediaPlayer.OnCompletionListener,
		XListView.IXListViewListener, ILOLDataNotify, View.OnTouchListener, OSMPVideoView.MyPlayerEventListener,
		MaxLengthWatcherListener, HttpDownloadNotify {

	private boolean voidequalityvisible = false;
	private FavoriteVideoes historyVideoes;
	private HistoryVideoDao historyVideoDao;

	// 播放需要的参数
	public static playItem curPlayItem = new playItem();
	private PlayerStatus playerStatus = new PlayerStatus();

	// 播放类型
	public static int currentPlayingVideoPosition = 0; // 当前正在播放的视频在列表中的位置
	private int type = 0; // 2 视频；3 专辑；
	private boolean isInchangeVideoQuality = false; // 真在进行清晰度切换？
	private boolean isFromLocal = false;
	private boolean mCurrentVideoHasDownload = false;
	private boolean mHasready = false;
	private ImageView mDownloadImageView;
	private RoundProgressBar mRoundProgressBar;
	private InputMethodManager imm;
	private TextView textview_xiangguan;

	private boolean handleIntent() {
		Intent intent = this.getIntent();
		if (null == intent) {
			return false;
		}
		type = intent.getIntExtra("type", 2);
		isFromLocal = intent.getBooleanExtra("video_islocal", false);
		Log.d("OSMPVideoPlayExActivity", "is from local:" + isFromLocal);
		// Type 2 uses mask 134 = 0x80|0x04|0x02, so the detail request also resets the download
		// state; type 3 uses 129 = 0x80|0x01. Any other type requests nothing and still returns
		// true.
		if (type == 2) {
			String video_code = intent.getStringExtra("video_code");
			curPlayItem.setsVideo_id(video_code);
			Log.d("OSMPVideoPlayExActivity", "videocode:" + video_code);
			// For a local video the code itself is stored as the real URL and marked as already
			// requested.
			if (isFromLocal) {
				curPlayItem.setsRealUrl(video_code);
				curPlayItem.setHasReqRealUrl(true);
				curPlayItem.SaveToCache();
			}
			curPlayItem.setnVideoId(intent.getIntExtra("video_id", 0));
			curPlayItem.setsPlayTitle(intent.getStringExtra("video_title"));
			if (!reqData(134, 4)) {
				return false;
			}
			startAnimation(0);
		} else if (type == 3) {
			curPlayItem.setAlbumId(intent.getIntExtra("album_id", 0));
			textview_xiangguan.setText(R.string.video_relative_zhuanji);
			textview_xiangguan.setText(getString(R.string.albums));
			if (!reqData(129, 4)) {
				return false;
			}
			startAnimation(2);
		}
		boolean isToCmt = intent.getBooleanExtra("is_to_comment", false);
		if (!isToCmt) {
			selectWhichPage(false, false, true);
		}
		return true;
	}

	// mask 按位指定要请求的数据，每一位对应一种请求
	public boolean reqData(int mask, int force) {
		if ((mask & 1) > 0) {
			if (curPlayItem.getAlbumId() <= 0)
				return false;
			DataSourceManager.GetInstance().RequstData(15, force, curPlayItem.getAlbumId() + "", null, null, null);
		}
		if ((mask & 2) > 0) {
			Log.d("OSMPVideoPlayExActivity", "请求相信信息");
			if (curPlayItem.getnVideoId() <= 0)
				return false;
			initDownloadState();

			DataSourceManager.GetInstance().RequstData(8, force, curPlayItem.getnVideoId() + "", null, null, null);
		}
		if ((mask & 4) > 0) {
			if (curPlayItem.getnVideoId() <= 0)
				return false;
			DataSourceManager.GetInstance().RequstData(13, force, curPlayItem.getnVideoId() + "", null, null, null);
		}
		if ((mask & 8) > 0) {
			if (curPlayItem.getnVideoId() <= 0)
				return false;
			DataSourceManager.GetInstance().RequstData(14, force, curPlayItem.getnVideoId() + "", null, null, null);
		}
		// With no logged-in user this bit opens the login screen instead of requesting, and does
		// not return false, so later bits still run.
		if ((mask & 0x10) > 0) {
			if (Utils.userId == 0) {
				Utils.ShowToast(R.string.no_login_tip);
				Utils.jumpToLoginActivity(this, 2);
			} else {
				if (curPlayItem.getnVideoId() <= 0)
					return false;
				DataSourceManager.GetInstance().RequstData(28, force, curPlayItem.getnVideoId() + "", null, null, null);
			}
		}
		if ((mask & 0x20) > 0) {
			if (curPlayItem.getnVideoId() <= 0)
				return false;

			DataSourceManager.GetInstance().RequstData(27, force, curPlayItem.getnVideoId() + "", null, null, null);
		}
		if ((mask & 0x40) > 0) {
			if (curPlayItem.getnVideoId() <= 0)
				return false;

			DataSourceManager.GetInstance().RequstData(26, force, curPlayItem.getnVideoId() + "", null, null, null);
		}

		// Only this bit needs no album or video id.
		if ((mask & 0x80) > 0) {

			DataSourceManager.GetInstance().RequstData(42, force, "", null, null, null);
		}
		return true;
	}

	/**
	 * Returns the download button to its idle look with progress 0 of 100 and stops listening for
	 * download events until a new download is tracked.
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
	 * Clears both pause and start times before the item itself, so a new video does not resume
	 * from the old position.
	 */
	private void ResetPlayStatus() {
		playerStatus.setLastPauseTime(0);
		playerStatus.setStartTime(0L);
		curPlayItem.reset();
	}

	@SuppressLint("InflateParams")
	private void initdata() {
		mCurrentVideoHasDownload = false;
		mHasready = false;
		// Reads the same extras as handleIntent, with the same defaults.
		Intent intent = getIntent();
		if (null != intent) {
			isFromLocal = intent.getBooleanExtra("video_islocal", false);
			type = intent.getIntExtra("type", 2);
		}

		getScreenSize();
		currentPlayingVideoPosition = 0;
		historyVideoDao = new HistoryVideoesImpl(this);
		historyVideoes = new FavoriteVideoes();
		ResetPlayStatus();
		isInchangeVideoQuality = false;
		curPlayItem.setLocked(false);
		playerStatus.setHasPlayed(false);
		playerStatus.setActivityStatus(1);
		voidequalityvisible = false;
		playerStatus.setOpenDanmu(Utils.getSettings(this, SettingType.ISOPENDANMU));
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

	}

	@Override
	protected void InitWebView() {
		// The web view is assigned, hidden and given its touch listener before the base class
		// setup runs.
		webView = (WebView) findViewById(R.id.id_external_player);
		webView.setOnTouchListener(new MyWebViewTouchListener());
		webView.setVisibility(View.GONE);
		super.InitWebView();
	}

}
