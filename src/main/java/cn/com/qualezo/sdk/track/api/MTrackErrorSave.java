/*
 * Saves a failed tracking request to a private app file so it can be sent again later.
 * saveErrorTrack checks that the URL has a host. It then picks a free file name made of m_resend_
 * and a yyyyMMddHHmmss timestamp, and writes the HTTP type value, the URL and the body joined by
 * "|||". The method is static and synchronized, so concurrent calls to it cannot choose the same
 * name.
 */
package cn.com.qualezo.sdk.track.api;

import android.content.Context;

import cn.com.qualezo.sdk.base.enums.HttpType;
import cn.com.qualezo.sdk.base.util.MStringUtil;
import cn.com.qualezo.sdk.util.MLogUtil;

import java.io.FileOutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

class MTrackErrorSave {

    public static synchronized void saveErrorTrack(HttpType httpType, Context mContext, String url, String body) {
        try {
            if (MStringUtil.isNullOrEmpty(url)) {
                return;
            }
            // new URL throws on a malformed address, and that exception ends up in the catch
            // below.
            String domin = new URL(url).getHost();
            if (domin == null || domin.length() <= 0) {
                MLogUtil.addLog("消息发送失败,因url不标准不加入缓存");
                return;
            }
            if (body == null) {
                MLogUtil.addLog("第三方消息发送失败加入缓存");
            } else {
                MLogUtil.addLog("印象消息发送失败加入缓存");
            }

            Date dt = new Date();
            SimpleDateFormat matter1 = new SimpleDateFormat("yyyyMMddHHmmss");
            String time = matter1.format(dt);
            // If a file for this second already exists, the timestamp moves forward one second at
            // a time until a free name is found. Each saved request therefore gets its own file,
            // and its name may lie slightly in the future.
            while (mContext.getFileStreamPath("m_resend_" + time + ".txt").exists()) {
                dt = new Date(dt.getTime() + 1000);
                time = matter1.format(dt);
            }

            FileOutputStream fos = mContext.openFileOutput("m_resend_" + time + ".txt", Context.MODE_PRIVATE);
            String content = "";
            // A null or empty body is stored as the literal text null, so the file still has a
            // third field for the resend task to read.
            if (MStringUtil.isNullOrEmpty(body)) {
                content = httpType.getValue() + "|||" + url + "|||" + "null";
            } else {
                content = httpType.getValue() + "|||" + url + "|||" + body;
            }
            try {
                fos.write(content.getBytes());
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
