/*
 * Supplies the pages of a banner ViewPager, one ImageView per hot item, loaded from the item's big
 * image URL. AddMoreData pads the given list with a copy of the last item in front and a copy of
 * the first at the end. instantiateItem builds and adds each page and destroyItem removes it. A
 * click on a page reports its item through mOnSelItemListener.
 */
package cn.renrito.fingerplay.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.renrito.fingerplay.domain.MainHotsLViewItem;
import cn.renrito.fingerplay.util.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MainHotViewPagerAdapter extends PagerAdapter {
	private static final String TAG = "MainHotViewPagerAdapter";
	private List<MainHotsLViewItem> arrAllItemlist = new ArrayList<MainHotsLViewItem>();
	private Context conts = null;
	private ViewPager mViewPager = null;
	/**
	 * Optional; clicks are dropped while it is null.
	 */
	public ListViewBaseAdapter.OnSelItemListener mOnSelItemListener = null;
	public MainHotViewPagerAdapter(Context cont) {
		conts = cont;
	}
	public ListViewBaseAdapter.OnSelItemListener getmOnSelItemListener() {
		return mOnSelItemListener;
	}
	public void setmOnSelItemListener(ListViewBaseAdapter.OnSelItemListener mOnSelItemListener) {
		this.mOnSelItemListener = mOnSelItemListener;
	}
	public void ClearAll() {
		arrAllItemlist.clear();
	}

	public void AddMoreData(List<MainHotsLViewItem> list) {
		arrAllItemlist.clear();
		// Builds size+2 entries: for [A,B,C], i=0 takes C, i=1..3 take A,B,C and i=4 takes A,
		// giving [C,A,B,C,A]. A null list leaves the pager empty.
		for (int i = 0; list != null &&  i < list.size() + 2; i++) {
			if (i == 0) {
				arrAllItemlist.add(list.get(list.size() - 1));
			} else if (i == list.size() + 1) {
				arrAllItemlist.add(list.get(0));
			} else {
				arrAllItemlist.add(list.get(i - 1));
			}
		}
		// The change notice is sent only once a context is set.
		if (conts != null)
			this.notifyDataSetChanged();
	}

	public List<MainHotsLViewItem> getArrAllItemlist() {
		return arrAllItemlist;
	}

	public void setArrAllItemlist(List<MainHotsLViewItem> arrAllItemlist) {
		this.arrAllItemlist = arrAllItemlist;
	}

	@Override
	public int getCount() {
		return arrAllItemlist.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by the ImageView itself, the same object that instantiateItem returns
		// and destroyItem removes.
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((ImageView) object);
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		Log.d(TAG,"instantiateItem:" + position );
		ImageView imageView = new ImageView(conts);
		if (imageView == null)
			return imageView;
		mViewPager = (ViewPager) container;
		imageView.setScaleType(Utils.IMAGE_SCALE_DEFAULT);
		// position indexes the padded list, so position 0 shows the copy of the last item.
		String url = arrAllItemlist.get(position).getBigImageUrl();
		imageView.setOnClickListener(new MyOnClickListener(arrAllItemlist.get(position)));
		Log.d(TAG,"start down:" + url  );
	
		// An empty URL leaves a blank page with the default scale type.
		if (url.length() > 0) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(url, imageView, Utils.getDisplayImageOption(),
					new ImageLoadingListener() {
						public void onLoadingComplete(String arg0,
								View arg1, Bitmap arg2) {
							// The scale type switches from IMAGE_SCALE_DEFAULT to
							// IMAGE_SCALE_STYLE only after the bitmap has arrived.
							if (arg1 != null)
								((ImageView) arg1)
										.setScaleType(Utils.IMAGE_SCALE_STYLE);
						}

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
						}

						@Override
						public void onLoadingFailed(String arg0, View arg1,
								FailReason arg2) {
						}

						@Override
						public void onLoadingStarted(String arg0, View arg1) {
						}
					});
		}
		((ViewPager) container).addView(imageView);
		return imageView;
	}
	
	public class MyOnClickListener implements View.OnClickListener{
    	private MainHotsLViewItem item = null;
    	public MyOnClickListener(MainHotsLViewItem item){
    		this.item = item;
    	}
		@Override
		public void onClick(View v) {
			if(mOnSelItemListener != null){
				// Passes event code 1 with the padded list, so the listener receives the wrap
				// copies as well.
				mOnSelItemListener.OnSelItem(1,arrAllItemlist, item);
			}
		}
    	
    }
}
