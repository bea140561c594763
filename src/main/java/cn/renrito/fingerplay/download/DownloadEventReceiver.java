/*
 * A singleton that moves download events reported on any thread onto the main thread and passes
 * each one to the registered listeners interested in its task type. Each On* method queues one
 * event, and listeners must be registered before an event runs to receive it.
 */
package cn.renrito.fingerplay.download;

import android.os.Handler;
import android.os.Looper;

import cn.renrito.fingerplay.interfaces.HttpDownloadNotify;

import java.util.ArrayList;

/**
 * 下载事件分发: 下载线程报告任务开始/进度/完成/出错, 在主线程通知关心该任务类型的监听者
 * (进度事件的数据为任务id, Long)
 */
public class DownloadEventReceiver {
	/**
	 * Created on first request; getInstance is synchronized so only one instance is made.
	 */
	private static DownloadEventReceiver instance;
	private final ArrayList<HttpDownloadNotify> listeners = new ArrayList<HttpDownloadNotify>();
	/**
	 * Bound to the main looper, so callbacks run on the main thread whatever thread reports the
	 * event.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private static final int EVENT_BEGIN = 1;
	private static final int EVENT_PROGRESS = 2;
	private static final int EVENT_END = 3;
	private static final int EVENT_ERROR = 4;

	public static synchronized DownloadEventReceiver getInstance() {
		if (instance == null) {
			instance = new DownloadEventReceiver();
		}
		return instance;
	}

	public void RegisiterHttpDownloadEventListener(HttpDownloadNotify notify) {
		// Null and duplicate listeners are ignored, so a listener receives each event at most
		// once.
		if (notify != null && !listeners.contains(notify)) {
			listeners.add(notify);
		}
	}

	public void UnRegisiterHttpDownloadEventListener(HttpDownloadNotify notify) {
		listeners.remove(notify);
	}

	public void OnTaskBegin(int taskType, long taskId) {
		post(EVENT_BEGIN, taskType, taskId);
	}

	public void OnUpdateDownProgress(int taskType, long taskId) {
		post(EVENT_PROGRESS, taskType, taskId);
	}

	public void OnTaskEnd(int taskType, long taskId) {
		post(EVENT_END, taskType, taskId);
	}

	public void OnTaskERRO(int taskType, long taskId) {
		post(EVENT_ERROR, taskType, taskId);
	}

	/**
	 * Events go through the handler's queue, so events posted from one thread arrive in the order
	 * they were posted.
	 */
	private void post(final int event, final int taskType, final long taskId) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// 复制一份: 监听者可在回调中注册或反注册
				for (HttpDownloadNotify notify : new ArrayList<HttpDownloadNotify>(listeners)) {
					// Listeners that are not interested in this task type are skipped; a progress
					// event passes 0 and the task id boxed as a Long.
					if (!notify.IsHttpDownloadInterested(taskType)) {
						continue;
					}
					if (event == EVENT_BEGIN) {
						notify.httpDownloadTaskBegin(taskType, taskId);
					} else if (event == EVENT_PROGRESS) {
						notify.HttpDownloadEventNotify(taskType, 0, Long.valueOf(taskId));
					} else if (event == EVENT_END) {
						notify.httpDownloadEnd(taskType, taskId);
					} else {
						notify.httpDownloadError(taskType, taskId);
					}
				}
			}
		});
	}
}
