package app.util;

import android.text.TextUtils;

/** Null-safe pieces of strings. */
public final class StringUtils2 {

    private StringUtils2() {
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** The first n characters (all of s when it is shorter; "" for null). */
    public static String firstChars(String s, int n) {
        if (s == null) return "";
        return s.length() <= n ? s : s.substring(0, Math.max(0, n));
    }

    /** The last n characters (all of s when it is shorter; "" for null). */
    public static String lastChars(String s, int n) {
        if (s == null) return "";
        return s.length() <= n ? s : s.substring(s.length() - Math.max(0, n));
    }

    public static String left(String s, int n) {
        return firstChars(s, n);
    }

    public static String right(String s, int n) {
        return lastChars(s, n);
    }
}
