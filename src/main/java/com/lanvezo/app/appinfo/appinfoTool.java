package com.lanvezo.app.appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.HashMap;

/**
 * Facts about the app, the device and its network that the legacy player reports with its logs:
 * package name, version, operator code, network type, device model and screen.
 */
public class appinfoTool {

    /** Package name. */
    public static String getPNM(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /** Version name of the app ("" when unknown). */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Mobile operator code (MCC+MNC, e.g. "46000"); "" without a SIM. */
    public static String getMNC(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm == null ? null : tm.getSimOperator();
            return op == null ? "" : op;
        } catch (Exception e) {
            return "";
        }
    }

    /** "wifi", "mobile", another network type name in lower case, or "none". */
    public static String getNET(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
            if (ni == null || !ni.isConnected()) {
                return "none";
            }
            if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "mobile";
            }
            return ni.getTypeName() == null ? "other" : ni.getTypeName().toLowerCase(java.util.Locale.US);
        } catch (Exception e) {
            return "none";
        }
    }

    /** All the facts in one map (keys pnm, avn, mnc, net, os, osv, model, brand, sw, sh). */
    public static HashMap<String, String> colloectAppInfo(Context context) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (context == null) {
            return map;
        }
        map.put("pnm", getPNM(context));
        map.put("avn", getAppVersion(context));
        map.put("mnc", getMNC(context));
        map.put("net", getNET(context));
        map.put("os", "android");
        map.put("osv", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
        map.put("model", Build.MODEL == null ? "" : Build.MODEL);
        map.put("brand", Build.BRAND == null ? "" : Build.BRAND);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        map.put("sw", String.valueOf(dm.widthPixels));
        map.put("sh", String.valueOf(dm.heightPixels));
        return map;
    }
}
