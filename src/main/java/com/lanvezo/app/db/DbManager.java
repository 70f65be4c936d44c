/*
 * Wraps one SQLite table behind a single instance, created lazily from the application context.
 * Every public method is synchronized on that instance, so saves, queries and deletes from
 * different threads run one after another. The keyword is the primary key and saves replace on
 * conflict, so searching a keyword again updates its time instead of adding a row.
 */
package com.lanvezo.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;

/**
 * The legacy search history: one row per keyword with the time it was last searched, newest
 * first.
 */
public class DbManager {

    private static final String DB_NAME = "legacy_search.db";
    private static final String TABLE = "search_history";

    private static DbManager instance;

    private final SQLiteOpenHelper helper;

    private DbManager(Context context) {
        // The application context keeps the long-lived instance from holding on to a screen. At
        // version 1 with an empty onUpgrade, raising the version would leave the existing table
        // unchanged.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (keyword TEXT PRIMARY KEY, time TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager(Utils.getApp());
        }
        return instance;
    }

    /** Stores a keyword (trimmed; blank ones are ignored) with its search time in ms. */
    public synchronized void saveSearch(String keyword, String time) {
        if (keyword == null || keyword.trim().length() == 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("keyword", keyword.trim());
        values.put("time", time);
        // REPLACE deletes the old row and inserts the new one, so saving "abc" twice leaves one
        // row with the later time.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The newest keywords, at most limit of them (a number as text). */
    public synchronized ArrayList<String> queryHistory(String limit) {
        ArrayList<String> list = new ArrayList<String>();
        // time is stored as TEXT and cast to INTEGER for ordering, because as text "9" would sort
        // above "10". limit becomes the SQL LIMIT, and null means no limit.
        Cursor c = helper.getReadableDatabase().query(TABLE, new String[]{"keyword"}, null, null, null, null,
                "CAST(time AS INTEGER) DESC", limit);
        try {
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
        } finally {
            // Closed in finally so an error while reading still releases the cursor.
            c.close();
        }
        return list;
    }

    /** Forgets one keyword. */
    public synchronized void deleteHistory(String keyword) {
        if (keyword == null) {
            return;
        }
        // Trimmed the same way as in saveSearch, so " abc " removes the row stored as "abc".
        helper.getWritableDatabase().delete(TABLE, "keyword=?", new String[]{keyword.trim()});
    }

    /** Forgets all keywords. */
    public synchronized void clearHistory() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }
}
