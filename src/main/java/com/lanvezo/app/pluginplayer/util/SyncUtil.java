/*
 * A lazily created singleton that holds the status and sync flag values and converts record times.
 * Record times are whole seconds since the epoch. getRecordTimestamp divides the current
 * milliseconds by 1000, and parseRecordTime multiplies by 1000 again before formatting. The
 * application context is captured when the instance is first created.
 */
package com.lanvezo.app.pluginplayer.util;

import android.content.Context;

import bestv.commonlibs.util.LogUtil;

import com.lanvezo.app.BesApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SyncUtil {

    public static final String TAG = SyncUtil.class.getSimpleName();

    /**
     * The status flags and sync flags share values (0 appears in both), so the field a value
     * belongs to must be known from where it is stored.
     */
    public static final int STATUS_FLAG_OFFLINE = 0;
    public static final int STATUS_FLAG_ONLINE = 1;

    public static final int SYNC_FLAG_SYNCED = 0;
    public static final int SYNC_FLAG_DELETE = 1;
    public static final int SYNC_FLAG_ADD = 2;

    private volatile static SyncUtil instance = null;

    private Context mContext;

    private SyncUtil(){
        mContext = BesApplication.getInstance();
    }

    public static SyncUtil getInstance(){
        if(instance == null){
            synchronized (SyncUtil.class){
                if(instance == null){
                    instance = new SyncUtil();
                }
            }
        }
        return instance;
    }


    public long getRecordTimestamp(){
        // Integer division drops the sub-second part, for example 5,999 ms becomes 5.
        return System.currentTimeMillis() / 1000;
    }

    public String parseRecordTime(long timeStamp){
        String result = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            // timeStamp is a long, so the multiplication by 1000 is done in long arithmetic. If
            // formatting fails, the raw seconds value is returned as text rather than null.
            result = formatter.format(new Date(timeStamp*1000));
        }catch (Exception e){
            LogUtil.e(TAG,"parseDate catch exception:"+e.getMessage());
            result = String.valueOf(timeStamp);
        }
        return result;
    }

}
