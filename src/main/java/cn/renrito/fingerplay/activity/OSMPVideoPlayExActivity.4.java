package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.renrito.fingerplay.adapter.ListViewBaseAdapter;
import cn.renrito.fingerplay.domain.VideoDetail;
import cn.renrito.fingerplay.domain.playItem;
import cn.renrito.fingerplay.eventbus.type.VideoReplyEditor;
import cn.renrito.fingerplay.fsatjson.model.Response;
import cn.renrito.fingerplay.interfaces.HttpDownloadNotify;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.interfaces.MaxLengthWatcherListener;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.rest.client.GuluRestClient;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.ui.CircleImageView;
import cn.renrito.fingerplay.ui.OSMPVideoView;
import cn.renrito.fingerplay.ui.RoundImageViewByXfermode;
import cn.renrito.fingerplay.ui.RoundProgressBar;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.StringUtils;
import cn.renrito.fingerplay.util.Utils;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class OSMPVideoPlayExActivity extends BaseWebActicity implements View.OnClickListener,
		MediaPlayer.OnErrorListener, OSMPVideoView.MyOnErrorListener, OSMPVideoView.MySizeChangeLinstener,
		MediaPlayer.OnPreparedListener, ListViewBaseAdapter.OnSelItemListener,
		ClientNetStatus.OnClientNetStatusChangedListener, MediaPlayer.OnCompletionListener,
		XListView.IXListViewListener, ILOLDataNotify, View.OnTouchListener, OSMPVideoView.MyPlayerEventListener,
		MaxLengthWatcherListener, HttpDownloadNotify {

	public static playItem curPlayItem = new playItem();// 当前活动的pageitem
	private TextView tvbigtitle = null;
	private TextView tvExternalFrom = null;

	private boolean is_fullscreen = false;// 是否是全屏
	private boolean isFirstRelated = true;
	private boolean isFirstAlbum = true;
	private int type = 0;// 2.表示播放相关推荐视频, 3.表示播放相关专辑视频
	private RelativeLayout ll_video_quality = null;

	private boolean isFromLocal = false;

	private PullToRefreshWebView mPullToRefreshWebView;
	private WebView mWebView;
	private ColorStateList selectTextcolor, normalTextcolor;
	private TextView textview_pinglun, textview_xiangguan, textview_xiangqing;
	private View pinglunCursor, xiangguanCursor, xiangqingCursor;

	private EditText danmuSmallEditText;
	private RelativeLayout danmuSmallLayout;
	private InputMethodManager imm;

	private OSMPVideoView mVideoView = null;

	private int replyId = 0;
	private RelativeLayout mLoadingLayout;
	private TextView tv_mid_video_title;

	/** 游戏内容 */
	private RelativeLayout mActivityLayout;
	private LinearLayout mGameDetailLayout;
	private TextView gameDescrption;
	private RoundImageViewByXfermode gameIcon;
	private TextView gameTitleTextView;
	private TextView gameTypeTextView;
	private TextView gameVideoNumTextView;
	/** 主播内容 */
	private LinearLayout uploaderAllLayout;
	private TextView videoNameTextView;
	private CircleImageView userPhoto;
	private TextView userNameTextView;
	private TextView userVideoNumTextView;
	private TextView userLikeNumView;
	private TextView textView_playnumber;
	private TextView textview_like_number;

	private LinearLayout mDownloadLayout;
	private ImageView mDownloadImageView;
	private RoundProgressBar mRoundProgressBar;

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
		ws.setUserAgentString(ws.getUserAgentString() + " player.example Android");
		mWebView.addJavascriptInterface(new JSObject(), "gulutv_js");
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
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
				view.loadUrl(url);
				return true;
			}

		});
	}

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

	public void onEventMainThread(VideoReplyEditor videoReplyEditor) {
		openComment(videoReplyEditor.getName());
	}

	@Override
	protected void onPageFinished(WebView view, String url) {
		int id = view.getId();
		if (id == R.id.id_external_player && curPlayItem.isExternal()) {
			Log.d("OSMPVideoPlayExActivity", "onPageFinished");
			updateMidContentViewStatus(false, -1);
			webView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPageStarted(WebView view, String url, Bitmap favicon) {
		int id = view.getId();
		if (id == R.id.id_external_player && curPlayItem.isExternal()) {
			updateMidContentViewStatus(true, 0);
			Log.d("OSMPVideoPlayExActivity", "onPageStarted");
		}
	}

	private boolean setDetail(VideoDetail detail) {
		boolean result = false;
		if (detail != null) {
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
				if (!isFromLocal) curPlayItem.setsRealUrl("");
				ll_video_quality.setVisibility(View.VISIBLE);
				mDownloadLayout.setVisibility(View.VISIBLE);
				mVideoView.setVisibility(View.VISIBLE);
				tvExternalFrom.setVisibility(View.GONE);
				webView.setVisibility(View.GONE);
			}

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
			initVideoQualityView(curPlayItem.getVideoSopQuality());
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
}
