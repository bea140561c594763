package cn.renrito.fingerplay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The holder of a user page's header, tag bar and video grid; the page shows or hides it as a
 * whole while loading.
 */
public class StickyLayout extends LinearLayout {

	public StickyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
