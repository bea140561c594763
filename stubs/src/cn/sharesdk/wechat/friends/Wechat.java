// Stands in for ShareSDK's WeChat platform (cn.sharesdk.wechat.friends.Wechat); see cn.sharesdk.framework.Platform.
// Its error is the one the service gives when the WeChat app is not installed.
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
	public static final String NAME = "Wechat";

	public Wechat(Context context) {
		super(NAME);
	}

	@Override
	protected Throwable error() {
		return new WechatClientNotExistException();
	}

	public static class WechatClientNotExistException extends Exception {
	}
}
