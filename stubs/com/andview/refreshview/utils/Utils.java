// Stand-in for XRefreshView (com.huxq17.xrefreshview, not served by any registry): Utils.format only.
package com.andview.refreshview.utils;

public class Utils {
    public static String format(String format, int value) {
        return String.format(format, value);
    }
}
