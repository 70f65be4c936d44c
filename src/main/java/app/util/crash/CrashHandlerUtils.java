package app.util.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

/**
 * Installs a default uncaught-exception handler that reports to a CrashCallback. A worker thread's
 * exception ends only that thread; a main-thread exception is handed to onMayBeBlackScreen, which
 * decides whether the process goes down. The time of a main-thread crash is kept, and an install
 * within SAFE_MODE_WINDOW_MS of it calls onEnterSafeMode.
 */
public class CrashHandlerUtils {
    private static final String PREFS = "crash_handler";
    private static final String KEY_LAST_MAIN_CRASH = "last_main_crash";
    private static final long SAFE_MODE_WINDOW_MS = 10_000L;

    public static void install(Context context, final CrashCallback callback) {
        final SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long lastCrash = prefs.getLong(KEY_LAST_MAIN_CRASH, 0L);
        if (lastCrash > 0 && System.currentTimeMillis() - lastCrash < SAFE_MODE_WINDOW_MS) {
            prefs.edit().remove(KEY_LAST_MAIN_CRASH).apply();
            callback.onEnterSafeMode();
        }
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                callback.onExceptionCaught(e);
                if (t == Looper.getMainLooper().getThread()) {
                    prefs.edit().putLong(KEY_LAST_MAIN_CRASH, System.currentTimeMillis()).commit();
                    callback.onMayBeBlackScreen(e);
                } else {
                    callback.onUncaughtExceptionHappened(t, e);
                }
            }
        });
    }
}
