/*
 * Stores downloaded-video records in the "downloaddata" table and reads them back as
 * DownloadVideoInfo beans. Every method takes the shared writable database from the
 * BestvSQLiteOpenHelper singleton, so all callers work on one cached connection owned by that
 * helper. Inserts first run a vid/fdn existence check, updates and deletes find rows by fdn alone
 * or by vid and fdn together, and reads copy each cursor row column by column into a new bean. The
 * list query builds its WHERE clause from optional type, vid and status filters. For each type 3
 * row it runs a nested query that attaches the finished type 2 rows sharing that vid.
 */
package com.lanvezo.app.pluginplayer.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.lanvezo.app.pluginplayer.store.bean.DownloadVideoInfo;
import bestv.commonlibs.util.LogUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Kept as one lazily created instance; the private constructor leaves getInstance as the only way
 * to obtain it, and the object holds no state besides the log tag.
 */
public class DownloadVideoDao {

    private final String TAG = DownloadVideoDao.class.getSimpleName();
    private static DownloadVideoDao mInstance = null;
    /**
     * Creates the instance on the first call and hands back that same object on every later call.
     */
    public static DownloadVideoDao getInstance() {
        if (null == mInstance) {
            mInstance = new DownloadVideoDao();
        }
        return mInstance;
    }
    
    private DownloadVideoDao() {

    }

    /**
     * Returns 0 when the bean is null, its vid is empty, a row with the same vid and fdn already
     * exists, or an exception is caught, and returns 1 otherwise. The rowId from insert is only
     * logged and does not affect the returned 1.
     */
    public int addDownloadVideo(Context context, DownloadVideoInfo videoInfo) {
        if (null == videoInfo || StringTool.isEmpty(videoInfo.getVid())) {
            return 0;
        }
        // The duplicate check matches on vid and fdn only; the userId is passed in, but
        // isExistVideo does not use it in its query.
        if (true == isExistVideo(context, videoInfo.getVid(), videoInfo.getFdn(), videoInfo.getUserId())) {
            return 0;
        }
        
        try {
            // completed_bytes is not written here; the six-argument updateDownloadStatus sets it
            // later, and the bean's index is stored in the num column.
            ContentValues downloadVideo = new ContentValues();
            downloadVideo.put("vid", videoInfo.getVid());
            downloadVideo.put("fdn", videoInfo.getFdn());
            downloadVideo.put("userId", videoInfo.getUserId());
            downloadVideo.put("cover", videoInfo.getCover());
            downloadVideo.put("download_status", videoInfo.getDownloadStatus());
            downloadVideo.put("name", videoInfo.getName());
            downloadVideo.put("rate", videoInfo.getRate());
            downloadVideo.put("size", videoInfo.getSize());
            downloadVideo.put("video_type", videoInfo.getVideoType());
            downloadVideo.put("time", videoInfo.getTime());
            downloadVideo.put("num", videoInfo.getIndex());
            downloadVideo.put("direction", videoInfo.getDirection());
            SQLiteDatabase sdb = BestvSQLiteOpenHelper.getInstance().getWritableDatabase();
            long rowId = sdb.insert("downloaddata", null, downloadVideo);
            LogUtil.d(TAG, "rowId:" + rowId);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Overwrites size, time and download_status on every row whose vid and fdn both match the
     * bean, and returns the number of rows changed. time gets the current clock, not the bean's
     * time. A null video throws inside the try and is turned into a return value of 0.
     */
    public int updateDownloadStatus(Context context, DownloadVideoInfo video) {
        try {
            int status = video.getDownloadStatus();
            String userId = video.getUserId();
            String vid = video.getVid();
            String fdn = video.getFdn();
            long fileSize = video.getSize();
            LogUtil.e(TAG, "updateDownloadStatus:[userId:"+ userId+",vid:"+vid+",fdn:"+fdn+",status:"+status+"]");
            ContentValues values = new ContentValues();
            values.put("size", fileSize);
            values.put("time", System.currentTimeMillis());
            values.put("download_status", status);
            SQLiteDatabase sdb = BestvSQLiteOpenHelper.getInstance().getWritableDatabase();
            // Argument order must follow the placeholders in "vid=? and fdn=?": vid first, then
            // fdn.
            String[] args = new String[2];
            args[0] = vid;
            args[1] = fdn;
            int updateSize = sdb.update("downloaddata",
                    values, "vid=? and fdn=?",
                    args);
            Log.d(TAG, "updateDownloadStatus:" + updateSize);
            return updateSize;
        } catch (Exception e) {
           e.printStackTrace();
        }
        return 0;
    }

    /**
     * Matches rows by fdn alone, so every row with that fdn changes whatever its vid or userId. A
     * negative completedBytes or totalsize leaves that column as it is, which lets a caller change
     * only the status. For example (fdn, status 1, -1, 5000) writes status 1, size 5000 and the
     * current time, and keeps the stored completed_bytes.
     */
    public int updateDownloadStatus(Context context, String userId, String fdn, int status, long completedBytes, long totalsize) {

        try {
            LogUtil.d(TAG, "updateDownloadStatus:[userId:"+ userId+",fdn:"+fdn+",status:"+status+"]");
            ContentValues values = new ContentValues();
            values.put("download_status", status);
            if (completedBytes >= 0) {
                values.put("completed_bytes", completedBytes);
            }
            if (totalsize >= 0) {
                values.put("size", totalsize);
            }
            values.put("time", System.currentTimeMillis());
            SQLiteDatabase sdb = BestvSQLiteOpenHelper.getInstance().getWritableDatabase();
            String[] args = new String[1];
            args[0] = fdn;
            int updateSize = sdb.update("downloaddata",
                    values, "fdn=?",
                    args);
            LogUtil.d(TAG,  fdn + " updateDownloadStatus:" +  updateSize);
            return updateSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The existence check needs a row matching both vid and fdn, but the update then matches on
     * fdn only, so every row with that fdn gets the new cover. Returns the number of rows changed,
     * or 0 when no vid/fdn row exists or an exception is caught.
     */
    public int updateCover(Context context, String userId, String vid, String fdn, String cover) {
        try {
            if(!isExistVideo(context, vid, fdn, userId)){
                return 0;
            }
            ContentValues values = new ContentValues();
            values.put("cover", cover);
            SQLiteDatabase sdb = BestvSQLiteOpenHelper.getInstance().getWritableDatabase();
            String[] args = new String[1];
            args[0] = fdn;
            int updateSize = sdb.update("downloaddata",
                    values, "fdn=?",
                    args);
            LogUtil.d(TAG, "updateCover:" + updateSize);
            return updateSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the first row matching both vid and fdn. It returns null when no row matches, when
     * the cursor is null, or when mapping throws. The query call is outside the try, so an
     * exception from it reaches the caller instead of producing null. The finally block closes the
     * cursor on every path, including the early return.
     */
    public DownloadVideoInfo getDownloadVideo(Context context, String userId, String vid,
            String fdn) {
        SQLiteDatabase sdb = BestvSQLiteOpenHelper.getInstance().getWritableDatabase();
        String[] args = new String[2];
        args[0] = vid;
        args[1] = fdn;
        Cursor cursor = sdb.query("downloaddata", null, "vid=? and fdn=?", args, null, null, null);
        DownloadVideoInfo downloadVideo = null;
        try {
            if (null != cursor) {
                // On an empty cursor moveToFirst returns false, and the count check below then
                // returns null before any column is read.
                cursor.moveToFirst();
                if (cursor.getCount() == 0) {
                    return downloadVideo;
                }
                downloadVideo = new DownloadVideoInfo();
                downloadVideo.setUserId(cursor.getString(cursor
                        .getColumnIndex("userId")));
                downloadVideo.setVid(cursor.getString(cursor
                        .getColumnIndex("vid")));
                downloadVideo.setFdn(cursor.getString(cursor
                        .getColumnIndex("fdn")));
                downloadVideo.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                downloadVideo.setCover(cursor.getString(cursor
                        .getColumnIndex("cover")));
                downloadVideo.setDownloadStatus(cursor.getInt(cursor
                        .getColumnIndex("download_status")));
                downloadVideo.setRate(cursor.getInt(cursor
                        .getColumnIndex("rate")));
                downloadVideo.setSize(cursor.getLong(cursor
                        .getColumnIndex("size")));
                downloadVideo.setVideoType(cursor.getInt(cursor
                        .getColumnIndex("video_type")));
                downloadVideo.setTime(cursor.getLong(cursor
                        .getColumnIndex("time")));
                downloadVideo.setCompletedBytes(cursor.getLong(cursor.getColumnIndex("completed_bytes")));
                downloadVideo.setIndex(cursor.getString(cursor.getColumnIndex("num")));
                downloadVideo.setDirection(cursor.getInt(cursor.getColumnIndex("direction")));

                LogUtil.d(TAG, "getDownloadVideo:" + downloadVideo.toString());
            } else {
                LogUtil.d(TAG,"getDownloadVideo:cursor is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return downloadVideo;
    }

    /**
     * Copies columns the same way as the vid/fdn overload but looks up by fdn only. When several
     * rows share that fdn it takes the first one the query returns. No ORDER BY is given, so
     * SQLite decides which row that is.
     */
    public DownloadVideoInfo getDownloadVideo(Context context, String userId, String fdn) {
        SQLiteDatabase sdb = BestvSQLiteOpenHelper.getInstance().getWritableDatabase();
        String[] args = new String[1];
        args[0] = fdn;
        Cursor cursor = sdb.query("downloaddata", null, "fdn=?", args, null, null, null);
        DownloadVideoInfo video = null;
        try {
            if (null != cursor) {
                // Here the count is checked before moveToFirst, which gives the same result as the
                // other overload: null for no rows, otherwise the first row.
                if (cursor.getCount() == 0) {
                    return video;
                }
                cursor.moveToFirst();
                video = new DownloadVideoInfo();
                video.setUserId(cursor.getString(cursor
                        .getColumnIndex("userId")));
                video.setVid(cursor.getString(cursor
                        .getColumnIndex("vid")));
                video.setFdn(cursor.getString(cursor
                        .getColumnIndex("fdn")));
                video.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                video.setCover(cursor.getString(cursor
                        .getColumnIndex("cover")));
                video.setDownloadStatus(cursor.getInt(cursor
                        .getColumnIndex("download_status")));
                video.setRate(cursor.getInt(cursor
                        .getColumnIndex("rate")));
                video.setSize(cursor.getLong(cursor
                        .getColumnIndex("size")));
                video.setVideoType(cursor.getInt(cursor
                        .getColumnIndex("video_type")));
                video.setTime(cursor.getLong(cursor
                        .getColumnIndex("time")));
                video.setCompletedBytes(cursor.getLong(cursor.getColumnIndex("completed_bytes")));
                video.setIndex(cursor.getString(cursor.getColumnIndex("num")));
                video.setDirection(cursor.getInt(cursor.getColumnIndex("direction")));


            LogUtil.d(TAG, "getDownloadVideo:" + video.toString());
            } else {
                LogUtil.d(TAG,"getDownloadVideo:cursor is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return video;
    }

    /**
     * Returns -1 for a null or empty fdn without touching the table; otherwise it returns how many
     * rows were removed, counting every row with that fdn. Unlike the other writers, this method
     * catches no exceptions, so a database error reaches the caller.
     */
    public int deleteDownloadVideo(Context context, String userId, String fdn) {
        LogUtil.d(TAG, "deleteDownloadVideo:[userId:"+userId+",fdn:"+fdn+"]");
        if(TextUtils.isEmpty(fdn)){
            return -1;
        }
        SQLiteDatabase sdb = BestvSQLiteOpenHelper.getInstance().getWritableDatabase();
        String[] args = new String[1];
        args[0] = fdn;
        int deleteSize = sdb.delete("downloaddata", "fdn=?", args);
        LogUtil.d(TAG, "deleteDownloadVideo:" + deleteSize);
        return deleteSize;
    }

    /**
     * Uses the default ordering of newest first (descending).
     */
    public List<DownloadVideoInfo> getDownloadVideoList(Context context, String userId,
                                                        String vid, List<Integer> videoTypes, List<Integer> downloadStatuses) {
        return getDownloadVideoList(context, userId, vid, videoTypes, downloadStatuses, true);
    }

    /**
     * Joins the optional filters with "and": an OR group over video_type, a vid match, and an OR
     * group over download_status. Each value is added to valueList in the same order its ? is
     * appended. For example types [2], statuses [1,3] and no vid give "(video_type=? ) and
     * (download_status=? or download_status=? )" with args ["2","1","3"]. With no filters the
     * clause stays empty, and the query then selects every row.
     */
    public List<DownloadVideoInfo> getDownloadVideoList(Context context, String userId,
                                                        String vid, List<Integer> videoTypes, List<Integer> downloadStatuses, boolean bDesc) {
        SQLiteDatabase sdb = null;
        Cursor cursor = null;
        List<DownloadVideoInfo> videoList = null;
        List<String> valueList = new LinkedList<String>();

        // Rows are not filtered by user
        String queryUserId = "";
        StringBuilder whereBuilder = null;
        if(TextUtils.isEmpty(queryUserId)) {
            whereBuilder = new StringBuilder();
        } else {
            whereBuilder = new StringBuilder("userId=?");
            valueList.add(queryUserId);
        }

        // The sort column is time unless the type filter is exactly [2], in which case it is num.
        // With bDesc true that gives "num desc".
        String order = "time";
        if (videoTypes != null && videoTypes.size() > 0) {
            // Each filter block checks the builder length so " and " is placed only between
            // clauses, never at the start.
            if (whereBuilder.length() > 0) {
                whereBuilder.append(" and ");
            }
            StringBuilder vtBuilder = new StringBuilder();
            for(Integer type : videoTypes) {
                if(vtBuilder.length() == 0) {
                    vtBuilder.append("(").append("video_type").append("=? ");
                } else {
                    vtBuilder.append("or ").append("video_type").append("=? ");
                }
                valueList.add(type.toString());
            }
            // The closing parenthesis keeps the OR group from binding with the neighbouring "and"
            // terms.
            vtBuilder.append(")");
            whereBuilder.append(vtBuilder.toString());

            if(videoTypes.size() == 1 && videoTypes.get(0) == 2) {
                order ="num";
            }
        }
        if (!StringTool.isEmpty(vid)) {
            if (whereBuilder.length() > 0) {
                whereBuilder.append(" and ");
            }
            whereBuilder.append("vid=?");
            valueList.add(vid);
        }

        if (downloadStatuses != null && downloadStatuses.size() > 0) {
            if (whereBuilder.length() > 0) {
                whereBuilder.append(" and ");
            }
            StringBuilder dsBuilder = new StringBuilder();
            for(Integer type : downloadStatuses) {
                if(dsBuilder.length() == 0) {
                    dsBuilder.append("(").append("download_status").append("=? ");
                } else {
                    dsBuilder.append("or ").append("download_status").append("=? ");
                }
                valueList.add(type.toString());
            }
            dsBuilder.append(")");
            whereBuilder.append(dsBuilder.toString());
        }

        // Converted in list order, which is the order the placeholders were appended, so each ?
        // binds its own value.
        String[] valueArray = valueList.toArray(new String[valueList.size()]);
        // valueBuilder only feeds the log line below and has no effect on the query.
        StringBuilder valueBuilder = new StringBuilder();
        for (String value : valueList) {
            valueBuilder.append(value);
            valueBuilder.append(",");
        }

        LogUtil.d(TAG, "where:" + whereBuilder + ";" + valueBuilder.toString());
        String orderBy;
        if(bDesc) {
            orderBy = order + " desc";
        } else {
            orderBy = order + " asc";
        }
        // The database and query calls are outside the try, so exceptions they throw reach the
        // caller instead of returning null.
        sdb = BestvSQLiteOpenHelper.getInstance().getWritableDatabase();
        cursor = sdb.query("downloaddata", null,
                whereBuilder.toString(), valueArray, null, null, orderBy);
        try {
            if (null != cursor) {
                // Sized to the row count. An empty list comes back when nothing matches; null
                // comes back when the cursor is null or mapping throws.
                videoList = new ArrayList<DownloadVideoInfo>(cursor.getCount());

                while (cursor.moveToNext()) {
                    DownloadVideoInfo video = new DownloadVideoInfo();

                    video.setUserId(cursor.getString(cursor
                            .getColumnIndex("userId")));
                    video.setVid(cursor.getString(cursor
                            .getColumnIndex("vid")));
                    video.setFdn(cursor.getString(cursor
                            .getColumnIndex("fdn")));
                    int videoType = cursor.getInt(cursor
                            .getColumnIndex("video_type"));
                    String name = cursor.getString(cursor
                            .getColumnIndex("name"));
                    // For type 3 rows, every match of 第, one to eight characters, then 集 is
                    // removed from the name; "X第12集" becomes "X". A null name throws here, and the
                    // catch then makes the whole method return null.
                    if(videoType == 3) {
                        name = name.replaceAll("第.{1,8}集","");
                    }
                    video.setName(name);
                    video.setCover(cursor.getString(cursor
                            .getColumnIndex("cover")));
                    video.setDownloadStatus(cursor.getInt(cursor
                            .getColumnIndex("download_status")));
                    video.setRate(cursor.getInt(cursor
                            .getColumnIndex("rate")));
                    video.setSize(cursor.getLong(cursor
                            .getColumnIndex("size")));
                    video.setVideoType(videoType);
                    video.setTime(cursor.getLong(cursor
                            .getColumnIndex("time")));
                    video.setCompletedBytes(cursor.getLong(cursor.getColumnIndex("completed_bytes")));
                    video.setIndex(cursor.getString(cursor.getColumnIndex("num")));
                    video.setDirection(cursor.getInt(cursor.getColumnIndex("direction")));
                    videoList.add(video);

                    // Each type 3 row triggers a nested query for the finished type 2 rows with
                    // its vid, while the outer cursor stays open.
                    if(video.getVideoType() == 3) {
                        video.setEpisodeInfoList(getDownloadedEposidesList(context, "", video.getVid()));
                    }
                    LogUtil.d(TAG, "downloadVideo:" + video);
                }
            } else {
                LogUtil.d(TAG,"getDownloadVideoList cursor is null");
            }
            return videoList;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Selects rows with this vid, video_type 2 and download_status 1, newest time first; userId is
     * not part of the selection. Returns an empty list when nothing matches, and null when the
     * cursor is null or mapping throws. As elsewhere, an exception from the query itself reaches
     * the caller.
     */
    public List<DownloadVideoInfo> getDownloadedEposidesList(Context context, String userId,
                                                             String vid) {
        List<DownloadVideoInfo> videoList = null;

        SQLiteDatabase sdb = BestvSQLiteOpenHelper.getInstance().getWritableDatabase();
        String sql = "vid=? and video_type=2 and download_status=1";
        String[] args = new String[1];
        args[0] = vid;

        Cursor cursor = sdb.query("downloaddata", null, sql, args,
                null, null, "time desc");
        try {
            if (null != cursor) {
                LogUtil.d(TAG, "getDownloadedEposidesList："+cursor.getCount());
                videoList = new ArrayList<DownloadVideoInfo>(cursor.getCount());
                while (cursor.moveToNext()) {
                    DownloadVideoInfo video = new DownloadVideoInfo();

                    video.setUserId(cursor.getString(cursor
                            .getColumnIndex("userId")));
                    video.setVid(cursor.getString(cursor
                            .getColumnIndex("vid")));
                    video.setFdn(cursor.getString(cursor
                            .getColumnIndex("fdn")));
                    video.setName(cursor.getString(cursor
                            .getColumnIndex("name")));
                    video.setCover(cursor.getString(cursor
                            .getColumnIndex("cover")));
                    video.setDownloadStatus(cursor.getInt(cursor
                            .getColumnIndex("download_status")));
                    video.setRate(cursor.getInt(cursor
                            .getColumnIndex("rate")));
                    video.setSize(cursor.getLong(cursor
                            .getColumnIndex("size")));
                    video.setVideoType(cursor.getInt(cursor
                            .getColumnIndex("video_type")));
                    video.setTime(cursor.getLong(cursor
                            .getColumnIndex("time")));
                    video.setCompletedBytes(cursor.getLong(cursor.getColumnIndex("completed_bytes")));
                    video.setIndex(cursor.getString(cursor.getColumnIndex("num")));
                    video.setDirection(cursor.getInt(cursor.getColumnIndex("direction")));

                    videoList.add(video);
                    LogUtil.d(TAG, "downloadVideo:" + video);
                }
            } else {
                LogUtil.d(TAG,"getDownloadVideoList:cursor is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return videoList;
    }

    /**
     * Returns true when at least one row matches both vid and fdn; userId is not used. Getting the
     * database happens inside the try, so any exception, including one from opening the database,
     * ends in false.
     */
    public boolean isExistVideo(Context context, String vid, String fdn, String userId) {
        SQLiteDatabase sdb = null;
        Cursor cursor = null;
        try {
            sdb = BestvSQLiteOpenHelper.getInstance().getWritableDatabase();
            String[] args = new String[2];
            args[0] = vid;
            args[1] = fdn;
            cursor = sdb.query("downloaddata", null, "vid=? and fdn=? ", args, null, null, null);
            if (null != cursor) {
                LogUtil.d(TAG, "isExistVideo:" + cursor.getCount());
                if (cursor.getCount() > 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                LogUtil.d(TAG,"isExistVideo: cursor is null");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return false;
    }

}
