package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's run-time settings: the current module (1 adult, 2 child, 3 education, 4 elder), values
 * the start-up configuration hands to the screens, and {@link #store}, the key/value store kept in
 * SharedPreferences. (Build constants are in app.config.AppConfig.)
 */
public final class AppConfig {

    /** Name of the SharedPreferences file that holds the store. */
    public static final String PREFS_NAME = "app_config";

    /** The key/value store, one instance for the whole app. */
    public static final AppConfig store = new AppConfig();

    /** Current module: 1 adult, 2 child, 3 education, 4 elder. */
    public static int mode = 1;
    /** Id of the role (user profile) the current module was entered with. */
    public static String userIdText = "";

    // Values of the start-up configuration (home areas, tab bar, share pages, ...).
    public static String bannerTag = "";
    public static String bannerTitle = "";
    public static String bannerUrl = "";
    public static String homeAreaButtonName = "";
    public static String activityCover = "";
    public static String activityTitle = "";
    public static String activityUrl = "";
    public static String channelId = "";
    public static String deviceId = "";
    public static String topBarImage = "";
    public static String topBarColor = "";
    public static String pendingPayload = "";
    public static String pendingSign = "";
    public static String searchKeyword = "";
    public static String searchHistory = "";
    public static String newsListUrl = "";
    public static String shareUrl = "";
    public static String shareImage = "";
    public static String shareTitle = "";
    public static String lastUrl = "";
    public static String sessionId = "";
    public static String qqAppId = "";
    public static String qqAppIdAlt = "";
    public static String qqNumber = "";
    public static String qqContactText = "";
    public static long cacheSeconds;
    public static long ckeckSeconds;
    public static int pollCount;
    public static int zoneType;
    public static int firstFlag;

    // Deep-link parameters waiting to be opened.
    public static String pendingDesc = "";
    public static String pendingAction = "";
    public static String pendingExtra = "";
    public static String pendingImage = "";
    public static String pendingTag = "";
    public static String pendingTitle = "";
    public static String pendingUrl = "";
    public static String pendingSource = "";
    public static String pendingCountC = "";
    public static String pendingCountD = "";
    public static String cachedAvatar = "";
    public static String cachedCode = "";
    public static String cachedEmail = "";
    public static String cachedName = "";
    public static String cachedPhone = "";
    public static String cachedSession = "";
    public static String cachedToken = "";
    public static String cachedValue = "";

    // Payment in progress.
    public static String cachedLang = "";
    public static String cachedRegion = "";
    public static String cachedSkin = "";
    public static String cachedTheme = "";
    public static String orderId = "";
    public static int retryCount;

    // Screen and state flags.
    public static int screenWidth;
    public static int screenHeight;
    public static int playCountA;
    public static int playCountB;
    public static boolean isLoggedIn;
    public static boolean isPlaying;
    public static boolean isPaused;
    public static boolean isUpgrading;
    public static boolean isPushEnabled = true;
    public static boolean isAdEnabled = true;
    public static boolean isNotifyEnabled = true;
    public static boolean gradeChanged;
    public static boolean gradeChangedCourse;
    public static boolean gradeChangedHome;
    public static boolean gradeChangedPending;
    public static boolean needRefreshSzjy;

    private static Context appContext;
    private SharedPreferences preferences;
    private Context preferencesContext;

    private AppConfig() {
    }

    /** Gives the store its context; without a call the running Application is used. */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        if (app != appContext) {
            appContext = app;
            // the store reads the new context's SharedPreferences from now on
            synchronized (store) {
                store.preferences = null;
            }
        }
    }

    /** The given context, else the Application running now (a new one after a restart). */
    @SuppressLint("PrivateApi")
    private static Context context() {
        if (appContext != null) {
            return appContext;
        }
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app instanceof Context) {
                return (Context) app;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private synchronized SharedPreferences prefs() {
        Context context = context();
        // The file is opened again when the Application has changed since it was first opened.
        if (preferences == null || context != preferencesContext) {
            preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            preferencesContext = context;
        }
        return preferences;
    }

    /* ------------------------------ modules ------------------------------ */

    public static boolean isModeOne() {
        return mode == 1;
    }

    public static boolean isModeTwo() {
        return mode == 2;
    }

    public static boolean isModeThree() {
        return mode == 3;
    }

    public static boolean isModeFour() {
        return mode == 4;
    }

    /** Switches to module {@code exitMode} and keeps it, so the app reopens in it. */
    public static void setExitMode(int exitMode) {
        mode = exitMode;
        store.putInt("exit_mode", exitMode);
    }

    public static void saveGrade(String gradeCode, String gradeName) {
        store.putString("GRADECODE", gradeCode);
        store.putString("GRADENAME", gradeName);
    }

    public static void saveGradeId(String gradeId) {
        store.putString("GRADEID", gradeId);
    }

    /**
     * Keeps the logged-in user's reply as JSON under "user_info" (read back with User.parse) and
     * marks the user signed in ("user_login").
     */
    public static void saveUser(Object user) {
        store.putString("user_info", user == null ? "" : new Gson().toJson(user));
        store.putBoolean("user_login", user != null);
    }

    /* ------------------------------ the store ------------------------------ */

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** Same as {@link #putString}. */
    public void put(String key, String value) {
        putString(key, value);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public boolean contains(String key) {
        return prefs().contains(key);
    }
}
