/*
 * Made once through double-checked locking on a volatile field. Ints are stored as decimal strings
 * and parsed back on read.
 */
package bestv.commonlibs.cache.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvezo.app.BesApplication;

/**
 * Small key-value cache of strings (verification time, ad screen height) in the app's private
 * preferences. A missing key reads as null, or as -1 for getAsInt.
 */
public class ACache {
    private static final String FILE = "bestv_acache";
    private static volatile ACache instance;
    private final SharedPreferences prefs;

    private ACache(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static ACache getInstance() {
        if (instance == null) {
            synchronized (ACache.class) {
                if (instance == null) {
                    // Uses the application instance, so the cache holds no screen's context.
                    instance = new ACache(BesApplication.getInstance());
                }
            }
        }
        return instance;
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value in memory.
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public String getAsString(String key) {
        return prefs.getString(key, null);
    }

    public int getAsInt(String key) {
        try {
            // A missing key gives null, which parseInt rejects like any non-number, so both read
            // as -1, and a stored -1 cannot be told apart from them.
            return Integer.parseInt(prefs.getString(key, null));
        } catch (Exception e) {
            return -1;
        }
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
