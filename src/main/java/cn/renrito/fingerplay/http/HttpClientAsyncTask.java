/*
 * Runs one GET described by a TaskItem. The worker thread fetches the body through
 * ClientDataRequst.OnStartHttpRequest, and DataSourceManager.ParseJsonObj turns it into a result
 * code. On the UI thread, the raw JSON is stored in SQLite when the code is 1 and the request type
 * is cacheable, and the code is broadcast. mItem and sJsonResult carry the task and the body from
 * doInBackground to onPostExecute.
 */
package cn.renrito.fingerplay.http;

import android.os.AsyncTask;
import android.util.Log;

import cn.renrito.fingerplay.dbcache.SqliteDatabaseManager;
import cn.renrito.fingerplay.domain.PageItem;
import cn.renrito.fingerplay.domain.TaskItem;
import cn.renrito.fingerplay.logic.DataOSCache;
import cn.renrito.fingerplay.logic.DataSourceManager;
import cn.renrito.fingerplay.logic.TaskBroadcastSender;

public class HttpClientAsyncTask extends AsyncTask<TaskItem, Object, Object> {

	private static final String TAG = "HttpClientAsyncTask";

	private TaskItem mItem = null;

	private String sJsonResult = "";

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		if (mItem == null)
			return;

		// doInBackground returns a boxed int, and parsing its text recovers the value.
		int nResult = Integer.valueOf(result.toString());
		if (nResult == 1 && TaskItem.isNeedCache(mItem.getnHttpReqTaskType())) {

			PageItem pItem = DataOSCache.GetInstance().GetPageItem(
					mItem.getnHttpReqTaskType());
			// 刷新缓存
			if (pItem != null
					&& pItem.getnCurDataType() == 2) {
				// When the cached page's current data type is 2, this type's rows are cleared
				// first, so the insert replaces them instead of adding to them.
				SqliteDatabaseManager.getIntance().ClearDatabaseByType(
						mItem.getnHttpReqTaskType());
			}

			// 插入数据库
			SqliteDatabaseManager.getIntance().InsertIntoDatabaseByType(
					mItem.getnHttpReqTaskType(), sJsonResult);
		}

		// 结果为3时忽略，不发送广播
		if (3 != nResult) {
			// Sends task kind 3, the request type, false and the result code. Code 1 comes from a
			// parsed reply, and code 2 means no URL or an empty body.
			TaskBroadcastSender.SendHttpRtnBroadcase(
					3,
					mItem.getnHttpReqTaskType(), false, nResult);
		} else {
			Log.w(TAG,
					"忽略对:" + TaskItem.GetTypeNameById(mItem.getnHttpReqTaskType())
							+ " http的请求结果");
		}
	}

	@Override
	protected Object doInBackground(TaskItem... params) {
		// The default 2 is returned when there is no URL or the body is empty.
		int nResult = 2;
		mItem = params[0];

		Log.d(TAG, mItem.toString());

		if (mItem == null)
			return nResult;

		String sUrl = mItem.getsUrl();
		if (null == sUrl || sUrl.length() <= 0)
			return nResult;

		sJsonResult = ClientDataRequst.OnStartHttpRequest(sUrl);

		// An empty body means a non-200 status or an error, so parsing is skipped and the code
		// stays 2.
		if (sJsonResult.length() > 0) {
			Log.d(TAG,
					"对"
							+ TaskItem.GetTypeNameById(mItem.getnHttpReqTaskType())
							+ "的http请求返回为:" + sJsonResult);
			nResult = DataSourceManager.ParseJsonObj(
					mItem.getnHttpReqTaskType(), sJsonResult, false,
					mItem.getnDataReqType());
		}

		return nResult;
	}
}
