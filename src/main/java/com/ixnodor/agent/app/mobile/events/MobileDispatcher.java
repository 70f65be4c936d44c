package com.ixnodor.agent.app.mobile.events;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnodor.agent.app.mobile.g2.ViewHelper;
import com.ixnodor.agent.app.util.IxnodorTimer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The monitoring agent's entry points that instrumented code calls: activity lifecycle timings,
 * listener events and raw records. Records go to the agent's own database ("ixnodor_agent.db",
 * one row per record with its kind); until a context is known they wait in memory (at most
 * MAX_PENDING).
 */
public class MobileDispatcher {

    private static final String TAG = "MobileDispatcher";
    private static final int MAX_PENDING = 200;

    private static Context appContext;
    private static AgentDb db;
    private static final List<String[]> pending = new ArrayList<String[]>();
    private static final List<Long> activityEnterTimes = new ArrayList<Long>();

    /** Gives the agent its context; the first call opens the database and stores what waited. */
    public static synchronized void init(Context context) {
        if (appContext != null || context == null) {
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        db = new AgentDb(appContext);
        for (String[] record : pending) {
            write(record[0], record[1]);
        }
        pending.clear();
    }

    /** Marks the start of a lifecycle method of the activity. */
    public static void enterActivityLifeCycleMethod(Object activity) {
        if (activity instanceof Context) {
            init((Context) activity);
        }
        activityEnterTimes.add(IxnodorTimer.getIxnodorTimeMilli());
    }

    /**
     * Stores how long the lifecycle method (onCreate, onStart, ...) took since the matching
     * enterActivityLifeCycleMethod; isFragment tells a fragment's step from an activity's.
     */
    public static void insertActivityLifeCycleMethod(Object activity, boolean isFragment, String method) {
        long activityEnterTime = activityEnterTimes.isEmpty()
                ? 0 : activityEnterTimes.remove(activityEnterTimes.size() - 1);
        if (activity == null || method == null) {
            return;
        }
        MFragmentController record = new MFragmentController();
        record.class_name = activity.getClass().getName();
        record.timestamp = activityEnterTime;
        record.duration = Math.max(1, IxnodorTimer.getIxnodorTimeMilli() - activityEnterTime);
        record.view_class = record.class_name;
        record.view_class_raw = record.class_name;
        record.view_event = method;
        record.view_event_raw = method;
        record.method_name = method;
        record.page_name = activity instanceof Activity && ((Activity) activity).getTitle() != null
                ? ((Activity) activity).getTitle().toString() : "";
        dbinsert(record.toString(), isFragment ? "nest_fragment_tracking" : "activity_tracking");
    }

    /**
     * Stores a listener event: the listener's class (slash form), method and descriptor, and the
     * id of the view it concerns.
     */
    public static void monitorListener(List<Object> args, String className, String methodName, String descriptor) {
        JSONObject record = new JSONObject();
        try {
            record.put("class_name", className == null ? "" : className.replace('/', '.'));
            record.put("method_name", methodName == null ? "" : methodName);
            record.put("event_type", descriptor == null ? "" : descriptor);
            record.put("view_id", args == null ? "" : ViewHelper.getViewId(args, descriptor));
            record.put("timestamp", IxnodorTimer.getIxnodorTimeMilli());
        } catch (JSONException e) {
            return;
        }
        dbinsert(record.toString(), "event_tracking");
    }

    /** Stores one record of the given kind. */
    public static synchronized void dbinsert(String record, String table) {
        if (record == null || table == null) {
            return;
        }
        if (db == null) {
            if (pending.size() >= MAX_PENDING) {
                pending.remove(0);
            }
            pending.add(new String[]{record, table});
            return;
        }
        write(record, table);
    }

    private static void write(String record, String table) {
        try {
            ContentValues values = new ContentValues();
            values.put("kind", table);
            values.put("data", record);
            values.put("ts", System.currentTimeMillis());
            db.getWritableDatabase().insert("records", null, values);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot store record: " + e.getMessage());
        }
    }

    private static class AgentDb extends SQLiteOpenHelper {
        AgentDb(Context context) {
            super(context, "ixnodor_agent.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL("CREATE TABLE records (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT, data TEXT, ts INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        }
    }
}
