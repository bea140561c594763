package cn.renrito.fingerplay.viewpaggerheader.tools;

import android.view.MotionEvent;

/**
 * A pager page that tells the folding header whether its content stands at its top.
 */
public interface ScrollableListener {

	boolean isViewBeingDragged(MotionEvent event);
}
