/*
 * Builds the query string sent with ad requests by describing the device, screen, network,
 * carrier, app, user agent and location. Each getter returns one raw "key=value" fragment, and
 * getAdParams joins them with '&' in a fixed order, then appends a MAC or IMEI fragment for
 * whichever identifier the ut field did not carry. AD_UA is the only mutable state: setAdUa
 * replaces it and getUa reads it, so the value in force when getAdParams runs is the one sent.
 * getCurrentUserAgent separately builds a WebView-style user agent from build and locale data.
 */
package com.lanvezo.app.pluginplayer.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import bestv.commonlibs.util.LocationTool;

import com.lanvezo.app.R;
import com.lanvezo.app.util.ScreenUtil;

import java.util.Locale;
import bestv.commonlibs.net.util.NetWorkUtil;

public class AdTool {

    public static final int AD_INIT_DISPLAY_TIME = 5;//默认开屏广告显示5秒
    public static final int AD_VIDEO_PRE_DISPLAY_TIME = 10;//默认贴片广告显示10秒

    private static final String TAG = "ADTOOL";

    /**
     * Brand, model and OS values are inserted as-is without URL encoding; getAdParams strips
     * spaces from the whole joined string afterwards.
     */
    public static String getBN()
    {
        return "bn=" + Build.BRAND;
    }

    public static String getMN()
    {
        return "mn=" + Build.MODEL;
    }

    public static String getOS()
    {
        String os = "Android " + Build.VERSION.RELEASE;
        return "os=" + os;
    }

    /**
     * Picks the user-identifier type: the MAC with ':' and '-' removed, unless it is empty or all
     * zeros; otherwise the IMEI, unless it is empty or fifteen zeros; otherwise a bare "ut=". For
     * example "AA:BB:CC:DD:EE:FF" gives "ut=mac&mac=AABBCCDDEEFF".
     */
    public static String getUT(Context context) {
        String mac = NetWorkUtil.getMacAddress(context);
        if (!StringTool.isEmpty(mac) && !mac.replace(":", "").replace("-", "").equals("000000000000")) {
            mac = "mac=" + mac.replace(":", "").replace("-", "");
            return "ut=mac" + "&" + mac;
        }

        String imei = NetWorkUtil.getImei(context);

        if (!StringTool.isEmpty(imei) && !imei.equals("000000000000000")) {
            imei = "imei=" + imei;
            return "ut=imei&" + imei;
        }
        return "ut=";
    }

    /**
     * Unlike getUT, this never rejects a value: an empty MAC becomes an all-zero placeholder, so
     * the fragment is always present.
     */
    private static String getMac(Context context) {
        String mac = NetWorkUtil.getMacAddress(context);
        if (StringTool.isEmpty(mac)) {
            mac = "00-00-00-00-00-00";
        }
        mac = "mac=" + mac.replace(":", "").replace("-", "");
        return mac;
    }

    private static String getImei(Context context) {
        String imei = NetWorkUtil.getImei(context);
        if (StringTool.isEmpty(imei)) {
            imei = "imei=" + "000000000000000";
        } else {
            imei = "imei=" + imei;
        }
        return imei;
    }

    /**
     * Prefers a height stored under AD_SCREEN_HEIGHT and falls back to the measured screen height
     * when the stored value is below 1. For example, width 1080 and stored height 1920 give
     * "rs=1080x1920".
     */
    public static String getRS(Context context) {
        int height = SharedData.getInstance().getInt("AD_SCREEN_HEIGHT");
        if (height < 1) {
            height = ScreenUtil.getScreenHeight(context);
        }

        String rs = "rs=" + ScreenUtil.getScreenWidth(context) + "x" + height;
        return rs;
    }

    /**
     * Any failure, including a null active network, lands in the catch block, and an empty result
     * falls back to "WIFI", so the fragment always has a value.
     */
    public static String getNET(Context context) {
        String type = null;

        try {
            ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connect.getActiveNetworkInfo();
            type = info.getTypeName();
        }
        catch (Exception e) {
        }

        if (StringTool.isEmpty(type)) {
            type = "WIFI";
        }

        String mac = "net=" + NetWorkUtil.UrlEnc(type);
        return mac;
    }

    /**
     * An unreadable or empty operator code is replaced by a fixed code, so the mnc field is never
     * empty.
     */
    public static String getMNC(Context context) {
        String mnc = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            mnc = telephonyManager.getNetworkOperator();
        }
        catch (Exception e) {
        }

        if (StringTool.isEmpty(mnc)) {
            mnc = "46001";
        }

        String mac = "mnc=" + NetWorkUtil.UrlEnc(mnc);
        return mac;
    }

    private static String getPnm()
    {
        String pnm = "pnm=com.lanvezo.app";
        return pnm;
    }

    private static String getAnm()
    {
        String anm = "anm=BesTV";
        return anm;
    }

    /**
     * 默认UA
     */
    private static String AD_UA = "ANDROID_DEFAULT_UA";

    /**
     * Until setAdUa is called, the fixed default string is sent.
     */
    private static String getUa() {
        return "ua=" + AD_UA;
    }

    private static String getLt() {
        return "lt=1";
    }

    /**
     * Asks LocationTool for a new fix, then appends whatever getLastLocation returns, using
     * ordinary string concatenation.
     */
    private static String getAdLocation(Context context) {
        LocationTool.requestNewLocation(context);
        return "lct=" + LocationTool.getLastLocation();
    }

    /**
     * The ut fragment is kept in a local variable because the checks after the location field use
     * it to decide which identifier fragments to add.
     */
    public static String getAdParams(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append(getBN());
        builder.append("&");
        builder.append(getMN());
        builder.append("&");
        builder.append(getOS());
        String ut = getUT(context);
        builder.append("&");
        builder.append(ut);
        builder.append("&");
        builder.append(getRS(context));
        builder.append("&");
        builder.append(getNET(context));
        builder.append("&");
        builder.append(getMNC(context));
        builder.append("&");
        builder.append(getPnm());
        builder.append("&");
        builder.append(getAnm());
        builder.append("&");
        builder.append(getUa());
        builder.append("&");
        builder.append(getLt());
        builder.append("&");
        builder.append(getAdLocation(context));
        // A MAC-based ut already carries mac=, and an IMEI-based one already carries imei=. A bare
        // "ut=" contains neither, so both placeholder-capable fragments are appended in that case.
        if (!ut.contains("mac")) {
            builder.append("&");
            builder.append(getMac(context));
        }

        if (!ut.contains("imei")) {
            builder.append("&");
            builder.append(getImei(context));
        }

        String params = builder.toString();
        // Removes every space, so "os=Android 9" is sent as "os=Android9", and spaces inside the
        // model or user agent disappear too.
        return params.replace(" ", "");
    }

    /**
     * 设置UA的值
     *
     * @param ua
     */
    public static void setAdUa(String ua) {
        AD_UA = ua;
    }

    /**
     * 获取当前UA
     *
     * @param context 上下文，为null时返回空字符串
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String getCurrentUserAgent(Context context) {
        // Builds a string like "10; zh-cn; MODEL Build/ID", using "1.0" when the release string is
        // empty.
        if (context == null) {
            return "";
        }
        Locale loc = Locale.getDefault();
        StringBuffer buffer = new StringBuffer();
        String version = android.os.Build.VERSION.RELEASE; // Os Version

        if (version.length() > 0) {
            buffer.append(version);
        }
        else {
            buffer.append("1.0");
        }

        // append the Os locale
        buffer.append("; ");
        final String language = loc.getLanguage();
        if (language != null) {
            buffer.append(language.toLowerCase());
            final String country = loc.getCountry();
            if (country != null) {
                buffer.append("-");
                buffer.append(country.toLowerCase());
            }
        }
        else
            buffer.append("en");

        // append the model if it is a release build
        if ("REL".equals(Build.VERSION.CODENAME)) {
            // The model is added only when CODENAME is "REL", meaning a release build.
            final String model = Build.MODEL;
            if (model.length() > 0) {
                buffer.append("; ");
                buffer.append(model);
            }
        }
        final String id = Build.ID;
        if (id.length() > 0) {
            buffer.append(" Build/");
            buffer.append(id);
        }
        // The assembled buffer is passed as the single format argument to the web_user_agent
        // string resource.
        return String.format(context.getResources().getText(R.string.web_user_agent).toString(), buffer);
    }
}
