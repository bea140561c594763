/*
 * Shows a two-tab feed, followed items and messages, in a pull-to-refresh XListView, with the
 * adapter holding the current page, the page count and the active tab. Page 1 of the followed feed
 * loads lazily: lazLoad runs only once the view is built and the fragment is visible. Each tab
 * fetches 10-item pages over REST and caches page 1 in ACache, and on a network failure it replays
 * that cached page through the same addData path. The flags isClearAllDynamic and
 * isInsertAllDynamic are set by the refresh, load-more and tab-switch paths and passed to the
 * adapter with each batch. EventBus delivers new-item counts, item clicks and new-video counts,
 * and mIsPrepared stops network callbacks from touching views after onDestroyView.
 */
package cn.renrito.fingerplay.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrito.fingerplay.activity.HotGameActivity;
import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.adapter.MainDynamicLViewAdapter;
import cn.renrito.fingerplay.eventbus.type.GetNewVideoOk;
import cn.renrito.fingerplay.eventbus.type.NewMessage;
import cn.renrito.fingerplay.fsatjson.model.Attention;
import cn.renrito.fingerplay.fsatjson.model.DynamicAttention;
import cn.renrito.fingerplay.fsatjson.model.DynamicMessage;
import cn.renrito.fingerplay.fsatjson.model.DynamicNotice;
import cn.renrito.fingerplay.fsatjson.model.Message;
import cn.renrito.fingerplay.mycenter.util.SaveDataType;
import cn.renrito.fingerplay.mycenter.util.SharedPreferceUtil;
import cn.renrito.fingerplay.rest.client.GuluRestClient;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.statistical.ClientStatistical;
import cn.renrito.fingerplay.statistical.EventWrapper;
import cn.renrito.fingerplay.ui.NewVideoTipLayout;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.ACache;
import cn.renrito.fingerplay.util.BatchDownloadUtils;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.StringUtils;
import cn.renrito.fingerplay.util.Utils;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 动态页面
 */
@SuppressLint("InflateParams")
public class DynamicPageFragment extends BaseFragment implements XListView.IXListViewListener,View.OnClickListener{
	
	private XListView dynamicListView;
	private MainDynamicLViewAdapter dynamicAdapter;
	private View mDymaicViewHeader;
	private RelativeLayout mDynamicLodingLayout;
	private TextView mDynamicAttention;
	private View mDynamicAttentionView;
	private TextView mDynamicAdvance;
	private View mDynamicMessageView;
	private boolean isAttentionNew=false;//是否有新的关注消息
	private boolean isMessageNew=false;//是否有新的高级消息
	/**
	 * Passed to the adapter as its clear flag. It is set true on a tab switch, on selectedPage
	 * reloads, and when a logged-in user follows nothing. Refresh and load-more set it false.
	 */
	private boolean isClearAllDynamic=true;//是否清空所有数据
	/**
	 * Passed to the adapter as its insert flag. Only the onRefresh reload path sets it true, and
	 * load-more sets it back to false.
	 */
	private boolean isInsertAllDynamic=false;//是否插入所有数据
	/**
	 * Taken from the followed-feed response: false when its sourceType is 2, true otherwise. It
	 * decides whether a logged-in user sees the "no followed items" tip.
	 */
	private boolean hasAttention=false;//是否有关注的游戏和主播
	/**
	 * Supplied from outside through setmDynamicPoint and possibly never set, so every use checks
	 * it for null first.
	 */
	private ImageView mDynamicPoint;//new标识
	private Drawable mDynamicDrawable;
	private Drawable mDynamicDrawableNormal;
	private RelativeLayout mDynamicTipLayout;
	private TextView mDynamicTipText;
	private NewVideoTipLayout mNewVideoTipLayout;
	private ColorStateList normalTextcolor;
	private ColorStateList selectTextcolor;
	/**
	 * Together with mIsPrepared, this gates lazLoad.
	 */
	private boolean mIsVisible=false;
	/**
	 * Set in onCreateView and cleared in onDestroyView. Every network callback checks it so that
	 * responses arriving after the view is gone are dropped.
	 */
	private boolean mIsPrepared=false;
	/**
	 * This can be called before onCreateView. lazLoad then does nothing because mIsPrepared is
	 * still false, and the lazLoad call at the end of onCreateView covers that case.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			mIsVisible = true;
			lazLoad();
		} else {
			mIsVisible = false;
		}
	}
	
	/**
	 * Fetches only when the adapter is empty, so returning to a filled page does not refetch. It
	 * always requests the followed feed, whichever tab is active.
	 */
	private void lazLoad(){
		if(mIsPrepared&&mIsVisible){
			if(dynamicAdapter.getCount()<=0){
				requestDynamicAttention();
			}
		}
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View dynamicView = inflater.inflate(R.layout.dynamic_listview_layout, null, false);
		mDymaicViewHeader=inflater.inflate(R.layout.dynamic_listview_header, null);
		initView(dynamicView);
		// Hides the list behind the loading view until the first response calls
		// UpdateLoadingStatus(false).
		UpdateLoadingStatus(true);
		// The fragment registered itself in onAttach, so this post reaches its own
		// onEventMainThread(NewMessage), which fetches the new-item counts for the tab labels.
		EventBus.getDefault().post(new NewMessage());
		mIsPrepared=true;
		lazLoad();
		//添加新的视频消息
		BatchDownloadUtils.getInstance().getData(3,0);
		return dynamicView;
	}
	
	/**
	 * 初始化控件
	 * @param main_layout
	 */
	private void initView(View main_layout) {
		selectTextcolor=getActivity().getResources().getColorStateList(R.color.activity_main_top_menu_text_pressed_color);
		normalTextcolor=getActivity().getResources().getColorStateList(R.color.activity_main_hot_definition_text_color);
		dynamicListView = (XListView) main_layout.findViewById(R.id.dynamic_list);
		dynamicListView.setPullLoadEnable(true);//设置滑动刷新
		dynamicListView.setPullRefreshEnable(true);
		dynamicListView.setXListViewListener(this);
		dynamicAdapter=new MainDynamicLViewAdapter(getActivity());
		dynamicListView.setAdapter(dynamicAdapter);
		mDynamicLodingLayout=(RelativeLayout) main_layout.findViewById(R.id.id_loading_view);
		dynamicListView.addHeaderView(mDymaicViewHeader);
		//关注
		mDynamicAttention=(TextView) main_layout.findViewById(R.id.dynamic_attention_text);
		// The followed tab starts selected. The message tab is only activated through
		// selectAttention.
		mDynamicAttention.setSelected(true);
		mDynamicAttention.setOnClickListener(this);
		mDynamicAttentionView=main_layout.findViewById(R.id.dynamic_attention_cursor);
		//消息
		mDynamicAdvance=(TextView) main_layout.findViewById(R.id.dynamic_message_text);
		mDynamicMessageView=main_layout.findViewById(R.id.dynamic_message_cursor);
		mDynamicAdvance.setOnClickListener(this);
		mDynamicTipLayout=(RelativeLayout) main_layout.findViewById(R.id.dynamic_attention_tip_layout);
		mDynamicTipLayout.setOnClickListener(this);
		mDynamicTipText=(TextView) main_layout.findViewById(R.id.dynamic_attention_tip_text);
		mDynamicDrawable=getResources().getDrawable(R.drawable.icon_arrows_butm);
		mDynamicDrawable.setBounds(0, 0, mDynamicDrawable.getMinimumWidth(), mDynamicDrawable.getMinimumHeight()); 
		mDynamicDrawableNormal=getResources().getDrawable(R.drawable.icon_arrows_butm_none);
		mDynamicDrawableNormal.setBounds(0, 0, mDynamicDrawableNormal.getMinimumWidth(), mDynamicDrawableNormal.getMinimumHeight()); 
		//视频缓存
		mNewVideoTipLayout=(NewVideoTipLayout) main_layout.findViewById(R.id.dynamic_new_video_tip);
		mNewVideoTipLayout.setOnClickListener(this);
	}

	@Override
	public void onRefresh(View view, boolean isRefresh) {
		// A false isRefresh reloads page 1 of the active tab without clearing the list and with
		// the insert flag on. A true isRefresh only updates the refresh-time label.
		if (!isRefresh) {
			isClearAllDynamic=false;
			isInsertAllDynamic=true;
			dynamicAdapter.setNowPage(1);
			if(dynamicAdapter.isAttention()){
				//关注
				requestDynamicAttention();
			}else{
				//动态
				requestDynamicMessage();
			}
		} else {
			dynamicListView.setRefreshTime(Utils.getRefreshTime(getActivity(), R.id.dynamic_list));
		}
		// Stops the refresh spinner after 3.5 seconds even if no response arrives. A successful
		// response stops it sooner.
		Utils.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dynamicListView.stopRefresh();
			}
		}, 3500L);
	}

	@Override
	public void onLoadMore(View view) {
		isClearAllDynamic=false;
		isInsertAllDynamic=false;
		// Advances only while pages remain. For example, nowPage 2 with pageCount 3 requests page
		// 3, but nowPage 3 with pageCount 3 stops the footer at once without a request.
		if (dynamicAdapter.getNowPage() < dynamicAdapter.getPageCount()) {
			dynamicAdapter.setNowPage(dynamicAdapter.getNowPage() + 1);
			if(dynamicAdapter.isAttention()){
				//关注
				requestDynamicAttention();
			}else{
				//动态
				requestDynamicMessage();
			}
			Utils.handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					dynamicListView.stopLoadMore();
				}
			}, 3500L);
		}else{
			dynamicListView.stopLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.dynamic_attention_tip_layout:
				// The tip only acts for a logged-out user (userId 0) and opens login with request
				// value 6. Logged-in taps do nothing.
				if(Utils.userId==0){
					Utils.jumpToLoginActivity(getActivity(), 6);
				}
				break;
			case R.id.dynamic_attention_text:
				//关注
				selectAttention(true, false);
				break;
			case R.id.dynamic_message_text:
				//消息
				selectAttention(false, true);
				break;
			case R.id.dynamic_new_video_tip:
				StartActivityUtils.startBatchDownlaodActivity(getActivity());
				break;
		}
	}
	
	/**
	 * 点击关注与消息
	 */
	private void selectAttention(boolean isSelectAttention,boolean isSeletAdvance){
		// Both lists are emptied and the loading view shown before the new request, so the old
		// tab's rows never mix with the new tab's. Callers pass exactly one true flag.
		dynamicAdapter.getMessages().clear();
		dynamicAdapter.getAttentions().clear();
		dynamicAdapter.notifyDataSetInvalidated();
		UpdateLoadingStatus(true);
		if(mDynamicPoint!=null){
			mDynamicPoint.setVisibility(View.GONE);
		}
		if(isSelectAttention){
			// Selecting this tab resets the other tab's label, dropping any "(n)" count suffix set
			// by the NewMessage handler.
			mDynamicAdvance.setText(getActivity().getString(R.string.advance));
			EventWrapper.getInstance().onEvent(getActivity(), "click_dynamic_attention");
			dynamicAdapter.setAttention(true);
			dynamicAdapter.setNowPage(1);
			isClearAllDynamic=true;
			isAttentionNew=false;
			requestDynamicAttention();
			mDynamicAttention.setTextColor(selectTextcolor);
			mDynamicAttentionView.setBackgroundResource(R.color.activity_main_top_menu_text_pressed_color);
			// Shows the same tip logic that the followed-feed addData applies when the response
			// arrives. The hasAttention used here is whatever value the last response left.
			if(Utils.userId==0){
				//没有登录
				mDynamicTipLayout.setVisibility(View.VISIBLE);
				mDynamicTipText.setText(Utils.getHtmlString
						(getString(R.string.no_login_attention_tip_start),
								getString(R.string.no_login_attention_tip_mid),
								"<br/>"+getString(R.string.no_login_attention_tip_end)));
			}else{
				//已登录
				if(hasAttention){
					mDynamicTipLayout.setVisibility(View.GONE);
				}else{
					mDynamicTipLayout.setVisibility(View.VISIBLE);
					mDynamicTipText.setText(getString(R.string.no_attention_tip));
				}
			}
		}else{
			dynamicAdapter.setAttention(false);
			mDynamicAttention.setTextColor(normalTextcolor);
			mDynamicAttentionView.setBackgroundResource(R.color.activity_main_game_category_pop_gridview_bgcolor);
			mDynamicTipLayout.setVisibility(View.GONE);
		}
		if(isSeletAdvance){
			// This mirrors the followed branch and strips the count suffix from the followed tab's
			// label.
			mDynamicAttention.setText(getActivity().getString(R.string.attention));
			EventWrapper.getInstance().onEvent(getActivity(), "click_dynamic_message");
			dynamicAdapter.setNowPage(1);
			isClearAllDynamic=true;
			isMessageNew=false;
			requestDynamicMessage();
			mDynamicAdvance.setTextColor(selectTextcolor);
			mDynamicMessageView.setBackgroundResource(R.color.activity_main_top_menu_text_pressed_color);
		}else{
			mDynamicAdvance.setTextColor(normalTextcolor);
			mDynamicMessageView.setBackgroundResource(R.color.activity_main_game_category_pop_gridview_bgcolor);
		}
	}

	/**
	 * 获取关注new界面显示
	 * @return
	 */
	public ImageView getmDynamicPoint() {
		return mDynamicPoint;
	}
	public void setmDynamicPoint(ImageView mDynamicPoint) {
		this.mDynamicPoint = mDynamicPoint;
	}
	
	/**
	 * 动态消息
	 */
	private void requestDynamicMessage() {
		// The page index comes from the adapter, so callers must set nowPage before calling. The
		// page size is fixed at 10.
		Map<String, String> pMap = new HashMap<String, String>();
		pMap.put("pageIndex", String.valueOf(dynamicAdapter.getNowPage()));
		pMap.put("pageSize", "10");
		GuluRestClient.getInstance().get(RestUrlHelpler.MAIN_DTNAMIC_ADVANCE_LIST, pMap, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if (mIsPrepared&&StringUtils.isJson(responseString)) {
					dynamicListView.stopRefresh();
					dynamicListView.stopLoadMore();
					DynamicMessage mDynamicMessage= JSON.parseObject(responseString, DynamicMessage.class);
					// Only page 1 is cached, so the failure fallback always shows the first page.
					if(dynamicAdapter.getNowPage()==1){
						ACache.get(getActivity()).put("main_dynamic_message_cache", responseString);
					}
					addData(mDynamicMessage);
				}
			}
			private void addData(DynamicMessage mDynamicMessage) {
				// A null response, value or message list counts as a data error and leaves the
				// list unchanged.
				if(mDynamicMessage==null||mDynamicMessage.getValue()==null||mDynamicMessage.getValue().getMessages()==null){
					Utils.showGetDataErro(getActivity());
				}else{
					// A response for the message feed is dropped if the user switched to the
					// followed tab while it was in flight.
					if (!dynamicAdapter.isAttention()) {
						dynamicAdapter.setPageCount(mDynamicMessage.getValue().getPageCount());
						dynamicAdapter.addMessages(mDynamicMessage.getValue().getMessages(),
								isClearAllDynamic,isInsertAllDynamic);
						//保存服务器时间
						if(dynamicAdapter.getNowPage()==1&&mDynamicMessage.getValue().getMessages().size()>0){
							Utils.serverTime=mDynamicMessage.getValue().getMessages().get(0).getServerTime();
							SharedPreferceUtil.saveDataByType(getActivity(), "server_time",Utils.serverTime,SaveDataType.STRING);
						}
						UpdateLoadingStatus(false);
						// Footer text true means more pages remain. For example, page 1 of 4 gives
						// true and page 4 of 4 gives false.
						if (dynamicAdapter.getNowPage() < dynamicAdapter.getPageCount()) {
							dynamicListView.UpdateFooterText(true);
						} else {
							dynamicListView.UpdateFooterText(false);
						}
					}
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				if (mIsPrepared) {
					// On failure the cached page 1, if it is valid JSON, is shown through addData
					// with whatever flags and page the failed request used.
					String json = ACache.get(getActivity()).getAsString("main_dynamic_message_cache");
					if(StringUtils.isJson(json)){
						DynamicMessage mDynamicMessage= JSON.parseObject(json, DynamicMessage.class);
						addData(mDynamicMessage);
					}else{
						Utils.showGetDataErro(getActivity());
					}
				}
			}
		});
	}
	
	/**
	 * 关注
	 */
	public void requestDynamicAttention() {
		Map<String, String> pMap = new HashMap<String, String>();
		// These keys come from RestUrlHelpler constants, while the message request uses literal
		// "pageIndex" and "pageSize".
		pMap.put(RestUrlHelpler.PAGE_INDEX_KEY, String.valueOf(dynamicAdapter.getNowPage()));
		pMap.put(RestUrlHelpler.PAGE_SIZE_KEY, "10");
		GuluRestClient.getInstance().get(RestUrlHelpler.MAIN_DTNAMIC_ATTENTION_LIST, pMap, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if (mIsPrepared&&StringUtils.isJson(responseString)) {
					dynamicListView.stopRefresh();
					dynamicListView.stopLoadMore();
					DynamicAttention dynamicAttention = JSON.parseObject(responseString, DynamicAttention.class);
					if(dynamicAdapter.getNowPage()==1){
						ACache.get(getActivity()).put("main_dynamic_attention_cache", responseString);
					}
					addData(dynamicAttention);
				}
			}
			
			private void addData(DynamicAttention dynamicAttention) {
				if(dynamicAttention==null||dynamicAttention.getAttentions()==null){
					Utils.showGetDataErro(getActivity());
				}else{
					// sourceType 2 marks a response without followed content, so the "follow
					// something" tip is shown to logged-in users.
					if(dynamicAttention.getSourceType()==2){
						hasAttention=false;
					}else{
						hasAttention=true;
					}
					// The tip and list are only updated while the followed tab is active. A late
					// response for a switched tab still updates hasAttention and hides the loading
					// view below.
					if(dynamicAdapter.isAttention()){
						if(Utils.userId==0){
							//没有登录
							mDynamicTipLayout.setVisibility(View.VISIBLE);
							mDynamicTipText.setText(Utils.getHtmlString
									(getString(R.string.no_login_attention_tip_start),
											getString(R.string.no_login_attention_tip_mid),
											"<br/>"+getString(R.string.no_login_attention_tip_end)));
						}else{
							//已登录
							if(hasAttention){
								mDynamicTipLayout.setVisibility(View.GONE);
							}else{
								// Forces the incoming batch to replace the list rather than extend
								// it.
								isClearAllDynamic=true;
								mDynamicTipLayout.setVisibility(View.VISIBLE);
								mDynamicTipText.setText(getString(R.string.no_attention_tip));
							}
						}
						dynamicAdapter.setPageCount(dynamicAttention.getPageCount());
						dynamicAdapter.addAttentions(dynamicAttention.getAttentions(),
								isClearAllDynamic,isInsertAllDynamic);
						UpdateLoadingStatus(false);
						if (dynamicAdapter.getNowPage() < dynamicAdapter.getPageCount()) {
							dynamicListView.UpdateFooterText(true);
						} else {
							dynamicListView.UpdateFooterText(false);
						}
					}
					// Runs even when the message tab is active, so the loading view is always
					// hidden once a valid followed-feed response arrives.
					UpdateLoadingStatus(false);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				if (mIsPrepared) {
					String json = ACache.get(getActivity()).getAsString("main_dynamic_attention_cache");
					if(StringUtils.isJson(json)){
						DynamicAttention dynamicAttention = JSON.parseObject(json, DynamicAttention.class);
						addData(dynamicAttention);
					}else{
						Utils.showGetDataErro(getActivity());
					}
				}
			}
		});
	}
	
	/**
	 * The list and the loading view are shown alternately, never both at once.
	 */
	private void UpdateLoadingStatus(boolean bShowLoadStatus) {
		dynamicListView.setVisibility(bShowLoadStatus ? View.GONE : View.VISIBLE);
		mDynamicLodingLayout.setVisibility(bShowLoadStatus ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * 选中
	 */
	public void selectedPage(){
		if(dynamicAdapter!=null){
			if(dynamicAdapter.getCount()==0){
				isClearAllDynamic=true;
				UpdateLoadingStatus(true);
				requestDynamicAttention();
			}
			if(isAttentionNew&&dynamicAdapter.isAttention()){
				isClearAllDynamic=true;
				dynamicAdapter.setNowPage(1);
				requestDynamicAttention();
			}else if(isMessageNew&&!dynamicAdapter.isAttention()){
				isClearAllDynamic=true;
				dynamicAdapter.setNowPage(1);
				requestDynamicMessage();
			}
		}
	}
	
	/**
	 * 没有选中时
	 */
	public void noSelectedPage(){
		if(dynamicAdapter!=null){
			if(dynamicAdapter.isAttention()){
				mDynamicAttention.setText(getActivity().getString(R.string.attention));
			}else{
				mDynamicAdvance.setText(getActivity().getString(R.string.advance));
			}
		}
	}
	
	/**
	 * 是否有新的消息
	 * @param message
	 */
	public void onEventMainThread(NewMessage message) {
		Map<String, String> pMap = new HashMap<String, String>();
		pMap.put("date",Utils.serverTime);
		GuluRestClient.getInstance().get(RestUrlHelpler.MIAN_DYNAMIC_GET_DYNAMIC_NUM, pMap, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if (mIsPrepared) {
					try {
						if(StringUtils.isJson(responseString)){
							DynamicNotice dynamicNotice= JSON.parseObject(responseString, DynamicNotice.class);
							// Labels change only when code is 0 and a value is present. Any other
							// response leaves them as they were.
							if(dynamicNotice.getCode()==0&&dynamicNotice.getValue()!=null){
								if(dynamicNotice.getValue().getAttentionCount()>0||dynamicNotice.getValue().getMessageCount()>0){
									if(mDynamicPoint!=null){
										mDynamicPoint.setVisibility(View.VISIBLE);
									}
									if(dynamicNotice.getValue().getAttentionCount()>0){
										isAttentionNew=true;
										// Counts above 99 are capped. For example, 150 shows
										// "(99+)" and 7 shows "(7)".
										if(dynamicNotice.getValue().getAttentionCount()>99){
											mDynamicAttention.setText(getActivity().getString(R.string.attention) + "(99+)");
										}else{
											mDynamicAttention.setText(getActivity().getString(R.string.attention) + "(" + dynamicNotice.getValue().getAttentionCount() + ")");
										}
									}else{
										isAttentionNew=false;
										mDynamicAttention.setText(getActivity().getString(R.string.attention));
									}
									if(dynamicNotice.getValue().getMessageCount()>0){
										isMessageNew=true;
										if(dynamicNotice.getValue().getMessageCount()>99){
											mDynamicAdvance.setText(getActivity().getString(R.string.advance) + "(99+)");
										}else{
											mDynamicAdvance.setText(getActivity().getString(R.string.advance) + "(" + dynamicNotice.getValue().getMessageCount() + ")");
										}
									}else{
										isMessageNew=false;
										mDynamicAdvance.setText(getActivity().getString(R.string.advance));
									}
								}else{
									if(mDynamicPoint!=null){
										mDynamicPoint.setVisibility(View.GONE);
									}
									mDynamicAttention.setText(getActivity().getString(R.string.attention));
									mDynamicAdvance.setText(getActivity().getString(R.string.advance));
									isAttentionNew=false;
									isMessageNew=false;
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}
		});
	}
	
	/**
	 * 动态页面点击不一样的条目跳转到不同的页面
	 * @param attention
	 */
	public void onEventMainThread(Attention attention){
		// Type 1 opens the video player with mode 2 and records a video statistic. Type 2 opens
		// either a celebrity page or a game page, depending on the nested upOrGame type.
		if(attention!=null){
			if(attention.getType()==1){
				//视频
				StartActivityUtils.StartVideoPlayexActivity(getActivity(), 2,attention.getVideo().getVideoId(), attention.getVideoName());
				ClientStatistical.statisticalDynamicVideo(attention.getVideo().getVideoId(), attention.getVideo().getVideoCode(), getActivity());
			}else if(attention.getType()==2){
				//主播或者游戏
				if(attention.getUpOrGame().getType()==1){
					//主播
					StartActivityUtils.StartCelebrityActivity(getActivity(), attention.getUpOrGame().getId());
				}else if(attention.getUpOrGame().getType()==2){
					//游戏
					StartActivityUtils.startHotGameActivity(getActivity(), attention.getUpOrGame().getId());
				}
			}
		}
	}
	
	/*更新缓存视频数目*/
	public void onEventMainThread(GetNewVideoOk video){
		// Applies only to type-3 results, the kind requested in onCreateView, and only while the
		// view exists. The tip is hidden when no new videos are counted.
		if(mIsPrepared&&video.getType()==3){
			if (BatchDownloadUtils.getInstance().getNewVideoNum()>0) {
				mNewVideoTipLayout.setVisibility(View.VISIBLE);
				mNewVideoTipLayout.setTipText2(BatchDownloadUtils.getInstance().getNewVideoNum());
			} else {
				mNewVideoTipLayout.setVisibility(View.GONE);
			}
		}
	}
		
	/**
	 * 动态页面点击不一样的条目跳转到不同的页面
	 * @param msg
	 */
	public void onEventMainThread(Message msg){
		// Routing depends on the message type and then on replyTypeId. For type 1, a non-blank URL
		// takes precedence and opens the contest page with that URL and title.
		if(msg!=null){
			if(msg.getType()==1){
				//主播消息
				if(!StringUtils.isBlank(msg.getUrl())){
					//比赛进行动态跳转
					StartActivityUtils.StartContestActivity(getActivity(), msg.getUrl(), msg.getTitle(),"");
				}else if(msg.getReplyTypeId()==1){
					StartActivityUtils.startHotGameActivity(getActivity(), msg.getRelatedId());
				}else if(msg.getReplyTypeId()==2){
					//视频
					StartActivityUtils.StartVideoPlayexActivity(getActivity(), 2, msg.getRelatedId(),"");
				}else if(msg.getReplyTypeId()==3){
					StartActivityUtils.StartVideoPlayexActivity(getActivity(), msg.getRelatedId());
				}else if(msg.getReplyTypeId()==4){
					//游戏用户
					int userType = msg.getExtendValue();
					// An extendValue of 1 or 9 opens the celebrity page. Any other value opens the
					// user page for relatedId.
					if (userType != 1 && userType != 9) {
						StartActivityUtils.startMeActivity(getActivity(), msg.getRelatedId());
					}else {//主播
						StartActivityUtils.StartCelebrityActivity(getActivity(), msg.getRelatedId());
					}
				}else if(msg.getReplyTypeId()==5){
					//自己
					StartActivityUtils.startMeActivity(getActivity(), Utils.userId);
				}
			}else if(msg.getType()==2){
				//游戏消息
				Intent gameIntent=new Intent(getActivity(), HotGameActivity.class);
				gameIntent.putExtra("game_id", msg.getRelatedId());
				gameIntent.putExtra("is_to_comment", true);
				startActivity(gameIntent);
			}else if(msg.getType()==3){
				//用户消息
				if(msg.getReplyTypeId()==1){
					//游戏
					Intent gameIntent=new Intent(getActivity(), HotGameActivity.class);
					gameIntent.putExtra("game_id", msg.getRelatedId());
					gameIntent.putExtra("is_to_comment", true);
					startActivity(gameIntent);
				}else if(msg.getReplyTypeId()==2){
					//主播
					StartActivityUtils.startUpCommentAxctivity(getActivity(), msg.getRelatedId(), msg.getUserName());
				}else if(msg.getReplyTypeId()==0){
					//视频
					StartActivityUtils.StartVideoPlayexActivity(getActivity(), 2, msg.getRelatedId(),"",true);
				}
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		// The flag is cleared before the view is torn down, so callbacks from requests still in
		// flight skip all view work.
		mIsPrepared=false;
		super.onDestroyView();
	}
	
	@Override
	public void onAttach(Activity activity) {
		// Registration lasts from attach to detach, longer than the view. Only the NewMessage and
		// GetNewVideoOk handlers check mIsPrepared before touching views.
		EventBus.getDefault().register(this);
		super.onAttach(activity);
	}
	
	@Override
	public void onDetach() {
		EventBus.getDefault().unregister(this);
		super.onDetach();
	}
	
	@Override
	public void onResume() {
		// Paired with onPageEnd in onPause, so each visible period is reported as the "MainScreen"
		// page.
		super.onResume();
		/*UM面页统计*/
		MobclickAgent.onPageStart("MainScreen");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");  
	}
}
