package cn.renrito.fingerplay.viewpaggerheader.delegate;

import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * True when the page in the WebView stands at its top.
 */
public class WebViewDelegate {

	public boolean isViewBeingDragged(MotionEvent event, WebView view) {
		return view.getScrollY() <= 0;
	}
}
