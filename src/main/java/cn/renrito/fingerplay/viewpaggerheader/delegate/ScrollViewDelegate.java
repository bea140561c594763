package cn.renrito.fingerplay.viewpaggerheader.delegate;

import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * True when the ScrollView stands at its top.
 */
public class ScrollViewDelegate {

	public boolean isViewBeingDragged(MotionEvent event, ScrollView view) {
		return view.getScrollY() <= 0;
	}
}
