/*
 * Shows the store page in a WebView and wires the page's back and refresh buttons to closing and
 * reloading. onCreate binds the views and lets the base class set up the WebView. It then
 * registers with TaskBroadcastReceiver and loads RestUrlHelpler.STORE_URL with the loading view
 * shown. The hardware back key first tries to step back through the page history. Task
 * notifications are passed straight to the base class, and onDestroy unregisters the listener.
 */
package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.renrito.fingerplay.R;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;

@SuppressLint("SetJavaScriptEnabled")
public class StoreActivity extends BaseWebActicity implements View.OnClickListener,
		ILOLDataNotify {

	protected static final String TAG = "StoreActivity";
	private LinearLayout back;

	private LinearLayout refresh = null;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store);
		init();
		InitWebView();

		TaskBroadcastReceiver.RegisiterListener(this);
		loadUrl(RestUrlHelpler.STORE_URL);
		isShowLoading(true);

	}

	private void init() {
		back = (LinearLayout) findViewById(R.id.id_store_back);
		back.setOnClickListener(this);
		refresh = (LinearLayout) findViewById(R.id.id_store_refresh);
		refresh.setOnClickListener(this);
		// loadingLayout is assigned here, before onCreate calls isShowLoading(true).
		loadingLayout = (RelativeLayout) findViewById(R.id.id_loading_view);
	}

	@Override
	protected void InitWebView() {
		// webView and progressBar are set before super.InitWebView so they are already assigned
		// when the base version runs.
		webView = (WebView) findViewById(R.id.id_store_webview);
		progressBar = (ProgressBar) findViewById(R.id.id_store_progressbar);
		super.InitWebView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// When goBack(true) returns true the back key is consumed here; otherwise it falls
			// through to super.onKeyDown.
			if (goBack(true)) {

				return true;

			}
			break;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_store_back:
			this.finish();
			break;
		case R.id.id_store_refresh:
			reLoad();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean IsInterested(int nDataTaskItemType) {
		return super.IsInterested(nDataTaskItemType);
	}

	@Override
	public void TaskNotify(int nTaskCmd, int nSubType, Object obj,
			boolean isclearall) {
		super.TaskNotify(nTaskCmd, nSubType, obj, isclearall);
	}

	@Override
	protected void onDestroy() {
		// Undoes the RegisiterListener call made in onCreate, before the base class tears down.
		TaskBroadcastReceiver.UnRegisiterListener(this);
		super.onDestroy();
	}
}
