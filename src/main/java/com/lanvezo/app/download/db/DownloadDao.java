/*
 * Keeps one row per download task in a SQLite table, keyed by task id, with the file extension,
 * total size, a completion flag and a write time. getInstance builds a single shared DAO around a
 * DownloadDatabaseHelper, and close() closes that helper and clears the instance so the next
 * getInstance makes a new one. resetOrInsertDownloadTask and updateDownloadTaskState write rows,
 * and the lookups bind the id as a query argument. Most readers catch SQLiteException and return a
 * default (false, 0 or an empty list) in place of the error, so callers cannot tell a failure from
 * a missing row.
 */
package com.lanvezo.app.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用sqlite数据库dao层实现数据存取
 *
 */
public class DownloadDao {
    /**
     * The one shared DAO, created by getInstance and set back to null by close().
     */
    private static DownloadDao instance;

    private DownloadDatabaseHelper helper;
    static final String DOWNLOAD_DATA_TABLE = "download_records";
    /**
     * task_id is the primary key, so each id has at most one row, which is why the per-id readers
     * below end up reading a single row.
     */
    static final String CREATE_DOWNLOAD_DATA_TABLE =
            "create table " + DOWNLOAD_DATA_TABLE + " ("
                    + "task_id text primary key, "
                    + "file_ext text not null, "
                    + "bytes_total int not null, "
                    + "is_complete text not null, "
                    + "time text not null"
                    + ");";

    static final String DROP_DOWNLOAD_DATA_TABLE =
            "drop table if exists " + DOWNLOAD_DATA_TABLE;



    /**
     * 构造
     *
     * @param context 上下文对象
     */
    private DownloadDao(Context context) {
        helper = new DownloadDatabaseHelper(context);
    }

    /**
     * Synchronized so that two first calls cannot build two helpers; the context is used only on
     * the call that creates the instance and is ignored after that.
     */
    public static synchronized DownloadDao getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDao(context);
        }

        return instance;
    }

    /**
     * 关闭数据库
     */
    public void close() {
        // The instance is cleared only while the helper is non-null; once this runs, the old DAO's
        // helper is closed and callers must call getInstance again.
        if (instance != null) {
            if (helper != null) {
                helper.close();
                instance = null;
            }
        }
    }

    /**
     * 重置数据表
     */
    public void resetTables() {
        // Leaves the table rebuild to the helper's resetDB, giving it a writable database.
        SQLiteDatabase db = helper.getWritableDatabase();
        helper.resetDB(db);
    }


    public void resetOrInsertDownloadTask(String id, long size, String extension) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db != null) {
            String whereClause = "task_id=?";
            // The old row is deleted before the insert, so an existing task starts over with
            // is_complete 0 and a new time; the two steps do not share a transaction.
            db.delete(DOWNLOAD_DATA_TABLE, whereClause, new String[]{String.valueOf(id)});

            try {
                ContentValues cv = new ContentValues();
                cv.put("task_id", id);
                cv.put("file_ext", extension);
                // The cast keeps only the low 32 bits, so a size of 3,000,000,000 bytes is stored
                // as a negative number.
                cv.put("bytes_total", (int) size);
                // Readers count a task as complete only when this column equals 1.
                cv.put("is_complete", 0);
                // Milliseconds since the epoch, taken when the row is written.
                cv.put("time", System.currentTimeMillis());
                db.insert(DOWNLOAD_DATA_TABLE, null, cv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Changes only a row that already exists, and does nothing for an unknown id; errors are
     * printed and swallowed. Only a value of 1 is later read back as complete.
     */
    public void updateDownloadTaskState(String id, int complete) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("is_complete", complete);
            SQLiteDatabase db = helper.getWritableDatabase();
            if (db != null) {
                String whereClause = "task_id=?";
                db.update(DOWNLOAD_DATA_TABLE, cv, whereClause, new String[]{String.valueOf(id)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when at least one row matches the id; false when none match, when the database is null
     * or on SQLiteException.
     */
    public boolean isDownloadTaskExist(String id) {
        boolean flag = false;

        String[] columns = {"bytes_total"};
        SQLiteDatabase db = helper.getReadableDatabase();
        if (db != null) {
            Cursor cursor = null;
            try {
                String selection = "task_id=?";
                cursor = db.query(
                        DOWNLOAD_DATA_TABLE, columns, selection,
                        new String[]{String.valueOf(id)}, null, null, null, null);

                if (cursor != null) {
                    int count = cursor.getCount();
                    if (count > 0) // 查询到记录
                        flag = true; // 找到有效记录
                }
            } catch (SQLiteException e) {
                flag = false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return flag;
    }

    /**
     * Returns the stored size of the last matching row, which is the only one given the primary
     * key; 0 means no row, a null database, an error or a stored 0.
     */
    public long getDownloadTaskTotalBytes(String id) {
        long total_bytes = 0;

        String[] columns = {"bytes_total"};
        SQLiteDatabase db = helper.getReadableDatabase();
        if (db != null) {
            Cursor cursor = null;
            try {
                String selection = "task_id=?";
                cursor = db.query(
                        DOWNLOAD_DATA_TABLE, columns, selection,
                        new String[]{String.valueOf(id)}, null, null, null, null);

                if (cursor != null) {
                    int count = cursor.getCount();
                    if (count > 0) {
                        cursor.moveToFirst();
                        long bytes = 0;
                        for (int i = 0; i < count; i++) {
                            bytes = cursor.getLong(cursor.getColumnIndex("bytes_total"));
                            cursor.moveToNext();
                        }
                        total_bytes = bytes;
                    }
                }
            } catch (SQLiteException e) {
                total_bytes = 0;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return total_bytes;
    }

    /**
     * Reads is_complete from the matching row and returns true only for 1; a missing row or an
     * SQLiteException gives false.
     */
    public boolean isDownloadTaskComplete(String id) {
        boolean flag = false;

        String[] columns = {"is_complete"};
        SQLiteDatabase db = helper.getReadableDatabase();
        if (db != null) {
            Cursor cursor = null;
            try {
                String selection = "task_id=?";
                cursor = db.query(
                        DOWNLOAD_DATA_TABLE, columns, selection,
                        new String[]{String.valueOf(id)}, null, null, null, null);

                if (cursor != null) {
                    int count = cursor.getCount();
                    if (count > 0) {
                        cursor.moveToFirst();
                        boolean is_complete = false;
                        for (int i = 0; i < count; i++) {
                            is_complete = (cursor.getInt(cursor.getColumnIndex("is_complete")) == 1);
                            cursor.moveToNext();
                        }
                        flag = is_complete;
                    }
                    cursor.close();
                }
            } catch (SQLiteException e) {
                flag = false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return flag;
    }

    /**
     * Removes the row for this id if there is one; unlike the readers, it does not catch
     * exceptions.
     */
    public void deleteDownloadTask(String id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db != null) {
            String whereClause = "task_id=?";
            db.delete(DOWNLOAD_DATA_TABLE, whereClause, new String[]{String.valueOf(id)});
        }
    }

    /**
     * Collects every task id in the order the cursor returns them.
     */
    public List<String> getDownloadTaskIDList() {
        List<String> list = new ArrayList<String>();

        String[] columns = {"task_id"};
        SQLiteDatabase db = helper.getReadableDatabase();
        if (db != null) {
            Cursor cursor = null;
            try {
                cursor = db.query(DOWNLOAD_DATA_TABLE, columns, null,
                        null, null, null, null, null);
                if (cursor != null) {
                    int count = cursor.getCount();
                    if (count > 0) {
                        cursor.moveToFirst();
                        for (int i = 0; i < count; i++) {
                            String id = cursor.getString(cursor.getColumnIndex("task_id"));
                            list.add(id);
                            cursor.moveToNext();
                        }
                    }
                }
            } catch (SQLiteException e) {
                // A partly filled list is emptied on error, so callers get either every id or
                // none.
                list.clear();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    /**
     * Counts all rows with DatabaseUtils.queryNumEntries; unlike the other methods it does not
     * check for a null database.
     */
    public long getDownloadTaskNum() {
        return DatabaseUtils.queryNumEntries(
                helper.getReadableDatabase(), DOWNLOAD_DATA_TABLE);
    }

    public void clearAllDownloadTask() {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db != null) {
            // A null where clause deletes every row but keeps the table.
            db.delete(DOWNLOAD_DATA_TABLE, null, null);
        }
    }
}
