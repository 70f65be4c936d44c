/*
 * Opens, creates and upgrades a SQLite database kept in AndroidTool's database directory when
 * external storage is mounted, and in memory otherwise. getWritableDatabase opens the database,
 * runs onCreate for version 0 or onUpgrade for any other mismatch inside one transaction, stamps
 * the new version and caches the handle; getReadableDatabase reuses that handle, tries the
 * writable path first and drops to read-only on SQLiteException. mDatabase and mIsInitializing are
 * shared by the three synchronized methods, and subclasses supply onCreate and onUpgrade.
 */
package com.lanvezo.app.pluginhome.cache.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.util.Log;

import bestv.commonlibs.util.AndroidTool;
import bestv.commonlibs.util.LogUtil;

public abstract class SDSQLiteOpenHelper {
    private static final String TAG = SDSQLiteOpenHelper.class.getSimpleName();
    private final String mName;
    private final int mNewVersion;
    private final SQLiteDatabase.CursorFactory mFactory;
    private SQLiteDatabase mDatabase = null;
    private boolean mIsInitializing = false;

    public SDSQLiteOpenHelper(String name, SQLiteDatabase.CursorFactory factory, int version) {
        // Version 0 marks a brand-new database, so versions below 1 are rejected.
        if (version < 1)
            throw new IllegalArgumentException("Version must be >= 1, was " + version);
        mName = name;
        mFactory = factory;
        mNewVersion = version;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        // A cached handle is reused only if open and writable; a read-only cached handle falls
        // through and is replaced.
        if ((mDatabase != null) && mDatabase.isOpen() && !mDatabase.isReadOnly()) {
            return mDatabase;
        }
        // Guards against onCreate, onUpgrade or onOpen calling back into this helper while it is
        // still opening.
        if (mIsInitializing) {
            throw new IllegalStateException("getWritableDatabase called recursively");
        }
        boolean success = false;
        SQLiteDatabase db = null;
        try {
            mIsInitializing = true;
            if (mName == null) {
                db = SQLiteDatabase.create(null);
            } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Log.i(TAG, "create has sdcard");
                String fileDir = AndroidTool.GetDatabaseDir().toString();
                db = SQLiteDatabase.openDatabase(
                        new StringBuilder().append(fileDir).append("/").append(mName).toString(), mFactory, 0x10000010);
            } else {
                Log.i(TAG, "create has not sdcard");
                db = SQLiteDatabase.create(mFactory);
            }
            // A fresh database reports version 0, which selects onCreate; a stored version 3 with
            // mNewVersion 5 calls onUpgrade(db, 3, 5).
            int version = db.getVersion();
            if (version != mNewVersion) {
                db.beginTransaction();
                try {
                    if (version == 0) {
                        onCreate(db);
                    } else {
                        onUpgrade(db, version, mNewVersion);
                    }
                    // The version is stamped inside the transaction, so if onCreate or onUpgrade
                    // throws, endTransaction rolls back both the schema change and the version and
                    // the next open retries.
                    db.setVersion(mNewVersion);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            onOpen(db);
            success = true;
            return db;
        } finally {
            // On success the previous cached handle, such as a read-only one, is closed and
            // replaced; on failure the half-opened database is closed so no handle is left open.
            mIsInitializing = false;
            if (success) {
                if (mDatabase != null) {
                    try {
                        mDatabase.close();
                    } catch (Exception e) {
                    }
                }

                mDatabase = db;
            } else {
                if (db != null)
                    db.close();
            }
        }
    }

    public synchronized SQLiteDatabase getReadableDatabase() {
        if ((mDatabase != null) && mDatabase.isOpen()) {
            return mDatabase;
        }
        if (mIsInitializing) {
            throw new IllegalStateException("getReadableDatabase called recursively");
        }
        try {
            return getWritableDatabase();
        } catch (SQLiteException e) {
            if (mName == null)
                throw e;
            LogUtil.e(TAG, "Couldn't open " + mName
                    + " for writing (will try read-only):", e);
        }
        SQLiteDatabase db = null;
        try {
            mIsInitializing = true;
            String path;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                LogUtil.i(TAG, "read has sdcard");
                String fileDir = AndroidTool.GetDatabaseDir().toString();
                path = fileDir + "/" + mName;
                db = SQLiteDatabase.openDatabase(path, mFactory,
                        SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                // A read-only handle cannot be migrated, so a version mismatch is an error rather
                // than an upgrade.
                if (db.getVersion() != mNewVersion) {
                    throw new SQLiteException("Can't upgrade read-only database from version " +
                            db.getVersion() + " to " + mNewVersion + ": " + path);
                }
            } else {
                Log.i(TAG, "read has not sdcard");
                path = mName;
                db = SQLiteDatabase.openDatabase(path, mFactory,
                        SQLiteDatabase.OPEN_READONLY);
                if (db.getVersion() != mNewVersion) {
                    throw new SQLiteException("Can't upgrade read-only database from version " +
                            db.getVersion() + " to " + mNewVersion + ": " + path);
                }
            }

            onOpen(db);
            Log.w(TAG, "Opened " + mName + " in read-only mode");
            mDatabase = db;
            return mDatabase;
        } finally {
            mIsInitializing = false;
            // Closes the handle only when it was not stored, that is when the version check or
            // onOpen threw.
            if ((db != null) && (db != mDatabase))
                db.close();
        }
    }

    public synchronized void close() {
        // Closing while opening is rejected; otherwise the cached handle is closed and cleared so
        // the next get call reopens it.
        if (mIsInitializing)
            throw new IllegalStateException("Closed during initialization");
        if (mDatabase != null && mDatabase.isOpen()) {
            mDatabase.close();
            mDatabase = null;
        }
    }

    public abstract void onCreate(SQLiteDatabase paramSQLiteDatabase);

    public abstract void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1,
                                   int paramInt2);

    public void onOpen(SQLiteDatabase db) {
    }
}
