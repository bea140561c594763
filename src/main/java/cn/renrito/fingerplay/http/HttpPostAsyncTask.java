/*
 * Runs one form POST described by a TaskItem on a worker thread, then broadcasts the outcome
 * together with the response text. The body comes from the map form of
 * ClientDataRequst.OnStartHttpPost. For request type 6, the body is replaced by the string that
 * DataSourceManager.ParseJsonObj returns. The code is 1 when the final string is non-empty and 2
 * otherwise.
 */
package cn.renrito.fingerplay.http;

import android.os.AsyncTask;
import android.util.Log;

import cn.renrito.fingerplay.domain.TaskItem;
import cn.renrito.fingerplay.logic.DataSourceManager;
import cn.renrito.fingerplay.logic.TaskBroadcastSender;

public class HttpPostAsyncTask extends AsyncTask<TaskItem, Object, Object> {

	private static final String TAG = "HttpPostAsyncTask";

	private TaskItem mItem = null;

	private String sJsonResult = "";

	@Override
	protected Object doInBackground(TaskItem... params) {
		int nResult = 2;
		mItem = params[0];
		Log.d(TAG, mItem.toString());
		if (mItem == null)
			return nResult;
		String sUrl = mItem.getsUrl();
		if (null == sUrl || sUrl.length() <= 0)
			return nResult;
		sJsonResult = ClientDataRequst.OnStartHttpPost(sUrl, mItem.getParams());
		if (sJsonResult.length() > 0) {
			Log.d(TAG,
					"对"
							+ TaskItem.GetTypeNameById(mItem.getnHttpReqTaskType())
							+ "的http post请求返回为:" + sJsonResult);
			// 类型6的返回结果需要先解析
			if(mItem.getnHttpReqTaskType() == 6){
				// If this parse yields "", the code stays 2, so a type-6 reply with nothing
				// extracted counts as a failure.
				sJsonResult = DataSourceManager.ParseJsonObj(mItem.getnHttpReqTaskType(), sJsonResult);
			}
			if(sJsonResult.length() > 0){
				nResult = 1;
			}
		}
		return nResult;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (mItem == null)
			return;
		
		int nResult = Integer.valueOf(result.toString());

		// 结果为3时忽略，不发送广播
		if (3 != nResult) {
			// Unlike the GET task, this one puts the response text in the broadcast and writes
			// nothing to the database.
			TaskBroadcastSender.SendHttpRtnBroadcase(
					3,
					mItem.getnHttpReqTaskType(), sJsonResult, nResult);
		} else {
			Log.w(TAG,
					"忽略对:" + TaskItem.GetTypeNameById(mItem.getnHttpReqTaskType())
							+ " http post的请求结果");
		}
	}
}
