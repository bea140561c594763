/*
 * Shows a web page listing comments for the user whose id comes in the intent, and lets the viewer
 * post, reply to and report comments from a native input bar. The page calls back into Java
 * through the JSObject bridge. A reply request becomes a UPEditor EventBus event that
 * onEventMainThread handles by focusing the input. replyId is the shared state: the bridge sets
 * it, reply() and report() send it, and losing focus or posting successfully resets it to 0. When
 * the viewer is not logged in, sending or reporting opens login, and TaskNotify resumes that
 * action once a login result arrives.
 */
package cn.renrito.fingerplay.activity;

import cn.renrito.fingerplay.domain.TaskItem;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.renrito.fingerplay.eventbus.type.UPEditor;
import cn.renrito.fingerplay.fsatjson.model.Response;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.interfaces.MaxLengthWatcherListener;
import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;
import cn.renrito.fingerplay.mycenter.json.UserLoginJson;
import cn.renrito.fingerplay.rest.client.GuluRestClient;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.util.MaxLengthWatcher;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.StringUtils;
import cn.renrito.fingerplay.util.Utils;

import com.alibaba.fastjson.JSON;
import com.calnerix.socket.manager.DBManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * UP主评论界面
 */
@SuppressLint({ "SetJavaScriptEnabled", "ShowToast" })
public class UpCommentActivity extends BaseActivity implements
		MaxLengthWatcherListener, ILOLDataNotify, OnClickListener {
	private WebView mWebView;
	private TextView mBackText;
	private TextView mTitle;
	private PullToRefreshWebView mPullToRefreshWebView;
	private InputMethodManager imm;
	private EditText mReplyText;
	private TextView mSendTextView;
	// Id of the comment being replied to or reported; 0 means a new top-level comment. Non-numeric
	// ids from the page leave the previous value in place.
	private int replyId = 0;
	private String mCurrentUserName;
	// Owner of the comment page, read from the "upId" extra (defaulting to 1). It is used in the
	// page URL, in the title check and as "userid" when posting.
	private int mCurrentUserId = -2;
	private RelativeLayout mLoadingLayout;
	// True only between onResume and onPause, so focus changes while paused keep the draft and
	// replyId.
	private boolean mIsResume = false;
	@SuppressLint({  "InflateParams", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upcomment_comment_layout);
		mCurrentUserId = getIntent().getIntExtra("upId", 1);
		mCurrentUserName = getIntent().getStringExtra("upName");
		initView();
		EventBus.getDefault().register(this);
		// Makes TaskNotify receive task results; both this and the EventBus registration are
		// undone in onDestroy.
		TaskBroadcastReceiver.RegisiterListener(this);
	}
	@SuppressLint("ClickableViewAccessibility")
	private void initView(){
		mBackText = (TextView) findViewById(R.id.id_top_bar_left_back);
		mBackText.setOnClickListener(this);
		mTitle = (TextView) findViewById(R.id.id_top_bar_text_mid);
		// A viewer looking at their own page gets a generic title; otherwise the owner's name is
		// prefixed.
		if (Utils.userId == mCurrentUserId) {
			mTitle.setText(getString(R.string.comments_area2));
		}else{
			mTitle.setText(mCurrentUserName+getString(R.string.comments_area1));
		}
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mPullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.up_comment_webview);
		mPullToRefreshWebView.setMode(Mode.PULL_FROM_START);
		mPullToRefreshWebView.setOnRefreshListener(new OnRefreshListener<WebView>() {
			@Override
			public void onRefresh(PullToRefreshBase<WebView> refreshView) {
				// A pull reloads the page; the spinner is stopped in onProgressChanged when
				// progress reaches 100.
				mWebView.reload();
			}
		});
		mWebView = mPullToRefreshWebView.getRefreshableView();
		mWebView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Tapping the page clears input focus, which fires the focus listener below to
				// reset the reply state. Returning false still lets the WebView scroll and handle
				// the tap.
				if (event.getAction()==MotionEvent.ACTION_DOWN) {
					if (mReplyText.hasFocus()) {
						mReplyText.clearFocus();
					}
				}
				return false;
			}
		});
		mReplyText = (EditText) findViewById(R.id.up_edittext_write);
		// Input is capped at 255 characters; going past the cap calls overMaxLength, which shows a
		// toast.
		MaxLengthWatcher danmuSmallMaxLengthWatcher = new MaxLengthWatcher(255,
				mReplyText);
		danmuSmallMaxLengthWatcher.setMaxLengthWatcherListener(this);
		mReplyText.addTextChangedListener(danmuSmallMaxLengthWatcher);
		mReplyText.setFocusableInTouchMode(true);
		mReplyText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Only a loss of focus while resumed resets the reply state. Example: the user
				// taps reply on comment 42, then taps the page, so replyId returns to 0, the draft
				// is cleared, the hint is restored and the keyboard hides.
				if (hasFocus == true || !mIsResume) {
					return;
				}
				replyId = 0;
				mWebView.loadUrl("javascript:textfocus()");
				mReplyText.setText(null);
				mReplyText.setHint("写评论...");
				imm.hideSoftInputFromWindow(mReplyText.getWindowToken(), 0);
			}
		});
		
		mSendTextView = (TextView) findViewById(R.id.up_textview_send);
		mSendTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input that is empty or only whitespace is rejected before any login check.
				if (mReplyText.getText() == null
						|| mReplyText.getText().toString().trim().equals("")) {
					Toast.makeText(UpCommentActivity.this, "请输入内容",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// A userId of 0 means not logged in. TaskNotify checks Utils.fromActivity for this
				// same 13 to call reply() after login.
				if (Utils.userId == 0) {
					Utils.jumpToLoginActivity(UpCommentActivity.this, 13);
				} else {
					reply();
				}
			}
		});
		
		mLoadingLayout = (RelativeLayout)findViewById(R.id.id_loading_view);
		webViewSet();
		mWebView.loadUrl("http://api.videohub.example/comments/wap/userindex.html?u="
				+ mCurrentUserId + "&sx=1");
		// The loading overlay stays until the page reports at least 50% progress.
		mLoadingLayout.setVisibility(View.VISIBLE);
	}
	@SuppressLint("JavascriptInterface")
	private void webViewSet(){
		final WebSettings set = mWebView.getSettings();
		set.setJavaScriptEnabled(true);
		set.setGeolocationEnabled(true);
		set.setJavaScriptCanOpenWindowsAutomatically(true);
		set.setSupportMultipleWindows(true);
		set.setSavePassword(true);
		set.setAllowContentAccess(true);
		set.setAllowFileAccess(true);
		set.setCacheMode(WebSettings.LOAD_NO_CACHE);
		set.setUserAgentString(set.getUserAgentString() + " videohub.example Android");
		// Script on the page can call JSObject's annotated methods under the name "gulutv_js".
		mWebView.addJavascriptInterface(new JSObject(), "gulutv_js");
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The overlay hides at half progress so content shows early, while the refresh
				// spinner only stops at full load.
				if (newProgress>=50) {
					mLoadingLayout.setVisibility(View.GONE);
				}
				if (newProgress == 100) {
					mPullToRefreshWebView.onRefreshComplete();
				}
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Utils.openLink(view, url);
				return true;
			}
		});
	}
	@Override
	public void overMaxLength(int max) {
		Toast.makeText(
				this,
				getString(R.string.danmu_max_length_tip_start) + max
						+ getString(R.string.danmu_max_length_tip_end),
				Toast.LENGTH_LONG).show();
	}
	// Bridge methods run on a WebView background thread, not the UI thread. For that reason
	// reply() posts an event instead of touching views directly.
	@SuppressWarnings("unused")
	private class JSObject {
		// 评论
		@JavascriptInterface
		public void reply(String pReplyId, String replyName) {
			if (Utils.isNumeric(pReplyId)) {
				replyId = Integer.parseInt(pReplyId);
			}
			EventBus.getDefault().post(new UPEditor(replyName));
		}
		//举报
		@JavascriptInterface
		public void report(String pReplyId) {
			if (Utils.isNumeric(pReplyId)) {
				replyId = Integer.parseInt(pReplyId);
			}
			UpCommentActivity.this.report();
		}
		//跳转到个人详情页
		@JavascriptInterface
		public void jumpToUserCenter(String userId, String type) {
			if(StringUtils.isNull(userId)||StringUtils.isNull(type)){
				return;
			}
			if(!Utils.isNumeric(userId)||!Utils.isNumeric(type)){
				return;
			}
			int nType=Integer.parseInt(type);
			int nUserId = Integer.parseInt(userId);
			// Type 0, or an id equal to the logged-in user, opens the own-profile screen. Example:
			// userId "7" with type "1" while logged in as 7 still opens startMeActivity.
			if (nType == 0 || Utils.userId == nUserId) {
				StartActivityUtils.startMeActivity(UpCommentActivity.this, nUserId);
			} else {
				StartActivityUtils.StartCelebrityActivity(UpCommentActivity.this, nUserId);
			}
		}
		//跳转到聊天
		@JavascriptInterface
		public void jumpToMessage(String pUserId, String pUserName,String pUserImg) {
			// Code 20 is not one that TaskNotify checks, so nothing is resumed after this login.
			if (Utils.userId == 0) {
				Utils.ShowToast("请登录后，重试！");
				Utils.jumpToLoginActivity(UpCommentActivity.this, 20);
				return;
			}
			int userId = 0;
			if(Utils.isNumeric(pUserId))
			{
				userId = Integer.parseInt(pUserId);
			}
			if (userId == Utils.userId)
			{
				Utils.ShowToast("不能和自己聊天");
			}
			else
			{
				// The chat target id is stored in DBManager before the chat screen starts.
				DBManager.targetID = String.valueOf(userId);
				StartActivityUtils.startTalkActivity(UpCommentActivity.this, userId, pUserName,pUserImg);
			}
		}
	}
	// EventBus delivers this on the main thread. It shows the target's name as the hint, focuses
	// the input and toggles the soft keyboard.
	public void onEventMainThread(final UPEditor upeditor) {
		mReplyText.setHint(upeditor.getName());
		mReplyText.setFocusableInTouchMode(true);
		mReplyText.setFocusable(true);
		mReplyText.requestFocus();
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	// Reports the comment in replyId together with the user's name. Login code 14 lets TaskNotify
	// retry this after login.
	private void report() {
		if (Utils.userId == 0) {
			Utils.jumpToLoginActivity(this, 14);
		} else {
			Map<String, String> pMap = new HashMap<String, String>();
			pMap.put("commentid", replyId + "");
			pMap.put(RestUrlHelpler.REPLY_USER_NAME, Utils.userName);
			GuluRestClient.getInstance().post(
					RestUrlHelpler.HOT_GAME_REPORT, pMap,
					new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							Toast.makeText(UpCommentActivity.this, "举报成功",
									Toast.LENGTH_LONG).show();
						}
						@SuppressLint("ShowToast")
						@Override
						public void onFailure(int arg0, Header[] arg1,
								String arg2, Throwable arg3) {
							Toast.makeText(UpCommentActivity.this,
									"举报失败arg0=" + arg0 + arg3.toString(),
									Toast.LENGTH_LONG).show();
						}
					});
		}
	}
	// Posts the trimmed text, replyId, user name and page owner id. The send button stays disabled
	// until either callback re-enables it, so repeat taps cannot send twice.
	private void reply() {
		Map<String, String> pMap = new HashMap<String, String>();
		pMap.put(RestUrlHelpler.REPLY_ID, replyId + "");
		pMap.put(RestUrlHelpler.REPLY_USER_NAME, Utils.userName);
		pMap.put(RestUrlHelpler.REPLAY_CONTENT_KEY, mReplyText.getText()
				.toString().trim());
		pMap.put("userid", mCurrentUserId + "");
		mSendTextView.setEnabled(false);
		GuluRestClient.getInstance().post(RestUrlHelpler.UP_COMMENT, pMap,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						mSendTextView.setEnabled(true);
						// A body that is not JSON counts as a failure even with a success status.
						if (!StringUtils.isJson(responseString)) {
							Toast.makeText(UpCommentActivity.this, "评论失败",
									Toast.LENGTH_LONG).show();
							return;
						}
						Response pResponse = JSON.parseObject(responseString,
								Response.class);
						// Code 0 means the post succeeded. The reply state is reset, and the raw
						// JSON goes to the page's prependFirst so the new comment appears without
						// a reload.
						if (pResponse.getCode() == 0) {
							replyId = 0;
							mReplyText.setText(null);
							mReplyText.setHint("写评论...");
							// escape so the response stays inside the JS string literal
							String jsArg = responseString.replace("\\", "\\\\")
									.replace("'", "\\'");
							String jsMethod = String.format(
									"javascript:prependFirst('%s')",
									jsArg);
							mWebView.loadUrl(jsMethod);
							imm.hideSoftInputFromWindow(
									mReplyText.getWindowToken(), 0);
							Toast.makeText(UpCommentActivity.this, "评论成功",
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(UpCommentActivity.this,
									pResponse.getMsg(), Toast.LENGTH_LONG)
									.show();
						}
					}
					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						mSendTextView.setEnabled(true);
						Toast.makeText(UpCommentActivity.this, "评论失败",
								Toast.LENGTH_LONG).show();
					}
				});
	}
	@Override
	public boolean IsInterested(int nDataTaskItemType) {
		// Only user-login task results are passed on to TaskNotify.
		return nDataTaskItemType == TaskItem.HTTP_ITEM_USER_LOGIN;
	}
	
	@Override
	public void TaskNotify(int nTaskCmd, int nSubType, Object obj,
			boolean isclearall) {
		// A missing result or user leaves everything unchanged.
		UserLoginJson userLoginJson = (UserLoginJson) obj;
		if (userLoginJson == null || userLoginJson.getUser() == null)
			return;
		// The global user ids update whatever the code is. The pending reply or report resumes
		// only on code 0 with a matching fromActivity.
		Utils.userId = userLoginJson.getUser().getUserId();
		Utils.encryptUserId = userLoginJson.getUser().getCiphertextUserID();
		if (userLoginJson.getUser().getCode() == 0
				&& Utils.fromActivity == 13) {
			reply();
		} else if (userLoginJson.getUser().getCode() == 0
				&& Utils.fromActivity == 14) {
			report();
		}
	}
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		TaskBroadcastReceiver.UnRegisiterListener(this);
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_top_bar_left_back:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onResume() {
		// Set before analytics starts so the focus listener is active as soon as the screen
		// resumes.
		mIsResume = true;
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}
	@Override
	public void onPause() {
		mIsResume = false;
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen"); // 保证 onPageEnd 在onPause
													// 之前调用
		MobclickAgent.onPause(this);
	}
}
