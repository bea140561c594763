/*
 * Builds the discover page: a grid of featured items from the server, two tip texts, and fixed
 * tiles that open other screens. Loading is lazy, because lazLoad sends both requests only once
 * onCreateView has set mIsPrepared and setUserVisibleHint has set mIsVisible, whichever comes
 * last. lazLoad also does this only while the grid adapter is empty. A successful grid body is
 * cached under main_find_top_cache, and that cache is replayed when the request fails. The
 * progress view gives way to the page only after a grid body parses. Tapping a grid item is routed
 * by its type in responseHotTop, and the feedback action works only after setAgent has supplied an
 * agent.
 */
package cn.renrito.fingerplay.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrito.fingerplay.activity.CelebrityActivity;
import cn.renrito.fingerplay.activity.ContestActivity;
import cn.renrito.fingerplay.activity.MainAlbumActivity;
import cn.renrito.fingerplay.activity.MainGameActivity;
import cn.renrito.fingerplay.activity.MainUpActivity;
import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.activity.StoreActivity;
import cn.renrito.fingerplay.adapter.CommonAdapter;
import cn.renrito.fingerplay.adapter.ViewHolder;
import cn.renrito.fingerplay.domain.MainHotViewPagerItem;
import cn.renrito.fingerplay.fsatjson.model.APPConfig;
import cn.renrito.fingerplay.fsatjson.model.FindTips;
import cn.renrito.fingerplay.json.JsonMainFindTopViewItem;
import cn.renrito.fingerplay.rest.client.GuluRestClient;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.statistical.ClickEventStatistical;
import cn.renrito.fingerplay.statistical.EventWrapper;
import cn.renrito.fingerplay.ui.NoScrollGridView;
import cn.renrito.fingerplay.util.ACache;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.StringUtils;
import cn.renrito.fingerplay.util.Utils;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

@SuppressLint("InflateParams")
public class FindPageFragment extends BaseFragment implements View.OnClickListener {
	private RelativeLayout gameRelativeLayout, albumRelativeLayout,
			upRelativeLayout, storeRelativeLayout, mWonderfulActivity,
			mRecordRelativeLayout;
	/**
	 * Shown while the grid loads, and hidden only when a grid body parses.
	 */
	private RelativeLayout Rl_find_progress_view = null;
	private NoScrollGridView mFindTopView;
	private CommonAdapter<MainHotViewPagerItem> mFindTopViewAdapter;
	private LinearLayout mMainFindLayout;
	private TextView mStoreTip, mActivityTip;
	/**
	 * Null until setAgent is called; while null, a feedback item does nothing.
	 */
	private FeedbackAgent agent = null;
	/**
	 * mIsVisible follows the visibility hint, and mIsPrepared is true between onCreateView and
	 * onDestroyView.
	 */
	private boolean mIsVisible = false, mIsPrepared = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View findView = inflater.inflate(R.layout.main_find_layout, null,
				false);
		initView(findView);
		Rl_find_progress_view.setVisibility(View.VISIBLE);
		mMainFindLayout.setVisibility(View.GONE);
		mIsPrepared = true;
		// Covers the case where the fragment was already marked visible before its view existed.
		lazLoad();
		return findView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			mIsVisible = true;
			// The hint can arrive before onCreateView; lazLoad then stops at the mIsPrepared
			// check, before it touches the adapter, which initView has not yet created.
			lazLoad();
		} else {
			mIsVisible = false;
		}
	}

	private void lazLoad() {
		if (mIsPrepared && mIsVisible) {
			// An empty grid adapter means the data has not been loaded. Once it is filled, later
			// visibility changes send neither request, and the tips are not fetched again either.
			if (mFindTopViewAdapter.getCount() <= 0) {
				getMainFindTopData();
				getFindTip();
			}
		}
	}

	private void getFindTip() {
		Map<String, String> pMap = new HashMap<String, String>();
		// The response is an app config whose config field is itself a JSON string holding the two
		// tip texts.
		pMap.put("key", "find_tips");
		GuluRestClient.getInstance().get(RestUrlHelpler.GET_DANMU_LIBS, pMap,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (mIsPrepared && StringUtils.isJson(responseString)) {
							// A malformed config is caught and logged, so the tip views keep their
							// layout text.
							try {
								APPConfig appConfig = JSON.parseObject(
										responseString, APPConfig.class);
								if (appConfig != null
										&& StringUtils.isJson(appConfig
												.getConfig())) {
									FindTips findTips = JSON.parseObject(
											appConfig.getConfig(),
											FindTips.class);
									if (findTips != null) {
										mStoreTip.setText(findTips
												.getStore_tip());
										mActivityTip.setText(findTips
												.getActivity_tip());
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					// A failure is ignored, and the tips keep whatever text they have.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}
				});
	}

	private void initView(View findView) {
		mFindTopView = (NoScrollGridView) findView
				.findViewById(R.id.id_main_find_gridview);
		Rl_find_progress_view = (RelativeLayout) findView
				.findViewById(R.id.id_loading_view);
		mMainFindLayout = (LinearLayout) findView
				.findViewById(R.id.main_find_layout);
		mFindTopViewAdapter = new CommonAdapter<MainHotViewPagerItem>(
				getActivity(), R.layout.main_find_gridview_item) {
			@Override
			public void convert(ViewHolder helper,
					MainHotViewPagerItem item, int position) {
				helper.setImageByUrl(R.id.main_find_grid_item_img,
						item.getImageUrl()).setText(
						R.id.main_find_grid_item_text,
						Utils.getTipTitle(item));
			}
		};
		mFindTopView.setAdapter(mFindTopViewAdapter);
		mFindTopView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped position maps straight to an adapter item, and responseHotTop ignores
				// a null one.
				responseHotTop(mFindTopViewAdapter.getItem(position));
			}
		});

		gameRelativeLayout = (RelativeLayout) findView
				.findViewById(R.id.game_square_layout);
		gameRelativeLayout.setOnClickListener(this);
		albumRelativeLayout = (RelativeLayout) findView
				.findViewById(R.id.album_layout);
		albumRelativeLayout.setOnClickListener(this);
		upRelativeLayout = (RelativeLayout) findView
				.findViewById(R.id.up_layout);
		upRelativeLayout.setOnClickListener(this);
		storeRelativeLayout = (RelativeLayout) findView
				.findViewById(R.id.store_layout);
		storeRelativeLayout.setOnClickListener(this);
		mWonderfulActivity = (RelativeLayout) findView
				.findViewById(R.id.wonderful_activity_layout);
		mWonderfulActivity.setOnClickListener(this);
		// The store tile is hidden whenever the shared Utils.isShowStore flag is false.
		if (!Utils.isShowStore) {
			storeRelativeLayout.setVisibility(View.GONE);
		}

		mRecordRelativeLayout = (RelativeLayout) findView
				.findViewById(R.id.record_layout);
		// The recording tile is hidden below API level 21 but still gets its click listener.
		if (Build.VERSION.SDK_INT < 21) {
			mRecordRelativeLayout.setVisibility(View.GONE);
		}
		mRecordRelativeLayout.setOnClickListener(this);

		mStoreTip = (TextView) findView.findViewById(R.id.store_layout_tip);
		mActivityTip = (TextView) findView
				.findViewById(R.id.wonderful_activity_layout_tip);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.game_square_layout:
			startActivity(new Intent(getActivity(), MainGameActivity.class));
			EventWrapper
					.getInstance()
					.onEvent(getActivity(), "find_inter_game");
			break;
		case R.id.album_layout:
			startActivity(new Intent(getActivity(), MainAlbumActivity.class));
			EventWrapper
					.getInstance()
					.onEvent(getActivity(), "find_inter_album");
			break;
		case R.id.up_layout:
			startActivity(new Intent(getActivity(), MainUpActivity.class));
			EventWrapper
					.getInstance()
					.onEvent(getActivity(), "find_inter_up");
			break;
		case R.id.store_layout:
			// This calls the host activity's startActivityForResult with request code 0, so the
			// result reaches the activity's onActivityResult, not this fragment's.
			getActivity().startActivityForResult(
					new Intent(getActivity(), StoreActivity.class), 0);
			EventWrapper
					.getInstance()
					.onEvent(getActivity(), "find_inter_store");
			break;
		case R.id.wonderful_activity_layout:
			// Neither the activity tile nor the recording tile sends an analytics event.
			StartActivityUtils.StartContestActivity(getActivity(),
					RestUrlHelpler.WONDERFUL_ACTIVITY, "精彩活动", "");
			break;
		case R.id.record_layout:
			StartActivityUtils.startMirrorActivity(getActivity());
			break;
		default:
			break;
		}
	}

	private void getMainFindTopData() {
		GuluRestClient.getInstance().get(RestUrlHelpler.MAIN_FIND_TOP_URL,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (mIsPrepared) {
							if (StringUtils.isJson(responseString)) {
								JsonMainFindTopViewItem item = new JsonMainFindTopViewItem();
								// The raw body is stored before parsing, so any JSON body that
								// arrives here is what a later failure replays.
								ACache.get(getActivity()).put(
										"main_find_top_cache", responseString);
								addData(responseString, item);
							} else {
								Utils.showGetDataErro(getActivity());
							}
						}
					}

					private void addData(String responseString,
							JsonMainFindTopViewItem item) {
						// Parsed items replace the grid contents. If parsing fails, the progress
						// view stays and an error is shown.
						if (item.parseJson(responseString)) {
							mFindTopViewAdapter.addData(
									item.getMainHotViewPagerItems(), true,
									false);
							Rl_find_progress_view.setVisibility(View.GONE);
							mMainFindLayout.setVisibility(View.VISIBLE);
						} else {
							Utils.showGetDataErro(getActivity());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						if (mIsPrepared) {
							// The last cached body is parsed on failure; with no JSON in the
							// cache, only the error is shown.
							String json = ACache.get(getActivity())
									.getAsString("main_find_top_cache");
							if (StringUtils.isJson(json)) {
								JsonMainFindTopViewItem item = new JsonMainFindTopViewItem();
								addData(json, item);
							} else {
								Utils.showGetDataErro(getActivity());
							}
						}
					}
				});
	}

	private void responseHotTop(MainHotViewPagerItem mainHotViewPagerItem) {
		if (mainHotViewPagerItem != null) {
			// Type 1 opens a hot game, 4 opens a web page or feedback, 5 opens a celebrity page,
			// and 2 and 3 open the video player; any other type does nothing.
			if (mainHotViewPagerItem.getType() == 1) {
				StartActivityUtils.startHotGameActivity(getActivity(),
						mainHotViewPagerItem.getId());
				ClickEventStatistical.getInstace().statisticalTopGame(
						getActivity(), mainHotViewPagerItem.getTitle());
			} else if (mainHotViewPagerItem.getType() == 4) {
				// A relate value starting with http opens it in ContestActivity with its title and
				// image, and the exact value action:feedback opens feedback. A type 4 click is
				// counted in every case.
				if (mainHotViewPagerItem.getRelateValue().startsWith("http")) {
					Intent intent = new Intent(getActivity(),
							ContestActivity.class);
					intent.putExtra("webview_url",
							mainHotViewPagerItem.getRelateValue());
					intent.putExtra("webview_title",
							mainHotViewPagerItem.getTitle());
					intent.putExtra("webview_image_url",
							mainHotViewPagerItem.getImageUrl());
					// This is the fragment's own startActivityForResult, so code 0 comes back to
					// this fragment rather than only to the activity.
					startActivityForResult(intent, 0);
				} else if (mainHotViewPagerItem.getRelateValue().equals(
						"action:feedback")) {
					if (agent != null) {
						agent.startFeedbackActivity();
					}
				}
				ClickEventStatistical.getInstace().statisticalContest(
						getActivity(), mainHotViewPagerItem.getTitle());
			} else if (mainHotViewPagerItem.getType() == 5) {
				Intent intent = new Intent(getActivity(),
						CelebrityActivity.class);
				intent.putExtra("celebrity_user_id",
						mainHotViewPagerItem.getId());
				startActivity(intent);
				ClickEventStatistical.getInstace().statisticalTopUp(
						getActivity(), mainHotViewPagerItem.getTitle());
			} else if (mainHotViewPagerItem.getType() == 2) {
				// Type 2 passes mode 2 with the extend value and title and records no click
				// statistic; type 3 passes only the id.
				StartActivityUtils.StartVideoPlayexActivity(getActivity(), 2,
						mainHotViewPagerItem.getId(),
						mainHotViewPagerItem.getExtend(),
						mainHotViewPagerItem.getTitle());
			} else if (mainHotViewPagerItem.getType() == 3) {
				StartActivityUtils.StartVideoPlayexActivity(getActivity(),
						mainHotViewPagerItem.getId());
				ClickEventStatistical.getInstace().statisticalTopAlbum(
						getActivity(), mainHotViewPagerItem.getTitle());
			}
		}
	}

	public FeedbackAgent getAgent() {
		return agent;
	}

	public void setAgent(FeedbackAgent agent) {
		this.agent = agent;
	}

	@Override
	public void onDestroyView() {
		// Cleared so that grid and tip callbacks arriving after the view is gone leave it alone.
		mIsPrepared = false;
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("MainScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}
}
