/*
 * Offers dotted version-string comparison through a stateless, lazily created singleton, plus
 * static lookups of the version code and name. Those lookups go through PackageManager for a given
 * context or for the application itself. getInstance(Context) ignores its argument and returns the
 * same instance as getInstance().
 */
package com.lanvezo.app.pluginplayer.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import bestv.commonlibs.util.LogUtil;

import com.lanvezo.app.BesApplication;

public class VersionUtil {

    private static final String TAG = VersionUtil.class.getSimpleName();
    /**
     * volatile makes the double-checked creation in getInstance safe across threads.
     */
    private static volatile VersionUtil instance = null;

    private VersionUtil(){

    }

    public static VersionUtil getInstance(){
        if(instance == null){
            synchronized (VersionUtil.class){
                if(instance == null){
                    instance = new VersionUtil();
                }
            }
        }
        return instance;
    }

    /** The one instance; the context is not needed (the versions are read from the app's package). */
    public static VersionUtil getInstance(Context context){
        return getInstance();
    }

    public int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        // split takes a regex, so the dot is escaped to split on literal periods.
        String[] v1Arr = version1.split("\\.");
        String[] v2Arr = version2.split("\\.");
        int idx = 0, diff = 0, minLen = Math.min(v1Arr.length, v2Arr.length);
        try {
            // The loop stops at the first segment pair whose numeric difference is non-zero.
            // Segments are compared as numbers, not text, so "1.10" against "1.9" gives 10 - 9 = 1
            // and returns 1.
            while (idx < minLen
                    && (diff = Integer.parseInt(v1Arr[idx]) - Integer.parseInt(v2Arr[idx])) == 0) {
                ++idx;
            }
            // When all shared segments are equal, any non-zero extra segment decides the result.
            // "1.2.1" against "1.2" returns 1, while "1.2.0" against "1.2" returns 0.
            if (diff == 0) {
                for (int i = idx; i < v1Arr.length; ++i) {
                    if (Integer.parseInt(v1Arr[i]) > 0) {
                        return 1;
                    }
                }
                for (int i = idx; i < v2Arr.length; ++i) {
                    if (Integer.parseInt(v2Arr[i]) > 0) {
                        return -1;
                    }
                }
                return 0;
            } else {
                return diff > 0 ? 1 : -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * 获取当前版本号: the version code of the given context's package; 0 when the lookup fails.
     */
    public static int getVersionCode(Context context){
        try {
            // Any failure, such as the package not being found, is logged and the method returns
            // 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            LogUtil.e(TAG,"getVersionCode catch exception:"+e.getMessage());
        }
        return 0;
    }

    /**
     * 获取当前版本名称: the version name of the given context's package; "" when the lookup fails.
     */
    public static String getVersionName(Context context){
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtil.e(TAG,"getVersionName catch exception:"+e.getMessage());
        }
        return "";
    }

    /**
     * 获取当前版本名称
     * @return
     */
    public static String getVersionName(){
        // Same lookup as getVersionName(Context), but always for the application's own package; it
        // returns "" when the lookup fails.
        String versionName = "";
        PackageInfo packageInfo;
        try {
            packageInfo = BesApplication.getInstance().getPackageManager().getPackageInfo(BesApplication.getInstance().getPackageName(),0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            LogUtil.e(TAG,"getVersionName catch exception:"+e.getMessage());
        }
        return versionName;
    }
}
