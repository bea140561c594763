/*
 * Shows the user's liked-video list in an XListView backed by FavoriteVideoListViewAdapter.
 * onCreate shows the loading view and asks DataSourceManager for HTTP_ITEM_LIKE_VIDEO_LIST data,
 * and onLoadMore asks again for the next batch. Results come back through TaskBroadcastReceiver,
 * which checks IsInterested and then calls TaskNotify. TaskNotify fills the adapter and sets the
 * empty tip, the footer text and whether pull-to-load is on. onDestroy undoes the listener
 * registration from onCreate and drops pending handler callbacks.
 */
package cn.renrito.fingerplay.activity;

import cn.renrito.fingerplay.domain.TaskItem;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrito.fingerplay.R;
import cn.renrito.fingerplay.adapter.FavoriteVideoListViewAdapter;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.logic.DataOSCache;
import cn.renrito.fingerplay.logic.DataSourceManager;
import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;
import cn.renrito.fingerplay.mycenter.json.HistoryVideoJson;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.StartActivityUtils;

/***
 * 我的收藏
 * 
 * 
 */
public class FavoriteActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener,ILOLDataNotify {
	private LinearLayout backImageView;
	private FavoriteVideoListViewAdapter adapter;
	private XListView favoriteListView;
	private RelativeLayout loadingRelativeLayout;
	private TextView noVideoTip;
	/**
	 * Stays true until the first non-empty result arrives. Only while it is true does an empty
	 * result show the no-video tip, so a later empty page leaves the existing rows on screen and
	 * the tip hidden.
	 */
	private boolean isFirstComeData = true;
	
	/**
	 * Created during construction on the main thread, so it posts to the main looper; it runs the
	 * delayed stopLoadMore from onLoadMore.
	 */
	private Handler mhandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorites_layout);
		initView();
		TaskBroadcastReceiver.RegisiterListener(this);
		ClientNetStatus.InitCurSysNetType();
		TaskBroadcastReceiver.RegisiterListener(this);
		isFirstComeData = true;
		isShowLoading(true);
		// Uses request type 30, the one IsInterested accepts and TaskNotify checks as the subtype;
		// load-more sends 2 in the same slot.
		DataSourceManager.GetInstance().RequstData(
				TaskItem.HTTP_ITEM_LIKE_VIDEO_LIST, 4, null, null,
				null, null);
	}

	private void initView() {
		backImageView = (LinearLayout) findViewById(R.id.id_favorit_back);
		backImageView.setOnClickListener(this);
		favoriteListView = (XListView) findViewById(R.id.id_favorit_list);
		// 当全部为加载数据时句直接传入false
		favoriteListView.setPullLoadEnable(false);
		// Pull-to-refresh stays off for good, since onRefresh is empty. Pull-to-load is turned on
		// in TaskNotify once non-empty data arrives.
		favoriteListView.setPullRefreshEnable(false);
		favoriteListView.setXListViewListener(this);

		favoriteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Position 0 is skipped and position n opens item n-1; the size check keeps that
				// index in range, e.g. position 3 needs at least 3 items and opens item 2.
				if(adapter.allItemList!=null && adapter.allItemList.size()>position-1 && position != 0){
					StartActivityUtils
						.StartVideoPlayexActivity(FavoriteActivity.this,
								2,
								adapter.allItemList
										.get(position - 1).getVideoId(),
								"", adapter.allItemList
										.get(position - 1).getVideoTitle());
				}

			}
		});
		adapter = new FavoriteVideoListViewAdapter(this);
		favoriteListView.setAdapter(adapter);

		loadingRelativeLayout = (RelativeLayout) findViewById(R.id.id_loading_view);
		noVideoTip = (TextView) findViewById(R.id.id_favorit_no_video_tip);
		noVideoTip.setVisibility(View.GONE);
	}

	/***
	 * 设置加载动画是否显示
	 * 
	 * @param isShow
	 * 
	 */
	private void isShowLoading(boolean isShow) {
		loadingRelativeLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_favorit_back:
			finish();
			break;
		}
	}

	@Override
	public void onRefresh(View fromView, boolean isUpdateTime) {

	}

	@Override
	public void onLoadMore(View fromView) {
		DataSourceManager.GetInstance().RequstData(
				TaskItem.HTTP_ITEM_LIKE_VIDEO_LIST, 2, null, null,
				null, null);
		// Fallback that ends the footer's loading state after 3.5 s if no notification comes back;
		// TaskNotify also stops it as soon as data arrives.
		mhandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				favoriteListView.stopLoadMore();
			}
		}, 3500);
	}

	@Override
	public boolean IsInterested(int nDataTaskItemType) {
		// Filters broadcasts so that TaskNotify is meant to run only for the liked-video list
		// type.
		if (nDataTaskItemType == TaskItem.HTTP_ITEM_LIKE_VIDEO_LIST) {
			return true;
		}
		return false;
	}

	@Override
	public void TaskNotify(int nTaskCmd, int nSubType, Object obj, boolean isclearall) {

		if (nSubType == TaskItem.HTTP_ITEM_LIKE_VIDEO_LIST) {

			isShowLoading(false);

			favoriteListView.stopLoadMore();

			// The cast expects a HistoryVideoJson for this subtype; a null obj falls into the
			// empty branch below.
			HistoryVideoJson json = (HistoryVideoJson) obj;

			if (json != null && json.getFavoriteVideoes() != null
					&& json.getFavoriteVideoes().size() > 0) {

				favoriteListView.setPullLoadEnable(true);
				isFirstComeData = false;
				noVideoTip.setVisibility(View.GONE);

				// isclearall is passed through unchanged, so the sender decides whether rows are
				// replaced or appended.
				adapter.addMoreDate(json.getFavoriteVideoes(), isclearall,false);

				// Inside this branch the list is already known to be non-empty, so the footer
				// state follows only the DataOSCache.IsHasData(30) result.
				if (DataOSCache
						.GetInstance()
						.IsHasData(
								30)
						&& (json == null || (json != null
								&& json.getFavoriteVideoes()!=null && json.getFavoriteVideoes()
								.size() != 0))) {
					favoriteListView.UpdateFooterText(true);
				} else {
					favoriteListView.UpdateFooterText(false);
				}
			} else {
				if (isFirstComeData) {
					noVideoTip.setVisibility(View.VISIBLE);
				}
			}

		}
	}

	@Override
	protected void onDestroy() {
		// Drops the pending stopLoadMore so it cannot run against the list after the activity is
		// destroyed.
		mhandler.removeCallbacksAndMessages(null);
		TaskBroadcastReceiver.UnRegisiterListener(this);
		super.onDestroy();
	}

}
