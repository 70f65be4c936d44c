package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Facts about the device and its system, for feedback, reports and play requests. */
public class BuildInfoUtils {

    private static Context context() {
        return ActivityStack.getApplication();
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        Context c = context();
        if (c == null) return "";
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** A stable id of this device: the Android id, else a hash of the build facts. */
    public static String getDeviceId() {
        String id = getAndroidId();
        return id.isEmpty() ? getDevNumber() : id;
    }

    /** The device fingerprint: MD5 of the Android id and the build facts, in hex. */
    public static String getDevNumber() {
        String raw = getAndroidId() + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.FINGERPRINT;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(raw.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return raw;
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** A Huawei or Honor device (by its maker). */
    public static boolean isHuawei() {
        String m = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(java.util.Locale.US);
        return m.contains("huawei") || m.contains("honor");
    }
}
