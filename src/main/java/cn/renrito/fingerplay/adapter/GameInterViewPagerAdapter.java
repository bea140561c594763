/*
 * Shows groups of hot videos as pages of a wrapping ViewPager, with two video cards per page.
 * getCount adds one extra page before the first group and one after the last, and instantiateItem
 * maps each pager position back to a group index. Each page is filled from that group's first two
 * hot entries, and its images are loaded through the Universal Image Loader singleton. Tapping a
 * card hands the tapped entry and the whole group list to the listener set through
 * setmOnSelItemListener.
 */
package cn.renrito.fingerplay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renrito.fingerplay.NetImage.ImageDownloader;
import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.domain.MainHotsLViewItem;
import cn.renrito.fingerplay.util.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class GameInterViewPagerAdapter extends BaseViewPagerAdapter  {
	private static final String TAG = "GameInterViewPagerAdapter";
	public ImageDownloader mDownloader = null;
	private Context conts = null;
	/**
	 * Holds the container last passed to instantiateItem.
	 */
	private ViewPager viewpager = null;
	private ListViewBaseAdapter.OnSelItemListener mOnSelItemListener = null;
	/**
	 * The no-argument constructor leaves this null, so getCount and instantiateItem need the
	 * two-argument constructor.
	 */
	private List<MainHotsLViewItem> gameList;
	public GameInterViewPagerAdapter()
	{
		
	}
	@SuppressLint("InflateParams")
	public GameInterViewPagerAdapter(Context con,List<MainHotsLViewItem> list) 
	{
		conts = con;
		gameList = list;
	}
	@Override    
	public int getCount()
	{
		// The two extra pages are the wrap-around copies. With 3 groups the count is 5, and pages
		// 0..4 show groups 2, 0, 1, 2, 0.
		return gameList.size()+2;
	}
	
	/**
	 * 实现回调，返回点击的实际，viewpager需要调用该函数
	 * 用来响应点击播放页面
	 * @return
	 */
	public ListViewBaseAdapter.OnSelItemListener getmOnSelItemListener() {
		return mOnSelItemListener;
	}
	/**
	 * 实现回调，返回点击的实际，viewpager需要调用该函数
	 * 用来响应点击播放页面
	 */
	public void setmOnSelItemListener(ListViewBaseAdapter.OnSelItemListener mOnSelItemListener) {
		this.mOnSelItemListener = mOnSelItemListener;
	}
	@Override
	public boolean isViewFromObject(View view, Object object) 
	{	
		// Each page object is the inflated root view that instantiateItem returns, so identity
		// comparison is enough.
		return view == object;	
	}
	
	@Override    
	public void destroyItem(View container, int position, Object object) 
	{		
		((ViewPager) container).removeView((View) object);		
	}
	
	@SuppressLint("InflateParams")
	@Override   
	public Object instantiateItem(View container, int position) 
	{
		viewpager = (ViewPager) container;
		
		// The layout is inflated with a null parent, so layout params declared on the root element
		// are not applied. The page is then added to the pager directly.
		View view = LayoutInflater.from(Utils.applicationContext).inflate(R.layout.item_game_inter_viewpager_layout, null);
		ImageView firstImageView =(ImageView) view.findViewById(R.id.id_game_inter_first_imageview);
		TextView firstVideoNameTextView = (TextView) view.findViewById(R.id.id_game_inter_first_title);
		TextView firstVideoNumTextView = (TextView) view.findViewById(R.id.id_game_inter_first_num);
		ImageView secondImageView = (ImageView) view.findViewById(R.id.id_game_inter_second_imageview);
		TextView secondVideoNameTextView = (TextView) view.findViewById(R.id.id_game_inter_second_title);
		TextView sondVideoNumTextView = (TextView) view.findViewById(R.id.id_game_inter_second_num);
		int nSelIndex = 0;
		// The first page shows the last group, page size+1 shows the first group, and the other
		// pages are shifted by one. For example, with 4 groups page 3 shows group 2.
		if(position == 0)
		{
			nSelIndex = gameList.size()-1;//最后一个
		}
		else if(position ==gameList.size()+1)
		{//每循环一个,把他的首跟尾部都添加一个进去
			nSelIndex = 0;//第一个
		}
		else
		{
			nSelIndex = position - 1;
		}
		
		// With an empty list the count is 2, but page 0 maps to -1 and page 1 maps to 0, so both
		// are out of range and stay blank.
		if(nSelIndex>=0 && nSelIndex<gameList.size())
		{
			// A group needs at least two hot entries. Otherwise the page keeps the layout's
			// default texts and images and gets no click listeners.
			if(gameList.get(nSelIndex).getMainHotslist()!=null && 
					gameList.get(nSelIndex).getMainHotslist().size()>=2)
			{
				firstVideoNameTextView.setText(gameList.get(nSelIndex).getMainHotslist().get(0).getVideoTitle());
				firstVideoNumTextView.setText(gameList.get(nSelIndex).getMainHotslist().get(0).getPlayNum()+"次观看");
				String sImageUrl1 = gameList.get(nSelIndex).getMainHotslist().get(0).getBigImageUrl();
				DownloadImage(firstImageView, sImageUrl1);
				secondVideoNameTextView.setText(gameList.get(nSelIndex).getMainHotslist().get(1).getVideoTitle());
				sondVideoNumTextView.setText(gameList.get(nSelIndex).getMainHotslist().get(1).getPlayNum()+"次观看");
				String sImageUrl2 = gameList.get(nSelIndex).getMainHotslist().get(1).getBigImageUrl();
				DownloadImage(secondImageView, sImageUrl2);
				firstImageView.setOnClickListener(new MyOnClickListener(gameList.get(nSelIndex).getMainHotslist().get(0)));
				secondImageView.setOnClickListener(new MyOnClickListener(gameList.get(nSelIndex).getMainHotslist().get(1)));
			}
		}
		((ViewPager) container).addView(view);
		
		return view;
	}
	/**
	 * Reads mOnSelItemListener when the card is clicked, so a listener set after the pages were
	 * built still receives clicks.
	 */
	private class MyOnClickListener implements View.OnClickListener
	{
		MainHotsLViewItem item = null;
		public MyOnClickListener(MainHotsLViewItem item)
		{
			this.item = item;
		}
		@Override
		public void onClick(View v) 
		{
			if(mOnSelItemListener!=null)
			{
				mOnSelItemListener.OnSelItem(3,gameList,item);//3 表示是精彩游戏点击
			}
		}
	}
	/**
	 * Loading is asynchronous and uses the shared display options from Utils. The scale type is
	 * changed only after a successful load, so the placeholder keeps the scale type from the
	 * layout.
	 */
	private void DownloadImage(ImageView image,String sUrl)
	{
		Log.d(TAG, "DownloadImage:"+sUrl);
		ImageLoader.getInstance().displayImage(sUrl, image, Utils.getDisplayImageOption(),new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) 
			{
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason)
			{
			
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) 
			{
				// The loader may report completion with a null view, so the cast is guarded.
				if(view!=null)
				{
					((ImageView)view).setScaleType(Utils.IMAGE_SCALE_STYLE);
				}
				
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view)
			{
				
			}
		});
	}
}
