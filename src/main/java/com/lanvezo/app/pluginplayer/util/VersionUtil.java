package com.lanvezo.app.pluginplayer.util;

import android.content.pm.PackageInfo;

import bestv.commonlibs.util.L;

import com.lanvezo.app.MainApplication;

public class VersionUtil {

    private final String TAG = VersionUtil.class.getSimpleName();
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

    /**
     * Compares dot-separated numeric parts in order and returns 1, -1 or 0. Trailing parts count
     * only when non-zero, so "1.2" equals "1.2.0" while "1.2.1" is greater. Any non-numeric part
     * makes the result 0.
     */
    public int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        String[] v1Arr = version1.split("\\.");
        String[] v2Arr = version2.split("\\.");
        int idx = 0, diff = 0, minLen = Math.min(v1Arr.length, v2Arr.length);
        try {
            while (idx < minLen
                    && (diff = Integer.parseInt(v1Arr[idx]) - Integer.parseInt(v2Arr[idx])) == 0) {
                ++idx;
            }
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
     * 获取当前版本名称
     * @return
     */
    public String getVersionName(){
        // Returns "" when the package lookup fails.
        String versionName = "";
        PackageInfo packageInfo;
        try {
            packageInfo = MainApplication.getAppContext().getPackageManager().getPackageInfo(MainApplication.getAppContext().getPackageName(),0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            L.e(TAG,"getVersionName catch exception:"+e.getMessage());
        }
        return versionName;
    }
}
