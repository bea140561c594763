/*
 * Shows a splash screen for about three seconds while filling app-wide state in Utils, then opens
 * either the guide or the main screen. onCreate sets a default welcome message, the saved user id
 * and keys, a density-based bullet-comment text size, the application context and watched video
 * ids. It also starts several asynchronous requests whose results land in Utils or RestUrlHelpler
 * statics. The splash image URL is first read from preferences, then refreshed on a background
 * thread that posts a message to mhandler, which loads and fades in the image on the main thread.
 * A 3000 ms runnable on the same handler calls start(), and onDestroy clears that handler's queue.
 */
package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.renrito.fingerplay.domain.FavoriteVideoes;
import cn.renrito.fingerplay.favoritevideo.HistoryVideoesImpl;
import cn.renrito.fingerplay.fsatjson.model.APPConfig;
import cn.renrito.fingerplay.fsatjson.model.ApiUrlConfig;
import cn.renrito.fingerplay.fsatjson.model.Ip;
import cn.renrito.fingerplay.http.ClientDataRequst;
import cn.renrito.fingerplay.mycenter.json.ShowStoreJson;
import cn.renrito.fingerplay.mycenter.json.StartImgJson;
import cn.renrito.fingerplay.mycenter.util.SaveDataType;
import cn.renrito.fingerplay.mycenter.util.SharedPreferceUtil;
import cn.renrito.fingerplay.rest.client.GuluRestClient;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.update.ApkUpdate;
import cn.renrito.fingerplay.util.StringUtils;
import cn.renrito.fingerplay.util.Utils;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 
 * 欢迎界面类
 * 
 *
 */
public class WelcomeActivity extends BaseActivity {

	private final static String TAG = "WelcomeActivity";

	/**
	 * Message codes sent from the requestImg thread to mhandler; both lead to the same image load.
	 */
	private static final int GET_START_IMG_SUCCESS = 1;
	private static final int GET_START_IMG_FAILE = 2;

	/**
	 * Alpha fade shared by initView and the image-load callback; it is first started with no
	 * duration set, then rerun over 1000 ms once the image arrives.
	 */
	private Animation animation;

	int nType = 0;
	int nId = 0;

	private ImageView imageView = null;
	/**
	 * Holds the URL cached in preferences until the requestImg thread replaces it with the one
	 * from the server.
	 */
	private String imgUrl;

	/**
	 * Written by the requestImg thread; only its image URL is used afterwards.
	 */
	private StartImgJson startImgJson = null;

	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_START_IMG_SUCCESS:
				if (null != imageView && null != imgUrl) {
					dowloadImage();
				}
				break;
			// On failure imgUrl still holds the value read from preferences in onCreate, so when
			// that value is non-null the image saved by an earlier launch is shown.
			case GET_START_IMG_FAILE:
				if (null != imageView && null != imgUrl) {
					dowloadImage();
				}
				break;

			}
		}

	};

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		ApkUpdate.getLocalPackageVersion(this);
		// Seeds the shared Utils.message with a fixed welcome entry, id 0 and type 1, stamped with
		// the current time.
		Utils.message.setId(0);
		Utils.message.setMessageContent("欢迎来到咕噜TV，在这里你可以找到各种精彩有趣的视频以及各种礼包福利，总有一款适合你~");
		Utils.message.setType(1);
		// The pattern puts a dash between the date and the time, as in
		// year-month-day-hour:minute:second.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
		Date curDate = new Date();
		String str = formatter.format(curDate);
		Utils.message.setMessageTime(str);
		
		// Only the inner_test channel asks the server for replacement API base URLs.
		if("inner_test".equals(Utils.getChannelName())){
			getApiUrlConfig();
		}
		getInstallApp();
		getIP();
		isShowStore();
		try {
			// A stored value that isn't a number is caught here and leaves Utils.userId unchanged.
			Utils.userId = Integer.parseInt(SharedPreferceUtil.getDataByType(WelcomeActivity.this, "save_user_id", SaveDataType.INT));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}
		Utils.serverTime = SharedPreferceUtil.getDataByType(WelcomeActivity.this, "server_time", SaveDataType.STRING);
		Utils.encryptUserId = SharedPreferceUtil.getDataByType(WelcomeActivity.this, "save_user_key", SaveDataType.STRING);

		// 弹幕字体大小
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Scales a base of 22 by density minus 0.6, truncated: density 2.0 gives 22 × 1.4 = 30.8,
		// stored as 30, and density 3.0 gives 52.
		Utils.danmuTextSize = (int) (22 * (metric.density - 0.6f));

		// 设置全局上下文
		Utils.applicationContext = getApplicationContext();
		// Read before initView and requestImg so the handler still has a URL if the request fails.
		imgUrl = SharedPreferceUtil.getDataByType(WelcomeActivity.this, "start_img", SaveDataType.STRING);
		initView();
		requestImg();
		getHistoryVideo();

		// Posted on mhandler so that removeCallbacksAndMessages(null) in onDestroy also cancels
		// this jump if the activity is destroyed first.
		mhandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				start();

			}
		}, 3000);

	}
	
	/** 得到用户观看过的视频ID集合 */
	private void getHistoryVideo(){
		// 获取用户本地历史观看
		List<FavoriteVideoes> list = new HistoryVideoesImpl(WelcomeActivity.this).allFavoriteVideoes(1, 100);
		// Copies each returned history entry's video id into the shared Utils.videoIdList; the
		// list is appended to, not reset.
		if(null != list && list.size() > 0){
			for(FavoriteVideoes pData : list){
				Utils.videoIdList.add(pData.getVideoId());
			}
		}else{
			return ;
		}
	}

	private void isShowStore() {
		// A reply that is valid JSON and parses sets Utils.isShowStore; failures leave the flag
		// unchanged.
		GuluRestClient.getInstance().get(RestUrlHelpler.IS_SHOW_STORE, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,String responseString) {
				if (StringUtils.isJson(responseString)) {
					ShowStoreJson json = new ShowStoreJson();
					if(json.parseJson(responseString)){
						Utils.isShowStore = json.isShow();
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				
			}
		});
		
	}

	private void getIP() {
		GuluRestClient.getInstance().get(RestUrlHelpler.GET_IP, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					if (StringUtils.isJson(responseString)) {
						// Parsing errors are caught, so a malformed reply only leaves Utils.IP
						// unset.
						Ip ip = JSON.parseObject(responseString, Ip.class);
						Utils.IP = ip.getIp();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Builds a comma-separated list of user-installed package names into Utils.pkgnames; any
	 * exception is printed and leaves the old value in place.
	 */
	private void getInstallApp() {
		try {
			List<PackageInfo> packageList = getPackageManager().getInstalledPackages(0);
			StringBuilder stringBuilder = new StringBuilder();
			for (PackageInfo pInfo : packageList) {
				// A zero result when masking with FLAG_SYSTEM marks a package the user installed.
				if ((pInfo.applicationInfo.flags & pInfo.applicationInfo.FLAG_SYSTEM) <= 0) {// 判断系统应用还是用户安装应用
					String pkgName = pInfo.packageName;
					stringBuilder.append(pkgName + ",");
				}
			}
			// Drops the trailing comma, so packages a and b give "a,b".
			Utils.pkgnames = stringBuilder.substring(0, stringBuilder.length() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		imageView = (ImageView) findViewById(R.id.welcome_image);
		animation = new AlphaAnimation(0, 1);
		// This first run has no duration set, so the image appears without a visible fade until
		// the load callback reruns it.
		imageView.startAnimation(animation);
	}

	/**
	 * 一段时间后跳转
	 */
	private void start() {
		int mGuideVersion = 0;
		// 读取已显示过的引导页版本,不是当前版本则进入引导页
		try {
			mGuideVersion = Integer.parseInt(SharedPreferceUtil.getDataByType(WelcomeActivity.this,
					"save_guide_version", SaveDataType.INT));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Guide version 4 means the guide has been seen. Any other value shows GuideActivity,
		// including 0 when the stored value isn't a number.
		if (mGuideVersion != 4) {
			startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
		} else {
			Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
			startActivity(intent);
		}
		// Finishing takes the splash off the back stack, so Back doesn't return to it.
		finish();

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
	 * 加载大图片
	 */
	private void dowloadImage() {
		// Called on the main thread through mhandler; a successful load replays the fade over 1000
		// ms.
		ImageLoader.getInstance().displayImage(imgUrl, imageView, Utils.getDisplayImageOption(),
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						animation.setDuration(1000);
						imageView.startAnimation(animation);

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
	}

	private void requestImg() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs the blocking request off the main thread. On success the new URL is written
				// to imgUrl and to preferences for the next launch before the handler is told.
				String json = ClientDataRequst.OnStartHttpRequest(RestUrlHelpler.GET_START_IMG);
				startImgJson = new StartImgJson();
				if (startImgJson.parseJson(json)) {
					imgUrl = startImgJson.getImgUrl();
					SharedPreferceUtil.saveDataByType(WelcomeActivity.this, "start_img", imgUrl,
							SaveDataType.STRING);
					mhandler.sendEmptyMessage(GET_START_IMG_SUCCESS);
				} else {
					mhandler.sendEmptyMessage(GET_START_IMG_FAILE);
				}
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		// Drops the pending start() runnable and any image messages not yet handled.
		if (null != mhandler) {
			mhandler.removeCallbacksAndMessages(null);
		}

		if (null != imageView) {
			imageView.clearAnimation();
		}

		if (null != animation) {
			animation.cancel();
		}
		super.onDestroy();
	}
	
	private void getApiUrlConfig() {
		Map<String,String> pMap = new HashMap<String,String>();
		pMap.put("key", "guluapi_url");
		// Requests the GET_DANMU_LIBS endpoint with key guluapi_url; the reply's config field is
		// itself a JSON string holding the URLs.
		GuluRestClient.getInstance().get(RestUrlHelpler.GET_DANMU_LIBS, pMap, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String pString) {
				if (StringUtils.isJson(pString)) {
					try {
						APPConfig appConfig = JSON.parseObject(pString, APPConfig.class);
						if(null != appConfig){
							if(StringUtils.isJson(appConfig.getConfig())){
								ApiUrlConfig pApiUrlConfig = JSON.parseObject(appConfig.getConfig(), ApiUrlConfig.class);
								if(null != pApiUrlConfig ){
									// Each non-blank URL replaces its RestUrlHelpler static on its
									// own, and blank ones keep the current value. Each of the two
									// API bases is followed by its matching chage call.
									if(!StringUtils.isBlank(pApiUrlConfig.getGuluapi_url())) {
										RestUrlHelpler.BASE_URL = pApiUrlConfig.getGuluapi_url();
										RestUrlHelpler.chageGuluApiUrl();
									}
									if(!StringUtils.isBlank(pApiUrlConfig.getGulushopapi_url())) {
										RestUrlHelpler.BASE_STORE_URL = pApiUrlConfig.getGulushopapi_url();
										RestUrlHelpler.chageGuluShopApiUrl();
									}
									
									if(!StringUtils.isBlank(pApiUrlConfig.getGulushop_url())){
										RestUrlHelpler.STORE_URL = pApiUrlConfig.getGulushop_url();
									}
									
								}
							}
							
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {

			}
		});
	}

}
