/*
 * Shows one game's page: its details, a video list that can be filtered and paged, a
 * download/install/open button and a follow toggle. Data requests go through DataSourceManager,
 * and TaskNotify receives the results once onCreate has registered with TaskBroadcastReceiver.
 * Events from the adapter arrive over EventBus and drive the download button and the follow
 * toggle. Tag/sort picks, pull refresh and load more all re-request the list with the current
 * tagid and sorttype. isClearAllVideos tells the next list result whether to replace or extend
 * what the adapter holds.
 */
package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.renrito.fingerplay.R;
import cn.renrito.fingerplay.adapter.GameInterLViewAdapter;
import cn.renrito.fingerplay.adapter.InterGameTagLViewAdapter;
import cn.renrito.fingerplay.adapter.ListViewBaseAdapter;
import cn.renrito.fingerplay.domain.MainHotsLViewItem;
import cn.renrito.fingerplay.domain.TaskItem;
import cn.renrito.fingerplay.eventbus.type.DownloadComplete;
import cn.renrito.fingerplay.eventbus.type.DownloadGame;
import cn.renrito.fingerplay.eventbus.type.GameAttention;
import cn.renrito.fingerplay.eventbus.type.InstallApp;
import cn.renrito.fingerplay.fsatjson.model.DownloadApk;
import cn.renrito.fingerplay.fsatjson.model.IsAttention;
import cn.renrito.fingerplay.fsatjson.model.Response;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.json.JsonInterGameDetail;
import cn.renrito.fingerplay.json.JsonInterGameVideos;
import cn.renrito.fingerplay.logic.DataOSCache;
import cn.renrito.fingerplay.logic.DataSourceManager;
import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;
import cn.renrito.fingerplay.mycenter.json.UserLoginJson;
import cn.renrito.fingerplay.mycenter.util.SaveDataType;
import cn.renrito.fingerplay.mycenter.util.SharedPreferceUtil;
import cn.renrito.fingerplay.rest.client.GuluRestClient;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.statistical.EventWrapper;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.update.ApkUpdate;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.Utils;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class InterGameActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener, ILOLDataNotify,
		ListViewBaseAdapter.OnSelItemListener {
	private static final String TAG = "InterGameActivity";
	private Handler mhandler = null;
	/**
	 * Falls back to 1 when the launching intent has no "game_id" extra.
	 */
	private int nCurGameId = 1;
	private GameInterLViewAdapter adapter = null;

	/**
	 * sorttype and tagid are sent with every list request, so a tag/sort pick stays in force for
	 * later refreshes and load-more requests.
	 */
	private int sorttype = 1;
	private int tagid = 0;
	/**
	 * Set true only by a tag/sort pick or a different game in onNewIntent, so the next list result
	 * replaces the items instead of adding to them.
	 */
	private boolean isClearAllVideos = false;

	private XListView interGameListView;
	private LinearLayout floatTagLayout;
	private TextView tvStrateyBtn = null;
	private TextView tvTitle = null;
	private TextView backTextView;// 返回按钮

	private String packageName;
	private String downLoadUrl;
	private String sTitle = "null";
	/**
	 * Local copy of the server's follow state; toggleAttention decides which way to flip from it.
	 */
	private boolean hasAttention = false;
	/**
	 * Set after a login started from this page, so that isAttention follows the game once if it is
	 * not followed yet.
	 */
	private boolean isLoginAttention = false; // 是否需要关注功能
	/**
	 * Download id returned by DownloadManager.enqueue; compared with DownloadComplete events to
	 * ignore other downloads.
	 */
	private long id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intergame);
		nCurGameId = getIntent().getIntExtra("game_id", 1);
		initView();

		isClearAllVideos = false;
		EventBus.getDefault().register(this);

		// Registered before the requests below so that TaskNotify can receive their results.
		TaskBroadcastReceiver.RegisiterListener(this);
		// The second argument is 4 here and in onNewIntent, 1 in onRefresh and 2 in onLoadMore;
		// TaskNotify treats a list result whose getnDataReqType is 1 as a refresh.
		DataSourceManager.GetInstance().RequstData(
				TaskItem.HTTP_ITEM_GAME_DETIAL, 4,
				nCurGameId + "", null, null, null);// 请求游戏详情
		// 4: video list of the game
		DataSourceManager.GetInstance().RequstData(
				TaskItem.HTTP_ITEM_GAME_LIST, 4, nCurGameId + "",
				tagid + "", sorttype + "", null);
	}

	/**
	 * A user id of 0 means nobody is logged in. The login page is opened with 7, the same value
	 * TaskNotify compares with Utils.fromActivity before following the game after login.
	 */
	public void onEventMainThread(GameAttention gameAttention) {
		if (Utils.userId == 0) {
			Utils.jumpToLoginActivity(this, 7);
			Utils.ShowToast(R.string.no_login_tip);
		} else {
			toggleAttention();
		}
	};

	/**
	 * The saved path is keyed by the game id in shared preferences and is also given to the
	 * adapter, which install later reads back through getFileUrl.
	 */
	public void onEventMainThread(DownloadComplete downloadComplete) {
		if (downloadComplete.getId() == id && adapter != null
				&& adapter.getDownLoadTextView() != null) {
			adapter.getDownLoadTextView().setEnabled(true);
			adapter.getDownLoadTextView().setText("安装游戏");
			SharedPreferceUtil.saveDataByType(InterGameActivity.this, nCurGameId
					+ "", downloadComplete.getFileUrl(), SaveDataType.STRING);
			adapter.setFileUrl(downloadComplete.getFileUrl());

		}
	}

	public void onEventMainThread(InstallApp installApp) {
		// Ignored until the detail result has set packageName; only type 1 events for this game's
		// package switch the button to "open".
		if (packageName != null && installApp.getType() == 1) {
			if (installApp.getPackageName().equals(packageName)) {
				adapter.getDownLoadTextView().setEnabled(true);
				adapter.getDownLoadTextView().setText("打开游戏");
			}
		}
	};

	/**
	 * The button's text is the state: "下载游戏" starts a download, "安装游戏" installs the finished file,
	 * and "打开游戏" launches the app. Any other text, such as the in-progress label, does nothing.
	 * downLoadUrl is set only after the detail result arrives.
	 */
	public void onEventMainThread(DownloadGame downloadGame) {
		if (adapter.getDownLoadTextView().getText().toString().trim()
				.equals("下载游戏")) {
			// Changing the text and disabling the button keeps a second tap from enqueuing the
			// same download again.
			adapter.getDownLoadTextView().setText("下载中...");
			adapter.getDownLoadTextView().setEnabled(false);
			DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
			Uri uri = Uri.parse(downLoadUrl);
			DownloadManager.Request request = new DownloadManager.Request(uri);
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
					| DownloadManager.Request.NETWORK_WIFI);
			request.setTitle("正在下载<" + sTitle + ">");
			request.setDescription("正在下载" + sTitle);
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
			id = downloadManager.enqueue(request);
			// Recorded with the game id and URL in the shared Utils.downloadList.
			Utils.downloadList.add(new DownloadApk(id, nCurGameId, downLoadUrl));
		} else if (adapter.getDownLoadTextView().getText().toString().trim()
				.equals("安装游戏")) {
			Utils.installApp(this, adapter.getFileUrl());
		} else if (adapter.getDownLoadTextView().getText().toString().trim()
				.equals("打开游戏")) {
			Utils.openOtherApp(this, packageName);
		}
	};

	@SuppressLint("NewApi")
	private void initView() {
		mhandler = new Handler();
		interGameListView = (XListView) findViewById(R.id.id_game_inter_list);
		floatTagLayout = (LinearLayout) findViewById(R.id.id_game_tag_linearlayout);
		tvStrateyBtn = (TextView) findViewById(R.id.id_top_bar_text_right);
		tvStrateyBtn.setText(R.string.inter_game_text_stratgy);
		tvTitle = (TextView) findViewById(R.id.id_top_bar_text_mid);
		// Load-more stays off until a non-empty video list arrives.
		interGameListView.setPullLoadEnable(false);
		interGameListView.setPullRefreshEnable(true);
		interGameListView.setXListViewListener(this);
		adapter = new GameInterLViewAdapter(this);
		adapter.setFloatTagLayout(floatTagLayout);
		adapter.setmOnSelItemListener(this);
		adapter.setmListView(interGameListView);

		interGameListView.setAdapter(adapter);
		adapter.setGameId(nCurGameId);

		backTextView = (TextView) findViewById(R.id.id_top_bar_left_back);
		backTextView.setOnClickListener(this);
		tvStrateyBtn.setOnClickListener(this);

	}

	@Override
	public boolean IsInterested(int nDataTaskItemType) {
		// 4: game videos, 5: game detail, 31: login from this page
		if (nDataTaskItemType == TaskItem.HTTP_ITEM_GAME_LIST
				|| nDataTaskItemType == TaskItem.HTTP_ITEM_GAME_DETIAL || nDataTaskItemType == TaskItem.HTTP_ITEM_USER_LOGIN) {
			return true;
		}
		return false;
	}

	/**
	 * Both list animations are stopped first, whatever the result. Only command 3 is handled,
	 * dispatched on nSubType.
	 */
	@Override
	public void TaskNotify(int nTaskCmd, int nSubType, Object obj,
			boolean isclearall) {
		Log.d(TAG, "收到数据:" + TaskItem.GetTypeNameById(nSubType));
		interGameListView.stopLoadMore();
		interGameListView.stopRefresh();
		if (nTaskCmd == 3) {
			if (nSubType == TaskItem.HTTP_ITEM_GAME_DETIAL) {
				JsonInterGameDetail jsonInterGameDetail = (JsonInterGameDetail) obj;
				if (jsonInterGameDetail != null
						&& jsonInterGameDetail.getGameInterDetails() != null) {
					adapter.setInterGameDetails(jsonInterGameDetail
							.getGameInterDetails());
					// Refreshes the follow icon now that the adapter has the detail header.
					isAttention();
					tvTitle.setText(jsonInterGameDetail.getGameInterDetails()
							.getsTitle());
					packageName = jsonInterGameDetail.getGameInterDetails()
							.getPackageName();
					// With user id 12 this gives "<download
					// url>?UserId=12&Platform=Android&Version=<versionName>&Channel=<channelName>".
					downLoadUrl = jsonInterGameDetail.getGameInterDetails()
							.getDownloadUrl()
							+ "?UserId="
							+ Utils.userId
							+ "&Platform=Android&Version="
							+ ApkUpdate.versionName + "&Channel="
							+ Utils.channelName;
					// sTitle is updated only here, when the game has a strategy guide. Otherwise
					// it keeps its initial value, which download titles and the strategy event
					// then use.
					if (tvStrateyBtn != null
							&& jsonInterGameDetail.getGameInterDetails()
									.isBis_raiders()) {
						tvStrateyBtn.setVisibility(View.VISIBLE);
						sTitle = jsonInterGameDetail.getGameInterDetails()
								.getsTitle();

					}
				}
			}
			if (nSubType == TaskItem.HTTP_ITEM_GAME_LIST) {
				JsonInterGameVideos jsonInterGameVideos = (JsonInterGameVideos) obj;
				if (jsonInterGameVideos != null
						&& jsonInterGameVideos.getHotsLViewItems() != null
						&& jsonInterGameVideos.getHotsLViewItems().size() > 0) {
					// The first non-empty result turns on load-more.
					interGameListView.setPullLoadEnable(true);
					interGameListView.stopRefresh();
					interGameListView.stopLoadMore();
					// request type 1 is a pull-to-refresh
					boolean bInsertfront = jsonInterGameVideos
							.getnDataReqType() == 1 ? true
							: false;
					// bInsertfront puts refreshed items at the top. isClearAllVideos makes the
					// adapter drop the old list first, as after a tag change.
					adapter.addMoreDate(
							jsonInterGameVideos.getHotsLViewItems(),
							isClearAllVideos, bInsertfront);

					if (jsonInterGameVideos.getnDataReqType() == 1) {
						interGameListView.setRefreshTime(Utils
								.getRefreshTime(this,R.id.id_game_inter_list));
					}

					// The footer shows "more" when the page-4 cache reports data. If the adapter
					// holds fewer than 10 items, for example 7, it shows "no more" anyway.
					if (DataOSCache.GetInstance().IsHasData(
							4)
							&& (jsonInterGameVideos == null
									|| jsonInterGameVideos.getHotsLViewItems() != null && jsonInterGameVideos
									.getHotsLViewItems().size() != 0)) {
						Log.d(TAG,
								TaskItem.GetTypeNameById(4)
										+ "还有数据");
						interGameListView.UpdateFooterText(true);
						if (adapter.listitem.size() < 10) {
							interGameListView.UpdateFooterText(false);
						}
					} else {
						Log.d(TAG,
								TaskItem.GetTypeNameById(4)
										+ "没有数据了");
						interGameListView.UpdateFooterText(false);
					}
				}
			} else if (nSubType == TaskItem.HTTP_ITEM_USER_LOGIN) {
				// Applied only to a successful login (code 0) started from this page (fromActivity
				// 7). The new ids are stored before isAttention runs, so its request is made after
				// login.
				UserLoginJson json = (UserLoginJson) obj;
				if (json != null && json.getUser() != null && json.getUser().getCode()==0
						&& Utils.fromActivity == 7) {
					Utils.userId = json.getUser().getUserId();
					Utils.encryptUserId = json.getUser()
							.getCiphertextUserID();
					isLoginAttention = true;
					isAttention();
				}
			}
		}
	}

	/**
	 * Asks the server whether the current game is followed, then sets hasAttention and the icon to
	 * match. After a login from this page it calls toggleAttention once if the game is not yet
	 * followed, then clears the flag. A failed request shows an error and leaves isLoginAttention
	 * set.
	 */
	private void isAttention() {
		Map<String, String> pMap = new HashMap<String, String>();
		pMap.put(RestUrlHelpler.GAME_ID_KEY, nCurGameId + "");
		GuluRestClient.getInstance().get(RestUrlHelpler.GAME_ATTENTION, pMap,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (responseString != null) {
							IsAttention isAttention = JSON.parseObject(
									responseString, IsAttention.class);
							hasAttention = isAttention.isHasAttention();
							if (hasAttention) {
								adapter.getAttentionImageView()
										.setBackgroundResource(
												R.drawable.btn_game_attentioned_selector);
							} else {
								adapter.getAttentionImageView()
										.setBackgroundResource(
												R.drawable.btn_game_attention_selector);
							}
							if (isLoginAttention) {
								if (!hasAttention) {
									toggleAttention();
								}
								isLoginAttention = false;
							}
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Utils.showGetDataErro(InterGameActivity.this);

					}
				});
	}

	/**
	 * The server flips the follow state. Only a response code of 0 flips hasAttention, the icon
	 * and the toast, so the local state follows the last known server state.
	 */
	public void toggleAttention() {
		Map<String, String> pMap = new HashMap<String, String>();
		pMap.put(RestUrlHelpler.GAME_ID_KEY, nCurGameId + "");
		GuluRestClient.getInstance().get(RestUrlHelpler.GAME_ATTENTION_TOOGLE,
				pMap, new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (responseString != null) {
							Response response = JSON.parseObject(responseString, Response.class);
							if (response.getCode() == 0) {
								if (hasAttention) {
									hasAttention = false;
									adapter.getAttentionImageView()
											.setBackgroundResource(
													R.drawable.btn_game_attention_selector);
									Toast.makeText(InterGameActivity.this, R.string.no_attention,Toast.LENGTH_SHORT)
											.show();
								} else {
									hasAttention = true;
									adapter.getAttentionImageView()
											.setBackgroundResource(
													R.drawable.btn_game_attentioned_selector);
									Toast.makeText(InterGameActivity.this, R.string.attention_success,Toast.LENGTH_SHORT)
											.show();
								}
							}

						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Utils.showGetDataErro(InterGameActivity.this);

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_top_bar_left_back:
			finish();
			break;
		case R.id.id_top_bar_text_right:
			Intent intent = new Intent(this, StrategyActivity.class);
			// REORDER_TO_FRONT brings an existing StrategyActivity forward instead of stacking a
			// new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("game_id", nCurGameId);
			EventWrapper.getInstance().onEvent(InterGameActivity.this, "strategy_game",
					"游戏名称", sTitle);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void OnSelItem(int nFromType, Object item, Object objParam) {
		// 5: a video was picked, 8: a tag / sort order was picked
		if (nFromType == 5 && item != null) {
			MainHotsLViewItem mainHotsLViewItem = (MainHotsLViewItem) item;
			StartActivityUtils.StartVideoPlayexActivity(this, 2,
					mainHotsLViewItem.getVideoId(),
					mainHotsLViewItem.getVideoCode(),
					mainHotsLViewItem.getVideoTitle());
		} else if (nFromType == 8) {
			// For type 8 the item is the sort order and objParam the tag id, and the new list
			// replaces the old one.
			sorttype = (Integer) item;
			tagid = (Integer) objParam;
			isClearAllVideos = true;
			DataSourceManager.GetInstance().RequstData(
					TaskItem.HTTP_ITEM_GAME_LIST, 4, nCurGameId + "",
					tagid + "", sorttype + "", null);
		}
	}

	@Override
	public void onRefresh(View fromView, boolean isUpdateTime) {
		// A time-only call just updates the "last refreshed" label without fetching.
		if (isUpdateTime)
		{
			interGameListView.setRefreshTime(Utils
					.getRefreshTime(this, R.id.id_game_inter_list));
		} else {
			isClearAllVideos = false;
			DataSourceManager.GetInstance().RequstData(
					TaskItem.HTTP_ITEM_GAME_LIST,
					1, nCurGameId + "", tagid + "",
					sorttype + "", null);
			// Stops the spinner after 3.5 s in case no result arrives; TaskNotify stops it sooner
			// when one does.
			mhandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (interGameListView != null) {
						interGameListView.stopRefresh();
					}
				}

			}, 3500);
		}
	}

	@Override
	public void onLoadMore(View fromView) {
		// Request type 2 appends; the same 3.5 s fallback stops the footer spinner.
		isClearAllVideos = false;
		DataSourceManager.GetInstance().RequstData(
				TaskItem.HTTP_ITEM_GAME_LIST,
				2, nCurGameId + "", tagid + "",
				sorttype + "", null);
		mhandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (interGameListView != null) {
					interGameListView.stopLoadMore();
				}

			}

		}, 3500);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		TaskBroadcastReceiver.UnRegisiterListener(this);
		// Drops the page-4 cache and the static view lists in InterGameTagLViewAdapter, which
		// would otherwise carry this page's views into the next one.
		DataOSCache.GetInstance().RemovePage(
				4);
		InterGameTagLViewAdapter.allSelectImageViews.clear();
		InterGameTagLViewAdapter.allTextViews.clear();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Only a different game id rebuilds the page; the same id leaves the current content as
		// is. Tag and sort are reset and the list is replaced.
		if (intent.getIntExtra("game_id", 1) != nCurGameId) {
			nCurGameId = intent.getIntExtra("game_id", 1);
			tagid = 0;
			sorttype = 1;
			setContentView(R.layout.activity_intergame);
			initView();
			isClearAllVideos = true;
			nCurGameId = intent.getIntExtra("game_id", 1);
			DataSourceManager.GetInstance().RequstData(
					TaskItem.HTTP_ITEM_GAME_DETIAL, 4, nCurGameId + "",
					null, null, null);// 请求游戏详情
			DataSourceManager.GetInstance().RequstData(
					TaskItem.HTTP_ITEM_GAME_LIST, 4, nCurGameId + "",
					tagid + "", sorttype + "", null);
		}
		super.onNewIntent(intent);
	}
}
