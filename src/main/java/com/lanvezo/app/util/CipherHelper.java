package com.lanvezo.app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** URL-encoding and hex text for the player SDK's signed requests. */
public class CipherHelper {

    public static String UrlEnc(String value) {
        if (value == null) return "";
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** Upper-case hex of the bytes, two digits each; null gives null. */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) return null;
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(String.format("%02X", b));
        return sb.toString();
    }
}
