/*
 * Handles a launch whose data URI has a "k" query parameter. A background thread sends a GET to
 * INSTALL_URL with the encoded value appended, then messages a main-thread handler that closes the
 * activity. Without "k" the activity stays open.
 */
package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import cn.renrito.fingerplay.R;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;

public class IsInstallActivity extends BaseActivity {
	private static final String TAG = "IsInstallActivity";
	private String mydata = null;
	private String url = RestUrlHelpler.INSTALL_URL;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			finish();
			Log.d(TAG, "finish()");
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_isinstall);
		// Assumes the launching intent carries a data URI.
		mydata = getIntent().getData().getQueryParameter("k");
		Log.d(TAG, String.valueOf(mydata));
		if (mydata != null) {
			new Thread(new MyThread()).start();
		}
	}

	private class MyThread implements Runnable {
		@Override
		public void run() {
			// Uri.encode escapes the value, so "a b" is sent as "a%20b". The finish message is
			// sent whether the request succeeds or fails.
			OnStartHttpRequest(url + Uri.encode(mydata));
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Errors are only logged, and the connection manager is shut down in every case.
	 */
	private void OnStartHttpRequest(String strUrl) {
		HttpGet httpRequest = new HttpGet(strUrl);
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				Log.d(TAG, "请求成功");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
