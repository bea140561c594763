/*
 * Provides one shared SQLite helper for the app's local cache database. getInstance builds the
 * helper lazily with DATABASE_NAME and VERSION. The framework then calls onCreate for a new file,
 * or onUpgrade when the stored version is lower. onCreate builds all five tables in one pass.
 * onUpgrade adds only the three later tables, one step at a time, so a fresh install and an
 * upgraded one end with the same tables. A schema change has to be made in both methods, and
 * VERSION raised, for existing installs to reach it through onUpgrade.
 */
package cn.renrito.fingerplay.dbcache;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SqliteHelper extends SQLiteOpenHelper {

	/**
	 * Marked volatile so the double-checked lock in getInstance never gives another thread a
	 * partly built helper.
	 */
	static private volatile SqliteHelper instance = null;

	/**
	 * Returns the single shared helper. The context from the first call builds it, and contexts
	 * passed in later calls are ignored.
	 */
	public static SqliteHelper getInstance(Context  context)
	{
        // The unlocked check skips synchronization once the helper exists. The second check inside
        // the lock stops two threads that both saw null from each building one.
        if(instance==null)
        {
            synchronized(SqliteHelper.class)
            {
                if(instance == null)
                {
                	instance =new SqliteHelper (context,DATABASE_NAME);
                }
            }
        }
        return instance;
	}
	
	
	public static final String DATABASE_NAME = "cgafingerplay.db";
	public static final String TAB_ONLINE_DATA = "cgafingerplaydata";
	public static final String DATABASE_SETTING = "cgafingerplaysetting";
	
	private static final String TAG = "SqliteHelper";
	/**
	 * Schema version passed to SQLiteOpenHelper. Raising it makes the framework call onUpgrade
	 * with the stored version as oldVersion.
	 */
	private static final int VERSION = 4;

	/**
	 * Opens the named database at the current VERSION with the default cursor factory.
	 */
	public SqliteHelper(Context context, String name) 
	{
		this(context, name,VERSION );
	}
	
	public SqliteHelper(Context context, String name, int version) 
	{
		this(context, name, null, version);
	}

	public SqliteHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version,
			DatabaseErrorHandler errorHandler) {
		
		super(context, name, factory, version, errorHandler);

	}

	public SqliteHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {

		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		String createSql = "CREATE TABLE IF NOT EXISTS "
				+ TAB_ONLINE_DATA
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, data_content VARCHAR)";
		db.execSQL(createSql);

		createSql = "CREATE TABLE IF NOT EXISTS "
				+ DATABASE_SETTING
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, value INTEGER)";
		db.execSQL(createSql);

		createSql = "CREATE TABLE \"favorite_videoes\" ("
				+ "[_id] INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE, [video_id] INT NOT NULL, [video_title] VARCHAR2, "
						+ "[video_play] INT, [video_time] VARCHAR2, [image_url] VARCHAR2, [add_time] TIMESTAMP NOT NULL)";
		db.execSQL(createSql);
		
		createSql = "CREATE TABLE \"history_videoes\" ("
				+ "[_id] INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE, [video_id] INT NOT NULL, [video_title] VARCHAR2, "
						+ "[video_play] INT, [video_time] VARCHAR2, [image_url] VARCHAR2, [add_time] TIMESTAMP NOT NULL)";
		db.execSQL(createSql);
		
		
		// This column list matches the one onUpgrade creates for version 4, so fresh and upgraded
		// databases hold the same downloadCache layout.
		createSql = "CREATE TABLE \"downloadCache\" ("
				+ "[_id] INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE, "
				+ "[id] LONG NOT NULL, "
				+ "[type] INT NOT NULL, "
				+ " [status] INT, " 
				+ " [task_total_len] LONG, " 
				+ " [task_progress_len] LONG, " 
				+ " [title] VARCHAR2, [des] VARCHAR2,"
				+ "[task_url] VARCHAR2 NOT NULL, "
				+ "[task_local_path] VARCHAR2, "
				+ "[task_video_local_url] VARCHAR2, "  
				+ "[task_icon_url] VARCHAR2, "
				+ "[task_packagename] VARCHAR2)";
		
		db.execSQL(createSql);
		
		Log.d(TAG, "onCreate");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Each block runs when the database is older than its number, and creates the table that
		// version introduced.
		if (oldVersion < 2) {
			String createSql = "CREATE TABLE \"favorite_videoes\" ("
					+ "[_id] INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE, [video_id] INT NOT NULL, [video_title] VARCHAR2, "
					+ "[video_play] INT, [video_time] VARCHAR2, [image_url] VARCHAR2, [add_time] TIMESTAMP NOT NULL)";

			db.execSQL(createSql);
		}

		if (oldVersion < 3) {
			String createSql = "CREATE TABLE \"history_videoes\" ("
					+ "[_id] INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE, [video_id] INT NOT NULL, [video_title] VARCHAR2, "
					+ "[video_play] INT, [video_time] VARCHAR2, [image_url] VARCHAR2, [add_time] TIMESTAMP NOT NULL)";

			db.execSQL(createSql);
		}
		
		// A database at version 1 runs all three blocks in order and gains three tables. One at
		// version 3 runs only this block.
		if (oldVersion < 4) {
			String createSql =  "CREATE TABLE \"downloadCache\" ("
					+ "[_id] INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE, "
					+ "[id] LONG NOT NULL, "
					+ "[type] INT NOT NULL, "
					+ " [status] INT, " 
					+ " [task_total_len] LONG, " 
					+ " [task_progress_len] LONG, " 
					+ " [title] VARCHAR2, "
					+ "[des] VARCHAR2,"
					+ "[task_url] VARCHAR2 NOT NULL, "
					+ "[task_local_path] VARCHAR2, "
					+ "[task_video_local_url] VARCHAR2, "  
					+ "[task_icon_url] VARCHAR2, "
					+ "[task_packagename] VARCHAR2)";

			db.execSQL(createSql);
		}
	}
}
