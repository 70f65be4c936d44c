/*
 * Opens the app database through SQLiteOpenHelper with the application instance as context and
 * builds its schema from scratch: onCreate drops the four tables and recreates them, and both
 * onUpgrade and resetDB just call onCreate, so any upgrade or reset discards all stored rows.
 */
package com.lanvezo.app.pluginhome.cache.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvezo.app.BesApplication;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "bestv.db";

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which wipes and
	 * recreates every table.
	 */
	private static final int DATABASE_VERSION = 1009;

	public DatabaseHelper() {
        super(BesApplication.getInstance(), DATABASE_NAME, null, DATABASE_VERSION);
    }

	public void dropTables(SQLiteDatabase db) {
		DBLog.getInstance().writeDatabase("drop tables");
			try {
				db.execSQL("drop table if exists networkdata");
				db.execSQL("drop table if exists historydata");
				db.execSQL("drop table if exists favdata");
				db.execSQL("drop table if exists searchhistorydata");
			} catch (Exception e) {
				DBLog.getInstance().error("drop tables", e);
			}
	}

    @Override
    public void onCreate(SQLiteDatabase db) {
        DBLog.getInstance().writeDatabase("start");
		// Failures while dropping or creating are logged, not thrown, so a failed statement can
		// leave some tables missing while the open still completes.
		try {
			dropTables(db);
			DBLog.getInstance().writeDatabase("create tables");

			db.execSQL("create table networkdata (uuid text primary key, data text not null, time text not null);");
			db.execSQL("create table historydata (vid int primary key, userId text, num int, watched long, status int, name text, image text, actor text, length long, origin text, screen_direction text, delete_flag integer, time long not null);");
			db.execSQL("create table favdata (fav_key text primary key, userId text, vid text, name text, image text, actor text, origin text, delete_flag integer, length long, screen_direction text, status int, time long not null);");
			db.execSQL("create table searchhistorydata (key text primary key, keywords text not null, time text not null);");
		} catch (Exception e) {
			DBLog.getInstance().error("create tables", e);
		}
	}
 
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	public void resetDB(SQLiteDatabase db){
		onCreate(db);
	}
}
