/*
 * Shows the home hot list, a pull-to-refresh XListView with a banner carousel supplied by
 * MainHotListAdapter, and routes taps on it to other screens. onCreateView wires the list and
 * adapter, shows the loading view, and posts the hot-list request with the app version and package
 * names. A successful JSON response is parsed, cached raw under main_hot_page_cache, and fed to
 * the adapter as banner items and list items; if the request fails, the cached response goes
 * through the same path. mIsPrepared is true only between onCreateView and onDestroyView, and
 * callbacks that arrive outside that window are dropped. Adapter taps come back through OnSelItem
 * as numeric source codes, and each code opens an activity and usually records a click statistic.
 */
package cn.renrito.fingerplay.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.renrito.fingerplay.activity.CelebrityActivity;
import cn.renrito.fingerplay.activity.ContestActivity;
import cn.renrito.fingerplay.activity.MainAlbumActivity;
import cn.renrito.fingerplay.activity.MainGameActivity;
import cn.renrito.fingerplay.activity.MainUpActivity;
import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.adapter.ListViewBaseAdapter;
import cn.renrito.fingerplay.adapter.MainHotListAdapter;
import cn.renrito.fingerplay.domain.MainHotViewPagerItem;
import cn.renrito.fingerplay.domain.MainHotsLViewItem;
import cn.renrito.fingerplay.json.JsonMainHotsLViewItem;
import cn.renrito.fingerplay.rest.client.GuluRestClient;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.statistical.ClickEventStatistical;
import cn.renrito.fingerplay.statistical.EventWrapper;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.update.ApkUpdate;
import cn.renrito.fingerplay.util.ACache;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.StringUtils;
import cn.renrito.fingerplay.util.Utils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * The layout is inflated with a null root, which is what this suppression covers.
 */
@SuppressLint("InflateParams")
public class MainPageFragment extends BaseFragment implements XListView.IXListViewListener ,ListViewBaseAdapter.OnSelItemListener {
	
	private XListView hotListView;
	private MainHotListAdapter mainHotListAdapter;
	/**
	 * Loading indicator, shown in place of the list until the first usable data arrives.
	 */
	private RelativeLayout Rl_hot_progress_view;
	/**
	 * Stays null unless setAgent is called, and the feedback banner action does nothing while it
	 * is null.
	 */
	private FeedbackAgent agent=null;
	/**
	 * Set in onCreateView and cleared in onDestroyView, so HTTP callbacks can tell whether the
	 * views still exist.
	 */
	private boolean mIsPrepared = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null root, layout params in the root element of hot_listview_layout are not
		// applied from any parent.
		View hotView = inflater.inflate(R.layout.hot_listview_layout, null,
				false);
		
		initView(hotView);
		// The flag must be set before the request starts, or a fast callback would drop its
		// response.
		mIsPrepared = true;
		UpdateLoadingStatus(true);
		getMainData();

		return hotView;
	}
	
	private void initView(View hotView){
		
		mainHotListAdapter = new MainHotListAdapter(getActivity());
		hotListView = (XListView) hotView.findViewById(R.id.hot_list);
		Rl_hot_progress_view=(RelativeLayout)hotView.findViewById(R.id.id_loading_view);
		
		// Only pull-to-refresh is enabled, so the empty onLoadMore is never needed.
		hotListView.setPullLoadEnable(false);
		hotListView.setPullRefreshEnable(true);
		hotListView.setXListViewListener(this);
		
		mainHotListAdapter.setmListView(hotListView);
		mainHotListAdapter.setmOnSelItemListener(this);
		hotListView.setAdapter(mainHotListAdapter);
	}
		
	private void UpdateLoadingStatus(boolean bShowLoadStatus){
		// Exactly one of the list and the loading view is visible at any time.
		hotListView.setVisibility(bShowLoadStatus == true ? View.GONE : View.VISIBLE);
		Rl_hot_progress_view.setVisibility(bShowLoadStatus == false ? View.GONE : View.VISIBLE);
	}
	
	private void getMainData() {
		Map<String,String> pMap = new HashMap<String,String>();
		pMap.put("version",ApkUpdate.versionName);
		pMap.put("pkgnames",Utils.pkgnames);
		GuluRestClient.getInstance().post(RestUrlHelpler.MAIN_HOT,pMap,new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,String responseString) {

				// Drops responses that arrive after onDestroyView.
				if(!mIsPrepared){
					return;
				}

				// Non-JSON bodies are ignored without stopping the refresh header, so only the 3.5
				// s delayed stop posted by onRefresh closes it.
				if(!StringUtils.isJson(responseString)){
					return;
				}

				hotListView.stopLoadMore();// 停止LoadMore事件
				hotListView.stopRefresh();//停止刷新事件

				addData(responseString);
			}
			
			// Shared by the success path and the cache fallback in onFailure.
			private void addData(String responseString){
				JsonMainHotsLViewItem mainhotObj = new JsonMainHotsLViewItem();

				// A parse failure reports a data error and leaves the cache and the loading view
				// as they were.
				if (!mainhotObj.parseJson(responseString)) {
					Utils.showGetDataErro(getActivity());
					return;
				}

				// An empty item list is treated as no data, so the loading view stays up and
				// nothing is cached.
				if (mainhotObj == null || mainhotObj.getMainHotsLViewItems() == null ||
						mainhotObj.getMainHotsLViewItems().size() <= 0) {
					return;
				}
						
				// Only a response that parsed and has at least one list item is cached, and
				// replaying it from the cache writes back the same string.
				ACache.get(getActivity()).put("main_hot_page_cache", responseString);
				UpdateLoadingStatus(false);
				boolean bInsertfront = false;
				
				// A request type of 1 puts the new items in front of the existing ones; any other
				// value appends them.
				if(mainhotObj.getnDataReqType() == 1){
					bInsertfront = true;
				}

				// Banner items are handed over before the list items.
				mainHotListAdapter.addViewPagerItems(mainhotObj.getMainHotViewPagerItems());
					
				mainHotListAdapter.addMoreDate(mainhotObj.getMainHotsLViewItems(),true,bInsertfront);

				// The "last refreshed" label changes only for request type 1.
				if(mainhotObj.getnDataReqType() == 1){
					hotListView.setRefreshTime(Utils.getRefreshTime(getActivity(), R.id.hot_list));
				}
			}
				
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {

				if(!mIsPrepared){
					return;
				}

				// 请求失败时使用缓存数据
				String json = (String) ACache.get(getActivity()).getAsString("main_hot_page_cache");
						
				if (json != null) {
					addData(json);
				} else {
					// With no cache, the loading view stays visible because
					// UpdateLoadingStatus(false) is only reached in addData.
					Utils.showGetDataErro(getActivity());
				}	
				
			}
		});
		
	}

	/**
	 * Each if tests a different code, so at most one branch runs: 13 up page, 19 album page, 21
	 * game page, 1 list item, 17 album, 6 banner, 18 video.
	 */
	@Override
	public void OnSelItem(int nFromType,Object item,Object objParam){

		if(nFromType == 13){
			getActivity().startActivity(new Intent(getActivity(), MainUpActivity.class));
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type", "main_tab_up");
			EventWrapper.getInstance().onEvent(getActivity(), "main_tab_hot",map);
		}
		if(nFromType == 19){
			getActivity().startActivity(new Intent(getActivity(), MainAlbumActivity.class));
		}
		if(nFromType == 21){
			startActivity(new Intent(getActivity(),MainGameActivity.class));
		}

		// For a list item, type 2 plays a video, type 1 opens a game, and type 5 opens a user
		// page; any other type does nothing.
		if(nFromType == 1){
			MainHotsLViewItem mainHotsLViewItem = (MainHotsLViewItem)item;
			if (mainHotsLViewItem.getType() == 2) {
				StartActivityUtils.StartVideoPlayexActivity(getActivity(), 2,mainHotsLViewItem.getVideoId(), mainHotsLViewItem.getVideoCode(),mainHotsLViewItem.getVideoTitle());
				ClickEventStatistical.getInstace().statisticalVideo(getActivity(), mainHotsLViewItem.getVideoTitle());
			} else if (mainHotsLViewItem.getType() == 1) {
				StartActivityUtils.startHotGameActivity(getActivity(), mainHotsLViewItem.getVideoId());
				ClickEventStatistical.getInstace().statisticalHotGame(getActivity(), mainHotsLViewItem.getVideoTitle());
			} else if (mainHotsLViewItem.getType() == 5) {
				// User types 1 and 9 go to the celebrity page, and every other user type goes to
				// the plain user page.
				if(mainHotsLViewItem.getUserType()==1 || mainHotsLViewItem.getUserType()==9){
					// 名人秀
					Intent intent = new Intent(getActivity(),CelebrityActivity.class);
					intent.putExtra("celebrity_user_id", mainHotsLViewItem.getVideoId());
					startActivity(intent);
					ClickEventStatistical.getInstace().statisticalHotUp(getActivity(), mainHotsLViewItem.getVideoTitle());
				}else{
					// 普通用户中心
					StartActivityUtils.startMeActivity(getActivity(), mainHotsLViewItem.getVideoId());
				}
			}
		}

		if(nFromType == 17){
			// Integer.valueOf throws NumberFormatException unless item's text is a whole number,
			// and objParam must be non-null because toString is called on it.
			StartActivityUtils.StartVideoPlayexActivity(getActivity(),Integer.valueOf(item.toString()));
			ClickEventStatistical.getInstace().statisticalHotAlbum(getActivity(), objParam.toString());
		}

		if(nFromType == 6){
			responseHotTop((MainHotViewPagerItem)item);
		}else if(nFromType == 18){
			MainHotsLViewItem mainHotsLViewItem = (MainHotsLViewItem)item;
			// Unlike code 1, this play call passes no video code.
			StartActivityUtils.StartVideoPlayexActivity(getActivity(), 2,mainHotsLViewItem.getVideoId(), mainHotsLViewItem.getVideoTitle());
		}

	}
	
	/**
	 * Dispatches a banner tap by its type: 1 game, 4 web campaign or feedback, 5 celebrity, 2
	 * video, 3 album; any other type does nothing.
	 */
	private void responseHotTop(MainHotViewPagerItem mainHotViewPagerItem){

		if (mainHotViewPagerItem.getType() == 1) {
			StartActivityUtils.startHotGameActivity(getActivity(), mainHotViewPagerItem.getId());
			ClickEventStatistical.getInstace().statisticalTopGame(getActivity(), mainHotViewPagerItem.getTitle());
		} else if (mainHotViewPagerItem.getType() == 4) {

			// getRelateValue must be non-null here, and the prefix check also accepts https links.
			if(mainHotViewPagerItem.getRelateValue().startsWith("http")){
				// 官方活动
				Intent intent = new Intent(getActivity(),ContestActivity.class);
				intent.putExtra("webview_url",mainHotViewPagerItem.getRelateValue());
				intent.putExtra("webview_title",mainHotViewPagerItem.getTitle());
				intent.putExtra("webview_image_url",mainHotViewPagerItem.getImageUrl());
				// Started from the host activity, so the result goes to the activity's
				// onActivityResult and not to this fragment.
				getActivity().startActivityForResult(intent, 0);
			}else if(mainHotViewPagerItem.getRelateValue().equals("action:feedback")){

				//意见反馈
				if (agent!=null) agent.startFeedbackActivity();
			}
			// Recorded for every type 4 banner, even when neither the link nor the feedback branch
			// matched.
			ClickEventStatistical.getInstace().statisticalContest(getActivity(), mainHotViewPagerItem.getTitle());

		}else if(mainHotViewPagerItem.getType() == 5){
			Intent intent = new Intent(getActivity(), CelebrityActivity.class);
			intent.putExtra("celebrity_user_id",mainHotViewPagerItem.getId());
			startActivity(intent);
			ClickEventStatistical.getInstace().statisticalTopUp(getActivity(), mainHotViewPagerItem.getTitle());
		} else {
			if (mainHotViewPagerItem.getType() == 2) {
				StartActivityUtils.StartVideoPlayexActivity(getActivity(), 2,
						mainHotViewPagerItem.getId(), mainHotViewPagerItem.getExtend(),
						mainHotViewPagerItem.getTitle());
			}
			if (mainHotViewPagerItem.getType() == 3) {
				StartActivityUtils.StartVideoPlayexActivity(getActivity(),
						mainHotViewPagerItem.getId());
				ClickEventStatistical.getInstace().statisticalTopAlbum(getActivity(), mainHotViewPagerItem.getTitle());
			}
		}
	}

	@Override
	public void onRefresh(View fromView,boolean isUpdateTime){
		// When isUpdateTime is true, only the time label is refreshed and no request is sent.
		if(!isUpdateTime){
			getMainData();
		}else{
			hotListView.setRefreshTime(Utils.getRefreshTime(getActivity(),R.id.hot_list));
		}

		// Closes the refresh header after 3.5 s in every case, even if the request never calls
		// back.
		Utils.handler.postDelayed(new Runnable() {
			public void run() {
				hotListView.stopRefresh();
			}
		},3500L);

	}

	@Override
	public void onLoadMore(View fromView){
	}

	public FeedbackAgent getAgent() {
		return agent;
	}

	public void setAgent(FeedbackAgent agent) {
		this.agent = agent;
	}

	@Override
	public void onDestroyView(){

		// Cleared first, so callbacks still in flight return early instead of touching views being
		// torn down.
		mIsPrepared = false;
		mainHotListAdapter.stopCarousel();

		super.onDestroyView();


	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so time on the page is counted only while it is
		// resumed.
		MobclickAgent.onPageStart("MainScreen"); //统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

}
