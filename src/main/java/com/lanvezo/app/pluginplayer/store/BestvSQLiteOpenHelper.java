/*
 * Opens "play.db" through a single lazily created helper shared by DownloadProvider and other
 * callers. A new database gets the full download table straight from createDownloadDB. Older
 * databases are brought to VERSION 3 in onUpgrade by adding the columns each version introduced.
 */
package com.lanvezo.app.pluginplayer.store;

import android.content.ContentProvider;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import bestv.commonlibs.util.LogUtil;

import com.lanvezo.app.BesApplication;
import bestv.commonlibs.util.LogUtil;

/**
 * SQLite3 opener
 */
public class BestvSQLiteOpenHelper extends SDSQLiteOpenHelper {
    private static final String TAG = "BestvSQLiteOpenHelper";
    public static final String DB_NAME = "play.db";
    /**
     * Raising this needs a matching case in onUpgrade and the new column in createDownloadDB.
     */
    private static final int VERSION = 3;

    private static BestvSQLiteOpenHelper mDbInstance;
    private static int mOldVersion = 1;

    private BestvSQLiteOpenHelper(Context context) {
        super(DB_NAME, null, VERSION);
        LogUtil.d(TAG, "BestvSQLiteOpenHelper()");
    }

    /**
     * Both overloads guard the same lock and field, so whichever runs first creates the one
     * instance and later calls return it whatever their argument.
     */
    public static final BestvSQLiteOpenHelper getInstance(ContentProvider cp) {
        synchronized (BestvSQLiteOpenHelper.class) {
            if (mDbInstance == null)
                mDbInstance = new BestvSQLiteOpenHelper(cp.getContext());
        }

        return mDbInstance;
    }

    public static final BestvSQLiteOpenHelper getInstance() {
        synchronized (BestvSQLiteOpenHelper.class) {
            if (mDbInstance == null)
                mDbInstance = new BestvSQLiteOpenHelper(BesApplication.getInstance());
        }

        return mDbInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.e(TAG, "SQLiteDatabase-onCreate()");
        createDownloadDB(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.e(TAG, "onUpgrade()-oldVersion is: "+oldVersion+" newVersion: "+newVersion);

        if (oldVersion == newVersion) {
            return;
        }
        // Keyed on the first version after oldVersion, falling through to the newest. Each case adds
        // only the column its version introduced: 2 adds num VARCHAR(10) and 3 adds direction INTEGER.
        switch (oldVersion + 1) {
            // Starting from version 1 this runs case 2 and falls into case 3, adding num and then
            // direction; from version 2 only direction is added; any other value does nothing.
            case 2:
                try {
                    addColumn(db, BestvDBContract.DownloadVideo.DOWNLOAD_VIDEO_DIRECTORY,
                            BestvDBContract.DownloadVideo.INDEX, "VARCHAR(10)", "");
                    LogUtil.d(TAG, "==========onUpgrade");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // fall through
            case 3:
                try {
                    addColumn(db, BestvDBContract.DownloadVideo.DOWNLOAD_VIDEO_DIRECTORY,
                            BestvDBContract.DownloadVideo.DIRECTION, "INTEGER", "");
                    LogUtil.d(TAG, "==========onUpgrade");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds e.g. "ALTER TABLE downloaddata ADD COLUMN direction INTEGER DEFAULT 0;"; defaultValue
     * is appended as raw SQL, so it must be a valid column clause.
     */
    private void addColumn(SQLiteDatabase database, String table, String column,
                           String columnType, String defaultValue) {
        LogUtil.e(TAG,"addColumn");
        StringBuffer addSql = new StringBuffer();
        addSql.append("ALTER TABLE ").append(table).append(" ADD COLUMN ").append(column)
                .append(" ").append(columnType);
        if (defaultValue != null) {
            addSql.append(" ").append(defaultValue);
        }
        addSql.append(";");
        LogUtil.e(TAG,addSql.toString());
        database.execSQL(addSql.toString());
    }

    /**
     * Fresh databases already include num and direction, so onUpgrade never runs for them;
     * inserting a second row with the same userId, vid and fdn breaks the composite primary key.
     */
    private void createDownloadDB(SQLiteDatabase db) {
        db.execSQL("create table " + BestvDBContract.DownloadVideo.DOWNLOAD_VIDEO_DIRECTORY + "("
                + BestvDBContract.DownloadVideo.USERID + " VARCHAR(60)"
                + "," + BestvDBContract.DownloadVideo.VID + " VARCHAR(20)"
                + "," + BestvDBContract.DownloadVideo.FDN + " VARCHAR(20)"
                + "," + BestvDBContract.DownloadVideo.DOWNLOAD_STATUS + " INTEGER"
                + "," + BestvDBContract.DownloadVideo.VIDEO_TYPE + " INTEGER"
                + "," + BestvDBContract.DownloadVideo.RATE + " INTEGER"
                + "," + BestvDBContract.DownloadVideo.NAME + " text"
                + "," + BestvDBContract.DownloadVideo.COVER + " text"
                + "," + BestvDBContract.DownloadVideo.SIZE + " LONG"
                + "," + BestvDBContract.DownloadVideo.TIME + " LONG"
                + "," + BestvDBContract.DownloadVideo.INDEX + " VARCHAR(10)"
                + "," +  BestvDBContract.DownloadVideo.COMPLETED_BYTES + " LONG"
                + "," +  BestvDBContract.DownloadVideo.DIRECTION + " INTEGER"
                + ",PRIMARY KEY("+ BestvDBContract.DownloadVideo.USERID
                +"," + BestvDBContract.DownloadVideo.VID
                +"," + BestvDBContract.DownloadVideo.FDN
                + "))");
    }

    public static int getOldVersion() {
        LogUtil.d(TAG,"getOldVersion");
        return mOldVersion;
    }
}
