/*
 * Shows watch history in a swipe-menu list and picks its source by Utils.userId. With userId 0 the
 * local HistoryVideoDao supplies the first page directly in onCreate. Otherwise a
 * DataSourceManager request is sent and the result arrives through TaskBroadcastReceiver in
 * TaskNotify. Each row has a swipe delete button, and the header offers clear-all behind a
 * confirmation dialog. Both remove rows from the adapter at once, then delete either on the server
 * in a background thread or in the local DAO. After initView, every place that changes the
 * no-video tip sets the delete-all text to the opposite visibility.
 */
package cn.renrito.fingerplay.activity;

import cn.renrito.fingerplay.domain.TaskItem;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrito.fingerplay.R;
import cn.renrito.fingerplay.adapter.FavoriteVideoListViewAdapter;
import cn.renrito.fingerplay.domain.FavoriteVideoes;
import cn.renrito.fingerplay.favoritevideo.HistoryVideoesImpl;
import cn.renrito.fingerplay.http.ClientDataRequst;
import cn.renrito.fingerplay.interfaces.HistoryVideoDao;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.logic.DataSourceManager;
import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;
import cn.renrito.fingerplay.mycenter.json.HistoryVideoJson;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.Utils;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuListView;

import java.util.List;

/***
 * 观看历史
 * 
 * 
 */
public class HistoryActivity extends BaseActivity implements View.OnClickListener ,ILOLDataNotify{
	private FavoriteVideoListViewAdapter adapter;
	private LinearLayout historyBack;
	private TextView deleteAllTextview;
	private SwipeMenuListView listview;
	private PullToRefreshSwipeMenuListView mPullToRefreshSwipeMenuListView;

	private RelativeLayout loadingRelativeLayout;
	private TextView noVideoTip;
	private HistoryVideoDao historyVideoDao;
	/**
	 * Local paging state: only page 1 of 20 rows is read, and count holds the DAO total for the
	 * guest path; none of these change after onCreate.
	 */
	private int  curPage=1,pageShow=20,count=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_layout);
		initView();
		ClientNetStatus.InitCurSysNetType();
		TaskBroadcastReceiver.RegisiterListener(this);	
		historyVideoDao  = new HistoryVideoesImpl(this);
	
		isShowLoading(true);
		
		// userId 0 selects the local database path; any other value uses the server request.
		if (Utils.userId == 0){

			count = historyVideoDao.getCount();

			if(count == 0){
				// With no stored rows the loading view is hidden here, because getFavorites is
				// skipped.
				isShowLoading(false);
				noVideoTip.setVisibility(View.VISIBLE);
				deleteAllTextview.setVisibility(View.GONE);
			}else{

				noVideoTip.setVisibility(View.GONE);
				deleteAllTextview.setVisibility(View.VISIBLE);
				getFavorites();
			}
		}else{
				DataSourceManager.GetInstance().RequstData(
					TaskItem.HTTP_ITEM_HISTORY_VIDEO_LIST, 4,
					null, null, null, null);
		}
		
	}


	private void initView() {
		historyBack = (LinearLayout) findViewById(R.id.id_history_back);
		historyBack.setOnClickListener(this);

		deleteAllTextview = (TextView) findViewById(R.id.id_history_delete_all_text);
		deleteAllTextview.setOnClickListener(this);
		
		mPullToRefreshSwipeMenuListView = (PullToRefreshSwipeMenuListView)findViewById(R.id.id_history_list);
		listview = mPullToRefreshSwipeMenuListView.getRefreshableView();
		// Pull gestures are disabled; the wrapper is used only for its SwipeMenuListView.
		mPullToRefreshSwipeMenuListView.setMode(PullToRefreshBase.Mode.DISABLED);
		

		// Builds a single menu item per row, so the click listener below handles only index 0.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(0xff, 0x3B,
						0x30)));

				// set item width
				openItem.setWidth(dp2px(80));
				// set item title
				openItem.setTitle("删除");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);

			}
		};
		// set creator
		listview.setMenuCreator(creator);
		listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				// Here position indexes adapter.allItemList directly, while the item click handler
				// subtracts 1.
				switch (index) {
				case 0:

					// Logged-in users delete on the server without waiting for a result, and
					// guests delete from the local DAO; the row is removed from the adapter either
					// way.
					if(Utils.userId!= 0){
						delete(adapter.allItemList.get(position).getVideoId());
					}else{
						historyVideoDao.deleteById(adapter.allItemList.get(position).getVideoId());
					}
					
					adapter.allItemList.remove(position);
					adapter.notifyDataSetChanged();

					// Once the last row is removed, the empty tip replaces the delete-all text.
					if (adapter!= null
							&& adapter.allItemList.size() == 0) {

						noVideoTip.setVisibility(View.VISIBLE);
						deleteAllTextview.setVisibility(View.GONE);
					}
					return true;
				}
				return false;
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Position 0 is skipped and position n opens item n-1; e.g. position 1 opens the
				// first item and needs at least one item.
				if (adapter.allItemList != null
						&& adapter.allItemList.size() > position - 1
						&& position != 0) {

					StartActivityUtils.StartVideoPlayexActivity(
							HistoryActivity.this, 2,
							adapter.allItemList.get(position - 1).getVideoId(),
							"", adapter.allItemList.get(position - 1).getVideoTitle() );

				}

			}
		});

		adapter = new FavoriteVideoListViewAdapter(this);
		listview.setAdapter(adapter);

		loadingRelativeLayout = (RelativeLayout) findViewById(R.id.id_loading_view);
		noVideoTip = (TextView) findViewById(R.id.id_history_no_video_tip);
		noVideoTip.setVisibility(View.GONE);
	}

	private void getFavorites(){

		// Reads page curPage (1) with pageShow (20) rows. The loading view is hidden and rows
		// replace the list only when something comes back, so an empty read leaves the loading
		// view shown.
		List<FavoriteVideoes> list = historyVideoDao.allFavoriteVideoes(curPage, pageShow);
		if(list!=null && list.size()>0){
			isShowLoading(false);
			adapter.addMoreDate(list, true,false);
		}

	}

	private void isShowLoading(boolean isShow) {
		loadingRelativeLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);

	}
	@Override
	public boolean IsInterested(int nDataTaskItemType) {
		if (nDataTaskItemType == TaskItem.HTTP_ITEM_HISTORY_VIDEO_LIST) {
			return true;
		}
		return false;
	}

	@Override
	public void TaskNotify(int nTaskCmd, int nSubType, Object obj, boolean isclearall) {
		if (nSubType == TaskItem.HTTP_ITEM_HISTORY_VIDEO_LIST) {

			HistoryVideoJson json = (HistoryVideoJson) obj;

			isShowLoading(false);

			if (json != null && json.getFavoriteVideoes() != null
					&& json.getFavoriteVideoes().size() > 0) {
				// The server path always passes true, so each notification replaces the whole list
				// instead of appending.
				adapter.addMoreDate(json.getFavoriteVideoes(), true,false);

				noVideoTip.setVisibility(View.GONE);
				deleteAllTextview.setVisibility(View.VISIBLE);

			} else {
				// Rows already in the adapter are not cleared here, yet the empty tip is shown and
				// delete-all hidden.
				noVideoTip.setVisibility(View.VISIBLE);
				deleteAllTextview.setVisibility(View.GONE);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_history_back:
			finish();
			break;
		case R.id.id_history_delete_all_text: 
			
			// Opens the dialog only when there is at least one row to clear.
			if(adapter!= null && adapter.allItemList.size()>0){
				openDialog();
			}
			break;
		}
	}

	private void openDialog() {

		new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("温馨提示")
				.setContentText("亲！您确定要清空全部观看历史吗？")
				.setCancelText("取消").setConfirmText("确定")
				.showCancelButton(true)
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismissWithAnimation();
					}
				})
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						
						// For logged-in users clear-all sends the server delete with id 0; guests
						// clear the local table.
						if(Utils.userId!=0){
							delete(0);
						}else{
							historyVideoDao.deletAll();
						}
						
						adapter.allItemList.clear();
						adapter.notifyDataSetChanged();
						// Turns the same dialog into a success message in place, with both
						// listeners removed so the earlier actions cannot run again.
						sDialog.setTitleText("删除成功")
								.setContentText("亲！您已经清空了全部观看历史")
								.setConfirmText("确定").showCancelButton(false)
								.setCancelClickListener(null)
								.setConfirmClickListener(null)
								.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
						
						noVideoTip.setVisibility(View.VISIBLE);
						deleteAllTextview.setVisibility(View.GONE);
					}
				}).show();
	}

	@Override
	protected void onDestroy() {
		TaskBroadcastReceiver.UnRegisiterListener(this);
		super.onDestroy();
	}

	/**
	 * Converts dp to pixels using the screen density and truncates, e.g. 80 dp at density 2.0
	 * gives 160 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
	
	private void delete(final int videoId){
		// A new thread per call keeps the HTTP request off the main thread. The thread is not
		// tracked, its result is ignored and it may outlive the activity.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ClientDataRequst.OnStartHttpRequest(RestUrlHelpler.DELETE_HISTORY_VIDEO + videoId);
			}
		}).start();
	}

}
