/*
 * Collects video-playback analytics events and hands them off for upload. Each HVTAgent instance
 * keeps per-video defaults in options, filled by initVideo and set. It emits start, heart_beat,
 * end and act events, either through manual send calls or through autoTrack, which runs a
 * one-second Timer whose HVTTimerTask is given this agent. Each event is merged with options by
 * collection, then flattened and enriched by getData on the calling thread. It is then posted to
 * one static background Handler shared by all instances, where HVTTool.sendData receives it. The
 * static Initialize methods set the reporting policy, pull online configuration by package name
 * and may start a one-time upload of stored records.
 */
package com.jalsavan.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jalsavan.analytics.common.HVTCommonUtil;
import com.jalsavan.analytics.common.HVTConstants;
import com.jalsavan.analytics.common.HVTNetworkUitlity;
import com.jalsavan.analytics.common.HVTTool;
import com.jalsavan.analytics.dao.HVTGetInfoFromFile;
import com.jalsavan.analytics.interfaces.HVTAgentCallbackInterface;
import com.jalsavan.analytics.interfaces.HVTAgentGetProgressInterface;
import com.jalsavan.analytics.objects.MyMessage;
import com.jalsavan.analytics.task.HVTTimerTask;
import com.jalsavan.analytics.util.HParams;
import com.jalsavan.analytics.util.SPUtils;

import java.util.Iterator;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance must go through initVideo before send or autoTrack take effect. trackType starts as
 * "manual", which matches neither TRACK_TYPE_AUTO nor the empty TRACK_TYPE_MANUAL, so both entry
 * points answer -1 until resetInfo sets the empty manual marker.
 */
public class HVTAgent {
    private static final String TAG = HVTAgent.class.getSimpleName();

    /**
     * Only these two option keys hold nested objects; collection, collectionOptions and
     * mergeOptions merge them key by key instead of replacing them whole.
     */
    private static final String OPTION_KEY_PARAMS = "params";
    private static final String OPTION_KEY_INFO = "info";

    /**
     * Codes accepted by autoTrack; their values overlap with the send codes below, so the method
     * called decides their meaning.
     */
    public static final int HVT_AUTOTRACK_START = 1;
    public static final int HVT_AUTOTRACK_END = 2;
    public static final int HVT_AUTOTRACK_PAUSE = 3;
    public static final int HVT_AUTOTRACK_RESUME = 4;

    /**
     * Codes for send(int...), where only 1, 2 and 3 have a case, so HVT_PAUSE and HVT_RESUME send
     * nothing and the callback is not invoked.
     */
    public static final int HVT_START = 1;
    public static final int HVT_HEART_BEAT = 2;
    public static final int HVT_END = 3;
    public static final int HVT_PAUSE = 4;
    public static final int HVT_RESUME = 5;

    private static final String TRACK_TYPE_AUTO = "auto";
    /**
     * The manual marker is the empty string, which resetInfo sets and initVideo keeps unless
     * config asks for auto.
     */
    private static final String TRACK_TYPE_MANUAL = "";

    private Context context;
    private String trackType = "manual";
    private HVTAgentGetProgressInterface getProgress;
    /**
     * Counted in calls to setheartBeatProgressIncrement, not in any time unit of its own.
     */
    private int heartBeatInterval = 30;
    private int heartBeatProgress = 0;
    private boolean isPause = false;
    private boolean isDestroy = false;
    private boolean isSend = true;
    private boolean isAutoTrackStart = false;
    /**
     * Raised by setSpandIncrement and reset at autoTrackStart and resetInfo; in auto mode
     * getDataOption reports it times 1000, so 7 increments become spend 7000.
     */
    private int spend = 0;
    private Timer hvtTimer = null;
    /**
     * Static, so disableAll stops every instance at once; it is checked next to the per-instance
     * isSend.
     */
    private static boolean isSendAll = true;
    private String upid;
    /**
     * Last callback given to send or to autoTrack start or end. sendData reports 0 or -1 through
     * this field, so a callback given to autoTrack start also hears about every later heart_beat
     * until another call replaces it.
     */
    private HVTAgentCallbackInterface callback;
    /**
     * Per-video defaults merged into every event. It is null between resetInfo and the end of
     * initVideo.
     */
    private JSONObject options = new JSONObject();
    private static AtomicBoolean isPostFile = new AtomicBoolean(true);
    private String platformId;
    private JSONObject settings;
    /**
     * Fetched from HVTCommonUtil.getMMA on the first getData in the process and then reused by
     * every instance.
     */
    private static JSONObject mma_info;
    /**
     * Created during class initialization, so one HandlerThread named HVTAgent serves every
     * instance, and runnables posted to it run one at a time in posting order.
     */
    private static Handler handler = initHandler();

    private static Handler initHandler() {
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("HVTAgent");

            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());

            return handler;
        }

        return handler;
    }

    public HVTAgent(Context context, String platformId) {
        this(context, platformId, null);
    }

    /**
     * platformId becomes the _ua field of every event and is passed to HVTTool.sendData with each
     * upload.
     */
    public HVTAgent(Context context, String platformId, JSONObject settings) {
        HVTCommonUtil.printLog(TAG, "HVTAgent 3");
        this.isSend = true;

        this.platformId = platformId;
        this.settings = settings;
        this.context = context;
    }

    /**
     * Starts a new video session. Session state is cleared, config picks the track type, progress
     * source and heartbeat interval, and a copy of params becomes the new options.
     */
    public void initVideo(final JSONObject config, final JSONObject params) {
        HVTCommonUtil.printLog(TAG, "initVideo 2");

        if (isDestroy == true) {
            return;
        }

        // Runs first so that a previous session's timer and counters do not carry into the new
        // one.
        resetInfo();

        // Turns an HParams under params into a JSONObject first. Otherwise collectionOptions would
        // fail getJSONObject on that key and drop it from the copy.
        mergeParams(params);

        try {
            // A type other than auto or the empty string leaves the empty manual marker set by
            // resetInfo.
            if (!config.isNull("type") && config.getString("type").equals(TRACK_TYPE_AUTO)) {
                this.trackType = TRACK_TYPE_AUTO;
            } else if (!config.isNull("type") && config.getString("type").equals(TRACK_TYPE_MANUAL)) {
                this.trackType = TRACK_TYPE_MANUAL;
            }

            if (!config.isNull("getProgress")) {
                // The progress source arrives as a raw object inside the JSON config;
                // getDataOption multiplies its value by 1000.
                this.getProgress = (HVTAgentGetProgressInterface) config.get("getProgress");
            }

            if (!config.isNull("heartBeatInterval")) {
                // For example, an interval of 10 makes every tenth increment send a heart_beat.
                this.heartBeatInterval = config.getInt("heartBeatInterval");
            }

        } catch (JSONException e) {
            // An exception skips the remaining config checks, so those settings keep the values
            // resetInfo gave them.
            e.printStackTrace();
        }

        options = collectionOptions(params);

        // A fresh id for each session; getData also creates one if it is missing.
        upid = getUpid();
    }

    private void resetInfo() {
        HVTCommonUtil.printLog(TAG, "resetInfo");
        trackType = TRACK_TYPE_MANUAL;
        getProgress = null;
        heartBeatInterval = 30;
        this.isSend = true;
        upid = null;
        options = null;
        isAutoTrackStart = false;
        isPause = false;
        heartBeatProgress = 0;
        spend = 0;

        if (hvtTimer != null) {
            hvtTimer.cancel();
            hvtTimer = null;
        }
    }

    /**
     * Merges info into the stored options so later events carry it; params is converted first for
     * the same reason as in initVideo.
     */
    public void set(JSONObject info) {
        if (isDestroy == true) {
            return;
        }

        mergeParams(info);

        mergeOptions(info);
    }

    public void send(int type) {
        send(type, null);
    }

    public void send(int type, JSONObject info) {
        send(type, info, null);
    }

    public void send(int type, JSONObject info, HVTAgentCallbackInterface callback) {
        HVTCommonUtil.printLog(TAG, "send 3");
        HVTCommonUtil.printLog(TAG, "trackType = " + trackType);
        HVTCommonUtil.printLog(TAG, "HVTAgent.TRACK_TYPE_MANUAL = " + HVTAgent.TRACK_TYPE_MANUAL);
        HVTCommonUtil.printLog(TAG, "isDestroy = " + isDestroy);
        HVTCommonUtil.printLog(TAG, "type = " + type);

        // Rejected in auto mode, before initVideo, or after destroys, with -1 sent to the
        // callback.
        if (!trackType.equals(TRACK_TYPE_MANUAL) || isDestroy == true) {
            if (callback != null) {
                callback.callback(-1);
            }

            return;
        }

        mergeParams(info);

        // Stored in the field because sendData reports through this.callback rather than through a
        // parameter.
        this.callback = callback;

        switch (type) {
            case HVTAgent.HVT_START:
                sendData("start", info);
                break;
            case HVTAgent.HVT_HEART_BEAT:
                sendData("heart_beat", info);
                break;
            case HVTAgent.HVT_END:
                sendData("end", info);
                break;
        }
    }

    /**
     * Sends an act event built from a copy of options plus act_name and the given params, laid
     * over any params already in options. Only the type "action" is accepted, and unlike send(int)
     * this path does not check the track type.
     */
    public void send(String type, String act_name, HParams params, HVTAgentCallbackInterface callback) {
        if (!type.equals("action")) {
            if (callback != null) {
                callback.callback(-1);
            }
            return;
        }

        if (isSend == false || isDestroy == true || isSendAll == false) {
            if (this.callback != null) {
                this.callback.callback(-1);
            }
            return;
        }

        JSONObject addition = new JSONObject();

        // Works on a copy so that adding act_name and params leaves the stored options unchanged;
        // the nested params object is copied too.
        JSONObject op = collectionOptions(options);

        try {
            op.put("act_name", act_name);

            if (op.isNull(OPTION_KEY_PARAMS)) {
                op.put(OPTION_KEY_PARAMS, params.getParams());
            } else {
                // For example, options params {a:1} with HParams {a:2,b:3} gives params {a:2,b:3}.
                JSONObject opParams = op.getJSONObject(OPTION_KEY_PARAMS);
                JSONObject collection_params = params.getParams();
                Iterator iter = collection_params.keys();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    opParams.put(key, collection_params.get(key));
                }

                op.put(OPTION_KEY_PARAMS, opParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // op goes in as info, so collection merges it with options once more; the values here
        // already override options, so the result is the same.
        sendDataExecute(this.context, op, "act");

        if (this.callback != null) {
            this.callback.callback(0);
        }
    }

    public void autoTrack(int type) {
        autoTrack(type, null);
    }

    public void autoTrack(int type, JSONObject info) {
        autoTrack(type, info, null);
    }

    public void autoTrack(int type, JSONObject info, HVTAgentCallbackInterface callback) {
        if (!trackType.equals(TRACK_TYPE_AUTO) || isDestroy == true) {
            if (callback != null) {
                callback.callback(-1);
            }
            return;
        }

        // Converts HParams in info before start or end hands info to sendData; pause and resume
        // ignore info.
        mergeParams(info);

        switch (type) {
            case HVTAgent.HVT_AUTOTRACK_START:
                autoTrackStart(info, callback);
                break;
            case HVTAgent.HVT_AUTOTRACK_END:
                autoTrackEnd(info, callback);
                break;
            case HVTAgent.HVT_AUTOTRACK_PAUSE:
                autoTrackPause();
                break;
            case HVTAgent.HVT_AUTOTRACK_RESUME:
                autoTrackResume();
                break;
        }
    }

    /**
     * Stops the timer and zeroes the heartbeat count, so after a resume a full interval passes
     * before the next heart_beat. spend keeps its value.
     */
    private void autoTrackPause() {
        isPause = true;

        if (hvtTimer != null) {
            HVTCommonUtil.printLog("hvt", "autoTrackPause");
            hvtTimer.cancel();
            hvtTimer = null;
            heartBeatProgress = 0;
        }
    }

    /**
     * Restarts the timer only inside a started session with no timer running, so a double resume
     * or a resume before start schedules nothing. isPause is cleared in every case.
     */
    private void autoTrackResume() {
        isPause = false;
        if (hvtTimer == null && isAutoTrackStart) {
            HVTCommonUtil.printLog("hvt", "autoTrackResume");
            hvtTimer = new Timer();
            hvtTimer.schedule(new HVTTimerTask(this), 0, 1000);
        }
    }

    public boolean isPause() {
        return isPause;
    }

    /**
     * Each call adds one unit, which getDataOption reports as 1000.
     */
    public void setSpandIncrement() {
        this.spend += 1;
    }

    /**
     * Sends heart_beat with no extra info on the call that reaches heartBeatInterval. With 30, the
     * 30th call sends and the count restarts at 0.
     */
    public void setheartBeatProgressIncrement() {
        heartBeatProgress += 1;

        if (heartBeatProgress >= heartBeatInterval) {
            heartBeatProgress = 0;
            sendData("heart_beat", null);
        }
    }

    /**
     * A second start without an end is rejected with -1. The start event is sent before the timer
     * exists; the timer then runs first with no delay and every 1000 ms after that.
     */
    private void autoTrackStart(JSONObject info, HVTAgentCallbackInterface callback) {
        if (isAutoTrackStart == true) {
            if (callback != null) {
                callback.callback(-1);
            }

            return;
        }

        this.callback = callback;

        spend = 0;

        sendData("start", info);

        //heartBeat
        isAutoTrackStart = true;
        heartBeatProgress = 0;

        hvtTimer = new Timer();
        hvtTimer.schedule(new HVTTimerTask(this), 0, 1000);
    }

    /**
     * Without a started session this reports -1. Otherwise it clears the flag before sending end
     * so a new start is accepted, then stops the timer.
     */
    private void autoTrackEnd(JSONObject info, HVTAgentCallbackInterface callback) {
        if (isAutoTrackStart == false) {
            if (callback != null) {
                callback.callback(-1);
            }

            return;
        }

        isAutoTrackStart = false;

        this.callback = callback;

        sendData("end", info);

        if (hvtTimer != null) {
            hvtTimer.cancel();
            hvtTimer = null;
        }
    }

    private void sendData(final String event, JSONObject info) {
        HVTCommonUtil.printLog(TAG, "sendData 2");

        // Any of the three gates drops the event: per-instance disable, destroys, or the static
        // disableAll. The 0 reported on success only means the event was queued on the handler.
        if (isSend == false || isDestroy == true || isSendAll == false) {
            if (callback != null) {
                callback.callback(-1);
            }
            return;
        }

        sendDataExecute(this.context, info, event);

        if (callback != null) {
            callback.callback(0);
        }
    }

    /**
     * 实际的发送数据操作
     */
    private void sendDataExecute(final Context context, final JSONObject info, final String event) {
        HVTCommonUtil.printLog(TAG, "sendDataExecute");

        // The options field is read here, when the task is posted, so the task sends the values
        // current at that moment even if set() or initVideo() run before it.
        JSONObject postInfo = new JSONObject();

        postInfo = collection(info);

        //二次处理
        final JSONObject result = getData(postInfo, event);

        // The runnable only performs the upload; the payload is built on the caller's thread
        // before posting.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                //发送数据
                HVTCommonUtil.printLog(TAG, result.toString());
                HVTTool.sendData(handler, context, result, event, platformId);
            }
        };

        handler.post(run);
    }

    /**
     * hvt需要的数据处理
     */
    private JSONObject getData(JSONObject info, String event) {
        HVTCommonUtil.printLog(TAG, "getData 2");

        // Later puts overwrite earlier ones. The order is info children, then len scaling and p_
        // params, then url, title and similar options, then MMA values, then sv, _ua, type, upid,
        // sr and ts, which override anything earlier with the same name.
        JSONObject result = new JSONObject();

        try {
            //版本参数
            result.put("v", HVTConstants.hvt_v);

            //合并info
            if (!info.isNull("info")) {
                // Only the nested info object is flattened into the top level; getDataOption picks
                // a few other top-level keys of info one by one.
                JSONObject infos = info.getJSONObject("info");

                Iterator iterator = infos.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();

                    result.put(key, infos.get(key));
                }
            }

            //len 乘以 1000
            if (!result.isNull("len")) {
                // Multiplies len by 1000, so a len of 12 becomes 12000.
                result.put("len", result.getInt("len") * 1000);
            }

            if (!info.isNull("params")) {
                // Each param becomes an array under a p_-prefixed key; see getDataParams.
                getDataParams(result, info.getJSONObject("params"));
            }

            getDataOption(result, info);

            getDataMMA(result);

            //sv
            result.put("sv", HVTConstants.hvt_sv);
            //_ua
            result.put("_ua", this.platformId);

            //event
            result.put("type", event);

            //upid
            if (this.upid == null) {
                // Covers events sent while no session id is set, so every payload carries an upid.
                this.upid = this.getUpid();
            }
            result.put("upid", this.upid);

            //sr
            WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            result.put("sr", metrics.widthPixels + "x" + metrics.heightPixels);

            //ts
            result.put("ts", HVTCommonUtil.getTime());

        } catch (JSONException e) {
            HVTCommonUtil.printLog(TAG, e.getMessage());
        }

        HVTCommonUtil.printLog(TAG, "getData 2 last");
        return result;
    }

    private void getDataOption(JSONObject result, JSONObject info) {
        try {
            if (trackType.equals(TRACK_TYPE_AUTO)) {
                // Auto mode takes progress from the configured source and spend from the counter,
                // both times 1000, with progress 0 when there is no source. Manual mode copies
                // top-level progress and spend from the merged info, also times 1000, so progress
                // 45 becomes 45000.
                int progress = getProgress != null ? getProgress.getProgress() * 1000 : 0;
                result.put("progress", progress);
                result.put("spend", spend * 1000);
            } else {
                if (!info.isNull("progress")) {
                    result.put("progress", info.getInt("progress") * 1000);
                }

                if (!info.isNull("spend")) {
                    result.put("spend", info.getInt("spend") * 1000);
                }
            }

            if (!info.isNull("api_version")) {
                // api_version replaces the v that getData put first.
                result.put("v", info.get("api_version"));
            }

            if (!info.isNull("url")) {
                result.put("url", info.get("url"));
            }

            if (!info.isNull("title")) {
                result.put("title", info.get("title"));
            }

            if (!info.isNull("act_name")) {
                result.put("act_name", info.get("act_name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getDataMMA(JSONObject result) {
        // Static cache, so the MMA values are read once and shared by every instance and event.
        if (mma_info == null) {
            mma_info = HVTCommonUtil.getMMA(this.context);
        }

        Iterator iterator = mma_info.keys();
        while (iterator.hasNext()) {
            try {
                String key = (String) iterator.next();
                result.put(key, mma_info.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps scalar values in a one-element array and passes arrays through. {"a":1,"b":[2,3]}
     * becomes p_a:[1] and p_b:[2,3].
     */
    private void getDataParams(JSONObject result, JSONObject params) {
        try {
            Iterator iterator = params.keys();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                Object value = params.get(key);

                if (value instanceof JSONArray) {
                    result.put("p_" + key, value);
                } else {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(value);
                    result.put("p_" + key, jsonArray);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String getUpid() {
        // A random UUID without its four hyphens, which leaves 32 hex characters.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * 合并options
     */
    private JSONObject collection(JSONObject info) {
        // With no info the result is a copy of options. With no options, info itself is returned,
        // not a copy.
        if (info == null) {
            return collectionOptions(options);
        }

        if (options == null) {
            return info;
        }

        JSONObject collection = collectionOptions(options);

        Iterator iterator = info.keys();

        while (iterator.hasNext()) {
            try {
                String key = (String) iterator.next();

                // Nested params and info are merged key by key. Options params {a:1} with info
                // params {b:2} gives params {a:1,b:2}.
                if (key.equals(OPTION_KEY_PARAMS) || key.equals(OPTION_KEY_INFO)) {
                    // If the options copy lacks this nested key, info's object is used as it is.
                    if (collection.isNull(key)) {
                        collection.put(key, info.get(key));
                        continue;
                    }

                    JSONObject collection_child = collection.getJSONObject(key);

                    JSONObject info_child = info.getJSONObject(key);
                    Iterator iterator_child = info_child.keys();

                    while (iterator_child.hasNext()) {
                        String key_child = (String) iterator_child.next();

                        collection_child.put(key_child, info_child.get(key_child));
                    }

                    collection.put(key, collection_child);
                } else {
                    // Any other key from info replaces the option of the same name in the copy.
                    collection.put(key, info.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return collection;
    }

    /**
     * 复制options
     */
    private JSONObject collectionOptions(JSONObject options) {
        // Copies one level below params and info and shares other values, so changing a nested key
        // in the copy leaves the source untouched. A params or info value that is not a JSONObject
        // throws, is logged and is left out. The source must be non-null.
        JSONObject collection = new JSONObject();

        Iterator iterator = options.keys();

        while (iterator.hasNext()) {

            try {
                String key = (String) iterator.next();

                if (key.equals(OPTION_KEY_PARAMS) || key.equals(OPTION_KEY_INFO)) {
                    JSONObject collection_child = new JSONObject();

                    JSONObject orgin_child = options.getJSONObject(key);
                    Iterator iterator_child = orgin_child.keys();

                    while (iterator_child.hasNext()) {
                        String key_child = (String) iterator_child.next();

                        collection_child.put(key_child, orgin_child.get(key_child));
                    }

                    collection.put(key, collection_child);
                } else {
                    collection.put(key, options.get(key));
                }
            } catch (JSONException e) {
                HVTCommonUtil.printLog(TAG, "collectionOptions");
            }
        }

        return collection;
    }

    /**
     * 将params的值转换为JSONObject
     */
    private void mergeParams(JSONObject info) {
        // Rewrites info in place. HParams becomes its JSONObject, a JSONObject stays, and anything
        // else becomes an empty object, so later code can call getJSONObject on params.
        if (info == null) {
            return;
        }

        if (!info.isNull(OPTION_KEY_PARAMS)) {
            try {
                Object paramsObject = info.get(OPTION_KEY_PARAMS);
                if (paramsObject instanceof HParams) {
                    HParams hParams = (HParams) paramsObject;

                    info.put(OPTION_KEY_PARAMS, hParams.getParams());
                } else if (!(paramsObject instanceof JSONObject)) {
                    info.put(OPTION_KEY_PARAMS, new JSONObject());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 合并options的值
     */
    private void mergeOptions(JSONObject info) {
        if (info == null) {
            return;
        }

        // When options is null, a copy of info becomes the options. Otherwise the existing options
        // are changed in place: nested params and info are merged key by key and other keys are
        // replaced.
        if (options == null) {
            options = collectionOptions(info);
            return;
        }

        Iterator iterator = info.keys();

        while (iterator.hasNext()) {
            try {
                String key = (String) iterator.next();

                if (key.equals(OPTION_KEY_PARAMS) || key.equals(OPTION_KEY_INFO)) {
                    JSONObject options_child = new JSONObject();
                    if (!options.isNull(key)) {
                        options_child = options.getJSONObject(key);
                    }

                    JSONObject info_child = info.getJSONObject(key);
                    Iterator iterator_child = info_child.keys();

                    while (iterator_child.hasNext()) {
                        String key_child = (String) iterator_child.next();

                        options_child.put(key_child, info_child.get(key_child));
                    }

                    options.put(key, options_child);
                } else {
                    options.put(key, info.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Affects every instance, including ones created later, until enableAll is called.
     */
    public static void disableAll() {
        isSendAll = false;
    }

    public static void enableAll() {
        isSendAll = true;
    }

    /**
     * Ignored after destroys, so a destroyed instance cannot be re-enabled.
     */
    public void disable() {
        if (isDestroy == true) {
            return;
        }

        this.isSend = false;
    }

    public void enable() {
        if (isDestroy == true) {
            return;
        }

        this.isSend = true;
    }

    /**
     * Nothing in this class clears isDestroy, so afterwards the public entry points drop their
     * work or answer -1. Runnables already posted to the handler still run.
     */
    public void destroys() {
        this.isDestroy = true;
        if (hvtTimer != null) {
            hvtTimer.cancel();
            hvtTimer = null;
        }
    }

    /**
     * 设置hvt后台地址
     */
    public static void setBaseURL(String baseURL) {
        // Rewrites the shared upload URL constant; null or empty input keeps the previous one.
        // Only code that reads HVTConstants.PRE_HVT_URL afterwards, such as startSendHvtData, sees
        // the new value.
        HVTCommonUtil.printLog(TAG, "setBaseUrl url = " + baseURL);
        if (!TextUtils.isEmpty(baseURL)) {
            HVTConstants.PRE_HVT_URL = baseURL + "/hvt?_t=i&_z=m";
        }
    }

    public static void Initialize(Context context) {
        HVTCommonUtil.printLog(TAG, "Initialize ");

        // Default upload interval handed on to setReportPolicy.
        int entryUploadInterval = 10000;

        Initialize(context, entryUploadInterval);
    }

    /**
     * @param entryUploadInterval 记录上传的间隔
     */
    public static void Initialize(Context context, int entryUploadInterval) {
        HVTCommonUtil.printLog(TAG, "Initialize 2");

        Initialize(context, entryUploadInterval, null);
    }


    /**
     * @param entryUploadInterval 记录上传的间隔
     * @param untrackActivities   页面过滤配置
     */
    public static void Initialize(final Context context, int entryUploadInterval, String[] untrackActivities) {
        HVTCommonUtil.printLog(TAG, "Initialize 3");

        HVTCommonUtil.setUnTracked(context, untrackActivities, "client");
        HVTCommonUtil.setReportPolicy(context, entryUploadInterval, "client");

        // Posted to the shared handler so the configuration request runs off the caller's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                pullOnlineConfigs(context);
            }
        });

        // Read right away, before the posted pull can finish, so it reflects the value stored by
        // an earlier pull; with nothing stored it defaults to "1".
        String sendSwitch = (String) SPUtils.get(context, "hvt_send_switch", "1");
        HVTCommonUtil.printLog(TAG, "sendSwitch = " + sendSwitch);
        if (sendSwitch.equals("1")) {
            startSendHvtData(context);
        }
    }

    private static void startSendHvtData(Context context) {
        HVTCommonUtil.printLog(TAG, "startSendHvtData");

        // The network check comes before the flag, so an offline call leaves the flag true and a
        // later Initialize can still start the upload.
        if (!HVTCommonUtil.isNetworkAvailable(context)) {
            return;
        }

        // Only the first call that finds the flag true starts a thread. Nothing in this class sets
        // it back to true, so the upload thread starts at most once per process.
        if (!isPostFile.compareAndSet(true, false)) {
            return;
        }

        HVTGetInfoFromFile thread = new HVTGetInfoFromFile(context, HVTConstants.HVT_DATA_TABLE, HVTConstants.PRE_HVT_URL);

        thread.start();

        isPostFile.set(false);
    }

    /**
     * 根据包名更新在线参数
     */
    private static void pullOnlineConfigs(Context context) {
        HVTCommonUtil.printLog(TAG, "updateOnlineConfigs");

        String packageName = context.getPackageName();

        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        if (!HVTCommonUtil.isNetworkAvailable(context)) {
            HVTCommonUtil.printLog(TAG, " updateOnlineConfigs : network error");
            return;
        }

        // The request URL is the configured base, then the package name, ".config" and a timestamp
        // from HVTTool.
        MyMessage myMessage = HVTNetworkUitlity.get(HVTConstants.ONLINE_CONFIG_URL + packageName + ".config" + HVTTool.getTimeStamp());
        try {
            if (myMessage.isFlag()) {
                JSONObject jsonObject = new JSONObject(myMessage.getMsg());
                Iterator iterator = jsonObject.keys();

                while (iterator.hasNext()) {
                    String key = (String) iterator.next();

                    // Any sendSwitch other than "0" is stored as "1", so only an explicit "0"
                    // stops a later Initialize from starting the upload.
                    if (key.equals("sendSwitch")) {
                        String value = "1";
                        try {
                            value = jsonObject.getString(key);
                            if (!value.equals("0")) {
                                value = "1";
                            }
                        } catch (JSONException e) {
                            HVTCommonUtil.printLog(TAG, e.getMessage());
                        }
                        SPUtils.put(context, "hvt_send_switch", value);
                    }

                    if (key.equals("sendUrl")) {
                        String value = "";
                        try {
                            value = jsonObject.getString(key);

                            // A null, "null" or "Null" value is stored as an empty string.
                            if (value == null || value.equals("null") || value.equals("Null")) {
                                value = "";
                            }
                        } catch (JSONException e) {
                            HVTCommonUtil.printLog(TAG, e.getMessage());
                        }
                        SPUtils.put(context, "hvt_send_url", value);
                    }
                }
            } else {
                HVTCommonUtil.printLog(TAG, "updateOnlineConfigs : " + myMessage.getMsg());
            }
        } catch (JSONException e) {
            HVTCommonUtil.printLog(TAG, e.getMessage());
        }
    }

    /**
     * 获取hvt_sdk的版本号
     */
    public static String getSDKVersion() {
        // The same value that getData sends as sv.
        return HVTConstants.hvt_sv;
    }
}
