/*
 * Static helpers for hashing a string and for closing cursors or streams that may be null.
 */
package com.lanvezo.app.pluginhome.cache.db;

import android.database.Cursor;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DBUtil {
    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes, 32 characters long; if MD5 is unavailable
     * it falls back to the decimal hashCode, and if UTF-8 is unsupported it returns the input
     * unchanged. A null input throws.
     */
    public static String encryptMD5(String s) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(s.getBytes("UTF-8"));
            return bytesToHexString(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(s.hashCode());
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    private static String bytesToHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);

            // Integer.toHexString drops leading zeros, so a byte 0x0A gives "a" and is padded to
            // "0a", keeping two characters per byte.
            if (hex.length() == 1) {
                stringBuilder.append('0');
            }

            stringBuilder.append(hex.toLowerCase());
        }

        return stringBuilder.toString();
    }

    /**
     * 关闭游标
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor == null)
            return;
        try {
            cursor.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Unlike close, closeQuiet logs an IOException instead of throwing it; both return at once on
     * null.
     */
    public static void closeQuiet(Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void close(Closeable closeable) throws IOException {
        if (closeable == null)
            return;
        closeable.close();
    }
}
