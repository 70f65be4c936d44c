package bestv.commonlibs.cache.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvezo.app.BesApplication;

/**
 * Small string values kept on the device (guide version, search history, daily activity
 * counters) in the app's own preferences file. A missing key reads as "".
 */
public class LocalInfoUtils {
    private static final String FILE = "bestv_local_info";

    private static SharedPreferences prefs() {
        return BesApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        if (key == null) {
            return;
        }
        prefs().edit().putString(key, value == null ? "" : value).apply();
    }

    public static String getString(String key) {
        if (key == null) {
            return "";
        }
        return prefs().getString(key, "");
    }
}
