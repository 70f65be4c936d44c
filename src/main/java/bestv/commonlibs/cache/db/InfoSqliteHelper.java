/*
 * Opens the bestv_info.db database and creates its single table, with a text primary key column
 * and a text value column.
 */
package bestv.commonlibs.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class InfoSqliteHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "bestv_info.db";
    /**
     * Raising this makes onUpgrade run on existing installs, dropping the table and all stored
     * values.
     */
    private static final int version = 2;
    public static final String TB_NAME = "bestv_infoData";
    /**
     * Column name shared with the queries and the rebuild in InfoDbHelper.
     */
    public static String key = "key1";
    public static String value = "value";

    public InfoSqliteHelper(Context context) {
        super(context, DB_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table " + TB_NAME + "(" +
                key + " TEXT primary key," +
                value + " TEXT )";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TB_NAME);
        onCreate(db);
    }
}
