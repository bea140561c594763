/*
 * Plays a video from a URI with the platform MediaPlayer on this SurfaceView. setVideoURI opens a
 * new player and prepares it asynchronously. start and seekTo calls made before preparation are
 * remembered and applied in the prepared callback. The surface callbacks attach and detach the
 * display as the surface comes and goes, and user listeners are forwarded from internal listeners.
 */
package cn.renrito.fingerplay.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * 基于系统 MediaPlayer 的视频播放控件, 接口与 OSMPVideoView 相同
 */
public class VideoViewEx extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = "VideoViewEx";

	private Uri mUri;
	private MediaPlayer mMediaPlayer = null;
	private SurfaceHolder mSurfaceHolder = null;
	/**
	 * True only between the prepared callback and the next release; most controls check it before
	 * touching the player.
	 */
	private boolean mIsPrepared;
	/**
	 * Records a start requested before preparation so the prepared callback can carry it out.
	 */
	private boolean mStartWhenPrepared;
	/**
	 * A seek position stored before preparation; 0 means no pending seek.
	 */
	private int mSeekWhenPrepared;
	private int mVideoWidth;
	/**
	 * Both stay 0 until the player reports a size.
	 */
	private int mVideoHeight;

	private MediaPlayer.OnPreparedListener mOnPreparedListener;
	private MediaPlayer.OnCompletionListener mOnCompletionListener;
	private MediaPlayer.OnErrorListener mOnErrorListener;
	/**
	 * Called on every video size change, even when the reported size is zero.
	 */
	private MySizeChangeLinstener mMyChangeLinstener;

	public VideoViewEx(Context context) {
		this(context, null);
	}

	public VideoViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public interface MySizeChangeLinstener {
		public void doMyThings();
	}

	public void setMySizeChangeLinstener(MySizeChangeLinstener l) {
		mMyChangeLinstener = l;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		mOnCompletionListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		mOnErrorListener = l;
	}

	public void setVideoURI(Uri uri) {
		mUri = uri;
		// A new source drops any start or seek left pending for the previous one.
		mStartWhenPrepared = false;
		mSeekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	/**
	 * 新建播放器并异步准备; 没有 surface 时先只放声音, surface 建立后再显示画面
	 */
	private void openVideo() {
		if (mUri == null) {
			return;
		}
		// Frees any existing player first, so only one MediaPlayer exists per view at a time.
		release();
		try {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnPreparedListener(mPreparedListener);
			mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
			mMediaPlayer.setOnCompletionListener(mCompletionListener);
			mMediaPlayer.setOnErrorListener(mErrorListener);
			mMediaPlayer.setDataSource(getContext(), mUri);
			// If the surface does not exist yet, surfaceCreated attaches it later.
			if (mSurfaceHolder != null) {
				mMediaPlayer.setDisplay(mSurfaceHolder);
			}
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setScreenOnWhilePlaying(true);
			mMediaPlayer.prepareAsync();
		} catch (Exception ex) {
			Log.w(TAG, "Unable to open content: " + mUri, ex);
			// Routed through the internal error listener, so a user error listener hears open
			// failures too. mMediaPlayer may still refer to the half-set-up player at this point.
			mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	private void release() {
		if (mMediaPlayer != null) {
			// Reset comes before release, and the field is cleared so that later calls see no
			// player.
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mIsPrepared = false;
	}

	private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
		public void onPrepared(MediaPlayer mp) {
			mIsPrepared = true;
			mVideoWidth = mp.getVideoWidth();
			mVideoHeight = mp.getVideoHeight();
			if (mOnPreparedListener != null) {
				mOnPreparedListener.onPrepared(mp);
			}
			// Applied after the user's prepared listener runs, so that listener sees the player
			// before any pending seek or start.
			if (mSeekWhenPrepared != 0) {
				seekTo(mSeekWhenPrepared);
			}
			if (mStartWhenPrepared) {
				start();
			}
		}
	};

	private MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			mVideoWidth = width;
			mVideoHeight = height;
			if (mMyChangeLinstener != null) {
				mMyChangeLinstener.doMyThings();
			}
			// A size of 0 by 0 is skipped, leaving the surface size unchanged.
			if (mVideoWidth != 0 && mVideoHeight != 0) {
				getHolder().setFixedSize(mVideoWidth, mVideoHeight);
			}
		}
	};

	private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			if (mOnCompletionListener != null) {
				mOnCompletionListener.onCompletion(mp);
			}
		}
	};

	private MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Log.d(TAG, "Error: " + what + "," + extra);
			if (mOnErrorListener != null) {
				return mOnErrorListener.onError(mp, what, extra);
			}
			// Returning true tells MediaPlayer the error was handled, so it does not also call the
			// completion listener.
			return true;
		}
	};

	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceHolder = holder;
		if (mMediaPlayer != null) {
			mMediaPlayer.setDisplay(holder);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so that openVideo does not attach a destroyed surface; playback continues
		// without a display until a new surface arrives.
		mSurfaceHolder = null;
		if (mMediaPlayer != null) {
			mMediaPlayer.setDisplay(null);
		}
	}

	public void stopPlayback() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
		}
		// Releases the player even if it was never prepared; setVideoURI must be called again to
		// play.
		release();
	}

	public void start() {
		if (mMediaPlayer != null && mIsPrepared) {
			mMediaPlayer.start();
			mStartWhenPrepared = false;
		} else {
			// Before preparation this only sets a flag, and the prepared callback starts playback
			// later.
			mStartWhenPrepared = true;
		}
	}

	public void pause() {
		if (mMediaPlayer != null && mIsPrepared && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
		}
		// Clears any pending start, so a pause before preparation keeps the video from starting
		// once it is ready.
		mStartWhenPrepared = false;
	}

	public int getDuration() {
		if (mMediaPlayer != null && mIsPrepared) {
			return mMediaPlayer.getDuration();
		}
		// Before preparation this returns 0, as getCurrentPosition does.
		return 0;
	}

	public int getCurrentPosition() {
		if (mMediaPlayer != null && mIsPrepared) {
			return mMediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	public void seekTo(int msec) {
		if (mMediaPlayer != null && mIsPrepared) {
			mMediaPlayer.seekTo(msec);
		} else {
			// Stored until preparation, and each new call replaces the previous value.
			mSeekWhenPrepared = msec;
		}
	}

	public boolean isPlaying() {
		return mMediaPlayer != null && mIsPrepared && mMediaPlayer.isPlaying();
	}

	public int getVideoWidth() {
		return mVideoWidth;
	}

	public int getVideoHeight() {
		return mVideoHeight;
	}

	/**
	 * The view must already have layout params, which it gets once it has been added to a parent.
	 */
	public void setVideoScale(int width, int height) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.height = height;
		lp.width = width;
		setLayoutParams(lp);
	}
}
