package com.lanvezo.app.db.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

/**
 * @说明
 * 升级数据库帮助类
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name) {
        // A null factory means the platform's default cursor type is used. The app passes a blank
        // name (its real one is not in this source): Android rejects "", so that one is kept in
        // memory, as a null name asks.
        super(context, name == null || name.isEmpty() ? null : name, null);
    }

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    // Migrates the DownloadInfoBean table, recreating all tables through DaoMaster
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Create and drop go through DaoMaster, so every table in the schema is covered. Only
        // DownloadInfoBeanDao is passed as the class argument.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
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
