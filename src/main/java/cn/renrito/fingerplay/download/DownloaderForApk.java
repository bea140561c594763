/*
 * Downloads an APK over HTTP into a local file as an AsyncTask, resuming from however many bytes
 * the file already holds. startDownload queues mItem on the task object's executor, and
 * doInBackground then sends a byte-range request. It writes the response after the existing bytes,
 * and reports progress and rate through mItem and publishProgress. Outcomes go to the
 * DownloadEventReceiver singleton: OnTaskEnd on completion, OnTaskERRO whenever the result is not
 * 1, and OnUpdateDownProgress from the UI-thread callbacks.
 */
package cn.renrito.fingerplay.download;

import android.util.Log;

import cn.renrito.fingerplay.domain.DownloadTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.Date;

public class DownloaderForApk extends DownloadBase {
	private static final String TAG = "DownloaderForApk";

	@Override
	public void startDownload() {
		// The base start runs first; the task is queued only when both mItem and its download
		// object exist, otherwise nothing runs.
		super.startDownload();
		if (mItem != null && null != mItem.getDownloadObj()) {
			mItem.getDownloadObj().executeOnExecutor(THREAD_POOL_EXECUTOR, mItem);
		}
	}
	
	@Override
	protected Object doInBackground(DownloadTask... arg0) {
		// Only an already-complete file, a finished stream or a cancel sets this to 1; every other
		// path, caught exceptions included, ends in status 5 and OnTaskERRO below.
		int nResult = 2;//Unknown error
		if (!isItemValid(true)) {
			Log.e(TAG, "doInBackground: Item is inValid");
		} else {
			String localfile = getLocalSaveLocation();
			if (null == localfile || localfile.isEmpty()) {
				Log.e(TAG, "doInBackground: localfile is invalid");
			} else {
				RandomAccessFile raf = null;
				InputStream inputStream = null;
				Log.d(TAG, mItem.toString());
				try {
					//take current file len
					long preLen = getRangeFileLen(localfile);
					//create file
					raf = new RandomAccessFile(localfile, "rw");
					//request
					String Range = "bytes=" + preLen + "-";
					Log.d(TAG, "RANGE:" + Range);
					// Asks for the bytes from preLen onward, so a 3,000,000-byte partial file
					// sends "bytes=3000000-"; a null connection skips all transfer and keeps the
					// error result.
					HttpURLConnection urlConn = retry(getTargetUrl(), Range,
							false);
					if (null != urlConn) {
						//Total len
						int CurRequestTotalLen = urlConn.getContentLength();
						//get remote total len
						String contentRange = urlConn.getHeaderField("Content-Range");
						// If the remote total is no larger than what is already on disk, the file
						// counts as complete and no body is read.
						mItem.setTotalLen(getRemoteContentTotalLen(contentRange, CurRequestTotalLen));
						//check len
						if (mItem.getTotalLen() <= preLen) {
							urlConn.disconnect();
							nResult = 1;
							setStatus(3);
							
							DownloadEventReceiver.getInstance().OnTaskEnd(mItem.getTaskType(), mItem.getId());
							
						} else {
							//offset
							if (preLen > 0) {
								// Writing has to start after the existing bytes, or a resumed
								// download would overwrite the file from offset 0.
								raf.seek(preLen);
							}
							//recv buf
							byte[] recvBuff = new byte[10240];
							int readByte = 0;
							int nOneStepSize = 0;
							long totalDownloadProgress = preLen;
							long timeFrist = new Date().getTime();
							//State
							setStatus(2);
							//progress call
							mItem.setDownloadProgress(totalDownloadProgress);
							publishProgress(totalDownloadProgress);
							inputStream = urlConn.getInputStream();
							// Cancellation is checked after each read, and the buffer from that
							// last read is then not written.
							while (-1 != (readByte = inputStream.read(recvBuff)) && !this.isCanceled()) {
								//save file data
								raf.write(recvBuff, 0, readByte);
								//calc total progress
								totalDownloadProgress += readByte;
								// A report goes out once the bytes since the last one reach a
								// twentieth of this response's length or 384,000 bytes. For a
								// 1,000,000-byte response that is about every 50,000 bytes; if
								// getContentLength gives -1, the twentieth is 0 and every read
								// reports.
								nOneStepSize += readByte;
								//calc download one step size
								if (nOneStepSize >= (CurRequestTotalLen / 20)
										|| nOneStepSize >= 400 * 960) {
									//progress call
									mItem.setDownloadProgress(totalDownloadProgress);
									publishProgress(totalDownloadProgress);
									//calc current task rate
									long timeLatest = new Date().getTime();
									if (timeLatest - timeFrist > 0) {
										float nOffset = (float) ((timeLatest - timeFrist));
										// Bytes per millisecond divided by 1024 and then times
										// 1000 gives KB/s: 51,200 bytes over 500 ms is 0.1, stored
										// as 100.
										float fRate = (float) ((nOneStepSize
												/ nOffset / 1024.0));
										mItem.setRate((long) (fRate * 1000));
										//re init
										timeFrist = timeLatest;
									}
									nOneStepSize = 0;
								}
							}
							//check cancel
							if (this.isCanceled()) {
								Log.w(TAG, "任务:" + mItem.getTitle() + " 被取消或者暂停");
								// A cancel or pause counts as success, so no error event is sent
								// for it.
								nResult = 1;
								setStatus(6);
							} else {
								//check file len
								if (totalDownloadProgress < mItem.getTotalLen()) {
									// A stream that ends short of the total leaves nResult at 2,
									// which leads to the error status below.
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
				}  finally {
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
				}
			}
		}
			//for judge result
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
