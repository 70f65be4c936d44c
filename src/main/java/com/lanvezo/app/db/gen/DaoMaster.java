/*
 * Opens the greenDAO database for the DbBean and DownloadInfoBean tables at schema version 5. It
 * registers both DAO classes so that every DaoSession it creates can find their configs.
 * newDevSession links the parts in order: DevOpenHelper opens or creates the database, DaoMaster
 * wraps it, and newSession builds a session with session-wide identity scope. When the stored
 * version differs, DevOpenHelper drops both tables and recreates them, so all rows are lost.
 */
package com.lanvezo.app.db.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Changing this number makes DevOpenHelper.onUpgrade run on the next open.
     */
    public static final int SCHEMA_VERSION = 5;

    public static void createAllTables(Database db, boolean ifNotExists) {
        DbBeanDao.createTable(db, ifNotExists);
        DownloadInfoBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        DbBeanDao.dropTable(db, ifExists);
        DownloadInfoBeanDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Both registrations must come before newSession, because DaoSession clones each config
        // from daoConfigMap by DAO class.
        registerDaoClass(DbBeanDao.class);
        registerDaoClass(DownloadInfoBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With Session scope, entities loaded through one session are cached by key within that
        // session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false means CREATE TABLE without IF NOT EXISTS, which suits a database that has just
            // been created.
            DaoMaster.createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }

}
