/*
 * Supplies carousel pages to a ViewPager from a list that is replaced as a whole; each page is a
 * fresh view whose image loads asynchronously.
 */
package cn.renrito.fingerplay.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.renrito.fingerplay.domain.MainHotViewPagerItem;
import cn.renrito.fingerplay.util.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel pages: one ImageView per page, page position showing item position % size. The count
 * has no practical end, so the pager can start far in (size * 100) and turn both ways. Page
 * taps are handled by CarouselViewPagger.
 */
public class CarouseViewPaggerAdapter extends PagerAdapter {
	private Context conts;
	/**
	 * Replaced as a whole by addViewPagerItems, which then notifies the pager.
	 */
	private List<MainHotViewPagerItem> viewPagerItems = new ArrayList<MainHotViewPagerItem>();

	public CarouseViewPaggerAdapter(Context cont) {
		this.conts = cont;
	}

	public void addViewPagerItems(List<MainHotViewPagerItem> items) {
		viewPagerItems.clear();
		viewPagerItems.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returning zero for an empty list keeps instantiateItem from computing position % 0.
		return viewPagerItems.size() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A new ImageView is made for every page, with no reuse, and it keeps the default scale
		// type until its bitmap arrives.
		ImageView imageView = new ImageView(conts);
		imageView.setScaleType(Utils.IMAGE_SCALE_DEFAULT);
		// Wraps the position onto the list: with 3 items, position 301 gives 301 % 3 = 2, which is
		// the third item.
		ImageLoader.getInstance().displayImage(viewPagerItems.get(position % viewPagerItems.size()).getImageUrl(),
				imageView, Utils.getDisplayImageOption(), new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						if (view != null) {
							((ImageView) view).setScaleType(Utils.IMAGE_SCALE_STYLE);
						}
					}
				});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the ImageView returned by instantiateItem, which isViewFromObject matches
		// by identity.
		container.removeView((View) object);
	}
}
