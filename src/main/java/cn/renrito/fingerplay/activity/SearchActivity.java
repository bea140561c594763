/*
 * Provides a search screen in which a text box drives a keyword list, and a submitted keyword
 * fetches game and video results shown on two ViewPager pages. Typing filters the stored search
 * history together with dictionary entries read from DataOSCache. SearchGameByKey clears the
 * result adapters, records the keyword in the in-memory history and asks DataSourceManager for
 * both result types; the answers come back through TaskNotify after onCreate registers the
 * activity with TaskBroadcastReceiver. The history list is the shared state: it is loaded from
 * SQLite before the first render, changed by searches, deletions and the clear-all dialog, and
 * written back in onDestroy only when a dirty flag is set.
 */
package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.renrito.fingerplay.R;
import cn.renrito.fingerplay.adapter.BaseViewPagerAdapter;
import cn.renrito.fingerplay.adapter.ListViewBaseAdapter;
import cn.renrito.fingerplay.adapter.SearchListViewAdapter;
import cn.renrito.fingerplay.dbcache.SqliteDatabaseManager;
import cn.renrito.fingerplay.domain.MainHotsLViewItem;
import cn.renrito.fingerplay.domain.SearchItem;
import cn.renrito.fingerplay.domain.SearchResultItem;
import cn.renrito.fingerplay.domain.TaskItem;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.json.JsonBase;
import cn.renrito.fingerplay.json.JsonOnlineSearchDic;
import cn.renrito.fingerplay.json.JsonOnlineSearchGameResult;
import cn.renrito.fingerplay.json.JsonOnlineSearchVideoResult;
import cn.renrito.fingerplay.logic.DataOSCache;
import cn.renrito.fingerplay.logic.DataSourceManager;
import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;
import cn.renrito.fingerplay.statistical.EventWrapper;
import cn.renrito.fingerplay.ui.CustomDialog;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * The activity is its own listener for clicks, list paging, adapter row commands, data
 * notifications, editor actions, text changes and focus changes, so each callback below checks
 * view ids or type codes to tell its sources apart.
 */
@SuppressLint("DefaultLocale")
public class SearchActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener,ListViewBaseAdapter.OnSelItemListener,ILOLDataNotify, TextView.OnEditorActionListener,TextWatcher,View.OnFocusChangeListener{
	private static final String TAG = "SearchActivity";
	
	/**
	 * Page indexes in resultViewPager; the video page is added to the pager first, so video is 0
	 * and game is 1.
	 */
	public static final int INDEX_VIDEO = 0;
	public static final int INDEX_GAME  = 1;
		
	private Button btn_return = null;
	private TextView tv_search = null;
	
	private XListView contentlist = null;
	private XListView result_gamelist = null;
	private XListView result_videolist = null;
	
	private EditText et_searchContent = null;
	/**
	 * Holds the keyword of the last submitted search; onLoadMore reuses it to request further
	 * pages, so it must be set before any paging happens.
	 */
	private String sCurSearchKey ="";
	private LinearLayout llSearchResult = null;
	/**
	 * In-memory search history, newest first; it is the list persisted by
	 * setLocalSearchHistoryKey.
	 */
	List<SearchItem> OnlineSearcHistoryItemArr = null;
	List<SearchItem> OnlineSearchDicItemArr = null;
	/**
	 * Dirty flag for the history; set by every add, remove or clear, and reset after the history
	 * is saved.
	 */
	private boolean isLocalCachaHasChanged = false;
	
	private SearchListViewAdapter contentlistAdapter = null;
	
	private List<View> list = null;
	
	private SearchListViewAdapter resultGameAdapter = null;
	private SearchListViewAdapter resultVideoAdaper = null;
	
	private ViewPager resultViewPager;
	
	private LinearLayout llResultGameView = null;
	private LinearLayout llResultVideoView = null;
	
	private View cursorGame = null;
	private View cursorVideo = null;
	
	private TextView txGame = null;
	private TextView txVideo = null;
			
	private ColorStateList selectTextcolor;
	private ColorStateList normalTextcolor;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		
		// The order of these steps matters: initHotKeyWordData returns false while
		// contentlistAdapter is null, and initHistoryKeywordData does nothing until
		// getLocalSearchHistoryKey has created the history list, so the views and the history must
		// exist before the first render.
		ResetSearchData();
		
		initView();
		
		getLocalSearchHistoryKey();
		initHotKeyWordData();
		initHistoryKeywordData("");		
		selectWhichPage(false,true);
		ViewChanged(false);
		
		// Registration comes last so that TaskNotify cannot run before the result lists exist;
		// onDestroy removes it.
		TaskBroadcastReceiver.RegisiterListener(this);
	}
	
	@SuppressLint("InflateParams")
	public void initView()
	{
		mhandler = new Handler();
		
		list = new ArrayList<View>();
		resultGameAdapter = new SearchListViewAdapter(this);
		resultVideoAdaper = new SearchListViewAdapter(this);
			
		resultViewPager = (ViewPager)findViewById(R.id.search_result_viewpager );
		
		//result pages: video first, game second
		{
			View gameview = getLayoutInflater().inflate(R.layout.search_game_result_listview_layout, null,false);
			
			result_gamelist = (XListView) gameview.findViewById(R.id.search_result_game_listview);
			result_gamelist.setPullLoadEnable(true);
			result_gamelist.setPullRefreshEnable(false);
			result_gamelist.setXListViewListener(this);
			resultGameAdapter.setmListView(result_gamelist);
			resultGameAdapter.setmOnSelItemListener(this);
			result_gamelist.setAdapter(resultGameAdapter);
			result_gamelist.setOnItemClickListener(onListItemClickListener);
			
			View videoview = getLayoutInflater().inflate(R.layout.search_video_result_listview_layout, null,false);
			result_videolist = (XListView) videoview.findViewById(R.id.search_result_video_listview);
			result_videolist.setPullLoadEnable(true);
			result_videolist.setPullRefreshEnable(false);
			resultVideoAdaper.setmListView(result_videolist);
			// The video adapter gets show type 4 and no item click listener, so taps on video rows
			// reach this activity only through OnSelItem.
			resultVideoAdaper.setnCurShowType(4);
			result_videolist.setAdapter(resultVideoAdaper);
			result_videolist.setXListViewListener(this);
			resultVideoAdaper.setmOnSelItemListener(this);
			
			// Insertion order fixes the page indexes: videoview at 0, gameview at 1, matching
			// INDEX_VIDEO and INDEX_GAME.
			list.add(videoview);
			list.add(gameview);
			
			resultViewPager.setAdapter(new BaseViewPagerAdapter(list));
			resultViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
			
			selectTextcolor = this.getResources().getColorStateList(R.color.result_tab_text_color_selected);
			normalTextcolor = this.getResources().getColorStateList(R.color.result_tab_text_color_normal);
						
			llResultGameView = (LinearLayout)this.findViewById(R.id.first_game_layout);
			llResultGameView.setOnClickListener(this);
			
			llResultVideoView = (LinearLayout)this.findViewById(R.id.second_video_layout);
			llResultVideoView.setOnClickListener(this);
			
			cursorGame = this.findViewById(R.id.game_cursor);
			cursorVideo = this.findViewById(R.id.video_cursor);
			
			txGame = (TextView)this.findViewById(R.id.game_result_message);
			txVideo = (TextView)this.findViewById(R.id.video_result_message);
		}
		llSearchResult = (LinearLayout)findViewById(R.id.id_search_result_layout);
		btn_return = (Button)findViewById(R.id.id_search_bar_return);
		btn_return.setOnClickListener(this);
		
		tv_search = (TextView)findViewById(R.id.id_search_search);
		tv_search.setOnClickListener(this);
		
		contentlistAdapter = new SearchListViewAdapter(this);
		contentlist = (XListView) findViewById(R.id.id_search_list);
		contentlist.setOnItemClickListener(onListItemClickListener);
		// Pull refresh is disabled on all three lists, so onRefresh is not expected to fire from a
		// user gesture.
		contentlist.setPullLoadEnable(false);
		contentlist.setPullRefreshEnable(false);
		contentlist.setXListViewListener(this);
		contentlistAdapter.setmListView(contentlist);
		contentlistAdapter.setmOnSelItemListener(this);
		contentlist.setAdapter(contentlistAdapter);
		
		et_searchContent = (EditText)findViewById(R.id.id_edit_text_content);
		et_searchContent.setFocusable(true);
		et_searchContent.setOnEditorActionListener(this);
		et_searchContent.addTextChangedListener(this);
		et_searchContent.setOnFocusChangeListener(this);
	}
	
	/**
	 * filter special character
	 * @param str the string will beformatted
	 * @return dstination string has been formatted
	 * @exception PatternSyntaxException
	 */
	public static String stringFilter(String str) throws PatternSyntaxException{
		// Removes each of / \ : * ? < > | " newline tab # ( ) % $ ` ^ { }. For example "a/b#c"
		// becomes "abc". Stripping the backslash keeps typed keywords from clashing with the
		// separator used when the history is saved.
		String regEx="[/\\\\:*?<>|\"\n\t#()%$`^{}]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}
	/**
	 * Appends the dictionary items of the cached JsonOnlineSearchDic to OnlineSearchDicItemArr. It
	 * returns true when a cache entry was found and false otherwise. It adds to the list rather
	 * than replacing it.
	 */
	public boolean initHotKeyWordData()
	{
		if(OnlineSearchDicItemArr == null){
			OnlineSearchDicItemArr = new ArrayList<SearchItem>();
		}
		
		if(contentlistAdapter == null || OnlineSearchDicItemArr == null)
			return false;
		
		// Looks up cache entry (9, 3) first and falls back to (9, 2) only when the first lookup
		// returns null.
		JsonBase tmpbase = DataOSCache.GetInstance().GetFromCache(9, 3);
		if(tmpbase == null)
		{
			tmpbase = DataOSCache.GetInstance().GetFromCache(9, 2);
		}
		
		if(tmpbase != null){
			Log.d(TAG, "has hot data:" + ((JsonOnlineSearchDic)tmpbase).getOnlineSearchDicItemArr().size());
			for(int j = 0; j < ((JsonOnlineSearchDic)tmpbase).getOnlineSearchDicItemArr().size();j++)
			{
				OnlineSearchDicItemArr.add((SearchItem)((JsonOnlineSearchDic)tmpbase).getOnlineSearchDicItemArr().get(j));
			}
			return true;
		}
		
		return false;
	}
	@SuppressLint("DefaultLocale")
	public void initHistoryKeywordData(String sFilterKeyWordOld)
	{
		if(OnlineSearcHistoryItemArr == null)
			return;
		// Only the filter is lowercased here; each candidate name is lowercased at comparison
		// time, so "Lo" matches both "LOL" and "hello".
		String sFilterKeyWord = sFilterKeyWordOld.toLowerCase();
		
		Log.d(TAG, "想查找:" + sFilterKeyWordOld);
		List<SearchItem> tmpSearcHistoryItemArr = new ArrayList<SearchItem>();
		
		boolean isKeyWordnotEmpty = (sFilterKeyWord.length() > 0)?true:false;
		//Has history
		for(int j = 0; j < OnlineSearcHistoryItemArr.size();j++)
		{
			 if(isKeyWordnotEmpty)
			 {
				 if(OnlineSearcHistoryItemArr.get(j).getsItemName_ch().toLowerCase().contains(sFilterKeyWord))
					 tmpSearcHistoryItemArr.add(OnlineSearcHistoryItemArr.get(j));
			 }
			 else
			 {
				 tmpSearcHistoryItemArr.add(OnlineSearcHistoryItemArr.get(j));
			 }			 
		}
			
		//history + word
		if(isKeyWordnotEmpty)
		{
			// This branch depends on OnlineSearchDicItemArr being non-null, which
			// initHotKeyWordData guarantees because onCreate calls it first.
			for(int j = 0; j < OnlineSearchDicItemArr.size();j++)
			{
				boolean isfind = false;
				String sKeyName = "";
				if(OnlineSearchDicItemArr.get(j).getsItemName_ch().toLowerCase().contains(sFilterKeyWord))
				{
					Log.d(TAG, "字典:" + OnlineSearchDicItemArr.get(j).getsItemName_ch());	
					isfind = true;
					sKeyName = OnlineSearchDicItemArr.get(j).getsItemName_ch();
				}
				else if(OnlineSearchDicItemArr.get(j).getsItemNameArr_en() != null && OnlineSearchDicItemArr.get(j).getsItemNameArr_en().size() > 0)
				{
					for(int i = 0; i < OnlineSearchDicItemArr.get(j).getsItemNameArr_en().size(); i++)
					{
						String sEnName = ((String)OnlineSearchDicItemArr.get(j).getsItemNameArr_en().get(i)).toLowerCase();
						
						if(sEnName.contains(sFilterKeyWord))
						{
							isfind = true;
							sKeyName = (String)OnlineSearchDicItemArr.get(j).getsItemNameArr_en().get(i);
							break;
						}
					}
				}
				
				if(sKeyName != null && sKeyName.length() > 0)
				{
					//重复检测
					for(int i = 0 ; i < tmpSearcHistoryItemArr.size();i++)
					{
						if(tmpSearcHistoryItemArr.get(i).getsItemName_ch().compareToIgnoreCase(sKeyName) == 0)
						{
							isfind = false;
							break;
						}
					}
					
					if(isfind)
					{
						tmpSearcHistoryItemArr.add(OnlineSearchDicItemArr.get(j));
					}
				}
			}
		}
		else{//默认只显示历史记录 不添加辞典
			SearchItem tmpitem = new SearchItem((tmpSearcHistoryItemArr.size() > 0)?getResources().getText(R.string.search_search_clear_text_has).toString():getResources().getText(R.string.search_search_clear_text_no).toString());//append a "clear all" item at the end
			tmpSearcHistoryItemArr.add(tmpitem);
		}

		// The show type set here is read back by the item click handler and by onKeyDown. Type 2
		// means the unfiltered history view.
		contentlistAdapter.setnCurShowType((isKeyWordnotEmpty == false)?2:1);
		contentlistAdapter.addMoreDate(tmpSearcHistoryItemArr);
		
	}
	
	
	@Override
	protected void onDestroy() {		
		// Unregistering before saving stops further notifications during teardown.
		// setLocalSearchHistoryKey writes only if the dirty flag is set.
		TaskBroadcastReceiver.UnRegisiterListener(this);
		//判断是否有变化，有变化则需要保存，没有变化则跳过
		setLocalSearchHistoryKey();
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}


	private AdapterView.OnItemClickListener onListItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Log.d(TAG, "onItemClick");		
			// For the game result list, the row id is used directly as an index into
			// allSearchResultItemList after a bounds check against getCount.
			if(parent.getId() == R.id.search_result_game_listview)
			{
				if(resultGameAdapter != null && resultGameAdapter.isHasData() && id >= 0 && id < resultGameAdapter.getCount())
				{
					StartActivityUtils.startHotGameActivity(SearchActivity.this, Integer.valueOf(resultGameAdapter.allSearchResultItemList.get((int) id).getGame_id()));
					EventWrapper.getInstance().onEvent(SearchActivity.this, "search_game","游戏名称", resultGameAdapter.allSearchResultItemList.get((int) id).getName());
				}
				return;
			}
			
			if(parent.getId() == R.id.id_search_list && contentlistAdapter != null && id >= 0 && id < contentlistAdapter.getCount())
			{
				// Show types 1 and 2 are the keyword views. In them, a row of type 2 is the
				// clear-all row, and any other row starts a new search for its Chinese name.
				if(2 == contentlistAdapter.getnCurShowType()
					|| contentlistAdapter.getnCurShowType() == 1)
				{
							
					// The confirmation dialog opens only when there is history to clear; otherwise
					// the tap does nothing.
					if(contentlistAdapter.allSearchItemList.get((int) id).getType() == 2)
					{	
							//"clear all" item
							if(OnlineSearcHistoryItemArr.size() > 0)
								showClearAllText();
					}
					else
					{
						SearchGameByKey(contentlistAdapter.allSearchItemList.get((int) id).getsItemName_ch(),3);
					}
				}
				else if(3 == contentlistAdapter.getnCurShowType())
				{
					// Show type 3 on the keyword list means result rows. A row opens the game
					// screen only when its game id converts to a positive number.
					if(contentlistAdapter.allSearchResultItemList != null && id < contentlistAdapter.allSearchResultItemList.size() && Integer.valueOf(contentlistAdapter.allSearchResultItemList.get((int) id).getGame_id()) > 0)
					{
						StartActivityUtils.startHotGameActivity(SearchActivity.this, Integer.valueOf(contentlistAdapter.allSearchResultItemList.get((int) id).getGame_id()));
						EventWrapper.getInstance().onEvent(SearchActivity.this, "search_game","游戏名称" ,contentlistAdapter.allSearchResultItemList.get((int) id).getName());
					}
				}
				
				return;
			}						
		}
	};
		
	//List view event callback
	@Override
	public void onRefresh(View fromView,boolean isUpdateTime) {
		// Only the source view is recorded; the switch takes no action for any id.
		curListView = fromView;
		switch(fromView.getId())
		{
			case R.id.search_result_game_listview:
				
			break;
			default:
				break;
		}
	}
	/**
	 * Posts the delayed footer reset in onLoadMore.
	 */
	private Handler mhandler= null;
	/**
	 * The last list that asked for more data; the delayed runnable reads it when it runs, not when
	 * it was posted.
	 */
	private View curListView = null;
	@Override
	public void onLoadMore(View fromView) {
		
		curListView = fromView;
		switch(fromView.getId())
		{
			case R.id.search_result_game_listview:
			{
				//send requst
				Log.d(TAG,"loadingmore game");
				// Next-page requests use data type 2 and the stored sCurSearchKey, unlike the type
				// 3 used for a fresh search in SearchGameByKey.
				DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_SEARCH_GAME_KEY, 2, null,null,sCurSearchKey,null);
			}
			break;
			case R.id.search_result_video_listview:
			{
				//send requst
				Log.d(TAG,"loadingmore game");
				DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_SEARCH_VIDEO_KEY, 2, null,null,sCurSearchKey,null);
			}
			break;		
		}
		
		// After 3.5 seconds the load-more indicator of curListView is stopped whether or not a
		// reply has arrived. TaskNotify also stops it when data comes back.
		mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	if(curListView != null)
            	{
            		if(curListView.getId() == R.id.search_result_game_listview)
            		{
            			result_gamelist.stopLoadMore();
            		}
            		else if(curListView.getId() == R.id.search_result_video_listview)
            		{
            			result_videolist.stopLoadMore();
            		}
            	}
            }
        }, 3500);		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.id_search_bar_return:
				this.finish();
				break;
			case R.id.id_search_search:
				if(et_searchContent != null)
				{	
					String sKey = et_searchContent.getText().toString();							
					// The raw text is passed straight on; SearchGameByKey rejects an empty string
					// with a toast.
					SearchGameByKey(sKey,3);
				}
				break;
			case R.id.first_game_layout:
				// The tab layouts map onto page indexes: the game tab opens page 1 and the video
				// tab opens page 0.
				resultViewPager.setCurrentItem(1, true);
				break;
			case R.id.second_video_layout:
				resultViewPager.setCurrentItem(0,true);
				break;
		}
	}
	@Override
	public void OnSelItem(int nFromType, Object item,Object objParam) {
		if(item != null){
			Log.d(TAG,item.toString());	
		}
				
		if(nFromType == 12)
		{
			//search video list: item is a MainHotsLViewItem
			if(item != null)
			{			
				MainHotsLViewItem videoitem = (MainHotsLViewItem)item;
				EventWrapper.getInstance().onEvent(SearchActivity.this, "search_video","视频名称", videoitem.getVideoTitle());
				StartActivityUtils.StartVideoPlayexActivity(SearchActivity.this, 2, ((MainHotsLViewItem)item).getVideoId(),((MainHotsLViewItem)item).getVideoCode(),((MainHotsLViewItem)item).getVideoTitle());	
			}
		}
		else  if(nFromType == 4 && objParam != null && item != null)
		{
			int CmdType = Integer.parseInt(objParam.toString());
			// Command 1 copies the keyword into the edit box. That fires onTextChanged, which
			// refilters the list; it does not start a search.
			if(CmdType == 1 && et_searchContent != null){
				EventWrapper.getInstance().onEvent(SearchActivity.this, "search_use");
	
				et_searchContent.setText(((SearchItem)item).getsItemName_ch());
			}
			else if(CmdType == 2){
				EventWrapper.getInstance().onEvent(SearchActivity.this, "search_del");
				RemoveSearchKeyFromCache(((SearchItem)item).getsItemName_ch());
			}
		}
	}
	@Override
	public boolean IsInterested(int nDataTaskItemType) {
		if(nDataTaskItemType == TaskItem.HTTP_ITEM_SEARCH_GAME_KEY
				|| nDataTaskItemType == TaskItem.HTTP_ITEM_SEARCH_VIDEO_KEY)
		{
			return true;
		}
		
		return false;
	}
	//true shows the result tabs, false shows the keyword list
	public void ViewChanged(boolean showResult)
	{
		if(llSearchResult != null && contentlist != null)
		{
			if(showResult == true)
			{
				llSearchResult.setVisibility(View.VISIBLE);
				contentlist.setVisibility(View.GONE);
			}
			else
			{
				llSearchResult.setVisibility(View.GONE);
				contentlist.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	public void TaskNotify(int nTaskCmd, int nSubType, Object obj,boolean isclearall) {
		Log.d(TAG,"收到结果返回数据， 类型为" + TaskItem.GetTypeNameById(nSubType) + " OBJ: " + obj);
				
		if(nSubType == TaskItem.HTTP_ITEM_SEARCH_GAME_KEY)
		{
			result_gamelist.stopLoadMore();
			ViewChanged(true);
			if(obj != null)
			{
				
				JsonOnlineSearchGameResult resultobj = (JsonOnlineSearchGameResult)obj;
				// A request type of 1 also updates the refresh time shown on the game list.
				if(resultobj.getnDataReqType()  == 1)
					result_gamelist.setRefreshTime(Utils.getRefreshTime(this, R.id.search_result_game_listview));
				

				Log.d(TAG, "resultobj LEN:" + (resultobj.getOnlineSearchResultItemArr() == null ? 0 : resultobj.getOnlineSearchResultItemArr().size()));
				
				if(resultobj.getOnlineSearchResultItemArr() != null && resultobj.getOnlineSearchResultItemArr().size() > 0)
				{
					StringBuilder sb = new StringBuilder(getResources().getText(R.string.game).toString());
					sb.append("(");
					sb.append(resultobj.getlTotalCount());
					sb.append(")");
					UpdateTabText(SearchActivity.INDEX_GAME,sb.toString());

					resultGameAdapter.setnCurShowType(3);
					resultGameAdapter.addMoreDate(resultobj.getOnlineSearchResultItemArr(),false);
					return;
				}
			}
			
			// An empty or null reply is handled in two ways. If rows are already shown, only the
			// footer is switched off with UpdateFooterText(false). If nothing is shown, the tab
			// count becomes 0, one placeholder row of type 3 replaces the list and paging is
			// disabled.
			if(resultGameAdapter.isHasData()){
				
				result_gamelist.UpdateFooterText(false);
			}
			else
			{
				StringBuilder sb = new StringBuilder(getResources().getText(R.string.game).toString());
				sb.append("(");
				sb.append(0);
				sb.append(")");
				UpdateTabText(SearchActivity.INDEX_GAME,sb.toString());
				
				List<SearchResultItem> allSearchResultItemList = new ArrayList<SearchResultItem>();
				SearchResultItem item = new SearchResultItem();
				item.setType(3);
				allSearchResultItemList.add(item);
				resultGameAdapter.setnCurShowType(3);
				resultGameAdapter.addMoreDate(allSearchResultItemList,true);	
				result_gamelist.setPullLoadEnable(false);
			}
		}
		else if(nSubType == TaskItem.HTTP_ITEM_SEARCH_VIDEO_KEY)
		{
			result_videolist.stopLoadMore();
			
			ViewChanged(true);
			if(obj != null)
			{
				JsonOnlineSearchVideoResult resultobj = (JsonOnlineSearchVideoResult)obj;
				Log.d(TAG, "resultobj LEN:" + (resultobj.getOnlineSearchResultItemArr() == null ? 0 : resultobj.getOnlineSearchResultItemArr().size()));
				if(resultobj.getOnlineSearchResultItemArr() != null && resultobj.getOnlineSearchResultItemArr().size() > 0)
				{
					StringBuilder sb = new StringBuilder(getResources().getText(R.string.video).toString());
					sb.append("(");
					sb.append(resultobj.getlTotalCount());
					sb.append(")");
					UpdateTabText(SearchActivity.INDEX_VIDEO,sb.toString());
					
					// Unlike the game branch, the video branch sets no show type here; it relies
					// on the type 4 set in initView.
					resultVideoAdaper.addMoreDate(resultobj.getOnlineSearchResultItemArr(),false,false);
					return;
				}
			}
			
			if(resultVideoAdaper.isHasData()){
				
				result_videolist.UpdateFooterText(false);
			}
			else
			{
				StringBuilder sb = new StringBuilder(getResources().getText(R.string.video).toString());
				sb.append("(");
				sb.append(0);
				sb.append(")");
				UpdateTabText(INDEX_VIDEO,sb.toString());
				// The video adapter builds its own empty-result row through SetVideoSearchResult
				// instead of a placeholder list.
				resultVideoAdaper.SetVideoSearchResult(3, true);
				result_videolist.setPullLoadEnable(false);
			}
		}
	}

	//"back"
	private void ResetSearchData(){
		sCurSearchKey = "";
	}
	
	/**
	 * Starts a search for both result types. Data type 3 marks a fresh search: it removes cache
	 * pages 10 and 38 from DataOSCache before the requests.
	 */
	private void SearchGameByKey(String sKey,int nGetDataType)
	{
		Log.d(TAG, "搜索关键字:" + sKey +" getdatatype: " + nGetDataType);
		if(sKey == null || sKey.length() == 0)
		{
			Log.e(TAG, "输入的关键字为空！返回");
			Utils.ShowToast(SearchActivity.this, R.string.search_keyword_is_empty);
			return;
		}
		
		// This check only logs; the search still continues and all state below is reset.
		if(nGetDataType == 3 
				&& sCurSearchKey.length() > 0 && sCurSearchKey == sKey)
		{
			//has it
			Log.e(TAG, "已经在请求该关键字的数据");
		}
		
		if(nGetDataType == 3)
		{
			DataOSCache.GetInstance().RemovePage(10);
			DataOSCache.GetInstance().RemovePage(38);
		}
		
		// Setting show type 3 and clearing all three adapters prepares the screen before replies
		// arrive. The footers and paging are switched back on because an earlier empty result may
		// have disabled them.
		contentlistAdapter.setnCurShowType(3);
		contentlistAdapter.ClearAll();
		resultGameAdapter.ClearAllEx();
		resultVideoAdaper.ClearAllEx();
		
		result_videolist.setPullLoadEnable(true);
		result_gamelist.setPullLoadEnable(true);
		
		result_videolist.UpdateFooterText(true);
		result_gamelist.UpdateFooterText(true);
		
		// The key is stored before the requests so that later onLoadMore calls page through the
		// same keyword.
		sCurSearchKey = sKey;
		addSearchKeyToCache(sCurSearchKey);
		DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_SEARCH_GAME_KEY, nGetDataType, null,null,sKey,null);
		DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_SEARCH_VIDEO_KEY, nGetDataType, null,null,sKey,null);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bResult = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN) {
			// Back leaves the activity only from the unfiltered history view, show type 2. From
			// any other state it clears the key and text and shows the keyword list. Clearing the
			// text fires onTextChanged, which renders type 2, so a second Back exits.
			if(contentlistAdapter.getnCurShowType() == 2)
			{
				bResult = super.onKeyDown(keyCode, event);
			}
			else
			{
				bResult = true;
				ResetSearchData();
				et_searchContent.setText("");
				ViewChanged(false);
			}
			
		}
		else
		{
			bResult = super.onKeyDown(keyCode, event);
		}		
		return bResult;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false leaves the editor action to default handling; searching is triggered
		// only by the search button or by tapping a row.
		return false;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		Log.d(TAG,"onTextChanged:" + text.toString());
		// Any edit hides the result pages and refilters the keyword list.
		ViewChanged(false);
		
		//过滤掉历史记录
		initHistoryKeywordData(text.toString());
				
		String editable = et_searchContent.getText().toString();
        String newstr = stringFilter(editable);
		// Calling setText here re-enters onTextChanged with the filtered text. On that pass
		// nothing differs, so the recursion ends after one extra call. For example, typing "lol#"
		// leaves "lol" with the cursor at the end.
		if (!editable.equals(newstr)) {
			et_searchContent.setText(newstr);
			//适用光标尾部
			et_searchContent.setSelection(newstr.length());
			//toast
			Utils.ShowToast(R.string.can_not_use);
		}
	}
	@Override
	public void afterTextChanged(Editable s) {
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Focus changes are only logged.
		if(v.getId() == R.id.id_edit_text_content)
		{
			String scontent = et_searchContent.getText().toString();
			if(hasFocus)
			{
				Log.d(TAG, "获得焦点, 内容为:" + scontent);
			}
			else
			{
				Log.d(TAG, "失去焦点, 内容为: " + scontent );
			}
		}
	}
	/**
	 * Loads the saved history, a backslash-separated string, from the database under type 30002.
	 * Exact duplicates and empty pieces are skipped, and each item gets its 1-based position as
	 * id. For example, "lol\dota\" yields "lol" with id 1 and "dota" with id 2.
	 */
	private void getLocalSearchHistoryKey(){
		if(OnlineSearcHistoryItemArr == null){
			OnlineSearcHistoryItemArr = new ArrayList<SearchItem>();
		}
		
		String skey = SqliteDatabaseManager.getIntance().queryDataFromDatabase(30002,1);
		Log.d(TAG,"getLocalSearchHistoryKey,key:" + skey);
		if(skey.length() > 0)
		{
			// In regex form "\\\\" matches one literal backslash, the separator written by
			// setLocalSearchHistoryKey.
			String [] temp = skey.split("\\\\");
			if(temp != null && temp.length > 0)
			{
				for(int i = 0; i < temp.length;i++)
				{
					boolean bFind = false;
					for(int j = 0;j < OnlineSearcHistoryItemArr.size();j++)
					{
						if(OnlineSearcHistoryItemArr.get(j).getsItemName_ch().equals(temp[i])){
							bFind = true;
							break;
						}	
					}
					
					if(!bFind && temp[i].length() > 0){
					SearchItem item = new SearchItem(i +1,0,temp[i]);
					Log.d(TAG,item.toString());
					OnlineSearcHistoryItemArr.add(item);
					}
				}
			}
		}
	}
	
	/**
	 * Adds a submitted keyword to the front of the history so the newest comes first. A
	 * case-insensitive match already in the list leaves it unchanged and clean. The new id is the
	 * previous size plus one, so with three entries the new item gets id 4.
	 */
	private void addSearchKeyToCache(String sKey)
	{
		if(OnlineSearcHistoryItemArr == null){
			OnlineSearcHistoryItemArr = new ArrayList<SearchItem>();
		}
		
		int nId = OnlineSearcHistoryItemArr.size() + 1;
		for(int j = 0;j < OnlineSearcHistoryItemArr.size();j++)
		{
			if(OnlineSearcHistoryItemArr.get(j).getsItemName_ch().compareToIgnoreCase(sKey) == 0)
			{
				Log.d(TAG,sKey + "已经存在");
				return;
			}	
		}
		
		Log.d(TAG,"将关键字：" + sKey + " 保存在缓存中");
		SearchItem item = new SearchItem(nId,0,sKey);
		OnlineSearcHistoryItemArr.add(0,item);
		isLocalCachaHasChanged = true;
	}
	
	/**
	 * Removes the first case-insensitive match and then re-renders the unfiltered history, even
	 * when nothing matched. The dirty flag is set only when an entry was actually removed.
	 */
	private void RemoveSearchKeyFromCache(String sKey)
	{
		if(OnlineSearcHistoryItemArr == null || sKey == null || sKey.length() == 0){
			return;
		}
		
		for(int j = 0;j < OnlineSearcHistoryItemArr.size();j++)
		{
			if(OnlineSearcHistoryItemArr.get(j).getsItemName_ch().compareToIgnoreCase(sKey) == 0)
			{
				//有删除时候
				isLocalCachaHasChanged = true;
				//remove ok
				OnlineSearcHistoryItemArr.remove(j);
				break;
			}	
		}
		
		//重新加载视图
		initHistoryKeywordData("");
	}
	/**
	 * Runs from onDestroy. When the history is dirty, it joins each name with a trailing backslash
	 * (["dota","lol"] becomes "dota\lol\"), deletes the stored type 30002 rows and inserts the
	 * string. An empty history leaves nothing stored, so a cleared history stays cleared.
	 */
	private void setLocalSearchHistoryKey()
	{
		if(OnlineSearcHistoryItemArr == null){
			return;
		}
		
		if(isLocalCachaHasChanged)
		{
			String sKey = "";
			for(int i = 0; i < OnlineSearcHistoryItemArr.size();i++)
			{
				sKey += OnlineSearcHistoryItemArr.get(i).getsItemName_ch() + "\\";
			}
			Log.d(TAG,"要保存的串：" + sKey);
			SqliteDatabaseManager.getIntance().ClearDatabaseByType(30002);
			
			if(sKey.length() > 0)
			{
				Log.d(TAG,"保存串：" + sKey);
				SqliteDatabaseManager.getIntance().InsertIntoDatabaseByType(30002, sKey);
			}
			isLocalCachaHasChanged = false;
		}
		else{
			Log.d(TAG,"数据没有变化");
		}
		
	}
	
	/**
	 * Shows the clear-all confirmation and logs a "search_clear" event when it opens, whatever the
	 * user then chooses.
	 */
	public void showClearAllText()
	{
		EventWrapper.getInstance().onEvent(SearchActivity.this, "search_clear");
	
		Log.d(TAG,"ShowErrorText");
		String sDes = getText(R.string.search_clear_all_des).toString();
		String sTitle = getText(R.string.search_clear_all_tip).toString();
		String sCancel = getText(R.string.search_clear_all_ok).toString();
		String sOK = getText(R.string.search_clear_all_cancel).toString();
		
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(sDes);
		builder.setTitle(sTitle);
		builder.setPositiveButton(sOK,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		// Only this button's handler clears the history, marks it dirty and re-renders the empty
		// list; the other button just dismisses the dialog.
		builder.setNegativeButton(sCancel,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if(OnlineSearcHistoryItemArr.size() > 0){
							OnlineSearcHistoryItemArr.clear();
							isLocalCachaHasChanged = true;
							initHistoryKeywordData("");
						}
					}
				});
		builder.create().show();
	}
	
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int index) {
			switch (index) {
			case 0:
				selectWhichPage(false,true);
				break;
			case 1:
				selectWhichPage(true,false);
				break;
			}
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
	}
	
	/**
	 * Writes tab titles by INDEX_ constant; any other index is ignored, as are calls made before
	 * initView has found the tab views.
	 */
	private void UpdateTabText(int nIndex,String sText){
		if(txGame == null || txVideo == null){
			return;
		}
		
		if(nIndex == INDEX_GAME){
			txGame.setText(sText);
		}else if(nIndex == INDEX_VIDEO){
			txVideo.setText(sText);
		}
	}
	
	/**
	 * Sets each tab's list visibility, cursor colour and text colour independently. Passing true
	 * for one flag and false for the other gives a single highlighted tab.
	 */
	private void selectWhichPage(boolean isSelectedGamePage,boolean isSelectedVideoPage){
		
		if (isSelectedGamePage) {
			result_gamelist.setVisibility(View.VISIBLE);
			cursorGame.setBackgroundResource(R.color.activity_main_top_menu_cursor_color);
			txGame.setTextColor(selectTextcolor);
		} else {
			result_gamelist.setVisibility(View.GONE);
			cursorGame.setBackgroundResource(R.color.activity_main_top_menu_cursor_color_normal);
			txGame.setTextColor(normalTextcolor);
		}
		
		if(isSelectedVideoPage){
			result_videolist.setVisibility(View.VISIBLE);
			cursorVideo.setBackgroundResource(R.color.activity_main_top_menu_cursor_color);
			txVideo.setTextColor(selectTextcolor);
		}
		else
		{
			result_videolist.setVisibility(View.GONE);
			cursorVideo.setBackgroundResource(R.color.activity_main_top_menu_cursor_color_normal);
			txVideo.setTextColor(normalTextcolor);
		}		
	}
}
