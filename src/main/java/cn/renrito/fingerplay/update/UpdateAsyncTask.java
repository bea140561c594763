/*
 * Runs one update step off the UI thread and reports the result as a task broadcast. The version
 * command fetches the version XML and hands it to ApkUpdate for parsing. Any other command
 * enqueues the latest package with the system DownloadManager and stores the returned request id
 * in ApkUpdate. onPostExecute then sends the command, HTTP_ITEM_PAK_VERSION_REQ, the task string,
 * and 0 for success or 1 for failure.
 */
package cn.renrito.fingerplay.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import cn.renrito.fingerplay.domain.TaskItem;
import cn.renrito.fingerplay.http.ClientDataRequst;
import cn.renrito.fingerplay.logic.TaskBroadcastSender;
import cn.renrito.fingerplay.util.Utils;

import java.io.File;

/**
 * 升级任务: 命令 1 取版本 xml 并解析, 命令 2 用系统下载管理器下载新的安装包;
 * 结束后以任务广播 (命令, HTTP_ITEM_PAK_VERSION_REQ) 通知, 结果 0 成功 1 失败
 */
public class UpdateAsyncTask extends AsyncTask<TaskItem, Void, Boolean> {

	private TaskItem item;

	@Override
	protected Boolean doInBackground(TaskItem... params) {
		item = params[0];
		if (item.getnCurTaskCmd() == TaskItem.TASK_ITEM_CMD_APK_VERSION) {
			String xml = ClientDataRequst.OnStartHttpRequest(ApkUpdate.DOWN_APK_URL + ApkUpdate.DOWN_PAK_VERSION);
			// A null or empty body counts as failure, and nothing is parsed.
			if (xml == null || xml.isEmpty()) {
				return false;
			}
			ApkUpdate.parseQFPakVerXml(xml);
			return true;
		}
		File file = new File(ApkUpdate.getDownLoadPakFilePath());
		file.getParentFile().mkdirs();
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(ApkUpdate.getLatestPakUrl()));
		request.setDestinationUri(Uri.fromFile(file));
		DownloadManager dm = (DownloadManager) Utils.applicationContext.getSystemService(Context.DOWNLOAD_SERVICE);
		// The download finishes later, so true here only means the request was queued, not that
		// the package has arrived.
		ApkUpdate.setlCurApkReqId(dm.enqueue(request));
		return true;
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		TaskBroadcastSender.SendHttpRtnBroadcase(item.getnCurTaskCmd(), TaskItem.HTTP_ITEM_PAK_VERSION_REQ,
				item.getsCurTask(), ok ? 0 : 1);
	}
}
