/*
 * Offers a shared singleton for play history and bookmark data: it supplies second-based
 * timestamps and date labels for records, and wraps four Retrofit calls that fetch or upload
 * history and bookmarks. Each call builds a relative URI carrying the current token, creates the
 * ApiUser service from ApiManager.retrofit, runs the request on the io scheduler and delivers
 * results to the caller's Subscriber on the Android main thread. The public int constants name
 * sync states and online or offline status values.
 */
package com.lanvezo.app.pluginhome.cache.db;

import android.content.Context;

import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.util.LogUtil;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.pluginhome.model.user.historyandfav.SyncBookMark;
import com.lanvezo.app.pluginhome.model.user.historyandfav.SyncHistory;
import com.lanvezo.app.pluginhome.net.api.ApiUser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 播放历史和 稍后再看的方法操作
 */
public class PlayHistoryAndFavHelper {
    public static final String TAG = "PlayHistoryAndFavHelper";
    private Context mContextM = BesApplication.getInstance();
    /**
     * Created eagerly when the class loads; getInstance always returns this one object, and the
     * private constructor prevents any other.
     */
    private static PlayHistoryAndFavHelper playHistoryAndFavHelper = new PlayHistoryAndFavHelper();

    public static final int SYNC_FLAG_SYNCED = 0;    // 已经同步到服务器
    public static final int SYNC_FLAG_DELETE = 1;   // 需要删除{同步服务器}
    public static final int SYNC_FLAG_ADD = 2;  // 需要增加{同步到服务器}

    public static final int STATUS_FLAG_ONLINE = 1;  // 在线数据
    public static final int STATUS_FLAG_OFFLINE = 0;// 离线数据

    private PlayHistoryAndFavHelper() {
    }

    public static PlayHistoryAndFavHelper getInstance() {
        return playHistoryAndFavHelper;
    }

    /**
     * 获取时间
     *
     * @return 当前时间（秒）
     */
    public long getRecordTimestamp() {
        // Seconds, not milliseconds: parseRecordTime multiplies back by 1000, so values must stay
        // in seconds to round-trip.
        long timestamp = System.currentTimeMillis() / 1000;
        return timestamp;
    }

    /**
     * 解析时间
     */
    public String parseRecordTime(long timestamp) {
        String strTime = null;
        try {
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            strTime = mSimpleDateFormat.format(new Date(timestamp * 1000));
        } catch (Exception e) {
            LogUtil.e(TAG, "parseDate catch exception:" + e.getMessage());
            // On a formatting failure the raw seconds value is returned as text instead of a date.
            strTime = String.valueOf(timestamp);
        }

        return strTime;
    }

    /**
     * 显示为 今天、昨天 或日期
     */
    public static String format(long time) {
        // Unlike parseRecordTime, format expects time in milliseconds; anything before yesterday's
        // midnight falls through to a yyyy-MM-dd date.
        long currentTimeMillis = System.currentTimeMillis();

        Date now = new Date(currentTimeMillis);
        // Subtracting the hours, minutes and seconds elapsed today from now gives today's local
        // midnight plus the current second's milliseconds; at 14:30:15 it removes 52215 seconds.
        long nowDayTime = currentTimeMillis
                - ((now.getHours() * 60 * 60) + (now.getMinutes() * 60) + (now
                .getSeconds()) ) * 1000;
        // 若时间大于今日零点，则为今天
        if (time >= nowDayTime)
            return "今天";

        // 小于今日零点，大于昨日零点，则为昨天
        if (time >= nowDayTime - 86400000)
            return "昨天";

        // 其他返回日期
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(time));
    }

    /**
     * 获取服务器的  播放历史接口
     *
     * @param subscriber
     */
    public void getPlayHistoryList(Subscriber subscriber) {
        // The token is read on every call, so a token change applies to the next request.
        String uri = "multi-screen-interaction/history?token=" + TokenInfo.getToken();
        ApiManager.retrofit.create(ApiUser.class)
                .getPlayHistory(uri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * 同步 播放界面 历史  接口
     *
     * @param list
     * @param subscriber
     */
    public void upDatePlayHistory(List<SyncHistory> list, Subscriber subscriber) {
        String uri = "multi-screen-interaction/history?token=" + TokenInfo.getToken();
        // ApiManager turns the list into a raw request body, which is sent to the same token URI
        // used for fetching.
        RequestBody requesrBody = ApiManager.getRawRequesrBody(list);
        ApiManager.retrofit.create(ApiUser.class)
                .updatePlayHistory(uri, requesrBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * 获取服务器的 稍后再看
     *
     * @param subscriber
     */
    public void getBookmarkList(Subscriber subscriber) {
        String uri = "multi-screen-interaction/bookmark?token=" + TokenInfo.getToken();
        ApiManager.retrofit.create(ApiUser.class)
                .getBookMarkList(uri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * 同步  "稍后再看"
     *
     * @param list
     * @param subscriber
     */
    public void upDateBookmark(List<SyncBookMark> list, Subscriber subscriber) {
        LogUtil.e(TAG, "doSyncBookmark");
        String uri = "multi-screen-interaction/bookmark?token=" + TokenInfo.getToken();
        RequestBody requesrBody = ApiManager.getRawRequesrBody(list);
        ApiManager.retrofit.create(ApiUser.class)
                .updateBookMark(uri, requesrBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }


}
