/*
 * Declares the contract of one statistics back end; BStatistics keeps a list of them and forwards
 * its calls to each. The contract covers custom events in four forms (id alone, with a label, with
 * a string map, or with a JSON object), and player reports built from a menu name, a page or menu
 * id, a method and an extra string map. It also covers fragment and activity page tracking, and
 * init and release against the Application.
 */
package com.lanvezo.statistics.interefaces;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;

/** One statistics back end: events, player reports (VK/VE/VR/VS/VP and errors), page and app life. */
public interface IStatistics {
    void onEvent(Context context, String eventId);

    void onEvent(Context context, String eventId, String label);

    void onEvent(Context context, String eventId, String label, HashMap<String, String> map);

    void onEvent(Context context, String eventId, String label, JSONObject jsonObject);

    void ERROR_URL(Context context, String menuName, String menuID, String method, String playUrl, HashMap<String, String> ex);

    void ERROR_PLAY(Context context, String menuName, String menuID, String method, String vendor, HashMap<String, String> ex);

    void VK(Context context, String menuName, String pageID, String method, long times, HashMap<String, String> ex);

    void VE(Context context, String menuName, String pageID, String method, long times, HashMap<String, String> ex);

    void VR(Context context, String menuName, String pageID, String method, long id, HashMap<String, String> ex);

    void VS(Context context, String menuName, String pageID, String method, HashMap<String, String> ex);

    void VP(Context context, String menuName, String pageID, String method, HashMap<String, String> ex);

    void onResumeFragment();

    void onPauseFragment();

    void onResumeFragment(Context context);

    void onPauseFragment(Context context);

    /**
     * BStatistics calls this with anrCheck true and crashCheck false, and keeps the back end only
     * if the call returns without throwing.
     */
    void init(Application application, String channel, boolean debug, boolean anrCheck, boolean crashCheck);

    void release(Application application);

    void onResume(Activity activity);

    void onPause(Activity activity);
}
