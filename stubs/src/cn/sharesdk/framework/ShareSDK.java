// Stands in for ShareSDK (cn.sharesdk.framework.ShareSDK), a sign-in and share service that can't be had here.
// Its platforms sign in as the stand-in account of this machine and shares go nowhere; the static switch
// "outcome" (a test may set it) makes them report a cancel or an error instead.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

	public static final int COMPLETE = 0;
	public static final int CANCEL = 1;
	public static final int ERROR = 2;

	/** What sign-ins and shares report: COMPLETE (the user confirmed), CANCEL or ERROR. */
	public static int outcome = COMPLETE;

	/** The stand-in account every platform signs in as; the stand-in backend's passport login knows it. */
	public static String userId = "standin-openid-1";
	public static String token = "standin-token-1";

	/** The platform the user picks in the share sheet. */
	public static String sharePlatform = QQ.NAME;

	/** What the last completed share sent, and through which platform. */
	public static Platform.ShareParams lastShare;
	public static String lastSharePlatform;

	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return QQ.NAME.equals(name) ? new QQ(context) : SinaWeibo.NAME.equals(name) ? new SinaWeibo(context)
				: Wechat.NAME.equals(name) ? new Wechat(context)
				: WechatFavorite.NAME.equals(name) ? new WechatFavorite(context) : null;
	}

	/** Answers come later on the main thread, as the service's do after the user acts. */
	static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
