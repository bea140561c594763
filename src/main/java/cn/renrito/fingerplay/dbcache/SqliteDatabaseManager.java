/*
 * Singleton over one shared SQLiteDatabase obtained through DatabaseManager. It stores cached
 * network responses in cgafingerplaydata, setting values in cgafingerplaysetting and download
 * tasks in downloadCache. getIntance reopens the database on every call, and most operations call
 * DatabaseManager.closeDatabase when done, so each operation expects a fresh getIntance call
 * first. Setting values are kept in an in-memory array, and a per-type counter limits how many
 * responses are cached. The manager also listens for network status changes, which
 * canDownLoadImage reads.
 */
package cn.renrito.fingerplay.dbcache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.SparseIntArray;

import cn.renrito.fingerplay.domain.DownloadTask;
import cn.renrito.fingerplay.domain.TaskItem;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SqliteDatabaseManager implements ClientNetStatus.OnClientNetStatusChangedListener {
	private static final String TAG = "SqliteDatabaseManager";
	/**
	 * Static and replaced by each getIntance call; null after closeDB, which turns every operation
	 * into a no-op.
	 */
	private static SQLiteDatabase db = null;
	private static SqliteDatabaseManager instance = null;

    // 设置页相关参数配置
    private int[] arrsettingvalue =  {-1,-1,-1,-1,-1,-1,-1, -1, -1, -1, -1, -1 };

	// 缓存网络上被插入到数据库中的数据的条数
	private SparseIntArray CacheSizeIntArray = null;
	// 数据库中各个类型的最大值 相关定义
	public static final int MAX_CACHE_PAGE = 4;

	/**
	 * Last status reported by ClientNetStatus; canDownLoadImage compares it with 2.
	 */
	private int nClientNetStatus = 1;

	/**
	 * Only creation is synchronized: the listener registration and DatabaseManager setup run once,
	 * but openDatabase runs on every call outside the lock.
	 */
	public static SqliteDatabaseManager getIntance() {
		synchronized (SqliteDatabaseManager.class) {
			if (instance == null) {
				instance = new SqliteDatabaseManager();
                // 网络连接监听
                ClientNetStatus.RegisiterListener(instance);

                DatabaseManager.initializeInstance(SqliteHelper.getInstance(Utils.applicationContext));
			}
		}
		db = DatabaseManager.getInstance().openDatabase();
		return instance;
	}
	
	private SqliteDatabaseManager() {
		CacheSizeIntArray = new SparseIntArray();
	}

	@Override
	public void OnClientNetStatusChanged(int nClientNetStatus) {
		Log.d(TAG, "net status: " + nClientNetStatus);
		this.nClientNetStatus = nClientNetStatus;
	}

	/**
	 * 目前是否可以下载图片，如果是设置选项中配置不可以下载图片，或者是当前网络状态不是WIFI，就显示空白背景图
	 * 
	 * @return 如果目前不可以下载图片，就返回false
	 */
	public boolean canDownLoadImage() {
		// Returns true when the status is 2 or setting 0 is nonzero. The setting is read only when
		// the status is not 2, and that read closes the database itself, so the close below covers
		// only the status-2 path.
		boolean bRtnValue = true;
		// 0-wifi环境下不显示图片，1-下载显示图片 默认值为0
        if (nClientNetStatus == 2
				|| GetSettingData(0, 0) != 0) {
			bRtnValue = true;
		} else {
			// 不能加载图片或者当前网络状态不是WIFI，就显示空白的背景图
			bRtnValue = false;
			Log.d(TAG, "不能下载图片");
		}
		if (nClientNetStatus == 2 && db != null && db.isOpen()) {
			DatabaseManager.getInstance().closeDatabase();
		}
		return bRtnValue;
	}

	/**
	 * Resets the type's counter to 1, the same value CanAddToDatabase assumes for a type it has
	 * never seen.
	 */
	private void ClearHashMap(int nType) {
		// 清除数据库时，重置checkHashMap表
		if (CacheSizeIntArray != null) {
			CacheSizeIntArray.put(nType, 1);
		}
	}

	/**
	 * Counter values 1 to 4 are allowed and each is incremented, so from a reset a type accepts
	 * four inserts and the fifth call returns false. The count is kept in memory only and rises
	 * even when InsertIntoDatabaseByType then skips the insert for nType <= 0.
	 */
	private boolean CanAddToDatabase(int nType) {
		// 有限制的添加数据项到checkHashMap表中，如果已经达到限制的最大值，就直接返回false
		boolean bResult = true;
		if (CacheSizeIntArray != null) {
			final int curCaChesize = CacheSizeIntArray.get(nType, 1);
			if (curCaChesize <= MAX_CACHE_PAGE) {
				// 达到最大值时，直接返回false，不插入到数据库中；否则hashmap表中的数据+1
				CacheSizeIntArray.put(nType, curCaChesize + 1);
			} else {
				return false;
			}
		} else {
			return false;
		}
		return bResult;
	}

	/**
	 * 清空数据库中一类数据的缓存
	 * 
	 * @param nType
	 *            指定该类型
	 */
	public void ClearDatabaseByType(int nType) {
		// 先清空hashmap表内容
		ClearHashMap(nType);

		// Deletes every cached response of this type. The counter is reset first, even when the
		// database is closed.
		if (db != null && db.isOpen()) {
	        db.delete("cgafingerplaydata", "type == ?", new String[]{ String.valueOf(nType) });
			DatabaseManager.getInstance().closeDatabase();
			Log.d(TAG,
					"ClearDatabaseByType: "
							+ TaskItem.GetTypeNameById(nType) + " type:" + nType);
		}
	}
	
	/**
	 * 从数据库中得到设置项对应的数据
	 * @param nType 数据项
	 * @return 设置项对应的值
	 */
	public  int GetSettingData(int nType,int nDefaultValue){
		// nType must be 0 to 11 (the array size). -1 means not yet loaded, so a stored value of -1
		// is fetched from the database again on every call. Either branch closes the database
		// once.
		if(arrsettingvalue[nType] == -1){
			// 尚未初始化，需要从数据库中得到数据，可能当前数据库中也没有数据，那就用默认的值
			arrsettingvalue[nType] =  GetSettingDataFromDatabase(nType, nDefaultValue);
		} else if (db != null && db.isOpen()) {
			DatabaseManager.getInstance().closeDatabase();
		}
		// 直接返回存储在变量中的值
        Log.d(TAG, "得到数据，type:" + nType + " value: " + arrsettingvalue[nType]);
		return arrsettingvalue[nType];
	}
	
	/**
	 * 从数据库中得到设置项对应的数据
	 * @param nType 数据类型
	 * @return 数据库中的值，如果数据库中没有对应的值 则返回默认值 nDefaultValue
	 */
	private int GetSettingDataFromDatabase(int nType,int nDefaultValue) {
		// Returns the value column of the first matching row, or nDefaultValue when there is no
		// row, the type is negative or the database is closed.
		int rtnValue = nDefaultValue;
        if (db != null && db.isOpen()) {
			Cursor c = null;
			if (nType >= 0) {
				try {
                    c = db.rawQuery("SELECT * FROM cgafingerplaysetting WHERE type == ?", new String[]{String.valueOf(nType)});
					if (c != null) {
						Log.d(TAG, "从数据库总得到数据");
						if (c.moveToNext() && !c.isBeforeFirst()
								&& !c.isAfterLast()) {
							rtnValue=c.getInt(c.getColumnIndex("value"));
                            Log.d(TAG, "从数据库总得到数据，type:" + nType + " value: " + rtnValue);
						}
					}
				} catch (Throwable e) {
					// On any failure the cursor and database are closed before the error is
					// rethrown.
					if (c!=null) {
						c.close();
					}
					DatabaseManager.getInstance().closeDatabase();
					throw e;
				}
			}
			if (c != null) {
				c.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return rtnValue;
	}

	/**
	 * 从数据库中查询得到 以前存储的网络数据
	 * 
	 * @param nType
	 *            指典数据类型
	 * @param nPageIndex
	 *            指定页码，因为考虑数据库中缓存数据，因此可能有多项
	 * @return 对应的网络请求得到的原始数据，如果没有得到就返回""
	 */
	public String queryDataFromDatabase(int nType, int nPageIndex) {
		String sresult = "";
		Cursor c = null;
		if (db != null && db.isOpen()) {
			// Types and pages are 1-based; a zero or negative value returns "" after closing the
			// database.
			if (nType <= 0 || nPageIndex <= 0) {
				if (c != null) {

					c.close();
				}
				DatabaseManager.getInstance().closeDatabase();
				return sresult;
			}
			try {
                c = db.rawQuery("SELECT * FROM cgafingerplaydata WHERE type == ?", new String[]{String.valueOf(nType)});
				// Selects the nPageIndex-th row of this type in cursor order: with 3 rows, page 2
				// reads position 1 and page 4 returns "".
				if (c != null && c.getCount() >= nPageIndex) {
					// 尝试得到指定类型的第nPageIndex项
					if (!c.isAfterLast() && c.moveToPosition(nPageIndex - 1)) {
						sresult = c.getString(c
								.getColumnIndex("data_content"));
					}
				}
			} finally{
				if (c != null) {
					c.close();
				}
				DatabaseManager.getInstance().closeDatabase();
			}
		} else {
			Log.w(TAG, "db is closed");
			sresult = "";
		}

		return sresult;
	}
	
	/**
	 * 将设置页面的配置数据项插入到数据库中
	 * 
	 * @param nType 数据项
	 * @param nValue 数据项对应的值 
	 */
	public void InsertSettingDataToDataBase(int nType, int nValue) {
        // Replaces the setting: old rows of the type are deleted, the in-memory value is updated,
        // then one row is inserted. The delete runs before the transaction begins, so it stays in
        // effect even when a negative nType skips the insert.
        if (db != null && db.isOpen()) {
			try {
				ClearSettingDataByType(nType);
				db.beginTransaction();
				if (nType >= 0) {
                    // 首先将值存入变量表中，然后再更新到数据库中
					arrsettingvalue[nType] = nValue;
                    db.execSQL("INSERT INTO cgafingerplaysetting VALUES(null, ?, ?)", new Object[]{nType, nValue});
					db.setTransactionSuccessful();
                    Log.d(TAG, "插入数据，type:" + nType + " value: " + nValue);
				}
			} finally {
				db.endTransaction();
				DatabaseManager.getInstance().closeDatabase();
			}
		}
	}
	
	/**
	 * 清空nType项对应的值
	 * 
	 * @param nType 数据项
	 */
	public void ClearSettingDataByType(int nType){

        // Does not close the database, so InsertSettingDataToDataBase can continue using it.
        if (db != null && db.isOpen()) {
            db.delete("cgafingerplaysetting", "type == ?", new String[]{ String.valueOf(nType) });
		}
	}

	/**
	 * 将网络请求已经得到的数据插入到数据库中
	 * 
	 * @param nType 数据类型
	 * @param result 网络请求得到的原始数据，例如nType是电视剧，result就是对应电视剧返回的json原始数据
	 */
	public void InsertIntoDatabaseByType(int nType, String result) {

        // CanAddToDatabase uses up one of the type's four slots before the insert. When the limit
        // is reached, the else branch still closes the database.
        if (db != null && db.isOpen() && CanAddToDatabase(nType)) {
			try {
				db.beginTransaction();
				// For nType <= 0 the transaction ends without being marked successful and nothing
				// is written.
				if (nType > 0) {
                    db.execSQL("INSERT INTO cgafingerplaydata VALUES(null, ?, ?)",
							new Object[] { nType, result });
					db.setTransactionSuccessful();
				}
			} finally {
				db.endTransaction();
				DatabaseManager.getInstance().closeDatabase();
			}
		} else if (db != null && db.isOpen()) {
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	public void closeDB() {
		if (db != null) {
			DatabaseManager.getInstance().closeDatabase();
		}
		// Clears the static handle, so later calls do nothing until getIntance reopens it.
		db = null;
	}

	public void AddDownloadTaskItem(DownloadTask taskItem) {
		Log.d(TAG, "AddDownloadTaskItem start:" + db);
		Log.d(TAG, "AddDownloadTaskItem is open:" + (db != null && db.isOpen()));

		if (db != null && db.isOpen()) {
			try {
				db.beginTransaction();
				Log.d(TAG, "AddDownloadTaskItem item:" + taskItem.toString());
				ContentValues values = new ContentValues();
				values.put("id", taskItem.getId());
				values.put("type", taskItem.getTaskType());
				values.put("status", taskItem.getTaskStatus());
				values.put("task_total_len", taskItem.getTotalLen());
				values.put("task_progress_len", taskItem.getDownloadProgress());
				values.put("title", taskItem.getTitle());
				values.put("des", taskItem.getDes());
				values.put("task_url", taskItem.getObjUrl());
				// 文章的本地缓存文件路径
				values.put("task_local_path",
						taskItem.getLocalCacheFilePath(false));
				values.put("task_video_local_url",
						taskItem.getLocalVideoUrl());
				values.put("task_icon_url", taskItem.getIconUrl());
				values.put("task_packagename", taskItem.getTaskKey());

				// SQLiteDatabase.insert returns -1 on error; the value is only logged, and the
				// transaction is committed either way.
				long  id = db.insert("downloadCache", null, values);
				Log.d(TAG, "AddDownloadTaskItem result:" + id);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				DatabaseManager.getInstance().closeDatabase();
			}
		}

	}

	public void updateDownloadTask(DownloadTask item) {
		try {
            if (db == null || !db.isOpen())
            return;

				ContentValues values = new ContentValues();
				values.put("task_total_len", item.getTotalLen());
				values.put("task_progress_len", item.getDownloadProgress());
				// 文章的本地缓存文件路径
				values.put("task_local_path",
						item.getLocalCacheFilePath(false));
				values.put("task_video_local_url",
						item.getLocalVideoUrl());
				values.put("status", item.getTaskStatus());
				// Matches the row by both id and task type, and updates only the progress, paths
				// and status.
				int result = db.update("downloadCache", values, "id=? AND type=?", new String[] {
								item.getId() + "",
								item.getTaskType() + "" });

				Log.d(TAG, "update result:" + result);
        } catch (Exception e) {
			Log.d(TAG, "update exception");
		} finally {
			// Also runs on the early return when the database is closed, so closeDatabase is
			// called on every path.
			DatabaseManager.getInstance().closeDatabase();
		}
	}


	public void delDownloadTaskItem(DownloadTask item) {
		try {
            if (db == null || !db.isOpen())
            return;

            // Removes the row matching id and task type; exceptions are logged and swallowed.
            int result = db.delete("downloadCache", "id=? AND type=?",
                    new String[]{item.getId() + "",
                            item.getTaskType() + ""});

				Log.d(TAG, "delDownloadTaskItem result:" + result);
        } catch (Exception e) {
			Log.d(TAG, "update exception");
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}

	}

	/**
	 * 查询所有下载任务
	 */
	public List<DownloadTask> queryAllDownloadTaskItem() {
		// Returns an empty list when the database is closed; otherwise it returns one DownloadTask
		// per row, in cursor order.
		List<DownloadTask> itemlist = new ArrayList<DownloadTask>();
		Cursor cursor = null;
		if (db != null && db.isOpen()) {
            Log.d(TAG, "queryAllDownloadTaskItem");
            String[] columns = new String[]{"_id", "id", "type", "status", "task_total_len", "task_progress_len",
					"title", "des", "task_url", "task_local_path", "task_video_local_url", "task_icon_url", "task_packagename"};
            cursor = db.query("downloadCache", columns, null, null,
					null, null, null, null);
			try {
				while (cursor.moveToNext()) {
					final DownloadTask item = new DownloadTask();
					item.setId(cursor.getLong(cursor.getColumnIndex("id")));
					item.setTaskType(cursor.getInt(cursor.getColumnIndex("type")));
					item.setTaskStatus(cursor.getInt(cursor
                            .getColumnIndex("status")));

					item.setTotalLen(cursor.getLong(cursor
							.getColumnIndex("task_total_len")));
					item.setDownloadProgress(cursor.getLong(cursor
							.getColumnIndex("task_progress_len")));

					item.setTitle(cursor.getString(cursor
							.getColumnIndex("title")));
					item.setDes(cursor.getString(cursor.getColumnIndex("des")));

					item.setObjUrl(cursor.getString(cursor
							.getColumnIndex("task_url")));
					// 从数据库中查询到的是本地缓存文件路径

					item.setStrLocalFile(cursor.getString(cursor
							.getColumnIndex("task_local_path")));

					item.setLocalVideoUrl(cursor.getString(cursor
							.getColumnIndex("task_video_local_url")));

					item.setIconUrl(cursor.getString(cursor
							.getColumnIndex("task_icon_url")));
					item.setTaskKey(cursor.getString(cursor
							.getColumnIndex("task_packagename")));

					Log.d(TAG, item.toString());
					// Each task refreshes its derived state from the loaded fields before it is
					// returned.
					item.updateData();

					itemlist.add(item);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				DatabaseManager.getInstance().closeDatabase();
			}
		} else {
			Log.d(TAG, "db is null or closed");
		}
		return itemlist;
	}
}
