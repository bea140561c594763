/*
 * Shows a daily task screen with three reward tasks (watching videos, sharing videos, installing
 * an app), each with a progress text, a reward amount, a claim button and a completed mark.
 * onCreate binds the views, registers the activity with TaskBroadcastReceiver, fills in
 * placeholder values and then asks DataSourceManager for the state of all three tasks. Replies
 * arrive through TaskNotify, which is filtered by IsInterested. State replies are stored in the
 * json fields and drawn by the change*State methods. Claim replies trigger a fresh state request
 * so the rows show the new counts.
 */
package cn.renrito.fingerplay.activity;

import cn.renrito.fingerplay.domain.TaskItem;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.json.JsonCommentReaction;
import cn.renrito.fingerplay.logic.DataSourceManager;
import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;
import cn.renrito.fingerplay.mycenter.json.IsInStallJson;
import cn.renrito.fingerplay.mycenter.json.ShareVideoJson;
import cn.renrito.fingerplay.mycenter.json.WatchVideoInfoJson;
import cn.renrito.fingerplay.statistical.EventWrapper;
import cn.renrito.fingerplay.util.Utils;

import com.umeng.analytics.MobclickAgent;

/**
 * Serves both as the click handler for its own buttons and as an ILOLDataNotify listener, because
 * a claim click only sends a request and its result comes back later through TaskNotify.
 */
public class TaskActivity extends BaseActivity implements View.OnClickListener,ILOLDataNotify{
	/** 返回键 */
	private TextView mBackTextView;
	/** 标题 */
	private TextView mTitleTextView;
	/** 观看视频 */
	private TextView watchVideoTextView;
	/** 获得观看视频松果奖励*/
	private TextView watchVideoPineconeReward;
	/** 观看视频已完成 */
	private ImageView watchVideoCompleteImageview;
	/** 观看视频领取按钮 */
	private ImageView watchVideoGetRewardImageview;

	/** 分享视频 */
	private TextView shareVideoTextView;
	/** 获得分享视频松果奖励*/
	private TextView shareVideoPineconeReward;
	/** 分享视频已完成 */
	private ImageView shareVideoCompleteImageview;
	/** 分享视频领取按钮 */
	private ImageView shareVideoGetRewardImageview;
	
	/** 每日任务安装app*/
	/** 获得安装app的松果奖励*/
	private TextView installAppPineconeReward;
	/** 安装app的已完成 */
	private ImageView installAppCompleteImageview;
	/** 安装app领取按钮 */
	private ImageView installAppGetRewardImageview;
	
	/**
	 * Last watch-video reply, stored in TaskNotify. changeWachVideoState reads it without null
	 * checks, so it is only called after a non-null reply with non-null info has been stored here.
	 */
	private WatchVideoInfoJson watchVideoInfoJson = null;
	/**
	 * Last share-video reply, stored in TaskNotify and read without null checks by
	 * changeShareVideoState.
	 */
	private ShareVideoJson shareVideoJson = null;
	/**
	 * Last install-app reply, stored in TaskNotify and read without null checks by
	 * changeIsInstallState.
	 */
	private IsInStallJson isInStallJson;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById needs the inflated views.
		setContentView(R.layout.activity_task_layout);
		initView();
		// Registered before initData so the listener is already in place when the requests that
		// initData sends are answered.
		TaskBroadcastReceiver.RegisiterListener(this);
		initData();
	}

	private void initView() {
		mBackTextView = (TextView) findViewById(R.id.id_top_bar_left_back);
		mBackTextView.setOnClickListener(this);
		mTitleTextView = (TextView) findViewById(R.id.id_top_bar_text_mid);
		mTitleTextView.setText(getString(R.string.task_list));
		watchVideoTextView = (TextView)findViewById(R.id.id_personal_center_daily_icon_video_tip);
		watchVideoPineconeReward = (TextView)findViewById(R.id.id_personal_center_daily_icon_video_getsld_tip);
		watchVideoGetRewardImageview = (ImageView)findViewById(R.id.id_personal_center_daily_icon_video_get_award);
		watchVideoGetRewardImageview.setOnClickListener(this);
		// The watch and share claim buttons start disabled, so nothing can be claimed until a
		// server reply enables them. The install button is disabled later, in initData.
		watchVideoGetRewardImageview.setEnabled(false);
		watchVideoCompleteImageview = (ImageView)findViewById(R.id.id_personal_center_icon_video_complete);
		shareVideoTextView = (TextView)findViewById(R.id.id_personal_center_daily_share_video_tip);
		shareVideoGetRewardImageview = (ImageView)findViewById(R.id.id_personal_center_daily_share_video_get_award);
		shareVideoGetRewardImageview.setOnClickListener(this);
		shareVideoGetRewardImageview.setEnabled(false);
		shareVideoPineconeReward = (TextView)findViewById(R.id.id_personal_center_daily_share_video_getsld_tip);
		shareVideoCompleteImageview = (ImageView)findViewById(R.id.id_personal_center_daily_share_video_complete);
		installAppGetRewardImageview = (ImageView)findViewById(R.id.id_personal_center_daily_app_get_award);
		installAppGetRewardImageview.setOnClickListener(this);
		installAppCompleteImageview = (ImageView)findViewById(R.id.id_personal_center_daily_app_complete);
		installAppPineconeReward = (TextView)findViewById(R.id.id_personal_center_daily_app_getsld_tip);
	}
	/**
	 * Shows placeholder rows before real data arrives: every completed mark is hidden and every
	 * claim button is visible but disabled. It then requests the live state. Each
	 * Utils.getHtmlString call passes the count or reward as the middle of three parts, with null
	 * where a row has no prefix or suffix.
	 */
	private void initData(){
		watchVideoTextView.setText(Utils.getHtmlString(getString(R.string.personal_center_daily_task_watch_video_num_start) +
                "5 " + getString(R.string.personal_center_daily_task_watch_video_num_end), "0/5", null));
		watchVideoGetRewardImageview.setVisibility(View.VISIBLE);
		watchVideoGetRewardImageview.setEnabled(false);
		watchVideoPineconeReward .setText(Utils.getHtmlString(null, "+5", getString(R.string.personal_center_daily_icon_video_getsld_tip_end)));
		watchVideoCompleteImageview.setVisibility(View.GONE);
		
		shareVideoTextView.setText(Utils.getHtmlString(getString(R.string.personal_center_daily_share_start) + "2 " + 
				getString(R.string.personal_center_daily_share_end),"0/10",null));
		shareVideoGetRewardImageview.setVisibility(View.VISIBLE);
		shareVideoGetRewardImageview.setEnabled(false);
		shareVideoPineconeReward.setText(Utils.getHtmlString(null,"+20",getString(R.string.personal_center_daily_share_pinecone_num)));
		shareVideoCompleteImageview.setVisibility(View.GONE);
		
		installAppPineconeReward.setText(Utils.getHtmlString(null,"+50",getString(R.string.personal_center_daily_share_pinecone_num)));
		installAppGetRewardImageview.setVisibility(View.VISIBLE);
		installAppGetRewardImageview.setEnabled(false);
		installAppCompleteImageview.setVisibility(View.GONE);
		requestTaskSate(); 
	}
	/**
	 * Sends three separate requests. Each reply is handled by its own branch in TaskNotify, so the
	 * order in which they come back does not affect the rendering. This method is also called
	 * after every successful claim to refresh all three rows.
	 */
	private void requestTaskSate(){
		DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_GET_WATCH_VIDEO_INFO, 4, null, null, null, null);//请求观看视频信息
		DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_IS_INSTALL_APP, 4, null, null, null, null);//是否安装APP信息
		DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_GET_SHARE_VIDEO_INFO, 4, null, null, null, null);//分享视频信息
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		   case R.id.id_personal_center_daily_icon_video_get_award:
			   EventWrapper.getInstance().onEvent(this, "count_get_watch_video_reward");
			   DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_GET_WATCH_VIDEO_REWARDED, 4, null, null, null, null);
			   break;
		   case R.id.id_personal_center_daily_share_video_get_award:
			   EventWrapper.getInstance().onEvent(this, "count_get_sharel_video_reward");
			   DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_GET_SHARE_VIDEO_REWARD, 4, null, null, null, null);
			   break;
		   case R.id.id_personal_center_daily_app_get_award:
			   EventWrapper.getInstance().onEvent(this, "count_get_install_app_reward");
			   DataSourceManager.GetInstance().RequstData(TaskItem.HTTP_ITEM_GET_INSTALL_APP_REWARD, 4, null, null, null, null);
			   break;
          case R.id.id_top_bar_left_back:
        	   finish();  
        	   break;
         default:
		   break;
		}
	}
	
	@Override
	public boolean IsInterested(int nDataTaskItemType) {
		// Only these six request types are delivered to this screen.
		if(nDataTaskItemType == TaskItem.HTTP_ITEM_GET_WATCH_VIDEO_INFO
				|| nDataTaskItemType == TaskItem.HTTP_ITEM_GET_WATCH_VIDEO_REWARDED
				|| nDataTaskItemType == TaskItem.HTTP_ITEM_IS_INSTALL_APP
				|| nDataTaskItemType == TaskItem.HTTP_ITEM_GET_INSTALL_APP_REWARD 
				|| nDataTaskItemType == TaskItem.HTTP_ITEM_GET_SHARE_VIDEO_INFO
				|| nDataTaskItemType == TaskItem.HTTP_ITEM_GET_SHARE_VIDEO_REWARD){
			return true;
		}
		return false;
	}
	@Override
	public void TaskNotify(int nTaskCmd, int nSubType, Object obj, boolean isclearall) {
		if(nSubType == TaskItem.HTTP_ITEM_GET_WATCH_VIDEO_INFO){//请求观看视频信息
			watchVideoInfoJson = (WatchVideoInfoJson)obj;
			if((watchVideoInfoJson!=null)&&(watchVideoInfoJson.getWatchVideoInfo()!=null)){
				// The row is redrawn only on code 0, so a failed info reply leaves the previous
				// display in place.
				if(watchVideoInfoJson.getWatchVideoInfo().getCode() == 0 ){//获取视频信息成功
					changeWachVideoState();
				}
			}
		} 
		if(nSubType == TaskItem.HTTP_ITEM_IS_INSTALL_APP){
			// No result code is checked here; any non-null install info is drawn.
			isInStallJson = (IsInStallJson)obj;
			if(isInStallJson!=null&&isInStallJson.getIsInstall()!=null){
				changeIsInstallState();
			}
		}
		if(nSubType == TaskItem.HTTP_ITEM_GET_SHARE_VIDEO_INFO){//分享视频信息
			shareVideoJson = (ShareVideoJson)obj;
			// Like the install branch, this draws any non-null share info without checking a
			// result code.
			if((shareVideoJson!=null)&&(shareVideoJson.getShareVideo()!=null)){
					changeShareVideoState();
			}
		}
		if(nSubType == TaskItem.HTTP_ITEM_GET_WATCH_VIDEO_REWARDED){//领取松果奖励
			// Each claim reply is handled the same way. Code 0 refreshes all three tasks and shows
			// a success toast; any other code shows the server's message in a toast. A null reply
			// or a null inner object is ignored silently.
			JsonCommentReaction jsonCommentReaction = (JsonCommentReaction)obj;
			if((jsonCommentReaction!=null)&&(jsonCommentReaction.getCommentReaction()!=null)){
				if(jsonCommentReaction.getCommentReaction().getCode() == 0){//领取奖励成功
					requestTaskSate();
					Utils.ShowToast(R.string.personal_center_get_reward_success);
				}else{
					Utils.ShowToast(jsonCommentReaction.getCommentReaction().getMsg());
				}
			}
		}
		if(nSubType == TaskItem.HTTP_ITEM_GET_INSTALL_APP_REWARD){
			JsonCommentReaction jsonCommentReaction = (JsonCommentReaction)obj;
			if((jsonCommentReaction!=null)&&(jsonCommentReaction.getCommentReaction()!=null)){
				if(jsonCommentReaction.getCommentReaction().getCode() == 0){//领取奖励成功
					requestTaskSate();
					Utils.ShowToast(R.string.personal_center_get_reward_success);
				}else{
					Utils.ShowToast(jsonCommentReaction.getCommentReaction().getMsg());
				}
			}
		}
		if(nSubType == TaskItem.HTTP_ITEM_GET_SHARE_VIDEO_REWARD){//领取视频分享松果奖励
			JsonCommentReaction jsonCommentReaction = (JsonCommentReaction)obj;
			if((jsonCommentReaction!=null)&&(jsonCommentReaction.getCommentReaction()!=null)){
				if(jsonCommentReaction.getCommentReaction().getCode() == 0){//领取奖励成功
					requestTaskSate();
					Utils.ShowToast(R.string.personal_center_get_reward_success);
				}else{
					Utils.ShowToast(jsonCommentReaction.getCommentReaction().getMsg());
				}
			}
		}
	}
	
	/**
	 * The share task counts as complete only when the rewarded count equals the maximum. In that
	 * case the row shows the full total everyReward*max, hides the claim button and shows the
	 * completed mark. INVISIBLE keeps the button's layout space, whereas GONE on the mark removes
	 * it.
	 */
	private void changeShareVideoState(){
		if(shareVideoJson.getShareVideo().getHasRewardedCount() == shareVideoJson.getShareVideo().getMaxShareCount()){
			
			shareVideoTextView.setText(Utils.getHtmlString(getString(R.string.personal_center_daily_share_start) + shareVideoJson.getShareVideo().getEveryReward()+ " "+ 
					getString(R.string.personal_center_daily_share_end),shareVideoJson.getShareVideo().getHasShareCount()+"/"+shareVideoJson.getShareVideo().getMaxShareCount(),null));
			shareVideoGetRewardImageview.setVisibility(View.INVISIBLE);
			// Example: everyReward 2 and max 10 show "+20".
			shareVideoPineconeReward.setText(Utils.getHtmlString(null,"+"+shareVideoJson.getShareVideo().getEveryReward()*shareVideoJson.getShareVideo().getMaxShareCount(),getString(R.string.personal_center_daily_share_pinecone_num)));
			shareVideoCompleteImageview.setVisibility(View.VISIBLE);
			
		}else{
			shareVideoGetRewardImageview.setVisibility(View.VISIBLE);
			shareVideoCompleteImageview.setVisibility(View.GONE);
			// The reward shown covers only shares not yet rewarded. Example: everyReward 2, shared
			// 5, rewarded 3 gives "+4", with the progress text "5/10" when max is 10.
			shareVideoPineconeReward.setText(Utils.getHtmlString(null,"+"+shareVideoJson.getShareVideo().getEveryReward()*(shareVideoJson.getShareVideo().getHasShareCount()-shareVideoJson.getShareVideo().getHasRewardedCount()),getString(R.string.personal_center_daily_share_pinecone_num)));
			shareVideoTextView.setText(Utils.getHtmlString(getString(R.string.personal_center_daily_share_start) + shareVideoJson.getShareVideo().getEveryReward()+ " "+ 
					getString(R.string.personal_center_daily_share_end),shareVideoJson.getShareVideo().getHasShareCount()+"/"+shareVideoJson.getShareVideo().getMaxShareCount()
					,null));
			// The button is enabled only while some shares are still unrewarded. With 5 shared and
			// 5 rewarded it stays visible but disabled, and the reward reads "+0".
			if(shareVideoJson.getShareVideo().getHasRewardedCount()<shareVideoJson.getShareVideo().getHasShareCount()){
				shareVideoGetRewardImageview.setEnabled(true);
			}else{
				shareVideoGetRewardImageview.setEnabled(false);
				}
		}
	}
	
	/**
	 * Both branches show the same rewardNum and differ only in the button and the completed mark.
	 * When hasInstall is true the task is shown as complete; otherwise the claim button is made
	 * visible and enabled.
	 */
	private void changeIsInstallState(){
		if(isInStallJson.getIsInstall().isHasInstall()){
			installAppPineconeReward.setText(Utils.getHtmlString(null,"+"+isInStallJson.getIsInstall().getRewardNum(),getString(R.string.personal_center_daily_share_pinecone_num)));
			installAppGetRewardImageview.setVisibility(View.INVISIBLE);
			installAppCompleteImageview.setVisibility(View.VISIBLE);
		}else{
			installAppPineconeReward.setText(Utils.getHtmlString(null,"+"+isInStallJson.getIsInstall().getRewardNum(),getString(R.string.personal_center_daily_share_pinecone_num)));
			installAppGetRewardImageview.setVisibility(View.VISIBLE);
			installAppGetRewardImageview.setEnabled(true);
			installAppCompleteImageview.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The watch task is shown as complete once the reward has been claimed (hasRewarded), not when
	 * the watch count is reached. Both branches write the same progress text, such as "3/5".
	 */
	private void changeWachVideoState(){
		if(watchVideoInfoJson.getWatchVideoInfo().isHasRewarded()){
			watchVideoTextView.setText(Utils.getHtmlString(getString(R.string.personal_center_daily_task_watch_video_num_start) + watchVideoInfoJson.getWatchVideoInfo().getRewardNum()+ " "+ 
					getString(R.string.personal_center_daily_task_watch_video_num_end),
					watchVideoInfoJson.getWatchVideoInfo().getHasWatched()+"/"+watchVideoInfoJson.getWatchVideoInfo().getMaxWached(),null));
			watchVideoGetRewardImageview.setVisibility(View.INVISIBLE);
			watchVideoPineconeReward.setText(Utils.getHtmlString(null,"+"+watchVideoInfoJson.getWatchVideoInfo().getRewardNum(),getString(R.string.personal_center_daily_icon_video_getsld_tip_end)));
			watchVideoCompleteImageview.setVisibility(View.VISIBLE);
			
		}else{
			watchVideoTextView.setText(Utils.getHtmlString(getString(R.string.personal_center_daily_task_watch_video_num_start) + watchVideoInfoJson.getWatchVideoInfo().getRewardNum()+ " "+ 
					getString(R.string.personal_center_daily_task_watch_video_num_end),
					watchVideoInfoJson.getWatchVideoInfo().getHasWatched()+"/"+watchVideoInfoJson.getWatchVideoInfo().getMaxWached(),null));
			watchVideoGetRewardImageview.setVisibility(View.VISIBLE);
			// The button is enabled only on an exact match. For example, 5/5 enables it but 4/5
			// does not, and a count above the maximum would also leave it disabled.
			if(watchVideoInfoJson.getWatchVideoInfo().getHasWatched()==watchVideoInfoJson.getWatchVideoInfo().getMaxWached()){
				watchVideoGetRewardImageview.setEnabled(true);
			}else{
				watchVideoGetRewardImageview.setEnabled(false);
			}
			watchVideoPineconeReward.setText(Utils.getHtmlString(null,"+"+watchVideoInfoJson.getWatchVideoInfo().getRewardNum(),getString(R.string.personal_center_daily_icon_video_getsld_tip_end)));
			watchVideoCompleteImageview.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate, so that notifications stop once the activity is
		// being destroyed.
		TaskBroadcastReceiver.UnRegisiterListener(this);
		super.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();
		// The page start here must stay paired with the page end in onPause under the same page
		// name, or the analytics page timing will not match up.
		MobclickAgent.onPageStart("SplashScreen"); //统计页面
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}
}
