package com.lanvezo.app.util;

/**
 * Value conversions of the legacy screens.
 */
public class ConvertUtil {

    /** A view tag or other value as an int: a Number as is, text parsed; 0 for null or non-numbers. */
    public static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return Integer.parseInt(value.toString().trim());
            } catch (NumberFormatException ignored) {
                return 0;
            }
        }
        return 0;
    }
}
