/*
 * Caches JSON text in the cacheList table under the key pair gid and url, through a singleton that
 * opens the shared database for each call, closes it in a finally block, and prints and swallows
 * errors.
 */
package com.fenvelio.knowall.appstore.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

final public class LocalCacheDao {
	private BaseSQLiteOpenHelper helper = null;
	private static LocalCacheDao instance = null;
	
	private LocalCacheDao(Context context) {
		helper = BaseSQLiteOpenHelper.getInstance(context
				.getApplicationContext());
	}

	public synchronized static void createInstance(Context context)
	{
		if (instance == null) {
			instance = new LocalCacheDao(context);
		}
	}
	
	public static LocalCacheDao getInstance() {
		return instance;
	}

	/**
	 * No check is made for an existing row with the same keys; returns the new row id, -1 from
	 * SQLite on failure, or 0 if an exception was caught.
	 */
	final public long insertCacheList(String gid, String url, String json) {
		SQLiteDatabase db = helper.openDatabase();
		long cache = 0;
		try {
			ContentValues values = new ContentValues();
			values.put("gid", gid);
			values.put("url", url);
			values.put("json", json);
			cache = db.insert("cacheList", null, values);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null){
				helper.closeDatabase();
			}
		}
		return cache;
	}
	
	final public void deleteCache(String gid, String url) {
		SQLiteDatabase db = helper.openDatabase();
		try {
			db.delete("cacheList", "gid = ? and url = ?", new String[] { gid, url });
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null) {
				helper.closeDatabase();
			}
		}
	}
	
	/**
	 * Changes only rows already matching both keys; with no match nothing is written, so a first
	 * entry has to go through insertCacheList.
	 */
	final public synchronized void updateCacheList(String gid, String url, String json) {
		SQLiteDatabase db = helper.openDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("json", json);
			db.update("cacheList", values, "gid = ? and url = ?", new String[] { gid, url });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				helper.closeDatabase();
			}
		}
	}
	
	final public String queryCache(String gid, String url) {
		SQLiteDatabase db = helper.openDatabase();
		Cursor cursor = null;
		// Starts as "" so a miss or an error returns an empty string rather than null.
		String json = "";
		try {
			cursor = db.rawQuery("select * from cacheList WHERE gid = ? and url = ?", new String[] { gid, url });
			if(cursor != null && cursor.getCount() > 0) {
				// If several rows share the keys, json ends up holding the last one read.
				while(cursor.moveToNext()) {
					json = cursor.getString(cursor.getColumnIndex("json"));
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null){
				cursor.close();
			}
			if(db != null){
				helper.closeDatabase();
			}
		}
		return json;
	}
}
