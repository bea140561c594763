// Stands in for ShareSDK's AuthorizeAdapter (cn.sharesdk.framework.authorize): the hook an app subclasses to
// adjust the service's authorization web page. The stand-in signs in without such a page, so nothing calls it.
package cn.sharesdk.framework.authorize;

import android.webkit.WebView;

public class AuthorizeAdapter {
	private WebView webBody;

	public void onCreate() {
	}

	public void hideShareSDKLogo() {
	}

	public WebView getWebBody() {
		return webBody;
	}
}
