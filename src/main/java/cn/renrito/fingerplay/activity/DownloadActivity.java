/*
 * Shows the download manager as two swipeable pages, video first and game second, each a list fed
 * by its own adapter over the shared DownloadManager singleton, where task type 1 is a game and 2
 * is a video. Taps on list items come back through OnSelItem, which resumes, pauses, installs,
 * plays or opens the task depending on its status. The toolbar switches between a normal mode and
 * an edit mode, in which both lists show selection state and the delete bar removes checked tasks
 * of both types. While the activity is between onResume and onStop it is registered with
 * DownloadEventReceiver, and each download event refreshes the list of the matching type.
 */
package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrito.fingerplay.R;
import cn.renrito.fingerplay.adapter.BaseViewPagerAdapter;
import cn.renrito.fingerplay.adapter.DownloadMgrListViewAdapter;
import cn.renrito.fingerplay.adapter.ListViewBaseAdapter;
import cn.renrito.fingerplay.domain.DownloadTask;
import cn.renrito.fingerplay.download.DownloadEventReceiver;
import cn.renrito.fingerplay.download.DownloadManager;
import cn.renrito.fingerplay.interfaces.HttpDownloadNotify;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.popupwindow.BasePopupWindow;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.FileUtils;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.Utils;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理--视频、游戏
 * 
 */
@SuppressLint({"DefaultLocale", "InflateParams"})
public class DownloadActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener, ListViewBaseAdapter.OnSelItemListener, ILOLDataNotify,HttpDownloadNotify {
	
	private static final String TAG = "DownloadActivity";
	
	// TAB种类
	public static final int INDEX_VIDEO 	= 0;//视频，录像
	public static final int INDEX_GAME 	= 1;//游戏
	// item view
	private View cursorGame = null;
	private View cursorVideo = null;
	// item文本
	private TextView txGame = null;
	private TextView txVideo = null;
	//item布局
	private LinearLayout llDownloadTabGameView = null;
	private LinearLayout llDownloadTabVideoView = null;
	// page view
	private ViewPager ViewPager;
	// Holds the two page views handed to BaseViewPagerAdapter; its order defines the page indexes.
	private List<View> list = null;
	//scroll view
	private XListView gamelist = null;
	private XListView videolist = null;
	
	// Game adapter is set to show type 1 and video adapter to show type 2, matching the task types
	// that DownloadManager, the event callbacks and OnSelItem use.
	private DownloadMgrListViewAdapter GameAdapter  = null;
	private DownloadMgrListViewAdapter VideoAdaper  = null;
	
	//占用空间，剩余空间
	private TextView  mSpaceTextView = null;
	// 返回按钮
	private View btn_return = null;
	
	//全选，取消
	private TextView mSelectBtn,mcancelTextView;
	
	// Applied to the tab text by selectWhichPage: one for the selected tab and one for the other
	// tab.
	private ColorStateList selectTextcolor,normalTextcolor;
	
	//更多按钮
	private ImageView mDownloadMenu;
	public View del = null;
	// Dropdown menu holding the edit, start-all and pause-all entries; each of those handlers
	// dismisses it.
	private PopupWindow mDownloadMenuPop;
	
	//编辑,全部开始下载,全部暂停下载
	private TextView mEditorTextView,mStartAllTextView,mPauseAllTextView;
	
	//删除按钮布局
	private RelativeLayout mDeleteLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "TAG");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		
		initView();
		
		 // The tab highlight is set by hand as well as by paging, because setCurrentItem to the
		 // page the pager is already on, such as 0 on a fresh pager, does not report a page change
		 // to the listener.
		 boolean isToGame = this.getIntent().getBooleanExtra("is_to_game", false);
	     if(isToGame)
	     {
	    	 ViewPager.setCurrentItem(1,true);
	    	 selectWhichPage(true, false);
	     }
	     else
	     {
	    	 ViewPager.setCurrentItem(0,true);
	    	 selectWhichPage(false, true);
	     }
	     // Must run after initView, because it uses the lists and empty-state views created there.
	     updateView();
	}
	
	// Shows each list only when DownloadManager reports at least one task of that type, and
	// otherwise shows that page's empty placeholder. For example, with 0 game tasks and 3 video
	// tasks, the game page shows its placeholder and the video page shows its list.
	protected void updateView()
	{
		boolean bGame = DownloadManager.getInstance().getDownloadTaskNum(1, 0) > 0 ? true : false;
		boolean bVideo = DownloadManager.getInstance().getDownloadTaskNum(2, 0) > 0 ? true : false;
		
		gamelist.setVisibility(bGame ? View.VISIBLE : View.GONE);
		downloadGamenothing.setVisibility(bGame ? View.GONE : View.VISIBLE);
		
		videolist.setVisibility(bVideo ? View.VISIBLE : View.GONE);
		downloaVideonothing.setVisibility(bVideo ? View.GONE : View.VISIBLE);
		
		
	}

	// Empty-state views from each page's inflated layout; updateView toggles them against their
	// lists.
	private View downloadGamenothing,downloaVideonothing;
	/**
	 * 初始化布局
	 */
	@SuppressLint("InflateParams")
	public void initView() {
		list = new ArrayList<View>();
		GameAdapter = new DownloadMgrListViewAdapter(this);
		VideoAdaper = new DownloadMgrListViewAdapter(this);
		
		// page布局
		ViewPager = (ViewPager) findViewById(R.id.download_info_viewpager);
		
		// Both pages inflate the same layout, so every view here is looked up on the inflated page
		// and not on the activity. That keeps the game page's views apart from the video page's.
		View gameview = getLayoutInflater().inflate(R.layout.download_listview_layout, null, false);
		downloadGamenothing = gameview.findViewById(R.id.id_download_nothing);
		gamelist = (XListView)gameview.findViewById(R.id.download_listview);
		// Pull to refresh and load more are turned off, so the empty onRefresh and onLoadMore
		// callbacks are not expected to do anything.
		gamelist.setPullLoadEnable(false);
		gamelist.setPullRefreshEnable(false);
		gamelist.setXListViewListener(this);
		GameAdapter.setmListView(gamelist);
		GameAdapter.setmOnSelItemListener(this);
		GameAdapter.setnCurShowType(1);
		
		gamelist.setAdapter(GameAdapter);
		gamelist.setOnItemClickListener(onListItemClickListener);

		//加载视频下载页面
		View videoview = getLayoutInflater().inflate(R.layout.download_listview_layout, null, false);
		downloaVideonothing = videoview.findViewById(R.id.id_download_nothing);
		videolist = (XListView)videoview.findViewById(R.id.download_listview);
		videolist.setPullLoadEnable(false);
		videolist.setPullRefreshEnable(false);
		videolist.setXListViewListener(this);
		VideoAdaper.setmListView(videolist);
		VideoAdaper.setmOnSelItemListener(this);
		VideoAdaper.setnCurShowType(2);
		
		videolist.setAdapter(VideoAdaper);
		gamelist.setOnItemClickListener(onListItemClickListener);

		
		
		//为ViewPager添加页面布局
		list.add(videoview);
		list.add(gameview);
		ViewPager.setAdapter(new BaseViewPagerAdapter(list));
		
		//设置手势滑动监听器
		ViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		//显示视频下载布局
		llDownloadTabVideoView = (LinearLayout) findViewById(R.id.first_download_video_layout);
		llDownloadTabVideoView.setOnClickListener(this);
		//显示游戏下载布局
		llDownloadTabGameView = (LinearLayout) findViewById(R.id.second_download_game_layout);
		llDownloadTabGameView.setOnClickListener(this);
		
		
		cursorGame  = (View) findViewById(R.id.game_cursor);
		cursorVideo = (View) findViewById(R.id.video_cursor);
		txGame  = (TextView) findViewById(R.id.download_game_message);
		txVideo = (TextView) findViewById(R.id.download_video_message);
		
		selectTextcolor = getResources().getColorStateList(R.color.download_mgr_color);
		normalTextcolor = getResources().getColorStateList(R.color.result_tab_text_color_normal);
		
		mSelectBtn  		= (TextView) findViewById(R.id.id_download_select);
		mSelectBtn.setOnClickListener(this);
		
		// 返回按钮设置监听器，点击直接finish掉
		btn_return = findViewById(R.id.id_download_bar_return);
		btn_return.setOnClickListener(this);
		
		mDownloadMenu =(ImageView) findViewById(R.id.id_download_more);
		mDownloadMenu.setOnClickListener(this);
		
		// The menu entries live in a separately inflated layout and are only reachable through the
		// popup built from it.
		View view = getLayoutInflater().inflate(R.layout.download_menu_layout, null);
		mEditorTextView  = (TextView) view.findViewById(R.id.download_manager_editor);
		mEditorTextView.setOnClickListener(this);
		
		mStartAllTextView = (TextView) view.findViewById(R.id.download_manager_start_all);
		mStartAllTextView.setOnClickListener(this);
		
		mPauseAllTextView = (TextView) view.findViewById(R.id.download_manager_pause_all);
		mPauseAllTextView.setOnClickListener(this);
		mDownloadMenuPop = new BasePopupWindow(LayoutParams.WRAP_CONTENT,300, view,0);
		
		mcancelTextView  = (TextView) findViewById(R.id.id_download_bar_cancel);
		mcancelTextView.setOnClickListener(this);
		
		mSpaceTextView   = (TextView) findViewById(R.id.space_tip);
		
		/**
		 * 获取SD卡信息
		 */
		StatFs statFs = FileUtils.getStatFs(Environment.getExternalStorageDirectory().getAbsolutePath());

		//占用空间和剩余空间
		mSpaceTextView.setText(Html.fromHtml("占用空间:<font color='#fd6800'>"+ new BigDecimal(FileUtils.allSizeForG(statFs) - FileUtils.calculateSizeForG(statFs)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "G</font> "
				+ "剩余空间:<font color='#fd6800'>"+ new BigDecimal(FileUtils.calculateSizeForG(statFs)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "G</font>"));
		
		//删除layout
		mDeleteLayout = (RelativeLayout) findViewById(R.id.delete_layout);
		mDeleteLayout.setOnClickListener(this);
		
	}
	
	// Only logs; the actions on a row arrive through the adapter's OnSelItem callback instead.
	private AdapterView.OnItemClickListener onListItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Log.d(TAG, "onItemClick");
			

		}
	};

	/**
	 * 页面选择，对应的tab也要变化
	 */
	private void selectWhichPage(boolean isSelectedGamePage, boolean isSelectedVideoPage) {
		if (isSelectedGamePage) {
			cursorGame.setBackgroundResource(R.color.activity_main_top_menu_cursor_color);
			txGame.setTextColor(selectTextcolor);
		} else {
			cursorGame.setBackgroundResource(R.color.activity_main_top_menu_cursor_color_normal);
			txGame.setTextColor(normalTextcolor);
		}

		if (isSelectedVideoPage) {
			cursorVideo.setBackgroundResource(R.color.activity_main_top_menu_cursor_color);
			txVideo.setTextColor(selectTextcolor);
		} else {
			cursorVideo.setBackgroundResource(R.color.activity_main_top_menu_cursor_color_normal);
			txVideo.setTextColor(normalTextcolor);
		}
		
	}


	@Override
	public boolean IsInterested(int nDataTaskItemType) {
		return false;
	}

	@Override
	public void TaskNotify(int nTaskCmd, int nSubType, Object obj,
			boolean isclearall) {
	}

  
	@Override
	public void OnSelItem(int nFromType, Object item, Object objParam) {
    	Log.d(TAG,"OnSelItem:"+nFromType);
		if (item == null)
			return;
		if (nFromType == 1)
		{
			DownloadTask downItem = (DownloadTask)item;
			boolean needupdate = false;
			if(downItem.getTaskStatus()==6 || downItem.getTaskStatus()==5 )
			{
				// Resuming with no network only shows a toast, and on a mobile network the resume
				// is deferred to the confirmation dialog, which resumes and refreshes the list
				// itself.
				if(!Utils.hasNetWork)
				{
					Utils.ShowToast(R.string.no_net_tip);
					return;
				}else if(Utils.isMobileNetWork)
				{
					openDialog(downItem);
					return;
				}
				Log.d(TAG,"暂停--->下载");
				DownloadManager.getInstance().resumeTask(downItem.getTaskType(), downItem.getId());
				needupdate= true;
				
			}else if(downItem.getTaskStatus()==2)
			{
				Log.d(TAG,"下载--->暂停");
				DownloadManager.getInstance().cancelItem(downItem);
				needupdate= true;
				
			}else if(downItem.getTaskStatus() == 3)
			{
				if(downItem.getTaskType()==1)
				{
					Utils.installApp(this, downItem.getLocalCacheFilePath(false));
				}
				else
				{
					Log.d(TAG,"222");
					// The file's existence is checked first, so a video deleted outside the app
					// gives a toast instead of starting the player.
					File file = new File(downItem.getLocalVideoUrl());
					if(!file.exists())
					{
						Utils.ShowToast("本地文件已被删除！");
						return;
					}
					// Closes a player that is already open before starting a new one for this
					// file.
					if(null != OSMPVideoPlayExActivity.instance)  
					{  
						OSMPVideoPlayExActivity.instance.finish();  
					}  
					StartActivityUtils.StartVideoPlayexActivity(this, 2, (int)downItem.getId(), downItem.getLocalVideoUrl(), downItem.getTitle(), true);	
				}
			}else if(downItem.getTaskStatus() == 4)
			{	
				if(downItem.getTaskType() == 1)
				{
					Utils.openOtherApp(this,downItem.getTaskKey());	
				}
			}
			// Refreshes only the adapter whose type matches the task, since status 5, 6 and 2
			// changes affect just that list.
			if(needupdate)
			{
				if(downItem.getTaskType()==1)
					GameAdapter.updateListView();
				if(downItem.getTaskType()==2)
					VideoAdaper.updateListView();
				
			}
			Log.d(TAG,downItem.toString());
			
		}
	}
	
	@Override
	public void onRefresh(View fromView, boolean isUpdateTime) {
		
	}

	@Override
	public void onLoadMore(View fromView) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.id_download_bar_return:
			finish();
			break;
		case R.id.id_download_bar_cancel:
			closeEdiotrMode();
			break;	
		case R.id.id_download_select:
			// The button's visible text doubles as the toggle state, and each press flips both the
			// selection of both task types and the label. change2EditorMode resets the label to
			// select-all, so the first press after entering edit mode always selects everything.
			if(mSelectBtn.getText().toString().trim().equals(getString(R.string.batch_download_all)))
			{
				DownloadManager.getInstance().changeSelectState(2, true);
				DownloadManager.getInstance().changeSelectState(1, true);
				GameAdapter.updateListView();
				VideoAdaper.updateListView();
				mSelectBtn.setText(getString(R.string.batch_download_no_all));
				
			}else if(mSelectBtn.getText().toString().trim().equals(getString(R.string.batch_download_no_all)))
			{
				DownloadManager.getInstance().changeSelectState(2, false);
				DownloadManager.getInstance().changeSelectState(1, false);
				GameAdapter.updateListView();
				VideoAdaper.updateListView();
				mSelectBtn.setText(getString(R.string.batch_download_all));	
			}
			break;
		case R.id.id_download_more:
			// Opens the popup below the more button.
			mDownloadMenuPop.showAsDropDown(mDownloadMenu);
			break;
		case R.id.first_download_video_layout:
			ViewPager.setCurrentItem(0,true); 
			break;
		case R.id.second_download_game_layout:
			ViewPager.setCurrentItem(1,true);
			break;
			
		// Deletes checked tasks of both types, then updateView may swap an emptied list for its
		// placeholder before edit mode is closed.
		case R.id.delete_layout://删除
			DownloadManager.getInstance().delAllCheckedItem(2);
			DownloadManager.getInstance().delAllCheckedItem(1);
			updateView();
			closeEdiotrMode();
			break;
		case R.id.download_manager_editor:
			change2EditorMode();
			break;
		case R.id.download_manager_start_all:
			// The popup is dismissed before the network checks, so it closes even when the start
			// is refused or deferred to the dialog.
			mDownloadMenuPop.dismiss();
			if(!Utils.hasNetWork)
			{
				Utils.ShowToast(R.string.no_net_tip);
				break;
			}else if(Utils.isMobileNetWork)
			{
				openDialog();
				break;
			}
			DownloadManager.getInstance().startAllDownload(2);
			DownloadManager.getInstance().startAllDownload(1);
			break;
		case R.id.download_manager_pause_all:
			mDownloadMenuPop.dismiss();
			// Pausing needs no network check, unlike start-all.
			DownloadManager.getInstance().pauseAllDownload(2);
			DownloadManager.getInstance().pauseAllDownload(1);
			break;
		}
	}
	// Confirmation shown before start-all on a mobile network. Confirming starts both task types,
	// and cancelling only closes the dialog.
	private void openDialog()
	{
		new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
	    .setTitleText("温馨提示")
	    .setContentText("亲！您正在使用移动网络，确定要下载吗？")
	    .setCancelText("取消")
	    .setConfirmText("确定")
	    .showCancelButton(true)
	    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
		{
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				sDialog.dismissWithAnimation();
			}
		})
	    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sDialog) {

				DownloadManager.getInstance().startAllDownload(2);
				DownloadManager.getInstance().startAllDownload(1);
				sDialog.dismissWithAnimation();
			}
	}).show();		

	}
	
	/**
	 * 关闭编辑模式
	 */
	private void closeEdiotrMode()
	{
		DownloadManager.getInstance().change2EditMode(2, false);
		DownloadManager.getInstance().change2EditMode(1, false);
		GameAdapter.updateListView();
		VideoAdaper.updateListView();
		
		btn_return.setVisibility(View.VISIBLE);
		mSelectBtn.setVisibility(View.GONE);
		mcancelTextView.setVisibility(View.GONE);
		mDownloadMenu.setVisibility(View.VISIBLE);
		mDeleteLayout.setVisibility(View.GONE);
		
		mSpaceTextView.setVisibility(View.VISIBLE);
	}
	
	private void change2EditorMode()
	{
		// Selections are cleared before edit mode is entered, so checks left from an earlier
		// session do not carry into a new one.
		DownloadManager.getInstance().changeSelectState(2, false);
		DownloadManager.getInstance().changeSelectState(1, false);
		DownloadManager.getInstance().change2EditMode(2, true);
		DownloadManager.getInstance().change2EditMode(1, true);
		GameAdapter.updateListView();
		VideoAdaper.updateListView();
		
		mSelectBtn.setVisibility(View.VISIBLE);
		mSelectBtn.setText(getString(R.string.batch_download_all));
		
		btn_return.setVisibility(View.GONE);
		mcancelTextView.setVisibility(View.VISIBLE);
		mDownloadMenu.setVisibility(View.GONE);
		mSpaceTextView.setVisibility(View.GONE);
		mDeleteLayout.setVisibility(View.VISIBLE);
		// Called from the popup's edit entry, so the popup is closed once the toolbar has
		// switched.
		mDownloadMenuPop.dismiss();
	}
	
	 // Keeps the tab highlight in step with swiping and with the tab taps that call
	 // setCurrentItem. Indexes other than the two tabs are ignored.
	 private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int paramInt) {
			
		}

		@Override
		public void onPageScrolled(int paramInt1, float paramFloat,
				int paramInt2) {
			
		}
		
		@Override
		public void onPageSelected(int paramInt) {
		
			switch (paramInt) {
			case INDEX_VIDEO:
				selectWhichPage(false, true);
				break;
			case INDEX_GAME:
				selectWhichPage(true, false);
				break;
			default:
				break;
			}
		}
		 
	 }

	@Override
	protected void onStop() {
		// Paired with the registration in onResume, so no download events reach this activity
		// while it is not visible.
		DownloadEventReceiver.getInstance().UnRegisiterHttpDownloadEventListener(this);
		
		super.onStop();
	}

	@Override
	protected void onResume() {
		DownloadEventReceiver.getInstance().RegisiterHttpDownloadEventListener(this);
		
		// Refreshes both lists on every return to the foreground, because events fired while
		// stopped were not delivered.
		GameAdapter.updateListView();
		VideoAdaper.updateListView();
		
		super.onResume();
	}

	@Override
	public void HttpDownloadEventNotify(int nTaskType,int nSubType, Object obj) {
    	Log.d(TAG,"HttpDownloadEventNotify:"+nTaskType);
		if(nTaskType==1)
		{
			GameAdapter.updateListView();		
		}
		else if(nTaskType==2)
		{
			VideoAdaper.updateListView();		
		}
		
	}

	@Override
	public boolean IsHttpDownloadInterested(int nTaskType) {
		return nTaskType == 1 || nTaskType == 2;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the check state for both task types, so selections do not persist once the
		// activity is destroyed.
		DownloadManager.getInstance().initCheckSate(1);
		DownloadManager.getInstance().initCheckSate(2);

	}

	@Override
	public void httpDownloadTaskBegin(int nTaskType,long nTaskId) {
	}

	@Override
	public void httpDownloadError(int nTaskType,long nTaskId) {
		
	}

	@Override
	public void httpDownloadEnd(int nTaskType,long nTaskId) {

	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Repeats the tab choice from onCreate when an existing instance receives a new intent, so
		// the is_to_game extra still picks the page.
		boolean isToGame = intent.getBooleanExtra("is_to_game", false);
			if(isToGame)
			{
				ViewPager.setCurrentItem(1,true);
				selectWhichPage(true, false);
			}
			else
			{
				ViewPager.setCurrentItem(0,true);
				selectWhichPage(false, true);
			}
		super.onNewIntent(intent);
	}

 
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
				// In edit mode, Back leaves edit mode and consumes the key instead of finishing
				// the activity.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if(mcancelTextView.getVisibility()==View.VISIBLE)//在编辑模式
					{
							closeEdiotrMode();
						return true;
					}
				}
        return super.onKeyDown(keyCode, event);
    }
	
	// Mobile-network confirmation for resuming a single task. Confirming resumes the task and
	// refreshes the matching list, because OnSelItem returned before its own refresh.
	private void openDialog(final DownloadTask downItem)
	{
		new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
	    .setTitleText("温馨提示")
	    .setContentText("亲！您正在使用移动网络，确定要下载吗？")
	    .setCancelText("取消")
	    .setConfirmText("确定")
	    .showCancelButton(true)
	    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
		{
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				sDialog.dismissWithAnimation();
			}
		})
	    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sDialog) {

				DownloadManager.getInstance().resumeTask(downItem.getTaskType(), downItem.getId());
				if(downItem.getTaskType()==1)
					GameAdapter.updateListView();
				if(downItem.getTaskType()==2)
					VideoAdaper.updateListView();
				sDialog.dismissWithAnimation();
			
			}
	}).show();		

	}
}
