/*
 * A lazily created singleton that caches device facts: SDK level, brand, model and subscriber id.
 * Each value is read once and returned from its field afterwards, but the cache test is
 * non-emptiness, so a null or empty value is read again on the next call. getIMSI also requests
 * READ_PHONE_STATE when it is missing.
 */
package bestv.commonlibs.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 设备工具类，获取设备信息
 */
public class DeviceUtil {
    /**
     * LOG TAG
     */
    private final String TAG = DeviceUtil.class.getSimpleName();

    /**
     * 单例实例
     */
    private static volatile DeviceUtil instance;

    /**
     * 唯一构造函数
     */
    private DeviceUtil() {
    }

    /**
     * 单例应用实例，获得的实例便于系统操作
     *
     * @return 单例实例
     */
    public static DeviceUtil getInstance() {
        // With double-checked locking, the volatile field lets later calls skip the lock, and the
        // second check inside the lock stops two threads from both constructing an instance.
        if (instance == null) {
            synchronized (DeviceUtil.class) {
                if (instance == null) {
                    instance = new DeviceUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 获取SDK的版本
     */
    private String mSdkVersion = "";

    public String getSdkVersion() {
        if (!TextUtils.isEmpty(mSdkVersion)) {
            return mSdkVersion;
        }
        // SDK_INT as a decimal string, for example 30 becomes "30".
        mSdkVersion = String.valueOf(Build.VERSION.SDK_INT);

        return mSdkVersion;
    }

    /**
     * 获取设备厂商
     *
     * @return 设备厂商
     */
    private String mDeviceBrand = "";

    public String getDeviceBrand() {
        if (!TextUtils.isEmpty(mDeviceBrand)) {
            return mDeviceBrand;
        }
        mDeviceBrand = Build.BRAND;
        return mDeviceBrand;
    }

    /**
     * 获取设备型号
     */
    private String mDeviceModel = "";

    public String getDeviceModel() {
        if (!TextUtils.isEmpty(mDeviceModel)) {
            return mDeviceModel;
        }
        mDeviceModel = Build.MODEL;
        return mDeviceModel;
    }


    /**
     * 获取设备IMSI
     *
     * @param context 上下文
     * @return IMSI
     */
    private String mIMSI = "";

    public String getIMSI(Context context) {

        if (!TextUtils.isEmpty(mIMSI)) {
            return mIMSI;
        }

        TelephonyManager telephonyManager = null;
        try {
            telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // The permission request does not wait for an answer, so getSubscriberId still runs
            // right away. A SecurityException from it, or a ClassCastException when context is not
            // an Activity, lands in the catch and leaves mIMSI as it was.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, 100);

            }
            mIMSI = telephonyManager.getSubscriberId();
            LogUtil.e(TAG, "mIMSI: " + mIMSI);
        } catch (Exception e) {
            LogUtil.e(TAG, "getImsi catch exception: " + e.getMessage());
        }

        return mIMSI;
    }


}
