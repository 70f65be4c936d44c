/*
 * Maps the callbacks of pending operations to int keys. register hands out a key, getCallback
 * looks it up when the service reports back, and the entry stays until removeCallback or clear.
 * The map, the key counter and the ready flag are touched only in methods synchronized on the
 * registry. ServiceListener needs no lock: its fields are volatile and its list is copy-on-write.
 * SdkHolder.init sets ready to true.
 */
package com.lanvezo.smacksdk.xmpp;

import android.util.SparseArray;

import com.lanvezo.smacksdk.xmpp.data.ActionCallback;
import com.lanvezo.smacksdk.xmpp.data.BindStatusChangeListener;
import com.lanvezo.smacksdk.xmpp.data.ProjectRequestListener;
import com.lanvezo.smacksdk.xmpp.data.SearchRequestListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the callbacks of pending operations under int keys (the keys travel with the service's
 * messages as arg2) and the listeners the service tells about incoming requests.
 */
public class CallbackRegistry {
    /**
     * SparseArray is not thread-safe, which is why every method that touches it is synchronized.
     */
    private final SparseArray<ActionCallback> callbacks = new SparseArray<ActionCallback>();
    /**
     * Starting at 1 keeps every handed-out key positive, so -1 can stand for "no callback".
     */
    private int nextKey = 1;
    private boolean ready;
    private final ServiceListener serviceListener = new ServiceListener();

    /** Stores the callback and returns its key; a null callback gets -1. */
    public synchronized int register(ActionCallback callback) {
        if (callback == null) return -1;
        int key = nextKey++;
        // Wraps before the int limit. When key MAX_VALUE-1 is handed out, nextKey becomes
        // MAX_VALUE and is reset to 1, so MAX_VALUE itself is never returned and the counter never
        // overflows.
        if (nextKey == Integer.MAX_VALUE) nextKey = 1;
        callbacks.put(key, callback);
        return key;
    }

    public synchronized ActionCallback getCallback(int key) {
        // A negative key, such as -1 for a null callback or an unsolicited event, gives null
        // without a lookup.
        return key < 0 ? null : callbacks.get(key);
    }

    public synchronized void removeCallback(int key) {
        callbacks.remove(key);
    }

    public synchronized void clear() {
        callbacks.clear();
    }

    public synchronized boolean isReady() {
        return ready;
    }

    public synchronized void setReady(boolean ready) {
        this.ready = ready;
    }

    public ServiceListener getServiceListener() {
        return serviceListener;
    }

    /** The listeners of requests that come from the other side. */
    public static class ServiceListener {
        private volatile ProjectRequestListener projectCallback;
        private volatile SearchRequestListener remoteListener;
        /**
         * Copy-on-write lets the list be iterated while listeners are added or removed, without
         * ConcurrentModificationException. The getter returns this live list, so callers change it
         * directly.
         */
        private final List<BindStatusChangeListener> bindStatusListeners =
                new CopyOnWriteArrayList<BindStatusChangeListener>();

        public ProjectRequestListener getProjectCallback() {
            return projectCallback;
        }

        public void setProjectCallback(ProjectRequestListener projectCallback) {
            this.projectCallback = projectCallback;
        }

        public SearchRequestListener getRemoteListener() {
            return remoteListener;
        }

        public void setRemoteListener(SearchRequestListener remoteListener) {
            this.remoteListener = remoteListener;
        }

        public List<BindStatusChangeListener> getBindStatusListeners() {
            return bindStatusListeners;
        }
    }
}
