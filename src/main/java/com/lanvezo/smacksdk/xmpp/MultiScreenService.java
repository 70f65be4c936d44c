/*
 * Runs the multi-screen XMPP connection as an Android service and keeps connection work on a
 * dedicated "multiscreen" HandlerThread. Public methods post their work to workerHandler, so
 * XmppManager calls run one at a time in the order they were posted. XmppManager is given both the
 * worker handler and a main-thread handler. Messages arriving on either handler go to
 * ServiceHandler, which uses the what code to pick a per-request ActionCallback (looked up by
 * arg2) or the registered ServiceListener. A one-shot AlarmManager alarm drives the heartbeat, and
 * onStartCommand treats a start carrying extra_alarm as a heartbeat tick that rebuilds the
 * connection and schedules the next alarm.
 */
package com.lanvezo.smacksdk.xmpp;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import bestv.commonlibs.net.util.NetWorkUtil;
import com.lanvezo.smacksdk.SdkHolder;
import com.lanvezo.app.util.Logger;
import com.lanvezo.smacksdk.xmpp.IQ.ProgramIQ;
import com.lanvezo.smacksdk.xmpp.data.ActionCallback;
import com.lanvezo.smacksdk.xmpp.data.ActionResult;
import com.lanvezo.smacksdk.xmpp.data.BindStatusChangeListener;
import com.lanvezo.smacksdk.xmpp.data.BindStatusListener;
import com.lanvezo.smacksdk.xmpp.data.ProgramInfo;
import com.lanvezo.smacksdk.xmpp.data.SearchInfo;
import com.lanvezo.smacksdk.xmpp.data.UserInfo;

import java.util.List;

public class MultiScreenService extends Service {
    /**
     * Supplies the app-level handlers for unsolicited events (projection requests, remote
     * commands, search, bind status). While it is null, those events are dropped.
     */
    private CallbackRegistry.ServiceListener listener;
    /**
     * Stays null when onCreate stops early, until sendMessage creates it lazily. Several posted
     * tasks check it for null before use.
     */
    private XmppManager xmppManager;
    private HandlerThread workerThread;
    /**
     * Runs on workerThread's looper, so tasks posted here and messages sent here never run
     * concurrently with each other.
     */
    private  Handler workerHandler;
    /**
     * Uses the same ServiceHandler dispatch on the main looper, so a result code is handled the
     * same way on whichever handler it arrives.
     */
    private  Handler mainHandler;
    /**
     * Fetched on the first schedule or cancel call.
     */
    private AlarmManager alarmManager = null;

    private IBinder binder = new LocalBinder();

    /**
     * Lets clients bound in the same process call the service's public methods directly.
     */
    public class LocalBinder extends Binder {
        public MultiScreenService getService() {
            return MultiScreenService.this;
        }
    }

    //声明一个handler
    class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) { super(looper); }

        /**
         * Turns a message into a callback or listener call: arg2 is the id of the waiting
         * ActionCallback in the CallbackRegistry, arg1 is the result code, and obj is a payload
         * whose type depends on what. Codes 21, 41, 51, 61 and 81 answer through sendCallback and
         * keep the callback unless arg1 is negative, so the same request can later receive a
         * messageCallback. Codes 40, 50, 60 and 80 answer through messageCallback and always
         * remove the callback. Unknown codes are ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            Logger.debug("smack-MultiService", "----handler msg====" + msg.what);
            CallbackRegistry callbackRegistry = SdkHolder.getInstance().getCallbackRegistry();
            // Looked up for every message, even event codes that never use it. It is null when
            // nothing is registered under arg2.
            ActionCallback callback = callbackRegistry.getCallback(msg.arg2);

            switch (msg.what) {
                // Connect result. The callback is never removed here. A positive arg1 calls
                // setHeartbeatEnabled(false), which schedules the next alarm without a reconnect
                // when the heartbeat setting is on, and cancels the alarm otherwise.
                case 30: {
                    Logger.debug("smack-MultiService","service receive msg connect");
                    if(callback != null){
                        callback.sendCallback(new ActionResult(msg.arg1,(String)msg.obj,null));

                    }else{
                        Logger.debug("smack-MultiService","service receive msg connect connectlistener is null.");
                    }
                    if(msg.arg1 > 0){
                        setHeartbeatEnabled(false);
                    }

                    break;
                }

                case 21: {
                    if(callback != null){
                        callback.sendCallback(new ActionResult(msg.arg1,(String)msg.obj,null));
                        if(msg.arg1 < 0) callbackRegistry.removeCallback(msg.arg2);
                    }

                    break;
                }

                case 40: {
                    // obj is a string array, and only its first element reaches the callback. A
                    // null or empty array gives a null message.
                    String[] uidInfo = (String[]) msg.obj;
                    String msgStr = null;
                    if(uidInfo != null && uidInfo.length>=1) {
                        msgStr = uidInfo[0];
                    }

                    if(callback != null){
                        callback.messageCallback(new ActionResult(msg.arg1,msgStr,null));
                        callbackRegistry.removeCallback(msg.arg2);
                    }

                    break;
                }

                case 41: {
                    if(callback != null){
                        callback.sendCallback(new ActionResult(msg.arg1,(String)msg.obj,null));
                        if(msg.arg1 < 0) callbackRegistry.removeCallback(msg.arg2);
                    }
                    break;
                }

                case 50: {
                    // Same payload shape and handling as code 40.
                    String[] uidInfo = (String[]) msg.obj;
                    String msgStr = null;
                    if(uidInfo != null && uidInfo.length>=1) {
                        msgStr = uidInfo[0];
                    }

                    if(callback != null){
                        callback.messageCallback(new ActionResult(msg.arg1,msgStr,null));
                        callbackRegistry.removeCallback(msg.arg2);
                    }

                    break;
                }

                case 60: {
                    if(callback != null) {
                        callback.messageCallback(new ActionResult(msg.arg1,(String)(msg.obj),null));
                        callbackRegistry.removeCallback(msg.arg2);
                    }

                    break;
                }

                case 51: {
                    if(callback != null) {
                        callback.sendCallback(new ActionResult(msg.arg1,(String)(msg.obj),null));
                        if(msg.arg1 < 0) callbackRegistry.removeCallback(msg.arg2);
                    }

                    break;
                }

                case 61: {
                    if(callback != null) {
                        callback.sendCallback(new ActionResult(msg.arg1,(String)(msg.obj),null));

                        if(msg.arg1 < 0) callbackRegistry.removeCallback(msg.arg2);
                    }

                    break;
                }

                // An unsolicited projection request. obj is a four-element array holding the
                // ProgramIQ, message text, secret key and uid, which are turned into a UserInfo
                // and a ProgramInfo. Without a project callback, the request is dropped.
                case 62: {
                    if(listener != null && listener.getProjectCallback() != null){
                        Object[] objAry = (Object[]) msg.obj;
                        ProgramIQ iq = (ProgramIQ) objAry[0];
                        String msgStr = (String) objAry[1];
                        String secretKey = (String) objAry[2];
                        String uid = (String) objAry[3];
                        UserInfo userInfo = new UserInfo(secretKey,uid);
                        ProgramInfo programInfo = toProgramInfo(msgStr, iq);
                        listener.getProjectCallback().onProjectRequestComing(userInfo,programInfo);
                    }

                    break;
                }

                // Unlike the other sendCallback codes, this one removes the callback whatever arg1
                // is.
                case 70: {
                    if(callback != null) {
                        callback.sendCallback(new ActionResult(msg.arg1,(String)(msg.obj),null));
                        callbackRegistry.removeCallback(msg.arg2);
                    }

                    break;
                }

                case 80: {
                    if(callback != null) {
                        // The payload here is a list, passed as the result's third argument with
                        // no message text.
                        callback.messageCallback(new ActionResult(msg.arg1,null,(List)msg.obj));
                        callbackRegistry.removeCallback(msg.arg2);
                    }

                    break;
                }

                case 81: {
                    if(callback != null) {
                        callback.sendCallback(new ActionResult(msg.arg1,(String)(msg.obj),null));
                        if (msg.arg1 < 0) callbackRegistry.removeCallback(msg.arg2);
                    }

                    break;
                }

                case 72: {
                    Logger.debug("smack-MultiService","receive remote cmd = " + (String)msg.obj);
                    if(listener != null && listener.getRemoteListener() != null) {
                        listener.getRemoteListener().onRemote((String)msg.obj);
                    }
                    break;
                }

                case 90: {
                    if(listener != null && listener.getBindStatusListeners() != null) {
                        for(BindStatusChangeListener l : listener.getBindStatusListeners()) {
                            l.onChange((UserInfo)msg.obj,msg.arg1);
                        }
                    } else {
                        Logger.debug("smack-MultiService","bind change no listener");
                    }
                    break;
                }

                // Only listeners that also implement BindStatusListener receive errors. Here arg2
                // is forwarded as data, not used as a callback id.
                case 91: {
                    if(listener != null && listener.getBindStatusListeners() != null) {
                        for(BindStatusChangeListener l : listener.getBindStatusListeners()) {
                            if(l instanceof BindStatusListener) {
                                ((BindStatusListener)l).onError((UserInfo)msg.obj,msg.arg1,msg.arg2);
                            }
                        }
                    } else {
                        Logger.debug("smack-MultiService","bind error no listener");
                    }
                    break;
                }

                case 73: {
                    if(listener != null && listener.getRemoteListener() != null) {
                        SearchInfo info = new SearchInfo();
                        // The raw string is reduced by SearchInfo.getSearchText before it reaches
                        // onSearch.
                        info.text = SearchInfo.getSearchText((String)msg.obj);
                        listener.getRemoteListener().onSearch(info);
                    }
                    break;
                }

                // logout sends this code to the main handler below API 18, where quitSafely is
                // unavailable. Looper.quit discards any tasks still queued on the worker.
                case 99: {
                    workerHandler.getLooper().quit();
                    break;
                }
            }

            super.handleMessage(msg);
        }
    }

    /**
     * Copies the IQ's playback fields, together with the message text, into a ProgramInfo. Returns
     * null when the IQ is null.
     */
    private ProgramInfo toProgramInfo(String msgStr, ProgramIQ iq) {
        ProgramInfo info = null;
        if(iq == null) {
            return info;
        }
        int carId = iq.getPlayIndex();
        String name = iq.getPlayTitle();
        String id = iq.getItemCode();
        String type = iq.getItemType();
        long pos = iq.getPlayStartTime();
        String start = iq.getStartTime();
        String end = iq.getEndTime();
        info = new ProgramInfo(id, type, name, pos, carId, start, end,msgStr);
        return info;
    }

    @Override
    public void onCreate() {
        // When the SDK is not initialized, the service stops before creating anything, and
        // workerHandler and mainHandler stay null.
        if(!SdkHolder.getInstance().isInitialized()) {
            stopSelf();
            return;
        }

        workerThread  = new HandlerThread("multiscreen");
        workerThread.start();

        workerHandler = new ServiceHandler(workerThread.getLooper());
        mainHandler = new ServiceHandler(getMainLooper());

        // Stopping here quits the worker thread and leaves xmppManager null.
        if(!SdkHolder.getInstance().getCallbackRegistry().isReady()) {
            workerThread.quit();
            stopSelf();
            return;
        }

        // Connects at once only when the heartbeat setting, the connect setting and the network
        // are all on. Otherwise a later connect or onNetworkAvailable call has to start the
        // connection.
        initXmppManager();
        boolean syncHB = isHeartbeatEnabled();
        boolean canConnect = canConnect();
        if(syncHB && canConnect) {
             if(NetWorkUtil.isNetWorkEnable(this)) {
                 connectDefault();
             }
        }

        Logger.debug("smack-MultiService", "sdk version=" + Build.VERSION.SDK_INT);
    }

    /**
     * Unlike the other senders, this calls XmppManager on the caller's thread instead of posting
     * to the worker. It first creates the manager if onCreate did not.
     */
    public void sendMessage(String content, String uid) {
        if(xmppManager == null) {
            Logger.debug("smack-MultiService","init xmppmanager");
            initXmppManager();
        }
        xmppManager.sendMessage(content, uid);
    }

    private void initXmppManager() {
        xmppManager = new XmppManager(workerHandler, getApplicationContext());
        xmppManager.setMainHandler(mainHandler);
    }

    public boolean isXmppManagerReady() {
        return xmppManager != null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start whose boolean extra "extra_alarm" is true runs a heartbeat tick. A null intent
        // is only logged.
        if(intent == null) {
            Logger.debug("smack-MultiService", "onStartCommand intent is null");
        } else {
            if(intent.getBooleanExtra("extra_alarm",false)) {
                Logger.debug("smack-MultiService", "onStartCommand alarm startup");
                setHeartbeatEnabled(true);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * True only when the connection is both open and authenticated.
     */
    public boolean isConnected() {
        return xmppManager != null && xmppManager.isConnected() && xmppManager.isAuthenticated();
    }

    private void connectDefault() {
        // Passes retry -1 and forces a fresh connection only when the connect setting is on.
        // Otherwise XmppManager.connect decides what to do.
        connect(-1,canConnect());
    }

    /**
     * Runs on the worker thread and does nothing if XmppManager was never created. With force, an
     * existing connection is dropped first, so connectNow always starts a new one.
     */
    public void connect(final int retry, final boolean force) {
        Logger.debug("smack-MultiService", "connect");
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                Logger.debug("smack-MultiService", "force doconnect...");
                if(xmppManager == null) {
                    return;
                }
                if(!force) {
                    xmppManager.connect(retry);
                } else {
                    if(!xmppManager.isConnected()) {
                        xmppManager.connectNow(retry);
                    } else {
                        xmppManager.disconnect();
                        xmppManager.connectNow(retry);
                    }

                }

            }
        });
    }

    //绑定用户
    public void bindMachine(final int i, final UserInfo userInfo, final boolean isBind) {
        // Posted to the worker, so it runs after any connect already queued. i and the user are
        // passed through unchanged, like the other posting methods below.
        Logger.debug("smack-MultiService", "bindmachine to " + userInfo);
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                xmppManager.bindMachine(i, userInfo, isBind);
            }
        });
    }

    //电视机发送投屏节目
    public void projectScreen(final int i, final UserInfo userInfo, final ProgramInfo projectId) {
        Logger.debug("smack-MultiService", "projectScreen");
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                xmppManager.projectScreen(i, userInfo, projectId);
            }
        });
    }

    //解绑UID
    public void unbindMachine(final int i, final UserInfo userInfo) {
        Logger.debug("smack-MultiService", "unbindmachine");
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                xmppManager.unbindMachine(i, userInfo);
            }
        });
    }

    //发送搜索结果
    public void sendRemoteSearch(final int i, final UserInfo userInfo, final SearchInfo info) {
        Logger.debug("smack-MultiService", "sendRemoteSearch");
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                xmppManager.sendRemoteSearch(i, userInfo, info);
            }
        });
    }

    //logout
    public void logout(final ActionCallback callback) {
        // sendCallback fires immediately on the caller's thread, before the worker has logged out.
        // messageCallback fires on the worker after logout and after all registered callbacks are
        // cleared. The worker looper is then shut down, so later posts to workerHandler are not
        // run.
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                xmppManager.logout();
                SdkHolder.getInstance().getCallbackRegistry().clear();
                Logger.debug("smack-MultiService", "logout...");
                // quitSafely (API 18+) still runs tasks that are already due before stopping.
                // Older versions route code 99 through the main handler, which calls quit.
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    workerHandler.getLooper().quitSafely();
                } else {
                    mainHandler.sendEmptyMessage(99);
                }
                if(callback != null) {
                    callback.messageCallback(new ActionResult(200,null,null));
                }
            }
        });
        if(callback != null) {
            callback.sendCallback(new ActionResult(200,null,null));
        }

    }

    /**
     * Same sequence as logout, but the worker thread keeps running, so connect can be posted again
     * afterwards.
     */
    public void logoutWithoutQuit(final ActionCallback callback) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                xmppManager.logout();
                SdkHolder.getInstance().getCallbackRegistry().clear();
                Logger.debug("smack-MultiService", "logout...");
                if(callback != null) {
                    callback.messageCallback(new ActionResult(200,null,null));
                }
            }
        });
        if(callback != null) {
            callback.sendCallback(new ActionResult(200,null,null));
        }

    }

    /**
     * 请求绑定 好友 数据
     */
    public void getBindInfos(final int i) {
        Logger.debug("smack-MultiService", "getBindInfos");
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                xmppManager.getBindInfos(i);
            }
        });
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MultiScreenService.class);
    }

    public void onNetworkAvailable() {
        Logger.debug("smack-MultiService", "network avaiable and check connect.");
        connectDefault();
    }

    /**
     * enable only decides whether the posted task reconnects. Whether the alarm is rescheduled or
     * cancelled depends on the stored heartbeat setting. For example, setHeartbeatEnabled(false)
     * with the setting on posts a task that does nothing and still schedules the next alarm.
     */
    public void setHeartbeatEnabled(final boolean enable) {
        if(isHeartbeatEnabled()) {
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(xmppManager == null) {
                        return;
                    }
                    if(enable) {//心跳时，要做ping
                        if(!xmppManager.isConnected()) {
                            Logger.debug("smack-MultiService","syncHB ping server fail, start reconnect.");
                            xmppManager.reconnect();
                        } else {
                            // Disconnecting first means the following check normally fails, so
                            // each heartbeat rebuilds the session from scratch.
                            xmppManager.disconnect();
                            if(!xmppManager.isConnected()) {
                                xmppManager.reconnect();
                            }
                        }
                    }
                }
            });
            scheduleHeartbeat();
        } else {
            cancelHeartbeat();
        }
    }

    public void sendActionResult(final UserInfo user, final ActionResult actionResult) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                if(xmppManager == null) {
                    return;
                }
                xmppManager.sendActionResult(user, actionResult);
            }
        });
    }

    /**
     * Schedules a single wake-up alarm, and each firing has to schedule the next one. Without
     * network the interval is -1, so no alarm is set and the chain stops until another call
     * schedules it. setExact is used from API 19, where plain set became inexact. For example, on
     * Wi-Fi the alarm fires 200 000 ms (200 s) from now.
     */
    @SuppressLint("NewApi")
    private void scheduleHeartbeat() {
        Logger.debug("smack-MultiService", "syncHeartbeat");
        if (alarmManager == null) {
            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        }
        PendingIntent pending = heartbeatIntent();
        long syncHBInterval = getHeartbeatInterval();
        if(syncHBInterval < 0) {
            return;
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + syncHBInterval, pending);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + syncHBInterval, pending);
        }

    }

    /**
     * Cancels whichever alarm matches heartbeatIntent and has no effect if none is pending.
     */
    private void cancelHeartbeat() {
        if(alarmManager == null) {
            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        }
        alarmManager.cancel(heartbeatIntent());
    }

    /**
     * The heartbeat alarm's broadcast, built in one place so that the cancel matches what was
     * scheduled. Request code 0 with FLAG_UPDATE_CURRENT yields one PendingIntent, so each
     * schedule replaces the previous alarm instead of adding another.
     */
    private PendingIntent heartbeatIntent() {
        Intent intent = new Intent(this,AlarmReceiver.class);
        intent.setAction("bestv.ott.action.alarmreceiver");
        return PendingIntent.getBroadcast(this,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Returns -1 without network, 200 000 ms on Wi-Fi or Ethernet, and 285 000 ms on any other
     * link.
     */
    private long getHeartbeatInterval() {
        long syncHBInterval = -1;
        if (!NetWorkUtil.isNetWorkEnable(this)) {
            return syncHBInterval;
        }
        if (NetWorkUtil.isWifiAvailable(this) || NetWorkUtil.isEthernetAvailable(this)) {
            syncHBInterval = 200000;
        } else {
            syncHBInterval = 285000;
        }
        return syncHBInterval;
    }

    /**
     * False when the SDK has no context; otherwise returns the connect setting from ServiceUtil.
     */
    private boolean canConnect() {
        Context context = SdkHolder.getInstance().getContext();
        if(context == null) {
            return false;
        }

        return ServiceUtil.isConnectEnabled(context);
    }

    /**
     * Reads the SDK-wide heartbeat setting on every call, so a change takes effect at the next
     * check.
     */
    private static boolean isHeartbeatEnabled() {
        return ServiceUtil.isHeartbeatEnabled(SdkHolder.getInstance().getContext());
    }

    /**
     * Read on the handler threads as events arrive, so replacing it affects only later events.
     */
    public void setListener(CallbackRegistry.ServiceListener listener) {
        this.listener = listener;
    }
}
