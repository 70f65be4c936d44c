/*
 * Forwards the statistics interface to the Umeng MobclickAgent SDK. init reads the app key, and a
 * fallback channel, from manifest meta-data and then starts the agent. The lifecycle hooks report
 * page starts and ends, and three onEvent overloads send events with an optional label stored as
 * the "EVENT_LABEL" map entry. The error, V* and JSON-event methods and the no-argument fragment
 * hooks have empty bodies here. init must run before events are sent, and release reports the
 * process kill to the agent.
 */
package com.lanvezo.statistics.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;

import com.lanvezo.statistics.BStatUtil;
import com.lanvezo.statistics.interefaces.IStatistics;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 友盟框架统计
 */
public class UmengStatistics implements IStatistics {

    @Override
    public void onEvent(Context context, String eventId) {
        // A null context drops the event silently instead of passing it to the SDK.
        if(context == null) return;

        MobclickAgent.onEvent(context, eventId);
    }

    @Override
    public void onEvent(Context context, String eventId, String label) {
        if(context == null) return;

        // A null or empty label sends the plain event; otherwise the label is wrapped in a
        // one-entry map, so label "home" is sent as {EVENT_LABEL=home}.
        if(TextUtils.isEmpty(label))
            MobclickAgent.onEvent(context, eventId);
        else{
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("EVENT_LABEL", label);
            MobclickAgent.onEvent(context, eventId, map);
        }
    }

    @Override
    public void onEvent(Context context, String eventId, String label, HashMap<String, String> map) {
        if(context == null) return;
        // The label is written into the caller's map in place, so a passed map still holds
        // EVENT_LABEL after the call; a null map is replaced only when a label exists, so a null
        // map with no label reaches the SDK as null.
        if(!TextUtils.isEmpty(label)){
            if(map == null)
                map = new HashMap<String ,String>();
            map.put("EVENT_LABEL", label);
        }
        MobclickAgent.onEvent(context, eventId, map);
    }

    @Override
    public void ERROR_URL(Context context, String menuName, String menuID, String method, String playUrl, HashMap<String, String> ex) {

    }

    @Override
    public void ERROR_PLAY(Context context, String menuName, String menuID, String method, String vendor, HashMap<String, String> ex) {

    }

    @Override
    public void VK(Context context, String menuName, String pageID, String method, long times, HashMap<String, String> ex) {

    }

    @Override
    public void VE(Context context, String menuName, String pageID, String method, long times, HashMap<String, String> ex) {

    }

    @Override
    public void VR(Context context, String menuName, String pageID, String method, long id, HashMap<String, String> ex) {

    }

    @Override
    public void VS(Context context,  String menuName, String pageID, String method,  HashMap<String, String> ex) {

    }

    @Override
    public void VP(Context context, String menuName, String pageID, String method,  HashMap<String, String> ex) {

    }

    @Override
    public void onEvent(Context context, String eventId, String label, JSONObject jsonObject) {

    }

    @Override
    public void onResumeFragment() {

    }

    @Override
    public void onPauseFragment() {

    }

    @Override
    public void init(Application application, String channel, boolean debug, boolean anrCheck, boolean crashCheck) {
        Context context = application.getApplicationContext();
        String appKey =BStatUtil.getInstance().getMetaDataAsString(application.getApplicationContext(), "UMENG_APPKEY");
        // An empty or null channel argument falls back to the STATISTIC_DEFAULT_CHANNEL meta-data
        // value.
        if(TextUtils.isEmpty(channel)){
            channel =BStatUtil.getInstance().getMetaDataAsString(application.getApplicationContext(), "STATISTIC_DEFAULT_CHANNEL");
        }
        MobclickAgent.setDebugMode(debug);
        // anrCheck drives both uncaught-exception capture and the last argument of the config,
        // while crashCheck drives encryption.
        MobclickAgent.setCatchUncaughtExceptions(anrCheck);
        MobclickAgent.enableEncrypt(crashCheck);
        MobclickAgent.UMAnalyticsConfig umAnalyticsConfig = new MobclickAgent.UMAnalyticsConfig(context, appKey, channel, MobclickAgent.EScenarioType.E_UM_NORMAL, anrCheck);
        //设置session的重启时间为1分钟（60000毫秒）
        MobclickAgent.setSessionContinueMillis(60000L);
        // Automatic activity duration tracking is off, so page timing comes only from the
        // onPageStart/onPageEnd calls in the lifecycle hooks below.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.startWithConfigure(umAnalyticsConfig);
    }

    @Override
    public void release(Application application) {
        MobclickAgent.onKillProcess(application.getApplicationContext());
    }

    @Override
    public void onResume(Activity activity) {
        // Only activities that are not FragmentActivity are reported as pages, named by their
        // simple class name; FragmentActivity subclasses depend on
        // onResumeFragment/onPauseFragment for pages, while onResume is still sent for every
        // activity.
        if(!(activity instanceof FragmentActivity)){
            MobclickAgent.onPageStart(activity.getClass().getSimpleName());
        }
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        // Uses the same test as onResume, so each onPageStart sent there is paired with an
        // onPageEnd under the same name.
        if(!(activity instanceof FragmentActivity)){
            MobclickAgent.onPageEnd(activity.getClass().getSimpleName());
        }
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onResumeFragment(Context context) {
        // The page name is the simple class name of the passed object, so the caller must pass an
        // object whose class names the page.
        MobclickAgent.onPageStart(context.getClass().getSimpleName());
    }

    @Override
    public void onPauseFragment(Context context) {
        MobclickAgent.onPageEnd(context.getClass().getSimpleName());
    }
}
