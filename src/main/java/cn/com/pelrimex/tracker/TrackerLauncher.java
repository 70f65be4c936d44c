package cn.com.pelrimex.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

/**
 * Starts the page tracker. {@link #launch()} starts the tracker's service
 * (cn.com.pelrimex.operation.BestvService), which calls {@link #start()}; start() then follows
 * the app's screens and logs how long each one stayed in front.
 */
public class TrackerLauncher {
    private static final String TAG = "bst tracker";
    private static final String SERVICE = "cn.com.pelrimex.operation.BestvService";
    private static boolean started;

    private final Context context;

    public TrackerLauncher(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Starts the tracker service; a failure (e.g. in the background on Android 8+) is only logged. */
    public void launch() {
        try {
            context.startService(new Intent().setClassName(context, SERVICE));
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot start tracker service: " + e.getMessage());
        }
    }

    /** Begins following the screens, once per process. */
    public synchronized void start() {
        if (started || !(context instanceof Application)) return;
        started = true;
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private long resumedAt;

            @Override
            public void onActivityResumed(Activity activity) {
                resumedAt = SystemClock.elapsedRealtime();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumedAt == 0) return;
                long ms = SystemClock.elapsedRealtime() - resumedAt;
                Log.d(TAG, "page " + activity.getClass().getName() + " shown " + ms + " ms");
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
