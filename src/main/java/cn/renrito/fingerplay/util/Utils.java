/*
 * Keeps process-wide state in static fields (application context, login data, flags and shared
 * lists) and offers helpers for toasts, login navigation, WebView links, number and HTML
 * formatting, refresh times, image options, device and network queries, installing and launching
 * apps, switch settings and sharing. The toasts that take no context and initIndicator read
 * applicationContext, as do FileUtils and UpdateAsyncTask, so applicationContext must be set
 * before any of them run.
 */
package cn.renrito.fingerplay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.domain.MainHotViewPagerItem;
import cn.renrito.fingerplay.fsatjson.model.DownloadApk;
import cn.renrito.fingerplay.fsatjson.model.Message;
import cn.renrito.fingerplay.mycenter.entity.Contest;
import cn.renrito.fingerplay.update.ApkUpdate;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.fb.FeedbackAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 全局状态与常用工具
 */
public class Utils {

	public static Context applicationContext;

	// 登录状态
	public static int userId = 0;
	public static String encryptUserId = "";
	public static String userName = "";
	public static String userImg = "";
	// 登录后要回到的界面 (Utils.jumpToLoginActivity 的 code)
	public static int fromActivity = -1;

	public static String serverTime = "";
	public static String IP = "";
	public static String pkgnames = "";
	public static String channelName = "";
	public static String bd_user_id = "";
	public static String bd_device_id = "";

	public static int danmuTextSize = 22;
	// 能显示的最大推荐类型
	public static int maxType = 5;
	public static int allComments = 0;

	public static boolean isShowStore = false;
	public static boolean hasNetWork = true;
	public static boolean isMobileNetWork = false;
	public static boolean isHasConnect = false;
	public static boolean isTalkListOpen = false;
	public static boolean isTalkOpen = false;
	public static boolean isUserOSMPPlayer = false;
	public static boolean isVideoPlayActivityOpen = false;
	public static boolean isOpenAnimation = true;
	public static boolean isOpenSerialPlay = true;

	// 欢迎消息 (动态页消息列表最后一条)
	public static Message message = new Message();
	public static Contest contest;
	public static List<Integer> videoIdList = new ArrayList<Integer>();
	public static List<DownloadApk> downloadList = new ArrayList<DownloadApk>();
	public static List<String> danmukus = new ArrayList<String>();
	public static List<String> shareContensList = new ArrayList<String>();

	/**
	 * Tied to the main looper, so runnables posted from any thread run on the UI thread.
	 */
	public static Handler handler = new Handler(Looper.getMainLooper());

	public static ImageView.ScaleType IMAGE_SCALE_STYLE = ImageView.ScaleType.CENTER_CROP;
	public static ImageView.ScaleType IMAGE_SCALE_DEFAULT = ImageView.ScaleType.FIT_XY;

	public static String getChannelName() {
		return channelName;
	}

	public static void setChannelName(String name) {
		channelName = name;
	}

	public static String getVersion() {
		return ApkUpdate.versionName;
	}

	public static void ShowToast(int resId) {
		Toast.makeText(applicationContext, resId, Toast.LENGTH_SHORT).show();
	}

	public static void ShowToast(String text) {
		Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT).show();
	}

	public static void ShowToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showGetDataErro(Context context) {
		Toast.makeText(context, R.string.get_data_error, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 打开登录界面, code 表示登录成功后要继续的操作
	 */
	public static void jumpToLoginActivity(Context context, int code) {
		// The code is stored before the activity starts. LoginActivity is named by a string, so
		// renaming that class breaks this only at run time.
		fromActivity = code;
		Intent intent = new Intent();
		intent.setClassName(context, "cn.renrito.fingerplay.activity.LoginActivity");
		context.startActivity(intent);
	}

	/**
	 * A link on the page shown in view: one on the same site (the last two labels of the page's
	 * host) loads in view, one elsewhere opens in the browser, away from the page's bridge.
	 */
	public static void openLink(WebView view, String url) {
		String host = Uri.parse(url).getHost();
		String page = view.getUrl() == null ? null : Uri.parse(view.getUrl()).getHost();
		// Keeps the last two labels of the page host. For m.video.example.com, the inner
		// lastIndexOf finds the dot before "example", giving example.com. A host with one dot or
		// none has no such dot, so -1 + 1 is 0 and the whole host is kept.
		String site = page == null ? null : page.substring(page.lastIndexOf('.', page.lastIndexOf('.') - 1) + 1);
		// A link matches on the same host or any subdomain, so a.example.com loads in the view. A
		// link with no host, or a page with no URL, goes to the browser.
		if (host != null && site != null && (host.equals(site) || host.endsWith("." + site))) {
			view.loadUrl(url);
		} else {
			// The new-task flag lets this start from a context that is not an Activity.
			view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	public static boolean isNumeric(String str) {
		// Accepts only an optional minus sign and ASCII digits; "+5", "1.0" and "" are false.
		return str != null && str.matches("-?[0-9]+");
	}

	/**
	 * 大于一万的数字显示为 x.x万
	 */
	public static String formatNumber(long num) {
		// Negative numbers are also printed as they are.
		if (num < 10000) {
			return String.valueOf(num);
		}
		// %.1f rounds, so 12345 gives 1.2万 and 99999 gives 10.0万; the decimal separator follows
		// the default locale.
		return String.format("%.1f", num / 10000.0) + "万";
	}

	/**
	 * head 与 tail 为普通文字, mid 高亮显示; 为 null 的部分不显示
	 */
	public static CharSequence getHtmlString(String head, String mid, String tail) {
		// The parts are joined as HTML without escaping, so any tags or entities inside them are
		// interpreted.
		return Html.fromHtml((head == null ? "" : head)
				+ (mid == null ? "" : "<font color='#ff6600'>" + mid + "</font>")
				+ (tail == null ? "" : tail));
	}

	/**
	 * 返回该列表上次刷新的时间, 并记下这次的时间
	 */
	public static String getRefreshTime(Context context, int viewId) {
		String key = "refresh_time_" + viewId;
		android.content.SharedPreferences sp = context.getSharedPreferences("refresh_time", Context.MODE_PRIVATE);
		// The first call for a viewId has no stored time and returns now. The format has no year.
		String now = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
		String last = sp.getString(key, now);
		// The time is written on each call, so the second of two calls returns the first call's
		// time.
		sp.edit().putString(key, now).apply();
		return last;
	}

	public static String getTipTitle(MainHotViewPagerItem item) {
		return item.getTitle();
	}

	public static DisplayImageOptions getDisplayImageOption() {
		// Images are cached in memory and on disk and decoded to exactly the target size.
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	public static DisplayImageOptions getDisplayImageOptionLoading(int resId) {
		return new DisplayImageOptions.Builder().showImageOnLoading(resId).showImageOnFail(resId)
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
	}

	public static DisplayMetrics getDisplayMetrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * 上拉加载更多的提示文字
	 */
	public static void initIndicator(PullToRefreshGridView gridView) {
		// The arguments false and true pick only the bottom loading layout, so the pull-down
		// labels keep their defaults.
		ILoadingLayout end = gridView.getLoadingLayoutProxy(false, true);
		end.setPullLabel(applicationContext.getString(com.handmark.pulltorefresh.library.R.string.pull_to_refresh_from_bottom_pull_label));
		end.setReleaseLabel(applicationContext.getString(com.handmark.pulltorefresh.library.R.string.pull_to_refresh_from_bottom_release_label));
		end.setRefreshingLabel(applicationContext.getString(com.handmark.pulltorefresh.library.R.string.pull_to_refresh_from_bottom_refreshing_label));
	}

	@SuppressWarnings("deprecation")
	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Without permission, the SecurityException turns into an empty string.
			return tm.getDeviceId();
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * 当前网络: wifi, mobile 或 none
	 */
	public static String getNetWork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "none";
		}
		// Any connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	public static void installApp(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// The new-task flag lets a context that is not an Activity start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void openOtherApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// A package that has no launch intent, or is not installed, does nothing.
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// Flags 0 asks only for basic info; a missing package throws NameNotFoundException,
			// which is read as not installed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void updateUMengUserInfo(FeedbackAgent agent, String name, String id) {
		if (agent != null) {
			agent.setUserInfo(name, id);
		}
	}

	/**
	 * 开关类设置, 存在设置表中 type 为 5 + 序号的行里 (0 与 4 已被图片设置和引导页版本占用), 默认打开
	 */
	public static boolean getSettings(Context context, SettingType type) {
		// The row type is 5 plus the enum position, so the third SettingType uses row 7; any
		// stored value but 0 reads as on.
		return cn.renrito.fingerplay.dbcache.SqliteDatabaseManager.getIntance().GetSettingData(5 + type.ordinal(), 1) != 0;
	}

	public static void saveSettings(Context context, SettingType type, boolean value) {
		// Writes 1 or 0 to the same row that getSettings reads, pairing the two by ordinal.
		// Reordering SettingType therefore moves each switch to another row.
		cn.renrito.fingerplay.dbcache.SqliteDatabaseManager.getIntance().InsertSettingDataToDataBase(5 + type.ordinal(), value ? 1 : 0);
	}

	/**
	 * 一键分享: 标题, 文字, 图片与链接
	 */
	public static void showShare(Context context, String title, String text, String imageUrl, String url) {
		// The SDK is initialized before the share dialog is built; url serves as the title link,
		// the page link and the site link.
		cn.sharesdk.framework.ShareSDK.initSDK(context);
		cn.sharesdk.onekeyshare.OnekeyShare oks = new cn.sharesdk.onekeyshare.OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(title);
		oks.setTitleUrl(url);
		oks.setText(text);
		oks.setImageUrl(imageUrl);
		oks.setUrl(url);
		oks.setSite(context.getString(R.string.app_name));
		oks.setSiteUrl(url);
		oks.show(context);
	}

	/** 应用数据目录下的本地库目录 (以 / 结尾), 给 VisualOn 的下载器 */
	public static String getApkPath(Context context) {
		// Returns dataDir plus /lib/, with no check that the folder exists.
		return context.getApplicationInfo().dataDir + "/lib/";
	}
}
