/*
 * Stand-in for the DanmakuFlameMaster library (master.flame.danmaku), which no registry serves.
 * It keeps the danmakus it is given and their clock, and draws none.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Keeps the danmakus of its parser and those added later, and a clock that start, pause, resume
 * and seekTo move as the library's does. prepare parses and reports prepared() to the callback
 * afterwards, on the main thread.
 */
public class DanmakuSurfaceView extends View {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private DrawHandler.Callback callback;
	private IDanmakus danmakus;
	private final DanmakuTimer timer = new DanmakuTimer();
	private boolean prepared;
	private boolean started;
	private boolean paused;
	private boolean danmakuVisible = true;
	private long startedAt;

	public DanmakuSurfaceView(Context context) {
		super(context);
	}

	public DanmakuSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCallback(DrawHandler.Callback callback) {
		this.callback = callback;
	}

	public void prepare(BaseDanmakuParser parser) {
		danmakus = parser.setTimer(timer).getDanmakus();
		prepared = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (prepared && callback != null) {
					callback.prepared();
				}
			}
		});
	}

	public boolean isPrepared() {
		return prepared;
	}

	public void start(long position) {
		started = true;
		paused = false;
		seekTo(position);
	}

	public void seekTo(Long ms) {
		timer.update(ms);
		startedAt = SystemClock.uptimeMillis();
	}

	public void pause() {
		timer.update(getCurrentTime());
		paused = true;
	}

	public void resume() {
		if (paused) {
			paused = false;
			startedAt = SystemClock.uptimeMillis();
		}
	}

	public long getCurrentTime() {
		if (!started || paused) {
			return timer.currMillisecond;
		}
		return timer.currMillisecond + SystemClock.uptimeMillis() - startedAt;
	}

	public void show() {
		danmakuVisible = true;
	}

	public void hide() {
		danmakuVisible = false;
	}

	@Override
	public boolean isShown() {
		return danmakuVisible && super.isShown();
	}

	public void addDanmaku(BaseDanmaku item) {
		if (danmakus != null) {
			danmakus.addItem(item);
		}
	}

	public void removeAllDanmakus() {
		if (danmakus != null) {
			danmakus.clear();
		}
	}

	public void release() {
		prepared = false;
		started = false;
		danmakus = null;
		timer.update(0);
	}

	public void showFPS(boolean show) {
	}

	public void enableDanmakuDrawingCache(boolean enable) {
	}

	public void setDrawingThreadType(int type) {
	}
}
