package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings, kept in the default SharedPreferences file of the application. */
public final class PreferenceUtils {

    /** Key of the session id the server hands out. */
    public static final String SESSIN_I = "sessin_i";

    private static volatile PreferenceUtils instance;
    private final SharedPreferences preferences;
    private final Context application;

    private PreferenceUtils(Context context) {
        application = context;
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static PreferenceUtils getInstance() {
        Context current = ActivityStack.getApplication();
        PreferenceUtils utils = instance;
        if (utils == null || (current != null && utils.application != current.getApplicationContext())) {
            synchronized (PreferenceUtils.class) {
                utils = instance;
                if (utils == null || (current != null && utils.application != current.getApplicationContext())) {
                    if (current == null) throw new IllegalStateException("ActivityStack.init(Application) not called");
                    // one instance per Application: a new Application (a new test) gets its own file
                    utils = new PreferenceUtils(current.getApplicationContext());
                    instance = utils;
                }
            }
        }
        return utils;
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public boolean getBooleanWithDefault(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return preferences.getLong(key, def);
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void put(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public static String getStringValue(String key, String def) {
        return getInstance().getString(key, def);
    }

    public static void setStringValue(String key, String value) {
        getInstance().put(key, value);
    }
}
