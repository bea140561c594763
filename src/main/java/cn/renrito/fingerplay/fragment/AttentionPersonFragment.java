/*
 * Shows a paged list of the users the viewer follows, fetched ten per page, with a loading layout
 * until the first response and a tip when a page comes back empty. onCreateView builds the views
 * and asks for page 1, and onLoadMore asks for each later page and appends it. The flag
 * mIsClearAll decides whether a page replaces or extends the adapter's rows. Every server callback
 * first checks mIsReady, which onDestroyView clears, so late responses leave the views alone.
 * Pull-to-refresh is turned off, so onRefresh is empty, and onHiddenChanged asks again if no
 * usable response has arrived yet.
 */
package cn.renrito.fingerplay.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.adapter.CommonAdapter;
import cn.renrito.fingerplay.adapter.ViewHolder;
import cn.renrito.fingerplay.fsatjson.model.MyAttentionPerson;
import cn.renrito.fingerplay.fsatjson.model.MyAttentionPersons;
import cn.renrito.fingerplay.rest.client.GuluRestClient;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.StringUtils;
import cn.renrito.fingerplay.util.Utils;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

@SuppressLint("InflateParams")
public class AttentionPersonFragment extends BaseFragment implements
		XListView.IXListViewListener {
	private XListView mListView;
	private TextView mNoTip;
	private CommonAdapter<MyAttentionPerson> mAdapter;
	/**
	 * True only between onCreateView and onDestroyView; the network callbacks check it before
	 * touching any view.
	 */
	private boolean mIsReady = false;
	/**
	 * Set once a JSON response has been handled, even an empty one, so that onHiddenChanged stops
	 * re-requesting.
	 */
	private boolean mHasRequestData = false;

	private RelativeLayout mLoadingLayout;
	/**
	 * mNowPage is the 1-based page last requested and mPageCount is the server's page_count; both
	 * start at 1, so onLoadMore does nothing until a response reports more pages.
	 */
	private int mPageCount = 1, mNowPage = 1;
	/**
	 * True makes the next response replace the adapter rows and false makes it append them.
	 */
	private boolean mIsClearAll = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_attention_person_listview_layout, null);
		initView(view);
		mIsReady = true;
		mIsClearAll = true;
		mNowPage = 1;
		getData();
		return view;
	}

	private void getData() {
		Map<String, String> pMap = new HashMap<String, String>();
		// The page index sent is 1-based and the page size is always 10.
		pMap.put("pindex", "" + mNowPage);
		pMap.put("psize", "10");

		GuluRestClient.getInstance().get(RestUrlHelpler.GET_MY_ATTENTION_PERSON,
				pMap, new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// A body that is not JSON is ignored here, so the loading layout stays
						// shown and the counters stay as they are.
						if (mIsReady && StringUtils.isJson(responseString)) {
							MyAttentionPersons myAttentionPersons = JSON
									.parseObject(responseString,
											MyAttentionPersons.class);
							updateLoadingState(false);
							mListView.stopLoadMore();
							mHasRequestData = true;
							if (myAttentionPersons != null
									&& myAttentionPersons.getData() != null
									&& myAttentionPersons.getData().size() > 0) {
								// Example: page_count 3 with mNowPage 1 sets the footer to show
								// more pages; after two load-mores mNowPage is 3 and the footer
								// switches off.
								mPageCount = myAttentionPersons.getPage_count();
								mNoTip.setVisibility(View.GONE);
								mAdapter.addData(myAttentionPersons.getData(),
										mIsClearAll, false);
								if (mNowPage < mPageCount) {
									mListView.UpdateFooterText(true);
								} else {
									mListView.UpdateFooterText(false);
								}
							} else {
								// An empty data list shows the tip even when it answers a later
								// page, and rows already in the adapter stay.
								mNoTip.setVisibility(View.VISIBLE);
								mListView.UpdateFooterText(false);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						if (mIsReady) {
							// Undoes the increment from onLoadMore, so the next load-more asks for
							// the same page again; a first-page request is never rolled back.
							if (!mIsClearAll && mNowPage > 1) {
								mNowPage--;
							}
							Utils.showGetDataErro(getActivity());
						}
					}
				});
	}

	private void initView(View view) {
		mListView = (XListView) view.findViewById(R.id.my_attention_person_list);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);

		mNoTip = (TextView) view.findViewById(R.id.no_attention_person_tip);
		mLoadingLayout = (RelativeLayout) view
				.findViewById(R.id.id_loading_view);

		mAdapter = new CommonAdapter<MyAttentionPerson>(getActivity(),
				R.layout.my_attention_person_listview_item_layout) {

			@Override
			public void convert(ViewHolder helper, final MyAttentionPerson item,
					int position) {
				if (item != null) {
					helper.setImageByUrlNoScal(
							R.id.my_attention_person_listview_item_user_photo,
							item.getUserImg())
							.setText(
									R.id.my_attention_person_listview_item_user_name,
									item.getName())
							.setText(
									R.id.my_attention_person_listview_item_user_video,
									Utils.formatNumber(item.getVideoCount())
											+ " 部视频")
							.setText(
									R.id.my_attention_person_listview_item_like_user,
									Utils.formatNumber(item
											.getAttention_num()) + " 人关注");
					// The text is set to null when there are no new videos, so a recycled row does
					// not keep an earlier row's suffix.
					if (item.getUpdateNum() > 0) {
						helper.setText(
								R.id.my_attention_person_listview_item_user_update_video,
								"，新增" + item.getUpdateNum() + "部");
					} else {
						helper.setText(
								R.id.my_attention_person_listview_item_user_update_video,
								null);
					}

					ImageView mKingImageView = helper
							.<ImageView> getView(R.id.my_attention_person_listview_item_user_king);
					// Types 1 and 9 show the badge and open the celebrity screen on tap; every
					// other type opens the user page.
					if (item.getType() == 1 || item.getType() == 9) {
						mKingImageView.setVisibility(View.VISIBLE);
					} else {
						mKingImageView.setVisibility(View.GONE);
					}

					helper.getView(R.id.my_attention_person_layout)
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (item.getType() == 1
											|| item.getType() == 9) {
										StartActivityUtils
												.StartCelebrityActivity(
														getActivity(),
														item.getId());
									} else {
										StartActivityUtils.startMeActivity(
												getActivity(), item.getId());
									}

								}
							});
				}
			}
		};
		mListView.setAdapter(mAdapter);
		// The list stays hidden behind the loading layout until the first JSON response arrives.
		updateLoadingState(true);
	}

	private void updateLoadingState(boolean pIsShowLoding) {
		mListView.setVisibility(pIsShowLoding == true ? View.GONE
				: View.VISIBLE);
		mLoadingLayout.setVisibility(pIsShowLoding == true ? View.VISIBLE
				: View.GONE);
	}

	@Override
	public void onDestroyView() {
		mIsReady = false;
		super.onDestroyView();
	}

	@Override
	public void onRefresh(View fromView, boolean isUpdateTime) {
	}

	@Override
	public void onLoadMore(View fromView) {
		if (mNowPage < mPageCount) {
			mIsClearAll = false;
			mNowPage++;
			getData();
			// After 3.5 seconds the footer is stopped anyway, because a failed or non-JSON
			// response never calls stopLoadMore.
			Utils.handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mListView.stopLoadMore();
				}
			}, 3500);
		} else {
			mListView.stopLoadMore();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			if (!mHasRequestData) {
				// This uses mNowPage and mIsClearAll as they stand, so a retry repeats the last
				// page request.
				getData();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name starts a page view, and onPause ends it.
		MobclickAgent.onPageStart("MainScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}
}
