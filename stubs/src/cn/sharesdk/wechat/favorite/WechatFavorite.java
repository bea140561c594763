// Stands in for ShareSDK's WeChat favourites platform (cn.sharesdk.wechat.favorite); see cn.sharesdk.framework.Platform.
package cn.sharesdk.wechat.favorite;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class WechatFavorite extends Platform {
	public static final String NAME = "WechatFavorite";

	public WechatFavorite(Context context) {
		super(NAME);
	}
}
