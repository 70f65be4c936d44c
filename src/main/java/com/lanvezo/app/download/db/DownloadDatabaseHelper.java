package com.lanvezo.app.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database of the legacy download records (table of DownloadDao). */
public class DownloadDatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "legacy_download.db";
    private static final int DB_VERSION = 1;

    public DownloadDatabaseHelper(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DownloadDao.CREATE_DOWNLOAD_DATA_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        resetDB(db);
    }

    /** Drops the records table and makes it again, empty. */
    public void resetDB(SQLiteDatabase db) {
        db.execSQL(DownloadDao.DROP_DOWNLOAD_DATA_TABLE);
        db.execSQL(DownloadDao.CREATE_DOWNLOAD_DATA_TABLE);
    }
}
