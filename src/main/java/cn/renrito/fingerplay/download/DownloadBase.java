/*
 * Base class for AsyncTask downloaders bound to one DownloadTask held in mItem, which setmItem
 * must supply before startDownload uses it. A factory picks the subclass by task type. It also
 * provides shared helpers for subclasses. retry opens a ranged HTTP connection with a disk-space
 * check and up to five further attempts. getRangeFileLen computes a resume offset from the local
 * file, and getRemoteContentTotalLen parses a Content-Range total. isCanceled combines a local
 * flag, global DownloadManager flags and the task status, whose codes are set here as 2 on start
 * and 6 on cancel.
 */
package cn.renrito.fingerplay.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.StatFs;
import android.util.Log;

import cn.renrito.fingerplay.domain.DownloadTask;
import cn.renrito.fingerplay.util.FileUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DownloadBase extends AsyncTask<DownloadTask, Object, Object> {
	private final static String TAG = "DownloadBase";

	protected DownloadTask mItem=null;
	
	protected Context m_context;
	private boolean		bcanceled = false;		//标识是否被取消
	
	public DownloadBase() {
		retryTimes = 0;
	}
	
	/**
	 * Types 1 and 3 share the APK downloader. Any type other than 1, 2 or 3 returns null, so
	 * callers must check the result.
	 */
	public static DownloadBase createDownObjInstance(int taskType) {
		DownloadBase obj = null;
		if (taskType == 1 || taskType == 3) {//后台下载apk文件
			obj = new DownloaderForApk();
		} else if (taskType == 2) {//后台下载mp4文件
			obj = new DownloaderForMp4();
		}
		return obj;
	}
	
	public void init(Context context) {
		
	}

	@Override
	protected Object doInBackground(DownloadTask... params) {

		return null;
	}


	/**
	 * Resetting retryTimes gives each start a fresh retry budget. mItem is dereferenced here, so
	 * it must be set first.
	 */
	public void startDownload() {
		retryTimes = 0;
		
		setStatus(2);
		DownloadEventReceiver.getInstance().OnTaskBegin(mItem.getTaskType(),mItem.getId());
	}

	@Override   
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
    }
	
	protected int retryTimes = 0;
	/**
	 * Returns an open connection or null. A failed attempt recurses with bRetrying true, so only
	 * retries wait 3 s. With the counter starting at 0, there are at most six attempts, the first
	 * plus five retries.
	 */
	protected HttpURLConnection retry(String strUrl,String stRange,boolean bRetrying) {
		HttpURLConnection httpConn =null;
		try {
			URL url = new URL(strUrl);
			URLConnection con = url.openConnection();
			httpConn = (HttpURLConnection) con;
			httpConn.setRequestProperty("RANGE",stRange);

			int responseCode = httpConn.getResponseCode();
			Log.d(TAG,"responseCode:"+responseCode);

			int CurRequestTotalLen = httpConn.getContentLength();
			
			// Integer division turns the length into whole MiB; for example, 5,000,000 bytes gives
			// 4. That number is compared with the truncated FileUtils.calculateSize value as if
			// both share that unit. Returning here on low space bypasses the retry loop.
			if(mItem!=null&&CurRequestTotalLen>0)//检查，如果空间不够，则不下载。
			{
				StatFs stat = FileUtils.getStatFs(mItem.getStrLocalFile());
				double  avail= FileUtils.calculateSize(stat);
				int nAva =(int)avail;
				int nCurLen = CurRequestTotalLen/1024/1024;
				
				if(nAva < nCurLen)//可用空间小于文件大小便提示没有空间
				{
					mItem.setNoMoreStorageSpace(true);
					httpConn.disconnect();
					return null;
				}
				else
				{
					mItem.setNoMoreStorageSpace(false);
				}
			}
			Log.d(TAG,"CurRequestTotalLen:"+CurRequestTotalLen);
			Log.d(TAG,httpConn.getHeaderFields().toString());
			// A length of -1 means the server sent no usable Content-Length, and it is treated as
			// a failed attempt that may be retried.
			if(httpConn.getHeaderFields()== null||CurRequestTotalLen==-1)
			{
				httpConn.disconnect();
				httpConn = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (httpConn != null) {
				httpConn.disconnect();
			}
			httpConn = null;
		}
		// The cancel check stops further attempts as soon as the task is canceled.
		if(httpConn == null&&retryTimes<5&&!isCanceled())//试5次，如果还不行，就只能等下次了
		{
			Log.d(TAG,"重试第"+retryTimes+"次");
			retryTimes++;
			if(bRetrying)
			{
				try {
					Thread.sleep(3000);//延时3秒，再重试。
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			httpConn = retry(strUrl,stRange,true);
		}
		return httpConn;
	}
	
	
	protected void ProgressUpdate() {
	}	
	
		
	public void requestaCurDownProgress() {
		ProgressUpdate();
	}

	
	public int getRetryTimes() {
		return retryTimes;
	}
	
	public void setRetryTimes(int retryTimes) {
		this.retryTimes = retryTimes;
	}
	
	/**
	 * Status 6 is also one of the statuses isCanceled treats as canceled, so the retry loop stops
	 * even without the flag.
	 */
	public void cancel() {
		if (mItem != null) {
			setStatus(6);
		}
		bcanceled = true;
	}

	protected void setTotalLen(long len) {
		if(mItem!=null)
			mItem.setTotalLen(len);
	}
	
	protected long getTotalLen() {
		if(mItem!=null)
			return mItem.getTotalLen();
		
		return 0;
	}
	
	protected void setDownloadedLen(long len) {
		if(mItem!=null)
			mItem.setDownloadProgress(len);
	}
	
	protected long getDownloadedLen() {
		if(mItem!=null)
			return mItem.getDownloadProgress();
		
		return 0;
	}
	
	protected String getLocalSaveLocation() {
		String path = null;
		if (mItem != null) {
			path = mItem.getLocalCacheFilePath(true);
		}
		Log.d(TAG, "LocalSaveLocation:" + path);
		return path;
	}
	
	protected String getTargetUrl() {
		return mItem.getObjUrl();
	}

	protected boolean isItemValid(boolean bCheckUrl) {
		if(mItem == null)
			return false;

		if (bCheckUrl) {
			String downUrl = mItem.getObjUrl();
			if (downUrl == null || downUrl.trim().isEmpty()) {
				return false;
			}
		}
		return true;	
	}
	
	//获取文件请求的Range值
	protected long getRangeFileLen(String strLocalFile) {
		long nRangeLen = 0l;
		try {
			if (mItem == null || strLocalFile == null || strLocalFile.isEmpty())
				return 0l;

			File file = new File(strLocalFile);		//文件存在，便获取文件的大小
			if (!file.exists()) {
				file.createNewFile();
			}

			if (file.length() > 0l) {
				nRangeLen = file.length() - 1;
			} else {
				nRangeLen = 0l;
			}

			nRangeLen = Math.max(0, nRangeLen);
		} catch (Exception e) {
			nRangeLen = 0l;
			e.printStackTrace();      
		}

		return nRangeLen;
	}
	
	public DownloadTask getmItem() {
		return mItem;
	}
	public void setmItem(DownloadTask mItem) {
		this.mItem = mItem;
	}

	public void setStatus(int status) {
		if (mItem != null) {
			mItem.setTaskStatus(status);
		}
	}
	public long getRemoteContentTotalLen(String strLength,long originVal) {
		Log.d(TAG,"getTotalLen:"+strLength);
		if(strLength!=null&&!strLength.trim().isEmpty()&&strLength.indexOf("/")!=-1)
		{
			String sRange = strLength;
			strLength = strLength.substring(strLength.lastIndexOf("/")+1,strLength.length());
			Log.d(TAG,"getTotalLen:"+strLength);
			try {
				originVal = Long.valueOf(strLength.trim());
			} catch (NumberFormatException e) {
				// "bytes a-b/*": the total is unknown, so the range's last byte counts as the end.
				Log.d(TAG,"getTotalLen unknown:"+strLength);
				originVal = Long.valueOf(sRange.substring(sRange.lastIndexOf("-")+1, sRange.lastIndexOf("/")).trim()) + 1;
			}
		}
		return originVal;
	}
	
	/**
	 * A null mItem counts as canceled. Checks run in order: the local flag, then the global flag
	 * chosen by task type, then statuses 4, 5 and 6.
	 */
	protected boolean isCanceled() {
		if (mItem == null)
			return true;

		if (bcanceled)
			return bcanceled;

		boolean canceled;
		if(mItem.getTaskType() == 3)//根据下载任务类型确定取消状态
		{
			canceled = DownloadManager.isGuluApkCanceld;//咕噜apk下载使用对应的取消标志
		}
		else
		{
			canceled = DownloadManager.isGameApkVideoCanceled;//其他任务使用游戏apk/视频的取消标志
		}
		if (!canceled)
		{
			if (mItem.getTaskStatus() == 6||mItem.getTaskStatus() == 5||mItem.getTaskStatus() ==4) {
				canceled = true;
			}
		}
		return canceled;
	}
}
