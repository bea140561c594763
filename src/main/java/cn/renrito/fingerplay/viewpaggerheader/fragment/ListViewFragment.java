/*
 * A view-pager page that shows one game's videos in a paged pull-to-refresh grid fetched from a
 * REST endpoint. The first load is lazy: it runs only once the view is built (mIsPrepared), the
 * page is visible (mIsVisible) and the adapter is still empty. The "new"/"hot" tabs and a tag
 * chosen in a drop-down popup change the request's filters, reset to page 1 and replace the list.
 * Pull-down reloads page 1 into the existing data, and pull-up asks for the next page. Each
 * successful response feeds the adapter and switches the grid between both-direction and
 * pull-down-only modes depending on whether the last page has been reached. Titles of videos
 * listed in the shared Utils.videoIdList are drawn in the "watched" color.
 */
package cn.renrito.fingerplay.viewpaggerheader.fragment;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.renrito.fingerplay.activity.HotGameActivity;
import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.adapter.CommonAdapter;
import cn.renrito.fingerplay.adapter.ViewHolder;
import cn.renrito.fingerplay.fsatjson.model.HotGameVideo;
import cn.renrito.fingerplay.fsatjson.model.HotGameVideoes;
import cn.renrito.fingerplay.fsatjson.model.Tag;
import cn.renrito.fingerplay.popupwindow.BasePopupWindow;
import cn.renrito.fingerplay.rest.client.GuluRestClient;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.StringUtils;
import cn.renrito.fingerplay.util.Utils;
import cn.renrito.fingerplay.viewpaggerheader.delegate.AbsListViewDelegate;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

@SuppressLint("InflateParams")
public class ListViewFragment extends BaseViewPagerFragment implements AdapterView.OnItemClickListener, View.OnClickListener
{
	/**
	 * Used by isViewBeingDragged to judge whether the grid itself is being dragged.
	 */
	private AbsListViewDelegate mAbsListViewDelegate = new AbsListViewDelegate();
	private RelativeLayout mLoadingLayout;
	private PullToRefreshGridView mPullToRefreshGridView;
	private CommonAdapter<HotGameVideo> mAdapter;
	private ColorStateList normalTextcolor, selectTextcolor, tagNormalTextcolor, tagSelectTextcolor;
	private TextView mHotGameTagNew;
	private View mTagNewCursor, mTagHotCursor;
	private GridView mGridView;
	private TextView mHotGameTagHot;
	private RelativeLayout mNewLayout, mHotLayout;
	/**
	 * Set from setUserVisibleHint. Together with mIsPrepared, it gates lazLoad.
	 */
	private boolean mIsVisible = false;
	/**
	 * True only between onCreateView and onDestroyView. Network callbacks check it so they never
	 * touch views that have been destroyed.
	 */
	private boolean mIsPrepared = false;
	/**
	 * Overwritten in onCreateView from the fragment arguments, falling back to 1.
	 */
	private int mGameId = 1;
	/**
	 * Sent as sortType: 1 when the "new" tab is selected, 2 when the "hot" tab is selected.
	 */
	private int mSortType = 1;
	/**
	 * Total page count reported by the server. It caps pull-up paging and decides the refresh
	 * mode.
	 */
	private int mPageCount = 1;
	/**
	 * The 1-based page sent as pindex.
	 */
	private int mNowPage = 1;
	/**
	 * The page reached before a pull-down reset mNowPage to 1. It is restored when the refresh
	 * brings nothing new.
	 */
	private int mLastPage = 1;
	/**
	 * Passed to mAdapter.addData along with mIsRefresh: tab or tag change sends (true, false),
	 * pull-down (false, true), pull-up (false, false).
	 */
	private boolean mIsClearAll = true;
	private boolean mIsRefresh = false;
	private Handler mHandler = new Handler();
	/**
	 * Maps video id to its title TextView, so a click on a cover can recolor that title as
	 * watched.
	 */
	private SparseArray<TextView> textViewList = new SparseArray<TextView>();
	/**
	 * Holds the position-0 row until position 1 is bound. Only then is that row put into
	 * textViewList.
	 */
	private int tempId;
	private TextView tempTextView;
	private List<Tag> mTags;
	private CommonAdapter<Tag> mTagAdapter;
	/**
	 * Tag name written back into the tag menu text when the popup is dismissed.
	 */
	private String mCurrentTag = "全部";
	private ColorStateList watchTextcolor;
	private TextView mTagTextView;
	private LinearLayout mTagsLayout;
	private ImageView mTagImageView;
	private RelativeLayout mTagLayout;
	private PopupWindow mTagPopupWindow;
	private ListView mTagListView;
	/**
	 * Sent as tagId. 0 is the id of the "全部" entry inserted at index 0 of mTags.
	 */
	private int mTagId = 0;
	/**
	 * Index in mTags and in the popup list of the selected tag. It decides which row is
	 * highlighted.
	 */
	private int mCurrentTagPosition = 0;
	/**
	 * Popup row views keyed by list position, recolored by changeTagState.
	 */
	private SparseArray<TextView> mTagTexts = new SparseArray<TextView>();
	private SparseArray<ImageView> mTagImages = new SparseArray<ImageView>();

	
	/**
	 * Stores the index and game id under string keys. onCreateView reads the game-id key back.
	 */
	public static ListViewFragment newInstance(int index,int gameId)
	{
		ListViewFragment newFragment = new ListViewFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", index);
		bundle.putInt("BaseFragment.BUNDLE_GAME_INDEX", gameId);
		newFragment.setArguments(bundle);
		return newFragment;

	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		// This can fire before onCreateView. In that case lazLoad does nothing, and onCreateView
		// calls it again later.
		if (getUserVisibleHint())
		{
			mIsVisible = true;
			lazLoad();
		}
		else
		{
			mIsVisible = false;
		}
	}
	
	private void lazLoad()
	{
		// mIsPrepared is tested first, so mAdapter (created in initView) is never dereferenced
		// while still null. A page that already holds data does not refetch when it becomes
		// visible again.
		if (mIsPrepared && mIsVisible && mAdapter.getCount()<=0)
		{
			mLoadingLayout.setVisibility(View.VISIBLE);
			getVideoes();
		}
	}
	

	/**
	 * 
	 * Description :联网获取视频列表
	 */
	private void getVideoes()
	{
		// Query parameters are built from the current filter and paging fields. The page size is
		// fixed at 10.
		Map<String, String> pMap = new HashMap<String, String>();
		pMap.put("gameId", String.valueOf(mGameId));
		pMap.put("tagId", String.valueOf(mTagId));
		pMap.put("sortType", String.valueOf(mSortType));
		pMap.put("pindex", String.valueOf(mNowPage));
		pMap.put("psize", "10");
		GuluRestClient.getInstance().get(RestUrlHelpler.HOT_GAME_VIDEO_LIST, pMap, new TextHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString)
			{
				// A response arriving after onDestroyView is dropped.
				if (mIsPrepared)
				{
					// A successful response whose body is not JSON is ignored without any UI
					// change.
					if (StringUtils.isJson(responseString))
					{
						mPullToRefreshGridView.onRefreshComplete();
						if (mLoadingLayout.getVisibility() == View.VISIBLE)
							mLoadingLayout.setVisibility(View.GONE);
						HotGameVideoes mHotGameVideoes = JSON.parseObject(responseString, HotGameVideoes.class);
						if (mHotGameVideoes != null && mHotGameVideoes.getVideos() != null)
						{
							mPageCount = mHotGameVideoes.getPageCount();
							if (mHotGameVideoes.getVideos() != null)
							{
								mAdapter.addData(mHotGameVideoes.getVideos(), mIsClearAll, mIsRefresh);

								// A pull-down that produced nothing new puts paging back where it
								// was. Example: at page 3, pull-down sets mLastPage=3 and
								// mNowPage=1; with nothing added, mNowPage returns to 3, and the
								// next pull-up requests page 4.
								if (!mAdapter.isHasRefresh() && mIsRefresh)
								{
									mNowPage = mLastPage;
								}

								// Example with mPageCount=3: at page 3 the mode drops to pull-down
								// only, so pull-up stops. After a filter change to page 1 with
								// mPageCount=5, the mode returns to BOTH.
								if (mNowPage == mPageCount
										&& mPullToRefreshGridView.getMode() == PullToRefreshBase.Mode.BOTH)
								{
									mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								}
								else if (mNowPage < mPageCount
										&& mPullToRefreshGridView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START)
								{
									mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
								}
							}
						}
						else
						{
							// Reached when the parsed object or its video list is null.
							Utils.showGetDataErro(getActivity());
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
			{
				// Failure closes the refresh indicator, hides the loading view and shows the
				// error, again only while the view exists.
				if (mIsPrepared)
				{
					mPullToRefreshGridView.onRefreshComplete();
					mLoadingLayout.setVisibility(View.GONE);
					Utils.showGetDataErro(getActivity());
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Cleared because entries point at row views from a previous view hierarchy.
		textViewList.clear();
		watchTextcolor = getActivity().getResources().getColorStateList(R.color.activity_main_hot_definition_text_color);
		mGameId = getArguments().getInt("BaseFragment.BUNDLE_GAME_INDEX", 1);

		selectTextcolor = getActivity().getResources().getColorStateList(R.color.celebrity_tag_text_select_color);
		normalTextcolor = getActivity().getResources().getColorStateList(R.color.celebrity_line_bg_color);

		tagSelectTextcolor = getActivity().getResources().getColorStateList(
				R.color.activity_main_top_menu_text_pressed_color);
		tagNormalTextcolor = getActivity().getResources().getColorStateList(
				R.color.game_category_update_normal_color);
		// Inflated with a null root, which the class-level InflateParams suppression covers.
		View view = inflater.inflate(R.layout.hot_game_watch_video_layout, null, false);
		initView(view);
		// Set only after initView, so the lazLoad that follows finds the adapter and views ready.
		mIsPrepared = true;
		lazLoad();
		return view;
	}

	private void initView(View view)
	{
		mPullToRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.hot_game_listview);
		mHotGameTagNew = (TextView) view.findViewById(R.id.hot_game_tag_new);
		mTagNewCursor = (View) view.findViewById(R.id.hot_game_tag_new_cursor);
		mTagHotCursor = (View) view.findViewById(R.id.hot_game_tag_hot_cursor);
		mHotGameTagHot = (TextView) view.findViewById(R.id.hot_game_tag_hot);
		mLoadingLayout = (RelativeLayout) view.findViewById(R.id.id_loading_view);
		mPullToRefreshGridView.setOnRefreshListener(new MyGridViewOnRefreshListener());
		mPullToRefreshGridView.setShowIndicator(false);
		// Starts in both directions. The success handler narrows the mode once the last page is
		// reached.
		mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
		Utils.initIndicator(mPullToRefreshGridView);

		mPullToRefreshGridView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
		{

			@Override
			public void onLastItemVisible()
			{
				// The mode is pull-down only just when the last page was loaded, so this tells the
				// user there is no more data.
				if (mPullToRefreshGridView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START)
				{
					Toast.makeText(getActivity(), "已无更多数据!", Toast.LENGTH_SHORT).show();
				}

			}
		});
		mNewLayout = (RelativeLayout) view.findViewById(R.id.hot_game_tag_new_layout);
		mNewLayout.setOnClickListener(this);
		mHotLayout = (RelativeLayout) view.findViewById(R.id.hot_game_tag_hot_layout);
		mHotLayout.setOnClickListener(this);
		mGridView = mPullToRefreshGridView.getRefreshableView();
		
		mAdapter = new CommonAdapter<HotGameVideo>(getActivity(), R.layout.normal_gridview_item_layout){
			@Override
			public void convert(ViewHolder helper, final HotGameVideo item, int position)
			{
				TextView textView = helper.getView(R.id.id_normal_grid_video_title);
				// Every row except position 0 registers its title view right away. Position 0 is
				// stashed and registered when position 1 is bound.
				if (position != 0)
				{
					textViewList.put(item.getVideo_id(), textView);
				}
				if (position == 0)
				{
					tempTextView = textView;
					tempId = item.getVideo_id();
				}
				else if (position == 1)
				{
					textViewList.put(tempId, tempTextView);
				}

				// The color is set in both branches: watched ids get watchTextcolor, all others
				// selectTextcolor.
				if (Utils.videoIdList.size() > 0 && Utils.videoIdList.contains(item.getVideo_id()))
				{
					textView.setTextColor(watchTextcolor);
				}
				else
				{
					textView.setTextColor(selectTextcolor);
				}

				ImageView hdImageView = helper.getView(R.id.hd_image);
				// The HD badge shows when the video is 720p or 1080p.
				if (item.isIs720p() || item.isIs1080p())
				{
					hdImageView.setVisibility(View.VISIBLE);
				}
				else
				{
					hdImageView.setVisibility(View.GONE);
				}

				helper.setText(R.id.id_normal_grid_video_count, Utils.formatNumber(item.getPlay()))
						.setImageByUrl(R.id.id_normal_grid_bigimage, item.getCover_image())
						.setText(R.id.id_normal_grid_video_updtate_time, item.getTime_span())
						.setImageByUrlNoScal(R.id.id_normal_grid_small_image, item.getGame_icon())
						.setText(R.id.id_normal_grid_video_title, item.getTitle());
				// A click on the cover marks the video watched and opens the player.
				helper.getView(R.id.id_normal_grid_bigimage).setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v)
					{
						// The id is recorded and the title recolored only if its title view is
						// registered. For position 0 before position 1 is bound, the lookup is
						// null, but the player still opens.
						if (textViewList.get(item.getVideo_id()) != null)
						{
							Utils.videoIdList.add(item.getVideo_id());
							textViewList.get(item.getVideo_id()).setTextColor(watchTextcolor);
						}
						StartActivityUtils.StartVideoPlayexActivity(getActivity(), 2, item.getVideo_id(), item.getTitle());

					}});

			}
		};
		mGridView.setAdapter(mAdapter);
		mTagsLayout = (LinearLayout) view.findViewById(R.id.hot_game_tags_layout);
		mTagTextView = (TextView) view.findViewById(R.id.id_hot_game_tag_menu_text);
		mTagLayout = (RelativeLayout) view.findViewById(R.id.id_hot_game_tag);
		mTagLayout.setOnClickListener(this);
		mTagImageView = (ImageView) view.findViewById(R.id.id_hot_game_tag_menu_image);

	}

	/**
	 * Left empty; clicks are handled on each cover image instead.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		
	}

	/**
	 * Reports to the surrounding pager header whether the grid is mid-drag.
	 */
	@Override
	public boolean isViewBeingDragged(MotionEvent event)
	{
		return mAbsListViewDelegate.isViewBeingDragged(event, mGridView);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Tab clicks reset paging and the sort type, then fetch. The tag bar opens the popup.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.hot_game_tag_new_layout:
				clickWhichTextView(true, false);
				getVideoes();
				break;
			case R.id.hot_game_tag_hot_layout:
				clickWhichTextView(false, true);
				getVideoes();
				break;
			case R.id.id_hot_game_tag:
				showPopWindow();
				break;
		}
	}

	/**
	 * 
	 * Description :弹出标签选择框
	 * 
	 */
	private void showPopWindow()
	{

		// The popup, its list and its adapter are built once and then reused. Later calls only
		// show it again.
		if (mTagPopupWindow == null)
		{
			View mContentView = getActivity().getLayoutInflater().inflate(R.layout.inter_game_pop_tag_listview, null);
			mTagListView = (ListView) mContentView.findViewById(R.id.id_inter_game_tag_listview);
			mTagAdapter = new CommonAdapter<Tag>(getActivity(), R.layout.inter_game_pop_tag_listview_item){
				@Override
				public void convert(ViewHolder helper, Tag item, int position)
				{
					if(item!=null)
					{
						TextView tagText = helper.getView(R.id.id_inter_game_tag_pop_textview);
						ImageView tagImageView = helper.getView(R.id.id_inter_game_tag_pop_imageview);
						tagText.setText(item.getTag_name());
						mTagTexts.put(position, tagText);
						mTagImages.put(position, tagImageView);
						// Only the row at mCurrentTagPosition gets the selected color and a
						// visible check image.
						if(position==mCurrentTagPosition)
						{
							tagText.setTextColor(tagSelectTextcolor);
							tagImageView.setVisibility(View.VISIBLE);
						}
						else
						{
							tagText.setTextColor(tagNormalTextcolor);
							tagImageView.setVisibility(View.GONE);
						}
					}
				}};
			mTagListView.setAdapter(mTagAdapter);
			// The host activity must be HotGameActivity, or the cast throws. If its mTags is null,
			// the list stays empty and row clicks are ignored.
			if (((HotGameActivity) getActivity()).mTags != null)
			{
				mTags = ((HotGameActivity) getActivity()).mTags;
				// mTags is the activity's own list, so inserting "全部" (id 0) changes it there too.
				// The id check keeps the entry from being added twice.
				if (mTags.isEmpty() || mTags.get(0).getTag_id() != 0)
				{
					mTags.add(0, new Tag(0, "全部"));
				}
				mTagAdapter.addData(mTags, true, false);
			}
			mTagListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// Choosing a tag resets to page 1 with a full replace, updates the row
					// highlight and refetches.
					if (mTags != null && position < mTags.size())
					{
						mIsClearAll = true;
						mIsRefresh = false;
						mNowPage = 1;
						mTagId = mTags.get(position).getTag_id();
						mCurrentTag = mTags.get(position).getTag_name();
						mCurrentTagPosition = position;
						// Rows are recolored only if the position has registered views. Otherwise
						// the next bind applies the highlight.
						if(mCurrentTagPosition<mTagTexts.size()&&mCurrentTagPosition<mTagImages.size())
						{
							changeTagState();
						}
						getVideoes();
						mTagPopupWindow.dismiss();
					}
				}});

			DisplayMetrics dm = Utils.getDisplayMetrics(getActivity());
			mTagPopupWindow = new BasePopupWindow(400, dm.widthPixels, mContentView, 0);
			// Dismissal puts back the down arrow and the chosen tag name. Showing the popup sets
			// the up arrow and the cancel text.
			mTagPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
			{
				@Override
				public void onDismiss()
				{
					mTagImageView.setBackgroundResource(R.drawable.icon_arrows_butm_dack);
					mTagTextView.setText(mCurrentTag);
				}
			});
		}
		mTagPopupWindow.showAsDropDown(mTagsLayout);
		mTagImageView.setBackgroundResource(R.drawable.icon_arrows_top_dack);
		mTagTextView.setText(getActivity().getString(R.string.inter_game_tags_cancel));

	}
	
	/**
	 * Description :改变tag状态
	 * 
	 */
	protected void changeTagState()
	{
		// Walks positions from 0 upward, giving only mCurrentTagPosition the selected color and a
		// visible image.
		for(int i = 0;i<mTagTexts.size();i++)
		{
			if(i==mCurrentTagPosition)
			{
				mTagTexts.get(i).setTextColor(tagSelectTextcolor);
			}
			else
			{
				mTagTexts.get(i).setTextColor(tagNormalTextcolor);
			}
		}
		
		for(int i = 0;i<mTagImages.size();i++)
		{
			if(i==mCurrentTagPosition)
			{
				mTagImages.get(i).setVisibility(View.VISIBLE);
			}
			else
			{
				mTagImages.get(i).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 
	 * Description : 如果点击了最新或者最热
	 * 
	 */
	private void clickWhichTextView(boolean isUpdateTextView, boolean isHotTextview)
	{
		// Any tab click starts over: page 1 with the list replaced.
		mIsClearAll = true;
		mIsRefresh = false;
		mNowPage = 1;
		// Callers pass exactly one true flag, which selects sortType 1 ("new") or 2 ("hot") and
		// that tab's color and cursor.
		if (isUpdateTextView)
		{
			mSortType = 1;
			mHotGameTagNew.setTextColor(selectTextcolor);
			mTagNewCursor.setVisibility(View.VISIBLE);
		}
		else
		{
			mHotGameTagNew.setTextColor(normalTextcolor);
			mTagNewCursor.setVisibility(View.INVISIBLE);
		}
		if (isHotTextview)
		{
			mSortType = 2;
			mHotGameTagHot.setTextColor(selectTextcolor);
			mTagHotCursor.setVisibility(View.VISIBLE);
		}
		else
		{
			mHotGameTagHot.setTextColor(normalTextcolor);
			mTagHotCursor.setVisibility(View.INVISIBLE);
		}
	}

	private class MyGridViewOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView>
	{

		@Override
		public void onPullDownToRefresh(final PullToRefreshBase<GridView> refreshView)
		{
			// Pull-down keeps the current items and marks this as a refresh. It remembers the page
			// reached, for the restore in the success handler.
			mIsClearAll = false;
			mIsRefresh = true;
			mLastPage = mNowPage;
			mNowPage = 1;
			getVideoes();
			mPullToRefreshGridView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
					"上次更新时间："
							+ DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()));
			// Closes the indicator after 3.5 s even if no response does, for example when the body
			// is not JSON.
			mHandler.postDelayed(new Runnable(){

				@Override
				public void run()
				{
					mPullToRefreshGridView.onRefreshComplete();
				}
			}, 3500);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
		{
			mIsClearAll = false;
			mIsRefresh = false;
			// mNowPage never passes mPageCount. Example: with mPageCount=3, page 2 becomes 3,
			// while at page 3 the same page is requested again.
			if (mNowPage < mPageCount)
			{
				mNowPage++;
			}
			getVideoes();
			mHandler.postDelayed(new Runnable(){

				@Override
				public void run()
				{
					mPullToRefreshGridView.onRefreshComplete();
				}
			}, 3500);
		}
	}

	@Override
	public void onDestroyView()
	{
		// Cleared before the view goes away, so pending responses skip their UI work.
		mIsPrepared = false;
		super.onDestroyView();
	}
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("MainScreen"); //统计页面
	}
	@Override
	public void onPause()
	{
		super.onPause();
		// Closes the page-statistics span that onResume opened.
		MobclickAgent.onPageEnd("MainScreen");
	}
}
