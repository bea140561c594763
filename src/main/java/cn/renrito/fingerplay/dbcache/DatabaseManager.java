/*
 * A process-wide singleton around one SQLiteOpenHelper that counts opens so all callers share a
 * single writable connection.
 */
package cn.renrito.fingerplay.dbcache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 共享一个数据库连接: openDatabase 与 closeDatabase 成对调用, 最后一个 close 时才真正关闭
 */
public class DatabaseManager {

	private static DatabaseManager instance;
	private static SQLiteOpenHelper mDatabaseHelper;
	/**
	 * Open count, guarded by the synchronized methods.
	 */
	private int mOpenCounter;
	private SQLiteDatabase mDatabase;

	public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
		// Only the first helper is kept, and later calls are ignored.
		if (instance == null) {
			instance = new DatabaseManager();
			mDatabaseHelper = helper;
		}
	}

	public static synchronized DatabaseManager getInstance() {
		return instance;
	}

	public synchronized SQLiteDatabase openDatabase() {
		// Example: open gives count 1 and opens the database, a second open gives 2 and returns
		// the same object, close drops to 1 and keeps it open, and a second close drops to 0 and
		// closes it.
		if (mOpenCounter++ == 0) {
			mDatabase = mDatabaseHelper.getWritableDatabase();
		}
		return mDatabase;
	}

	public synchronized void closeDatabase() {
		if (--mOpenCounter == 0) {
			mDatabase.close();
		}
	}
}
