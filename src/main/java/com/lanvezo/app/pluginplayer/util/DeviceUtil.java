/*
 * Lazily reads and caches device identifiers (SDK level, brand, model and IMSI) in a single
 * process-wide instance. Each getter fills its field on first use and returns the cached value
 * afterwards.
 */
package com.lanvezo.app.pluginplayer.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import bestv.commonlibs.util.LogUtil;

import com.lanvezo.app.BesApplication;

public class DeviceUtil {
    private final String TAG = DeviceUtil.class.getSimpleName();
    private String mIMSI = "";
    private String mDeviceModel = "";
    private String mDeviceBrand = "";
    private String mSdkVersion = "";

    private DeviceUtil() {
    }

    private volatile static DeviceUtil instance = null;

    /**
     * Double-checked locking on a volatile field, so concurrent first calls create only one
     * instance.
     */
    public static DeviceUtil getInstance() {
        if (instance == null) {
            synchronized (DeviceUtil.class) {
                if (instance == null) {
                    instance = new DeviceUtil();
                }
            }
        }
        return instance;
    }

    public String getSdkVersion() {

        // The cache test is emptiness, so a value that is empty or null is looked up again on
        // every call rather than cached.
        if (!TextUtils.isEmpty(mSdkVersion))
            return mSdkVersion;

        mSdkVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
        return mSdkVersion;
    }

    public String getDeviceBrand() {
        if (!TextUtils.isEmpty(mDeviceBrand))
            return mDeviceBrand;

        mDeviceBrand = android.os.Build.BRAND;
        return mDeviceBrand;
    }

    public String getDeviceModel() {
        if (!TextUtils.isEmpty(mDeviceModel))
            return mDeviceModel;

        mDeviceModel = android.os.Build.MODEL;
        return mDeviceModel;
    }

    public String getIMSI() {

        if (!TextUtils.isEmpty(mIMSI))
            return mIMSI;

        try {
            Context context = BesApplication.getInstance();
            // If this lookup throws, the exception is logged and the previous, empty value is
            // returned. A null subscriber ID is stored and returned as null.
            mIMSI = ((TelephonyManager) context.getSystemService(Activity.TELEPHONY_SERVICE)).getSubscriberId();
        }
        catch (Exception ex) {
            LogUtil.e(TAG, "getImsi catch exception: " + ex.getMessage());
        }
        return mIMSI;
    }
}
