/*
 * Handles the system download-complete broadcast for downloads this app started. It finds the
 * finished id in Utils.downloadList, records a download statistic, and asks the system
 * DownloadManager for the file's local path and media type. When the file is an APK, it posts a
 * DownloadComplete event on EventBus and starts installation, then drops the entry from the list.
 */
package cn.renrito.fingerplay.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import cn.renrito.fingerplay.eventbus.type.DownloadComplete;
import cn.renrito.fingerplay.fsatjson.model.DownloadApk;
import cn.renrito.fingerplay.statistical.ClientStatistical;
import cn.renrito.fingerplay.util.StringUtils;
import cn.renrito.fingerplay.util.Utils;

import de.greenrobot.event.EventBus;

public class DowloadCommplete extends BroadcastReceiver {

	// Fully qualified: this package has its own DownloadManager class
	private android.app.DownloadManager downloadManager;

	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			// A missing extra yields -1, which can only match a list entry whose id is -1.
			long downloadId = intent.getLongExtra(
					android.app.DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			DownloadApk downloadApk = null;
			for (DownloadApk item : Utils.downloadList) {
				if (item.getId() == downloadId) {
					downloadApk = item;
					break;
				}
			}
			// Ids not found in the list, such as downloads started elsewhere, end here with no
			// statistic, event or install.
			if (downloadApk == null) {
				return;
			}
			if (context != null) {
				ClientStatistical.statisticalGameDownload(1,
						downloadApk.getGameId(), downloadApk.getDownloadUrl(),
						context);

			}
			android.app.DownloadManager.Query query = new android.app.DownloadManager.Query();
			query.setFilterById(downloadId);
			downloadManager = (android.app.DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			Cursor c = downloadManager.query(query);
			// The query is filtered to one id, so at most one row is read. An empty cursor skips
			// the install, but the entry is still removed below.
			if (c.moveToFirst()) {
				int columnIndex = c
						.getColumnIndex(android.app.DownloadManager.COLUMN_LOCAL_FILENAME);
				int mediatype = c
						.getColumnIndex(android.app.DownloadManager.COLUMN_MEDIA_TYPE);
				String filePath = c.getString(columnIndex);
				String mediaType = c.getString(mediatype);
				// Only the APK media type triggers the event and install; any other finished file
				// is just removed from the list.
				if (!StringUtils.isNull(filePath)
						&& !StringUtils.isNull(mediaType)
						&& mediaType.trim().equalsIgnoreCase(
								"application/vnd.android.package-archive")) {
					EventBus.getDefault().post(
							new DownloadComplete(downloadId, filePath));
					Utils.installApp(context, filePath);
				}
			}
			c.close();
			Utils.downloadList.remove(downloadApk);
		}
	}

}
