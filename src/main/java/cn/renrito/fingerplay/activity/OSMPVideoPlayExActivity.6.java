package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import cn.renrito.fingerplay.adapter.ListViewBaseAdapter;
import cn.renrito.fingerplay.danmuku.parser.GuLuParser;
import cn.renrito.fingerplay.domain.DownloadTask;
import cn.renrito.fingerplay.domain.PlayerStatus;
import cn.renrito.fingerplay.domain.VideoDelayItem;
import cn.renrito.fingerplay.domain.VideoloadItem;
import cn.renrito.fingerplay.domain.playItem;
import cn.renrito.fingerplay.download.DownloadEventReceiver;
import cn.renrito.fingerplay.download.DownloadManager;
import cn.renrito.fingerplay.http.ClientDataRequst;
import cn.renrito.fingerplay.interfaces.HttpDownloadNotify;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.interfaces.MaxLengthWatcherListener;
import cn.renrito.fingerplay.logic.TaskBroadcastReceiver;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.statistical.ClientStatistical;
import cn.renrito.fingerplay.statistical.EventWrapper;
import cn.renrito.fingerplay.ui.OSMPVideoView;
import cn.renrito.fingerplay.ui.RoundProgressBar;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.SettingType;
import cn.renrito.fingerplay.util.Utils;

import de.greenrobot.event.EventBus;
import java.util.HashMap;
import java.util.Map;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video player activity with danmaku (scrolling comment) support.
 */
public class OSMPVideoPlayExActivity extends BaseWebActicity implements View.OnClickListener,
											MediaPlayer.OnErrorListener,OSMPVideoView.MyOnErrorListener,
											OSMPVideoView.MySizeChangeLinstener,MediaPlayer.OnPreparedListener,ListViewBaseAdapter.OnSelItemListener,
											ClientNetStatus.OnClientNetStatusChangedListener,MediaPlayer.OnCompletionListener,XListView.IXListViewListener,ILOLDataNotify,View.OnTouchListener,
											OSMPVideoView.MyPlayerEventListener,MaxLengthWatcherListener,HttpDownloadNotify
{
	/**
	 * This is static, so it is shared by every instance. onDestroy resets it after reporting watch
	 * time.
	 */
	public static playItem curPlayItem = new playItem();
	
	private DanmakuSurfaceView danmakuView;

	private EditText danmuSmallEditText;
	private RelativeLayout danmuSmallLayout;
	
	private EditText fullScreenDanmuEditText;
	private LinearLayout fullScreenDanmuLayout;
	
	private InputMethodManager imm;
	private ImageView danmu_hide;
	
	private ImageView mDownloadImageView;
	private RoundProgressBar mRoundProgressBar;
	
	private boolean voidequalityvisible = false;
	private boolean is_fullscreen = false;

	private boolean isSeeked = false;
	private PlayerStatus playerStatus = new PlayerStatus();
	private int nPlayedVideoStatus = 1;
	private int type = 0;
	private GuLuParser parser = null;
	
	private PopupWindow mVideoQualityWindow = null;
	private View mViewQualityView = null;
	private RelativeLayout ll_video_quality = null;
	private boolean isInchangeVideoQuality = false;
	private int lastqualitystatisticaltime = 0;
	
	private void showVideoQualityWindow(boolean isdismiss)
	{
		// Each show builds a new popup. Passing true, or calling while already visible, dismisses
		// it, so repeated calls toggle it.
		if(!isdismiss && !voidequalityvisible)
		{
			int width = this.getResources().getDimensionPixelSize(R.dimen.video_play_video_quality_width);
			mVideoQualityWindow = new PopupWindow(mViewQualityView, width, ViewGroup.LayoutParams.WRAP_CONTENT,false); 
			updateVideoQualitySelView();
			mVideoQualityWindow.showAsDropDown(ll_video_quality);
			voidequalityvisible = true;
		}else
		{
			if(mVideoQualityWindow != null)
				mVideoQualityWindow.dismiss();
			voidequalityvisible = false;
		}
	}
	
	private boolean mCurrentVideoHasDownload = false;
	
	private boolean mIsSendSmallDanmu = true;
	
	private OSMPVideoView mVideoView = null;
	
	private void openComment(String description)
	{
		// False marks the small input as a comment box. showDanmuLayout sets it back to true for
		// danmaku, and full screen never changes it.
		mIsSendSmallDanmu = false;
		danmuSmallLayout.setVisibility(View.VISIBLE);
		
		//设置可以获得焦点
		danmuSmallEditText.setFocusable(true);
		danmuSmallEditText.setFocusableInTouchMode(true);
		//请求获得焦点
		danmuSmallEditText.requestFocus();
		//清空输入内容
		danmuSmallEditText.setText(null);
		//设置hint的值
		if(description==null){
			danmuSmallEditText.setHint("写评论...");
		}else{
			danmuSmallEditText.setHint(description);
		}
		//开启软键盘
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	private void toggleDanmu(){
		if(playerStatus.isOpenDanmu()){
			if(is_fullscreen){
				EventWrapper.getInstance().onEvent(this, "full_screen_close_danmu");
				danmu_hide.setBackgroundResource(R.drawable.btn_selector_player_danmu_hide_big);
			}else{
				EventWrapper.getInstance().onEvent(this, "small_screen_close_danmu");
				danmu_hide.setBackgroundResource(R.drawable.btn_selector_player_danmu_hide_small);
			}
			Utils.ShowToast(this, R.string.video_player_hide_danmu);
			if(danmakuView.isPrepared()){
				danmakuView.hide();
			}
		}else{
			if(is_fullscreen){
				EventWrapper.getInstance().onEvent(this, "full_screen_open_danmu");
				danmu_hide.setBackgroundResource(R.drawable.btn_selector_player_danmu_show_big);
			}else{
				EventWrapper.getInstance().onEvent(this, "small_screen_open_danmu");
				danmu_hide.setBackgroundResource(R.drawable.btn_selector_player_danmu_show_small);
			}
			Utils.ShowToast(this, R.string.video_player_show_danmu);
			if(danmakuView.isPrepared()){
				danmakuView.show();
			}
		}
		// The flag is flipped after the branches, so they act on the old state. It is saved to
		// settings so the choice persists. While the view is not prepared, only the flag and the
		// icon change.
		playerStatus.setOpenDanmu(!playerStatus.isOpenDanmu());
		Utils.saveSettings(OSMPVideoPlayExActivity.this, SettingType.ISOPENDANMU, playerStatus.isOpenDanmu());
	}
	
	//显示弹幕输入框
	private void showDanmuLayout(){
		// Without network the input never opens, so player status stays unchanged.
		if (!Utils.hasNetWork) {//没网络
			Utils.ShowToast(R.string.no_net_tip);
			return;
		}
		if(imm == null){
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// Status 4 switches to 5 while the danmaku input is shown. sendDanmu and onResume switch
		// it back.
		if(nPlayedVideoStatus == 4)
			SetPlayerStatus(5);
		hideController();
		if(is_fullscreen){
			fullScreenDanmuLayout.setVisibility(View.VISIBLE);
			//设置可以获得焦点
			fullScreenDanmuEditText.setFocusable(true);
			fullScreenDanmuEditText.setFocusableInTouchMode(true);
			//请求获得焦点
			fullScreenDanmuEditText.requestFocus();
			//清空输入内容
			fullScreenDanmuEditText.setText(null);
			//开启软键盘
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}else{
			mIsSendSmallDanmu = true;
			danmuSmallLayout.setVisibility(View.VISIBLE);
			//设置可以获得焦点
			danmuSmallEditText.setFocusable(true);
			danmuSmallEditText.setFocusableInTouchMode(true);
			//请求获得焦点
			danmuSmallEditText.requestFocus();
			//清空输入内容
			danmuSmallEditText.setText(null);
			danmuSmallEditText.setHint("输入弹幕内容...");
			//开启软键盘
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	//发送弹幕
	private void sendDanmu(boolean isSmallWindow){
		String text = null;
		if(isSmallWindow){
			text = danmuSmallEditText.getText().toString().trim();
		}else{
			text = fullScreenDanmuEditText.getText().toString().trim();
		}
		if(text == null || text.equals("")){
			Utils.ShowToast(R.string.video_danmu_tip);
			return;
		}
		// Status 5 is set while the input is open (see showDanmuLayout). Any non-empty send
		// attempt switches it back to 4, while empty text returns before that and leaves it at 5.
		if(nPlayedVideoStatus == 5)
			SetPlayerStatus(4);
		// When the view is not ready, both inputs close and the text is dropped without being
		// sent.
		if(!danmakuView.isPrepared()){ //弹幕为未准备好的时候强制发弹幕有可能出错
			Utils.ShowToast(R.string.video_danmu_no_prepared);
			fullScreenDanmuLayout.setVisibility(View.GONE);
			danmuSmallLayout.setVisibility(View.GONE);
			return;
		}
		if(imm == null){
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		fullScreenDanmuLayout.setVisibility(View.GONE);
		danmuSmallLayout.setVisibility(View.GONE);
		try {
			BaseDanmaku danmaku = DanmakuFactory.createDanmaku(1);
			
			danmaku.text = text;
			danmaku.priority = 1;
			// The new danmaku is timed one second after the current danmaku clock. For example,
			// 65300 ms becomes 66300, sent as ST 66 in seconds.
			danmaku.time = danmakuView.getCurrentTime() + 1000L;
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			// Size scales with screen density. For example, density 2.0 gives 22 × 1.4 = 30.8 and
			// density 1.0 gives 8.8.
			danmaku.textSize = 22 * (metric.density - 0.6F);
			danmaku.textColor = 0xFFFFFF;
			danmaku.duration = new Duration(5000L); // 本弹幕的显示时间
			danmaku.userType = 0;
			danmaku.sendTime = (int) (System.currentTimeMillis() / 1000);
			danmaku.type = 0;
			danmaku.textFont = 0;
			danmaku.style = 1;
			danmaku.setTimer(new DanmakuTimer());
			// The upload runs on its own thread. borderColor and padding are not in the uploaded
			// fields, so they only affect local drawing.
			sendDanmuToRemote(danmaku);
			danmaku.borderColor = Color.WHITE;
			danmaku.padding = 1;
			danmakuView.addDanmaku(danmaku);
			// This keeps the sent danmaku in the parsed set. When nothing has been parsed yet, it
			// is only added to the view.
			if(parser!=null){
				parser.getBaseDanmakus().add(danmaku);
			}
		} catch (Exception e) {
			Utils.ShowToast(R.string.video_danmu_no_prepared);
			e.printStackTrace();
		}
	}
	
	//发送弹幕到远程
	private void sendDanmuToRemote(final BaseDanmaku danmaku){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					if(curPlayItem!=null && curPlayItem.isValid()){
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("VID", curPlayItem.getsVideo_id());
						JSONArray jsonArray = new JSONArray();
						JSONObject jsObject = new JSONObject();
						jsObject.put("SID", Utils.userId);
						jsObject.put("SDF", danmaku.userType);
						jsObject.put("SDT", danmaku.sendTime);
						jsObject.put("ATP", 2);
						jsObject.put("TP", danmaku.type);
						jsObject.put("ST", danmaku.time/1000);
						jsObject.put("FN", danmaku.textFont);
						jsObject.put("FNS", danmaku.textSize);
						jsObject.put("CLR", danmaku.textColor);
						jsObject.put("STY", danmaku.style);
						// Duration in seconds, matching the 5000 ms Duration set on the local
						// danmaku.
						jsObject.put("DUR", 5);
						// The text is sent as UTF-8 Base64. NO_WRAP keeps line breaks out of the
						// JSON value.
						jsObject.put("CNT", Base64.encodeToString(danmaku.text.getBytes("UTF-8"), Base64.NO_WRAP));
						jsonArray.put(jsObject);
						jsonObject.put("RDS", jsonArray);
						Map<String, String> params = new HashMap<String, String>();
						params.put("DanmuData", jsonObject.toString());
						params.put("ClientType", "Android");
						params.put("AppVersion", Utils.getVersion());
						params.put("username", Utils.userName);
						ClientDataRequst.OnStartHttpPost(RestUrlHelpler.SEND_DANMU_URL, params);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	//从远程获取弹幕
	private void getDanmuFromRemote(final boolean isFirst){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					if(curPlayItem!=null && danmakuView!=null && curPlayItem.isValid()){
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("VID", curPlayItem.getsVideo_id());
						// The first load asks from second 1. Later loads start at the current
						// danmaku position in seconds, when the view is prepared.
						jsonObject.put("ST", 1);
						if(!isFirst && danmakuView.isPrepared()){
							jsonObject.put("ST", danmakuView.getCurrentTime()/1000);
						}
						jsonObject.put("ET",curPlayItem.getVideoLen());
						Map<String, String> params = new HashMap<String, String>();
						params.put("DanmuReq", jsonObject.toString());
						params.put("ClientType", "Android");
						params.put("AppVersion", Utils.getVersion());
						String json = ClientDataRequst.OnStartHttpPost(RestUrlHelpler.REQUEST_DANMU_URL, params);
						// Only the first load's reply reaches the handler, as message 14. Later
						// replies are fetched but not used here.
						if(isFirst && myHandler!=null){
							Message message = new Message();
							message.what = 14;
							message.obj = json;
							myHandler.sendMessage(message);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			int what = msg.what;
			super.handleMessage(msg);
		}
	};
	
	private long pauseLength = 0;
	
	/**
	 * Pending handler messages are dropped so that no queued update or danmaku load result (14)
	 * acts on a stopped player. When isfromStop is true, the pause position and start time are
	 * kept for a later resume.
	 */
	private void stopPlayVideo(boolean isfromStop){
		if(myHandler != null){
			myHandler.removeMessages(0);
			myHandler.removeMessages(1);
			myHandler.removeMessages(2);
			myHandler.removeMessages(3);
			myHandler.removeMessages(16);
			myHandler.removeMessages(15);
			myHandler.removeMessages(14);
		}
		// stopPlayback is called only when playback has begun.
		if(playerStatus.isHasPlayed()){
			mVideoView.stopPlayback();
		}
		if(!isfromStop)
		{
			playerStatus.setLastPauseTime(0);
			playerStatus.setStartTime(0);
		}
		playerStatus.setHasPlayed(false);
		VideoloadItem.endCount(true, false);
		VideoloadItem.endCount(false, false);
	}
	
	@Override
	protected void onDestroy()
	{	
		Log.d("OSMPVideoPlayExActivity","onDestroy");
		playerStatus.setActivityStatus(2);
		Utils.isVideoPlayActivityOpen = false;
		TaskBroadcastReceiver.UnRegisiterListener(this);
		ClientNetStatus.UnRegisiterListener(this);
		if(myHandler != null){
			myHandler.removeCallbacksAndMessages(null);
		}
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
		}
		
		if(danmakuView!=null){
			danmakuView.release();
		}
		// The report must run before stopPlayVideo(false) below, because that call zeroes the
		// start time this block reads. The shared curPlayItem is reset only when a report was
		// sent.
		if(curPlayItem.isValid())//上报观看统计并清除播放信息
		{
			if(playerStatus.getStartTime() > 0 && curPlayItem.getVideoLen() > 0)
			{
				// Seconds watched is wall-clock seconds since start minus paused seconds. For
				// example, start 1000, now 1600 and pauseLength 120 give 480.
				int nRealWatchTime = (int) ( (System.currentTimeMillis() / 1000) - playerStatus.getStartTime() - pauseLength);
				pauseLength = 0;
				lastqualitystatisticaltime = 0;
				ClientStatistical.statisticalVideo(curPlayItem.getsVideo_id(), 
						(int)playerStatus.getStartTime(), 
						nRealWatchTime,
						(int)(curPlayItem.getVideoLen()/1000), 
						curPlayItem.getnCurVideoQuality(),
						curPlayItem.getCurCndType(),
						"OSMP_BetaVer20150413",
						curPlayItem.getAlbumId());
				playerStatus.setStartTime(0);
				VideoDelayItem.getInstance().reSet();
				curPlayItem.reset();
			}
		}
		
		// Passing false also clears the last pause position and start time, so nothing carries
		// over to a later play.
		stopPlayVideo(false);
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		DownloadEventReceiver.getInstance().UnRegisiterHttpDownloadEventListener(this);
	}
	@Override
	protected void onPause() {
		Log.d("OSMPVideoPlayExActivity","onPause");
		ClientNetStatus.UnRegisiterListener(this);
		VideoloadItem.endCount(false, false);
		playerStatus.setLastPauseTime(0);
		// Status 5 is set only when the video is actually playing. onResume switches 5 back to 4.
		if(this.mVideoView.isPlaying())
		{
			SetPlayerStatus(5);
		}
		super.onPause();
	}
	@Override
	protected void onResume()
	{
		Log.d("OSMPVideoPlayExActivity", "onResume");
		this.isInchangeVideoQuality = false;
		// This restores only what onStop left. External items are never reloaded here.
		if(playerStatus.getActivityStatus() == 3 && !curPlayItem.isExternal())
		{
			this.isInchangeVideoQuality = false;
			updateMidContentViewStatus(true,0);
			updatePlayerPlayData(curPlayItem.getnCurVideoQuality());
			playerStatus.setActivityStatus(1);
			isSeeked = true;
		}
		if(nPlayedVideoStatus == 5)
			SetPlayerStatus(4);
		if(!curPlayItem.isExternal())
		{
			// 查询是否已下载
			DownloadTask item = DownloadManager.getInstance().getDownloadTask(
					2, curPlayItem.getnVideoId());
			// When no download task exists for this video, the download icon shows and the
			// progress ring is reset to 0 of 100.
			if (item == null) {
				mCurrentVideoHasDownload = false;
				mDownloadImageView.setVisibility(View.VISIBLE);
				mDownloadImageView.setBackgroundResource(R.drawable.video_download_bg_selector);
				mRoundProgressBar.setVisibility(View.GONE);
				mRoundProgressBar.setMax(100);
				mRoundProgressBar.setProgress(0);
			}
			
			ClientNetStatus.RegisiterListener(this);
			showExceptionDes(false, ClientNetStatus.GetNetStatus());
			if(DownloadManager.getInstance().getDownloadTask(2, curPlayItem.getnVideoId())== null){
				mDownloadImageView.setVisibility(View.VISIBLE);
				mRoundProgressBar.setVisibility(View.GONE);
				mRoundProgressBar.setMax(100);
				mRoundProgressBar.setProgress(0);
			}
		}
		super.onResume();
	}
	
	/**
	 * Only these task commands are delivered to this activity. All others return false.
	 */
	@Override
	public boolean IsInterested(int nTaskCmd) 
	{
		switch(nTaskCmd)
		{
			case 6:
			case 13:
			case 8:
			case 14:
			case 15:
			case 17:
			case 27:
			case 28:
			case 31:
				return true;
		}
		return false;
	}
	@Override
	protected void onStop() {
		Log.d("OSMPVideoPlayExActivity","onStop");
		// Status 3 and the saved position are set before stopping. onResume checks status 3 to
		// reload at the current quality and seek back. The position is saved only when the
		// duration is known.
		playerStatus.setActivityStatus(3);
		if(mVideoView.getDuration() > 0)
		{
			playerStatus.setLastPauseTime(mVideoView.getCurrentPosition());
		}
		stopPlayVideo(true);
		ClientNetStatus.UnRegisiterListener(this);
		super.onStop();
	}	
}
