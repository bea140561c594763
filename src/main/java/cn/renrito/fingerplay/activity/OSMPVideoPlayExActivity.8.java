package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.renrito.fingerplay.R;
import cn.renrito.fingerplay.adapter.ListViewBaseAdapter;
import cn.renrito.fingerplay.domain.PlayerStatus;
import cn.renrito.fingerplay.domain.playItem;
import cn.renrito.fingerplay.interfaces.HttpDownloadNotify;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.interfaces.MaxLengthWatcherListener;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.ui.OSMPVideoView;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.SettingType;
import cn.renrito.fingerplay.util.Utils;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

public class OSMPVideoPlayExActivity extends BaseWebActicity implements View.OnClickListener,
        MediaPlayer.OnErrorListener, OSMPVideoView.MyOnErrorListener, OSMPVideoView.MySizeChangeLinstener,
        MediaPlayer.OnPreparedListener, ListViewBaseAdapter.OnSelItemListener,
        ClientNetStatus.OnClientNetStatusChangedListener, MediaPlayer.OnCompletionListener,
        XListView.IXListViewListener, ILOLDataNotify, View.OnTouchListener, OSMPVideoView.MyPlayerEventListener,
        MaxLengthWatcherListener, HttpDownloadNotify
{
    /**
     * This is static, so every instance of this activity shares the same current item and lock
     * state.
     */
    public static playItem curPlayItem = new playItem();
    private DanmakuSurfaceView danmakuView;
    private RelativeLayout danmuSmallLayout;
    private ImageView iv_back_small = null;
    private LinearLayout fullScreenTip;
    private ImageView danmu_hide;
    private ImageView danmu_send;
    private TextView danmukuTextView;
    private LinearLayout fullScreenDanmuLayout;
    private ImageView iv_fullScreen = null;
    private RelativeLayout rl_player_view = null;
    private LinearLayout ll_player_content = null;
    private RelativeLayout rl_player_top_bar_big = null;
    private RelativeLayout rl_player_bottom_bar = null;
    private ImageView ivPlay = null;
    private ImageView lockScreen = null;
    private boolean is_fullscreen = false;
    private boolean isSeeked = false;
    private PlayerStatus playerStatus = new PlayerStatus();
    /**
     * Status 4 is the state treated as playing here, and status 5 the paused state that back and
     * the full-screen tip switch between.
     */
    private int nPlayedVideoStatus = 1;
    private boolean danmuSwitch = true;
    private boolean isFromLocal = false;
    private int cur_gesture_type = 0;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private float nLastX = 0.0f;
    private float nLastY = 0.0f;
    private int mCurBrightness = 70;
    private int mTmpCurBrightness = -1;
    private float fPerOffset = 0.0f;
    private int tmpCurVolume = -1;
    private int currentVolume = 0;
    private int maxVolume = 0;
    private OSMPVideoView mVideoView = null;
    private long nTmpPlayTime = -1;
    private long nCurPlayTime = -1;
    private boolean isPlayTimeChanged = false;
    private GestureDetector mGestureDetector = null;
    private RelativeLayout mActivityLayout, mGiftLayout;
    private ImageView smallShareImageView, smallLikeImageView;

    @SuppressWarnings("deprecation")
    private void fullsrceenChanged(boolean isfromsys) {
        Log.d("OSMPVideoPlayExActivity", "fullsrceenChanged step1:" + getRequestedOrientation());
        // A locked player keeps its controls hidden across the switch.
        if(curPlayItem.isLocked())
            hideController();
        if (!(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)) {
            if (is_fullscreen && !isfromsys)// 想要全屏，自动旋转
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
        getScreenSize();
        if (!isfromsys) {
            if (is_fullscreen) {
                Log.d("OSMPVideoPlayExActivity", "想转为全屏：" + getRequestedOrientation());
                // An on-demand video whose height is at least its width stays in the current
                // orientation instead of being forced to landscape.
                if (curPlayItem.getVideoLen() > 0 && mVideoView.getVideoHeight() >= mVideoView.getVideoWidth()
                        && mVideoView.getVideoHeight() != 0)// 若是点播并且视频比例是像素长宽比不足1的，只能用全屏播放
                {} else {
                    if (screenHeight > screenWidth) {
                        ChangePlayerShowStatus();
                    } else {
                        Log.e("OSMPVideoPlayExActivity", "error");
                    }
                }
            } else {
                Log.d("OSMPVideoPlayExActivity", "想转为半屏：" + getRequestedOrientation());
                showVideoQualityWindow(true);
                if (screenHeight > screenWidth) {
                    // 竖屏，什么都不做
                    Log.d("OSMPVideoPlayExActivity", "当前为竖屏");
                } else {
                    Log.d("OSMPVideoPlayExActivity", "当前为横屏");
                    // 切换回竖屏
                    ChangePlayerShowStatus();
                }
            }
        }
        // The screen size is read again because the branch above may have requested a new
        // orientation.
        getScreenSize();
        if (is_fullscreen) {
            ll_player_content.setVisibility(View.GONE);
            rl_player_top_bar_big.setVisibility(View.VISIBLE);
            iv_back_small.setVisibility(View.GONE);
            mGiftLayout.setVisibility(View.GONE);
            mActivityLayout.setVisibility(View.GONE);
            // 调整播放窗口到全屏
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_player_view.getLayoutParams();
            lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            rl_player_view.setLayoutParams(lp);
            RelativeLayout.LayoutParams lpbtcontrol = (RelativeLayout.LayoutParams) rl_player_bottom_bar
                    .getLayoutParams();
            lpbtcontrol.height = getResources().getDimensionPixelSize(R.dimen.video_play_bottom_control_full_height);
            lpbtcontrol.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            rl_player_bottom_bar.setLayoutParams(lpbtcontrol);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The first full-screen entry while in status 4 pauses (status 5) and shows the tip
            // over a plain background. The ISFIRSTFULLSCREEN setting limits this to the first
            // time.
            if (nPlayedVideoStatus == 4
                    && Utils.getSettings(this, SettingType.ISFIRSTFULLSCREEN)) {
                fullScreenTip.setVisibility(View.VISIBLE);
                // 先暂停视频播放再显示提示语
                if (nPlayedVideoStatus == 4) {
                    SetPlayerStatus(5);
                }
                if (danmuSwitch) {
                    danmakuView.setBackgroundResource(R.color.video_player_default_bg);
                } else {
                    mVideoView.setBackgroundResource(R.color.video_player_default_bg);
                }
            }
            ivPlay.setBackgroundResource(nPlayedVideoStatus == 4 ? R.drawable.btn_selector_player_pause_big
                    : R.drawable.btn_selector_player_play_big);
            danmu_send.setBackgroundResource(R.drawable.btn_selector_player_danmu_send_big);
            danmu_hide.setBackgroundResource(playerStatus.isOpenDanmu() ? R.drawable.btn_selector_player_danmu_show_big
                    : R.drawable.btn_selector_player_danmu_hide_big);
        } else {
            if (curPlayItem.isHasActivity()) {
                mActivityLayout.setVisibility(View.VISIBLE);
            } else {
                mActivityLayout.setVisibility(View.GONE);
            }
            if (curPlayItem.isHasGift()) {
                mGiftLayout.setVisibility(View.VISIBLE);
            } else {
                mGiftLayout.setVisibility(View.GONE);
            }
            fullScreenTip.setVisibility(View.GONE);
            ll_player_content.setVisibility(View.VISIBLE);
            rl_player_top_bar_big.setVisibility(View.GONE);
            iv_back_small.setVisibility(View.VISIBLE);
            // 调整播放窗口到半屏
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_player_view.getLayoutParams();
            lp.width = screenWidth;
            // The half-screen height is derived from the screen width so the box keeps the ratio
            // given by getVideoHeight.
            lp.height = getVideoHeight(lp.width);
            rl_player_view.setLayoutParams(lp);
            RelativeLayout.LayoutParams lpbtcontrol = (RelativeLayout.LayoutParams) rl_player_bottom_bar
                    .getLayoutParams();
            lpbtcontrol.height = getResources().getDimensionPixelSize(R.dimen.video_play_bottom_control_small_height);
            lpbtcontrol.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            rl_player_bottom_bar.setLayoutParams(lpbtcontrol);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ivPlay.setBackgroundResource(nPlayedVideoStatus == 4 ? R.drawable.btn_selector_player_pause_small
                    : R.drawable.btn_selector_player_play_small);
            danmu_send.setBackgroundResource(R.drawable.btn_selector_player_danmu_send_small);
            danmu_hide.setBackgroundResource(playerStatus.isOpenDanmu() ? R.drawable.btn_selector_player_danmu_show_small
                    : R.drawable.btn_selector_player_danmu_hide_small);
        }
        // The video is refitted after the box size changes; it does nothing until the video size
        // is known.
        setVideoScale(1);
        showController();
        if (nPlayedVideoStatus == 6) {
            smallShareImageView.setBackgroundResource(is_fullscreen ? R.drawable.btn_selector_player_share_big
                    : R.drawable.btn_selector_player_share_small);
            smallLikeImageView.setBackgroundResource(is_fullscreen ? R.drawable.btn_selector_player_like_big
                    : R.drawable.btn_selector_player_like_small);
        }
        iv_fullScreen.setBackgroundResource(is_fullscreen ? R.drawable.btn_selector_player_nofull_big
                : R.drawable.btn_selector_player_full_small);
    }

    /**
     * An orientation is requested only when it differs from the current request, which avoids
     * repeating the same request.
     */
    void ChangePlayerShowStatus() {
        Log.d("OSMPVideoPlayExActivity", "ChangePlayerShowStatus: " + is_fullscreen);
        if (is_fullscreen) {
            // 横屏
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            // 竖屏
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("OSMPVideoPlayExActivity", "onKeyDown");
        boolean bHandled = true;
        // Back first closes an open danmaku input and resumes playback if it was in status 5. Only
        // after that does it leave full screen or the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (danmuSmallLayout.getVisibility() == View.VISIBLE) {
                danmuSmallLayout.setVisibility(View.GONE);
                if (nPlayedVideoStatus == 5) {
                    SetPlayerStatus(4);
                }
            } else if (fullScreenDanmuLayout.getVisibility() == View.VISIBLE) {
                fullScreenDanmuLayout.setVisibility(View.GONE);
                if (nPlayedVideoStatus == 5) {
                    SetPlayerStatus(4);
                }
            } // 上锁直接return
            else if (!curPlayItem.isLocked()) {
                // 如果是全屏/半屏切换
                if (is_fullscreen && !isFromLocal) {
                    // 如果是全屏，则设置为半屏
                    Log.d("OSMPVideoPlayExActivity", "KEYCODE_BACK");
                    is_fullscreen = !is_fullscreen;
                    lockScreen.setVisibility(View.GONE);
                    danmukuTextView.setVisibility(View.GONE);
                    fullsrceenChanged(false);
                } else {
                    // 回退键退出当前页
                    if (mVideoView.isPlaying()) {
                        int nWatchedLen = mVideoView.getCurrentPosition() / 1000;
                        staticGameVideo(nWatchedLen);
                        mVideoView.stopPlayback();
                    }
                    finish();
                    bHandled = super.onKeyDown(keyCode, event);
                }
            }
        } else {
            bHandled = super.onKeyDown(keyCode, event);
        }
        return bHandled;
    }

    @SuppressWarnings("deprecation")
    private void setVideoScale(int flag) {
        int mWidth = screenWidth;
        // In full screen the box is the screen minus 25 px; in half screen the height is replaced
        // below by getVideoHeight(width).
        int mHeight = screenHeight - 25;
        int width = mVideoView.getVideoWidth();
        int height = mVideoView.getVideoHeight();
        // Before the video reports its size there is nothing to fit, so the current scale is kept.
        if (width == 0 || height == 0) {
            return;
        }
        switch (flag) {
            case 0:
                // Flag 0 stretches to the whole screen and ignores the aspect ratio.
                mVideoView.setVideoScale(screenWidth, screenHeight);
                break;
            case 1:
                if (!is_fullscreen) {
                    mHeight = getVideoHeight(mWidth);
                }
                if (width > 0 && height > 0) {
                    // Letterbox fit that keeps the video's aspect ratio. For a 1080x1000 box and a
                    // 1280x720 video, 1280*1000 > 1080*720, so the height shrinks to 1080*720/1280
                    // = 607 (integer division) and the width stays 1080.
                    if (width * mHeight > mWidth * height) {
                        mHeight = mWidth * height / width;
                    } else if (width * mHeight < mWidth * height) {
                        mWidth = mHeight * width / height;
                    }
                }
                mVideoView.setVideoScale(mWidth, mHeight);
                break;
            default:
                break;
        }
    }

    /**
     * 视频画面手势操作
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("deprecation")
    public boolean onTouch(View v, MotionEvent event) {
        // 锁屏时屏蔽所有触摸操作
        if (curPlayItem.isLocked()) {
            return true;
        }
        if (is_fullscreen) {
            if (event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN && event.getPointerCount() == 2) {
                lastFingerDis = distanceBetweenFingers(event);
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2) {
                double fingerDis = distanceBetweenFingers(event);
                // The fingers must come more than 300 px closer than when the second finger went
                // down. Flipping is_fullscreen first keeps later moves out of this block, so it
                // fires only once.
                if (lastFingerDis - fingerDis > 300) {
                    is_fullscreen = !is_fullscreen;
                    fullsrceenChanged(false);
                    lockScreen.setVisibility(View.GONE);
                    danmukuTextView.setVisibility(View.GONE);
                }
            }
        }
        boolean bHandled = false;
        // Single-finger gestures are handled in both modes. Multi-finger events outside full
        // screen go straight to the default handling.
        if (event.getPointerCount() == 1 || !is_fullscreen) {
            if (event.getPointerCount() != 1) {
                bHandled = super.onTouchEvent(event);
                return bHandled;
            }
            bHandled = mGestureDetector.onTouchEvent(event);
            float nX = event.getX();
            float nY = event.getY();
            int nWidth = screenWidth;
            int nHeight = getVideoHeight(screenWidth);
            // Gestures only count inside the inner 90% of the half-screen video box, a 5% margin
            // on each side. With a width of 1080 that is 54 to 1026.
            float nMaxBottom = nHeight * 19 / 20;
            float nMinTop = nHeight / 20;
            float nMaxRight = nWidth * 19 / 20;
            float nMinLeft = nWidth / 20;
            // Brightness, volume and seek gestures work only in status 4. Taps still reach
            // mGestureDetector in any status.
            if (4 == nPlayedVideoStatus) {
                // 判断当前是否支持手势调节屏幕亮度或声音
                if (nX >= nMinLeft && nX <= nMaxRight && nY >= nMinTop && nY <= nMaxBottom) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        /** 点播获取时长 */
                        nCurPlayTime = mVideoView.getDuration();
                        if (nCurPlayTime > 0 && mVideoView.isPlaying()) {
                            nTmpPlayTime = nCurPlayTime;
                        }
                        // 临时当前音量设置为已经记录的当前音量值
                        tmpCurVolume = currentVolume;
                        fPerOffset = 0.0f;
                        InitGestureDirection(nX, nY);
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        InitGestureDirection(nX, nY);
                        // 按最后触摸屏幕位置来判断调节亮度还是声音大小
                        if (cur_gesture_type == 2) {
                            if (nX >= nWidth / 2) {
                                OnMoveVolumeChange(nX, nY);
                            } else {
                                OnMoveBrightnessChange(nX, nY);
                            }
                        } // 左右滑动调节播放进度
                        else if (cur_gesture_type == 1) {
                            OnMoveForwardBackChange(nX, nY);
                        }
                    }
                }
            }
            // Temporary values are committed only on release, so one gesture changes the stored
            // brightness or volume once. The -1 sentinels and the zero origin are then reset for
            // the next gesture.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                nLastX = 0.0f;
                nLastY = 0.0f;
                fPerOffset = 0.0f;
                // 用临时亮度或声音替换当前记录的亮度或声音值
                if (tmpCurVolume != -1) {
                    currentVolume = tmpCurVolume;
                }
                if (mTmpCurBrightness != -1) {
                    mCurBrightness = mTmpCurBrightness;
                }
                /** 点播记录播放时长改变 */
                if (isPlayTimeChanged) {
                    isPlayTimeChanged = false;
                    isSeeked = true;
                    SetPlayTime((int) nTmpPlayTime, false);
                    mVideoView.seekTo((int) nTmpPlayTime);
                    if (danmakuView.isPrepared()) {
                        danmakuView.seekTo(nTmpPlayTime);
                    }
                }
                tmpCurVolume = -1;
                mTmpCurBrightness = -1;
                nTmpPlayTime = -1;
                cur_gesture_type = 0;
                UpdateVolumeBrightnessStatus(0, "", false);
                UpdateVideoBackForwardStatus("", false, false);
            }
        }
        if (!bHandled) {
            bHandled = super.onTouchEvent(event);
        }
        return bHandled;
    }

    private double lastFingerDis;

    private double distanceBetweenFingers(MotionEvent event) {
        float disX = Math.abs(event.getX(0) - event.getX(1));
        float disY = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(disX * disX + disY * disY);
    }

    /**
     * Zero means "no origin yet", so the first point of a gesture becomes the origin. The origin
     * is not moved during the gesture, so every offset is measured from where the finger went
     * down.
     */
    private void InitGestureDirection(float nX, float nY) {
        if (nLastX == 0)
            nLastX = nX;
        if (nLastY == 0)
            nLastY = nY;
        int MovePosY = (int) Math.abs(nY - nLastY);
        int MovePosX = (int) Math.abs(nX - nLastX);
        // 0: 未确定, 1: 调节播放进度, 2: 调节亮度或声音
        if (cur_gesture_type == 0) {
            // A purely vertical move needs more than 15 px and a purely horizontal one more than 5
            // px.
            if (MovePosX == 0) {
                if (MovePosY > 15) {
                    cur_gesture_type = 2;
                }
            } else if (MovePosY == 0) {
                if (MovePosX > 5) {
                    cur_gesture_type = 1;
                }
            } else if (MovePosX / MovePosY > 3) {
                cur_gesture_type = 1;
            } else if (MovePosY / MovePosX > 3) {
                cur_gesture_type = 2;
            }
        }
    }

    /** 调节屏幕亮度 */
    private void OnMoveBrightnessChange(float nX, float nY) {
        int nWidth = screenWidth;
        int nHeight = getVideoHeight(nWidth);
        float nMaxBottom = nHeight * 19 / 20;
        float nMinTop = nHeight / 20;
        boolean isTop2Bottom = false;
        if (nY > nLastY)
            isTop2Bottom = true;
        if (mTmpCurBrightness == -1) {
            mTmpCurBrightness = mCurBrightness;
        }
        int CurBrightness = mCurBrightness;
        // 刚从声音调节转亮度调节时，重新计算fPerOffset值
        if (isTop2Bottom) {
            // At 0 going down, or 100 going up, fPerOffset keeps its previous value and the clamp
            // below holds the limit.
            if (mCurBrightness > 0)
                fPerOffset = (nMaxBottom - nLastY) / mCurBrightness;
        } else {
            if (mCurBrightness < 100)
                fPerOffset = (nLastY - nMinTop) / (100 - mCurBrightness);
        }
        if (fPerOffset != 0) {
            float fBrightnessOffset = Math.abs(nY - nLastY) / fPerOffset;
            int nBrightnessOffset = (int) fBrightnessOffset;
            // Any fractional step rounds up, so 4.2 becomes 5 and the smallest movement still
            // changes the value by 1.
            if (fBrightnessOffset > nBrightnessOffset && fBrightnessOffset < nBrightnessOffset + 1) {
                nBrightnessOffset++;
            }
            // The result is taken from the value stored at the start of the gesture, not added to
            // the previous move, so moving back reverses the change.
            if (isTop2Bottom)
                CurBrightness = mCurBrightness - nBrightnessOffset;
            else {
                CurBrightness = mCurBrightness + nBrightnessOffset;
            }
        }
        if (CurBrightness > 100) {
            CurBrightness = 100;
        }
        if (CurBrightness < 0) {
            CurBrightness = 0;
        }
        // The window is only touched when the percentage actually changes. screenBrightness takes
        // 0..1, so 75 becomes 0.75.
        if (mTmpCurBrightness != CurBrightness) {
            mTmpCurBrightness = CurBrightness;
            UpdateVolumeBrightnessStatus(2, CurBrightness + "%", true);
            WindowManager.LayoutParams lpa = getWindow().getAttributes();
            lpa.screenBrightness = (float) (CurBrightness / 100.0f);
            Log.d("OSMPVideoPlayExActivity", "percent: " + lpa.screenBrightness);
            getWindow().setAttributes(lpa);
        }
    }

    /** 调节声音大小 */
    private void OnMoveVolumeChange(float nX, float nY) {
        int nWidth = screenWidth;
        int nHeight = getVideoHeight(nWidth);
        float nMaxBottom = nHeight * 19 / 20;
        float nMinTop = nHeight / 20;
        boolean isTop2Bottom = false;
        if (nY > nLastY) {
            isTop2Bottom = true;
        }
        if (nX >= nWidth / 2) {
            if (tmpCurVolume == -1) {
                tmpCurVolume = currentVolume;
            }
            int CurVolumeValue = currentVolume;
            // 刚从亮度调节转声音调节时，重新计算fPerOffset值
            if (isTop2Bottom) {
                if (currentVolume > 0) {
                    // This is the same scheme as brightness, but the range is 0..maxVolume instead
                    // of 0..100.
                    fPerOffset = (nMaxBottom - nLastY) / currentVolume;
                }
            } else {
                if (currentVolume < maxVolume) {
                    fPerOffset = (nLastY - nMinTop) / (maxVolume - currentVolume);
                }
            }

            if (fPerOffset != 0) {
                float fVolumeOffset = Math.abs(nY - nLastY) / fPerOffset;
                int nVolumeOffset = (int) fVolumeOffset;
                if (fVolumeOffset > nVolumeOffset && fVolumeOffset < nVolumeOffset + 1) {
                    nVolumeOffset++;
                }
                if (isTop2Bottom) {
                    CurVolumeValue = currentVolume - nVolumeOffset;
                } else {
                    CurVolumeValue = currentVolume + nVolumeOffset;
                }
            }
            if (CurVolumeValue > maxVolume) {
                CurVolumeValue = maxVolume;
            }
            if (CurVolumeValue < 0) {
                CurVolumeValue = 0;
            }
            if (tmpCurVolume != CurVolumeValue) {
                tmpCurVolume = CurVolumeValue;
                updateVolume(CurVolumeValue);
                // The label assumes 15 steps, so a volume of 9 shows 60%.
                UpdateVolumeBrightnessStatus(1, (CurVolumeValue * 100 / 15) + "%", true);
            }
        }
    }
}
