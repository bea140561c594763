/*
 * Backs a ViewPager with a list of views that are already built. Each page's key object is its own
 * view, added to the pager in instantiateItem and removed in destroyItem, so isViewFromObject
 * matches by identity. The update hooks only log and then defer to the base class.
 */
package cn.renrito.fingerplay.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BaseViewPagerAdapter extends PagerAdapter {

	private final static String TAG = "BaseViewPagerAdapter";
	private List<View> viewlist;

	public BaseViewPagerAdapter() {
		;
	}

	/**
	 * Keeps the caller's list itself, so the page count follows any later change to that list.
	 */
	public BaseViewPagerAdapter(List<View> viewlist) {
		this.viewlist = viewlist;
	}

	@Override
	public int getCount() {
		return viewlist.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		Log.d(TAG, "destroyItem " + position);
		((ViewPager) container).removeView(viewlist.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		Log.d(TAG, "instantiateItem " + position);
		((ViewPager) container).addView(viewlist.get(position));
		return viewlist.get(position);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		Log.d(TAG, "finishUpdate " + container);
		super.finishUpdate(container);
	}

	@Override
	public void startUpdate(ViewGroup container) {
		Log.d(TAG, "startUpdate " + container);
		super.startUpdate(container);
	}
}
