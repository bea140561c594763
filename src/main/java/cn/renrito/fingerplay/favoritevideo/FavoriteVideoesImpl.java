/*
 * Stores the user's favorite videos as rows of the favorite_videoes SQLite table and reads them
 * back as FavoriteVideoes objects. The constructor hands the shared SqliteHelper to
 * DatabaseManager, so it must run before any method here calls DatabaseManager.getInstance(). Each
 * method opens the database through DatabaseManager, runs one statement, and calls closeDatabase
 * before returning. Checks and deletes match rows by video_id rather than by the _id key, so they
 * act on every row stored for that video.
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
import cn.renrito.fingerplay.interfaces.FavoriteVideoDao;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class FavoriteVideoesImpl implements FavoriteVideoDao{
	private final static String TAG = "FavoriteVideoesImpl";
	public FavoriteVideoesImpl(Context context) {
		super();
		DatabaseManager.initializeInstance(SqliteHelper.getInstance(context));
	}

	@Override
	public boolean insertFavoriteVideoes(FavoriteVideoes pFavoriteVideo) {
		// The result is true when SQLiteDatabase.insert hands back a row id; insert reports a
		// failed write as -1 instead of throwing.
		SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
		ContentValues values = new ContentValues();
		values.put("video_id", pFavoriteVideo.getVideoId());
		values.put("video_title", pFavoriteVideo.getVideoTitle());
		values.put("video_play", pFavoriteVideo.getPlayNum());
		values.put("video_time", pFavoriteVideo.getVideoTime());
		values.put("image_url", pFavoriteVideo.getImageUrl());
		values.put("add_time", pFavoriteVideo.getDate());
		long id = sqLiteDatabase.insert("favorite_videoes", null,values);
		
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
		// Only two columns are asked for because the answer is just whether a row matches; one or
		// several rows for the video both give true.
		Cursor cursor = sqLiteDatabase.query("favorite_videoes", 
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
		// The limit string is "offset,count": page 3 with 20 items per page gives "40,20", which
		// skips 40 rows and returns the next 20, newest add_time first. Page 1 starts at offset 0.
		Cursor cursor = sqLiteDatabase.query("favorite_videoes", 
				columns, 
				null, 
				null,
				null,
				null, 
				"add_time desc", 
				((pCurrentPage-1)*pPageItems)+","+pPageItems);
		
		while(cursor.moveToNext()){
			// Values are looked up by column name, so the constructor's argument order (video_time
			// before video_play, add_time before image_url) need not match the columns array.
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
		// count(*) yields one row whose first column holds the total; count stays 0 if no row
		// comes back.
		Cursor cursor = sqLiteDatabase.rawQuery("select count(*) from favorite_videoes",null);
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
		// Removes every row with this video_id. True means at least one row was deleted, false
		// means none matched, and both paths close the database before returning.
		int count = sqLiteDatabase.delete("favorite_videoes",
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
	
	
}
