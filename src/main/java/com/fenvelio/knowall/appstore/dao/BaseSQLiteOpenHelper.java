/*
 * Keeps one SQLite database for the whole process and shares one open handle among its callers.
 * getInstance builds the single helper from the application context. openDatabase opens or reuses
 * the writable database and counts its callers; closeDatabase lowers the count and closes the
 * handle at zero, so each openDatabase needs exactly one matching closeDatabase. Any schema
 * version change drops both tables and creates them again, so stored tasks and cached lists are
 * lost.
 */
package com.fenvelio.knowall.appstore.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app store's database (downloadtask and cacheList tables). openDatabase and closeDatabase
 * are counted, so the database closes when the last user closes it.
 */
public class BaseSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "appstore.db";
    /**
     * Raising this makes onUpgrade run on existing installs, which removes every stored row.
     */
    private static final int DB_VERSION = 1;
    private static BaseSQLiteOpenHelper instance;
    /**
     * Counts openDatabase calls not yet matched by closeDatabase; only the synchronized methods
     * change it.
     */
    private int openCount;
    private SQLiteDatabase database;

    private BaseSQLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized BaseSQLiteOpenHelper getInstance(Context context) {
        if (instance == null) {
            // Uses the application context so the singleton does not keep an activity alive; later
            // calls ignore their context argument.
            instance = new BaseSQLiteOpenHelper(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS downloadtask (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "uuid TEXT, url TEXT, filename TEXT, directory TEXT, isfinished TEXT, state INTEGER, "
                + "size INTEGER, curlength INTEGER, threadsize INTEGER, parts TEXT, logo TEXT, "
                + "packagename TEXT, normal TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS cacheList (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "gid TEXT, url TEXT, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS downloadtask");
        db.execSQL("DROP TABLE IF EXISTS cacheList");
        onCreate(db);
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Also reopens when the handle was closed elsewhere, so a caller never receives a closed
        // database.
        if (openCount == 0 || database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }
        openCount++;
        return database;
    }

    public synchronized void closeDatabase() {
        // The guard keeps the count from going below zero when close is called too often; such an
        // extra call finds database already null and does nothing.
        if (openCount > 0) openCount--;
        if (openCount == 0 && database != null) {
            database.close();
            database = null;
        }
    }
}
