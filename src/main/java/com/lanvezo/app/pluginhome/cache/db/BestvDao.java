/*
 * Stores four kinds of local data in SQLite through one shared DatabaseHelper: a cache of network
 * responses keyed by the hash code of a request id, recent search keywords, play history rows
 * keyed by vid, and favourite rows keyed by a digest of userId plus vid. The soft-delete methods
 * keep history and favourite rows, setting delete_flag 1 with a fresh timestamp, while the start,
 * finish and addFav writes set the flag to 2. The getAllLocal methods read every row back, newest
 * first, and split out the rows with a non-zero flag as sync records beside the full local
 * records. Every write method except resetTables is synchronized on the singleton, so those writes
 * run one at a time; the query methods are not synchronized. For one video, updateHistoryOnStart
 * has to run before updateHistoryOnFinish, because only the former creates the row.
 */
package com.lanvezo.app.pluginhome.cache.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lanvezo.app.pluginplayer.util.StringTool;

import com.lanvezo.app.pluginhome.model.user.historyandfav.RecordFav;
import com.lanvezo.app.pluginhome.model.user.historyandfav.RecordHistory;
import com.lanvezo.app.pluginhome.model.user.historyandfav.SyncBookMark;
import com.lanvezo.app.pluginhome.model.user.historyandfav.SyncHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BestvDao {
    /**
     * Table names; the create and drop statements below are built from them, so a rename changes
     * the schema and every query together.
     */
    static final String NETWORK_DATA_TABLE = "networkdata";
    static final String SEARCH_HISTORY_DATA_TABLE = "searchhistorydata";
    static final String HISTORY_DATA_TABLE = "historydata";
    static final String FAV_DATA_TABLE = "favdata";

    /**
     * Each table's primary key decides which row replace() overwrites and which insert() rejects
     * as a duplicate: uuid and key hold String hash codes, vid the video id, fav_key the digest of
     * userId plus vid. Every table's time column is not null, so each insert in this class puts a
     * time value.
     */
    static final String CREATE_NETWORK_DATA_TABLE = "create table "+NETWORK_DATA_TABLE+" (uuid text primary key, data text not null, time text not null);";
    static final String DROP_NETWORK_DATA_TABLE = "drop table if exists "+NETWORK_DATA_TABLE;
    static final String CREATE_SEARCH_HISTORY_DATA_TABLE = "create table "+SEARCH_HISTORY_DATA_TABLE+" (key text primary key, keywords text not null, time text not null);";
    static final String DROP_SEARCH_HISTORY_DATA_TABLE = "drop table if exists "+SEARCH_HISTORY_DATA_TABLE;
    static final String CREATE_HISTORY_DATA_TABLE = "create table "+HISTORY_DATA_TABLE+" (vid int primary key, userId text, num int, watched long, status int, name text, image text, actor text, length long, origin text, screen_direction text, delete_flag integer, time long not null);";
    static final String DROP_HISTORY_DATA_TABLE = "drop table if exists "+HISTORY_DATA_TABLE;
    static final String CREATE_FAV_DATA_TABLE = "create table "+FAV_DATA_TABLE+" (fav_key text primary key, userId text, vid text, name text, image text, actor text, origin text, delete_flag integer, length long, screen_direction text, status int, time long not null);";
    static final String DROP_FAV_DATA_TABLE = "drop table if exists "+FAV_DATA_TABLE;

    /**
     * Map keys for the results of getAllLocalFavs and getAllLocalHistories: the RECORD keys hold
     * the full local rows, the SYNC keys only the rows whose delete_flag is not zero.
     */
    public static final String KEY_LOCAL_RECORD_FAV = "KEY_LOCAL_RECORD_FAV";
    public static final String KEY_LOCAL_RECORD_HISTORY = "KEY_LOCAL_RECORD_HISTORY";
    public static final String KEY_SYNC_BOOKMARK = "KEY_SYNC_BOOKMARK";
    public static final String KEY_SYNC_HISTORY = "KEY_SYNC_HISTORY";

    /**
     * Created once in the private constructor; each method asks it for a readable or writable
     * database per call instead of holding one open handle here.
     */
    private final DatabaseHelper helper;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile BestvDao instance;
    
    private BestvDao(){
        helper = new DatabaseHelper();
    }

    public static BestvDao getInstance() {
        // The first null check skips the lock once the instance exists; the second, inside the
        // lock, stops two threads that both saw null from each creating a DAO.
        if (instance == null) {
            synchronized (BestvDao.class) {
                if (instance == null) {
                    instance = new BestvDao();
                }
            }
        }
        return instance;
    }

    public void resetTables() {
        // Delegates to helper.resetDB with a writable database; unlike the other writers it is not
        // synchronized.
        DBLog.getInstance().writeDatabase("reset table :");
        SQLiteDatabase database = helper.getWritableDatabase();
        helper.resetDB(database);
    }
    //兼容以前的网络请求缓存
    public String getNetworkData(String uuid) {
        // Empty or null ids return null before the database is touched. The lookup compares the
        // uuid column with the integer hash code of the id, the same value replaceNetworkData
        // stores, so two ids with equal hash codes read the same row. This query runs outside any
        // try block, so a database error reaches the caller.
        if(StringTool.isEmpty(uuid)) {
            return null;
        }
        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = database.query(NETWORK_DATA_TABLE, new String[]{"data"}, "uuid=" + uuid.hashCode(), null, null, null, null, null);
        int count=cursor.getCount();
        DBLog.getInstance().readDatabase("result count["+count+"]");
        String result = null;
        // uuid is the primary key, so at most one row comes back; the loop keeps the data of the
        // last row read, and result stays null when count is 0.
        cursor.moveToFirst();
        for (int i = 0; i < count; i++) {
            result = cursor.getString(cursor.getColumnIndex("data"));
            cursor.moveToNext();
        }
        cursor.close();
        return result;
    }
    //兼容以前的网络请求缓存
    public synchronized void replaceNetworkData(String uuid, String data) {
        // Nothing is written when either argument is empty. replace() inserts a row or overwrites
        // the one with the same hash-code key, refreshing data and the time in milliseconds;
        // exceptions are printed and swallowed, so the caller gets no signal of failure.
        if(StringTool.isEmpty(uuid) || StringTool.isEmpty(data)) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("uuid", uuid.hashCode());
            values.put("data", data);
            values.put("time", System.currentTimeMillis());
            SQLiteDatabase database = helper.getWritableDatabase();
            if(database != null) {
                database.replace(NETWORK_DATA_TABLE, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //搜索历史
    public ArrayList<String> getSearchHistoryData(String limit) {
        // limit goes straight into the SQL LIMIT clause, so "10" returns the ten newest keywords
        // and null returns all. An empty table gives null rather than an empty list, as does an
        // error thrown before the list exists; the cursor is closed in every case.
        Cursor cursor = null;
        ArrayList<String> list=null;
        try {
            SQLiteDatabase database = helper.getReadableDatabase();
            // time is a text column, so "time desc" orders by string comparison; timestamps of
            // equal length sort the same as numbers.
            cursor = database.query(SEARCH_HISTORY_DATA_TABLE, new String[]{"keywords"}, null, null, null, null, "time desc", limit);
            int count=cursor.getCount();
            DBLog.getInstance().readDatabase("result count["+count+"]");
            if(count<1){
                return null;
            }
            list = new ArrayList<>();
            cursor.moveToFirst();
            for (int i = 0; i < count; i++) {
                String keywords = cursor.getString(cursor.getColumnIndex("keywords"));
                list.add(keywords);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            DBLog.getInstance().error("getSearchHistoryData",e);
        } finally {
            DBUtil.closeCursor(cursor);
        }
        return list;
    }
    //搜索历史
    public synchronized void replaceSearchHistoryData(String keywords, String time) {
        // Keyed by the keyword's hash code, so searching the same words again overwrites the old
        // row with the new time and moves it to the top of getSearchHistoryData. A null keyword
        // throws inside the try and is only printed.
        try {
            ContentValues values = new ContentValues();
            values.put("key", keywords.hashCode());
            values.put("keywords", keywords);
            values.put("time", time);
            SQLiteDatabase database = helper.getWritableDatabase();
            if(database != null) {
                database.replace(SEARCH_HISTORY_DATA_TABLE, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //搜索历史
    public synchronized void deleteSearchOneHistoryData(String keywords) {
        SQLiteDatabase database = helper.getWritableDatabase();
        if(database != null) {
            // The key is matched against the string form of the same hash code
            // replaceSearchHistoryData stored; this runs outside a try, so a null keyword throws
            // to the caller.
            database.delete(SEARCH_HISTORY_DATA_TABLE,"key = ?", new String[]{keywords.hashCode()+""});
        }
    }
    //搜索历史
    public synchronized void deleteSearchHistoryData() {
        SQLiteDatabase database = helper.getWritableDatabase();
        if(database != null) {
            // A null where clause removes every search keyword row.
            database.delete(SEARCH_HISTORY_DATA_TABLE,null,null);
        }
    }

    /*******************************************************************************************************************
     *  播放历史
     ******************************************************************************************************************/
    /**
     * 保存/更新播放历史(播放前开始)
     */
    public synchronized long updateHistoryOnStart(final int vid, final String name, final String image, final long length, final String origin) {
        // Ids below 1 are rejected with -1. A positive result means the row was written: either
        // the count of updated rows or, for a new video, the row id from insert; -1 also covers a
        // null database, an insert failure or an exception. delete_flag 2 brings back a row
        // earlier soft-deleted with 1, and the origin argument is stored in the screen_direction
        // column.
        if(vid < 1) return -1;
        try {
            ContentValues values = new ContentValues();
            values.put("vid", vid);
            values.put("time", PlayHistoryAndFavHelper.getInstance().getRecordTimestamp());
            values.put("delete_flag", 2);
            values.put("name", name);
            values.put("image", image);
            values.put("length", length);
            values.put("screen_direction", origin);
            SQLiteDatabase database = helper.getWritableDatabase();
            if(database != null){
                // update() keeps the columns not put here (num, watched, userId, actor, status,
                // origin), so saved progress stays. A new row is inserted when none exists yet.
                int updated = database.update(HISTORY_DATA_TABLE,values,"vid = ? ",new String[]{String.valueOf(vid)});
                if(updated > 0) return updated;
                return database.insert(HISTORY_DATA_TABLE,null,values);
            }
        } catch (Exception e){
            DBLog.getInstance().error("updateHistoryOnStart exception", e);
        }
        return -1;
    }
    /**
     * 保存/更新播放历史到数据库(播放后结束)
     */
    public synchronized long updateHistoryOnFinish(final int vid, final int num, final long watched, final long length) {
        // Only updates: with no row for vid, for example when updateHistoryOnStart was never
        // called, it returns 0 and stores nothing. watched and length are divided by 1000 before
        // storage, so 125500 is kept as 125; getHistory multiplies back to 125000, and any
        // remainder below 1000 is lost.
        if(vid < 1) return -1;
        try {
            ContentValues values = new ContentValues();
            values.put("time", PlayHistoryAndFavHelper.getInstance().getRecordTimestamp());
            values.put("delete_flag", 2);
            values.put("num", num);
            values.put("watched", watched / 1000);
            values.put("length", length / 1000);
            SQLiteDatabase database = helper.getWritableDatabase();
            if(database!=null){
                return database.update(HISTORY_DATA_TABLE,values,"vid = ? ",new String[]{String.valueOf(vid)});
            }
        } catch (Exception e){
            DBLog.getInstance().error("updateHistoryOnFinish exception", e);
        }
        return -1;
    }

    /**
     * 删除全部播放历史
     */
    public synchronized long deletaAllHistories(){
        // Hard delete of every history row for all users, unlike updateAllHistoriesDeleted, which
        // keeps rows so they can still be reported as deleted; -1 means an exception or no
        // database.
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            if(database != null){
                return database.delete(HISTORY_DATA_TABLE,null,null);
            }
        } catch (Exception e){
            DBLog.getInstance().error("delete all histories exception", e);
        }
        return -1;
    }
    /**
     * 将全部播放历史标记为删除
     */
    public synchronized long updateAllHistoriesDeleted(){
        // Sets delete_flag 1 and a new time on every row, regardless of user, so getHistory no
        // longer returns them while getAllLocalHistories still lists them among the sync records.
        try {
            ContentValues values = new ContentValues();
            values.put("time", PlayHistoryAndFavHelper.getInstance().getRecordTimestamp());
            values.put("delete_flag", 1);
            SQLiteDatabase database = helper.getWritableDatabase();
            if(database!=null){
                return database.update(HISTORY_DATA_TABLE,values,null,null);
            }
        } catch (Exception e){
            DBLog.getInstance().error("updateAllHistoriesDeleted exception", e);
        }
        return -1;
    }

    /**
     * Removes the row with this vid outright; the string is compared with the integer vid column,
     * and a missing row gives 0.
     */
    public synchronized long deletaHistory(String vid){
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            if(database != null){
                return database.delete(HISTORY_DATA_TABLE,"vid = ? ",new String[]{vid});
            }
        } catch (Exception e){
            DBLog.getInstance().error("delete all histories exception", e);
        }
        return -1;
    }

    /**
     * Soft delete of one video: the row stays with delete_flag 1 and a fresh time, so getHistory
     * skips it and the next getAllLocalHistories reports it as deleted.
     */
    public synchronized long updateHistoryDeleted(String vid){
        try {
            ContentValues values = new ContentValues();
            values.put("time", PlayHistoryAndFavHelper.getInstance().getRecordTimestamp());
            values.put("delete_flag", 1);
            SQLiteDatabase database = helper.getWritableDatabase();
            if(database != null){
                return database.update(HISTORY_DATA_TABLE, values, "vid = ? ", new String[]{vid});
            }
        } catch (Exception e){
            DBLog.getInstance().error("updateHistoryDeleted exception", e);
        }
        return -1;
    }
    /**
     * 保存全部播放历史到数据库
     */
    public synchronized long addHistories(final List<RecordHistory> data) {
        // Entries with vid below 1 are skipped, and each remaining entry is written in its own
        // try, so one failure is logged and the rest continue. insert() does not replace, so a vid
        // already in the table keeps its existing row. Unlike updateHistoryOnFinish, watched and
        // length are stored as given, without dividing by 1000.
        long insertSuccessCount = 0;
        if(data != null && data.size()>=1) {
            for (RecordHistory history : data) {
                if (history.vid < 1) continue;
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
                    values.put("origin", history.origin);
                    values.put("screen_direction", history.screen_direction);
                    SQLiteDatabase database = helper.getWritableDatabase();
                    if (database != null) {
                        database.insert(HISTORY_DATA_TABLE, null, values);
                        insertSuccessCount = insertSuccessCount + 1;
                    }
                } catch (Exception e) {
                    DBLog.getInstance().error("addHistories exception", e);
                }
            }
            DBLog.getInstance().verbose("addHistories count is "+ data.size() + ", and insertSuccessCount is "+insertSuccessCount);
        }
        return insertSuccessCount;
    }

    public RecordHistory getHistory(int vid) {
        Cursor cursor = null;
        RecordHistory result = null;
        try {
            // Ids below 1, a missing row, a soft-deleted row and any exception all give null. In
            // SQL a null delete_flag fails the "!= 1" test, so such a row is also treated as
            // missing.
            if(vid < 1) return null;
            SQLiteDatabase database = helper.getReadableDatabase();
            cursor = database.query(
                    HISTORY_DATA_TABLE,
                    new String[]{"num", "watched", "length"},
                    "vid = ? and delete_flag != ? ",
                    new String[]{String.valueOf(vid), String.valueOf(1)},
                    null, null, null, null);
            if(cursor.getCount() < 1){
                return null;
            }
            cursor.moveToFirst();

            result = new RecordHistory();
            result.vid = vid;
            result.num = cursor.getInt(cursor.getColumnIndex("num"));
            // updateHistoryOnFinish divides these values by 1000, so multiplying here restores the
            // caller's unit: a stored watched of 125 becomes 125000. Only vid, num, watched and
            // length are filled in.
            result.watched = cursor.getLong(cursor.getColumnIndex("watched")) * 1000l;
            result.length = cursor.getLong(cursor.getColumnIndex("length")) * 1000l;

        } catch (Exception e) {
            DBLog.getInstance().error("getHistory exception",e);
            result = null;
        } finally {
            DBUtil.closeCursor(cursor);
        }
        return result;
    }
    /**
     * 查询全部 本地播放历史
     */
    public Map<String, List> getAllLocalHistories(){
        // Reads every history row of all users, newest first, including soft-deleted ones, and
        // returns null for an empty table or on any exception. Values come back as stored, so
        // watched and length written by updateHistoryOnFinish are still divided by 1000 here.
        Cursor cursor = null;
        List<SyncHistory> oldHistories = null;
        List<RecordHistory> newHistories = null;
        try{
            SQLiteDatabase database = helper.getReadableDatabase();
            cursor = database.query(HISTORY_DATA_TABLE,
                            new String[]{"vid", "userId", "num", "watched", "status", "name", "image", "actor", "length", "delete_flag", "time", "origin", "screen_direction"},
                            null, null, null, null, "time desc", null);
            int count = cursor.getCount();
            if(count < 1){
                return null;
            }

            oldHistories = new ArrayList<SyncHistory>();
            newHistories = new ArrayList<RecordHistory>();

            cursor.moveToFirst();
            for (int i = 0; i < count; i++) {
                RecordHistory history = new RecordHistory();
                history.userId = cursor.getString(cursor.getColumnIndex("userId"));
                history.name = cursor.getString(cursor.getColumnIndex("name"));
                history.image = cursor.getString(cursor.getColumnIndex("image"));
                history.actor = cursor.getString(cursor.getColumnIndex("actor"));
                history.origin = cursor.getString(cursor.getColumnIndex("origin"));
                history.vid = cursor.getInt(cursor.getColumnIndex("vid"));
                history.delete = cursor.getInt(cursor.getColumnIndex("delete_flag"));
                history.num = cursor.getInt(cursor.getColumnIndex("num"));
                history.length = cursor.getLong(cursor.getColumnIndex("length"));
                history.watched = cursor.getLong(cursor.getColumnIndex("watched"));
                history.time = cursor.getLong(cursor.getColumnIndex("time"));
                history.status = cursor.getInt(cursor.getColumnIndex("status"));
                history.screen_direction = cursor.getString(cursor.getColumnIndex("screen_direction"));
                // A row with any non-zero flag also produces a SyncHistory holding only vid, num,
                // watched, time and the flag; rows with flag 0 appear only in the RecordHistory
                // list.
                if(history.delete != 0){
                    SyncHistory oldRl = new SyncHistory();
                    oldRl.deleted = history.delete;
                    oldRl.num = history.num;
                    oldRl.vid = history.vid;
                    oldRl.watched = history.watched;
                    oldRl.time = history.time;
                    oldHistories.add(oldRl);
                }
                newHistories.add(history);
                cursor.moveToNext();
            }
        } catch (Exception e){
            DBLog.getInstance().error("getAllLocalHistories catch exception.", e);
            return null;
        } finally {
            DBUtil.closeCursor(cursor);
        }
        if((oldHistories == null || oldHistories.size()<1) && (newHistories == null || newHistories.size()<1)){
            return null;
        }
        Map<String, List> list = new HashMap<>();
        list.put(KEY_SYNC_HISTORY, oldHistories);
        list.put(KEY_LOCAL_RECORD_HISTORY, newHistories);
        return list;
    }

    /*******************************************************************************************************************
     *  我的收藏
     ******************************************************************************************************************/
    public synchronized long cancelFav(final String userId, final String vid) {
        // Empty userId or vid gives -1 with no query. The row key comes from DBUtil.encryptMD5
        // over userId followed by vid, the same derivation addFav and isFaved use, so all three
        // address one row. Only an existing favourite is updated: with no matching row the result
        // is 0 and nothing is stored; otherwise the row keeps its name and image and gets
        // delete_flag 1 with a new time.
        long result = -1;
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(vid)) return result;
        String favKey = DBUtil.encryptMD5(userId+vid);
        try {
            ContentValues values = new ContentValues();
            values.put("fav_key", favKey);
            values.put("userId", userId);
            values.put("vid", vid);
            values.put("time", PlayHistoryAndFavHelper.getInstance().getRecordTimestamp());
            values.put("delete_flag", 1);
            SQLiteDatabase database = helper.getWritableDatabase();
            if(database!=null){
                result = database.update(FAV_DATA_TABLE,values,"fav_key = ?",new String[]{favKey});
            }
        } catch (Exception e) {
            DBLog.getInstance().error("cancelFav exception", e);
        }
        return result;
    }
    /**
     * replace() deletes any row with the same key and inserts a fresh one, so re-adding a
     * cancelled favourite clears its soft delete with delete_flag 2, and columns not put here,
     * such as actor, origin and length, become null. The origin argument goes into
     * screen_direction, and status is set to 1. Returns the new row id, or -1 on empty ids, no
     * database or an exception.
     */
    public synchronized long addFav(final String userId, final String vid, final String name, final String image, final String origin) {
        long result = -1;
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(vid)) return result;
        String favKey = DBUtil.encryptMD5(userId+vid);
        try {
            ContentValues values = new ContentValues();
            values.put("fav_key", favKey);
            values.put("userId", userId);
            values.put("vid", vid);
            values.put("name", name);
            values.put("image", image);
            values.put("status", 1);
            values.put("time", PlayHistoryAndFavHelper.getInstance().getRecordTimestamp());
            values.put("delete_flag", 2);
            values.put("screen_direction", origin);
            SQLiteDatabase database = helper.getWritableDatabase();
            if(database!=null){
                result = database.replace(FAV_DATA_TABLE,null,values);
            }
        } catch (Exception e) {
            DBLog.getInstance().error("addFav exception", e);
        }
        return result;
    }

    /**
     * Entries with an empty favKey are skipped; the key is taken as given, not derived from userId
     * and vid as in addFav. Each insert runs in its own try, and insert() leaves an existing row
     * with the same key untouched.
     */
    public synchronized long addFavs(final List<RecordFav> favs) {
        long insertSuccessCount = 0;
        if(favs != null && favs.size() >= 1) {
            for (RecordFav fav : favs) {
                if(TextUtils.isEmpty(fav.favKey)) continue;
                try {
                    ContentValues values = new ContentValues();
                    values.put("fav_key", fav.favKey);
                    values.put("userId", fav.userId);
                    values.put("vid", fav.vid);
                    values.put("name", fav.name);
                    values.put("image", fav.image);
                    values.put("actor", fav.actor);
                    values.put("origin", fav.origin);
                    values.put("length", fav.length);
                    values.put("status", fav.status);
                    values.put("time", fav.time);
                    values.put("delete_flag", fav.delete);
                    values.put("screen_direction", fav.screen_direction);
                    SQLiteDatabase database = helper.getWritableDatabase();
                    if (database != null) {
                        database.insert(FAV_DATA_TABLE,null,values);
                        insertSuccessCount = insertSuccessCount + 1;
                    }
                } catch (Exception e){
                    DBLog.getInstance().error("addFavs exception", e);
                }
            }
            DBLog.getInstance().verbose("recordFavs count is "+ favs.size() + ", and insertSuccessCount is "+insertSuccessCount);
        }
        return insertSuccessCount;
    }

    /**
     * 是否有收藏
     */
    public boolean isFaved(final String userId, final String vid){
        // True only for a row under the derived key whose delete_flag is not 1; a null flag fails
        // the SQL comparison, so such a row counts as not favourited. Empty ids or an exception
        // give false.
        Cursor cursor = null;
        boolean result = false;
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(vid)) return result;
        String favKey = DBUtil.encryptMD5(userId+vid);
        try{
            SQLiteDatabase database = helper.getReadableDatabase();
            cursor = database.query(
                    FAV_DATA_TABLE,
                    new String[]{"fav_key", "delete_flag"},
                    "fav_key = ? and delete_flag != ? ",
                    new String[]{favKey, String.valueOf(1)},
                    null, null, null, null);
            result = cursor.getCount() > 0;
        }catch (Exception e){
            DBLog.getInstance().error("isFaved exception", e);
        }finally {
            DBUtil.closeCursor(cursor);
        }
        return result;
    }
    /**
     * 删除全部收藏
     */
    public synchronized long deletaAllFavs(){
        // Hard delete of every favourite of every user; updateAllFavsDeleted is the per-user soft
        // version.
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            if(database != null){
                return database.delete(FAV_DATA_TABLE,null,null);
            }
        } catch (Exception e){
            DBLog.getInstance().error("delete all favs exception", e);
        }
        return -1;
    }
    /**
     * 将用户的全部收藏标记为删除
     */
    public synchronized long updateAllFavsDeleted(String userId){
        // Marks this user's favourites deleted with a new time; isFaved then returns false for
        // them while getAllLocalFavs still returns them in the sync list.
        try {
            ContentValues values = new ContentValues();
            values.put("time", PlayHistoryAndFavHelper.getInstance().getRecordTimestamp());
            values.put("delete_flag", 1);
            SQLiteDatabase database = helper.getWritableDatabase();
            if(database!=null){
                return database.update(FAV_DATA_TABLE,values,"userId = ? ",new String[]{userId});
            }
        } catch (Exception e){
            DBLog.getInstance().error("updateAllFavsDeleted all favs exception", e);
        }
        return -1;
    }

    /**
     * Matches on the userId and vid columns rather than on fav_key, and changes only the flag and
     * time.
     */
    public synchronized long updateFavDeleted(String userId, String vid){
        try {
            ContentValues values = new ContentValues();
            values.put("time", PlayHistoryAndFavHelper.getInstance().getRecordTimestamp());
            values.put("delete_flag", 1);
            SQLiteDatabase database = helper.getWritableDatabase();
            if(database != null){
                return database.update(FAV_DATA_TABLE, values, "userId = ? and vid = ? ", new String[]{userId, vid});
            }
        } catch (Exception e){
            DBLog.getInstance().error("updateAllFavsDeleted all favs exception", e);
        }
        return -1;
    }

    /**
     * Reads this user's favourites, newest first, including soft-deleted ones; an empty userId, no
     * rows or an exception give null. userId on each RecordFav is copied from the argument, not
     * from the row.
     */
    public Map<String, List> getAllLocalFavs(String userId) {
        Cursor cursor = null;
        List<SyncBookMark> oldFavs = null;
        List<RecordFav> newFavs = null;
        try{
            if(TextUtils.isEmpty(userId)) return null;
            SQLiteDatabase database = helper.getReadableDatabase();
            cursor = database.query(FAV_DATA_TABLE,
                    new String[]{"fav_key", "userId", "name", "image", "actor", "vid", "origin", "delete_flag", "length", "time", "status", "screen_direction"},
                    "userId = ? ",new String[]{userId},
                    null, null, "time desc", null);
            int count = cursor.getCount();
            if(count < 1) {
                return null;
            }
            oldFavs = new ArrayList<SyncBookMark>();
            newFavs = new ArrayList<RecordFav>();

            cursor.moveToFirst();
            for (int i = 0; i < count; i++) {
                RecordFav fav = new RecordFav();
                fav.favKey = cursor.getString(cursor.getColumnIndex("fav_key"));
                fav.userId = userId;
                fav.name = cursor.getString(cursor.getColumnIndex("name"));
                fav.image = cursor.getString(cursor.getColumnIndex("image"));
                fav.actor = cursor.getString(cursor.getColumnIndex("actor"));
                fav.vid = cursor.getString(cursor.getColumnIndex("vid"));
                fav.origin = cursor.getString(cursor.getColumnIndex("origin"));
                fav.delete = cursor.getInt(cursor.getColumnIndex("delete_flag"));
                fav.length = cursor.getLong(cursor.getColumnIndex("length"));
                fav.time = cursor.getLong(cursor.getColumnIndex("time"));
                fav.status = cursor.getInt(cursor.getColumnIndex("status"));
                fav.screen_direction = cursor.getString(cursor.getColumnIndex("screen_direction"));
                // A row with a non-zero flag also yields a SyncBookMark holding just vid, the flag
                // and time; every row, flagged or not, goes into the RecordFav list.
                if(fav.delete != 0) {
                    SyncBookMark oldRl = new SyncBookMark();
                    oldRl.vid = fav.vid;
                    oldRl.deleted = fav.delete;
                    oldRl.time = fav.time;
                    oldFavs.add(oldRl);
                }
                newFavs.add(fav);
                cursor.moveToNext();
            }
        } catch (Exception e){
            DBLog.getInstance().error("userId: "+userId + ", getAllLocalFavs catch exception.", e);
            return null;
        } finally {
            DBUtil.closeCursor(cursor);
        }
        if((oldFavs == null || oldFavs.size()<1) && (newFavs == null || newFavs.size()<1)){
            return null;
        }
        Map<String, List> list = new HashMap<>();
        list.put(KEY_SYNC_BOOKMARK, oldFavs);
        list.put(KEY_LOCAL_RECORD_FAV, newFavs);
        return list;
    }
}
