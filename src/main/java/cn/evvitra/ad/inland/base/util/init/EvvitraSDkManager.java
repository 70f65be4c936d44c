package cn.evvitra.ad.inland.base.util.init;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.evvitra.ad.inland.base.adapter.BaseAdAdapter;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

/**
 * Process-wide state of the Evvitra ad aggregation: the app's config, the personalised-ads switch,
 * and the ad sources each slot may load from (a network adapter class and that network's slot).
 * Errors inside adapters are reported here and logged.
 */
public final class EvvitraSDkManager {

    /** One network source of a slot. */
    public static final class AdSource {
        public final String adapterClassName;
        public final EvvitraAdapterADConfig config;

        public AdSource(String adapterClassName, EvvitraAdapterADConfig config) {
            this.adapterClassName = adapterClassName;
            this.config = config;
        }
    }

    private static volatile EvvitraSDkManager instance;

    private Application application;
    private EvvitraSdkConfig sdkConfig;
    private boolean personalizedAdState = true;
    private boolean initialized;
    private final Map<String, List<AdSource>> slotSources = new LinkedHashMap<>();

    private EvvitraSDkManager() {
    }

    public static EvvitraSDkManager getInstance() {
        if (instance == null) {
            synchronized (EvvitraSDkManager.class) {
                if (instance == null) {
                    instance = new EvvitraSDkManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Application application, EvvitraSdkConfig config) {
        this.application = application;
        this.sdkConfig = config;
        LogEvvitra.isSdkOpenLog = config != null && config.isEnableLog();
        initialized = application != null && config != null;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Context getContext() {
        return application;
    }

    public EvvitraSdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public boolean isEnablePersonalizedAdState() {
        return personalizedAdState;
    }

    public void setPersonalizedAdState(boolean personalizedAdState) {
        this.personalizedAdState = personalizedAdState;
    }

    /** Adds a network source to a slot; the core tries a slot's sources in the order added. */
    public synchronized void addAdSource(String slotId, String adapterClassName, EvvitraAdapterADConfig config) {
        if (slotId == null || adapterClassName == null) {
            return;
        }
        List<AdSource> list = slotSources.get(slotId);
        if (list == null) {
            list = new ArrayList<>();
            slotSources.put(slotId, list);
        }
        list.add(new AdSource(adapterClassName, config));
    }

    public synchronized List<AdSource> getAdSources(String slotId) {
        List<AdSource> list = slotSources.get(slotId);
        return list == null ? new ArrayList<AdSource>() : new ArrayList<>(list);
    }

    /** Creates a network adapter by its class name; null when the class is not in the app. */
    public BaseAdAdapter createAdapter(String className) {
        try {
            Class<?> cls = Class.forName(className);
            return (BaseAdAdapter) cls.getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            LogEvvitra.e("adapter not available: " + className + " " + e);
            return null;
        }
    }

    /** An exception caught inside an adapter: logged, never rethrown. */
    public void upLoadCatchException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Log.e(LogEvvitra.TAG, "caught in ad adapter", throwable);
    }
}
