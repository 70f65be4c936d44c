/*
 * Stores play history, favourites, search keywords and cached network responses in four SQLite
 * tables, all reached through one DatabaseHelper owned by a lazily built singleton. Every write
 * method except resetTables is synchronized on that singleton, while the read methods are not.
 * Most single-row updates stamp history and favourite rows with PlayHistoryAndFavHelper's record
 * timestamp, and mark them deleted by setting delete_flag to 1 rather than removing them;
 * getHistory and isFaved skip such rows. The bulk reads return every row, flagged ones included,
 * as two parallel lists in a map: full local records and the slimmer sync objects built from the
 * same rows. History takes two writes: updateHistoryOnStart creates or touches the row, and
 * updateHistoryOnFinish only updates, so it changes nothing unless that row already exists.
 */
package com.lanvezo.app.pluginplayer.palyhistoryandfav.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lanvezo.app.pluginplayer.util.StringTool;

import com.lanvezo.app.pluginplayer.model.historyandfav.History;
import com.lanvezo.app.pluginplayer.model.historyandfav.RecordFav;
import com.lanvezo.app.pluginplayer.model.historyandfav.SyncBookMark;
import com.lanvezo.app.pluginplayer.model.historyandfav.SyncHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.lanvezo.app.pluginhome.cache.db.DBLog;
import com.lanvezo.app.pluginhome.cache.db.DatabaseHelper;
import com.lanvezo.app.pluginhome.cache.db.DBUtil;
import com.lanvezo.app.pluginhome.cache.db.PlayHistoryAndFavHelper;

public class HistoryAndFavDao {

    static final String HISTORY_DATA_TABLE = "historydata";

    /**
     * There is one row per vid, because vid is the primary key and userId is a plain column, so
     * the same vid saved for two users shares a row. watched holds seconds (see
     * updateHistoryOnFinish and getHistory), and a delete_flag of 1 marks a soft-deleted row.
     */
    static final String CREATE_HISTORY_DATA_TABLE = "create table "
            + HISTORY_DATA_TABLE + " (vid int primary key, userId text, num int, watched long,"
            + " status int, name text, image text, actor text, length long, delete_flag integer, time long not null);";
    static final String DROP_HISTORY_DATA_TABLE = "drop table if exists " + HISTORY_DATA_TABLE;

    static final String FAV_DATA_TABLE = "favdata";

    /**
     * fav_key is the primary key, so addFav's replace overwrites a whole favourite row that has
     * the same key. vid is text here, unlike the int vid of the history table.
     */
    static final String CREATE_FAV_DATA_TABLE = "create table "
            + FAV_DATA_TABLE + " (fav_key text primary key, userId text, vid text, name text, image text,"
            + " actor text, origin text, delete_flag integer, length long, status int, time long not null);";
    static final String DROP_FAV_DATA_TABLE = "drop table if exists " + FAV_DATA_TABLE;

    static final String SEARCH_HISTORY_DATA_TABLE = "searchhistorydata";

    private static final String KEY = "key";
    private static final String KEYWORDS = "keywords";
    private static final String TIME = "time";

    /**
     * key holds a keyword's String.hashCode, so repeated searches for one keyword collapse into a
     * single row. time is declared text, so ordering by it compares the strings exactly as callers
     * stored them.
     */
    static final String CREATE_SEARCH_HISTORY_DATA_TABLE = "create table "
            + SEARCH_HISTORY_DATA_TABLE + " (" + KEY + " text primary key, " + KEYWORDS + " text not null, " + TIME + " text not null);";
    static final String DROP_SEARCH_HISTORY_DATA_TABLE = "drop table if exists " + SEARCH_HISTORY_DATA_TABLE;

    static final String NETWORK_DATA_TABLE = "networkdata";

    private static final String UUID = "uuid";
    private static final String DATA = "data";

    /**
     * uuid holds the hashCode of the caller's uuid string rather than the string itself. time gets
     * System.currentTimeMillis, which the text column stores as text.
     */
    static final String CREATE_NETWORK_DATA_TABLE = "create table "
            + NETWORK_DATA_TABLE + " (" + UUID + " text primary key, " + DATA + " text not null, " + TIME + " text not null);";
    static final String DROP_NETWORK_DATA_TABLE = "drop table if exists " + NETWORK_DATA_TABLE;

    /**
     * One helper serves every table, and each method asks it for a readable or writable database
     * on each call instead of keeping one open.
     */
    private final DatabaseHelper helper;

    /**
     * volatile ensures that a thread seeing a non-null instance in the unlocked first check also
     * sees the fully constructed object, including its helper.
     */
    private static volatile HistoryAndFavDao instance;

    /**
     * Double-checked locking: after the first call, reads of instance need no lock. Only the first
     * callers contend for the class lock, where the second null check ensures a single
     * construction.
     */
    public static HistoryAndFavDao getInstance() {
        if (instance == null) {
            synchronized (HistoryAndFavDao.class) {
                if (instance == null) {
                    instance = new HistoryAndFavDao();
                }
            }
        }

        return instance;
    }

    private HistoryAndFavDao() {
        helper = new DatabaseHelper();
    }

    /**
     * Passes a writable database to helper.resetDB, which acts on the database that all four
     * tables share. This is the only write method that is not synchronized with the writers below.
     */
    public void resetTables() {
        DBLog.getInstance().writeDatabase("reset table :");
        SQLiteDatabase db = helper.getWritableDatabase();
        helper.resetDB(db);
    }

    /**
     * Returns the cached data for uuid, or null for an empty uuid or no matching row. The lookup
     * key is uuid.hashCode(), matching what replaceNetworkData stores; for example, a uuid of
     * "abc" is looked up as 96354.
     */
    public String getNetworkData(String uuid) {
        if (StringTool.isEmpty(uuid)) {
            return null;
        }
        String data = null;
        String[] selectionArgs = null;

        SQLiteDatabase db = helper.getReadableDatabase();

        // The hash is spliced into the selection as a bare number. The column's text affinity
        // converts it to text, so it matches the text form that replaceNetworkData stored.
        Cursor cursor = db.query(NETWORK_DATA_TABLE, new String[]{DATA}, UUID + "=" + uuid.hashCode(), selectionArgs, null, null, null, null);

        int count = cursor.getCount();
        DBLog.getInstance().readDatabase("result count[" + count + "]");
        cursor.moveToFirst();

        // uuid is the primary key, so at most one row comes back. With none, count is 0, the loop
        // is skipped and data stays null.
        for (int i = 0; i < count; i++) {
            data = cursor.getString(cursor.getColumnIndex(DATA));
            cursor.moveToNext();
        }

        cursor.close();


        return data;
    }

    /**
     * Empty uuid or data is ignored. replace deletes any row with the same hashed uuid and inserts
     * the new one, so each uuid keeps only its latest payload and time. Exceptions are printed and
     * swallowed, and the caller gets no result either way.
     */
    public synchronized void replaceNetworkData(String uuid, String data) {
        if (StringTool.isEmpty(uuid) || StringTool.isEmpty(data)) {
            return;
        }
        try {

            ContentValues values = new ContentValues();
            values.put(UUID, uuid.hashCode());
            values.put(DATA, data);
            values.put(TIME, System.currentTimeMillis());

            SQLiteDatabase db = helper.getWritableDatabase();

            if (db != null) {
                db.replace(NETWORK_DATA_TABLE, null, values); //REPLACE INTO
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns up to limit keywords, newest first by the text time column. limit goes straight into
     * the SQL LIMIT clause, and null means no limit. An empty table gives null rather than an
     * empty list, as does an exception thrown before the list is created, so callers must check
     * for null.
     */
    public ArrayList<String> getSearchHistoryData(String limit) {
        ArrayList<String> results = null;
        Cursor cursor = null;
        try {
            String[] selectionArgs = null;

            SQLiteDatabase db = helper.getReadableDatabase();

            cursor = db.query(SEARCH_HISTORY_DATA_TABLE, new String[]{KEYWORDS},
                    null, selectionArgs, null, null, "time desc", limit);

            int count = cursor.getCount();
            DBLog.getInstance().readDatabase("result count[" + count + "]");

            // Returning inside try still runs finally, so the cursor is closed on this path too.
            if (count < 1) {
                return null;
            }

            results = new ArrayList<>();
            cursor.moveToFirst();

            for (int i = 0; i < count; i++) {
                String historyData = cursor.getString(cursor.getColumnIndex(KEYWORDS));
                results.add(historyData);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            DBLog.getInstance().error("getSearchHistoryData", e);
        } finally {
            DBUtil.closeCursor(cursor);
        }

        return results;
    }

    /**
     * Keying on keyword.hashCode means searching the same keyword again replaces its row and
     * refreshes its time, which moves it to the front of getSearchHistoryData. A null keyword
     * throws inside the try and is only printed.
     */
    public synchronized void replaceSearchHistoryData(String keyword, String time) {
        try {

            ContentValues values = new ContentValues();
            values.put(KEY, keyword.hashCode());
            values.put(KEYWORDS, keyword);
            values.put(TIME, time);

            SQLiteDatabase db = helper.getWritableDatabase();

            if (db != null) {
                db.replace(SEARCH_HISTORY_DATA_TABLE, null, values); //REPLACE INTO
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes by the same hash that replaceSearchHistoryData stored, passed as its decimal string;
     * for example, "abc" deletes key "96354". A null keyword throws here, since nothing catches
     * it.
     */
    public synchronized void deleteSearchOneHistoryData(String keyword) {
        SQLiteDatabase db = helper.getWritableDatabase();

        if (db != null) {
            db.delete(SEARCH_HISTORY_DATA_TABLE, KEY + " = ?", new String[]{keyword.hashCode() + ""});
        }
    }

    /**
     * Clears every search keyword, because a null where clause matches all rows.
     */
    public synchronized void deleteSearchHistoryData() {
        SQLiteDatabase db = helper.getWritableDatabase();

        if (db != null) {
            db.delete(SEARCH_HISTORY_DATA_TABLE, null, null);
        }
    }


    ////////////////////  HISTORY  ////////////////////

    public synchronized long updateHistoryOnStart(int vid, String name, String poster) {
        // Creates or touches the history row for vid, storing name, poster, a fresh timestamp and
        // delete_flag 2, which also revives a row earlier flagged 1. A vid below 1 is rejected
        // with -1. The result is the updated-row count when a row existed, otherwise insert's new
        // row ID, or -1 on a failed insert, an exception or a null database.
        if (vid < 1) {
            return -1;
        }

        try {
            ContentValues values = new ContentValues();
            values.put("vid", vid);

            long time = PlayHistoryAndFavHelper.getInstance().getRecordTimestamp();
            values.put("time", time);
            values.put("delete_flag", 2);
            values.put("name", name);
            values.put("image", poster);

            SQLiteDatabase db = helper.getWritableDatabase();
            if (db != null) {
                // update keeps the columns not put here (userId, num, watched, actor, length and
                // status), so saved progress stays. A new row is inserted when none exists yet.
                int updated = db.update(HISTORY_DATA_TABLE, values, "vid = ? ", new String[]{String.valueOf(vid)});
                if (updated > 0) return updated;
                return db.insert(HISTORY_DATA_TABLE, null, values);
            }
        } catch (Exception e) {
            DBLog.getInstance().error("updateHistoryOnStart exception", e);
        }

        return -1;
    }

    /**
     * Records progress on an existing row: num, watched (converted from milliseconds to whole
     * seconds), a fresh timestamp and delete_flag 2. Because it only updates, it returns 0 when
     * neither updateHistoryOnStart nor addHistories created the row first. It returns -1 for a vid
     * below 1 or on failure.
     */
    public synchronized long updateHistoryOnFinish(int vid, int num, long watchTime) {
        if (vid < 1) {
            return -1;
        }

        try {
            ContentValues values = new ContentValues();

            long recordTime = PlayHistoryAndFavHelper.getInstance().getRecordTimestamp();

            values.put("time", recordTime);
            values.put("delete_flag", 2);
            values.put("num", num);
            // Integer division truncates: a watchTime of 95500 ms is stored as 95, and getHistory
            // later returns 95000, so the sub-second part is lost.
            values.put("watched", watchTime / 1000);

            SQLiteDatabase db = helper.getWritableDatabase();
            if (db != null) {
                return db.update(HISTORY_DATA_TABLE, values, "vid = ? ", new String[]{String.valueOf(vid)});
            }
        } catch (Exception e) {
            DBLog.getInstance().error("updateHistoryOnFinish exception", e);
        }

        return -1;
    }

    /**
     * Hard-deletes every history row of every user and returns the count removed.
     * updateAllHistoriesDeleted, by contrast, keeps the rows and only flags them.
     */
    public synchronized long deletaAllHistories() {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();

            if (db != null) {
                return db.delete(HISTORY_DATA_TABLE, null, null);
            }

        } catch (Exception e) {
            DBLog.getInstance().error("delete all histories exception", e);
        }

        return -1;
    }

    /**
     * Soft-deletes all history at once: every row, with no userId filter, gets delete_flag 1 and
     * the same fresh timestamp. getHistory then stops finding these rows, while
     * getAllLocalHistories still returns them with the flag set. Returns the number of rows
     * changed, or -1.
     */
    public synchronized long updateAllHistoriesDeleted() {
        try {
            ContentValues values = new ContentValues();
            long time = PlayHistoryAndFavHelper.getInstance().getRecordTimestamp();
            values.put("time", time);
            values.put("delete_flag", 1);

            SQLiteDatabase db = helper.getWritableDatabase();

            if (db != null) {
                return db.update(HISTORY_DATA_TABLE, values, null, null);
            }
        } catch (Exception e) {
            DBLog.getInstance().error("updateAllHistoriesDeleted exception", e);
        }
        return -1;
    }

    /**
     * Removes one row outright by vid. The vid arrives as a string and is compared with the int
     * column through SQLite affinity. Returns 1 or 0 rows removed, or -1 on failure.
     */
    public synchronized long deletaHistory(String vid) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();

            if (db != null) {
                return db.delete(HISTORY_DATA_TABLE, "vid = ? ", new String[]{vid});
            }

        } catch (Exception e) {
            DBLog.getInstance().error("delete all histories exception", e);
        }

        return -1;
    }


    /**
     * Flags one vid as deleted, with a fresh timestamp, instead of removing it, so the row and its
     * flag stay visible to getAllLocalHistories. Returns the number of rows changed, which is 0 if
     * vid has no row.
     */
    public synchronized long updateHistoryDeleted(String vid) {
        try {
            ContentValues values = new ContentValues();
            long time = PlayHistoryAndFavHelper.getInstance().getRecordTimestamp();
            values.put("time", time);
            values.put("delete_flag", 1);

            SQLiteDatabase db = helper.getWritableDatabase();

            if (db != null) {
                return db.update(HISTORY_DATA_TABLE, values, "vid = ? ", new String[]{vid});
            }
        } catch (Exception e) {
            DBLog.getInstance().error("updateHistoryDeleted exception", e);
        }
        return -1;
    }


    /**
     * Bulk-inserts history records as given, keeping each record's own time and delete flag rather
     * than stamping new ones. Entries with a vid below 1 are skipped. Each entry is a separate
     * insert inside its own try, outside any transaction, so a throwing entry is logged and the
     * rest are still attempted. A null or empty list returns 0.
     */
    public synchronized long addHistories(List<History> histories) {
        if (histories == null || histories.size() < 1) {
            return 0;
        }
        long insertSuccessCount = 0;
        for (History history : histories) {
            if (history.vid < 1) {
                continue;
            }

            try {
                ContentValues values = new ContentValues();
                values.put("userId", history.userId);
                values.put("vid", history.vid);
                values.put("watched", history.watched);
                values.put("name", history.name);
                values.put("image", history.image);
                values.put("actor", history.actor);
                values.put("num", history.num);
                values.put("length", history.length);
                values.put("status", history.status);

                values.put("time", history.time);
                values.put("delete_flag", history.delete);


                SQLiteDatabase db = helper.getWritableDatabase();

                if (db != null) {
                    db.insert(HISTORY_DATA_TABLE, null, values);
                    // The count rises for each insert call that had a database and did not throw.
                    insertSuccessCount++;
                }

            } catch (Exception e) {
                DBLog.getInstance().error("addHistories exception", e);
            }
        }

        DBLog.getInstance().verbose("addHistories count is " + histories.size() + ", and insertSuccessCount is " + insertSuccessCount);
        return insertSuccessCount;
    }


    /**
     * Looks up saved progress for vid, ignoring rows flagged 1, and returns a History with only
     * vid, num and watched filled in. Returns null for a vid below 1, when no unflagged row
     * exists, or on an exception.
     */
    public History getHistory(int vid) {
        if (vid < 1) {
            return null;
        }

        Cursor cursor = null;

        try {
            SQLiteDatabase db = helper.getReadableDatabase();

            String[] columns = new String[]{"num", "watched"};
            // Both arguments are bound as strings, and the integer affinity of vid and delete_flag
            // makes "1" compare as the number 1.
            String selection = "vid = ? and delete_flag != ? ";

            cursor = db.query(HISTORY_DATA_TABLE, columns, selection,
                    new String[]{String.valueOf(vid), String.valueOf(1)},
                    null, null, null, null);

            int count = cursor.getCount();
            if (count < 1) {
                return null;
            }

            cursor.moveToFirst();

            History history = new History();
            history.vid = vid;
            history.num = cursor.getInt(cursor.getColumnIndex("num"));
            // Converts stored seconds back to milliseconds, so 95 becomes 95000.
            history.watched = cursor.getLong(cursor.getColumnIndex("watched")) * 1000;    //ms

            return history;
        } catch (Exception e) {
            DBLog.getInstance().error("getHistory exception", e);
        } finally {
            DBUtil.closeCursor(cursor);
        }

        return null;
    }


    /**
     * Reads every history row, flagged or not and for all users, newest first, into two parallel
     * lists in the same order: full History records under KEY_LOCAL_RECORD_HISTORY, and
     * SyncHistory entries (vid, num, watched, deleted, time) under KEY_SYNC_HISTORY. Unlike
     * getHistory, it leaves watched in stored seconds. Returns null for an empty table or on any
     * exception, so a partial map is never returned.
     */
    public Map<String, List> getAllLocalHistories() {
        Cursor cursor = null;

        List<History> localHistories = null;
        List<SyncHistory> packingSyncHistories = null;

        try {
            SQLiteDatabase db = helper.getReadableDatabase();

            String[] columns = new String[]{"vid", "userId", "num", "watched", "status", "name", "image", "actor", "length", "delete_flag", "time"};
            cursor = db.query(HISTORY_DATA_TABLE,
                    columns,
                    null,
                    null,
                    null,
                    null,
                    "time desc",
                    null);

            int count = cursor.getCount();
            if (count < 1) {
                return null;
            }

            packingSyncHistories = new ArrayList<>();
            localHistories = new ArrayList<>();

            cursor.moveToFirst();

            // Both objects are filled from the current row before moveToNext, so index i in the
            // two lists always refers to the same record.
            for (int i = 0; i < count; i++) {
                History localHistory = new History();
                SyncHistory syncHistory = new SyncHistory();

                localHistory.userId = cursor.getString(cursor.getColumnIndex("userId"));
                localHistory.name = cursor.getString(cursor.getColumnIndex("name"));
                localHistory.image = cursor.getString(cursor.getColumnIndex("image"));
                localHistory.actor = cursor.getString(cursor.getColumnIndex("actor"));

                localHistory.vid = cursor.getInt(cursor.getColumnIndex("vid"));
                localHistory.delete = cursor.getInt(cursor.getColumnIndex("delete_flag"));
                localHistory.num = cursor.getInt(cursor.getColumnIndex("num"));
                localHistory.length = cursor.getLong(cursor.getColumnIndex("length"));
                localHistory.watched = cursor.getLong(cursor.getColumnIndex("watched"));
                localHistory.time = cursor.getLong(cursor.getColumnIndex("time"));
                localHistory.status = cursor.getInt(cursor.getColumnIndex("status"));

                syncHistory.deleted = localHistory.delete;
                syncHistory.num = localHistory.num;
                syncHistory.vid = localHistory.vid;
                syncHistory.watched = localHistory.watched;
                syncHistory.time = localHistory.time;

                packingSyncHistories.add(syncHistory);
                localHistories.add(localHistory);

                cursor.moveToNext();
            }
        } catch (Exception e) {
            DBLog.getInstance().error("getAllLocalHistories catch exception.", e);
            return null;
        } finally {
            DBUtil.closeCursor(cursor);
        }
        if ((packingSyncHistories == null || packingSyncHistories.size() < 1) && (localHistories == null || localHistories.size() < 1)) {
            return null;
        }

        Map<String, List> infoList = new HashMap<>();
        infoList.put(KEY_SYNC_HISTORY, packingSyncHistories);
        infoList.put(KEY_LOCAL_RECORD_HISTORY, localHistories);
        return infoList;
    }

    ////////////////////  FAV  ////////////////////

    public synchronized long cancelFav(RecordFav recordFav) {
        // Soft-cancels a favourite. It requires a non-empty userId and vid, sets a fresh time and
        // delete flag 1 on the passed record, then updates the row whose fav_key equals
        // recordFav.favKey with all values from getContentValues. The row is found by favKey
        // alone, since userId and vid are only checked for emptiness. Returns the number of rows
        // changed, which is 0 when favKey has no row, or -1.
        if (TextUtils.isEmpty(recordFav.userId) || TextUtils.isEmpty(recordFav.vid)) {
            return -1;
        }

        try {
            recordFav.time = PlayHistoryAndFavHelper.getInstance().getRecordTimestamp();
            recordFav.delete = 1;
            ContentValues values = recordFav.getContentValues();

            SQLiteDatabase db = helper.getWritableDatabase();
            if (db != null) {
                return db.update(FAV_DATA_TABLE, values, "fav_key = ?", new String[]{recordFav.favKey});
            }
        } catch (Exception e) {
            DBLog.getInstance().error("cancelFav exception", e);
        }

        return -1;
    }

    /**
     * Saves a favourite as active. It sets status 1, delete flag 2 and a fresh time on the passed
     * record, then replace writes the whole row, either adding it or overwriting one with the same
     * fav_key, which also revives a cancelled favourite. Returns the row ID, or -1.
     */
    public synchronized long addFav(RecordFav recordFav) {
        if (TextUtils.isEmpty(recordFav.userId) || TextUtils.isEmpty(recordFav.vid)) {
            return -1;
        }

        try {
            recordFav.status = 1;
            recordFav.time = PlayHistoryAndFavHelper.getInstance().getRecordTimestamp();
            recordFav.delete = 2;
            ContentValues values = recordFav.getContentValues();

            SQLiteDatabase db = helper.getWritableDatabase();
            if (db != null) {
                return db.replace(FAV_DATA_TABLE, null, values);
            }

        } catch (Exception e) {
            DBLog.getInstance().error("addFav exception", e);
        }

        return -1;
    }

    /**
     * Bulk-inserts favourites as given, keeping each one's time, status and delete flag. Entries
     * without a favKey are skipped, and each insert has its own try outside any transaction.
     * Returns the count of inserts that had a database and did not throw, or 0 for a null or empty
     * list.
     */
    public synchronized long addFavs(List<RecordFav> recordFavs) {
        if (recordFavs == null || recordFavs.size() < 1) {
            return 0;
        }

        long insertSuccessCount = 0;
        for (RecordFav recordFav : recordFavs) {
            if (TextUtils.isEmpty(recordFav.favKey)) {
                continue;
            }

            try {
                ContentValues values = new ContentValues();
                values.put("fav_key", recordFav.favKey);
                values.put("userId", recordFav.userId);
                values.put("vid", recordFav.vid);
                values.put("name", recordFav.name);
                values.put("image", recordFav.image);
                values.put("actor", recordFav.actor);
                values.put("origin", recordFav.origin);

                values.put("length", recordFav.length);
                values.put("status", recordFav.status);
                values.put("time", recordFav.time);
                values.put("delete_flag", recordFav.delete);

                SQLiteDatabase db = helper.getWritableDatabase();
                if (db != null) {
                    db.insert(FAV_DATA_TABLE, null, values);
                    insertSuccessCount++;
                }

            } catch (Exception e) {
                DBLog.getInstance().error("addFavs exception", e);
            }
        }

        DBLog.getInstance().verbose("recordFavs count is " + recordFavs.size() + ", and insertSuccessCount is " + insertSuccessCount);
        return insertSuccessCount;
    }

    /**
     * Returns true when this user's favourite for vid exists and is not flagged 1. The key is
     * rebuilt with DBUtil.encryptMD5 over userId followed by vid, so only a row whose fav_key
     * equals that value can match. Empty arguments or an exception give false.
     */
    public boolean isFaved(String historyUserId, String vid) {
        if (TextUtils.isEmpty(historyUserId) || TextUtils.isEmpty(vid)) {
            return false;
        }
        String favKey = DBUtil.encryptMD5(historyUserId + vid);

        Cursor cursor = null;

        try {
            SQLiteDatabase db = helper.getReadableDatabase();

            String[] columns = new String[]{"fav_key", "delete_flag"};
            String selection = "fav_key = ? and delete_flag != ? ";

            cursor = db.query(FAV_DATA_TABLE,
                    columns,
                    selection,
                    new String[]{favKey, String.valueOf(1)},
                    null,
                    null,
                    null,
                    null);

            int count = cursor.getCount();
            // fav_key is the primary key, so count is 0 or 1.
            return count > 0;
        } catch (Exception e) {
            DBLog.getInstance().error("isFaved exception", e);
        } finally {
            DBUtil.closeCursor(cursor);
        }

        return false;
    }

    /**
     * Hard-deletes every favourite of every user and returns the count removed.
     */
    public synchronized long deletaAllFavs() {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();

            if (db != null) {
                return db.delete(FAV_DATA_TABLE, null, null);
            }

        } catch (Exception e) {
            DBLog.getInstance().error("delete all favs exception", e);
        }

        return -1;
    }

    /**
     * Soft-deletes only this user's favourites, flagging them 1 with one shared fresh timestamp;
     * other users' rows are untouched. Returns the number of rows changed, or -1.
     */
    public synchronized long updateAllFavsDeleted(String userId) {

        try {
            ContentValues values = new ContentValues();
            long time = PlayHistoryAndFavHelper.getInstance().getRecordTimestamp();
            values.put("time", time);
            values.put("delete_flag", 1);

            SQLiteDatabase db = helper.getWritableDatabase();

            if (db != null) {
                return db.update(FAV_DATA_TABLE, values, "userId = ? ", new String[]{userId});
            }
        } catch (Exception e) {
            DBLog.getInstance().error("updateAllFavsDeleted all favs exception", e);
        }

        return -1;
    }

    /**
     * Flags favourites by matching the userId and vid columns rather than fav_key, so it changes
     * every row that carries that pair. Returns the number of rows changed, or -1.
     */
    public synchronized long updateFavDeleted(String userId, String vid) {

        try {
            ContentValues values = new ContentValues();
            long time = PlayHistoryAndFavHelper.getInstance().getRecordTimestamp();
            values.put("time", time);
            values.put("delete_flag", 1);

            SQLiteDatabase db = helper.getWritableDatabase();

            if (db != null) {
                return db.update(FAV_DATA_TABLE, values, "userId = ? and vid = ? ", new String[]{userId, vid});
            }
        } catch (Exception e) {
            DBLog.getInstance().error("updateAllFavsDeleted all favs exception", e);
        }

        return -1;
    }

    /**
     * Map keys for the results of getAllLocalHistories (the first two) and getAllLocalFavs (the
     * last two); callers read the lists back by these names.
     */
    public final static String KEY_SYNC_HISTORY = "KEY_SYNC_HISTORY";
    public final static String KEY_LOCAL_RECORD_HISTORY = "KEY_LOCAL_RECORD_HISTORY";
    public final static String KEY_SYNC_BOOKMARK = "KEY_SYNC_BOOKMARK";
    public final static String KEY_LOCAL_RECORD_FAV = "KEY_LOCAL_RECORD_FAV";

    /**
     * Reads all of one user's favourites, flagged rows included, newest first, into two parallel
     * lists: full RecordFav records under KEY_LOCAL_RECORD_FAV, and SyncBookMark entries (vid,
     * deleted, time) under KEY_SYNC_BOOKMARK. An empty userId, no rows or any exception returns
     * null.
     */
    public Map<String, List> getAllLocalFavs(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }

        Cursor cursor = null;

        List<RecordFav> localRecordFavs = null;
        List<SyncBookMark> packingSyncBookMarks = null;

        try {
            SQLiteDatabase db = helper.getReadableDatabase();

            String[] columns = new String[]{"fav_key", "userId", "name", "image", "actor", "vid", "origin", "delete_flag", "length", "time", "status"};
            String selection = "userId = ? ";

            cursor = db.query(FAV_DATA_TABLE,
                    columns,
                    selection,
                    new String[]{userId},
                    null,
                    null,
                    "time desc",
                    null);

            int count = cursor.getCount();
            if (count < 1) {
                return null;
            }

            packingSyncBookMarks = new ArrayList<>();
            localRecordFavs = new ArrayList<>();

            cursor.moveToFirst();

            for (int i = 0; i < count; i++) {
                RecordFav localRecordFav = new RecordFav();
                SyncBookMark syncBookMark = new SyncBookMark();

                localRecordFav.favKey = cursor.getString(cursor.getColumnIndex("fav_key"));
                // userId is taken from the argument rather than the cursor; the two are equal
                // because the query filters on it.
                localRecordFav.userId = userId;
                localRecordFav.name = cursor.getString(cursor.getColumnIndex("name"));
                localRecordFav.image = cursor.getString(cursor.getColumnIndex("image"));
                localRecordFav.actor = cursor.getString(cursor.getColumnIndex("actor"));

                localRecordFav.vid = cursor.getString(cursor.getColumnIndex("vid"));
                syncBookMark.vid = localRecordFav.vid;

                localRecordFav.origin = cursor.getString(cursor.getColumnIndex("origin"));

                localRecordFav.delete = cursor.getInt(cursor.getColumnIndex("delete_flag"));
                syncBookMark.deleted = localRecordFav.delete;

                localRecordFav.length = cursor.getLong(cursor.getColumnIndex("length"));

                localRecordFav.time = cursor.getLong(cursor.getColumnIndex("time"));
                syncBookMark.time = localRecordFav.time;

                localRecordFav.status = cursor.getInt(cursor.getColumnIndex("status"));

                packingSyncBookMarks.add(syncBookMark);
                localRecordFavs.add(localRecordFav);

                cursor.moveToNext();
            }
        } catch (Exception e) {
            DBLog.getInstance().error("userId: " + userId + ", getAllLocalFavs catch exception.", e);
            return null;
        } finally {
            DBUtil.closeCursor(cursor);
        }

        if ((packingSyncBookMarks == null || packingSyncBookMarks.size() < 1) && (localRecordFavs == null || localRecordFavs.size() < 1)) {
            return null;
        }

        Map<String, List> infoList = new HashMap<>();
        infoList.put(KEY_SYNC_BOOKMARK, packingSyncBookMarks);
        infoList.put(KEY_LOCAL_RECORD_FAV, localRecordFavs);
        return infoList;
    }
}
