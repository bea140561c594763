package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import cn.renrito.fingerplay.R;
import cn.renrito.fingerplay.adapter.ListViewBaseAdapter;
import cn.renrito.fingerplay.domain.FavoriteVideoes;
import cn.renrito.fingerplay.domain.PlayerStatus;
import cn.renrito.fingerplay.domain.VideoloadItem;
import cn.renrito.fingerplay.domain.playItem;
import cn.renrito.fingerplay.http.ClientDataRequst;
import cn.renrito.fingerplay.interfaces.HistoryVideoDao;
import cn.renrito.fingerplay.interfaces.HttpDownloadNotify;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.interfaces.MaxLengthWatcherListener;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.ui.CustomDialog;
import cn.renrito.fingerplay.ui.OSMPVideoView;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.SettingType;
import cn.renrito.fingerplay.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

/**
 * Description:视频播放
 *
 */
public class OSMPVideoPlayExActivity extends BaseWebActicity implements View.OnClickListener,
        MediaPlayer.OnErrorListener, OSMPVideoView.MyOnErrorListener, OSMPVideoView.MySizeChangeLinstener,
        MediaPlayer.OnPreparedListener, ListViewBaseAdapter.OnSelItemListener,
        ClientNetStatus.OnClientNetStatusChangedListener, MediaPlayer.OnCompletionListener,
        XListView.IXListViewListener, ILOLDataNotify, View.OnTouchListener, OSMPVideoView.MyPlayerEventListener,
        MaxLengthWatcherListener, HttpDownloadNotify {
    /**
     * Static, so one item is shared by every instance of this activity.
     */
    public static playItem curPlayItem = new playItem();

    private RelativeLayout rl_player_top_bar_big = null;
    private RelativeLayout rl_player_bottom_bar = null;
    private SeekBar mSeekBar = null;
    private TextView tvTime = null;
    private ImageView ivPlay = null;
    private ImageView lockScreen = null;
    private boolean isControllerShow = true;
    private boolean is_fullscreen = false;
    private boolean isSeeked = false;
    private PlayerStatus playerStatus = new PlayerStatus();
    /**
     * Starts at 1, so a first SetPlayerStatus(1) is ignored by the change guard and shows no
     * loading view.
     */
    private int nPlayedVideoStatus = 1;
    private String sLoadText = "";
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private boolean danmuSwitch = true;

    // 是否正在切换清晰度
    private boolean isInchangeVideoQuality = false;

    private int nCurPlayTimeForvideoQualityChange = 0;

    /**
     * 是否来自本地的视频
     */
    private boolean isFromLocal = false;

    // 屏幕宽度
    private int screenWidth = 0;

    // 按下的位置X坐标
    private float nLastX = 0;
    // 每个像素需要增加的播放时间
    private float fPerOffset = 0;

    private OSMPVideoView mVideoView = null;

    private long nTmpPlayTime = -1;
    private long nCurPlayTime = -1;

    private boolean isPlayTimeChanged = false;

    private RelativeLayout video_Brightness = null;
    private boolean isVolumeBrightVisiable = false;

    // 音量相关
    private AudioManager mAudioManager = null;

    // 快进返回处理
    private RelativeLayout rl_player_backforward = null;
    private boolean isPlayForwardVisiable = false;

    private boolean bIsShowCache = false;
    // 暂停时长统计
    private long pauseLength = 0;
    private long prePauseTime = 0;

    private LinearLayout fullScreenTip;

    private DanmakuSurfaceView danmakuView;
    private TextView danmukuTextView;
    private HistoryVideoDao historyVideoDao;
    private FavoriteVideoes historyVideoes;

    @SuppressLint("DefaultLocale")
    private void OnMoveForwardBackChange(float nX, float nY) {
        int nWidth = screenWidth;

        // No seeking while paused, without a view, or with a zero duration.
        if (mVideoView == null || mVideoView.getDuration() == 0 || (!mVideoView.isPlaying())) {
            return;
        }

        // 快进返回的有效区域
        float nMaxRight = nWidth * 19 / 20;
        // Drags are scaled to the band between 1/20 and 19/20 of the width; 1080 px gives 54 to
        // 1026.
        float nMinLeft = nWidth / 20;
        // 播放总长度
        long nMaxTime = mVideoView.getDuration();

        // 判断手指方向
        boolean isLeft2Right = false;
        if (nX > nLastX) {
            isLeft2Right = true;
        }

        // -1 marks that no drag is in progress; the first move seeds both nCurPlayTime and
        // nTmpPlayTime.
        if (nTmpPlayTime == -1) {
            // 初始移动的时间
            nCurPlayTime = mVideoView.getDuration();
            nTmpPlayTime = nCurPlayTime;
        }

        long Curplaytime = nCurPlayTime;

        if (isLeft2Right) {
            // Pixels per millisecond between the finger and the right edge of the drag band, so
            // reaching nMaxRight lands on the end. For example, a width of 1080 gives nMaxRight
            // 1026. From x 540 with 60000 ms left, that is 486 / 60000 = 0.0081, and an 81 px move
            // adds 10000 ms.
            if (nCurPlayTime < nMaxTime) {
                // 每像素增加的播放时间
                fPerOffset = (nMaxRight - nLastX) / (nMaxTime - nCurPlayTime);
            }
        } else {
            if (nCurPlayTime > 0) {
                // Mirror of the right-hand case, so dragging down to nMinLeft reaches 0 ms. When
                // either guard fails, fPerOffset keeps its value from the previous move; while it
                // is still 0 the target does not change.
                fPerOffset = (nLastX - nMinLeft) / (nCurPlayTime);
            }
        }

        if (fPerOffset != 0) {
            // 计算播放时间之差
            float fPlaytimeOffset = Math.abs(nX - nLastX) / fPerOffset;
            int nPlaytimeOffset = (int) fPlaytimeOffset;

            // Any fractional part rounds up, so a tiny move still shifts by at least 1 ms. For
            // example, 2.3 becomes 3 while 2.0 stays 2.
            if (fPlaytimeOffset > nPlaytimeOffset && fPlaytimeOffset < nPlaytimeOffset + 1) {
                nPlaytimeOffset += 1;
            }

            if (isLeft2Right) {
                // 向右边移动,增加时间 ms
                Curplaytime = nCurPlayTime + nPlaytimeOffset;
            } else {
                // 向左边移动,减少时间 ms
                Curplaytime = nCurPlayTime - nPlaytimeOffset;
            }
        }

        // 限制在有效范围内
        if (Curplaytime > nMaxTime) {
            Curplaytime = nMaxTime;
        }

        if (Curplaytime < 0) {
            Curplaytime = 0;
        }

        // The label and flag change only when the target time moves. The label uses whole seconds,
        // so 125000 ms shows as 02:05.
        if (nTmpPlayTime != Curplaytime) {
            nTmpPlayTime = Curplaytime;
            int nTotal = (int) curPlayItem.getVideoLen() / 1000;
            int TmpPlayTime = (int) nTmpPlayTime / 1000;
            String strText = String.format("%02d:%02d/%02d:%02d", TmpPlayTime / 60, TmpPlayTime % 60, nTotal / 60,
                    nTotal % 60);
            UpdateVideoBackForwardStatus(strText, !isLeft2Right, true);

            // Marks a pending seek only when the target differs from the current position.
            if (nTmpPlayTime != mVideoView.getCurrentPosition()) {
                isPlayTimeChanged = true;
            }
        }
    }

    private void UpdateVolumeBrightnessStatus(int type, String sText, boolean isshow) {
        int nResId = 0;
        if (video_Brightness != null) {
            if (isshow) {
                ImageView img;
                if (type == 1) {
                    nResId = R.drawable.video_player_voice;
                } else if (type == 2) {
                    nResId = R.drawable.video_player_bright;
                }

                // The icon is set only when the panel becomes visible, so a type change while it
                // shows keeps the old icon. Types other than 1 or 2 never open the panel.
                if (nResId != 0 && (!isVolumeBrightVisiable)) {
                    img = (ImageView) findViewById(R.id.video_player_voiceortranparent_img);
                    // 设置图标
                    img.setBackgroundResource(nResId);
                    video_Brightness.setVisibility(View.VISIBLE);
                    isVolumeBrightVisiable = true;
                }

                // 更新数据
                TextView tvStatusContent = (TextView) findViewById(R.id.video_player_voiceortranparent_value);
                // Empty text keeps the previous value.
                if (sText.length() > 0 && tvStatusContent != null) {
                    tvStatusContent.setText(sText);
                }
            } else {
                if (isVolumeBrightVisiable) {
                    isVolumeBrightVisiable = false;
                    video_Brightness.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 更新声音
     *
     * @param index
     */
    private void updateVolume(int index) {
        // Flags 0 change the music stream volume without showing the system volume panel.
        if (mAudioManager != null) {
            // 变更声音
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        }
    }


    private void UpdateVideoBackForwardStatus(String sText, boolean isBack, boolean isShow) {
        if (rl_player_backforward != null) {
            if (isShow) {
                ImageView ivDirection = (ImageView) findViewById(R.id.id_video_player_arrow);
                TextView tvStatus = (TextView) findViewById(R.id.id_video_player_step_time);
                if (ivDirection != null) {
                    if (isBack) {
                        ivDirection.setBackgroundResource(R.drawable.video_player_forback);
                    } else {
                        ivDirection.setBackgroundResource(R.drawable.video_player_forward);
                    }
                }

                if (tvStatus != null && sText.length() > 0) {
                    tvStatus.setText(sText);
                }

                // The visibility flag avoids repeating setVisibility on every move.
                if (!isPlayForwardVisiable) {
                    rl_player_backforward.setVisibility(View.VISIBLE);
                    isPlayForwardVisiable = true;
                }
            } else {
                if (isPlayForwardVisiable) {
                    isPlayForwardVisiable = false;
                    rl_player_backforward.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 获取当前缓存百分比
     *
     * @return
     */
    private int getBufferCachePercent() {
        // 当前缓存区比率
        int percent = (int) (mVideoView.getBufferCachePercent() * 100.0);

        // 当前下载百分比
        VideoloadItem.getCurLoadPercent(false, 600);
        // The view's ratio is scaled by 100 and capped, so a ratio above 1 still reads 100%.
        return (int) (Math.min(percent, 100));
    }


    @Override
    public boolean onPlayerEvent(int what, int param1, int param2) {
        // Event 1 starts buffering: the controls hide and the mid view shows the cache percent.
        // Event 2 ends it and brings the controls back. The method returns false for every event.
        if (what == 1) {
            // 开始缓冲
            hideController();
            VideoloadItem.startCount(false);
            updateMidContentViewStatus(true, 2);
            // 更新缓冲进度
            updateloadStatus(sLoadText + ": " + getBufferCachePercent() + "%");
            bIsShowCache = true;
        } else if (what == 2) {
            // 结束缓冲
            bIsShowCache = false;
            VideoloadItem.endCount(false, true);
            updateMidContentViewStatus(false, -1);
            showController();
        }
        return false;
    }


    /**
     * The bar maximum is reset when isSeeked or needResetSeekBarMax is true, and is the video
     * length in ms.
     */
    void SetPlayTime(int nPlayed, boolean needResetSeekBarMax) {
        // 设置播放的时间值
        if ((isSeeked ? true : needResetSeekBarMax) && mSeekBar != null) {
            mSeekBar.setMax((int) curPlayItem.getVideoLen());
        }
        if (mSeekBar != null) {
            // 设置缓冲进度
            mSeekBar.setSecondaryProgress(mVideoView.getSecondBufferPos());
        }

        int nTotalLen = (int) curPlayItem.getVideoLen() / 1000;

        if (tvTime != null) {
            // Capped at the total so the label never shows a time past the end.
            int min = Math.min((nPlayed / 1000), nTotalLen);

            tvTime.setText(Html.fromHtml(String.format("<font color='#ffffff'>%02d:%02d</font>/%02d:%02d",
                    (int) min / 60, (int) min % 60, nTotalLen / 60, nTotalLen % 60)));

        }
    }


    /**
     * 隐藏所有控制面板
     */
    void hideController() {
        // In fullscreen, the lock button and danmaku toggle stay visible while locked so the
        // screen can be unlocked. Outside fullscreen both are hidden whatever the lock state.
        if (is_fullscreen) {//全屏
            if (rl_player_top_bar_big != null) {
                rl_player_top_bar_big.setVisibility(View.GONE);
            }
            //锁屏控制显示状态
            if (!curPlayItem.isLocked()) {
                lockScreen.setVisibility(View.GONE);
                danmukuTextView.setVisibility(View.GONE);
            }
        } else {
            //锁屏控制显示状态
            lockScreen.setVisibility(View.GONE);
            danmukuTextView.setVisibility(View.GONE);
        }

        if (rl_player_bottom_bar != null) {
            rl_player_bottom_bar.setVisibility(View.GONE);
        }
        showVideoQualityWindow(true);
        isControllerShow = false;
    }

    /**
     * 隐藏所有控制面板
     */
    void hideControllernoreason(){
        if (is_fullscreen) {//全屏
            if (rl_player_top_bar_big != null) {
                rl_player_top_bar_big.setVisibility(View.GONE);
            }
            //锁屏控制显示状态
            if (!curPlayItem.isLocked()) {
                lockScreen.setVisibility(View.GONE);
                danmukuTextView.setVisibility(View.GONE);
            }
        } else {
            //锁屏控制显示状态
            lockScreen.setVisibility(View.GONE);
            danmukuTextView.setVisibility(View.GONE);
        }

        if (rl_player_bottom_bar != null) {
            rl_player_bottom_bar.setVisibility(View.GONE);
        }
        showVideoQualityWindow(true);
        isControllerShow = false;

    }

    private void showController() {

        // While loading or playing and before a length is known, the controller stays hidden.
        // Pause (5) and end (6) still show it.
        if ((nPlayedVideoStatus == 2 || nPlayedVideoStatus == 3 || nPlayedVideoStatus == 1 || nPlayedVideoStatus == 4) && curPlayItem.getVideoLen() == 0) {
            return;
        }

        if (curPlayItem.isLocked()) {//锁屏
            return;
        }

        if (is_fullscreen) {//全屏
            if (rl_player_top_bar_big != null) {
                rl_player_top_bar_big.setVisibility(View.VISIBLE);
                //锁屏控制显示状态
                lockScreen.setVisibility(View.VISIBLE);
                danmukuTextView.setVisibility(View.VISIBLE);
            }
        }

        if (rl_player_bottom_bar != null) {
            rl_player_bottom_bar.setVisibility(View.VISIBLE);
            isControllerShow = true;

            // Cancel first so only one delayed hide is pending and the 4000 ms count restarts on
            // every show.
            cancelDelayHide();
            hideControllerDelay();
        }
    }


    private void cancelDelayHide() {
        if (myHandler != null)
            myHandler.removeMessages(1);
    }

    private void hideControllerDelay() {
        if (myHandler != null)
            myHandler.sendEmptyMessageDelayed(1, 4000);
    }

    // 开始加载播放
    private void StartPlayVideo() {


        String sRealPlayUrl = curPlayItem.getsRealUrl(curPlayItem.getnCurVideoQuality());

        Log.d("OSMPVideoPlayExActivity", "********质量:" + curPlayItem.getnCurVideoQuality() + " 的地址为:" + sRealPlayUrl);

        //外部视频且不是来自本地视频
        if ((!isFromLocal) && curPlayItem.isExternal()) {
            // External videos not from local storage play in the web view, with the native player
            // and danmaku hidden.
            webView.setVisibility(View.VISIBLE);
            danmakuView.setVisibility(View.GONE);
            mVideoView.setVisibility(View.GONE);
            webView.loadUrl(sRealPlayUrl);
            saveHistoryVideo();
            playNum();
            reqData(64, 2);
        } else {
            // With no real URL yet, the address is requested with request id 6 and the status
            // moves to 2 instead of playing.
            if (sRealPlayUrl.length() == 0) {
                // 先请求真实播放地址
                Map<String, String> params = new HashMap<>();
                params.put("key", curPlayItem.getsVideo_id());
                params.put("client", "Android");
                params.put("clarity", curPlayItem.getVideoSopQuality() + "");
                params.put("cdn", curPlayItem.getCurCndType() + "");
                params.put("pversion", "2");
                ClientDataRequst.SendHttpPost(RestUrlHelpler.GAME_VIDEO_URL_REQ, 6, params);
                SetPlayerStatus(2);
            } else {
                webView.setVisibility(View.GONE);
                danmakuView.setVisibility(View.VISIBLE);
                mVideoView.setVisibility(View.VISIBLE);
                // Any exception while setting the path shows the error view instead of
                // propagating.
                try {
                    // 开始下载视频
                    playerStatus.setStartTime(System.currentTimeMillis() / 1000);
                    // 更新播放状态
                    SetPlayerStatus(3);
                    // 加载所用的时间
                    VideoloadItem.startCount(true);
                    // Posted before setVideoPath, so message 3 is already queued even if that call
                    // throws.
                    if (myHandler != null) {
                        myHandler.sendEmptyMessageDelayed(3, 300);
                    }
                    mVideoView.setVideoPath(sRealPlayUrl);
                    saveHistoryVideo();
                } catch (Exception e) {
                    showExceptionDes(true, 0);
                }
            }
        }
    }

    private void saveHistoryVideo() {
        // Only videos not yet in the history are recorded; the same historyVideoes object is
        // refilled each time.
        if (!historyVideoDao.hasCollect(curPlayItem.getnVideoId())) {
            historyVideoes.setImageUrl(curPlayItem.getShareImageUrl());
            historyVideoes.setDate(dateFormat.format(new Date()));
            historyVideoes.setPlayNum(curPlayItem.getPlaynum());
            historyVideoes.setVideoId(curPlayItem.getnVideoId());
            historyVideoes.setVideoTime(curPlayItem.getVideoTime());
            historyVideoes.setVideoTitle(curPlayItem.getsPlayTitle());
            // Keeps the history at most 100 rows by dropping the oldest before inserting.
            if (historyVideoDao.getCount() >= 100) {
                historyVideoDao.deleteById(historyVideoDao.getOldestItem().getVideoId());
            }
            historyVideoDao.insertFavoriteVideoes(historyVideoes);
            Utils.videoIdList.add(curPlayItem.getnVideoId());

        }
    }

    public void showErrorText(String Des) {
        Log.d("OSMPVideoPlayExActivity", "ShowErrorText");
        String sDes = Des;
        // An empty description falls back to the generic error text.
        if (sDes.length() == 0) {
            sDes = this.getText(R.string.video_player_error).toString();
        }
        String sTitle = this.getText(R.string.video_player_error_title)
                .toString();
        String sOK = this.getText(R.string.video_player_play_next).toString();
        String sCancel = this.getText(R.string.video_player_play_exit)
                .toString();

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(sDes);
        builder.setTitle(sTitle);
        // 播放下一个视频
        builder.setPositiveButton(sOK,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        playNextGameVideo(true);
                    }
                });
        // 退出播放
        builder.setNegativeButton(sCancel,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Playback is stopped only if it is still running before the activity
                        // closes.
                        if (mVideoView.isPlaying()) {
                            mVideoView.stopPlayback();
                        }


                        finish();
                        // The exit transition applies only when animations are enabled. It is set
                        // right after finish(), where Android expects it.
                        if (Utils.isOpenAnimation) {
                            overridePendingTransition(
                                    0,
                                    R.anim.scale_rotate);
                        }
                    }
                });

        builder.create().show();
    }


    public void NotifyNetStatus(int nClientNetStatus) {
    }

    private void startPause() {
        prePauseTime = System.currentTimeMillis();
    }

    /**
     * A prePauseTime of 0 means no pause is open. Each pause adds whole seconds, truncated, so a
     * 2.9 s pause adds 2.
     */
    private void StopPause() {
        if (prePauseTime > 0) {
            pauseLength += ((System.currentTimeMillis() - prePauseTime) / 1000);
        }
        prePauseTime = 0;
    }

    void SetPlayerStatus(int nVideoStatus) {
        // Repeating the current status does nothing, so its side effects never run twice in a row.
        // For example, a second pause does not restart the pause timer.
        if (nPlayedVideoStatus != nVideoStatus) {

            nPlayedVideoStatus = nVideoStatus;
            if (nPlayedVideoStatus == 1) {
                // 视频加载中
                if (myHandler != null) {
                    myHandler.removeMessages(0);
                    myHandler.removeMessages(1);
                }

                updateMidContentViewStatus(true, 3);
                showController();
                ivPlay.setBackgroundResource(!is_fullscreen ? R.drawable.btn_selector_player_play_small : R.drawable.btn_selector_player_play_big);
            } else if (nPlayedVideoStatus == 2
                    || nPlayedVideoStatus == 3) {
                Log.d("OSMPVideoPlayExActivity", "SetPlayerStatus:" + nPlayedVideoStatus);
            } else if (nPlayedVideoStatus == 4) {
                // 播放
                if (is_fullscreen && nPlayedVideoStatus == 4 && Utils.getSettings(this, SettingType.ISFIRSTFULLSCREEN)) {
                    fullScreenTip.setVisibility(View.VISIBLE);
                    if (nPlayedVideoStatus == 4) {
                        // The status is already 4 here, so this recursive call passes the change
                        // guard. The first fullscreen play therefore shows the tip and ends up
                        // paused instead of starting.
                        SetPlayerStatus(5);
                    }
                    if (danmuSwitch) {
                        danmakuView.setBackgroundResource(R.color.video_player_default_bg);
                    } else {
                        mVideoView.setBackgroundResource(R.color.video_player_default_bg);
                    }

                } else {
                    if (danmakuView.isPrepared()) {
                        danmakuView.resume();
                    }
                    Log.d("OSMPVideoPlayExActivity", "start()");
                    // A quality switch resumes at its saved position ahead of the last pause time.
                    // Both are cleared below so a later start does not seek again.
                    if (isInchangeVideoQuality && nCurPlayTimeForvideoQualityChange > 0) {
                        mVideoView.seekTo(nCurPlayTimeForvideoQualityChange);
                    } else {
                        if (playerStatus.getLastPauseTime() > 0) {
                            mVideoView.seekTo(playerStatus.getLastPauseTime());
                        }
                    }
                    nCurPlayTimeForvideoQualityChange = 0;
                    playerStatus.setLastPauseTime(0);
                    mVideoView.start();
                    //缓冲判断
                    if (myHandler != null) {
                        myHandler.sendEmptyMessageDelayed(0, 600);
                    }
                    StopPause();

                    // 设置播放按钮
                    ivPlay.setBackgroundResource(is_fullscreen ? R.drawable.btn_selector_player_pause_big : R.drawable.btn_selector_player_pause_small);
                }
            } else if (nPlayedVideoStatus == 5) {
                // 暂停
                if (danmakuView.isPrepared()) {
                    danmakuView.pause();
                }
                Log.d("OSMPVideoPlayExActivity", "pause()");
                // The pending buffering check and delayed hide are dropped. showController below
                // may post a new 4000 ms hide.
                if (myHandler != null) {
                    myHandler.removeMessages(0);
                    myHandler.removeMessages(1);
                }
                startPause();
                mVideoView.pause();
                // 设置播放按钮
                ivPlay.setBackgroundResource(!is_fullscreen ? R.drawable.btn_selector_player_play_small : R.drawable.btn_selector_player_play_big);

                showController();
            } else if (nPlayedVideoStatus == 6) {
                // 播放结束
                nCurPlayTime = 0;
                // Positions are reset so the next play starts from the beginning.
                nCurPlayTimeForvideoQualityChange = 0;
                playerStatus.setLastPauseTime(0);
                if (myHandler != null) {
                    myHandler.removeMessages(0);
                    myHandler.removeMessages(1);
                }
                updateMidContentViewStatus(true, 1);
                showController();
                ivPlay.setBackgroundResource(!is_fullscreen ? R.drawable.btn_selector_player_play_small : R.drawable.btn_selector_player_play_big);
            } else {
                Log.e("OSMPVideoPlayExActivity", "wrong status");
            }
        }

    }

}
