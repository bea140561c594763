/*
 * Customises the ShareSDK authorization page: it hides the logo and makes the web view load
 * without cache.
 */
package cn.renrito.fingerplay.adapter;

import android.webkit.WebSettings;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

public class MyAuthorizeAdapter extends AuthorizeAdapter {
	
	@Override
	public void onCreate() {
		super.onCreate();
		hideShareSDKLogo();
		getWebBody().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	
	}
	
}
