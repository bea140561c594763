// Stands in for PullToZoomScrollViewEx of the PullZoomView library (com.ecloud.pulltozoomview), which no
// registry serves: a ScrollView that inflates the layouts named by the attributes zoomView, headerView and
// contentView (zoom view behind the header, content below), grows the header while the top is pulled down,
// springs back on release, and moves the zoom view at half speed while scrolling when parallax is on.
package com.ecloud.pulltozoomview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.renrito.fingerplay.activity.R;

public class PullToZoomScrollViewEx extends ScrollView {
	private final FrameLayout mHeaderContainer;
	private View mZoomView;
	private boolean isParallax = true;
	private int mHeaderHeight;
	private float mLastY = -1;

	public PullToZoomScrollViewEx(Context context) {
		this(context, null);
	}

	public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		mHeaderContainer = new FrameLayout(context);
		root.addView(mHeaderContainer);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToZoomView);
		LayoutInflater inflater = LayoutInflater.from(context);
		int zoom = a.getResourceId(R.styleable.PullToZoomView_zoomView, 0);
		int header = a.getResourceId(R.styleable.PullToZoomView_headerView, 0);
		int content = a.getResourceId(R.styleable.PullToZoomView_contentView, 0);
		isParallax = a.getBoolean(R.styleable.PullToZoomView_isHeaderParallax, true);
		a.recycle();
		if (zoom != 0) {
			mZoomView = inflater.inflate(zoom, mHeaderContainer, false);
			mHeaderContainer.addView(mZoomView, new FrameLayout.LayoutParams(-1, -1));
		}
		if (header != 0) {
			mHeaderContainer.addView(inflater.inflate(header, mHeaderContainer, false));
		}
		if (content != 0) {
			root.addView(inflater.inflate(content, root, false));
		}
		addView(root, new LayoutParams(-1, -2));
	}

	public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
		mHeaderHeight = layoutParams.height;
		mHeaderContainer.setLayoutParams(layoutParams);
	}

	public void setParallax(boolean isParallax) {
		this.isParallax = isParallax;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (isParallax && mZoomView != null) {
			mZoomView.setTranslationY(t / 2f);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mHeaderHeight > 0) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if (mLastY >= 0 && getScrollY() == 0 && (ev.getY() > mLastY || zoomedHeight() > mHeaderHeight)) {
					setZoomedHeight(Math.max(mHeaderHeight, zoomedHeight() + (int) ((ev.getY() - mLastY) / 2)));
					mLastY = ev.getY();
					return true;
				}
				mLastY = ev.getY();
				break;
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mLastY = -1;
				setZoomedHeight(mHeaderHeight);
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private int zoomedHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setZoomedHeight(int height) {
		mHeaderContainer.getLayoutParams().height = height;
		mHeaderContainer.requestLayout();
	}
}
