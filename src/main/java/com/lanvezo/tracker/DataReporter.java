package com.lanvezo.tracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the tracker's records in the "HMTAGENT_INFO" preferences and sends them to
 * ServerSettings.reportUrl: sendCached sends what is stored, start sends again every period.
 */
public class DataReporter {
    private static final String SP = "HMTAGENT_INFO";
    private static final String KEY_CACHE = "hmt_cached_records";
    private static final long PERIOD_MS = 10 * 60 * 1000L;
    private static Handler handler;
    private static boolean started;

    /** Adds one record (page name and time) to the cache. */
    public static synchronized void record(Context context, String page) {
        try {
            SharedPreferences sp = context.getSharedPreferences(SP, Context.MODE_PRIVATE);
            JSONArray cache = new JSONArray(sp.getString(KEY_CACHE, "[]"));
            JSONObject item = new JSONObject();
            item.put("page", page);
            item.put("time", System.currentTimeMillis());
            cache.put(item);
            sp.edit().putString(KEY_CACHE, cache.toString()).apply();
        } catch (Exception e) {
            Log.e(Entry.DEBUG_TAG, "record failed: " + e);
        }
    }

    /** Sends the cached records off the main thread; the cache is cleared once the server took them. */
    public static void sendCached(final Context context) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                send(app);
            }
        }, "tracker-report").start();
    }

    private static synchronized void send(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP, Context.MODE_PRIVATE);
        String cached = sp.getString(KEY_CACHE, "[]");
        if ("[]".equals(cached)) return;
        try {
            JSONObject body = new JSONObject();
            body.put("app_key", TrackerConfig.appKey);
            body.put("app_channel", TrackerConfig.appChannel);
            body.put("package", TrackerConfig.packageName);
            body.put("app_version", TrackerConfig.appVersion);
            body.put("records", new JSONArray(cached));
            String result = HttpClient2.request(ServerSettings.reportUrl, null, body.toString(), "POST");
            if (result != null) {
                sp.edit().putString(KEY_CACHE, "[]")
                        .putLong(String.format("%s_%s", "hmt_client_data_send_time", TrackerConfig.packageName),
                                System.currentTimeMillis())
                        .apply();
            }
        } catch (Exception e) {
            Log.e(Entry.DEBUG_TAG, "send failed: " + e);
        }
    }

    /** Sends the cache again every ten minutes from now on (once per process). */
    public static synchronized void start(final Context context) {
        if (started) return;
        started = true;
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendCached(context);
                handler.postDelayed(this, PERIOD_MS);
            }
        }, PERIOD_MS);
    }
}
