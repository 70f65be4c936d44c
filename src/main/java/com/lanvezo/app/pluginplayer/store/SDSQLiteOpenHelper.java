/*
 * Opens and versions a SQLite database, placing the file under AndroidTool.GetNewPlayDatabaseDir
 * when external storage is mounted. Subclasses supply onCreate and onUpgrade. getWritableDatabase
 * runs one of them in a transaction when the stored version differs from the one given to the
 * constructor, then calls onOpen. The opened database is cached in mDatabase and reused by later
 * calls until close. All three public methods synchronize on the helper, and mIsInitializing makes
 * a nested open or close throw.
 */
package com.lanvezo.app.pluginplayer.store;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.util.Log;

import bestv.commonlibs.util.AndroidTool;

public abstract class SDSQLiteOpenHelper {
	
	private static final String TAG = SDSQLiteOpenHelper.class.getSimpleName();
	
    private final String mName;
    private final int mNewVersion;
    private final SQLiteDatabase.CursorFactory mFactory;

    private SQLiteDatabase mDatabase = null;
    /**
     * True only while an open is in progress, so a get or close call made from onCreate, onUpgrade
     * or onOpen throws instead of recursing.
     */
    private boolean mIsInitializing = false;

    public SDSQLiteOpenHelper(String name, SQLiteDatabase.CursorFactory factory, int version) {
        // Version 0 is what a new database reports and selects onCreate, so the target version
        // must be at least 1.
        if (version < 1) throw new IllegalArgumentException("Version must be >= 1, was " + version);

        mName = name;
        mFactory = factory;
        mNewVersion = version;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        if (mDatabase != null && mDatabase.isOpen() && !mDatabase.isReadOnly()) {
            return mDatabase;  // The database is already open for business
        }

        if (mIsInitializing) {
            throw new IllegalStateException("getWritableDatabase called recursively");
        }

        boolean success = false;
        SQLiteDatabase db = null;
        try {
            mIsInitializing = true;
            if (mName == null) {
                // A null name gives an in-memory database.
                db = SQLiteDatabase.create(null);
            } else {

            	if(android.os.Environment.getExternalStorageState().equals(
            			android.os.Environment.MEDIA_MOUNTED)) {
            		
            		Log.i(TAG, "create has sdcard");
            		db = SQLiteDatabase.openDatabase(
            				AndroidTool.GetNewPlayDatabaseDir().toString() +  "/" + mName, mFactory,
            				SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            	} else {
            		// Without mounted storage this is also an in-memory database, so its data is
            		// lost when it is closed.
            		Log.i(TAG, "create has not sdcard");
            		db = SQLiteDatabase.create(mFactory);
            	}
            }
            int version = db.getVersion();
            // A stored version of 0 means a new file and runs onCreate. Any other difference,
            // including a stored version higher than the target, goes to onUpgrade. setVersion is
            // in the same transaction, so a throwing callback rolls back and keeps the old
            // version.
            if (version != mNewVersion) {
                db.beginTransaction();
                try {
                    if (version == 0) {
                        onCreate(db);
                    } else {
                        onUpgrade(db, version, mNewVersion);
                    }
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
                if (db != null) db.close();
            }
        }
    }

    /**
     * Returns the cached database even if it is read-only. Otherwise it tries a writable open
     * first, and falls back to a read-only open only after a SQLiteException on a named database.
     */
    public synchronized SQLiteDatabase getReadableDatabase() {
        if (mDatabase != null && mDatabase.isOpen()) {
            return mDatabase;  // The database is already open for business
        }

        if (mIsInitializing) {
            throw new IllegalStateException("getReadableDatabase called recursively");
        }

        try {
            return getWritableDatabase();
        } catch (SQLiteException e) {
            if (mName == null) throw e;  // Can't open a temp database read-only!
            Log.d(TAG, "Couldn't open " + mName + " for writing (will try read-only):", e);
        }

        SQLiteDatabase db = null;
		try {
			mIsInitializing = true;
			if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			
				Log.i(TAG, "read has sdcard");
				
				final String path = AndroidTool.GetNewPlayDatabaseDir().toString() + "/" + mName;
				db = SQLiteDatabase.openDatabase(path, mFactory,
						SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				// A read-only open cannot run onCreate or onUpgrade, so any version difference
				// throws.
				if (db.getVersion() != mNewVersion) {
					throw new SQLiteException("Can't upgrade read-only database from version "
							+ db.getVersion() + " to " + mNewVersion + ": " + path);
				}
			} else {

				Log.i(TAG, "read has not sdcard");
				// Here mName is used as the path as given, with flags 0, which is OPEN_READWRITE.
				db = SQLiteDatabase.openDatabase(mName, mFactory, 0);
				if (db.getVersion() != mNewVersion) {
					throw new SQLiteException("Can't upgrade read-only database from version "
							+ db.getVersion() + " to " + mNewVersion + ": " + mName);

				}

			}
			onOpen(db);
			Log.w(TAG, "Opened " + mName + " in read-only mode");
			mDatabase = db;
			return mDatabase;
		} finally {
            mIsInitializing = false;
            // Closes the opened database only when it was not stored, meaning the version check or
            // onOpen threw.
            if (db != null && db != mDatabase) db.close();
        }
    }

    /**
     * Throws if called during an open; otherwise closes and clears the cache, so the next get
     * opens the database again.
     */
    public synchronized void close() {
        if (mIsInitializing) throw new IllegalStateException("Closed during initialization");

        if (mDatabase != null && mDatabase.isOpen()) {
            mDatabase.close();
            mDatabase = null;
        }
    }

    /**
     * Hook called after every successful open; by default it does nothing.
     */
    public void onOpen(SQLiteDatabase db) {}
    
    public abstract void onCreate(SQLiteDatabase db);
    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
