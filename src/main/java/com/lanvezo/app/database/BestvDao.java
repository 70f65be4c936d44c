/*
 * Stores local data for the legacy screens in one SQLite file, with one table each for a network
 * response cache, play history, favourites, search keywords and per-video watch progress. A single
 * instance, created on the first getInstance call, owns a SQLiteOpenHelper. The helper creates all
 * five tables on first open, and drops and recreates them on a version change, so an upgrade
 * empties every table. Each section pairs a table's create and drop SQL with its read, insert,
 * update, replace and delete methods. The insert, update and replace methods catch and print
 * exceptions, and the inserts return -1 when no row is written.
 */
package com.lanvezo.app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.lanvezo.app.pluginplayer.util.StringTool;

import java.util.ArrayList;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.pluginhome.cache.db.DBLog;
import android.database.sqlite.SQLiteOpenHelper;

public class BestvDao {
	
	private static BestvDao instance ;
	/**
	 * Holder idiom: the nested class is initialised, and the DAO built, only on the first call.
	 * Class initialisation makes that happen once, even across threads.
	 */
	public final static BestvDao getInstance() {
		return BestvDaoHolder.INSTANCE ;
	}

	private DatabaseHelper helper ;
	private BestvDao() {
		helper = new DatabaseHelper() ;
	}

	/**
	 * The legacy screens' own database with the tables this class creates. (The plugin
	 * generation's bestv.db holds tables of the same names in another layout.)
	 */
	private static final class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper() {
			// Version 1. Raising it makes onUpgrade wipe all data rather than migrate it.
			super(BesApplication.getInstance(), "bestv_legacy.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_NETWORK_DATA_TABLE);
			db.execSQL(CREATE_HISTORY_DATA_TABLE);
			db.execSQL(CREATE_FAV_DATA_TABLE);
			db.execSQL(CREATE_SEARCH_HISTORY_DATA_TABLE);
			db.execSQL(CREATE_FILM_WATCHED_DATA_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			resetDB(db);
		}

		/** Drops every table and creates them empty again. */
		void resetDB(SQLiteDatabase db) {
			db.execSQL(DROP_NETWORK_DATA_TABLE);
			db.execSQL(DROP_HISTORY_DATA_TABLE);
			db.execSQL(DROP_FAV_DATA_TABLE);
			db.execSQL(DROP_SEARCH_HISTORY_DATA_TABLE);
			db.execSQL(DROP_FILM_WATCHED_DATA_TABLE);
			onCreate(db);
		}
	}
	
	
	private static class BestvDaoHolder {
		private final static BestvDao INSTANCE = new BestvDao() ;
	}
	
	/**
	 * Takes a writable handle so the drops and creates run on an open database. All cached,
	 * history, favourite, search and progress rows are lost.
	 */
	public void resetTables() {
		DBLog.getInstance().writeDatabase("reset table :");
		SQLiteDatabase db = helper.getWritableDatabase();
		helper.resetDB(db);
	}
	
	///////////////////////// network response cache /////////////////////////
	
	static final String NETWORK_DATA_TABLE = "networkdata";
	/**
	 * The uuid column holds the hashCode of the caller's key, not the key itself. The time column
	 * holds epoch milliseconds.
	 */
	static final String CREATE_NETWORK_DATA_TABLE = "create table " + NETWORK_DATA_TABLE + " (" + "uuid text primary key, data text not null, time text not null);";
	static final String DROP_NETWORK_DATA_TABLE = "drop table if exists " + NETWORK_DATA_TABLE;

	/**
	 * Looks the entry up by the key's hashCode. It returns null for an empty key or when no row
	 * matches. Because uuid is the primary key at most one row comes back, and the loop keeps the
	 * last data value it reads.
	 */
	public String getNetworkData(String uuid2) {
		String str = null ;
		if(StringTool.isEmpty(uuid2)) { return str ; }
		String[] columns = new String[] { "data" };
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.query(NETWORK_DATA_TABLE, columns, "uuid=" + uuid2.hashCode(), null, null, null, null, null);
		int count = c.getCount();
		DBLog.getInstance().readDatabase("result count[" + count + "]") ;
		c.moveToFirst();
		for (int i = 0; i < count; i++) {
			str = c.getString(c.getColumnIndex("data"));
			c.moveToNext();
		}
		c.close();
		return str;
	}
	
	/**
	 * Returns the new row id. It returns -1 for an empty key or data, for a failed write, or when
	 * a row with that hash already exists, because a plain insert does not overwrite;
	 * replaceNetworkData overwrites instead.
	 */
	public long insertNetworkData(String uuid2, String data2) {
		long result = -1;
		if(StringTool.isEmpty(uuid2) || StringTool.isEmpty(data2)) { return result ; }
		try {
			ContentValues values = new ContentValues();
			values.put("uuid", uuid2.hashCode());
			values.put("data", data2);
			values.put("time", System.currentTimeMillis());
			SQLiteDatabase db = helper.getWritableDatabase();
			result = db.insert(NETWORK_DATA_TABLE, null, values);
		}
		catch (Exception e) { e.printStackTrace(); }
		return result;
	}
	
	/**
	 * Changes only an existing row with the same hash, doing nothing when none exists. The stored
	 * time is reset to now.
	 */
	public synchronized void updateNetworkData(String uuid2, String data2) {
		if(StringTool.isEmpty(uuid2) || StringTool.isEmpty(data2)) { return ; }
		try {
			ContentValues values = new ContentValues();
			values.put("uuid", uuid2.hashCode());
			values.put("data", data2);
			values.put("time", System.currentTimeMillis());
			SQLiteDatabase db = helper.getWritableDatabase();
			if (db != null)
				db.update(NETWORK_DATA_TABLE, values, "uuid=" + uuid2.hashCode(), null);
		}
		catch (Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * Inserts the row, or replaces it when the hash already exists, so it works whether or not the
	 * entry was cached before.
	 */
	public synchronized void replaceNetworkData(String uuid2, String data2) {
		if(StringTool.isEmpty(uuid2) || StringTool.isEmpty(data2)) { return ; }
		try {
			ContentValues values = new ContentValues();
			values.put("uuid", uuid2.hashCode());
			values.put("data", data2);
			values.put("time", System.currentTimeMillis());
			SQLiteDatabase db = helper.getWritableDatabase();
			if (db != null)
				db.replace(NETWORK_DATA_TABLE, null, values);
		}
		catch (Exception e) { e.printStackTrace(); }
	}
	
	public long getNetworkDataNum() {
		SQLiteDatabase db = helper.getReadableDatabase();
		return DatabaseUtils.queryNumEntries(db, NETWORK_DATA_TABLE);
	}
	
	/**
	 * Clears the whole response cache and leaves the table in place.
	 */
	public void deleteNetworkData() {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != null)
			db.delete(NETWORK_DATA_TABLE, null, null);
	}
	
	///////////////////////// play history ///////////////////////////
	

	static final String HISTORY_DATA_TABLE = "historydata";
	/**
	 * Rows are keyed by vid, so each video has at most one history row. time holds
	 * StringTool.parseDate of the current moment.
	 */
	static final String CREATE_HISTORY_DATA_TABLE = "create table " + HISTORY_DATA_TABLE + " (" + "vid text primary key, name text, image text, actor text, tag text, length int, time text not null);";
	static final String DROP_HISTORY_DATA_TABLE = "drop table if exists " + HISTORY_DATA_TABLE;

	/**
	 * Returns every history row sorted by the time text in descending order, with vid read back as
	 * an int. Newest comes first as long as parseDate's text sorts the way the dates do. An empty
	 * table gives an empty array.
	 */
	public History[] getHistoryData() {
		String[] columns = new String[] { "vid", "name", "image", "time" };
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.query(HISTORY_DATA_TABLE, columns, null, null, null, null, "time DESC", null);
		int count = c.getCount();
		DBLog.getInstance().readDatabase("result count[" + count + "]"); 
		c.moveToFirst();
		History[] result = new History[count];
		for (int i = 0; i < count; i++) {
			History node = new History();
			node.vid = c.getInt(c.getColumnIndex("vid"));
			node.name = c.getString(c.getColumnIndex("name"));
			node.image = c.getString(c.getColumnIndex("image"));
			node.time = c.getString(c.getColumnIndex("time"));
			result[i] = node;
			c.moveToNext();
		}
		c.close();
		return result;
	}

	/**
	 * Returns -1 when a row for this vid already exists or the write fails. replaceHistoryData
	 * refreshes an existing entry instead.
	 */
	public long insertHistoryData(int vid, String name, String image) {
		long result = -1;
		try {
			ContentValues values = new ContentValues();
			values.put("vid", vid);
			values.put("name", name);
			values.put("image", image);
			values.put("time", StringTool.parseDate(System.currentTimeMillis()));
			SQLiteDatabase db = helper.getWritableDatabase();
			result = db.insert(HISTORY_DATA_TABLE, null, values);
		}
		catch (Exception e) { e.printStackTrace(); }
		return result;
	}

	public void updateHistoryData(int vid, String name, String image) {
		try {
			ContentValues values = new ContentValues();
			values.put("vid", vid);
			values.put("name", name);
			values.put("image", image);
			values.put("time", StringTool.parseDate(System.currentTimeMillis()));
			SQLiteDatabase db = helper.getWritableDatabase();
			if (db != null)
				db.update(HISTORY_DATA_TABLE, values, "vid=" + vid, null);
		}
		catch (Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * Skips vid -1 and an empty name. Otherwise it inserts or overwrites the row for vid with the
	 * current time, which moves that row to the front of getHistoryData.
	 */
	public void replaceHistoryData(int vid, String name, String image) {
		if(vid == -1 || StringTool.isEmpty(name)) { return ; }
		try {
			ContentValues values = new ContentValues();
			values.put("vid", vid);
			values.put("name", name);
			values.put("image", image);
			values.put("time", StringTool.parseDate(System.currentTimeMillis()));
			SQLiteDatabase db = helper.getWritableDatabase();
			if (db != null)
				db.replace(HISTORY_DATA_TABLE, null, values);
		}
		catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * vid -1 is ignored, matching the guard in replaceHistoryData.
	 */
	public void deleteHistoryData(int vid) {
		if(vid == -1) { return ; }
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			if (db != null)
				db.delete(HISTORY_DATA_TABLE, "vid=?", new String[] { vid + "" });
		}
		catch (Exception e) { e.printStackTrace(); }
	}

	public long getHistoryDataNum() {
		SQLiteDatabase db = helper.getReadableDatabase();
		return DatabaseUtils.queryNumEntries(db, HISTORY_DATA_TABLE);
	}

	public void deleteHistoryData() {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != null)
			db.delete(HISTORY_DATA_TABLE, null, null);
	}
	
	// /////////////////////////////////////favorite//////////////////////////

	static final String FAV_DATA_TABLE = "favdata";
	/**
	 * Same layout as the history table, with one row per vid.
	 */
	static final String CREATE_FAV_DATA_TABLE = "create table " + FAV_DATA_TABLE + " (" + "vid text primary key, name text, image text, actor text, tag text, length int, time text not null);";
	static final String DROP_FAV_DATA_TABLE = "drop table if exists " + FAV_DATA_TABLE;

	/**
	 * Returns the favourite rows for one vid, or null if the query throws. The array has length 0
	 * or 1 because vid is the primary key.
	 */
	public History[] getFavData(int vid) {
		try {
			String[] columns = new String[] { "vid", "name", "image", "time" };
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor c = db.query(FAV_DATA_TABLE, columns, "vid=" + vid, null, null, null, null, null);
			int count = c.getCount();
			DBLog.getInstance().readDatabase("result count[" + count + "]");
			c.moveToFirst();
			History[] result = new History[count];
			for (int i = 0; i < count; i++) {
				History node = new History();
				node.vid = c.getInt(c.getColumnIndex("vid"));
				node.name = c.getString(c.getColumnIndex("name"));
				node.image = c.getString(c.getColumnIndex("image"));
				node.time = c.getString(c.getColumnIndex("time"));
				result[i] = node;
				c.moveToNext();
			}
			c.close();
			return result;
		}
		catch (Exception e) {
			return null;
		}
	}
	/**
	 * Lists all favourites newest first by the time text, like getHistoryData.
	 */
	public History[] getFavData() {
		String[] columns = new String[] { "vid", "name", "image", "time" };
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.query(FAV_DATA_TABLE, columns, null, null, null, null, "time DESC", null);
		int count = c.getCount();
		DBLog.getInstance().readDatabase("result count[" + count + "]");
		c.moveToFirst();
		History[] result = new History[count];
		for (int i = 0; i < count; i++) {
			History node = new History();
			node.vid = c.getInt(c.getColumnIndex("vid"));
			node.name = c.getString(c.getColumnIndex("name"));
			node.image = c.getString(c.getColumnIndex("image"));
			node.time = c.getString(c.getColumnIndex("time"));
			result[i] = node;
			c.moveToNext();
		}
		c.close();
		return result;
	}

	public long insertFavData(int vid, String name, String image) {
		long result = -1;
		try {
			ContentValues values = new ContentValues();
			values.put("vid", vid);
			values.put("name", name);
			values.put("image", image);
			values.put("time", StringTool.parseDate(System.currentTimeMillis()));
			SQLiteDatabase db = helper.getWritableDatabase();
			result = db.insert(FAV_DATA_TABLE, null, values);
		}
		catch (Exception e) { e.printStackTrace(); }
		return result;
	}

	public void updateFavData(int vid, String name, String image) {
		try {
			ContentValues values = new ContentValues();
			values.put("vid", vid);
			values.put("name", name);
			values.put("image", image);
			values.put("time", StringTool.parseDate(System.currentTimeMillis()));
			SQLiteDatabase db = helper.getWritableDatabase();
			if (db != null)
				db.update(FAV_DATA_TABLE, values, "vid=" + vid, null);
		}
		catch (Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * Unlike replaceHistoryData, it has no guard for vid -1 or an empty name.
	 */
	public void replaceFavData(int vid, String name, String image) {
		try {
			ContentValues values = new ContentValues();
			values.put("vid", vid);
			values.put("name", name);
			values.put("image", image);
			values.put("time", StringTool.parseDate(System.currentTimeMillis()));
			SQLiteDatabase db = helper.getWritableDatabase();
			if (db != null)
				db.replace(FAV_DATA_TABLE, null, values);
		}
		catch (Exception e) { e.printStackTrace(); }
	}

	public void deleteFavData(int vid) {
		if(vid == -1) { return ; }
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			if (db != null)
				db.delete(FAV_DATA_TABLE, "vid=?", new String[] { vid + "" });
		}
		catch (Exception e) { e.printStackTrace(); }
	}

	public long getFavDataNum() {
		SQLiteDatabase db = helper.getReadableDatabase();
		return DatabaseUtils.queryNumEntries(db, FAV_DATA_TABLE);
	}

	public void deleteFavData() {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != null)
			db.delete(FAV_DATA_TABLE, null, null);
	}
	
	// ////////////////////////////////////search history////////////////////

	static final String SEARCH_HISTORY_DATA_TABLE = "searchhistorydata";
	/**
	 * key holds the keyword's hashCode as the primary key. Saving a keyword that is already stored
	 * therefore replaces its row and time rather than adding a second one.
	 */
	static final String CREATE_SEARCH_HISTORY_DATA_TABLE = "create table " + SEARCH_HISTORY_DATA_TABLE + " (" + "key text primary key, keywords text not null, time text not null);";
	static final String DROP_SEARCH_HISTORY_DATA_TABLE = "drop table if exists " + SEARCH_HISTORY_DATA_TABLE;
	
	//获取lastnum条搜索记录 
	public ArrayList<String> getSearchHistoryData(String lastnum) {
		String[] columns = new String[] { "keywords" };
		SQLiteDatabase db = helper.getReadableDatabase();
		// lastnum is passed as the SQL LIMIT, and null returns all rows. With "10", the ten rows
		// with the greatest time text come back.
		Cursor c = db.query(SEARCH_HISTORY_DATA_TABLE, columns, null, null, null, null, "time desc" , lastnum);
		int count = c.getCount();
		DBLog.getInstance().readDatabase("result count[" + count + "]");
		c.moveToFirst();
		ArrayList<String> result = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			result.add(c.getString(c.getColumnIndex("keywords")));
			c.moveToNext();
		}
		c.close();
		return result;
	}
	
	/**
	 * time comes from the caller and is the sort key for getSearchHistoryData. A null key throws
	 * inside the try and is only printed.
	 */
	public void replaceSearchHistoryData(String key, String time) {
		try {
			ContentValues values = new ContentValues();
			values.put("key", key.hashCode());
			values.put("keywords", key);
			values.put("time", time);
			SQLiteDatabase db = helper.getWritableDatabase();
			if (db != null)
				db.replace(SEARCH_HISTORY_DATA_TABLE, null, values);
		}
		catch (Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * Deletes by the same hashCode that replaceSearchHistoryData uses as the key, so the keyword
	 * text must match exactly.
	 */
	public void deleteSearchOneHistoryData(String key) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != null)
			db.delete(SEARCH_HISTORY_DATA_TABLE, "key = ?", new String[] {String.valueOf(key.hashCode())});
	}
	
	public void deleteSearchHistoryData() {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != null)
			db.delete(SEARCH_HISTORY_DATA_TABLE, null, null);
	}
	
	
	//////////////////////////////历史观看过的视频进度//////////////////////////////
	static final String FILM_WATCHED_DATA_TABLE = "FILM_WATCHED_DATA_TABLE";
	/**
	 * Holds watch progress per video. num and watched come from the caller, and watched is read
	 * back as a long.
	 */
	static final String CREATE_FILM_WATCHED_DATA_TABLE = "create table " + FILM_WATCHED_DATA_TABLE + " ("
															+ "vid text primary key, " 
															+ "num text, " 
															+ "watched long, " 
															+ "time text not null" 
															+ ");";
	static final String DROP_FILM_WATCHED_DATA_TABLE = "drop table if exists " + FILM_WATCHED_DATA_TABLE;
	
	
	/**
	 * Reads every row newest first and scans for the first whose vid equals the argument,
	 * returning its num and watched values. It returns null for an empty vid, an empty table or no
	 * match. Because vid is the primary key there is at most one match.
	 */
	public FilmWatched getFilmWatched(String vid) {
		if(StringTool.isEmpty(vid)) { return null ; }
		String[] columns = new String[] {"vid", "num", "watched", "time"};
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.query(FILM_WATCHED_DATA_TABLE, columns, null, null, null, null, "time desc" , null);
		int count = c.getCount();
		if(count < 1) {
			c.close();
			return null ;
		}
		DBLog.getInstance().readDatabase("result count[" + count + "]");
		c.moveToFirst();
		FilmWatched filmWatched = null ;
		for (int i = 0; i < count; i++) {
			// 只取第一条
			if(vid.equals(c.getString(c.getColumnIndex("vid")))) {
				long lwatched = c.getLong(c.getColumnIndex("watched"));
				String num = c.getString(c.getColumnIndex("num"));
				filmWatched = new FilmWatched() ;
				filmWatched.setWatched(lwatched) ;
				filmWatched.setNum(num) ;
				break ;
			}
			c.moveToNext();
		}
		c.close();
		return filmWatched ;
			
	}
	
	/**
	 * Uses replace, so saving progress for a vid that already has a row overwrites that row.
	 */
	public void insertFilmWatched(String vid, String num, long lwatched) {
		try {
			ContentValues values = new ContentValues();
			values.put("vid", vid);
			values.put("num", num); 
			values.put("watched", lwatched);
			values.put("time", StringTool.parseDate(System.currentTimeMillis()));
			SQLiteDatabase db = helper.getWritableDatabase();
			if (db != null)
				db.replace(FILM_WATCHED_DATA_TABLE, null, values);
		}
		catch (Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * Deletes the progress row for this vid only.
	 */
	public void deleteOneFilmWatch(String vid) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != null)
			db.delete(FILM_WATCHED_DATA_TABLE, "vid = ?", new String[] { vid });
	}
	
	public void deleteAllFilmWatch() {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != null)
			db.delete(FILM_WATCHED_DATA_TABLE, null, null);
	}

}
