/*
 * Holds the multiscreen SDK's process-wide state in one singleton. init writes the server settings
 * and the role to the SDK's shared preferences, marks the callback registry ready, and starts a
 * MultiScreenManager. That manager is built on the first init and reused by later init calls. The
 * XmppManager is never created here: its constructor registers itself, so getXmppManager returns
 * null until one has been built. XmppManager reads the authority listener when a phone asks a box
 * to bind.
 */
package com.lanvezo.smacksdk;

import android.content.Context;

import com.lanvezo.app.util.Logger;
import com.lanvezo.smacksdk.xmpp.CallbackRegistry;
import com.lanvezo.smacksdk.xmpp.Constants;
import com.lanvezo.smacksdk.xmpp.ServiceUtil;
import com.lanvezo.smacksdk.xmpp.XmppManager;
import com.lanvezo.smacksdk.xmpp.data.AuthorityListener;
import com.lanvezo.smacksdk.xmpp.data.ServerConfig;

/**
 * The multiscreen SDK's state: the application context, the role ("phone" or "stb"), the stored
 * server settings, the callback registry, the service's XmppManager and the manager the TDC
 * services call.
 */
public class SdkHolder {
    /**
     * Created when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final SdkHolder INSTANCE = new SdkHolder();

    private Context context;
    private String clientType;
    private boolean debug;
    private boolean initialized;
    private final CallbackRegistry callbackRegistry = new CallbackRegistry();
    /**
     * Volatile because XmppManager's constructor sets it, and readers on other threads must see
     * the new instance.
     */
    private volatile XmppManager xmppManager;
    private MultiScreenManager manager;
    private volatile AuthorityListener authorityListener;

    private SdkHolder() {
    }

    public static SdkHolder getInstance() {
        return INSTANCE;
    }

    /** Stores the server settings and the role, then starts and binds the multiscreen service. */
    public synchronized void init(Context context, ServerConfig config, String clientType, boolean debug) {
        // Keeps the application context so the singleton does not hold on to an Activity. It falls
        // back to the given context only when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.clientType = clientType;
        this.debug = debug;
        // This only ever turns logging on: init with debug false leaves an already enabled Logger
        // enabled.
        Logger.enabled = debug || Logger.enabled;
        // XmppManager.connectNow reads these same keys back on every connect, so they take effect
        // at the next connect, not on the current connection.
        android.content.SharedPreferences.Editor editor = ServiceUtil.prefs(this.context).edit();
        editor.putString(Constants.LOCAL_CLIENT_TYPE, clientType);
        editor.putString(Constants.XMPP_SERVICE, config.serviceName);
        editor.putString(Constants.XMPP_HOST, config.hostName);
        // Without detailConfig, port and timeout keep whatever was stored before, or connectNow's
        // defaults if nothing was. A serverPort of 0 or less stores DEFAULT_XMPP_PORT instead.
        if (config.detailConfig != null) {
            editor.putInt(Constants.XMPP_PORT, config.detailConfig.serverPort > 0
                    ? config.detailConfig.serverPort : Constants.DEFAULT_XMPP_PORT);
            editor.putInt(Constants.XMPP_CONNECT_TIMEOUT, config.detailConfig.packetConnectTimeout);
        }
        editor.putBoolean(Constants.XMPP_KEEP_ALIVE, config.keepAlive);
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // the service reads the new values in the same process.
        editor.apply();
        initialized = true;
        callbackRegistry.setReady(true);
        // Built only once, with the first init's context and the shared registry. A second init
        // reuses it and only calls start again.
        if (manager == null) {
            manager = new MultiScreenManager(this.context, callbackRegistry);
        }
        manager.start();
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns the same flag as isInitialized, which only init sets and nothing resets.
     */
    public boolean isInited() {
        return initialized;
    }

    public Context getContext() {
        return context;
    }

    public String getClientType() {
        return clientType;
    }

    public boolean isDebug() {
        return debug;
    }

    public CallbackRegistry getCallbackRegistry() {
        return callbackRegistry;
    }

    public XmppManager getXmppManager() {
        return xmppManager;
    }

    public void setXmppManager(XmppManager xmppManager) {
        this.xmppManager = xmppManager;
    }

    public MultiScreenManager getManager() {
        return manager;
    }

    public AuthorityListener getAuthorityListener() {
        return authorityListener;
    }

    public void setAuthorityListener(AuthorityListener authorityListener) {
        this.authorityListener = authorityListener;
    }
}
