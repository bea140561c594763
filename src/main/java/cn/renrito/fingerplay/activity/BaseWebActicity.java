/*
 * Base activity for screens that show a WebView. A subclass assigns webView, and optionally
 * progressBar, loadingLayout and titleText, then calls InitWebView. InitWebView configures the
 * settings, exposes InJavaScriptLocalObj to page scripts and forwards page start and finish events
 * to hooks that subclasses can override. Page scripts use the bridge to check login, share, copy
 * text, open other screens and read the channel, app version and IMEI. Login results that reach
 * TaskNotify are passed back to the page by running guluApp2Web_LoginRetrun. isHandleWhileDestory
 * decides whether the page is blanked in finish or in onDestroy.
 */
package cn.renrito.fingerplay.activity;

import cn.renrito.fingerplay.domain.TaskItem;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.renrito.fingerplay.R;
import cn.renrito.fingerplay.domain.StoreDataParse;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.mycenter.json.UserLoginJson;
import cn.renrito.fingerplay.update.ApkUpdate;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.StringUtils;
import cn.renrito.fingerplay.util.Utils;

public class BaseWebActicity extends BaseActivity implements ILOLDataNotify {
	private final static String TAG = "BaseWebActicity";
	/**
	 * When true, the page is stopped and blanked in onDestroy; when false, this is done in finish
	 * instead.
	 */
	protected boolean isHandleWhileDestory;
	protected WebView webView = null;
	protected ProgressBar progressBar = null;
	protected RelativeLayout loadingLayout = null;
	protected TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This is set before super.onCreate, so a subclass can set it to false after it calls
		// super.
		isHandleWhileDestory = true;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void finish() {
		if (webView != null && isHandleWhileDestory == false) {
			webView.stopLoading();
			// Loading an empty document replaces the current page so that page does not keep
			// running after the screen closes.
			webView.loadData("", "text/html", "utf-8");
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// This mirrors finish: the flag decides which of the two runs the blanking.
		if (webView != null && isHandleWhileDestory) {
			webView.stopLoading();
			webView.loadData("", "text/html", "utf-8");
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Empty hook for subclasses, called after the progress bar is hidden and the base
	 * page-finished handling is done.
	 */
	protected void onPageFinished(WebView view, String url) {

	}

	/**
	 * Empty hook for subclasses, called after the progress bar is shown.
	 */
	protected void onPageStarted(WebView view, String url, Bitmap favicon) {

	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void InitWebView() {
		// webView must be assigned before this call; otherwise nothing is configured.
		if (webView == null) {
			Log.e(TAG, "error status-->webviewe is null");
			return;
		}
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setGeolocationEnabled(true);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setSupportMultipleWindows(true);
		setting.setSavePassword(true);
		setting.setAllowContentAccess(true);
		setting.setAllowFileAccess(true);
		// With LOAD_NO_CACHE, every page load goes to the network.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// A fixed suffix is appended to the default user agent, so it is sent on every request the
		// page makes.
		setting.setUserAgentString(setting.getUserAgentString()
				+ " webapp.example Android");

		// Page scripts reach the bridge as the object "javascriptinterface"; only methods marked
		// @JavascriptInterface can be called.
		webView.addJavascriptInterface(new InJavaScriptLocalObj(),
				"javascriptinterface");
		
		setting.setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean resault = false;
				// Any URL starting with "http" (https included) is given to Utils.openLink and
				// true is returned, so the WebView does not load it. Other schemes return false
				// and load in place.
				if (url.startsWith("http")) {
					resault = true;
					Utils.openLink(view, url);
				}
				return resault;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (progressBar != null) {
					progressBar.setVisibility(View.VISIBLE);
				}
				BaseWebActicity.this.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// A finished page always hides the loading overlay and the progress bar before the
				// subclass hook runs.
				BaseWebActicity.this.isShowLoading(false);
				if (progressBar != null) {
					progressBar.setVisibility(View.INVISIBLE);
				}
				super.onPageFinished(view, url);
				BaseWebActicity.this.onPageFinished(view, url);
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				// The overlay is hidden once progress reaches 50, before the page finishes; for
				// example it stays at 30 and goes away at 50.
				if (newProgress >= 50)
					BaseWebActicity.this.isShowLoading(false);
				if (progressBar != null) {
					// At 100 the bar is hidden rather than updated; onPageStarted makes it visible
					// again for the next page.
					if (newProgress == 100) {
						progressBar.setVisibility(View.INVISIBLE);
					} else {
						progressBar.setProgress(newProgress);
					}
				}
			}
		});
	}

	/**
	 * Returns true only when the back key was pressed and the WebView has history to go back to;
	 * on false the caller handles the back key itself.
	 */
	protected boolean goBack(boolean isPressBackKey) {
		if (isPressBackKey) {
			Log.d(TAG, "goback");
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
				return true;
			}
			return false;
		}
		return false;
	}

	protected void reLoad() {
		if (webView != null) {
			webView.reload();
		}
	}

	/**
	 * TaskNotify also uses this to run javascript: URLs in the page.
	 */
	protected void loadUrl(String url) {
		if (webView != null) {
			webView.loadUrl(url);
		}
	}

	protected void isShowLoading(boolean isShow) {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}

	public class InJavaScriptLocalObj {
		@JavascriptInterface
		public String guluWeb2App_LoginCheck(String str_json_param) {
			Log.d(TAG, String.valueOf(str_json_param));
			StoreDataParse data_parse = new StoreDataParse(3,
					str_json_param);
			// The user counts as logged in when Utils.encryptUserId is non-null and non-empty.
			boolean isLogin = (Utils.encryptUserId == null || Utils.encryptUserId.isEmpty()) ? false : true;
			// The reply is built from the current login state, so it is returned even when the
			// parameter does not parse as valid.
			StoreDataParse LoginBackData = new StoreDataParse(
					(isLogin ? true : false), Utils.encryptUserId);
			if (data_parse.isValid()) {
				Log.d(TAG, "isValid:" + Utils.encryptUserId);
				StoreDataParse.Web2AppLogin login_item = data_parse
						.getWeb2app_loginitem();
				// The login screen opens only when the user is not logged in and the page asks for
				// login. The 3 passed here is the same value TaskNotify compares
				// Utils.fromActivity with.
				if (!isLogin && login_item.need_login) {
					Utils.jumpToLoginActivity(BaseWebActicity.this, 3);
				}
			}

			return LoginBackData.GetJsonData();
		}

		@JavascriptInterface
		public String guluWeb2App_share(String str_json_share) {
			Log.d(TAG, String.valueOf(str_json_share));
			StoreDataParse data_parse = new StoreDataParse(1,
					str_json_share);
			if (data_parse.isValid()) {
				StoreDataParse.Web2AppShare share_item = data_parse
						.getWeb2app_shareItem();
				Utils.showShare(BaseWebActicity.this, share_item.share_title,
						"" + share_item.share_content + share_item.share_link,
						share_item.img_url, share_item.share_link);
			}
			// "ok" is returned even when the parameter is invalid and nothing is shared.
			return "ok";
		}

		@JavascriptInterface
		public void guluWeb2App_login(String str_json_param) {
			Log.d(TAG, String.valueOf(str_json_param));
			StoreDataParse data_parse = new StoreDataParse(2,
					str_json_param);
			if (data_parse.isValid()) {
				StoreDataParse.Web2AppLogin login_item = data_parse
						.getWeb2app_loginitem();
				// Unlike guluWeb2App_LoginCheck, this opens the login screen whenever need_login
				// is set, whether or not the user is already logged in.
				if (login_item.need_login) {
					Utils.jumpToLoginActivity(BaseWebActicity.this, 3);
				}
			}
		}

		@JavascriptInterface
		public void guluWeb2App_copy(String content) {
			// Null or empty content writes nothing to the clipboard and shows no toast.
			if (content == null || content.isEmpty()) {
				return;
			}
			ClipboardManager clipboard = (ClipboardManager) BaseWebActicity.this
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("simple text", content);
			clipboard.setPrimaryClip(clip);
			Utils.ShowToast(R.string.copy_success);
		}

		@JavascriptInterface
		public void guluWeb2App_jumpToMyCenter() {
			// Each jump to a main screen passes its own number to startMainActivity and then
			// closes this web screen.
			StartActivityUtils.startMainActivity(BaseWebActicity.this, 1);
			BaseWebActicity.this.finish();
		}

		@JavascriptInterface
		public void guluWeb2App_jumpToHome() {
			StartActivityUtils.startMainActivity(BaseWebActicity.this, 2);
			BaseWebActicity.this.finish();
		}

		@JavascriptInterface
		public void guluWeb2App_changeTitle(final String title) {
			// The bridge calls in on its own thread; the title is set on the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (titleText != null) {
						titleText.setText(title);
					}
				}
			});
		}

		@JavascriptInterface
		public void guluWeb2App_jumpToAlbum() {
			// The album, game and up screens open on top, so this web screen stays on the back
			// stack.
			BaseWebActicity.this.startActivity(new Intent(BaseWebActicity.this,
					MainAlbumActivity.class));
		}

		@JavascriptInterface
		public void guluWeb2App_jumpToGame() {
			BaseWebActicity.this.startActivity(new Intent(BaseWebActicity.this,
					MainGameActivity.class));
		}
		
		@JavascriptInterface
		public void guluWeb2App_jumpToStoreAndFinish() {
			StartActivityUtils.startStoreActivity(BaseWebActicity.this);
			BaseWebActicity.this.finish();
		}
		
		@JavascriptInterface
		public void guluWeb2App_jumpToDynamic() {
			StartActivityUtils.startMainActivity(BaseWebActicity.this, 3);
			BaseWebActicity.this.finish();
		}
		
		@JavascriptInterface
		public void guluWeb2App_jumpToFind() {
			StartActivityUtils.startMainActivity(BaseWebActicity.this, 4);
			BaseWebActicity.this.finish();
		}
		
		@JavascriptInterface
		public void guluWeb2App_jumpToUp() {
			BaseWebActicity.this.startActivity(new Intent(BaseWebActicity.this,
					MainUpActivity.class));
		}
		
		@JavascriptInterface
		public void guluWeb2App_jumpToSingleGame(String game_type, String glid) {
			// Both values must be present and numeric, but only glid is passed on; game_type is
			// checked and then not used.
			if (StringUtils.isNull(game_type) || StringUtils.isNull(glid)) {
				return;
			}
			if (Utils.isNumeric(game_type) && Utils.isNumeric(glid)) {
				StartActivityUtils.startHotGameActivity(BaseWebActicity.this, Integer.parseInt(glid));
			}
		}
		
		@JavascriptInterface
		public void guluWeb2App_jumpToSingleUp(String upId) {
			if (StringUtils.isNull(upId) || !Utils.isNumeric(upId)) {
				return;
			}
			StartActivityUtils.StartCelebrityActivity(
					BaseWebActicity.this, Integer.parseInt(upId));
		}
		
		@JavascriptInterface
		public void guluWeb2App_jumpToAlbumVideoPlay(String videoId) {
			if (StringUtils.isNull(videoId) || !Utils.isNumeric(videoId)) {
				return;
			}
			StartActivityUtils.StartVideoPlayexActivity(BaseWebActicity.this,
					Integer.parseInt(videoId));
		}
		
		@JavascriptInterface
		public void guluWeb2App_jumpToVideoPlay(String videoId) {
			if (StringUtils.isNull(videoId) || !Utils.isNumeric(videoId)) {
				return;
			}
			// Unlike guluWeb2App_jumpToAlbumVideoPlay, this passes 2 and an empty string along
			// with the video id.
			StartActivityUtils.StartVideoPlayexActivity(BaseWebActicity.this,
					2, 
					Integer.parseInt(videoId), "");
		}
		
		@JavascriptInterface
		public void guluWeb2App_jumpToStoreNoFinish() {
			// Unlike guluWeb2App_jumpToStoreAndFinish, this leaves the web screen open.
			Intent intent = new Intent(BaseWebActicity.this, StoreActivity.class);
			startActivity(intent);
		}

		@JavascriptInterface
		public String guluWeb2App_getChannel() {
			String channelStr = Utils.getChannelName();
			return channelStr;
		}

		@JavascriptInterface
		public String guluWeb2App_getAppVer() {
			String appVerStr = ApkUpdate.versionName;
			return appVerStr;
		}

		@JavascriptInterface
		public void guluWeb2App_close() {
			BaseWebActicity.this.finish();
		}

		@JavascriptInterface
		public String guluWeb2App_getImei() {
			return Utils.getIMEI(BaseWebActicity.this);
		}

		@JavascriptInterface
		public void guluWeb2App_showToast(String str_msg) {
			Toast.makeText(BaseWebActicity.this, str_msg, Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public boolean IsInterested(int nDataTaskItemType) {
		// Notifications are handled for two items: the login notice meant for the page and the
		// user-login reply.
		return (nDataTaskItemType == TaskItem.HTTP_ITEM_LOGIN_NOTIFY_TO_WEB || nDataTaskItemType == TaskItem.HTTP_ITEM_USER_LOGIN);
	}

	@Override
	public void TaskNotify(int nTaskCmd, int nSubType, Object obj,
			boolean isclearall) {
		if (nSubType == TaskItem.HTTP_ITEM_LOGIN_NOTIFY_TO_WEB && obj != null) {
			// The object's text is placed between single quotes in a javascript: URL; for example
			// "abc" gives javascript:guluApp2Web_LoginRetrun('abc').
			String url = String.format("javascript:guluApp2Web_LoginRetrun('%s')", obj.toString());
			loadUrl(url);
		} else if (nSubType == TaskItem.HTTP_ITEM_USER_LOGIN && obj != null) {
			UserLoginJson json = (UserLoginJson) obj;
            if(json != null && json.getUser() != null) {
            	// On code 0 the user id and encrypted id are stored in Utils, where
            	// guluWeb2App_LoginCheck reads them later. They are sent to the page only when
            	// Utils.fromActivity is 3, the value this class passes to jumpToLoginActivity.
            	if(json.getUser().getCode() == 0) {
        			Utils.userId = json.getUser().getUserId();
        			Utils.encryptUserId = json.getUser().getCiphertextUserID();
        			if (Utils.fromActivity == 3) {
        				String url = String.format(
        						"javascript:guluApp2Web_LoginRetrun('%s')", Utils.encryptUserId);
        				loadUrl(url);
        			}
            	}
            }
		}
	}

}
