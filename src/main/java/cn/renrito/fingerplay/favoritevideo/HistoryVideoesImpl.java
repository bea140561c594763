/*
 * Keeps the viewing history in the history_videoes table, using the same columns and
 * FavoriteVideoes row type as the favorites store. On top of that it can look up the oldest entry
 * and clear the whole table. The constructor registers the shared SqliteHelper with
 * DatabaseManager, and every later method depends on that having happened. Each method opens the
 * database through DatabaseManager for a single statement and closes it before returning, so no
 * handle is held between calls. Entries are identified by video_id; the newest-first paging and
 * the oldest-entry lookup both sort on add_time.
 */
package cn.renrito.fingerplay.favoritevideo;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.renrito.fingerplay.dbcache.DatabaseManager;
import cn.renrito.fingerplay.dbcache.SqliteHelper;
import cn.renrito.fingerplay.domain.FavoriteVideoes;
import cn.renrito.fingerplay.interfaces.HistoryVideoDao;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class HistoryVideoesImpl implements HistoryVideoDao{
	private final static String TAG = "HistoryVideoesImpl";
	public HistoryVideoesImpl(Context context) {
		super();
		DatabaseManager.initializeInstance(SqliteHelper.getInstance(context));
	}

	@Override
	public boolean insertFavoriteVideoes(FavoriteVideoes pFavoriteVideo) {
		SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
		ContentValues values = new ContentValues();
		values.put("video_id", pFavoriteVideo.getVideoId());
		values.put("video_title", pFavoriteVideo.getVideoTitle());
		values.put("video_play", pFavoriteVideo.getPlayNum());
		values.put("video_time", pFavoriteVideo.getVideoTime());
		values.put("image_url", pFavoriteVideo.getImageUrl());
		values.put("add_time", pFavoriteVideo.getDate());
		// SQLiteDatabase.insert returns -1 on a failed write rather than throwing, and that
		// becomes false here.
		long id = sqLiteDatabase.insert("history_videoes", null,values);
		
		DatabaseManager.getInstance().closeDatabase();
		return id != -1;
	}

	@Override
	public FavoriteVideoes getFavoriteVideoesById(int pVideoId) {
		FavoriteVideoes favoriteVideo = null;
		return favoriteVideo;
	}

	@Override
	public boolean hasCollect(int pVideoId) {
		boolean has = false;
		SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
		// True as soon as any history row has this video_id; how many rows match does not matter.
		Cursor cursor = sqLiteDatabase.query("history_videoes", 
				new String[]{"_id","video_id"}, 
				"video_id=?", 
				new String[]{pVideoId + ""},
				null,null,null);
		if (cursor.moveToFirst()) {
			has = true;
		}
		cursor.close();
		DatabaseManager.getInstance().closeDatabase();
		return has;
	}

	@Override
	public List<FavoriteVideoes> allFavoriteVideoes(int pCurrentPage,int pPageItems) {
		List<FavoriteVideoes> favoriteVideoes = new ArrayList<FavoriteVideoes>();
		SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
		String[] columns = new String[]{
				"_id",
				"video_id",
				"video_title",
				"video_play",
				"video_time",
				"image_url",
				"add_time"
		};
		// Paging uses "offset,count": page 2 with 10 items gives "10,10", rows 11 to 20 in
		// newest-first add_time order. An offset past the last row just yields an empty list.
		Cursor cursor = sqLiteDatabase.query("history_videoes", 
				columns, 
				null, 
				null,
				null,
				null, 
				"add_time desc", 
				((pCurrentPage-1)*pPageItems)+","+pPageItems);
		
		while(cursor.moveToNext()){
			// Values are fetched by column name, so the differing order of the constructor
			// arguments and the columns array does no harm.
			FavoriteVideoes favoriteVideo = new FavoriteVideoes(cursor.getInt(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("video_id")),
					cursor.getString(cursor.getColumnIndex("video_title")), 
					cursor.getString(cursor.getColumnIndex("video_time")), 
					cursor.getInt(cursor.getColumnIndex("video_play")),
					cursor.getString(cursor.getColumnIndex("add_time")),
					cursor.getString(cursor.getColumnIndex("image_url")));
			Log.d(TAG, cursor.getString(cursor.getColumnIndex("add_time")));
			favoriteVideoes.add(favoriteVideo);
			
		}
		cursor.close();
		DatabaseManager.getInstance().closeDatabase();
		return favoriteVideoes;
	}

	@Override
	public int getCount() {
		int count = 0;
		SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
		// The count query returns a single row whose first column is the total number of history
		// entries.
		Cursor cursor = sqLiteDatabase.rawQuery("select count(*) from history_videoes",null);
		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		DatabaseManager.getInstance().closeDatabase();
		return count;
	}

	@Override
	public boolean deleteById(int pVideoId) {
		boolean delete = true;
		SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
		// Deletes all history rows for the video and returns true only when at least one was
		// removed.
		int count = sqLiteDatabase.delete("history_videoes",
				"video_id=?", 
				new String[]{pVideoId + ""});
		if (count > 0) {
			DatabaseManager.getInstance().closeDatabase();
			return delete;
		}
		delete = false;
		DatabaseManager.getInstance().closeDatabase();
		return delete;
	}

	@Override
	public FavoriteVideoes getOldestItem() {
		FavoriteVideoes favoriteVideo = null;
		SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
		String[] columns = new String[]{
				"_id",
				"video_id",
				"video_title",
				"video_play",
				"video_time",
				"image_url",
				"add_time"
		};
		// Sorting on add_time ascending with limit "0,1" returns only the first row. It is the
		// oldest entry only if the stored add_time values sort in time order.
		Cursor cursor = sqLiteDatabase.query("history_videoes", 
				columns, 
				null, 
				null,
				null,
				null, 
				"add_time asc", 
				0+","+1);

		// An empty table gives the cursor no first row, so the method returns null.
		if(cursor.moveToFirst()){
			favoriteVideo = new FavoriteVideoes(cursor.getInt(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("video_id")),
					cursor.getString(cursor.getColumnIndex("video_title")),
					cursor.getString(cursor.getColumnIndex("video_time")),
					cursor.getInt(cursor.getColumnIndex("video_play")),
					cursor.getString(cursor.getColumnIndex("add_time")),
					cursor.getString(cursor.getColumnIndex("image_url")));
			Log.d(TAG, cursor.getString(cursor.getColumnIndex("add_time")));

		}
		cursor.close();
		DatabaseManager.getInstance().closeDatabase();
		return favoriteVideo;
	}

	@Override
	public boolean deletAll() {
		boolean delete = true;
		SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
		// A null where clause removes every row. The result is true only when delete reports a
		// positive count, so an already empty table gives false.
		int count = sqLiteDatabase.delete("history_videoes", null, null);
		if (count > 0) {
			DatabaseManager.getInstance().closeDatabase();
			return delete;
		}else{
			delete = false;
			DatabaseManager.getInstance().closeDatabase();
			return delete;
		}
	}
}
