/*
 * A thin layer over InfoDbHelper's name/value storage. Strings pass straight through. Booleans are
 * stored as "1" or "0", and getBoolean treats only "1" as true, so a missing value or any other
 * value reads false.
 */
package bestv.commonlibs.net.info;

import bestv.commonlibs.cache.db.InfoDbHelper;

public class InfoUtil {
    public static void putString(String name, String value) {
        InfoDbHelper.replace(name, value);
    }

    public static String getString(String name) {
        return InfoDbHelper.getValue(name);
    }

    public static void putBoolean(String name, boolean value) {
        if (value) {
            putString(name, "1");
        } else {
            putString(name, "0");
        }
    }

    public static boolean getBoolean(String name) {
        String value = getString(name);
        if ("1".equals(value)) {
            return true;
        }
        return false;
    }
}
