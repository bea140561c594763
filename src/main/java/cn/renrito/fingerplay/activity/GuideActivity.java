/*
 * Runs a three-page first-launch guide in a ViewPager with three dot indicators. Each XGuideView
 * page shows one background drawable, and page changes update the dots through SelectPage. Leaving
 * the guide, either by the enter button or by dragging past the last page, stores guide version 4
 * in shared preferences, starts MainActivity and finishes. onDestroy then writes setting 4 with
 * the app version code to the SQLite store.
 */
package cn.renrito.fingerplay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.renrito.fingerplay.R;
import cn.renrito.fingerplay.adapter.BaseViewPagerAdapter;
import cn.renrito.fingerplay.dbcache.SqliteDatabaseManager;
import cn.renrito.fingerplay.mycenter.util.SaveDataType;
import cn.renrito.fingerplay.mycenter.util.SharedPreferceUtil;
import cn.renrito.fingerplay.ui.XGuideView;
import cn.renrito.fingerplay.update.ApkUpdate;
import cn.renrito.fingerplay.util.Utils;

import java.util.ArrayList;
import java.util.List;

/***
 * 新手指引主页面
 * 
 * 
 */
public class GuideActivity extends BaseActivity {
	private static final String TAG = "GuideActivity";
	// Activity,Fragment里面的控件对象
	private ViewPager mViewPager = null;
	private List<View> pageViewlist = null;
	private ImageView IVSelStatusImg1th = null;
	private ImageView IVSelStatusImg2th = null;
	private ImageView IVSelStatusImg3th = null;
	
	private Button btnIntoMainPage = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		// 上下文
		Utils.applicationContext = getApplicationContext();
		
		mViewPager = (ViewPager)findViewById(R.id.id_guide_viewpager);
		
		IVSelStatusImg1th = (ImageView)findViewById(R.id.id_welcome_img_dot1);
		IVSelStatusImg2th = (ImageView)findViewById(R.id.id_welcome_img_dot2);
		IVSelStatusImg3th = (ImageView)findViewById(R.id.id_welcome_img_dot3);
		
		btnIntoMainPage = (Button)findViewById(R.id.id_welcome_btn_come_in);
		btnIntoMainPage.setOnClickListener(new ButtonListener());
		
		pageViewlist = new ArrayList<View>();
		
		View pageItem1thPage = new XGuideView(this);
		((XGuideView)pageItem1thPage).SetImgShowResId(R.drawable.guides_bg_1);
		
		View pageItem2thPage = new XGuideView(this);
		((XGuideView)pageItem2thPage).SetImgShowResId(R.drawable.guides_bg_2);
	
		View pageItem3thPage = new XGuideView(this);
		((XGuideView)pageItem3thPage).SetImgShowResId(R.drawable.guides_bg_3);
		
		// List order is the pager order, which both the 0 to 2 indexes in SelectPage and the
		// last-page check rely on.
		pageViewlist.add(pageItem1thPage);
		pageViewlist.add(pageItem2thPage);
		pageViewlist.add(pageItem3thPage);
		
		mViewPager.setAdapter(new BaseViewPagerAdapter(pageViewlist));
		
		mViewPager.setOnPageChangeListener(new GuidePageChangeListener());
	}

	// 更新页面指示点的选中状态
	private void SelectPage(int nPageIndex){
		if(IVSelStatusImg1th == null
			|| IVSelStatusImg2th == null
			|| IVSelStatusImg3th == null)
		{
			return;
		}
		
		int nSelResId = R.drawable.guide_spot_focus;
		int nNoSelResId = R.drawable.guide_spot_gray;
		
		IVSelStatusImg1th.setBackgroundResource(
				(nPageIndex == 0)?nSelResId:nNoSelResId);
		IVSelStatusImg2th.setBackgroundResource(
				(nPageIndex == 1)?nSelResId:nNoSelResId);
		IVSelStatusImg3th.setBackgroundResource(
				(nPageIndex == 2)?nSelResId:nNoSelResId);
	}
	
	class ButtonListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.id_welcome_btn_come_in:
				//保存引导版本号来记录新手引导是否显示过
				SharedPreferceUtil.saveDataByType(GuideActivity.this, 
						"save_guide_version", "4", 
						SaveDataType.INT);
				// Same exit as the swipe-past-end case in GuidePageChangeListener; both write the
				// same preference value before leaving.
				startActivity(new Intent(GuideActivity.this, MainActivity.class));
				finish();
				break;
			default:
				break;
			}
		}	
	}
	
	private class GuidePageChangeListener 
		implements ViewPager.OnPageChangeListener{

		/**
		 * Set when a drag begins and cleared by onPageSelected, so at idle it is true only if that
		 * drag did not change the page.
		 */
		private boolean isWillLast = false;

		/***
		 * 当滑动状态改变时调用 *
		 */
		@Override
		public void onPageScrollStateChanged(int arg0) {
			Log.d(TAG, "onPageScrollStateChanged arg0:" + arg0);
			if(arg0 == ViewPager.SCROLL_STATE_DRAGGING){
				isWillLast = true;
			}
			// A drag that settles without a page change on the last page (the user swiped past
			// the end) opens the main page.
			if(arg0 == ViewPager.SCROLL_STATE_IDLE){
				// getCount() - 1 is 2 with the three pages added in onCreate.
				if(isWillLast && mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1){
					Log.d(TAG, "最后一个");
					//保存引导版本号来记录新手引导是否显示过
					SharedPreferceUtil.saveDataByType(GuideActivity.this, 
							"save_guide_version", "4", 
							SaveDataType.INT);
					startActivity(new Intent(GuideActivity.this, MainActivity.class));
					finish();
				}
			}
		}
		
		/**
		 * 当滑动页面的时候调用 *
		 */
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		
		/*** 
		 * 当某个page被选中时调用 
		 */
		@Override
		public void onPageSelected(int pageIndex) {
			Log.d(TAG, "onPageSelected:" + pageIndex);
			isWillLast = false;
			SelectPage(pageIndex);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs on every destroy, whichever exit was taken, storing ApkUpdate.getVersioncode() with
		// the first argument 4.
		SqliteDatabaseManager.getIntance().InsertSettingDataToDataBase(4,ApkUpdate.getVersioncode());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-syncs the dots with the current page, because ViewPager does not fire onPageSelected
		// for the page shown first.
		if(mViewPager != null){
			int ViewPagerSelIndex = mViewPager.getCurrentItem();
			SelectPage(ViewPagerSelIndex);
		}
	}
}
