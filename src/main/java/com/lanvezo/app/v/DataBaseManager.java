/*
 * Shares one SQLiteDatabase through static synchronized methods: initializeInstance must run first
 * to set the helper, openDatabase reuses or reopens the handle, and closeDatabase closes it.
 */
package com.lanvezo.app.v;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseManager {

	private static SQLiteOpenHelper mDatabaseHelper;
	private static SQLiteDatabase mDatabase;

	public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
		mDatabaseHelper = helper;
	}

	public static synchronized SQLiteDatabase openDatabase() {
		if (mDatabase == null || !mDatabase.isOpen()) {
			// A closed handle is replaced here, so calling openDatabase after closeDatabase gives
			// a fresh writable database.
			mDatabase = mDatabaseHelper.getWritableDatabase();
		}
		return mDatabase;
	}

	public static synchronized void closeDatabase() {
		if (mDatabase != null && mDatabase.isOpen()) {
			mDatabase.close();
		}
	}
}
