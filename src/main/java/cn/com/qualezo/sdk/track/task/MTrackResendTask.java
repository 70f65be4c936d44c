/*
 * Scheduled job that sends again the tracking requests saved as m_resend_ files in the app's
 * private files directory. A run does nothing while the network is down. Otherwise it deletes
 * files older than a day, sends each remaining file as GET or POST according to its first field,
 * and deletes the file after that single attempt.
 */
package cn.com.qualezo.sdk.track.task;

import android.content.Context;

import cn.com.qualezo.sdk.base.enums.HttpType;
import cn.com.qualezo.sdk.util.MHttpUtil;
import cn.com.qualezo.sdk.util.MLogUtil;
import cn.com.qualezo.sdk.util.MUtils;

import java.io.File;
import java.io.FileInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MTrackResendTask implements Runnable {

    /**
     * Maximum age of a cached file, in seconds (one day).
     */
    private final int overtime = 24 * 60 * 60;

    private Context context;

    /**
     * Seconds between scans. MTrackService reads this when scheduling the task.
     */
    public static final int delay = 15 * 60;

    public MTrackResendTask(Context mContext) {
        this.context = mContext;
    }

    public void run() {
        File file = context.getFilesDir();

        MLogUtil.addLog("线程扫描缓存文件并发送监测消息");
        if (!MUtils.isNetworkConnected(context)) {
            MLogUtil.addLog("发送缓存消息,网络未连接，等待下次扫描");
            return;
        }

        if (file.exists() && file.isDirectory()) {
            for (File file1 : file.listFiles()) {

                String name = file1.getName();
                // Skips other files and names too short to hold the 14-digit timestamp after the
                // 9-character prefix.
                if (!name.startsWith("m_resend_") || name.length() <= "m_resend_".length() + 13) {
                    continue;
                }
                // Takes the 14 characters after the prefix, which match the yyyyMMddHHmmss name
                // written by MTrackErrorSave.
                String timeStr = name.substring("m_resend_".length(), "m_resend_".length() + 14);
                // isOverTime returns true while the file is still within its age limit, so a false
                // result means the file is expired.
                if (!isOverTime(timeStr)) {
                    MLogUtil.addLog(name + "缓存消息文件已过期，删除");
                    file1.delete();
                    continue;
                }

                try {
                    FileInputStream fis = context.openFileInput(name);
                    String content = MUtils.convertStreamToString(fis);
                    // Splits on the literal |||, giving the layout type, URL, body. A record with
                    // fewer than three fields throws here and is deleted by the catch.
                    String[] parames = content.split("\\|\\|\\|");
                    String httpType = parames[0];
                    String url = parames[1];
                    String body = parames[2];

                    // Any type other than GET's value is sent as POST. The response is not
                    // inspected.
                    if (httpType.equalsIgnoreCase(HttpType.GET.getValue())) {
                        MHttpUtil.requestGet(url);
                    } else {
                        MHttpUtil.requestTrackPost(url, body);
                    }

                    // The file is deleted after one attempt, so a request that fails again is not
                    // retried.
                    file1.delete();
                } catch (Exception e) {
                    MLogUtil.addLog("发送缓存消息异常  e=" + e.getMessage());
                    file1.delete();
                }
            }
        }
    }

    /**
     * Returns true when the timestamp is at most overtime seconds old, and also when it cannot be
     * parsed. It returns false when the file is older, for example 90000 seconds, which exceeds
     * 86400.
     */
    private boolean isOverTime(String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            Date timeStr = format.parse(time);

            Date now = new Date();

            long between = (now.getTime() - timeStr.getTime()) / 1000;// 除以1000是为了转换成秒

            if (between > overtime) {
                return false;
            }
        } catch (ParseException e) {
            return true;
        }

        return true;
    }


}
