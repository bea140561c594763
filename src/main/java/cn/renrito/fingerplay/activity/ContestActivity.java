/*
 * Hosts a web page in a WebView, with a title bar, a back button and an optional share button. The
 * URL and title come from the intent extras "webview_url" and "webview_title", and the share
 * button appears only when the URL's query parameter s equals "1". This class binds its own
 * WebView and progress bar before the base InitWebView runs, and relies on the base class for
 * loadUrl, goBack and task notifications. The share action asks the page itself, through a
 * javascript: URL, to pass its share data to the app.
 */
package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;

@SuppressLint("SetJavaScriptEnabled")
/**比赛页面
 */
public class ContestActivity extends BaseWebActicity implements View.OnClickListener{

	protected static final String TAG = null;
	
	private String title = null;
	private String url = null;
	private LinearLayout back;
	
	private LinearLayout share;
	/**
	 * Decided in onCreate from the URL before init() reads it to set the button's visibility.
	 */
	private boolean isShowShareBtn = false;
	
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contest);
		
		Intent intent = getIntent();
		// When the extra is missing, url is null, the share button stays hidden, and loadUrl
		// receives null.
		url = intent.getStringExtra("webview_url");
		
		title = intent.getStringExtra("webview_title");
		
		if(url!=null){
			// For example, "...?s=1" shows the share button, while "s=0" or a URL without s hides
			// it.
			if(Uri.parse(url).getQueryParameter("s") != null){
				String s = Uri.parse(url).getQueryParameter("s");
				if("1".equals(s)){
					isShowShareBtn = true;
				}else{
					isShowShareBtn = false;
				}
			}else{
				isShowShareBtn = false;
			}
		}
		
		// The order matters: isShowShareBtn must be set before init(), and the WebView must be
		// bound in InitWebView before loadUrl.
		init();
		InitWebView();
		TaskBroadcastReceiver.RegisiterListener(this);
		loadUrl(url);
	}
	
	/**
	 * 初始化控件
	 */
	private void init() {
		back = (LinearLayout) findViewById(R.id.id_contest_back);
		back.setOnClickListener(this);
		
		share = (LinearLayout) findViewById(R.id.id_contest_share);
		if(isShowShareBtn){
			share.setVisibility(View.VISIBLE);
			share.setOnClickListener(this);
		}else{
			share.setVisibility(View.GONE);
		}
		
		titleText = (TextView) findViewById(R.id.id_contest_back_text);
		titleText.setText(title);
		
	}
	

	@Override
	protected void InitWebView() {
		// These fields are assigned before super.InitWebView() so the base setup works on this
		// layout's views.
		webView = (WebView) findViewById(R.id.id_contest_webview);
		progressBar = (ProgressBar) findViewById(R.id.id_contest_progressbar);
		
		super.InitWebView();
	}

	@Override
	public boolean IsInterested(int nDataTaskItemType) {
		return super.IsInterested(nDataTaskItemType);
	}

	@Override
	public void TaskNotify(int nTaskCmd, int nSubType, Object obj, boolean isclearall) {
		super.TaskNotify(nTaskCmd, nSubType, obj, isclearall);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// If goBack(true) returns true, the key is consumed; otherwise default back handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && goBack(true)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_contest_back:
			// The title-bar back button steps back through the WebView history before leaving the
			// screen.
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		case R.id.id_contest_share:
			showShare();
			break;

		default:
			break;
		}
	}

	private void showShare() {
		if(url!=null){
			// Runs the page's getsharedata() and passes its result to guluWeb2App_share on the
			// object exposed as javascriptinterface.
			String message = "javascript:window.javascriptinterface.guluWeb2App_share(getsharedata())";
			loadUrl(message);
			
		}
	}
	
	@Override
	protected void onDestroy() {
		// Undoes the onCreate registration before the base teardown runs.
		TaskBroadcastReceiver.UnRegisiterListener(this);
		
		super.onDestroy();
	}
}
