/*
 * Builds a URL describing the device, fetches it with an HTTP GET and turns the plain-text reply
 * into a Config holding a test flag, a test URL and a report URL. loadServerConfig picks the debug
 * or normal template from MplusManager's debug mode, URL-encodes each device value as UTF-8, fills
 * the template with String.format and passes it to MplusHttpUtil.requestGet. Reply lines of the
 * form key:value are matched against three keys, ignoring case. Any exception stops parsing and
 * returns the Config built so far, which may be null.
 */
package cn.com.qualezo.sdk.show.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.com.qualezo.sdk.util.MDeviceUtil;
import cn.com.qualezo.sdk.util.MUtils;
import cn.com.qualezo.sdk.util.MplusManager;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class MplusConfigLoader {

    /**
     * Both templates hold fourteen %s slots in the same order, and the String.format call below
     * must supply its fourteen arguments in exactly that order.
     */
    private static String mDebugServerConfigUrl = "http://192.168.21.232:9200/mst.htm?version=%s&ut=%s&mac=%s&imei=%s&anid=%s&ot=1&mnc=%s&bn=%s&mn=%s&os=%s&net=%s&rs=%s&ua=%s&aaid=%s&pad=%s";
    private static String mServerConfigUrl = "https://config.example/mst.htm?version=%s&ut=%s&mac=%s&imei=%s&anid=%s&ot=1&mnc=%s&bn=%s&mn=%s&os=%s&net=%s&rs=%s&ua=%s&aaid=%s&pad=%s";

    /**
     * Returns null when the reply is null or has no line with a colon; fields for keys that never
     * appear keep the Config defaults.
     */
    public Config loadServerConfig(Context context) {
        Config config = null;
        String con = mServerConfigUrl;
        if (MplusManager.ismDebugMode()) {
            con = mDebugServerConfigUrl;
        }
        String url = null;
        String mac = null;
        String imei = null;
        String ut;
        String version = "3.0.1";
        try {
            // A null from any device getter makes URLEncoder.encode throw a NullPointerException,
            // which the catch below turns into a null result.
            mac = URLEncoder.encode(MDeviceUtil.getMacAddress(context), "utf-8");
            imei = URLEncoder.encode(MDeviceUtil.getIMEI(context), "utf-8");
            String android_id = URLEncoder.encode(MDeviceUtil.getAndroidId(context), "utf-8");
            String mnc_type = URLEncoder.encode(MDeviceUtil.getMnc(context), "utf-8");
            // ut tells the server which identifier to rely on: empty mac with non-empty imei gives
            // "imei", non-empty mac gives "mac", and both empty gives "anid".
            if (TextUtils.isEmpty(mac)) {
                ut = "imei";
            } else {
                ut = "mac";
            }
            if (TextUtils.isEmpty(mac) && TextUtils.isEmpty(imei)) {
                ut = "anid";
            }

            url = String.format(con, version, ut, mac, imei, android_id, mnc_type,
                    URLEncoder.encode(Build.BRAND, "utf-8"),
                    URLEncoder.encode(Build.MODEL, "utf-8"),
                    URLEncoder.encode("Android " + Build.VERSION.RELEASE, "utf-8"),
                    URLEncoder.encode(MDeviceUtil.getNetworkType(context), "utf-8"),
                    URLEncoder.encode(MUtils.getResolution(context, true), "utf-8"),
                    URLEncoder.encode(MDeviceUtil.getUa(), "utf-8"),
                    URLEncoder.encode(MUtils.getPackName(context), "utf-8"),
                    URLEncoder.encode(MUtils.getIsPad(context), "utf-8")
            );
            // 解析服务器返回的 key:value 配置行
            byte[] response_stream = MplusHttpUtil.requestGet(url);

            // requestGet yields null when the status is not 200.
            if (response_stream == null) {
                return null;
            }
            String strXml = new String(response_stream);
            // Dropping carriage returns before splitting on newline makes CRLF and LF replies
            // split the same way.
            strXml = strXml.replace("\r", "");
            String[] strXmlLines = strXml.split("\n");
            for (int i = 0; i < strXmlLines.length; i++) {
                String line = strXmlLines[i];
                int index = line.indexOf(':');
                if (index > -1 && index < line.length()) {
                    String key = line.substring(0, index).trim();
                    String val = line.substring(index + 1).trim();
                    // Decoding turns "+" into a space and %xx into characters; a malformed %
                    // sequence throws, and the lines after it are never read.
                    val = URLDecoder.decode(val, "utf-8");
                    // Any colon line, even with an unknown key, creates the Config.
                    if (config == null) {
                        config = new Config();
                    }
                    // Only the exact value "1" turns the test flag on; when a key repeats, its
                    // last line wins.
                    if (key.toLowerCase().equals("isdotest")) {
                        config.setDoTest(val.equals("1"));
                    } else if (key.toLowerCase().equals("requesturl")) {
                        config.setTestUrl(val);
                    } else if (key.toLowerCase().equals("reporturl")) {
                        config.setReportUrl(val);
                    }
                }
            }
        } catch (Exception e) {
            // 出错时返回已解析出的配置（可能为null）
        }

        return config;
    }

    public class Config {
        private boolean mDoTest = false;
        private String mTestUrl = "";
        private String mReportUrl = "";

        public boolean isDoTest() {
            return mDoTest;
        }

        public void setDoTest(boolean doTest) {
            mDoTest = doTest;
        }

        public String getTestUrl() {
            return mTestUrl;
        }

        public void setTestUrl(String testUrl) {
            mTestUrl = testUrl;
        }

        public String getReportUrl() {
            return mReportUrl;
        }

        public void setReportUrl(String reportUrl) {
            mReportUrl = reportUrl;
        }
    }
}
