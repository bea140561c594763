/*
 * Keeps all download tasks in memory: a game list (type 1), a video list (type 2) and one app task
 * (type 3) held in its own field. They are loaded from SqliteDatabaseManager on construction. The
 * AddTask overloads pass new tasks through addOneTask, which reuses a matching stored entry or
 * queues a new one as waiting (1). A task is started only while fewer than
 * MAX_DOWNLOADING_TASK_NUM tasks of its type have status 2. Registered with DownloadEventReceiver,
 * it saves all tasks to the database at most every 20 seconds or at each task end, then starts the
 * next waiting task. For videos, a Timer pings a Handler every 2 seconds to poll progress.
 */
package cn.renrito.fingerplay.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.renrito.fingerplay.dbcache.SqliteDatabaseManager;
import cn.renrito.fingerplay.domain.DownloadTask;
import cn.renrito.fingerplay.interfaces.HttpDownloadNotify;
import cn.renrito.fingerplay.statistical.ClientStatistical;
import cn.renrito.fingerplay.util.StringUtils;
import cn.renrito.fingerplay.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//下载管理类，所有存在要下载的事件添加到下载列表中
public class DownloadManager implements HttpDownloadNotify {
	/**
	 * Volatile so the double-checked locking in getInstance never hands another thread a partly
	 * built instance.
	 */
	private static volatile DownloadManager instance = null;
	private static final String TAG = "DownloadManager";
	/**
	 * Static and shared by all code in the process; Quit sets both flags to true.
	 */
	public static boolean isGuluApkCanceld = false;
	public static boolean isGameApkVideoCanceled = false;
	/**
	 * Holds video tasks (type 2); addOneTask inserts new entries at index 0, so the newest task
	 * comes first.
	 */
	public List<DownloadTask> allVideoListItem = null;
	/**
	 * Holds game tasks (type 1), also with the newest first.
	 */
	public List<DownloadTask> allGameListItem = null;
	/**
	 * The only type 3 task; it lives outside both lists, so getDownloadList never returns it.
	 */
	public DownloadTask guluApkDownloadItem = null;
	/**
	 * Time in milliseconds of the last throttled save; 0 means no save has happened since
	 * construction, so the next event saves at once.
	 */
	private long saveTimeFrist = 0;
	private TimerTask m_ttMain = null;
	private Timer m_timerMain = null;
	/**
	 * Applied to each type on its own: one game and one video may download at the same time.
	 */
	private int MAX_DOWNLOADING_TASK_NUM = 1;
	private static final int MSG_UPDATE_UI = 0x01;

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this manager, so
	 * construction needs a Looper thread, and the Timer posts land back on it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		// Runs on the Handler's thread, so the progress requests started by the timer never run on
		// the Timer thread.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_UI:
				requestAllTasksProgress();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The lists are created before initialize runs, because initialize adds to them.
	 */
	public DownloadManager() {
		allVideoListItem = new ArrayList<DownloadTask>();
		allGameListItem = new ArrayList<DownloadTask>();
		// 注册监听接口
		DownloadEventReceiver.getInstance()
				.RegisiterHttpDownloadEventListener(this);
		// Registration happens before loading, so events could reach a manager whose lists are
		// still being filled.
		initialize();
	}

	/**
	 * 对象单例
	 * 
	 * @return
	 */
	public static DownloadManager getInstance() {
		// Only the first call takes the lock; the second null check stops two threads that both
		// saw null from building two managers.
		if (instance == null) {
			synchronized (DownloadManager.class) {
				if (instance == null) {
					instance = new DownloadManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化数据，从数据 库加载任务
	 */
	private void initialize() {
		// No download objects are made here, so a reloaded task only moves again after resumeTask
		// or an AddTask call.
		List<DownloadTask> allListItem = SqliteDatabaseManager.getIntance()
				.queryAllDownloadTaskItem();
		if (allListItem == null || allListItem.size() <= 0) {
			return;
		}
		for (int i = 0; i < allListItem.size(); i++) {
			// Tasks saved as waiting (1) or downloading (2) lose their transfer on reload, so they
			// are marked paused (6).
			if (allListItem.get(i).getTaskStatus() == 1
					|| allListItem.get(i).getTaskStatus() == 2) {
				// 将未下载完成的都置为暂停
				allListItem.get(i).setTaskStatus(6);
			}
			if (allListItem.get(i).getTaskType() == 1) {
				allGameListItem.add(allListItem.get(i));
			} else if (allListItem.get(i).getTaskType() == 2) {
				allVideoListItem.add(allListItem.get(i));
			}

			// A separate check, not an else branch. If several stored rows have type 3, the last
			// one read wins; rows of any other type are dropped.
			if (allListItem.get(i).getTaskType() == 3) {
				guluApkDownloadItem = allListItem.get(i);
			}
		}
	}

	/**
	 * 退出
	 * 
	 */
	public void Quit() {
		// Sets both static flags, unregisters, then persists every task, so the last saved state
		// matches memory at exit.
		isGameApkVideoCanceled = true;
		isGuluApkCanceld = true;
		// 反注册
		DownloadEventReceiver.getInstance()
				.UnRegisiterHttpDownloadEventListener(this);
		// 存缓存
		saveDataToCache();

	}

	// ------------------------对外接口---------------------------
	/**
	 * 获取任务的状态
	 * 
	 * @param nTaskId
	 * @return
	 */
	public int getStatus(int TaskType, int nTaskId) {
		// Returns 0 when the type has no list (type 3 included) or when no task has the id.
		int result = 0;
		List<DownloadTask> allListItem = getDownloadList(TaskType);
		if (allListItem == null)
			return result;
		for (int i = 0; i < allListItem.size(); i++) {
			if (allListItem.get(i).getId() == nTaskId) {
				result = allListItem.get(i).getTaskStatus();
				break;
			}
		}
		return result;
	}

	/**
	 * 通过任务ID，枚举所有正在下载列表，取出指定任务的URL
	 * 
	 * @param nTaskId
	 * @return
	 */
	public String getFileUrl(int TaskType, int nTaskId) {
		// Returns the task's local cache file path (argument false), or an empty string when the
		// type or id is not found.
		String result = "";
		List<DownloadTask> allListItem = getDownloadList(TaskType);
		if (allListItem == null)
			return result;
		for (int i = 0; i < allListItem.size(); i++) {
			if (allListItem.get(i).getId() == nTaskId) {
				result = allListItem.get(i).getLocalCacheFilePath(false);
				break;
			}
		}
		return result;
	}

	/**
	 * 通过任务ID，枚举所有正在下载列表，取出指定任务的
	 * 
	 * @param nTaskId
	 * @return
	 */
	public DownloadTask getDownloadTask(int TaskType, int nTaskId) {
		// Matches by id only and returns the first hit, or null.
		DownloadTask result = null;
		List<DownloadTask> allListItem = getDownloadList(TaskType);
		if (allListItem == null)
			return result;
		for (int i = 0; i < allListItem.size(); i++) {
			if (allListItem.get(i).getId() == nTaskId) {
				result = allListItem.get(i);
				break;
			}
		}
		return result;
	}

	/**
	 * 通过包名，枚举所有正在下载列表，取出指定任务的
	 * 
	 * @param packAgeName
	 * @return
	 */
	public DownloadTask getDownloadTask(int taskType, String packAgeName) {
		// Blank names return null before any list is read; tasks with a null key are skipped
		// rather than compared.
		DownloadTask result = null;
		if (StringUtils.isBlank(packAgeName))
			return result;
		List<DownloadTask> allListItem = getDownloadList(taskType);
		if (allListItem == null)
			return result;
		for (int i = 0; i < allListItem.size(); i++) {
			if (allListItem.get(i).getTaskKey() == null) {
				continue;
			}
			if (allListItem.get(i).getTaskKey().equals(packAgeName)) {
				result = allListItem.get(i);
				break;
			}
		}
		return result;
	}

	/**
	 * 对于应用的触发事件
	 * 
	 * @param guluApkUrl
	 *            应用下载的URL
	 * @param guluApkTitle
	 *            应用的标题
	 * @param id
	 *            应用的ID
	 * @return
	 */
	public int AddTask(String guluApkUrl, String guluApkTitle,
			String guluApkDes, long id, String guluPackageName) {
		// Returns the app task's current status when it needs no new download, otherwise 1 after
		// starting it. No download-count limit applies to this task.
		int result = 0;
		boolean needExeDown = false;
		// A stored app task that needs a new download takes the new fields; it keeps its object
		// but gets a fresh download object below.
		if (guluApkDownloadItem != null) {
			if (guluApkDownloadItem.isNeedReDownload()) {
				Log.d(TAG, "任务已经存在,但是需要重新执行下载操作");
				guluApkDownloadItem.setTitle(guluApkTitle);
				guluApkDownloadItem.setObjUrl(guluApkUrl);
				guluApkDownloadItem.setDes(guluApkDes);
				guluApkDownloadItem.setId(id);
				guluApkDownloadItem.setTaskKey(guluPackageName);
				guluApkDownloadItem.updateData();
				needExeDown = true;
			} else {
				Log.d(TAG, "任务已经存在，而且处于等待或者下载或者已经下载完成中，不需要重新执行下载，直接返回");
				result = guluApkDownloadItem.getTaskStatus();
				// Reports the existing task as ended through DownloadEventReceiver on a new
				// thread, so the caller returns before listeners are told.
				new Thread(new Runnable() {

					@Override
					public void run() {
						DownloadEventReceiver.getInstance().OnTaskEnd(
								guluApkDownloadItem.getTaskType(),
								guluApkDownloadItem.getId());
					}
				}).start();

			}
		} else {
			Log.d(TAG, "第一次执行该任务的下载");
			needExeDown = true;
			// The new app task is stored only in this field; it is not inserted through
			// AddDownloadTaskItem here and reaches the database through saveDataToCache.
			guluApkDownloadItem = new DownloadTask();
			guluApkDownloadItem.setTaskType(3);
			guluApkDownloadItem.setObjUrl(guluApkUrl);
			guluApkDownloadItem.setDes(guluApkDes);
			guluApkDownloadItem.setTitle(guluApkTitle);
			guluApkDownloadItem.setId(id);
			guluApkDownloadItem.setTaskKey(guluPackageName);
			guluApkDownloadItem.updateData();
		}
		if (needExeDown && guluApkDownloadItem != null) {
			result = 1;
			guluApkDownloadItem.setDownloadObj(DownloadBase
					.createDownObjInstance(guluApkDownloadItem.getTaskType()));
			guluApkDownloadItem.getDownloadObj().setmItem(guluApkDownloadItem);
			guluApkDownloadItem.getDownloadObj().startDownload();
		}
		return result;
	}

	/**
	 * 视频的触发事件
	 * 
	 * @param videoCode
	 *            视频的标识
	 * @param videoIconUrl
	 *            视频图片
	 * @param videoTitle
	 *            视频标题
	 * @param id
	 *            视频的ID
	 * @param videoCDN
	 */
	public int AddTask(String videoCode, String videoIconUrl,
			String videoTitle, String videoDes, long id, int videoCDN) {
		// Returns 0 for an invalid task. Otherwise it returns the status of the stored entry, or 1
		// when the entry is queued behind another video.
		int result = 0;
		DownloadTask item = new DownloadTask();
		item.setTaskType(2);
		item.setIconUrl(videoIconUrl);
		item.setDes(videoDes);
		item.setTitle(videoTitle);
		item.setId(id);
		item.setTaskKey(videoCode);
		item.setCDNType(videoCDN);
		// May return a stored entry with the same identity instead of item, so the following steps
		// act on the instance kept in the list.
		DownloadTask resultItem = addOneTask(item);
		if (resultItem != null) {
			// Logs statistic event 0 for every valid video add, including resumes and calls that
			// start nothing.
			ClientStatistical.statisticalVideoDownload(0, (int) id,
					resultItem.getObjUrl());
			result = resultItem.getTaskStatus();
			resultItem.updateData();
			if (resultItem.isNeedReDownload()) {
				// Worked case: with one video at status 2 the count is 1, not below the limit of
				// 1, so this video is set to waiting (1) and reumeNextTask starts it later.
				if (getDownloadTaskNum(resultItem.getTaskType(),
						2) < MAX_DOWNLOADING_TASK_NUM) {
					Log.d(TAG, "开始下载：" + resultItem.toString());
					resultItem
							.setDownloadObj(DownloadBase
									.createDownObjInstance(resultItem
											.getTaskType()));
					resultItem.getDownloadObj().setmItem(resultItem);
					// The video path calls init with the application context before startDownload.
					resultItem.getDownloadObj().init(Utils.applicationContext);
					resultItem.getDownloadObj().startDownload();
				} else {
					resultItem
							.setTaskStatus(1);
					result = 1;
				}
			} else {
				Log.d(TAG, "任务:" + resultItem.getTitle() + "没有被下载,状态"
						+ resultItem.getTaskStatus());
			}
		}
		return result;
	}

	/**
	 * 游戏的触发事件
	 * 
	 * @param GameApkurl
	 *            下载的URL
	 * @param GameiconUrl
	 *            下载的图标
	 * @param Gametitle
	 *            下载的标题
	 * @param Gameid
	 *            下载的ID
	 */
	public int AddTask(String GameApkurl, String GameiconUrl,
			String Gametitle, String Gamedes, long Gameid,
			String GamepackageName) {
		// Same flow as the video overload. Here, though, the result is forced to 1 whenever a
		// download is needed, whether it starts now or waits.
		int result = 0;
		DownloadTask item = new DownloadTask();
		item.setIconUrl(GameiconUrl);
		item.setObjUrl(GameApkurl);
		item.setDes(Gamedes);
		item.setTitle(Gametitle);
		item.setTaskKey(GamepackageName);
		item.setTaskType(1);
		item.setId(Gameid);
		// For a game whose package is already installed, addOneTask sets status 4 before
		// isNeedReDownload is checked.
		DownloadTask resultItem = addOneTask(item);
		if (resultItem != null) {
			result = resultItem.getTaskStatus();
			resultItem.updateData();
			if (resultItem.isNeedReDownload()) {
				result = 1;
				if (getDownloadTaskNum(resultItem.getTaskType(),
						2) < MAX_DOWNLOADING_TASK_NUM) {
					Log.d(TAG, "开始下载：" + resultItem.toString());
					resultItem
							.setDownloadObj(DownloadBase
									.createDownObjInstance(resultItem
											.getTaskType()));
					resultItem.getDownloadObj().setmItem(resultItem);
					resultItem.getDownloadObj().startDownload();

				} else {
					resultItem
							.setTaskStatus(1);
					result = 1;
				}
			} else {
				Log.d(TAG, "任务:" + resultItem.getTitle() + "没有被下载,状态"
						+ resultItem.getTaskStatus());
			}
		}
		return result;
	}

	/**
	 * 取消任务
	 * 
	 * @param item
	 */
	public void cancelItem(DownloadTask item) {
		// Matches by id within the item's type list, sets the entry to paused (6) with a rate of
		// 0, and cancels its transfer if one exists.
		List<DownloadTask> allListItem = getDownloadList(item.getTaskType());
		if (item != null && allListItem != null) {
			for (int i = 0; i < allListItem.size(); i++) {
				if (allListItem.get(i).getId() == item.getId()) {
					allListItem.get(i)
							.setTaskStatus(6);
					allListItem.get(i).setRate(0);
					if (allListItem.get(i).getDownloadObj() != null) {
						allListItem.get(i).getDownloadObj().cancel();
					}
					break;
				}
			}
		}
		// Type 3 has no list, so the app task is handled here: it is paused and its transfer
		// cancelled.
		if (guluApkDownloadItem != null
				&& item.getTaskType() == 3) {
			guluApkDownloadItem
					.setTaskStatus(6);
			if (guluApkDownloadItem.getDownloadObj() != null) {
				guluApkDownloadItem.getDownloadObj().cancel();
			}
		}
	}

	/**
	 * 启动任务
	 * 
	 * @param taskType
	 * @param id
	 */
	public int resumeTask(int taskType, long id) {
		// Restarts a task by feeding its stored fields back into the matching AddTask overload.
		// addOneTask then finds the existing entry instead of adding a copy.
		DownloadTask downItem = null;
		if (taskType == 3) {
			downItem = guluApkDownloadItem;
		} else {
			List<DownloadTask> allListItem = getDownloadList(taskType);
			for (int i = 0; allListItem != null && i < allListItem.size(); i++) {
				if (allListItem.get(i).getTaskType() != taskType)
					continue;
				if (id == allListItem.get(i).getId()) {
					// id相同的项
					downItem = allListItem.get(i);
					break;
				}
			}
		}
		int i = 0;
		if (downItem == null) {
			// 5 is returned when no task has the given type and id, including a type 3 call while
			// no app task exists.
			i = 5;
		} else {
			if (downItem.getTaskType() == 1) {
				i = AddTask(downItem.getObjUrl(), downItem.getIconUrl(),
						downItem.getTitle(), downItem.getDes(),
						downItem.getId(), downItem.getTaskKey());
			} else if (downItem.getTaskType() == 2) {
				i = AddTask(downItem.getTaskKey(), downItem.getIconUrl(),
						downItem.getTitle(), downItem.getDes(),
						downItem.getId(), downItem.getCDNType());
			} else if (downItem.getTaskType() == 3) {
				i = AddTask(downItem.getObjUrl(), downItem.getTitle(),
						downItem.getDes(), downItem.getId(),
						downItem.getTaskKey());
			}
		}
		return i;
	}

	/**
	 * 存cache
	 */
	protected void saveDataToCache() {
		// Writes every game, every video and the app task through updateDownloadTask, one call
		// each, on the calling thread.
		for (int i = 0; i < allGameListItem.size(); i++) {
			SqliteDatabaseManager.getIntance().updateDownloadTask(
					allGameListItem.get(i));
		}
		for (int i = 0; i < allVideoListItem.size(); i++) {
			SqliteDatabaseManager.getIntance().updateDownloadTask(
					allVideoListItem.get(i));

		}
		if (guluApkDownloadItem != null) {
			SqliteDatabaseManager.getIntance().updateDownloadTask(
					guluApkDownloadItem);
		}
	}

	/**
	 * 是否对下载事件感兴趣
	 */
	@Override
	public boolean IsHttpDownloadInterested(int nTaskCmd) {
		// 游戏、视频下载
		if (nTaskCmd == 1
				|| nTaskCmd == 2) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Worked case for the throttle: the first event saves at t=0; an event at 15 s skips the save;
	 * one at 21 s saves and moves the base to 21 s. Every game or video event then tries to start
	 * a waiting task.
	 */
	@Override
	public void HttpDownloadEventNotify(int nTaskCmd, int nSubType, Object obj) {
		if (nTaskCmd == 1
				|| nTaskCmd == 2) {
			if (saveTimeFrist == 0) {
				Date dateFrist = new Date();
				saveTimeFrist = dateFrist.getTime();
				saveDataToCache();
				Log.d(TAG, "缓存到数据库");
			} else {
				Date dateLatest = new Date();
				long timeLatest = dateLatest.getTime();
				// 大于20S就缓存下数据库
				if (timeLatest - saveTimeFrist >= 20000) {
					saveTimeFrist = timeLatest;
					saveDataToCache();
					Log.d(TAG, "缓存到数据库");
				}
			}
			reumeNextTask();
		}
	}

	/**
	 * 取消定时任务
	 */
	private void endVideoDwonload() {
		// A cancelled Timer cannot be scheduled again, so both fields are cleared and
		// BeginVideoDownload builds fresh ones.
		if (m_timerMain != null) {
			m_timerMain.cancel();
		}
		m_timerMain = null;
		m_ttMain = null;
	}

	/**
	 * 启动定时器，定时请求视频下载进度
	 * 
	 * 
	 */
	private void BeginVideoDownload() {
		// Schedules only when no timer task exists, so repeated begin events do not stack polling
		// tasks. It fires at once, then every 2000 ms.
		if (m_ttMain == null) {
			m_ttMain = new TimerTask() {
				@Override
				public void run() {
					// Only posts a message, because the polling must run on the Handler's thread,
					// not the Timer thread.
					handler.sendEmptyMessage(MSG_UPDATE_UI);
				}
			};
			if (m_timerMain == null) {
				m_timerMain = new Timer();
			}
			// 启动定时 器，每隔2000毫秒触发一次
			m_timerMain.schedule(m_ttMain, 0, 2000);
		}
	}

	/**
	 * 正在下载的任务数小于上限时，启动下一个处于等待状态的任务
	 */
	protected void reumeNextTask() {
		// 从头到尾枚举所有游戏任务看是否处于等待状态
		List<DownloadTask> allListItem = null;
		// Games are checked first. The first waiting (1) game in list order is resumed, and since
		// new tasks go to index 0, that is the most recently added one.
		if (getDownloadTaskNum(1,
				2) < MAX_DOWNLOADING_TASK_NUM) {
			allListItem = getDownloadList(1);
			for (int i = 0; allListItem != null && i < allListItem.size(); i++) {
				DownloadTask item = allListItem.get(i);
				if (item.getTaskStatus() == 1) {
					resumeTask(item.getTaskType(), item.getId());
					break;
				}
			}
		}
		// Videos are checked on their own count, so a game and a video can both be started by one
		// call.
		if (getDownloadTaskNum(2,
				2) < MAX_DOWNLOADING_TASK_NUM) {
			allListItem = getDownloadList(2);
			for (int i = 0; allListItem != null && i < allListItem.size(); i++) {
				DownloadTask item = allListItem.get(i);
				if (item.getTaskStatus() == 1) {
					resumeTask(item.getTaskType(), item.getId());
					return;
				}
			}
		}
	}

	@Override
	public void httpDownloadTaskBegin(int nTaskType, long nTaskId) {
		Log.d(TAG, "有task开始下载");
		// The polling timer is started only for video tasks.
		if (nTaskType == 2) {
			BeginVideoDownload();
		}
	}

	@Override
	public void httpDownloadEnd(int nTaskType, long nTaskId) {
		Log.d(TAG, "有task下载完成");
		// Saves at once and resets the throttle base, so the next 20 s window counts from this end
		// event.
		Date dateFrist = new Date();
		saveTimeFrist = dateFrist.getTime();
		saveDataToCache();
		// Logs statistic event 1 for a finished game or video that is still in its list.
		if (nTaskType == 1) {
			DownloadTask downloadTask = getDownloadTask(
					1, (int) nTaskId);
			if (downloadTask != null) {
				ClientStatistical.statisticalGameDownload(1,
						(int) downloadTask.getId(), downloadTask.getObjUrl(),
						Utils.applicationContext);
			}
		} else if (nTaskType == 2) {
			DownloadTask downloadTask = getDownloadTask(
					2, (int) nTaskId);
			if (downloadTask != null) {
				ClientStatistical.statisticalVideoDownload(1, (int) nTaskId,
						downloadTask.getObjUrl());
			}
		}
		// A finished task frees a slot, so the next waiting task of each type can start.
		reumeNextTask();
	}

	/**
	 * 请求正在下载的视频任务的进度，没有下载任务时停止定时器
	 */
	protected void requestAllTasksProgress() {
		// Counts videos with status 2 that have a download object and asks each for its progress.
		// A count of 0 stops the timer until the next video begins.
		int nDownloadingNum = 0;
		// 遍历视频下载任务
		for (int i = 0; i < allVideoListItem.size(); i++) {
			if (allVideoListItem.get(i).getTaskStatus() == 2
					&& allVideoListItem.get(i).getDownloadObj() != null) {
				// 取当前下载进度
				allVideoListItem.get(i).getDownloadObj().requestaCurDownProgress();
				nDownloadingNum++;
			}
		}
		if (nDownloadingNum == 0) {
			Log.d(TAG, "没有下载任务，直接停止计时器");
			endVideoDwonload();
		}
	}

	/**
	 * 获取处于下载状态的项
	 * 
	 * @return
	 */
	public DownloadTask getOnDownloadingTaskItem() {
		// Searches games, then videos, then the app task, and returns the first with status 2, or
		// null when none is downloading.
		DownloadTask result = null;
		// 遍历游戏和应用
		for (int i = 0; i < allGameListItem.size(); i++) {
			if (allGameListItem.get(i).getTaskStatus() == 2) {
				// 存在下载项
				result = allGameListItem.get(i);
				break;
			}
		}
		if (result == null) {
			for (int i = 0; i < allVideoListItem.size(); i++) {
				if (allVideoListItem.get(i).getTaskStatus() == 2) {
					// 存在下载项
					result = allVideoListItem.get(i);
					break;
				}
			}
		}
		if (result == null && guluApkDownloadItem != null
				&& guluApkDownloadItem.getTaskStatus() == 2) {
			result = guluApkDownloadItem;
		}
		return result;
	}

	/**
	 * 获取处于下载状态的项
	 * 
	 * @param TaskType
	 * @param TaskId
	 * @return
	 */
	public DownloadTask getOnDownloadingTaskItem(int TaskType, long TaskId) {
		// Matches by type and id only, with no status check. Type 3 returns the app task whatever
		// the id is, which may be null.
		DownloadTask result = null;
		if (TaskType == 3) {
			return guluApkDownloadItem;
		}
		List<DownloadTask> allListItem = getDownloadList(TaskType);
		if (allListItem == null)
			return result;
		for (int i = 0; i < allListItem.size(); i++) {
			if (allListItem.get(i).getId() == TaskId) {
				result = allListItem.get(i);
				break;
			}
		}
		return result;
	}

	/**
	 * 重新启动所有暂停或出错的下载任务
	 * 
	 * @param curShowType
	 */
	public void startAllDownload(int curShowType) {
		// Resumes every task of the type whose status is 5 or 6. Entries with other statuses are
		// left alone.
		int status = 0;
		List<DownloadTask> allListItem = getDownloadList(curShowType);
		if (allListItem == null)
			return;
		for (DownloadTask downItem : allListItem) {
			status = downItem.getTaskStatus();
			if (status == 6
					|| status == 5) {
				getInstance().resumeTask(downItem.getTaskType(),
						downItem.getId());
			}
		}
	}

	/**
	 * 暂停所有下载任务的下载
	 * 
	 * @param curShowType
	 */
	public void pauseAllDownload(int curShowType) {
		// Every waiting (1) or downloading (2) task goes through cancelItem and ends up paused
		// (6).
		int status = 0;
		List<DownloadTask> allListItem = getDownloadList(curShowType);
		if (allListItem == null)
			return;
		for (DownloadTask downItem : allListItem) {
			status = downItem.getTaskStatus();
			if (status == 2
					|| status == 1) {
				getInstance().cancelItem(downItem);
			}
		}
	}

	/**
	 * 删除选中的项，并删除对应的文件
	 * 
	 * @param curShowType
	 */
	public void delAllCheckedItem(int curShowType) {
		// Removes checked tasks from memory and the database. Their files are collected during the
		// loop and deleted afterwards on a background thread.
		List<DownloadTask> allListItem = getDownloadList(curShowType);
		if (allListItem == null)
			return;
		List<File> files = new ArrayList<File>();
		for (int i = 0; i < allListItem.size(); i++) {
			if (allListItem.get(i).isChecked()) {
				if (allListItem.get(i).downloadObj != null) {
					allListItem.get(i).downloadObj.cancel();
				}
				// 删除选项
				SqliteDatabaseManager.getIntance().delDownloadTaskItem(
						allListItem.get(i));
				// Logs statistic event 2 only for tasks whose status is not 3.
				if (curShowType == 1
						&& allListItem.get(i).getTaskStatus() != 3) {
					ClientStatistical.statisticalGameDownload(2,
							(int) allListItem.get(i).getId(), allListItem
									.get(i).getObjUrl(),
							Utils.applicationContext);
				} else if (curShowType == 2
						&& allListItem.get(i).getTaskStatus() != 3) {
					ClientStatistical.statisticalVideoDownload(2,
							(int) allListItem.get(i).getId(), allListItem
									.get(i).getObjUrl());
				}
				// 删除文件
				if (curShowType == 1) {
					File file = new File(allListItem.get(i)
							.getLocalCacheFilePath(false));
					if (file.exists()) {
						files.add(file);
					}
				} else if (curShowType == 2) {
					// Video files are found through getLocalVideoUrl; game files use the cache
					// file path.
					File file = new File(allListItem.get(i).getLocalVideoUrl());
					if (file.exists()) {
						files.add(file);
					}
				}
				// The index is moved back after each removal so the element that shifted into slot
				// i is still checked. Example: with slots 0 and 1 both checked, removing 0 sets i
				// to -1, and the loop then checks the former slot 1 at index 0.
				allListItem.remove(i);
				i--;
			}
		}
		if (files.size()>0) {
			new Thread(new DeleteFile(files)).start();
		}
	}

	/**
	 * true:设置为可编辑状态,false:设置为下载状态
	 * 
	 * @param curShowType
	 * @param edit
	 */
	public void change2EditMode(int curShowType, boolean edit) {
		// Sets the delete status of every task to 2 in edit mode and to 1 otherwise.
		List<DownloadTask> allListItem = getDownloadList(curShowType);
		if (allListItem == null)
			return;
		for (int i = 0; i < allListItem.size(); i++) {
			if (edit) {
				allListItem.get(i).setItemDelStatus(2);
			} else {
				allListItem.get(i).setItemDelStatus(1);
			}
		}
	}

	/**
	 * 如果select为true，则设置所有的项为选中状态
	 * 
	 * @param curShowType
	 */
	public void changeSelectState(int curShowType, boolean select) {
		// Sets the checked flag of every task in the type's list, which delAllCheckedItem then
		// reads.
		List<DownloadTask> allListItem = getDownloadList(curShowType);
		if (allListItem == null)
			return;
		for (int i = 0; i < allListItem.size(); i++) {
			allListItem.get(i).setChecked(select);
		}
	}

	//下面的方法只在本类中需要使用-------------------------------------------------------------
	/**
	 * 添加下载项，并且根据情况执行下载
	 * 
	 * @param task
	 * @return
	 */
	protected DownloadTask addOneTask(DownloadTask task) {
		DownloadTask result = null;

		// Returns null for a null or invalid task. A task that needs no download is returned
		// without being listed.
		if (task == null || task.isItemValid() == false) {
			// 数据无效
			Log.e(TAG, "item is invalid");
		} else {
			result = task;
			boolean isTaskExist = false;
			if (result.getTaskType() == 1
					&& Utils.applicationContext != null
					&& result.getTaskKey() != null) {
				// 检测下载任务里面已经安装好了的，修改其状态为已经安装
				if (Utils.isAppInstalled(Utils.applicationContext,
						result.getTaskKey())) {
					// 已经安装了
					Log.d(TAG, result.getTitle() + "已经安装好了，不需要下载");
					result.setTaskStatus(4);
				}
			}
			// Type 3 has no list, so an app task passes through unchanged here.
			if (result.isNeedReDownload()) {
				List<DownloadTask> allListItem = getDownloadList(result
						.getTaskType());
				if (allListItem != null) {
					for (int i = 0; i < allListItem.size(); i++) {
						// A matching stored entry takes the new title and description and replaces
						// the result, so duplicate adds never grow the list.
						if (allListItem.get(i).isItemExist(
								result)) {
							// 已经存在
							isTaskExist = true;
							allListItem.get(i).setTitle(
									task.getTitle());
							allListItem.get(i).setDes(
									task.getDes());
							result = allListItem.get(i);
							break;
						}
					}
					Log.d(TAG, "添加任务成功:" + isTaskExist);
					// A new task is marked waiting (1), put at the front of its list and inserted
					// into the database in one step.
					if (!isTaskExist) {
						// 列表中不存在该项，将该项添加到列表中
						result.setTaskStatus(1);
						// 将任务添加到列表中
						allListItem.add(0, result);
						// 数据库中直接添加
						SqliteDatabaseManager.getIntance().AddDownloadTaskItem(
								result);
					}
				}
			}
		}
		return result;
	}

	/**
	 * 获取指定任务类型指定状态的任务个数 taskType=0表示包含所有的类型，否则就是具体类型 status=0表示包含所有状态 ，否则就包含特定状态
	 * 
	 * @param taskType
	 * @param status
	 * @return
	 */
	public int getDownloadTaskNum(int taskType, int status) {
		// Status 0 counts every status and type 0 counts every type. Example: taskType 0 with
		// status 0 counts all games, all videos and the app task if it exists, while (2, 2) counts
		// only downloading videos.
		int nLen = 0;
		if (taskType == 2
				|| taskType == 0) {
			// 视频
			for (int i = 0; i < allVideoListItem.size(); i++) {
				if (allVideoListItem.get(i).getTaskStatus() == status
						|| status == 0) {
					nLen++;
				}
			}
		}
		if (taskType == 1
				|| taskType == 0) {
			for (int i = 0; i < allGameListItem.size(); i++) {
				if (allGameListItem.get(i).getTaskStatus() == status
						|| status == 0) {
					nLen++;
				}
			}
		}
		if ((taskType == 3 || taskType == 0)
				&& guluApkDownloadItem != null) {
			if (guluApkDownloadItem.getTaskStatus() == status
					|| status == 0) {
				nLen++;
			}
		}
		return nLen;
	}

	/**
	 * 由于APP检测是否安装的状态下可能出现同步问题，在别的应用安装和卸载的情况下做这个判定
	 * 
	 * @param con
	 */
	public void CheckItemIsInstalled(Context con) {
		// Only game entries with status 3 whose package is now installed are moved to 4; other
		// statuses are left as they are.
		if (allGameListItem == null)
			return;
		for (int i = 0; i < allGameListItem.size(); i++) {
			if (allGameListItem.get(i).getTaskType() == 1
					&& allGameListItem.get(i).getTaskStatus() != 4) {
				if (allGameListItem.get(i).getTaskStatus() == 3
						&& Utils.isAppInstalled(con, allGameListItem.get(i)
								.getTaskKey())) {
					// 已经安装了
					allGameListItem.get(i).setTaskStatus(
							4);
				}
			}
		}
	}

	/**
	 * 通过type，获取指定type的列表
	 * 
	 * @param type
	 * @return
	 */
	public List<DownloadTask> getDownloadList(int type) {
		// Only types 1 and 2 have lists. Every other type, 3 included, gets null, which callers
		// treat as "not found".
		List<DownloadTask> allListItem = null;
		if (type == 1) {
			allListItem = allGameListItem;
		} else if (type == 2) {
			allListItem = allVideoListItem;
		}
		return allListItem;
	}

	/**
	 * 初始化指定列表的状态，不同的状态，显示不同的小图标，以便让用户进行逗下载操作选择
	 * 
	 * @param type
	 */
	public void initCheckSate(int type) {
		// Resets each task's delete status to 1, as change2EditMode(type, false) does, and returns
		// early on an empty list.
		List<DownloadTask> allListItem = getDownloadList(type);
		if (allListItem == null || allListItem.size() <= 0) {
			return;
		}
		for (DownloadTask task : allListItem) {
			task.setItemDelStatus(1);
		}
	}

	/**
	 * 对应的下载任务出错
	 * 
	 * @param taskType
	 * @param nTaskId
	 */
	@Override
	public void httpDownloadError(int taskType, long nTaskId) {
		// Logs statistic event 3 for a failed game or video that is still in its list; nothing is
		// retried here.
		if (taskType == 1) {
			DownloadTask downloadTask = getDownloadTask(
					1, (int) nTaskId);
			if (downloadTask != null) {
				ClientStatistical.statisticalGameDownload(3,
						(int) downloadTask.getId(), downloadTask.getObjUrl(),
						Utils.applicationContext);
			}
		} else if (taskType == 2) {
			DownloadTask downloadTask = getDownloadTask(
					2, (int) nTaskId);
			if (downloadTask != null) {
				ClientStatistical.statisticalVideoDownload(3, (int) nTaskId,
						downloadTask.getObjUrl());
			}
		}
	}
	
	/**
	 * Sorts by DownloadTask's natural order. Any exception is printed and swallowed, so a failure
	 * while sorting games also skips the video sort.
	 */
	public void sortList() {
		try {
			Collections.sort(allGameListItem);
			Collections.sort(allVideoListItem);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs off the caller's thread. It checks each file again before deleting it, and the result
	 * of delete is ignored.
	 */
	private class DeleteFile implements Runnable {

		private List<File> files;

		public DeleteFile(List<File> files) {
			this.files = files;
		}

		public void run() {
			if (files != null && files.size() > 0) {
				for (File file : files) {
					if (file.exists()) {
						file.delete();
					}
				}
			}
		}
	}

}
