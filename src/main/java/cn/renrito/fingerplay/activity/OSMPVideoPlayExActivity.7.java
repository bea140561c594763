package cn.renrito.fingerplay.activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.renrito.fingerplay.R;
import cn.renrito.fingerplay.adapter.ListViewBaseAdapter;
import cn.renrito.fingerplay.adapter.RelatedVideoListViewAdapter;
import cn.renrito.fingerplay.adapter.VideoPlayAlbumLViewAdapter;
import cn.renrito.fingerplay.domain.MainHotsLViewItem;
import cn.renrito.fingerplay.domain.PlayerStatus;
import cn.renrito.fingerplay.domain.VideoQuality;
import cn.renrito.fingerplay.domain.VideoloadItem;
import cn.renrito.fingerplay.domain.playItem;
import cn.renrito.fingerplay.download.DownloadEventReceiver;
import cn.renrito.fingerplay.download.DownloadManager;
import cn.renrito.fingerplay.interfaces.HttpDownloadNotify;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.interfaces.MaxLengthWatcherListener;
import cn.renrito.fingerplay.json.JsonCommentReaction;
import cn.renrito.fingerplay.json.JsonPlayAlbums;
import cn.renrito.fingerplay.json.JsonPlayRelatedVideos;
import cn.renrito.fingerplay.json.JsonVideoDetail;
import cn.renrito.fingerplay.json.JsonVideoUrlReq;
import cn.renrito.fingerplay.logic.DataOSCache;
import cn.renrito.fingerplay.mycenter.json.IsLikeJson;
import cn.renrito.fingerplay.mycenter.json.UserLoginJson;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.ui.OSMPVideoView;
import cn.renrito.fingerplay.ui.RoundProgressBar;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.Utils;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

public class OSMPVideoPlayExActivity extends BaseWebActicity implements
		View.OnClickListener, MediaPlayer.OnErrorListener, OSMPVideoView.MyOnErrorListener,
		OSMPVideoView.MySizeChangeLinstener, MediaPlayer.OnPreparedListener,
		ListViewBaseAdapter.OnSelItemListener, ClientNetStatus.OnClientNetStatusChangedListener,
		MediaPlayer.OnCompletionListener, XListView.IXListViewListener, ILOLDataNotify,
		View.OnTouchListener, OSMPVideoView.MyPlayerEventListener, MaxLengthWatcherListener,
		HttpDownloadNotify {

	private ImageView smallLikeImageView, bigLikeImageView, upImageView;
	private TextView relatedTipTextView;
	private RoundProgressBar mRoundProgressBar;
	private ImageView lockScreenLike = null, mDownloadImageView;

	private boolean is_fullscreen = false;
	private PlayerStatus playerStatus = new PlayerStatus();
	private int nPlayedVideoStatus = 1;
	private XListView albumListView;

	private RelatedVideoListViewAdapter relatedVideoListViewAdapter = null;
	private VideoPlayAlbumLViewAdapter videoPlayAlbumLViewAdapter;

	private boolean isFirstComment = true;
	private int type = 0;

	private String sExceptionDes = "";
	public static playItem curPlayItem = new playItem();
	private boolean hasLiked = false;
	private DanmakuSurfaceView danmakuView;
	private boolean danmuSwitch = true;

	private TextView textview_like_number;
	private JsonCommentReaction jsonCommentReaction;
	private boolean isGetliked = false;

	private boolean isInchangeVideoQuality = false;

	private boolean isFromLocal = false;

	private boolean mCurrentVideoHasDownload = false;
	private boolean mHasready = false;
	private WebView mWebView;
	private RelativeLayout mLoadingLayout;
	private OSMPVideoView mVideoView = null;
	private boolean bIsShowCache = false;

	/**
	 * Handles the results of requests made through reqData, switching on nSubType. Each branch
	 * reads obj in its own form: a JSON string, a parsed object, or null when the request failed.
	 */
	@Override
	public void TaskNotify(int nTaskCmd, int nSubType, Object obj,
			boolean isclearall) {

		if (nSubType == 6) {
			if (obj == null) {
				showExceptionDes(true, 0);

			} else {
				String sRealVideoUrl = obj.toString();

				Log.d("OSMPVideoPlayExActivity", "json :" + sRealVideoUrl);
				JsonVideoUrlReq videoUrl = new JsonVideoUrlReq();
				// An empty or unparseable reply shows the error view instead of trying to play.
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
					// curPlayItem is static and can change while the request is in flight. A reply
					// whose text does not contain the current video id is stale, so it is dropped
					// without touching the player.
					if (curPlayItem.getsVideo_id() == null
							|| curPlayItem.getsVideo_id().length() == 0
							|| sRealVideoUrl.indexOf(curPlayItem
									.getsVideo_id()) == -1) {
						Log.e("OSMPVideoPlayExActivity", "已经换播放视频了");
						return;
					}
					Log.d("OSMPVideoPlayExActivity", "收到m3u8返回地址:" + videoquality.toString()
							+ " video_id: " + curPlayItem.getsVideo_id());
					// The normal-quality URL becomes the playing URL. The best and better URLs are
					// kept for quality switching, and the item is cached so the lookup need not be
					// repeated.
					curPlayItem.setsRealUrl(videoquality.getsNormalUrl());
					curPlayItem
							.setVideoQualityUrlBest(videoquality.getsBestUrl());
					curPlayItem
							.setVideoQualityUrlBetter(videoquality.getsBetterUrl());
					curPlayItem.setHasReqRealUrl(true);
					curPlayItem.SaveToCache();
					if (myHandler != null) {
						myHandler.sendEmptyMessageDelayed(2, 90L);
					}
				}

			}
		} else if (nSubType == 13) {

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
		} else if (nSubType == 8) {

			Log.d("OSMPVideoPlayExActivity", "收到相信视频信息");
			JsonVideoDetail jsonVideoDetail = (JsonVideoDetail) obj;
			// A missing or rejected detail shows an error only for online playback. Local playback
			// keeps running on what it already has.
			if (jsonVideoDetail == null
					|| !setDetail(jsonVideoDetail.getmVideoDetail())) {
				if (!isFromLocal) {
					showExceptionDes(true, 0);
				}
				return;
			}
			checkIfHasGift();
			// These per-video flags are reset only after the detail was accepted, so a failed
			// detail leaves the old state in place.
			isInchangeVideoQuality = false;
			isFirstComment = false;
			isGetliked = false;
			mWebView.loadUrl("http://api.comments-host.example/comments/wap/videoindex.html?v="
					+ curPlayItem.getnVideoId() + "&sx=1");
			mLoadingLayout.setVisibility(View.VISIBLE);
			Log.d("OSMPVideoPlayExActivity", "开始播放");
			updatePlayerPlayData(1);
			changeDownloadState();

			reqData(32, 1);
			reqData(8, 4);
		} else if (nSubType == 15) {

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
					// The first album entry becomes the current item before its real URL is
					// requested with reqData(2, 4).
					curPlayItem.setsVideo_id(mainHotsLViewItem.getVideoCode());
					curPlayItem.setsPlayTitle(mainHotsLViewItem.getVideoTitle());
					curPlayItem.setnVideoId(mainHotsLViewItem.getVideoId());
					reqData(2, 4);
					videoPlayAlbumLViewAdapter.addMoreDate(
							jsonPlayAlbums.getMainHotsLViewItems(), isclearall,
							false);
				}

				// The footer text is true only when cached data exists for 15 and this page
				// returned items.
				if (DataOSCache.GetInstance().IsHasData(15)
						&& (jsonPlayAlbums == null
								|| jsonPlayAlbums.getMainHotsLViewItems() != null && jsonPlayAlbums
								.getMainHotsLViewItems().size() != 0)) {
					albumListView.UpdateFooterText(true);
				} else {
					albumListView.UpdateFooterText(false);
				}

			}
		} else if (nSubType == 17) {
			// A null or empty reply, or one that fails to parse, is ignored without a toast.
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
		} else if (nSubType == 27) {

			IsLikeJson isLikeJson = (IsLikeJson) obj;
			if (isLikeJson != null) {
				hasLiked = isLikeJson.isLike();
				chageLikeState();
				// isGetliked is set only after a login made for a like (fromActivity 2). Once the
				// like state is known, the pending like request goes out.
				if (isGetliked) {
					reqData(16, 4);
				}
			}
		} else if (nSubType == 28) {

			JsonCommentReaction jsonCommentReaction = (JsonCommentReaction) obj;
			if (jsonCommentReaction != null
					&& jsonCommentReaction.getCommentReaction() != null
					&& jsonCommentReaction.getCommentReaction().getCode() == 0) {
				finshLike();
			}
		} else if (nSubType == 31) {
			UserLoginJson userLoginJson = (UserLoginJson) obj;
			if (userLoginJson != null && userLoginJson.getUser() != null) {
				// A login result is acted on only with code 0. Utils.fromActivity chooses the
				// action to resume: 2 like, 18 reply, 17 report. Any other value only ends the
				// login.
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
		DownloadEventReceiver.getInstance()
				.RegisiterHttpDownloadEventListener(this);
		// This is set after the listener is registered, so download events arriving from now on
		// can refer to the current item.
		mHasready = true;
		changeDownloadBtnState();
	}

	private void changeDownloadBtnState() {
		// External items leave the download controls as they are.
		if (!curPlayItem.isExternal()) {
			// Status 3 shows the done icon, any other nonzero status shows the progress ring, and
			// 0 resets the ring to 0 of 100.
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
	 * This runs after the server confirmed the toggle. The count is adjusted from the old hasLiked
	 * before it flips. For example, upNum 10 with hasLiked true shows "(9)".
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
		if (hasLiked) {
			upImageView.setBackgroundResource(R.drawable.play_like);
			bigLikeImageView
					.setBackgroundResource(R.drawable.videoplay_button_like_done);
			// The small icon depends on is_fullscreen, so this must run again after a fullscreen
			// change.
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
		SetPlayerStatus(6);

	}

	@Override
	public void OnClientNetStatusChanged(int nClientNetStatus) {

		Log.d("OSMPVideoPlayExActivity", "OnClientNetStatusChanged");
		// Status 1 during active playback (nPlayedVideoStatus 4) pauses the video and shows the
		// wifi notice. When not playing, an empty related or album tab is reloaded.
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
		bIsShowCache = false;
		long lTotalVideoLen = mVideoView.getDuration();
		curPlayItem.setlVideoTotalLen(lTotalVideoLen);
		Log.d("OSMPVideoPlayExActivity", "lTotalVideoLen " + lTotalVideoLen);
		// A zero duration means the player is not really ready. Message 4 retries after 200 ms.
		// The zero is still stored as the total length.
		if (lTotalVideoLen == 0) {

			if (myHandler != null) {
				myHandler.sendEmptyMessageDelayed(4, 200L);
			}
		} else {
			VideoloadItem.endCount(true, true);
			if (myHandler != null) {
				myHandler.removeMessages(3);
			}
			// Only the view that is on top has its background cleared, which uncovers the video.
			if (danmuSwitch) {
				danmakuView.setBackgroundResource(0);
			} else {
				mVideoView.setBackgroundResource(0);
			}
			updateMidContentViewStatus(false, -1);

			SetPlayTime((int) lTotalVideoLen, true);
		}

		// With activity status 2 the prepared player is stopped at once, so playback does not
		// start.
		if (playerStatus == null
				|| playerStatus.getActivityStatus() == 2) {
			mVideoView.stopPlayback();
			return;
		}

		playerStatus.setHasPlayed(true);
		if (myHandler != null) {
			// Pending messages 14 to 16 are cleared before the status becomes playing (4).
			myHandler.removeMessages(16);
			myHandler.removeMessages(15);
			myHandler.removeMessages(14);
		}
		SetPlayerStatus(4);
		reqData(64, 2);
		// Danmaku from the previous video are removed and hidden. They are fetched again only
		// while the switch is on.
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

	@Override
	public boolean onError(int what, int extra) {
		mVideoView.stopPlayback();
		Log.e("OSMPVideoPlayExActivity", "显示异常信息,系统返回错误");
		showExceptionDes(true, 0);
		// For MediaPlayer, returning false marks the error as unhandled, so onCompletion also runs
		// and sets status 6.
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
		// Only landscape sets is_fullscreen. A portrait change leaves the flag as it was here.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			is_fullscreen = true;
		}

		showVideoQualityWindow(true);
		fullsrceenChanged(true);

		super.onConfigurationChanged(newConfig);
	}

}
