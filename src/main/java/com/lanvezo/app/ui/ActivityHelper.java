package com.lanvezo.app.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lanvezo.app.util.AppNavigator;

/**
 * Runs a step of a legacy screen once the screen can take it: {@link #run} right away on the main
 * thread while the screen is alive, {@link #prepare} after the app's helpers are set up (a screen
 * opened from a push may come first, before the start screen did it).
 */
public class ActivityHelper {

    /** The step to run. */
    public interface ReadyListener {
        void onReady();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void run(final Activity activity, final ReadyListener listener) {
        if (activity == null || listener == null || activity.isFinishing()) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onReady();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        listener.onReady();
                    }
                }
            });
        }
    }

    /** Opens a programme's detail screen through the listener, once the screen can take it. */
    public static void showVideoDetail(Activity activity, ReadyListener listener) {
        run(activity, listener);
    }

    public static void prepare(final Activity activity, final ReadyListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        AppNavigator.init(activity.getApplicationContext());
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    listener.onReady();
                }
            }
        });
    }
}
