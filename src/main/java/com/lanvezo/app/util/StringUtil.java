package com.lanvezo.app.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/** String helpers of the player and account screens. */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** A file name without its last ".suffix" ("a.b.apk" gives "a.b"). */
    public static String getNameWithoutSuffix(String name) {
        if (name == null) return null;
        int dot = name.lastIndexOf('.');
        int slash = name.lastIndexOf('/');
        return dot > slash + 0 && dot > 0 ? name.substring(0, dot) : name;
    }

    /** A play position in milliseconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String formatTime(int millis) {
        int totalSeconds = Math.max(0, millis) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** A phone number with its middle digits hidden: 138****1234. */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String streamToString(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toString(charset == null ? "UTF-8" : charset);
    }
}
