package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.renrito.fingerplay.adapter.CommonAdapter;
import cn.renrito.fingerplay.adapter.ListViewBaseAdapter;
import cn.renrito.fingerplay.adapter.ViewHolder;
import cn.renrito.fingerplay.danmuku.parser.GuLuParser;
import cn.renrito.fingerplay.domain.DownloadTask;
import cn.renrito.fingerplay.domain.PlayerStatus;
import cn.renrito.fingerplay.domain.playItem;
import cn.renrito.fingerplay.download.DownloadManager;
import cn.renrito.fingerplay.interfaces.HttpDownloadNotify;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.interfaces.MaxLengthWatcherListener;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.popupwindow.BasePopupWindow;
import cn.renrito.fingerplay.statistical.ClickEventStatistical;
import cn.renrito.fingerplay.statistical.ClientStatistical;
import cn.renrito.fingerplay.statistical.EventWrapper;
import cn.renrito.fingerplay.ui.OSMPVideoView;
import cn.renrito.fingerplay.ui.RoundProgressBar;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.SettingType;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.Utils;
import cn.pedant.SweetAlert.SweetAlertDialog;
import java.util.HashMap;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

public class OSMPVideoPlayExActivity extends BaseWebActicity implements View.OnClickListener,
        MediaPlayer.OnErrorListener, OSMPVideoView.MyOnErrorListener, OSMPVideoView.MySizeChangeLinstener,
        MediaPlayer.OnPreparedListener, ListViewBaseAdapter.OnSelItemListener,
        ClientNetStatus.OnClientNetStatusChangedListener, MediaPlayer.OnCompletionListener,
        XListView.IXListViewListener, ILOLDataNotify, View.OnTouchListener, OSMPVideoView.MyPlayerEventListener,
        MaxLengthWatcherListener, HttpDownloadNotify {

    /**
     * Static, so the current item is shared by every instance of this activity and outlives it.
     */
    public static playItem curPlayItem = new playItem();//current playing item

    private RelativeLayout rl_player_view = null;//the view of all

    private TextView danmukuTextView;//the text view on lock screen view shows danmuku
    private ImageView lockScreen = null;// control button for lock or unlock screen
    private ImageView lockScreenLike = null;//like button, shown when screen is locked
    private boolean is_fullscreen = false;

    // play state
    private PlayerStatus playerStatus = new PlayerStatus();

    private RelativeLayout lockScreenTipLayout;//show when lock screen or unlock screen
    private TextView lockScreenTipText;//the text show when lock screen or unlock screen

    private PopupWindow mDanmukuPopupWindow;
    private CommonAdapter<String> mDanmukuAdapter;
    private ListView mDanmukuListView;

    private DanmakuSurfaceView danmakuView;
    private LinearLayout fullScreenDanmuLayout;
    private LinearLayout fullScreenTip;
    /**
     * Player status code; onClick switches on the values 1, 2, 4, 5 and 6.
     */
    private int nPlayedVideoStatus = 1;// playing status now
    private int type = 0;

    private GuLuParser parser = null;

    private InputMethodManager imm;

    private EditText danmuSmallEditText;

    private RelativeLayout danmuSmallLayout;

    private boolean hasLiked = false;

    private ViewPager viewpager;

    private boolean danmuSwitch = true;

    /**
     * True from a quality change until the next plain reload clears it.
     */
    private boolean isInchangeVideoQuality = false;// to make sure when to statistical

    /**
     * Playback position saved when the quality changes, reset to 0 when it is at or past the
     * duration.
     */
    private int nCurPlayTimeForvideoQualityChange = 0;

    /**
     * Watch length in seconds sent with the last quality report.
     */
    private int lastqualitystatisticaltime = 0;

    private boolean isFromLocal = false;

    private ImageView mDownloadImageView;

    private boolean mCurrentVideoHasDownload = false;

    private boolean mHasready = false;

    private RoundProgressBar mRoundProgressBar;

    private int replyId = 0;

    /**
     * Chooses what the small send button does: true sends a danmaku, false sends a comment.
     */
    private boolean mIsSendSmallDanmu = true;

    //播放器
    private OSMPVideoView mVideoView = null;

    /**
     * Set once the middle play button is pressed while the net status is 1; this activity never
     * clears it.
     */
    private boolean play_in_mobile_net = false;


    @Override
    public void onClick(View v) {
        // Runs before the switch because the middle play button also has its own case below. A net
        // status of 1 sets play_in_mobile_net, and once set it stays true.
        if (R.id.id_player_btn_mid_play == v.getId()) {
            if (!play_in_mobile_net) {
                if (ClientNetStatus.GetNetStatus() == 1) {
                    play_in_mobile_net = true;
                }
            }
        }
        switch (v.getId()) {
            case R.id.layout_share:
                showShare();
                EventWrapper.getInstance().onEvent(this, "small_screen_share");
                break;
            case R.id.layout_download:
                if (!curPlayItem.isExternal()) {
                    // Downloading is blocked until mHasready is set; the toast asks the user to
                    // try again later.
                    if(!mHasready){
                        Utils.ShowToast("还未准备好，请稍候再试！");
                        return;
                    }
                    if (mCurrentVideoHasDownload) {
                        StartActivityUtils.startDownloadActivity(this, false);
                        return;
                    }
                    if (mDownloadImageView.getVisibility() == View.VISIBLE
                            && !mCurrentVideoHasDownload) {
                        if (!Utils.hasNetWork) {
                            Utils.ShowToast(R.string.no_net_tip);
                        } else if (Utils.isMobileNetWork) {
                            // Here the task is added only if the user confirms the dialog, so this
                            // path skips AddTask below.
                            openDialog();
                            break;
                        }
                        DownloadManager.getInstance().AddTask(curPlayItem.getsVideo_id(),
                                curPlayItem.getShareImageUrl(), curPlayItem.getsPlayTitle(),
                                curPlayItem.getVideoDes(), curPlayItem.getnVideoId(), curPlayItem.getCurCndType());
                        mDownloadImageView.setVisibility(View.GONE);
                        mRoundProgressBar.setVisibility(View.VISIBLE);

                        // The toast shows only when a task is found for this video id and its
                        // status is not 2.
                        DownloadTask downloadTask = DownloadManager.getInstance().getDownloadTask(2, curPlayItem.getnVideoId());
                        if (downloadTask != null && downloadTask.getTaskStatus() != 2) {
                            Utils.ShowToast("视频已加入下载列表啦~点击查看详细~");
                        }
                    } else {
                        StartActivityUtils.startDownloadActivity(this, false);
                    }
                }
                break;
            case R.id.layout_like:
            case R.id.item_list_video_like_view:
            case R.id.id_playerex_top_big_like:
            case R.id.id_video_player_lock_screen_collect:
                // All four like buttons share one request. Only a failed send shows an error; the
                // result arrives later.
                if (!reqData(16, 4)) {
                    Utils.ShowToast(R.string.video_req_err);
                }
                break;
            case R.id.id_textview_pinglun:
                viewpager.setCurrentItem(0, false);
                break;
            case R.id.id_textview_xiangqing:
                viewpager.setCurrentItem(1, false);
                break;
            case R.id.id_textview_xiangguan:
                viewpager.setCurrentItem(2, false);
                break;
            case R.id.id_send_danmu_small_view:
                danmuSmallLayout.setVisibility(View.GONE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // Closing the input resumes playback only when the status is 5, which showing the
                // input may have set.
                if (nPlayedVideoStatus == 5) {
                    SetPlayerStatus(4);
                }
                break;
            case R.id.id_danmu_small_textview_send:
                if (mIsSendSmallDanmu) {
                    EventWrapper.getInstance().onEvent(this, "small_screen_send_danmu");
                    sendDanmu(true);
                } else {
                    sendComment();
                }
                break;
            case R.id.id_video_player_btn:
            case R.id.id_player_btn_mid_play:
                cancelDelayHide();
                // Status 4 and 5 toggle into each other. Statuses 6 and 1 reload the stream at the
                // current quality, and status 2 is only logged.
                if (nPlayedVideoStatus == 4) {
                    SetPlayerStatus(5);
                    break;
                } else if (nPlayedVideoStatus == 5) {
                    SetPlayerStatus(4);
                    break;
                } else if (nPlayedVideoStatus == 6) {
                    // Cleared so the reload is not counted as a quality switch.
                    isInchangeVideoQuality = false;
                    updatePlayerPlayData(curPlayItem.getnCurVideoQuality());
                } else if (nPlayedVideoStatus == 1) {
                    isInchangeVideoQuality = false;
                    updatePlayerPlayData(curPlayItem.getnCurVideoQuality());
                } else if (nPlayedVideoStatus == 2) {
                    Log.e("OSMPVideoPlayExActivity", "error status");
                }
                break;
            case R.id.id_send_comment_image:
                EventWrapper.getInstance().onEvent(this, "send_comment");
                replyId = curPlayItem.getnVideoId();
                openComment(null);
                break;
            case R.id.id_fullscreen_cancel_danmu:
                fullScreenDanmuLayout.setVisibility(View.GONE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                if (nPlayedVideoStatus == 5) {
                    SetPlayerStatus(4);
                }
                break;
            case R.id.id_fullscreen_send_danmu:
                EventWrapper.getInstance().onEvent(this, "full_screen_send_danmu");
                sendDanmu(false);
                break;

            case R.id.id_playerex_cur_video_title:
                if (ClientNetStatus.GetNetStatus() == 0) {
                    openNetworkSettings();
                }
                break;
            case R.id.item_list_video_share_view:
                EventWrapper.getInstance().onEvent(this, "finshed_video_share");
                showShare();
                break;

            case R.id.id_playerex_top_small_back:
                // Playback is stopped only if it is running, then the activity closes.
                if (mVideoView.isPlaying()) {
                    mVideoView.stopPlayback();
                }
                finish();
                break;

            case R.id.video_play_gift_layout:
                StartActivityUtils.StartContestActivity(this, curPlayItem.getGiftLink(), "松果商城", "");
                break;

            case R.id.video_play_activity_layout:
                StartActivityUtils.StartContestActivity(this, curPlayItem.getActivityLink(), "精彩活动", "");
                break;

            case R.id.id_playerex_top_big_back:
                // Outside local playback this leaves full screen; for local playback it closes the
                // activity.
                if (!isFromLocal) {
                    is_fullscreen = false;
                    lockScreen.setVisibility(View.GONE);
                    danmukuTextView.setVisibility(View.GONE);
                    fullsrceenChanged(false);
                } else {
                    if (mVideoView.isPlaying()) {
                        mVideoView.stopPlayback();
                    }
                    finish();
                }
                break;
            case R.id.id_view_video_quality:
                showVideoQualityWindow(false);
                break;
            case R.id.id_playerex_top_big_share:
                EventWrapper.getInstance().onEvent(this, "full_screen_share");
                showShare();
                break;
            case R.id.id_video_play_ikown:
                fullScreenTip.setVisibility(View.GONE);
                Utils.saveSettings(this, SettingType.ISFIRSTFULLSCREEN, false);
                // The first-run full-screen tip is dismissed for good, and the background is
                // cleared on whichever view is showing: the danmaku view when danmaku are on, the
                // video view otherwise.
                if (danmuSwitch)
                    danmakuView.setBackgroundResource(0);
                else
                    mVideoView.setBackgroundResource(0);

                if (nPlayedVideoStatus == 5) {
                    SetPlayerStatus(4);
                }
                break;
            case R.id.id_video_player_lock_screen:
                if (curPlayItem.isLocked()) {
                    EventWrapper.getInstance().onEvent(this, "unlock_screen");
                } else {
                    EventWrapper.getInstance().onEvent(this, "lock_screen");
                }
                // The lock flag is flipped first, and every check below reads the new state.
                curPlayItem.setLocked(!curPlayItem.isLocked());
                lockScreen.setBackgroundResource(curPlayItem.isLocked() ? R.drawable.videoplay_lock
                        : R.drawable.videoplay_unlock);
                if (curPlayItem.isLocked()) {
                    // While locked the orientation is pinned to landscape; unlocking gives control
                    // back to the sensor.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    hideController();
                    lockScreenLike.setVisibility(View.VISIBLE);
                    lockScreen.setVisibility(View.VISIBLE);
                    danmukuTextView.setVisibility(View.VISIBLE);
                    if (hasLiked) {
                        lockScreenLike.setBackgroundResource(R.drawable.videoplay_button_like_done);
                    }
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    lockScreenLike.setVisibility(View.GONE);
                    if (curPlayItem.isLocked() == false) {
                        showController();
                    }
                    if (myHandler != null) {
                        // Message 1 is posted 2000 ms after unlocking.
                        myHandler.sendEmptyMessageDelayed(1, 2000);
                    }
                }
                lockScreenTipLayout.setVisibility(View.VISIBLE);
                lockScreenTipText.setText(curPlayItem.isLocked() ? getString(R.string.video_player_lock)
                        : getString(R.string.video_player_unlock));
                if (myHandler != null) {
                    // Message 11 is posted 2000 ms later in both directions, after the lock tip is
                    // shown.
                    myHandler.sendEmptyMessageDelayed(11, 2000);
                }
                break;
            case R.id.id_video_player_danmu_send:
                showDanmuLayout();
                break;
            case R.id.id_video_player_danmu_hide:
                toggleDanmu();
                break;
            case R.id.id_video_player_full:
                if (!isFromLocal) {
                    // Toggles full screen; leaving it hides the lock button and the danmaku text.
                    is_fullscreen = is_fullscreen ? false : true;
                    if (!is_fullscreen) {
                        lockScreen.setVisibility(View.GONE);
                        danmukuTextView.setVisibility(View.GONE);
                    }
                    fullsrceenChanged(false);
                } else {
                    if (mVideoView.isPlaying()) {
                        mVideoView.stopPlayback();
                    }
                    finish();
                }
                break;
            case R.id.video_play_danmuku:
                showPopWindow();
                break;
            case R.id.id_item_quality_normal:
                ChangeVideoPlayQuality(1);
                break;
            case R.id.id_item_quality_better:
                ChangeVideoPlayQuality(2);
                break;
            case R.id.id_item_quality_best:
                ChangeVideoPlayQuality(4);
                break;
            case R.id.video_play_now_playing_title_layout:
                if(curPlayItem!=null&&curPlayItem.getVideoDes()!=null){
                    HashMap<String,String> map=new HashMap<>();
                    map.put("video_name",curPlayItem.getsPlayTitle());
                    EventWrapper.getInstance().onEvent(this,"video_detail_video_description",map);
                    StartActivityUtils.startVideoDescriptionActivity(this,curPlayItem.getVideoDes());
                }
                break;
            case R.id.id_video_play_detail_uploader_layout:
                if(curPlayItem.isVliadUser()){
                    // User types 1 and 9 open the celebrity page and are counted; any other type
                    // opens the personal page. The activity closes in both cases.
                    if(curPlayItem.getUserType()==1||curPlayItem.getUserType()==9){
                        ClickEventStatistical.getInstace().statisticalVideoDetailUp(this, curPlayItem.getUserName());
                        StartActivityUtils.StartCelebrityActivity(this,curPlayItem.getUserid());
                    }else{
                        StartActivityUtils.startMeActivity(this,curPlayItem.getUserid());
                    }
                    finish();
                }
                break;
            case R.id.id_video_play_detail_game_layout:
                // Nothing happens unless the item holds a valid game.
                if(curPlayItem.isValidGame()){
                    ClickEventStatistical.getInstace().statisticalVideoDetailGame(this, curPlayItem.getGamaName());
                    StartActivityUtils.startHotGameActivity(this,curPlayItem.getGameid());
                    finish();
                }
                break;
        }

    }

    /**
     * The confirm button repeats the add-task steps from the download click, so both paths must
     * change together.
     */
    private void openDialog() {
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("温馨提示");
        pDialog.setContentText("亲！您正在使用移动网络，确定要下载吗？");
        pDialog.setCancelText("取消");
        pDialog.setConfirmText("确定");
        pDialog.showCancelButton(true);
        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
            }
        });
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

            @Override
            public void onClick(SweetAlertDialog sDialog) {
                DownloadManager.getInstance().AddTask(curPlayItem.getsVideo_id(),
                        curPlayItem.getShareImageUrl(), curPlayItem.getsPlayTitle(),
                        curPlayItem.getVideoDes(), curPlayItem.getnVideoId(), curPlayItem.getCurCndType());
                mDownloadImageView.setVisibility(View.GONE);
                mRoundProgressBar.setVisibility(View.VISIBLE);

                DownloadTask downloadTask = DownloadManager.getInstance().getDownloadTask(2, curPlayItem.getnVideoId());
                if (downloadTask != null && downloadTask.getTaskStatus() != 2) {
                    Utils.ShowToast("视频已加入下载列表啦~点击查看详细~");
                }
                sDialog.dismissWithAnimation();
            }
        });
        pDialog.show();
    }

    private void sendComment() {
        // Null, empty or whitespace-only text is rejected before the login check.
        if (danmuSmallEditText.getText() == null
                || danmuSmallEditText.getText().toString().trim().equals("")) {
            Toast.makeText(OSMPVideoPlayExActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
        } else {
            // A user id of 0 sends the user to login with request code 18 instead of replying.
            if (Utils.userId == 0) {
                Utils.ShowToast(R.string.no_login_tip);
                Utils.jumpToLoginActivity(this, 18);
                return;
            } else {
                reply();
            }
        }
    }

    @SuppressLint("InflateParams")
    private void showPopWindow() {
        if (!Utils.hasNetWork) {
            Utils.ShowToast(R.string.no_net_tip);
        } else {
            // The popup and its adapter are built once and then reused. Utils.danmukus is loaded
            // only at creation, so later changes to it are not shown.
            if (mDanmukuPopupWindow == null) {
                View mContentView = this.getLayoutInflater().inflate(R.layout.video_play_danmuku_pop, null);
                mDanmukuListView = (ListView) mContentView.findViewById(R.id.video_play_danmuku_pop_listview);
                mDanmukuAdapter = new CommonAdapter<String>(this, R.layout.video_play_danmuku_pop_item) {
                    @Override
                    public void convert(ViewHolder helper, String item, int position) {
                        if (helper == null || item == null) {
                            return;
                        }
                        helper.setText(R.id.video_play_danmuku_item_text, item);
                    }
                };
                mDanmukuListView.setAdapter(mDanmukuAdapter);
                if (Utils.danmukus.size() > 0) {
                    mDanmukuAdapter.addData(Utils.danmukus, true, false);
                }

                mDanmukuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A danmaku is created only when the view is prepared and the position is
                        // in range, but the popup is always dismissed.
                        if (danmakuView.isPrepared() && position < mDanmukuAdapter.getCount()) {
                            try {
                                BaseDanmaku danmaku = DanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
                                danmaku.text = (String) mDanmukuAdapter.getItem(position);
                                danmaku.priority = 1;
                                // Set one second after the danmaku view's current time.
                                danmaku.time = danmakuView.getCurrentTime() + 1000;
                                DisplayMetrics metric = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(metric);
                                // The size follows screen density. For example, a density of 2.0
                                // gives 22 × 1.4 = 30.8.
                                danmaku.textSize = 22 * (metric.density - 0.6f);
                                danmaku.textColor = 16777215;
                                // Each danmaku stays on screen for 5000 ms.
                                danmaku.duration = new Duration(5000);
                                danmaku.userType = 0;
                                danmaku.sendTime = (int) (System.currentTimeMillis() / 1000);
                                danmaku.type = 0;
                                danmaku.textFont = 0;
                                danmaku.style = 1;
                                danmaku.setTimer(new DanmakuTimer());
                                sendDanmuToRemote(danmaku);
                                danmaku.borderColor = Color.WHITE;
                                danmaku.padding = 1;
                                danmakuView.addDanmaku(danmaku);
                                // Also appended to the parser's list when a parser exists, so it
                                // stays with the parsed danmaku.
                                if (parser != null) {
                                    parser.getBaseDanmakus().add(danmaku);
                                }
                                EventWrapper.getInstance().onEvent(OSMPVideoPlayExActivity.this, "click_danmuku");
                            } catch (Exception e) {
                                Utils.ShowToast(R.string.video_danmu_no_prepared);
                                e.printStackTrace();
                            }
                        }
                        mDanmukuPopupWindow.dismiss();
                    }
                });

                // 创建一个PopupWindow
                mDanmukuPopupWindow = new BasePopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.danmuku_layout_width), mContentView, R.style.AnimationFade);
            }
            mDanmukuPopupWindow.showAtLocation(rl_player_view, Gravity.START, 0, 0);
        }

    }

    /**
     * @param ntargetQuality
     * @brief 切换清晰度
     */
    private void ChangeVideoPlayQuality(int ntargetQuality) {
        // Runs before the early return, so the quality window is handled even when the choice is
        // the current quality or the item is not valid.
        showVideoQualityWindow(true);
        if (curPlayItem.getnCurVideoQuality() == ntargetQuality || !curPlayItem.isValid()) {
            return;
        }
        // Set before updatePlayerPlayData so the reload is treated as a quality switch, not a
        // fresh play.
        isInchangeVideoQuality = true;
        nCurPlayTimeForvideoQualityChange = mVideoView.getCurrentPosition();
        // A position at or past the duration would resume at the end, so playback restarts from 0
        // instead.
        if (mVideoView.getDuration() <= nCurPlayTimeForvideoQualityChange) {
            nCurPlayTimeForvideoQualityChange = 0;
        }
        // Watch length in whole seconds since the start time, which is compared against the clock
        // divided by 1000. For example, a clock of 1,000,120 s and a start of 1,000,000 s give
        // 120.
        int nCurWatchLen = (int) (System.currentTimeMillis() / 1000 - playerStatus.getStartTime());
        // The previous value of lastqualitystatisticaltime is reported with the new length, so
        // each report covers the span since the last quality switch.
        ClientStatistical.statisticalVideoQuality(curPlayItem.getsVideo_id(), (int) playerStatus.getStartTime(),
                lastqualitystatisticaltime, nCurWatchLen, curPlayItem.getnCurVideoQuality(), ntargetQuality);
        // Stored so the next switch reports from this point on.
        lastqualitystatisticaltime = nCurWatchLen;
        updatePlayerPlayData(ntargetQuality);
    }




}
