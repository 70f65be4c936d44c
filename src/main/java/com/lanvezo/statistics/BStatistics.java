/*
 * A single instance sends each statistics call to every back end in its list. init fills the list
 * only while no application is stored, adding the Umeng back end if that back end's setup does not
 * throw. Every report method loops over the list, so before init or after release each call does
 * nothing. release hands the application to each back end, empties the list and clears the
 * application, after which init may run again.
 */
package com.lanvezo.statistics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.lanvezo.statistics.interefaces.IStatistics;
import com.lanvezo.statistics.umeng.UmengStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Front of the statistics module: init sets up each back end (Umeng), and every event or player
 * report is handed to all of them. Calls before init go nowhere.
 */
public class BStatistics {
    private static final BStatistics INSTANCE = new BStatistics();
    /**
     * Filled only by init and emptied only by release; while it is empty, every forwarding method
     * is a no-op.
     */
    private final List<IStatistics> backends = new ArrayList<IStatistics>();
    /**
     * Set once init has an Application, even if the back end's setup then throws, and init uses it
     * as its "already done" mark.
     */
    private Application application;

    private BStatistics() {
    }

    public static BStatistics getInstance() {
        return INSTANCE;
    }

    /** Takes the application from context (the app passes its Application). */
    public synchronized void init(Context context, String channel, boolean debug) {
        // A second init is ignored until release clears the application, so the channel and debug
        // values of the first call stay in force.
        if (this.application != null || context == null) return;
        // Prefers the application context and falls back to the given context, which passes the
        // next check only if it is itself an Application.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (!(app instanceof Application)) return;
        this.application = (Application) app;
        IStatistics umeng = new UmengStatistics();
        try {
            // Passes anrCheck true and crashCheck false, by the parameter order of
            // IStatistics.init.
            umeng.init(application, channel, debug, true, false);
            // Reached only when init returned normally; a throw skips the add and leaves the list
            // empty while application stays set.
            backends.add(umeng);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public synchronized void release() {
        // application is still set here because it is cleared only after this loop.
        for (IStatistics s : backends) s.release(application);
        backends.clear();
        application = null;
    }

    public void onEvent(Context context, String eventId, String label, HashMap<String, String> map) {
        for (IStatistics s : backends) s.onEvent(context, eventId, label, map);
    }

    public void onResume(Activity activity) {
        for (IStatistics s : backends) s.onResume(activity);
    }

    public void onPause(Activity activity) {
        for (IStatistics s : backends) s.onPause(activity);
    }

    public void onResumeFragment() {
        for (IStatistics s : backends) s.onResumeFragment();
    }

    public void onPauseFragment() {
        for (IStatistics s : backends) s.onPauseFragment();
    }

    /**
     * Arguments map onto ERROR_PLAY's menuName, menuID, method and vendor slots in order, so
     * playUrl arrives as vendor.
     */
    public void onPlayerErroPlay(Context context, String type, String vidOrTid, String fdnCode, String playUrl,
                                 HashMap<String, String> ex) {
        for (IStatistics s : backends) s.ERROR_PLAY(context, type, vidOrTid, fdnCode, playUrl, ex);
    }

    /**
     * By the same positional mapping, errorCode arrives in ERROR_URL's playUrl slot.
     */
    public void onPlayerErrorUrl(Context context, String type, String vidOrTid, String fdnCode, String errorCode,
                                 HashMap<String, String> ex) {
        for (IStatistics s : backends) s.ERROR_URL(context, type, vidOrTid, fdnCode, errorCode, ex);
    }

    public void onPlayerVS(Context context, String type, String vidOrTid, String fdnCode, HashMap<String, String> ex) {
        for (IStatistics s : backends) s.VS(context, type, vidOrTid, fdnCode, ex);
    }

    /**
     * spend is passed as VE's times argument.
     */
    public void onPlayerVE(Context context, String type, String vidOrTid, String fdnCode, long spend,
                           HashMap<String, String> ex) {
        for (IStatistics s : backends) s.VE(context, type, vidOrTid, fdnCode, spend, ex);
    }

    public void onPlayerVP(Context context, String type, String vidOrTid, String fdnCode, HashMap<String, String> ex) {
        for (IStatistics s : backends) s.VP(context, type, vidOrTid, fdnCode, ex);
    }

    /**
     * position is passed as VR's id argument.
     */
    public void onPlayerVR(Context context, String type, String vidOrTid, String fdnCode, long position,
                           HashMap<String, String> ex) {
        for (IStatistics s : backends) s.VR(context, type, vidOrTid, fdnCode, position, ex);
    }
}
