/*
 * Shows the comment screen for one video. It reads the video id from the launching intent, asks
 * DataSourceManager for the comment list, and receives the results in TaskNotify, which fills the
 * list adapter. Posting a comment, a like ("up") or a share count each runs an HTTP POST on a new
 * background thread and passes the parsed JsonCommentReaction to the UI-thread handler, which
 * shows the server message as a toast. A comment accepted with code 0 triggers a fresh comment
 * request for the same video. StartLoadAnim and StopLoadAnim show and hide the loading overlay,
 * and a downward swipe or the back key closes the screen.
 */
package cn.renrito.fingerplay.activity;

import cn.renrito.fingerplay.domain.TaskItem;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrito.fingerplay.NetImage.ImageDownloader;
import cn.renrito.fingerplay.adapter.VideoCommentListAdapter;
import cn.renrito.fingerplay.http.ClientDataRequst;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.json.JsonCommentReaction;
import cn.renrito.fingerplay.json.JsonVideoComment;
import cn.renrito.fingerplay.json.JsonVideoDetail;
import cn.renrito.fingerplay.logic.DataSourceManager;
import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.ui.RoundImageViewByXfermode;
import cn.renrito.fingerplay.util.Utils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import java.util.HashMap;

/**
 * The activity registers itself with ClientNetStatus and TaskBroadcastReceiver in onCreate and
 * removes itself in onDestroy, so any new registration needs a matching removal there.
 */
@SuppressLint("HandlerLeak")
public class CommentAcivity extends BaseActivity implements
		ClientNetStatus.OnClientNetStatusChangedListener, ILOLDataNotify, View.OnClickListener {
	private final static String TAG = "CommentAcivity";

	/**
	 * Message.what codes for the handler; each background request posts one of these.
	 */
	private final static int HTTP_SUBMIT_COMMENT = 0;
	private final static int HTTP_SUBMIT_UP = 1;
	private final static int HTTP_SUBMIT_SHARE = 2;
	private final static int HTTP_GET_VIDEO_DETAIL = 3;

	/**
	 * Loaded in initView and started or stopped only through StartLoadAnim and StopLoadAnim.
	 */
	private Animation AMloadainimtion = null;
	private ImageView IvLoadImage = null;
	private ListView commentListView;
	private ImageView faceImageView;
	private EditText commentEditText;
	private TextView commentSendTextView;
	private TextView gameShareTextView;
	private TextView gameLikeTextView;
	private VideoCommentListAdapter videoCommentListAdapter = null;
	/**
	 * Holds the reaction from the most recently handled submit message and is null until the first
	 * one arrives.
	 */
	private JsonCommentReaction jsonCommentReaction = null;
	private RelativeLayout rv_loading_view = null;
	/**
	 * Taken from the intent extra "video_detail" and left at 0 when it is absent; GetVideoDetail
	 * then sends nothing, but the comment request still goes out with "0".
	 */
	private int nCurVideoId = 0;

	/**
	 * Written by the GetVideoDetail worker thread and read on the UI thread in UpdateData after
	 * the detail message arrives.
	 */
	private JsonVideoDetail mjsonVideoDetail = null;
	private ImageDownloader mDownloader = null;
	// 游戏图标
	private RoundImageViewByXfermode gameImage;
	// 游戏名称
	private TextView gameNameTextView;
	// 游戏类别
	private TextView gameTypeTextView;
	// 视频名称
	private TextView videoTitleTextView;
	// 下载数量
	private TextView gameDownloadNumTextView;
	// 视频播放数量
	private TextView videoPlayNumTextView;
	private ImageView gameDownImageView;

	/**
	 * Raw screen position of the last ACTION_DOWN, used as the origin for the swipe-direction test
	 * in onTouchEvent.
	 */
	private int mLastDownXPos = 0;
	private int mLastDownYPos = 0;

	private TextView noCommentTip = null;

	/**
	 * Every submit result travels in its own Message and is copied into jsonCommentReaction on the
	 * UI thread, so the handler reads the reaction that belongs to the message being handled.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only submit messages carry an obj; HTTP_GET_VIDEO_DETAIL has none, so the previous
			// reaction is left in place for it.
			if (msg.obj instanceof JsonCommentReaction) {
				jsonCommentReaction = (JsonCommentReaction) msg.obj;
			}
			switch (msg.what) {
			case HTTP_SUBMIT_COMMENT:
				// The overlay was started in sendComment and is stopped here whatever code the
				// server returned.
				StopLoadAnim();
				Utils.ShowToast(jsonCommentReaction.getCommentReaction()
						.getMsg());
				commentEditText.setText("");
				// Code 0 means success, and in that case the comment list for the same video is
				// requested again so the new comment can appear.
				if (jsonCommentReaction.getCommentReaction().getCode() == 0) {
					DataSourceManager.GetInstance().RequstData(
							TaskItem.HTTP_ITEM_PLAYCOMMENT_REQ,
							1,
							nCurVideoId + "", null, null, null);
				}
				break;

			case HTTP_SUBMIT_UP:
				// Code 0 shows the app's own "up" text; any other code shows the server's message.
				if (jsonCommentReaction.getCommentReaction().getCode() == 0) {
					Utils.ShowToast( getString(R.string.video_up));
				} else {
					Utils.ShowToast(jsonCommentReaction.getCommentReaction()
							.getMsg());
				}
				break;

			case HTTP_SUBMIT_SHARE:
				if (jsonCommentReaction.getCommentReaction().getCode() == 0) {
					Utils.ShowToast( getString(R.string.video_share_success));
				} else {
					Utils.ShowToast(jsonCommentReaction.getCommentReaction()
							.getMsg());
				}
				break;
			case HTTP_GET_VIDEO_DETAIL:
				UpdateData();
				break;

			default:
				break;
			}
		}

		// Creates the ImageDownloader only when detail data exists and none has been made yet, so
		// repeated detail messages keep the first instance.
		private void UpdateData() {
			if(mjsonVideoDetail!= null && mDownloader ==null)
			{
				mDownloader = new ImageDownloader();
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_comment);
		// Must follow setContentView, because every findViewById in initView needs the inflated
		// layout.
		initView();
		// 注册网络状态回调
		ClientNetStatus.RegisiterListener(this);
		// This registration is the path by which the comment-list result reaches TaskNotify.
		TaskBroadcastReceiver.RegisiterListener(this);
		Intent intent = getIntent();
		if (intent != null) {
			nCurVideoId = intent.getIntExtra("video_detail", 0);
			Log.d(TAG, "nCurVideoId:" + nCurVideoId);

			GetVideoDetail();
		}
		// Sent even when there is no intent, in which case the id is "0"; the result comes back
		// through TaskNotify, which stops the overlay started next.
		DataSourceManager.GetInstance().RequstData(
				TaskItem.HTTP_ITEM_PLAYCOMMENT_REQ,
				3,
				nCurVideoId + "", null, null, null);
		StartLoadAnim();
	}

	private void initView() {
		// The loading views must be bound here before StartLoadAnim runs, because the two
		// animation methods check the animation and image but not rv_loading_view.
		rv_loading_view = ((RelativeLayout) findViewById(R.id.player_comment_loading_view));
		IvLoadImage = ((ImageView) findViewById(R.id.id_video_comment_load_image));
		IvLoadImage.setBackgroundResource(R.drawable.video_player_load);
		AMloadainimtion = AnimationUtils.loadAnimation(this, R.anim.anim_video_load);

		videoTitleTextView = (TextView) findViewById(R.id.video_comment_vtitle);
		gameImage = (RoundImageViewByXfermode) findViewById(R.id.video_comment_game_pic);
		gameNameTextView = (TextView) findViewById(R.id.video_comment_game_name);
		gameTypeTextView = (TextView) findViewById(R.id.video_comment_game_type);
		gameDownloadNumTextView = (TextView) findViewById(R.id.video_comment_game_download_num);
		gameDownImageView = (ImageView) findViewById(R.id.video_comment_game_download);
		videoPlayNumTextView = (TextView) findViewById(R.id.video_comment_vplaynum);
		gameShareTextView = (TextView) findViewById(R.id.video_comment_game_share);
		gameShareTextView.setOnClickListener(this);
		gameLikeTextView = (TextView) findViewById(R.id.video_comment_game_like);
		gameLikeTextView.setOnClickListener(this);

		commentListView = (ListView) findViewById(R.id.video_comment_listview);
		videoCommentListAdapter = new VideoCommentListAdapter(this);
		commentListView.setAdapter(videoCommentListAdapter);
		faceImageView = (ImageView) findViewById(R.id.video_comment_face);
		commentEditText = (EditText) findViewById(R.id.video_comment_text);
		commentSendTextView = (TextView) findViewById(R.id.video_comment_send);
		commentSendTextView.setOnClickListener(this);

		noCommentTip = (TextView)findViewById(R.id.nocomment_tip);
	}

	@Override
	public boolean IsInterested(int nDataTaskItemType) {
		// Reports interest only in comment-list task items.
		return nDataTaskItemType == TaskItem.HTTP_ITEM_PLAYCOMMENT_REQ;
	}

	@Override
	public void TaskNotify(int nTaskCmd, int nSubType, Object obj,
			boolean isclearall) {
		// Only command 3 with a non-null payload for the comment-list subtype is handled; every
		// other notification is ignored.
		if (nTaskCmd == 3) {
			if (obj != null) {
				if (nSubType == TaskItem.HTTP_ITEM_PLAYCOMMENT_REQ) {
					StopLoadAnim();

					JsonVideoComment jsonVideoComment = (JsonVideoComment) obj;
					// An empty list shows the "no comment" tip; one or more comments hide it and
					// are handed to the adapter together with the isclearall flag.
					if (jsonVideoComment == null
							|| jsonVideoComment.getComments().size() == 0) {
						noCommentTip.setVisibility(View.VISIBLE);
					} else {
						noCommentTip.setVisibility(View.GONE);
					}
					if (jsonVideoComment != null
							&& jsonVideoComment.getComments().size() > 0) {
						videoCommentListAdapter.addMoreDate(
								jsonVideoComment.getComments(), isclearall);
					}
				}
			}
		}
	}

	// 网络状态发生变化回调
	public void OnClientNetStatusChanged(int nClientNetStatus) {
		// The log texts mark 0 as no network, 1 as mobile data and 2 as wifi; only 0 is shown to
		// the user, and other values do nothing.
		if (nClientNetStatus == 0) {
			Log.d(TAG, "当前没有网络或者网络已经断开");

			Utils.ShowToast(getApplicationContext(), R.string.no_net_tip);
		} else if (nClientNetStatus == 1) {
			Log.d(TAG, "当前网络为移动数据");
		} else if (nClientNetStatus == 2) {
			Log.d(TAG, "当前网络为wifi");
		}
	}

	@Override
	public void onClick(View v) {
		// A like is posted directly, while a share first opens the share dialog and is counted
		// only after the dialog reports completion.
		switch (v.getId()) {
		case R.id.video_comment_send:// 提交评论
			sendComment();
			break;
		case R.id.video_comment_game_share:// 分享数
			showShare();

			break;
		case R.id.video_comment_game_like:// 赞数
			zan();
			break;
		}

	}

	/**
	 * 分享视频
	 */
	private void shareVideo() {
		// Counts a share on the server with flag=share and the video id; a blank response posts no
		// message, so no toast appears.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = ClientDataRequst.OnStartHttpPost(
						RestUrlHelpler.COUNT_URL, "flag", "share", "id",
						nCurVideoId + "").trim();
				if (result != null && !result.equalsIgnoreCase("")) {
					JsonCommentReaction reaction = new JsonCommentReaction();
					reaction.parseJson(result);

					Message message = new Message();
					message.what = HTTP_SUBMIT_SHARE;
					message.obj = reaction;
					handler.sendMessage(message);
				}

			}
		}).start();

	}

	/**
	 * 赞数
	 */
	private void zan() {
		// Follows the same flow as shareVideo but sends flag=up and posts HTTP_SUBMIT_UP.
		new Thread(new Runnable() {

			@Override
			public void run() {

				String result = ClientDataRequst.OnStartHttpPost(
						RestUrlHelpler.COUNT_URL, "flag", "up", "id",
						nCurVideoId + "").trim();
				if (result != null && !result.equalsIgnoreCase("")) {
					JsonCommentReaction reaction = new JsonCommentReaction();
					reaction.parseJson(result);

					Message message = new Message();
					message.what = HTTP_SUBMIT_UP;
					message.obj = reaction;
					handler.sendMessage(message);
				}

			}
		}).start();

	}

	/**
	 * Does nothing when the id is 0 or negative. The new JsonVideoDetail is stored before parsing,
	 * and the message (which carries no obj) is posted only when parseJson returns true.
	 */
	private void GetVideoDetail() {
		if(nCurVideoId >0)
		{
			new Thread(new Runnable() {
				public void run() {
					// The id is appended straight to VIDEO_DETAIL; for example, id 42 gives
					// VIDEO_DETAIL + "42".
					String sUrl = RestUrlHelpler.VIDEO_DETAIL
							+ nCurVideoId;
					String result = ClientDataRequst.OnStartHttpRequest(sUrl)
							.trim();
					if (result != null && !result.equalsIgnoreCase("")) {
						Log.d(TAG,"GetVideoDetail:"+result);
						mjsonVideoDetail = new JsonVideoDetail();
						if (mjsonVideoDetail.parseJson(result)) {

							Message message = new Message();
							message.what = HTTP_GET_VIDEO_DETAIL;

							handler.sendMessage(message);
						}
					}
				}
			}).start();

		}

	}

	private void sendComment() {
		// The overlay starts before validation, which is why the empty-input branch has to stop it
		// again.
		StartLoadAnim();
		// Whitespace-only input trims to "", so it shows the tip toast and sends no request.
		final String comment = commentEditText.getText().toString().trim();
		if (comment == null || comment.equalsIgnoreCase("")) {
			StopLoadAnim();
			Utils.ShowToast(R.string.video_comment_tip);
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The trimmed text is captured as the final variable comment so the worker thread
				// can post it as "content" alongside the video id.
				String result = ClientDataRequst.OnStartHttpPost(
						RestUrlHelpler.SUBMIT_COMMENT_URL, "id", nCurVideoId
								+ "", "content", comment).trim();
				if (result != null && !result.equalsIgnoreCase("")) {
					JsonCommentReaction reaction = new JsonCommentReaction();
					reaction.parseJson(result);

					Message message = new Message();
					message.what = HTTP_SUBMIT_COMMENT;
					message.obj = reaction;
					handler.sendMessage(message);
				}

			}
		}).start();

	}

	void StartLoadAnim(){
		// Shows the overlay and spins the loading image at constant speed, and is skipped if
		// initView has not loaded the animation and image.
		if(AMloadainimtion!= null && IvLoadImage!=null)
		{
			rv_loading_view.setVisibility(View.VISIBLE);
			LinearInterpolator lin = new LinearInterpolator();
			AMloadainimtion.setInterpolator(lin);
			
			IvLoadImage.startAnimation(AMloadainimtion);
			
		}
	}
	void StopLoadAnim(){
		// The overlay is hidden whenever the animation and its view exist, even if the animation
		// has not been drawn yet.
		if(AMloadainimtion!=null && IvLoadImage!=null){
			IvLoadImage.clearAnimation();
			rv_loading_view.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds the one-key share dialog, with shared text made of content1 + title + content2 +
	 * shareUrl. Only onComplete records the share on the server via shareVideo; error and cancel
	 * just show a toast.
	 */
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题，Linked-in,QQ和QQ空间使用
		String title = "";
		// titleUrl QQ和QQ空间跳转链接
		String shareUrl = "";

		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher,
				getString(R.string.app_name));

		oks.setTitle(title);
		
		// 标题跳转的地址，包括微信
		oks.setTitleUrl(shareUrl);

		// text是分享文本，所有平台都需要这个字段
		oks.setText(getString(R.string.video_share_content1)+title+getString(R.string.video_share_content2)+shareUrl);
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(shareUrl);
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(shareUrl);

		// 实现分享结果回调
		oks.setCallback(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				// 显示失败提示
				Utils.ShowToast(R.string.video_share_error);
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {

				shareVideo();

			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				// 显示取消提示
				Utils.ShowToast(R.string.video_share_cancel);
			}

		});

		// 给微信分享的自定义代码
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				// For the platform named "Wechat" the share type is set to 1, and other platforms
				// keep their defaults.
				if (platform.getName().equalsIgnoreCase("Wechat")) {
					paramsToShare.setShareType(1);
				}
			}
		});
		// 启动分享界面
		oks.show(this);
	}
	
	/**
	 * Set to true once a downward vertical swipe is seen; nothing in this class sets it back to
	 * false.
	 */
	private boolean isVertical = false;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int nPosX = (int) event.getRawX();
		int nPosY = (int) event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastDownXPos = nPosX;
			mLastDownYPos = nPosY;
			break;

		case MotionEvent.ACTION_MOVE:
			// For example, a down at (100,200) followed by a move to (100,260) gives X=0 and Y=60,
			// which is more than 30, and 260-200 is positive, so isVertical is set.
			int MovePosY = Math.abs(nPosY - mLastDownYPos);
			int MovePosX = Math.abs(nPosX - mLastDownXPos);
			if (MovePosX == 0) {
				if (MovePosY > 30) {
					Log.d(TAG, "垂直滑动");
					if(nPosY - mLastDownYPos >0){
						isVertical = true;
					}
				}
				break;
			}
			// A purely horizontal move only logs and never closes the screen.
			if (MovePosY == 0) {
				if (MovePosX > 5) {
					Log.d(TAG, "水平滑动");
				}
				break;
			}

			// Integer division is used here. X=40, Y=10 gives 4 > 3, which is horizontal; X=10,
			// Y=40 is vertical; X=30, Y=10 gives 3, which matches neither branch.
			if ((MovePosX / MovePosY) > 3) {
				Log.d(TAG, "水平滑动");
			} else if ((MovePosY / MovePosX) > 3) {
				Log.d(TAG, "垂直滑动");
				if(nPosY - mLastDownYPos >0){
					isVertical = true;
				}
			}

			break;
		}
		
		// Once the flag is set, this event closes the screen, using the R.anim.out exit animation
		// when Utils.isOpenAnimation is on.
		if (isVertical) {
			finish();
			if(Utils.isOpenAnimation){
				overridePendingTransition(0, R.anim.out);
			}
		}
		
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onDestroy() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Matches the two registrations made in onCreate.
		ClientNetStatus.UnRegisiterListener(this);
		TaskBroadcastReceiver.UnRegisiterListener(this);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with the optional exit animation, and the key is still passed to
		// the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			if(Utils.isOpenAnimation){
				overridePendingTransition(0, R.anim.out);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
