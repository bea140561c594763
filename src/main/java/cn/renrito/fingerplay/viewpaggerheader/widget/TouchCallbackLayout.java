package cn.renrito.fingerplay.viewpaggerheader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout that hands its touch interception and handling to a listener.
 */
public class TouchCallbackLayout extends FrameLayout {

	public interface TouchEventListener {
		boolean onLayoutInterceptTouchEvent(MotionEvent event);

		boolean onLayoutTouchEvent(MotionEvent event);
	}

	private TouchEventListener mTouchEventListener;

	public TouchCallbackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTouchEventListener(TouchEventListener touchEventListener) {
		mTouchEventListener = touchEventListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mTouchEventListener != null) {
			return mTouchEventListener.onLayoutInterceptTouchEvent(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mTouchEventListener != null) {
			return mTouchEventListener.onLayoutTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}
}
