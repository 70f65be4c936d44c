/*
 * Queries a fixed list of NTP hosts in array order, giving each a 3-second timeout, and takes the
 * first time that comes back. startCalibrateTime runs this search on a new background thread and
 * reports the result through the listener: onTimeSuc with the first time found, onStop if
 * stopCalibrateTime was called between hosts, or onTimeFail when every host fails. getNtpTime runs
 * the same search on the caller's thread and returns -1 if no host answers. Each success also
 * stores the time as text under "date" through InfoUtil.
 */
package com.lanvezo.app.pluginplayer.util.timeutil;

import bestv.commonlibs.net.info.InfoUtil;
import bestv.commonlibs.util.LogUtil;

public class NTPHelper {
    /**
     * Per-host timeout in milliseconds, passed to each SntpClient.requestTime call.
     */
    private final int NTP_TIME_OUT_MILLISECOND = 3000;

    /**
     * Hosts are tried front to back, and the search ends at the first one that succeeds.
     */
    private String[] ntpServerHost;
    private final String LOG_TAG = NTPHelper.class.getSimpleName();

    /**
     * Read only before each host attempt, so a request already in progress runs to completion
     * first. Nothing clears it, so a later start on the same helper stops before its first host.
     */
    private boolean isStopCalibrate = false;
    /**
     * The callbacks run on the worker thread, not on the thread that called startCalibrateTime.
     */
    public NTPListener mNTPListener;

    /**
     * Each call starts a new thread, and that thread fires exactly one of the three callbacks.
     */
    public void startCalibrateTime() {
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < ntpServerHost.length; i++) {
                    if (isStopCalibrate){
                        mNTPListener.onStop();
                        return;
                    }
                    // Blocks on the network request; -1 means this host gave no time.
                    long time = getTimeFromNtpServer(ntpServerHost[i]);
                    if (time!=-1) {
                        mNTPListener.onTimeSuc(time);
                        return;
                    }
                }
                // Reached only when all hosts returned -1 and no stop was seen.
                mNTPListener.onTimeFail();
            }
        }.start();

    }

    public void stopCalibrateTime(){
        isStopCalibrate = true;
    }

    /**
     * 从NTP服务器获取最新时间
     */
    private long getTimeFromNtpServer(String ntpServer) {
        // Logs at error level even for normal progress.
        LogUtil.e(LOG_TAG, "get time from " + ntpServer);
        SntpClient sntpClient = new SntpClient();
        if (sntpClient.requestTime(ntpServer, NTP_TIME_OUT_MILLISECOND)) {
            long now = sntpClient.getNtpTime();
            LogUtil.e(LOG_TAG, "ntpTime:" + now);
            // Stores the time as its decimal text, built by the now + "" concatenation.
            InfoUtil.putString("date", now + "");
            return now;
        } else {
            // -1 is the failure sentinel that both search loops test for.
            return -1;
        }
    }

    /**
     * 默认初始化的ntp服务器列表
     */
    public NTPHelper() {
        this.ntpServerHost = new String[]{
                "time.pool.aliyun.com " ,
                "cn.ntp.org.cn",
                "dns1.synet.edu.cn",
                "news.neu.edu.cn",
                "dns.sjtu.edu.cn",
                "dns2.synet.edu.cn",
                "ntp.glnet.edu.cn",
                "ntp-sz.chl.la",
                "ntp.gwadar.cn",
                "cn.pool.ntp.org" ,
                "ntp1.aliyun.com" ,
                "ntp3.aliyun.com" ,
        };

        // No-op default, so callbacks can run without null checks when no listener is supplied.
        mNTPListener = new NTPListener() {
            @Override
            public void onTimeSuc(long time) {

            }

            @Override
            public void onTimeFail() {

            }

            @Override
            public void onStop() {

            }
        };
    }

    /**
     * The worker thread reads this field at callback time, so whichever listener is set at that
     * moment receives the result.
     */
    public void setNTPListener(NTPListener listener){
        this.mNTPListener = listener;
    }

    public interface NTPListener {
        void onTimeSuc(long time);

        void onTimeFail();

        void onStop();

    }

    /**
     * Blocks the caller for up to one timeout per failing host. It ignores the stop flag and never
     * calls the listener.
     */
    public long getNtpTime() {
        for (int i = 0; i < ntpServerHost.length; i++) {
            long time = getTimeFromNtpServer(ntpServerHost[i]);
            if (time != -1) {
               return time;
            }
        }
        return -1;
    }

    /**
     * 同步时间
     * listener 可为空
     * @param listener
     */
    public static void stratGetNtpTime(NTPListener listener){
        // Uses a fresh helper on every call, and the helper is not returned, so stopCalibrateTime
        // cannot be called for it.
        NTPHelper helper = new NTPHelper();
        // A null listener keeps the no-op default.
        if (listener != null)
            helper.setNTPListener(listener);
        helper.startCalibrateTime();
    }
}
