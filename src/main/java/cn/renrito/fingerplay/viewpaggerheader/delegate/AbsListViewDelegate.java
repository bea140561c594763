package cn.renrito.fingerplay.viewpaggerheader.delegate;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * True when the list shows its first item at its top, so a downward drag may open the header.
 */
public class AbsListViewDelegate {

	public boolean isViewBeingDragged(MotionEvent event, AbsListView view) {
		if (view.getCount() == 0) {
			return true;
		}
		View first = view.getChildAt(0);
		return view.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= view.getPaddingTop());
	}
}
