/*
 * Shows the user's followed games in a pull-to-refresh grid, loaded page by page from the server.
 * Loading is lazy: the first request is made only when onHiddenChanged reports the fragment shown,
 * and mHasGetData prevents repeat first loads. Pulling up at the end fetches the next page and
 * appends it rather than replacing the list, until the server's page count is reached and pulling
 * is disabled. Network callbacks touch views only while mIsReady is true; it is set once the view
 * is built and cleared in onDestroyView. Tapping a game opens its game screen.
 */
package cn.renrito.fingerplay.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.adapter.CommonAdapter;
import cn.renrito.fingerplay.adapter.ViewHolder;
import cn.renrito.fingerplay.fsatjson.model.MyAttentionGame;
import cn.renrito.fingerplay.fsatjson.model.MyAttentionGames;
import cn.renrito.fingerplay.rest.client.GuluRestClient;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.StringUtils;
import cn.renrito.fingerplay.util.Utils;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 我关注的游戏
 *
 */
@SuppressLint("InflateParams")
public class AttentionGameFragment extends BaseFragment{
	private PullToRefreshGridView mPullToRefreshGridView;
	private GridView mGridView;
	private CommonAdapter<MyAttentionGame> mAdapter;
	private RelativeLayout mLoadingLayout;
	private TextView mNoTip;
	/**
	 * Responses that arrive after the view is gone check this flag before touching any widget.
	 */
	private boolean mIsReady = false;
	/**
	 * Becomes true on the first usable response, so showing the fragment again does not reload.
	 */
	private boolean mHasGetData = false;
	/**
	 * mNowPage is the last page requested. mPageCount starts at 1, so a pull made before any data
	 * arrives finds no further page.
	 */
	private int mNowPage = 1;
	private int mPageCount = 1;
	/**
	 * When true, the next response replaces the adapter's items. A pull-up sets it to false so
	 * that page is added after the current items.
	 */
	private boolean  isClearAll = true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_attention_game_gridview_layout, null);
		initView(view);
		mIsReady = true;
		// A freshly built view starts empty, so its first response must replace rather than
		// append.
		isClearAll = true;
		return view;
	}

	private void initView(View view) {
		mPullToRefreshGridView = (PullToRefreshGridView)view.findViewById(R.id.my_attention_game_gridview);
		// Only pulling from the end is enabled, and the pull-down callback is left empty.
		mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullToRefreshGridView.setShowIndicator(false);
		mPullToRefreshGridView.setScrollingWhileRefreshingEnabled(true);
		mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// Example: with page 1 shown and page_count 3, a pull requests page 2 and appends
				// it; at page 3 a pull just ends. The 3500 ms post ends the refresh indicator even
				// if no response arrives to end it.
				if (mNowPage < mPageCount) {
					mNowPage ++;
					isClearAll = false;
					getData();
					Utils.handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							mPullToRefreshGridView.onRefreshComplete();
						}
					}, 3500);
					
				}else{
					mPullToRefreshGridView.onRefreshComplete();
				}
			}
		});
		mGridView = mPullToRefreshGridView.getRefreshableView();
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> pArg0, View pArg1,
					int pPosition, long pArg3) {
				// Clicks at positions past the adapter's items are ignored.
				if (pPosition<mAdapter.getCount()) {
					MyAttentionGame myAttentionGame = (MyAttentionGame) mAdapter.getItem(pPosition);
					if (myAttentionGame!=null) {
						StartActivityUtils.startHotGameActivity(getActivity(), myAttentionGame.getId());
					}
				}
			}
		});
		
		mLoadingLayout = (RelativeLayout)view.findViewById(R.id.id_loading_view);
		mNoTip = (TextView)view.findViewById(R.id.no_attention_game_tip);
		mAdapter = new CommonAdapter<MyAttentionGame>(getActivity(), R.layout.main_hot_game_grid_item) {
			@Override
			public void convert(ViewHolder pViewHolder, MyAttentionGame pMyAttentionGame, int pPosition) {
				if (pViewHolder!=null && pMyAttentionGame!=null) {
					pViewHolder.setText(R.id.id_main_game_category_gridview_text, pMyAttentionGame.getGameName())
					.setText(R.id.id_main_game_category_gridview_count, new StringBuilder(pMyAttentionGame.getVideoNum()+"").append(" 部视频").toString())
					.setImageByUrlNoScal(R.id.id_main_hot_game_gridview_image, pMyAttentionGame.getGamePic());
					TextView mUpdtaetextView = (TextView) pViewHolder.getView(R.id.id_main_hot_game_gridview_update);
					// The update count is shown only when it is above zero. Otherwise the view is
					// set to GONE, so it neither shows a stale number nor takes up space.
					if (pMyAttentionGame.getUpdateNum()>0) {
						mUpdtaetextView.setVisibility(View.VISIBLE);
						mUpdtaetextView.setText(String.valueOf(pMyAttentionGame.getUpdateNum()));
					}else{
						mUpdtaetextView.setVisibility(View.GONE);
					}
				
				}
			}
		};
		mGridView.setAdapter(mAdapter);
	}
	
	private void updateLoadingState(boolean pIsShowLoding){
		// The grid and the loading view never show together: one is VISIBLE and the other GONE.
		mPullToRefreshGridView.setVisibility(pIsShowLoding?View.GONE:View.VISIBLE);
		mLoadingLayout.setVisibility(pIsShowLoding?View.VISIBLE:View.GONE);
	}

	@Override
	public void onDestroyView() {
		// Cleared first so that responses arriving later skip their UI updates.
		mIsReady = false;
		super.onDestroyView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Loads only on the first showing; later showings keep the grid as it is.
			if(!mHasGetData){
				updateLoadingState(true);
				getData();
			}
		}
	}

	private void getData(){
		Map<String, String> pMap = new HashMap<String, String>();
		// Requests 20 games per page, with page numbers starting at 1.
		pMap.put("pindex", new StringBuilder(mNowPage+"").toString());
		pMap.put("psize", "20");
		// Captured so each callback knows which page it asked for, even if mNowPage has moved on
		// since.
		final int pRequestPage = mNowPage;
		GuluRestClient.getInstance().get(RestUrlHelpler.GET_MY_ATTENTION_GAME,pMap,new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,String responseString) {
				// A body that is not JSON adds no items, and the loading view then stays
				// visible.
				if (mIsReady && StringUtils.isJson(responseString)) {
					updateLoadingState(false);
					mHasGetData = true;
					mPullToRefreshGridView.onRefreshComplete();
					MyAttentionGames myAttentionGames = JSON.parseObject(responseString, MyAttentionGames.class);
					// page_count is taken from each non-empty response, and pulling is turned off
					// once mNowPage reaches it. An empty or missing list shows the no-game tip and
					// also disables pulling.
					if (myAttentionGames!=null && myAttentionGames.getData()!=null && myAttentionGames.getData().size()>0) {
						mPageCount =myAttentionGames.getPage_count();
						mAdapter.addData(myAttentionGames.getData(),isClearAll,false);
						mNoTip.setVisibility(View.GONE);
						if (mNowPage>=mPageCount) {
							mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);
						}
					}else{
						mNoTip.setVisibility(View.VISIBLE);
						mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				} else if (pRequestPage > 1 && mNowPage == pRequestPage) {
					// Undoes the page step when a later-page request gave nothing usable and no
					// newer request has moved mNowPage. The next pull then asks for the same page
					// again; for example, a bad reply for page 2 sets mNowPage back to 1.
					mNowPage--;
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				// Network failures are rolled back the same way: a failed page 3 returns mNowPage
				// to 2 so the next pull retries page 3. Page 1 is never rolled back.
				if (pRequestPage > 1 && mNowPage == pRequestPage) {
					mNowPage--;
				}
				// The error notice is built from the activity, so it is shown only while the view
				// still exists.
				if (mIsReady) {
					Utils.showGetDataErro(getActivity());
				}
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Umeng page start and end are reported under the same "MainScreen" name in onResume and
		// onPause, so each start has a matching end.
		MobclickAgent.onPageStart("MainScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}
	
}
