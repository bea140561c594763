/*
 * Shows a pull-to-refresh list of albums fed by DataSourceManager. Album requests go out from
 * onCreate (type 4), onRefresh (1) and onLoadMore (2), and each reply arrives in TaskNotify
 * through the listener registered in onCreate. TaskNotify passes the albums to the adapter
 * together with isInsertBefore, which the request paths set before asking. Picking an album starts
 * video playback and records a click statistic.
 */
package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrito.fingerplay.adapter.ListViewBaseAdapter;
import cn.renrito.fingerplay.adapter.MainAlbumLViewAdapter;
import cn.renrito.fingerplay.domain.TaskItem;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.json.JsonMainAlbums;
import cn.renrito.fingerplay.logic.DataOSCache;
import cn.renrito.fingerplay.logic.DataSourceManager;
import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;
import cn.renrito.fingerplay.statistical.ClickEventStatistical;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.Utils;

public class MainAlbumActivity extends BaseActivity implements
		View.OnClickListener, ListViewBaseAdapter.OnSelItemListener, ILOLDataNotify,
		XListView.IXListViewListener {

	/*
	 * 专辑 列表页面加载专辑数据
	 */

	private MainAlbumLViewAdapter mainAlbumLViewAdapter;
	private XListView albumsListView;
	private TextView title;
	private TextView back;
	private RelativeLayout Rl_album_progress_view = null;
	/**
	 * True for the first load and for refresh, false for load more; TaskNotify reads whatever the
	 * most recent request set.
	 */
	private boolean isInsertBefore = true;
	/**
	 * Runs the 3500 ms timers that end the refresh and load-more indicators.
	 */
	private Handler mhandler = null;

	private static final String TAG = "MainAlbumActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_listview_layout);
		initView();
		mhandler = new Handler();
		TaskBroadcastReceiver.RegisiterListener(this);
		// 初始加载
		isInsertBefore = true;
		// Hides the list and shows the progress view until the first non-empty reply arrives.
		UpdateLoadingStatus(true);
		DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_MAIN_ALBUM,
				4, null, null, null, null);
	}

	@SuppressLint("InflateParams")
	private void initView() {
		back = (TextView) findViewById(R.id.id_top_bar_left_back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.id_top_bar_text_mid);
		title.setText(R.string.albums);
		albumsListView = (XListView) findViewById(R.id.album_list);
		Rl_album_progress_view = (RelativeLayout) findViewById(R.id.id_loading_view);
		// Hidden at first; UpdateLoadingStatus(true) in onCreate shows it.
		Rl_album_progress_view.setVisibility(View.GONE);

		albumsListView.setPullLoadEnable(true);
		albumsListView.setPullRefreshEnable(true);
		albumsListView.setXListViewListener(this);
		mainAlbumLViewAdapter = new MainAlbumLViewAdapter(this);
		albumsListView.setAdapter(mainAlbumLViewAdapter);
		mainAlbumLViewAdapter.setmOnSelItemListener(this);

	}

	@Override
	public boolean IsInterested(int nDataTaskItemType) {
		if (nDataTaskItemType == TaskItem.HTTP_ITEM_MAIN_ALBUM) {
			return true;
		}
		return false;
	}

	@Override
	public void TaskNotify(int nTaskCmd, int nSubType, Object obj,
			boolean isclearall) {
		// Only the sub type is checked here, the same value IsInterested has already filtered on.
		if (nSubType == TaskItem.HTTP_ITEM_MAIN_ALBUM) {
			// Both indicators stop on any reply for this sub type, even a null or empty one.
			albumsListView.stopLoadMore();
			albumsListView.stopRefresh();
			JsonMainAlbums mainAlbumObj = (JsonMainAlbums) obj;
			if (mainAlbumObj != null && mainAlbumObj.getAlbums() != null
					&& mainAlbumObj.getAlbums().size() > 0) {
				// Only a non-empty album list hides the loading view and reaches the adapter.
				UpdateLoadingStatus(false);
				mainAlbumLViewAdapter.addMoreDate(mainAlbumObj.getAlbums(),
						isclearall, isInsertBefore);
				// The refresh time label is updated only when the reply's request type is 1, the
				// value onRefresh sends.
				if (mainAlbumObj.getnDataReqType() == 1) {
					albumsListView.setRefreshTime(Utils.getRefreshTime(this,
							R.id.album_list));
				}

				// Inside this block the list is already known to be non-empty, so the footer text
				// depends only on DataOSCache.IsHasData(11).
				if (DataOSCache.GetInstance().IsHasData(11)
						&& (mainAlbumObj == null
								|| mainAlbumObj.getAlbums() != null && mainAlbumObj
								.getAlbums().size() != 0)) {
					Log.d(TAG,
							TaskItem.GetTypeNameById(11)
									+ "还有数据");
					albumsListView.UpdateFooterText(true);
				} else {
					Log.d(TAG,
							TaskItem.GetTypeNameById(11)
									+ "没有数据了");
					albumsListView.UpdateFooterText(false);
				}
			}
		}

	}

	public void UpdateLoadingStatus(boolean bShowLoadStatus) {
		// The list and the progress view are always set to opposite visibility.
		albumsListView.setVisibility(bShowLoadStatus ? View.GONE
				: View.VISIBLE);
		Rl_album_progress_view.setVisibility(bShowLoadStatus ? View.VISIBLE
				: View.GONE);
	}

	@Override
	public void OnSelItem(int nFromType, Object item, Object objParam) {
		// Only from-type 2 is acted on. item's string form must be a decimal integer or
		// Integer.valueOf throws; objParam's string form labels the statistic.
		if (nFromType == 2) {
			StartActivityUtils.StartVideoPlayexActivity(this,
					Integer.valueOf(item.toString()));
			ClickEventStatistical.getInstace().statisticalAlbum(this,
					objParam.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_top_bar_left_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TaskBroadcastReceiver.UnRegisiterListener(this);
	}

	@Override
	public void onRefresh(View fromView, boolean isUpdateTime) {
		// With isUpdateTime true, only the time label is refreshed and no request is sent.
		if (!isUpdateTime) {
			isInsertBefore = true;
			DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_MAIN_ALBUM,
					1, null, null, null, null);
		} else {
			albumsListView.setRefreshTime(Utils.getRefreshTime(this,
					R.id.album_list));
		}
		// Stops the refresh indicator after 3.5 s, even when no reply has come by then.
		mhandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				albumsListView.stopRefresh();
			}
		}, 3500);
	}

	@Override
	public void onLoadMore(View fromView) {
		// Set before the request so that the reply handed to the adapter carries false.
		isInsertBefore = false;
		DataSourceManager.GetInstance()
				.RequstData(TaskItem.HTTP_ITEM_MAIN_ALBUM,
						2, null, null, null, null);
		mhandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				albumsListView.stopLoadMore();
			}
		}, 3500);
	}
}
