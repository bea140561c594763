/*
 * A SurfaceView that plays one video path through the SDK player and gives callers a
 * MediaPlayer-like API: start, pause, seekTo, duration and position. The constructor copies the
 * license and capability assets into the app data directory and registers the view as its own
 * surface callback. The player exists only while the surface does: surfaceCreated builds it and
 * surfaceDestroyed tears it down. setVideoPath and surfaceCreated both call openVideo, so the path
 * and the surface may arrive in either order. The asynchronous open-finished event marks the view
 * prepared and applies any seek or start requested earlier. SDK events are forwarded to the
 * caller's completion, error, buffering and size listeners, and the video size drives aspect
 * fitting in onMeasure.
 */
package cn.renrito.fingerplay.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.visualon.OSMPPlayer.VOCommonPlayer;
import com.visualon.OSMPPlayer.VOCommonPlayerListener;
import com.visualon.OSMPPlayer.VOOSMPInitParam;
import com.visualon.OSMPPlayer.VOOSMPOpenParam;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_DECODER_TYPE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_PLAYER_ENGINE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;
import com.visualon.OSMPPlayerImpl.VOCommonPlayerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class OSMPVideoView extends SurfaceView implements SurfaceHolder.Callback, VOCommonPlayerListener {

    private String TAG = "OSMPVideoView";

    private String videoUri;

    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Non-null only between surfaceCreated and surfaceDestroyed. Every control method checks it
     * together with mIsPrepared before touching the player.
     */
    private VOCommonPlayer m_sdkPlayer = null;

    /**
     * Set true by the open-finished event even when the open failed, and cleared right after each
     * open call.
     */
    private boolean mIsPrepared;

    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MyOnErrorListener mOnErrorListener;
    private long mSeekWhenPrepared; // recording the seek position while preparing

    /**
     * These three buffering values are handed to the player only in surfaceCreated, so changing
     * them later takes effect when the next player is built.
     */
    private int initalBufferSecond = 3 * 1000;
    private int maxBufferSecond = 120 * 1000;
    private int playbackBufferSecond = 8 * 1000;

    /**
     * Cached duration, where 0 means not yet read. It is reset on every new path and every open.
     */
    private long mDuration;

    /**
     * Pending start request, honoured once videoPrepared runs and cancelled by pause or a new
     * path.
     */
    private boolean mStartWhenPrepared;

    private MySizeChangeLinstener mMyChangeLinstener;

    private Context mContext;

    private MyPlayerEventListener mMyPlayerEventListener;

    /**
     * Event codes passed as the "what" argument to MyPlayerEventListener, for the video buffering
     * start and stop events.
     */
    public final static int PLAYER_START_BUFFER = 1;

    public final static int PLAYER_STOP_BUFFER = 2;

    public OSMPVideoView(Context context) {
        this(context, null);
    }

    public OSMPVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OSMPVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initVideoView();
    }

    /**
     * Normally returns the app's dataDir. If the package lookup fails, it falls back to the files
     * directory path joined to the package name with no separator.
     */
    public static String getUserPath(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        String userPath = context.getFilesDir().getPath() + packageName;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName,
                    0);
            userPath = packageInfo.applicationInfo.dataDir;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return userPath;
    }

    /**
     * Copies an asset into the data directory and overwrites any existing file. An IOException is
     * only printed, so a missing asset leaves no file and the caller is not told.
     */
    private static void copyfile(Context context, String file, String destfile) {
        byte[] buffer = new byte[4096];
        int n;
        try {
            InputStream in = context.getAssets().open(file);
            try {
                File fileDest = new File(getUserPath(context) + "/" + destfile);
                // The FileOutputStream below truncates the file anyway, so this call's result does
                // not matter.
                fileDest.createNewFile();
                FileOutputStream out = new FileOutputStream(fileDest);
                try {
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    out.flush();
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not create the player. It registers the surface callback, which later triggers player
     * creation, and stages the files that surfaceCreated points the player at.
     */
    public void initSDKPlayer() {
        getHolder().addCallback(this);
        getHolder().setFormat(PixelFormat.RGBA_8888);

        // copy the license and capability files from assets into the data directory
        copyfile(mContext, "voVidDec.dat", "voVidDec.dat");
        copyfile(mContext, "cap.xml", "cap.xml");

        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    /**
     * Current position plus buffered duration. For example, position 10000 with 4000 buffered
     * gives 14000. Returns 0 until prepared.
     */
    public int getSecondBufferPos() {
        if (null != m_sdkPlayer && mIsPrepared) {
            return getCurrentPosition() + getValidBufferDuration();
        }
        return 0;
    }

    /**
     * Returns a ratio, not a percentage. With the default 8000 and 4000 buffered it gives 0.5, and
     * it can exceed 1. A non-positive playback buffer yields 0 instead of dividing by zero.
     */
    public double getBufferCachePercent() {
        double result = 0;

        if (playbackBufferSecond > 0) {
            result = (double) getValidBufferDuration() / playbackBufferSecond;
        }

        return result;
    }

    /**
     * Resets all playback state to empty before the surface exists, then registers for surface
     * callbacks.
     */
    private void initVideoView() {
        mVideoWidth = 0;
        mVideoHeight = 0;
        videoUri = null;

        m_sdkPlayer = null;
        mIsPrepared = false;
        mDuration = 0;
        mMyChangeLinstener = null;

        initSDKPlayer();
    }

    public int getInitalBufferSecond() {
        return initalBufferSecond;
    }

    public void setInitalBufferSecond(int initalBufferSecond) {
        this.initalBufferSecond = initalBufferSecond;
    }

    public int getMaxBufferSecond() {
        return maxBufferSecond;
    }

    public void setMaxBufferSecond(int maxBufferSecond) {
        this.maxBufferSecond = maxBufferSecond;
    }

    public int getPlaybackBufferSecond() {
        return playbackBufferSecond;
    }

    public void setPlaybackBufferSecond(int playbackBufferSecond) {
        this.playbackBufferSecond = playbackBufferSecond;
    }

    /**
     * surface 创建的时候，初始化播放器 播放。
     */
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(TAG, "Surface Created");

        // Stops a second player being built if the surface is created again without having been
        // destroyed.
        if (m_sdkPlayer != null) {
            Log.i(TAG, "player is already created!");
            return;
        }
        m_sdkPlayer = new VOCommonPlayerImpl();
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);

        // Both paths come from getUserPath, the same directory copyfile wrote cap.xml and
        // voVidDec.dat into.
        String libPath = getUserPath(mContext) + "/lib/";
        String path = getUserPath(mContext) + "/";
        Log.d(TAG, libPath);
        VO_OSMP_PLAYER_ENGINE eEngineType = VO_OSMP_PLAYER_ENGINE.VO_OSMP_VOME2_PLAYER;
        VOOSMPInitParam init = new VOOSMPInitParam();
        init.setContext(mContext);
        init.setLibraryPath(libPath);
        // The setters below run even if init failed. Only the open step is skipped in that case.
        VO_OSMP_RETURN_CODE nRet = m_sdkPlayer.init(eEngineType, init);

        m_sdkPlayer.setView(this);
        m_sdkPlayer.setInitialBufferingTime(initalBufferSecond);
        m_sdkPlayer.setPlaybackBufferingTime(playbackBufferSecond);
        m_sdkPlayer.setMaxBufferingTime(maxBufferSecond);
        // Uses the last known video size, which is 0 by 0 before any size event arrives.
        m_sdkPlayer.setViewSize(mVideoWidth, mVideoHeight);

        m_sdkPlayer.setOnEventListener(this);

        if (nRet == VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
            Log.v(TAG, "MediaPlayer is created.");
            String capFile = path + "cap.xml";
            // This runs only after a successful init. The license is supplied both as a directory
            // path and as raw bytes.
            m_sdkPlayer.setDeviceCapabilityByFile(capFile);
            m_sdkPlayer.setLicenseFilePath(path);
            // A fixed 32768-byte buffer filled by a single read call. The whole buffer is passed
            // on regardless of how many bytes were read.
            byte[] b = new byte[32768];
            try {
                InputStream is = mContext.getAssets()
                        .open("voVidDec.dat");
                is.read(b);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            m_sdkPlayer.setLicenseContent(b);
            // Opens a path that was set with setVideoPath before the surface existed.
            openVideo();
        } else {
            Log.e(TAG, "after init:" + nRet.toString());
            // An init failure is reported as an error whose "what" is the SDK return code value.
            onError(m_sdkPlayer, nRet.getValue(), 0);
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        Log.i(TAG, "Surface Changed");
        if (m_sdkPlayer != null) {
            m_sdkPlayer.setSurfaceChangeFinished();
        }
    }

    /**
     * surface 销毁的时候，停止播放。
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "Surface Destroyed");
        // Clearing the player here means the next surfaceCreated builds a fresh one and reopens
        // videoUri.
        destoryPlayback();
    }

    /**
     * Converts SDK callbacks into this view's listeners. IDs not listed are ignored, and the
     * method always answers ERR_NONE.
     */
    public VO_OSMP_RETURN_CODE onVOEvent(VO_OSMP_CB_EVENT_ID nID, int param1,
            int param2, Object pObj) {

        switch (nID) {
        case VO_OSMP_CB_PLAY_COMPLETE:
            if (mOnCompletionListener != null) {
                // Playback is stopped and closed before the listener runs, and only when a
                // completion listener is set. The listener receives null in place of a
                // MediaPlayer.
                stopPlayback();
                mOnCompletionListener.onCompletion(null);
            }
            break;
        case VO_OSMP_CB_VIDEO_START_BUFFER: {
            Log.d(TAG, "video start buffer");
            if (mMyPlayerEventListener != null) {
                mMyPlayerEventListener.onPlayerEvent(PLAYER_START_BUFFER, 0, 0);
            }
        }
            break;
        case VO_OSMP_CB_VIDEO_STOP_BUFFER: {
            Log.d(TAG, "video end buffer");
            if (mMyPlayerEventListener != null) {
                mMyPlayerEventListener.onPlayerEvent(PLAYER_STOP_BUFFER, 0, 0);
            }
        }
            break;
        case VO_OSMP_CB_AUDIO_START_BUFFER: {
            Log.d(TAG, "audio start buffer");
        }
            break;
        case VO_OSMP_CB_AUDIO_STOP_BUFFER: {
            Log.d(TAG, "audio end buffer");
        }
            break;
        case VO_OSMP_CB_SRC_BUFFERING_TIME: {
            Log.d(TAG, "audio time:" + param1 + " video time:" + param2);
        }
            break;
        case VO_OSMP_CB_SEEK_COMPLETE:
            Log.d(TAG, "seek complete");
            break;
        case VO_OSMP_CB_VIDEO_SIZE_CHANGED: {
            videoSizeChanged(param1, param2);
        }
            break;
        case VO_OSMP_CB_LICENSE_FAIL:
            Log.e(TAG, "has exception" + nID.toString() + nID);
            // The raw value of the license-failure event ID is passed on as the error's "what".
            onError(m_sdkPlayer, nID.getValue(), 0);
            break;
        case VO_OSMP_SRC_CB_OPEN_FINISHED:
            // For the open-finished event, param1 carries the open result code.
            videoPrepared(param1);
            break;
        case VO_OSMP_SRC_CB_PD_DOWNLOAD_POSITION:
            Log.d(TAG, "download postion:" + param1);
            break;
        case VO_OSMP_SRC_CB_PD_BUFFERING_PERCENT:
            Log.d(TAG, "buffer percent:" + param1);
            break;
        }

        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    public VO_OSMP_RETURN_CODE onVOSyncEvent(VO_OSMP_CB_SYNC_EVENT_ID nID,
            int param1, int param2, Object pObj) {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    /**
     * The size is stored before the listener is notified, so doMyThings can read it through
     * getVideoWidth and getVideoHeight. A zero dimension skips setFixedSize.
     */
    private void videoSizeChanged(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;

        if (null != mMyChangeLinstener) {
            mMyChangeLinstener.doMyThings();
        }

        if (mVideoWidth != 0 && mVideoHeight != 0) {
            getHolder().setFixedSize(mVideoWidth, mVideoHeight);
        }

    }

    /**
     * mIsPrepared is set before the result is checked. After a failed open, control methods will
     * still call into the player.
     */
    private void videoPrepared(int resultcode) {

        mIsPrepared = true;

        Log.d(TAG, "videoPrepared:" + resultcode);

        if (resultcode == VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE.getValue()) {

            if (mOnPreparedListener != null)
                mOnPreparedListener.onPrepared(null);

            Log.d(TAG, "video duration:" + m_sdkPlayer.getDuration());

            // A pending seek is applied only if it is nonzero and below the SDK duration, then
            // clamped to the range 0 to getDuration(). For example, 5000 with a duration of 60000
            // seeks to 5000, while 70000 is dropped.
            if (mSeekWhenPrepared != 0
                    && mSeekWhenPrepared < m_sdkPlayer.getDuration()) {
                mSeekWhenPrepared = Math.min(getDuration(),
                        Math.max(mSeekWhenPrepared, 0));
                m_sdkPlayer.setPosition(mSeekWhenPrepared);
                mSeekWhenPrepared = 0;
            }
            if (mStartWhenPrepared) {
                Log.d(TAG, "mMediaPlayer.start()2");

                // The pending start is cleared whatever the result. A failed start is reported
                // through onError.
                VO_OSMP_RETURN_CODE nRet = m_sdkPlayer.start();
                mStartWhenPrepared = false;

                if (nRet == VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
                    Log.v(TAG, "MediaPlayer run.");
                } else {
                    Log.e(TAG, "nRet:" + nRet + nRet.toString());
                    onError(m_sdkPlayer, nRet.getValue(), 0);

                }
            }

        } else {
            Log.d(TAG, "onError videoPrepared:" + resultcode);
            onError(m_sdkPlayer, resultcode, 0);
        }
    }

    /**
     * Returns the listener's answer, or true when no error listener is set.
     */
    public boolean onError(VOCommonPlayer mp, int what, int extra) {
        if (mOnErrorListener != null) {
            Log.d(TAG, "what:" + what + " extra:" + extra);
            return mOnErrorListener.onError(what, extra);
        }
        return true;
    }

    /**
     * Resets the cached duration, pending seek and pending start so nothing carries over from the
     * previous source. openVideo returns early if the surface has not created the player yet.
     */
    public void setVideoPath(String path) {
        videoUri = path;
        mDuration = 0;
        mSeekWhenPrepared = 0;
        mStartWhenPrepared = false;

        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Keeps the player instance so openVideo can reuse it. Unlike destoryPlayback, it does not
     * null the player.
     */
    public void stopPlayback() {
        if (m_sdkPlayer != null) {
            Log.i(TAG, "stopPlayback");
            m_sdkPlayer.stop();
            m_sdkPlayer.close();
        }
    }

    /**
     * Full teardown. After this, every control method returns defaults until a new surface is
     * created.
     */
    public void destoryPlayback() {
        if (m_sdkPlayer != null) {
            m_sdkPlayer.stop();
            m_sdkPlayer.close();
            m_sdkPlayer.destroy();
            m_sdkPlayer = null;
            Log.v(TAG, "MediaPlayer is released.");
        }
    }

    /**
     * Opens without waiting for the source. Readiness arrives later as the open-finished event in
     * onVOEvent.
     */
    private void openVideo() {

        if (videoUri == null || videoUri.trim().isEmpty() || null == m_sdkPlayer) {
            Log.i(TAG, "not ready for playback yet");

            return;
        }

        // Broadcasts a "pause" command on the com.android.music.musicservicecommand action for any
        // music app that listens for it.
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        mContext.sendBroadcast(i);

        // Stops and closes any previous source so the player can be opened again.
        stopPlayback();

        try {
            VO_OSMP_RETURN_CODE nRet;
            VO_OSMP_SRC_FORMAT nFormat = VO_OSMP_SRC_FORMAT.VO_OSMP_SRC_AUTO_DETECT;
            VO_OSMP_SRC_FLAG eSourceFlag = VO_OSMP_SRC_FLAG.VO_OSMP_FLAG_SRC_OPEN_ASYNC;

            VOOSMPOpenParam openParam = new VOOSMPOpenParam();

            // software decoding for both video and audio
            openParam.setDecoderType(VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_SW.getValue() | VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_AUDIO_SW
                    .getValue());

            nRet = m_sdkPlayer.open(videoUri, eSourceFlag, nFormat, openParam);
            // Set after open returns. Because the open is asynchronous, the open-finished event
            // that sets it true again is expected to come later.
            mIsPrepared = false;
            mDuration = 0;
            if (nRet == VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
                Log.v(TAG, "MediaPlayer is Opened (Async Open).");

            } else {
                Log.e(TAG, "open error");
                // A synchronous open failure goes to onError with the return code.
                // IllegalArgumentException is only logged.
                onError(m_sdkPlayer, nRet.getValue(), 0);
            }

        } catch (IllegalArgumentException ex) {
            Log.w(TAG, "Unable to open content: " + videoUri, ex);
            return;
        }
    }

    /**
     * Fits the video's aspect ratio inside the size the parent allows. For example, a 1920x1080
     * video offered 1080x1080 gives 1920*1080 > 1080*1080, so height becomes 1080*1080/1920 = 607
     * in integer division.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0) {

            if (mVideoWidth * height > mVideoHeight * width) {
                height = mVideoHeight * width / mVideoWidth;
            } else if (mVideoWidth * height < mVideoHeight * width) {
                width = mVideoWidth * height / mVideoHeight;
            } else {
                Log.i(TAG, "aspect ratio is correct: " + width + "/" + height
                        + "=" + mVideoWidth + "/" + mVideoHeight);
            }
        }

        setMeasuredDimension(width, height);
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public void setMySizeChangeLinstener(MySizeChangeLinstener l) {
        mMyChangeLinstener = l;
    }

    public interface MySizeChangeLinstener {
        public void doMyThings();
    }

    public interface MyPlayerEventListener {
        public boolean onPlayerEvent(int what, int arg1, int arg2);
    }

    public void setMyPlayerEventListener(
            MyPlayerEventListener mMyPlayerEventListener) {
        this.mMyPlayerEventListener = mMyPlayerEventListener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(MyOnErrorListener l) {
        mOnErrorListener = l;
    }

    public interface MyOnErrorListener {
        boolean onError(int what, int extra);
    }

    /**
     * Needs existing layout params, so call it after the view has been added to a parent.
     */
    public void setVideoScale(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        lp.width = width;
        setLayoutParams(lp);
    }

    /**
     * Before preparation, the start is only recorded and videoPrepared performs it.
     */
    public void start() {
        if (null != m_sdkPlayer && mIsPrepared) {
            Log.d(TAG, "mMediaPlayer.start()4");
            m_sdkPlayer.start();
            mStartWhenPrepared = false;
        } else {
            mStartWhenPrepared = true;
        }
    }

    /**
     * Pausing also cancels any start still pending. It does nothing when the player reports that
     * it cannot be paused.
     */
    public void pause() {
        if (null != m_sdkPlayer && mIsPrepared) {
            if (m_sdkPlayer.canBePaused()) {
                m_sdkPlayer.pause();
            }
        }
        mStartWhenPrepared = false;
    }

    /**
     * Caches the first positive SDK duration. While not prepared, it clears the cache and returns
     * 0.
     */
    public long getDuration() {
        if (null != m_sdkPlayer && mIsPrepared) {
            if (mDuration > 0) {
                return mDuration;
            }
            mDuration = m_sdkPlayer.getDuration();
            return mDuration;
        }
        mDuration = 0;
        return mDuration;
    }

    /**
     * The SDK position is narrowed from long to int.
     */
    public int getCurrentPosition() {
        if (null != m_sdkPlayer && mIsPrepared) {
            return (int) m_sdkPlayer.getPosition();
        }
        return 0;
    }

    /**
     * When prepared, the target is clamped to the range 0 to duration. Otherwise it is stored raw
     * and clamped later in videoPrepared.
     */
    public void seekTo(long msec) {

        if (null != m_sdkPlayer && mIsPrepared) {

            long m_msec = Math.min(getDuration(), Math.max(msec, 0));

            m_sdkPlayer.setPosition(m_msec);
        } else {
            mSeekWhenPrepared = msec;
        }

    }

    /**
     * True whenever a prepared player exists, including while paused or stopped.
     */
    public boolean isPlaying() {
        return (null != m_sdkPlayer && mIsPrepared);
    }

    public int getValidBufferDuration() {
        if (null != m_sdkPlayer && mIsPrepared) {
            return m_sdkPlayer.getValidBufferDuration();
        }
        return 0;
    }

}
