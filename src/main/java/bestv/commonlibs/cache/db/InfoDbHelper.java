/*
 * Stores string values under string keys in one SQLite table, through static methods that all
 * share a single writable database opened when the class loads. getValue and hasKey look a key up,
 * while update, replace and insert write a row. Each method catches any exception and returns a
 * fallback instead of throwing: an empty string, false, or -1.
 */
package bestv.commonlibs.cache.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvezo.app.BesApplication;

public class InfoDbHelper {

    static private final InfoSqliteHelper infoDbHelper = new InfoSqliteHelper(BesApplication.getInstance());
    /**
     * Opened once, from the application instance, the first time this class is used.
     */
    static private final SQLiteDatabase db = infoDbHelper.getWritableDatabase();
    static public String TB_NAME = InfoSqliteHelper.TB_NAME;

    public static String getValue(String key) {
        try {
            Cursor cursor;
            String res = "";
            cursor = db.query(TB_NAME, null,
                    InfoSqliteHelper.key + "=?", new String[]{key}, null,
                    null, null);
            // The key column is the primary key, so at most one row matches; with none, res stays
            // empty.
            if (cursor.moveToFirst()) {
                res = cursor.getString(cursor.getColumnIndex(InfoSqliteHelper.value));
            }
            cursor.close();
            return res;
        } catch (Exception e) {
            return "";
        }
    }

    public static Boolean hasKey(String key) {
        try {
            Cursor cursor;
            Boolean res = false;
            cursor = db.query(TB_NAME, null,
                    InfoSqliteHelper.key + "=?", new String[]{key}, null,
                    null, null);
            // moveToFirst is true only when at least one row matched.
            res = cursor.moveToFirst();
            cursor.close();
            return res;
        } catch (Exception e) {
            return false;
        }
    }

    public static int update(String key, String value) {
        try {
            int res;
            ContentValues values = new ContentValues();
            values.put(InfoSqliteHelper.key, key);
            values.put(InfoSqliteHelper.value, value);
            // Returns the count of changed rows, 0 when the key is absent, since update never adds
            // a row.
            res = db.update(TB_NAME, values, InfoSqliteHelper.key + "=?", new String[]{key});
            return res;
        } catch (Exception e) {
            return -1;
        }
    }

    // 当存在时覆盖
    public static long replace(String key, String value) {
        try {
            long res;
            ContentValues values = new ContentValues();
            values.put(InfoSqliteHelper.key, key);
            values.put(InfoSqliteHelper.value, value);
            // REPLACE removes any row with the same key before inserting, so this writes whether
            // or not the key exists; it yields the new row id, or -1 on failure.
            res = db.replace(TB_NAME, null, values);
            // 写入失败时重建表
            if (res == -1) {
                // Rebuilds the table with the same schema as onCreate, losing every stored pair;
                // the failed write is not retried, so -1 is still returned.
                db.execSQL("DROP TABLE IF EXISTS " + TB_NAME);
                String sql = "create table " + TB_NAME + "(" +
                        InfoSqliteHelper.key + " TEXT primary key," +
                        InfoSqliteHelper.value + " TEXT )";
                db.execSQL(sql);
            }
            return res;
        } catch (Exception e) {
            return -1;
        }
    }

    public static Long insert(String key, String value) {
        try {
            Long res;
            ContentValues values = new ContentValues();
            values.put(InfoSqliteHelper.key, key);
            values.put(InfoSqliteHelper.value, value);
            // Returns -1 when the key already exists, because the primary key rejects duplicates.
            res = db.insert(TB_NAME, null, values);
            return res;
        } catch (Exception e) {
            return -1L;
        }
    }

}
