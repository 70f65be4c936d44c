/*
 * Bridges app calls to a bound MultiScreenService. Each operation first checks either ready
 * (bound, with the XMPP manager ready) or connected (ready and also connected). It then trades the
 * caller's callback for an int key from the registry and passes that key with the request. Binding
 * is lazy and asynchronous: ready starts it, and the service becomes usable only after
 * onServiceConnected, which also points the service's listener at the registry's. The login user
 * name lives in shared preferences, so login and logout change it before touching the service.
 */
package com.lanvezo.smacksdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.lanvezo.app.util.Logger;
import com.lanvezo.smacksdk.xmpp.CallbackRegistry;
import com.lanvezo.smacksdk.xmpp.Constants;
import com.lanvezo.smacksdk.xmpp.MultiScreenService;
import com.lanvezo.smacksdk.xmpp.ServiceUtil;
import com.lanvezo.smacksdk.xmpp.data.ActionCallback;
import com.lanvezo.smacksdk.xmpp.data.ActionResult;
import com.lanvezo.smacksdk.xmpp.data.AuthorityListener;
import com.lanvezo.smacksdk.xmpp.data.BindStatusChangeListener;
import com.lanvezo.smacksdk.xmpp.data.ProgramInfo;
import com.lanvezo.smacksdk.xmpp.data.ProjectRequestListener;
import com.lanvezo.smacksdk.xmpp.data.SearchInfo;
import com.lanvezo.smacksdk.xmpp.data.SearchRequestListener;
import com.lanvezo.smacksdk.xmpp.data.UserInfo;

/**
 * What the TDC services call: binds MultiScreenService, registers each operation's callback in the
 * CallbackRegistry and hands the operation to the service. Operations return false (not sent) while
 * the service is not bound or not connected.
 */
public class MultiScreenManager {
    private static final String TAG = "smack-Manager";
    private final Context context;
    private final CallbackRegistry registry;
    private MultiScreenService service;
    /**
     * True between a successful bindService and the connection callback; it keeps start from
     * binding twice.
     */
    private boolean binding;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            binding = false;
            // A binder of another type is ignored, which leaves service null.
            if (binder instanceof MultiScreenService.LocalBinder) {
                service = ((MultiScreenService.LocalBinder) binder).getService();
                // Routes the service's events to the registry's listener, which holds the
                // bind-status, project and search listeners set further down.
                service.setListener(registry.getServiceListener());
                Logger.debug(TAG, "service bound");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the reference is dropped; binding is already false, so the next ready call
            // binds again.
            service = null;
        }
    };

    MultiScreenManager(Context context, CallbackRegistry registry) {
        this.context = context;
        this.registry = registry;
    }

    /** Binds the service (creating it) unless bound or binding. */
    void start() {
        if (service != null || binding) return;
        try {
            // bindService returns false when it cannot bind, which leaves binding false so that a
            // later call retries.
            binding = context.bindService(MultiScreenService.createIntent(context), connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Logger.debug(TAG, "bind service failed: " + e);
        }
    }

    private boolean ready() {
        // Because binding is asynchronous, a call made before onServiceConnected still returns
        // false here, even though start has just been called.
        if (service == null) start();
        return service != null && service.isXmppManagerReady();
    }

    private boolean connected() {
        // connected runs ready first, so every connected check can also start a bind.
        return ready() && service.isConnected();
    }

    private static void fail(ActionCallback callback, int code) {
        // A null callback is skipped; the result carries the code, its text from Constants, and no
        // data.
        if (callback != null) callback.sendCallback(new ActionResult(code, Constants.getErrorDetail(code), null));
    }

    public void setKeepAlive(boolean isKeepAlive, boolean isDebug) {
        ServiceUtil.setHeartbeatEnabled(context, isKeepAlive);
        if (isDebug) Logger.enabled = true;
        if (ready()) service.setHeartbeatEnabled(false);
    }

    public boolean isKeepAlive() {
        return ServiceUtil.isHeartbeatEnabled(context);
    }

    /** Stores the user and connects; another logged-in user answers -205 unless forceLogin. */
    public void login(UserInfo userInfo, ActionCallback callback, boolean forceLogin) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserName())) {
            fail(callback, Constants.MSG_RESULTS.PARAMTER_ERROR);
            return;
        }
        String current = ServiceUtil.prefs(context).getString(Constants.XMPP_USERNAME, null);
        boolean same = userInfo.getUserName().equals(current);
        // Refusal needs all three: another user stored, a live connection, and no force. For
        // example, with a stored user a and a login of b while connected, the result is
        // LOGIN_INCONSISTENT; with forceLogin, b is saved and connect gets true.
        if (!same && current != null && connected() && !forceLogin) {
            fail(callback, Constants.CONNECT_RESULTS.LOGIN_INCONSISTENT);
            return;
        }
        // The user is saved before the ready check, so a login that fails with CONNECT_BROKE still
        // leaves this user stored; apply writes asynchronously.
        ServiceUtil.prefs(context).edit()
                .putString(Constants.XMPP_USERNAME, userInfo.getUserName())
                .putString(Constants.XMPP_PASSWORD, UserInfo.DEFAULT_PSWD)
                .putString("nick_name", userInfo.getNickName())
                .apply();
        if (!ready()) {
            fail(callback, Constants.CONNECT_RESULTS.CONNECT_BROKE);
            return;
        }
        int key = registry.register(callback);
        // The second argument asks for a fresh login when the user changed or the caller forced
        // one; the same user reconnects with false.
        service.connect(key, !same || forceLogin);
    }

    public void logout(ActionCallback callback) {
        // The user name is removed first, so it is gone even when the service is not bound.
        ServiceUtil.prefs(context).edit().remove(Constants.XMPP_USERNAME).apply();
        if (!ready()) {
            // With no service bound, both callback methods report success at once.
            if (callback != null) {
                callback.sendCallback(new ActionResult(Constants.SUCCESS, null, null));
                callback.messageCallback(new ActionResult(Constants.SUCCESS, null, null));
            }
            return;
        }
        service.logoutWithoutQuit(callback);
    }

    /** Box logout: also stops the service's worker. */
    public void logoutStb(ActionCallback callback) {
        ServiceUtil.prefs(context).edit().remove(Constants.XMPP_USERNAME).apply();
        if (!ready()) {
            if (callback != null) {
                callback.sendCallback(new ActionResult(Constants.SUCCESS, null, null));
                callback.messageCallback(new ActionResult(Constants.SUCCESS, null, null));
            }
            return;
        }
        service.logout(callback);
        // After unbinding and clearing service, the next ready call binds again.
        context.unbindService(connection);
        service = null;
    }

    public boolean bind(UserInfo userInfo, boolean biunique, ActionCallback callback) {
        // bind, unbind and project need a live connection, while getBindList only needs the
        // service ready.
        if (!connected()) return false;
        service.bindMachine(registry.register(callback), userInfo, biunique);
        return true;
    }

    public boolean unbind(UserInfo userInfo, ActionCallback callback) {
        if (!connected()) return false;
        service.unbindMachine(registry.register(callback), userInfo);
        return true;
    }

    public boolean project(UserInfo userInfo, ProgramInfo programInfo, ActionCallback callback) {
        if (!connected()) return false;
        service.projectScreen(registry.register(callback), userInfo, programInfo);
        return true;
    }

    public boolean getBindList(ActionCallback callback) {
        if (!ready()) return false;
        service.getBindInfos(registry.register(callback));
        return true;
    }

    public void search(UserInfo userInfo, SearchInfo searchInfo, ActionCallback callback) {
        // When not connected, nothing is sent and the callback is never called.
        if (!connected()) return;
        service.sendRemoteSearch(registry.register(callback), userInfo, searchInfo);
    }

    public void addBindStatusChangeListener(BindStatusChangeListener listener) {
        // The contains check, which uses equals, keeps a listener from being added twice, so it is
        // notified once per event.
        if (!registry.getServiceListener().getBindStatusListeners().contains(listener)) {
            registry.getServiceListener().getBindStatusListeners().add(listener);
        }
    }

    public void removeBindStatusChangeListener(BindStatusChangeListener listener) {
        registry.getServiceListener().getBindStatusListeners().remove(listener);
    }

    public void notifyProjectResult(UserInfo userInfo, ActionResult result) {
        // When the service is not ready, the result is dropped without any notice.
        if (ready()) service.sendActionResult(userInfo, result);
    }

    public void setProjectRequestListener(ProjectRequestListener listener) {
        registry.getServiceListener().setProjectCallback(listener);
    }

    public void setSearchRequestListener(SearchRequestListener listener) {
        registry.getServiceListener().setRemoteListener(listener);
    }

    public void setAuthorityListener(AuthorityListener authorityListener) {
        // This listener goes to the SdkHolder instance, not to the registry.
        SdkHolder.getInstance().setAuthorityListener(authorityListener);
    }
}
