/*
 * Shows one celebrity's profile header and video list, with like, comment, private-message and
 * new-video-download actions. onCreate reads the user id, registers with TaskBroadcastReceiver and
 * EventBus, and asks DataSourceManager for the detail and the videos. The results come back
 * through TaskNotify, which fills the adapter. Like and liked-state checks run HTTP calls on
 * background threads and post to mhandler on the main thread; both sides share isLiked,
 * isFirstRequestIsLiked and resultCommentReaction. Listeners are released in onDestroy, and also
 * in onNewIntent before onCreate re-runs for a different user id.
 */
package cn.renrito.fingerplay.activity;

import cn.renrito.fingerplay.domain.TaskItem;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.renrito.fingerplay.R;
import cn.renrito.fingerplay.adapter.CelebrityLViewAdapter;
import cn.renrito.fingerplay.adapter.ListViewBaseAdapter;
import cn.renrito.fingerplay.domain.MainHotsLViewItem;
import cn.renrito.fingerplay.eventbus.type.GetNewVideoOk;
import cn.renrito.fingerplay.http.ClientDataRequst;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.json.JsonCommentReaction;
import cn.renrito.fingerplay.logic.DataOSCache;
import cn.renrito.fingerplay.logic.DataSourceManager;
import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;
import cn.renrito.fingerplay.mycenter.json.CelebrityJson;
import cn.renrito.fingerplay.mycenter.json.CelebrityVideoJson;
import cn.renrito.fingerplay.mycenter.json.IsLikeUpJson;
import cn.renrito.fingerplay.mycenter.json.UserLoginJson;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.ui.NewVideoTipLayout;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.BatchDownloadUtils;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.Utils;

import com.calnerix.socket.manager.DBManager;

import de.greenrobot.event.EventBus;

@SuppressLint("HandlerLeak")
public class CelebrityActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener ,ILOLDataNotify,ListViewBaseAdapter.OnSelItemListener{

	/**
	 * Defaults to 21 until onCreate or onNewIntent sets it from the intent. Every request appends
	 * it as text, e.g. id 21 becomes "21".
	 */
	private int nCurUserId = 21;
	/**
	 * Name and photo stay at their initial values until the detail response arrives. They are
	 * passed on to the comment and talk screens.
	 */
	private String nCurUserName = "";
	private String nCurUserImg ;
	private TextView titleTextView;
	private RelativeLayout loadingView;
	private XListView celebrityList;
	private CelebrityLViewAdapter adapter;
	private TextView backTextView;
	/**
	 * Sent as the second request parameter for videos. initView resets it to 0, and OnSelItem type
	 * 10 replaces it.
	 */
	private int sortType = 0;
	private RelativeLayout tagLayout;
	/**
	 * True makes the next video result replace the list. A sort change sets it true; refresh and
	 * load-more set it false so results are merged.
	 */
	private boolean isClearAll = true;
	private ImageView noVideoView;
	private TextView mMessageBoard;
	/**
	 * Written by the like() worker thread and read by mhandler when LIKE_UP arrives.
	 */
	private JsonCommentReaction resultCommentReaction;
	
	private NewVideoTipLayout mNewVideoTipLayout;

	
	/**
	 * Message codes that the worker threads post to mhandler.
	 */
	private static final int LIKE_UP = 1;
	private static final int IS_LIKED = 2;
	protected static final int FIRST_LIKED = 3;
	/**
	 * Mirrors the server's liked state. isFirstRequestIsLiked decides whether isLiked() posts
	 * FIRST_LIKED (icon only) or IS_LIKED (icon plus a like toggle).
	 */
	private boolean isLiked = false;
	private boolean isFirstRequestIsLiked = true;
	/**
	 * After onNewIntent, getIntent() still returns the first intent. This flag keeps the re-run
	 * onCreate from overwriting the new id with the old one.
	 */
	private boolean isNewIntent = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_celebrity_layout);
		initView();
		TaskBroadcastReceiver.RegisiterListener(CelebrityActivity.this);
		if(!isNewIntent){
			nCurUserId = getIntent().getIntExtra("celebrity_user_id", 1);
		}
		// The loading view stays until the first video response is handled in TaskNotify.
		isShowLoading(true);
		DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_GET_CELEBRITY_DETAIL, 4,nCurUserId+"",null,null,null);
		DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_GET_CELEBRITY_VIDEOES, 4,nCurUserId+"",sortType+"",null,null);
		// Receives GetNewVideoOk in onEventMainThread. The getData type 2 used here matches the
		// type that handler checks.
		EventBus.getDefault().register(this);
		//当显示达人界面的时候,提示有多少新视频可以下载
		BatchDownloadUtils.getInstance().getData(2, nCurUserId);

	}
	
	
	/**
	 * Called again through onNewIntent, so the sort and clear flag are reset here. Pull load and
	 * refresh stay off until a non-empty video page arrives.
	 */
	private void initView() {
		sortType = 0;
		isClearAll = true;
		noVideoView = (ImageView) findViewById(R.id.id_celebrity_no_video_tip);
		backTextView = (TextView) findViewById(R.id.id_top_bar_left_back);
		backTextView.setOnClickListener(this);
		titleTextView = (TextView) findViewById(R.id.id_top_bar_text_mid);
		titleTextView.setText(getString(R.string.celebrity_title));

		loadingView = (RelativeLayout) findViewById(R.id.id_loading_view);

		tagLayout = (RelativeLayout) findViewById(R.id.id_celebrity_tag_layout);
		adapter = new CelebrityLViewAdapter(CelebrityActivity.this);

		celebrityList = (XListView) findViewById(R.id.id_celebrity_list);
		celebrityList.setXListViewListener(this);
		celebrityList.setPullLoadEnable(false);
		celebrityList.setPullRefreshEnable(false);
		// The adapter needs the list and the floating tag layout. It reports taps back through
		// OnSelItem.
		adapter.setmListView(celebrityList);
		adapter.setFloatTagLayout(tagLayout);
		adapter.setmOnSelItemListener(this);
		celebrityList.setAdapter(adapter);
		
		mMessageBoard = (TextView) findViewById(R.id.id_top_bar_text_right);
		mMessageBoard.setText(getString(R.string.private_letter));
		// Hidden until the detail response makes it visible.
		mMessageBoard.setVisibility(View.GONE);
		mMessageBoard.setOnClickListener(this);
		mNewVideoTipLayout = (NewVideoTipLayout) findViewById(R.id.up_new_video_tip);
		mNewVideoTipLayout.setOnClickListener(this);

	}

	private void isShowLoading(boolean isShow) {
		loadingView.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	@Override
	public void OnSelItem(int nFromType, Object item, Object objParam) {
		// For type 10 the item is the new sort value as an Integer. The list is cleared and
		// re-requested with it.
		if (nFromType == 10) {
			sortType = (Integer) item;
			isClearAll = true;
			DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_GET_CELEBRITY_VIDEOES, 4,nCurUserId+"",sortType+"",null,null);

		} else if (nFromType == 9) {
			if (item == null) {
				return;
			}
			MainHotsLViewItem mainHotsLViewItem = (MainHotsLViewItem) item;
			StartActivityUtils.StartVideoPlayexActivity(this,2, mainHotsLViewItem.getVideoId(),mainHotsLViewItem.getVideoCode(),mainHotsLViewItem.getVideoTitle());
		} else if (nFromType == 11) {
			// Passing 5 to the login screen lets the TaskNotify login branch recognise this path
			// and continue the like after login.
			if (Utils.userId != 0) {
				like();
			} else {
				Utils.ShowToast(R.string.no_login_tip);
				Utils.jumpToLoginActivity(CelebrityActivity.this, 5);
			}
		} else if (nFromType == 20) {

			StartActivityUtils.startUpCommentAxctivity(this, nCurUserId, nCurUserName);
		}
	}

	/**
	 * Sends a like toggle to the server on a new thread. LIKE_UP is posted only when parsing
	 * succeeds; otherwise nothing changes on screen.
	 */
	private void like() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String likeUrl = RestUrlHelpler.GET_CELEBRITY_LIKE;
				likeUrl += nCurUserId;
				String result = ClientDataRequst.OnStartHttpRequest(likeUrl);
				resultCommentReaction = new JsonCommentReaction();
				if (resultCommentReaction.parseJson(result)) {
					mhandler.sendEmptyMessage(LIKE_UP);
				}
			}

		}).start();

	}
	
	/**
	 * Created as a field on the main thread, so handleMessage runs there and may touch views.
	 */
	private Handler mhandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LIKE_UP:
				// Applies the toggle only when the server code is 0 and the adapter already holds
				// the celebrity and its like views.
				if (resultCommentReaction != null && resultCommentReaction.getCommentReaction() != null
						&& resultCommentReaction.getCommentReaction().getCode() == 0 && adapter != null && adapter.getCelebrity() != null
						&& adapter.getLikeImageView() != null) {
					// Flips the local state instead of re-reading the server. For example, liked
					// with a count of 12 becomes unliked with 11, and the unfollow toast shows.
					if (isLiked) {
						isLiked = false;
						adapter.getCelebrity().setUserLikeNum(adapter.getCelebrity().getUserLikeNum() - 1);
						adapter.getLikeImageView().setBackgroundResource(R.drawable.btn_up_like_selector);
						adapter.getCelebrity().setHasLiked(false);
						Toast.makeText(CelebrityActivity.this, R.string.no_attention ,Toast.LENGTH_SHORT).show();

					} else {
						isLiked = true;
						adapter.getCelebrity().setUserLikeNum(adapter.getCelebrity().getUserLikeNum() + 1);
						adapter.getLikeImageView().setBackgroundResource(R.drawable.btn_up_liked_selector);
						adapter.getCelebrity().setHasLiked(true);
						Toast.makeText(CelebrityActivity.this, R.string.attention_success ,Toast.LENGTH_SHORT).show();

					}
					// Redraws the count label from the updated number plus the like suffix, e.g.
					// formatNumber(11) followed by that string.
					adapter.getUserLikeNumTextView().setText(Utils.formatNumber(adapter.getCelebrity().getUserLikeNum()) + getString(R.string.uploder_like_num));
				}
				break;
				
			// Posted after login. like() sends the toggle, and with no break the code continues
			// into FIRST_LIKED to set the icon from the current isLiked.
			case IS_LIKED:
				like();
				
			case FIRST_LIKED:
				if(isLiked){
					adapter.getLikeImageView().setBackgroundResource(R.drawable.btn_up_liked_selector);
				}else{
					adapter.getLikeImageView().setBackgroundResource(R.drawable.btn_up_like_selector);
				}
				// Later isLiked() calls post IS_LIKED unless the flag is set true again, as
				// TaskNotify does on each detail result.
				isFirstRequestIsLiked = false;
				break;

			default:
				break;
			}
		}
		
	};
	
	
	

	@Override
	public boolean IsInterested(int nDataTaskItemType) {
		// TaskBroadcastReceiver calls TaskNotify only for these three task types.
		if(nDataTaskItemType == TaskItem.HTTP_ITEM_GET_CELEBRITY_DETAIL || nDataTaskItemType == TaskItem.HTTP_ITEM_GET_CELEBRITY_VIDEOES || nDataTaskItemType == TaskItem.HTTP_ITEM_USER_LOGIN){
			return true;
		}
		return false;
	}

	@Override
	public void TaskNotify(int nTaskCmd, int nSubType, Object obj,boolean isclearall) {
		// Stops both pull indicators on every notification, whatever the result.
		celebrityList.stopLoadMore();
		celebrityList.stopRefresh();
		// Only notifications with command 3 are handled; all others end after the indicators stop.
		if(nTaskCmd == 3){
			if(nSubType == TaskItem.HTTP_ITEM_GET_CELEBRITY_DETAIL){
				CelebrityJson celebrityJson = (CelebrityJson) obj;
				if(celebrityJson != null && celebrityJson.getCelebrity() != null){
					adapter.setCelebrity(celebrityJson.getCelebrity());
					nCurUserName = celebrityJson.getCelebrity().getUserName();
					nCurUserImg = celebrityJson.getCelebrity().getUserPhoto();
					mMessageBoard.setVisibility(View.VISIBLE);
					// Resetting the flag makes the following liked check only set the icon.
					isFirstRequestIsLiked = true;
					isLiked();
				}
			}else if(nSubType == TaskItem.HTTP_ITEM_GET_CELEBRITY_VIDEOES){
				CelebrityVideoJson celebrityVideoJson = (CelebrityVideoJson) obj;
				// Branch for a non-empty page. Null or empty results go to the else branch below.
				if(celebrityVideoJson != null && celebrityVideoJson.getMainHotsLViewItems() != null && celebrityVideoJson.getMainHotsLViewItems().size() > 0){
					isShowLoading(false);
					celebrityList.setPullLoadEnable(true);
					celebrityList.setPullRefreshEnable(true);
					noVideoView.setVisibility(View.GONE);
					// The last argument is true when the request mode was 1, the mode onRefresh
					// sends. Such results also update the refresh time.
					adapter.addMoreDate(celebrityVideoJson.getMainHotsLViewItems(), isClearAll,celebrityVideoJson.getnDataReqType() == 1);
					if(celebrityVideoJson.getnDataReqType() == 1){
						celebrityList.setRefreshTime(Utils.getRefreshTime(this,R.id.id_celebrity_list));
					}
					// The footer offers more items only when cache slot 40 has data and the list
					// holds at least 10 items; with 7 items it is turned off.
					if ( !DataOSCache.GetInstance().IsHasData(40) || (celebrityVideoJson != null && (celebrityVideoJson.getMainHotsLViewItems() == null || celebrityVideoJson.getMainHotsLViewItems().size() == 0))) {

						celebrityList.UpdateFooterText(false);

					} else {

						celebrityList.UpdateFooterText(true);
						if(adapter.listitem.size() < 10){
							celebrityList.UpdateFooterText(false);
						}

					}
				}else{
					isShowLoading(false);
					// An empty reply shows the no-video image only when the adapter has nothing
					// yet. Pull refresh stays enabled so the user can retry.
					if(!adapter.isHasData()){
						noVideoView.setVisibility(View.VISIBLE);
						celebrityList.setPullLoadEnable(false);
						celebrityList.setPullRefreshEnable(true);
					}else{
						noVideoView.setVisibility(View.GONE);
						celebrityList.setPullLoadEnable(true);
						celebrityList.setPullRefreshEnable(true);
					}
					
				}
			}else if(nSubType == TaskItem.HTTP_ITEM_USER_LOGIN){
				UserLoginJson userLoginJson = (UserLoginJson) obj;
				if(userLoginJson!=null && userLoginJson.getUser()!=null && userLoginJson.getUser().getCode() == 0){
					if(Utils.fromActivity == 5){//从本Activity过来的
						Utils.userId =userLoginJson.getUser().getUserId();
						Utils.encryptUserId = userLoginJson.getUser().getCiphertextUserID();
						// Setting the flag to false makes isLiked() post IS_LIKED, which sends the
						// like that started this login.
						isFirstRequestIsLiked  = false;
						isLiked();
					}
				}
			}
		}
		
	}


	/**
	 * EventBus calls this on the main thread. The tip shows the new-video count while it is above
	 * 0 and hides at 0.
	 */
	public void onEventMainThread(GetNewVideoOk video){
		
		if(video.getType() == 2){
			if(BatchDownloadUtils.getInstance().getNewVideoNum() > 0){
				mNewVideoTipLayout.setVisibility(View.VISIBLE);
				mNewVideoTipLayout.setTipText(BatchDownloadUtils.getInstance().getNewVideoNum());
			} else {
				mNewVideoTipLayout.setVisibility(View.GONE);
			}
		}
		
	}
	
	
	/**
	 * Fetches the liked state on a new thread. A failed parse posts nothing, so the icon keeps its
	 * current look.
	 */
	private void isLiked(){
		new Thread(new Runnable() {

			@Override
			public void run() {
				String likeUrl = RestUrlHelpler.GET_CELEBRITY_IS_LIKE;
				likeUrl += nCurUserId;
				String result = ClientDataRequst.OnStartHttpRequest(likeUrl);
				IsLikeUpJson mIsLike = new IsLikeUpJson();
				if (mIsLike.parseJson(result)) {
					// Set on the worker thread before the message is posted, so the handler reads
					// the fresh value.
					isLiked = mIsLike.isLike();
					if (isFirstRequestIsLiked) {
						mhandler.sendEmptyMessage(FIRST_LIKED);
					} else {
						mhandler.sendEmptyMessage(IS_LIKED);
					}

				}
			}

		}).start();

	}
	
	@Override
	public void onRefresh(View fromView, boolean isUpdateTime) {
		if (!isUpdateTime) {
			isClearAll = false;
			DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_GET_CELEBRITY_VIDEOES, 1, nCurUserId+"",sortType+"",null,null);
			mhandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if(celebrityList != null){
						celebrityList.stopRefresh();
					}
				}
			}, 3500);
		}else{
			celebrityList.setRefreshTime(Utils.getRefreshTime(CelebrityActivity.this, R.id.id_celebrity_list));
		}
	
		
	}

	@Override
	public void onLoadMore(View fromView) {
		isClearAll = false;
        DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_GET_CELEBRITY_VIDEOES, 2, nCurUserId+"",sortType+"",null,null);
        mhandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(celebrityList != null){
					celebrityList.stopLoadMore();
				}
			}
		}, 3500);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_top_bar_left_back:
			finish();
			break;
			
		case R.id.id_top_bar_text_right:
			if(Utils.userId != 0){
				// DBManager.targetID is set before the talk screen starts.
				DBManager.targetID = nCurUserId+"";
				StartActivityUtils.startTalkActivity(this,nCurUserId,nCurUserName,nCurUserImg);
			}else{
				Utils.ShowToast("请登录后，重试！");
				// Passes 20, not 5, so the TaskNotify login branch does not run the liked check
				// for this path.
				Utils.jumpToLoginActivity(CelebrityActivity.this, 20);
			}
			break;
		case R.id.up_new_video_tip:
			StartActivityUtils.startBatchDownlaodActivity(this);
			// Closes this screen after opening the batch download screen.
			finish();
			break;
	
		default:
			break;
		}
		
	}


	
	@Override
	protected void onDestroy() {
		// Undoes both registrations from onCreate.
		TaskBroadcastReceiver.UnRegisiterListener(CelebrityActivity.this);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Acts only when the id differs; the same id keeps the current screen and data.
		// Unregistering first means the re-run onCreate registers each listener once.
		if(intent.getIntExtra("celebrity_user_id", 1) != nCurUserId){
			TaskBroadcastReceiver.UnRegisiterListener(CelebrityActivity.this);
			EventBus.getDefault().unregister(this);
			nCurUserId = intent.getIntExtra("celebrity_user_id", 1);
			isNewIntent = true;
			// Re-running onCreate sets the layout again, rebuilds the views through initView, and
			// reissues every request for the new id.
			onCreate(null);
		}
		super.onNewIntent(intent);
	}
	

}
