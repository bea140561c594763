/*
 * Downloads a video into a local file as an AsyncTask, first asking the server for its HTTP
 * address when the task has none. startDownload queues mItem on the task object's executor.
 * doInBackground fills in the URL through getRealVideoUrl if needed, then resumes from the local
 * file length with a byte-range request. It writes the body after the existing bytes while
 * publishing progress and rate. Results reach the DownloadEventReceiver singleton: OnTaskEnd on
 * completion, OnTaskERRO for any result other than 1, and OnUpdateDownProgress from the UI-thread
 * callbacks.
 */
package cn.renrito.fingerplay.download;

import android.util.Log;

import cn.renrito.fingerplay.domain.DownloadTask;
import cn.renrito.fingerplay.http.ClientDataRequst;
import cn.renrito.fingerplay.json.JsonVideoUrlReq;
import cn.renrito.fingerplay.logic.DataOSCache;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DownloaderForMp4 extends DownloadBase {

	private final static String TAG = "DownloaderForMp4";

	@Override
	public void startDownload() {
		super.startDownload();
		if (mItem != null && null != mItem.getDownloadObj()) {
			mItem.getDownloadObj().executeOnExecutor(THREAD_POOL_EXECUTOR, mItem);
		}
	}

	/**
	 * Posts the key with fixed client, cdn and pversion fields to the video URL endpoint and
	 * parses the reply into the object that GetOneObject(6, false) returns. Yields its
	 * crossdomainUrl, or an empty string when the key or reply is empty, the object is null,
	 * parsing fails or the parsed URL is null or empty.
	 */
	String getRealVideoUrl(String videocode) {
		String result = "";
		Log.d(TAG, "videocode:" + videocode);
		if (null != videocode && !videocode.isEmpty()) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("key",videocode);
			params.put("client", "mp4dloader");
			params.put("cdn", "" + mItem.getCDNType());
			params.put("pversion", "2");
			String json = ClientDataRequst
					.OnStartHttpPost(
							RestUrlHelpler.GAME_VIDEO_URL_REQ,
							params);
			if (null != json && !json.isEmpty()) {
				Log.d(TAG, "json:" + json);
				JsonVideoUrlReq resultCacheObj = (JsonVideoUrlReq)DataOSCache.GetInstance().GetOneObject(6, false);
				if (null != resultCacheObj && resultCacheObj.parseUrlJson(json)) {
					result = resultCacheObj.crossdomainUrl;
					if (null == result || result.isEmpty()) {
						result = "";
					}
				}
			}
		}
		Log.d(TAG, "获取到的MP4地址为：" + result);
		return result;
	}

	@Override
	protected Object doInBackground(DownloadTask... arg0) {
		// Only an already-complete file, a finished stream or a cancel sets this to 1; every other
		// path, caught exceptions included, ends in status 5 and OnTaskERRO below.
		int nResult = 2;// Unknown error
		
		// This first check passes false and the later one true, so an item may pass here without a
		// URL, which is filled in between the two checks.
		if (!isItemValid(false)) {
			Log.e(TAG, "doInBackground: Item is inValid");
		} else {
			// check http url
			String url = getTargetUrl();
			if (null == url || url.isEmpty()) {
				// Only an empty URL triggers the server lookup; a failed lookup stores an empty
				// string as the object URL before the second check.
				String targeturl = getRealVideoUrl(mItem.getTaskKey());
				Log.d(TAG, "TargetUrl:" + targeturl);
				mItem.setObjUrl(targeturl);
			}
			if (!isItemValid(true)) {
				Log.e(TAG, "doInBackground: Item is inValid");
			} else {
				String localfile = getLocalSaveLocation();
				if (null == localfile || localfile.isEmpty()) {
					Log.e(TAG, "doInBackground: localfile is invalid");
				} else {
					RandomAccessFile raf = null;
					InputStream inputStream = null;
					HttpURLConnection urlConn = null;
					Log.d(TAG, mItem.toString());
					try {
						//file len
						long preLen = getRangeFileLen(localfile);
						raf = new RandomAccessFile(localfile, "rw");
						//range request
						String Range = "bytes=" + preLen + "-";
						Log.d(TAG, "RANGE:" + Range);
						// Requests the bytes from preLen onward, so a 5,000,000-byte partial file
						// sends "bytes=5000000-"; a null connection skips all transfer and keeps
						// the error result.
						urlConn = retry(getTargetUrl(), Range, false);
						if (null != urlConn) {
							//Request len
							int CurRequestTotalLen = urlConn.getContentLength();
							//get remote total len
							String contentRange = urlConn.getHeaderField("Content-Range");
							// When the remote total does not exceed the local length, the file
							// counts as complete and no body is read.
							mItem.setTotalLen(getRemoteContentTotalLen(contentRange, CurRequestTotalLen));
							//check total len
							if (mItem.getTotalLen() <= preLen) {
								nResult = 1;
								setStatus(3);
								
								DownloadEventReceiver.getInstance().OnTaskEnd(mItem.getTaskType(), mItem.getId());
								
							} else {
								if (preLen > 0) {
									// Without this seek a resumed download would overwrite the
									// file from offset 0.
									raf.seek(preLen);
								}
								byte[] recvBuff = new byte[10240];
								int readByte = 0;
								int nOneStepSize = 0;
								long totalDownloadProgress = preLen;
								long timeFrist = new Date().getTime();
								//change task status
								setStatus(2);
								//progress call
								mItem.setDownloadProgress(totalDownloadProgress);
								publishProgress(totalDownloadProgress);
								inputStream = urlConn.getInputStream();
								// Cancellation is checked after each read, and the buffer from
								// that last read is then not written.
								while (-1 != (readByte = inputStream.read(recvBuff)) && !this.isCanceled()) {
									//write to file
									raf.write(recvBuff, 0, readByte);
									//take download total len
									totalDownloadProgress += readByte;
									// A report goes out once the bytes since the last one reach a
									// twentieth of this response's length or 384,000 bytes. For a
									// 2,000,000-byte response that is about every 100,000 bytes; a
									// length of -1 makes the twentieth 0, so every read reports.
									nOneStepSize += readByte;
									//report progress once the step is large enough
									if (nOneStepSize >= (CurRequestTotalLen / 20)
										|| nOneStepSize >= 400 * 960) {
										mItem.setDownloadProgress(totalDownloadProgress);
										publishProgress(totalDownloadProgress);
										//take one step time
										long timeLatest = new Date().getTime();
										if (timeLatest - timeFrist > 0) {
											float nOffset = (float) ((timeLatest - timeFrist));
											// Bytes per millisecond over 1024, times 1000 below,
											// gives KB/s: 102,400 bytes in 1000 ms is 0.1, stored
											// as 100.
											float fRate = (float) ((nOneStepSize
													/ nOffset / 1024.0));
											//calc kb/s
											mItem.setRate((long) (fRate * 1000));
											//reset var time 
											timeFrist = timeLatest;
										}
										//reset flag
										nOneStepSize = 0;
									}
								}
								//check cancel task
								if (this.isCanceled()) {
									Log.w(TAG, "任务:" + mItem.getTitle() + " 被取消或者暂停");
									// A cancel or pause counts as success, so no error event
									// follows.
									nResult = 1;
									setStatus(6);
								} else {
									//check down finish
									if (totalDownloadProgress < mItem.getTotalLen()) {
										// Ending short of the total leaves nResult at 2, which
										// leads to the error status below.
										Log.e(TAG, "下载完成，但是长度非法");
									} else {
										nResult = 1;
										//progress call
										mItem.setDownloadProgress(totalDownloadProgress);
										setStatus(3);
										DownloadEventReceiver.getInstance().OnTaskEnd(mItem.getTaskType(), mItem.getId());
									}
								}
							}
						}

					} catch (IOException e) {
						e.printStackTrace();
						Log.d(TAG, "doInBackground--->exception: " + e.toString());
					} catch (Exception e) {
						e.printStackTrace();
						Log.d(TAG, "doInBackground--->exception: " + e.toString());
					} finally {
						try {
							if (null != raf) {
								raf.close();
							}
							if (null != inputStream) {
								inputStream.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
							Log.d(TAG, "doInBackground--->exception: " + e.toString());
						}
						// Releases the connection on every path that opened one, including the
						// already-complete case and caught exceptions.
						if (null != urlConn) {
							urlConn.disconnect();
						}
					}
				}
			}
		}
		//judge result
		if (nResult != 1) {
			setStatus(5);
			DownloadEventReceiver.getInstance().OnTaskERRO(mItem.getTaskType(), mItem.getId());
		}
		return nResult;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		Log.d(TAG, "onPostExecute--->result: " + result);
		// Sends one more progress update after doInBackground, whatever the result.
		DownloadEventReceiver.getInstance().OnUpdateDownProgress(mItem.getTaskType(), mItem.getId());
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		// values[0] is the byte total passed to publishProgress.
		Log.d(TAG, "onProgressUpdate--->down pak fill progress: " + values[0]);
		DownloadEventReceiver.getInstance().OnUpdateDownProgress(mItem.getTaskType(), mItem.getId());
	}
}
