// Stands in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): the share sheet. show() acts as the user
// picking ShareSDK.sharePlatform and confirming: the customize callback adjusts the content, then the
// platform shares it and answers the callback (see cn.sharesdk.framework.Platform).
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
	private final Platform.ShareParams params = new Platform.ShareParams();
	private PlatformActionListener callback;
	private ShareContentCustomizeCallback customizeCallback;

	public void disableSSOWhenAuthorize() {
	}

	public void setNotification(int icon, String title) {
	}

	public void setTheme(OnekeyShareTheme theme) {
	}

	public void setTitle(String title) { params.setTitle(title); }
	public void setTitleUrl(String titleUrl) { params.setTitleUrl(titleUrl); }
	public void setText(String text) { params.setText(text); }
	public void setUrl(String url) { params.setUrl(url); }
	public void setImageUrl(String imageUrl) { params.setImageUrl(imageUrl); }
	public void setSite(String site) { params.setSite(site); }
	public void setSiteUrl(String siteUrl) { params.setSiteUrl(siteUrl); }

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	public void show(Context context) {
		Platform platform = ShareSDK.getPlatform(context, ShareSDK.sharePlatform);
		platform.setPlatformActionListener(callback);
		Platform.ShareParams sp = new Platform.ShareParams(new HashMap<String, Object>(params.toMap()));
		if (customizeCallback != null) {
			customizeCallback.onShare(platform, sp);
		}
		platform.share(sp);
	}
}
