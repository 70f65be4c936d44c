package com.lanvezo.app.db.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import g.w.c.a.a.b;

import org.greenrobot.greendao.database.Database;

/**
 * @说明
 * 升级数据库帮助类
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name) {
        // A null factory means the platform's default cursor type is used.
        super(context, name, null);
    }

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    // Migrates the DownloadInfoBean table, recreating all tables through DaoMaster
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Create and drop go through DaoMaster, so every table in the schema is covered. Only
        // DownloadInfoBeanDao is passed as the class argument.
        b.j(db, new b.a() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, DownloadInfoBeanDao.class);
    }
}
