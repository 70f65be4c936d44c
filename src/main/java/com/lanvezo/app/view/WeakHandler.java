package com.lanvezo.app.view;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** A main-thread Handler that holds its owner weakly, so pending messages do not keep it alive. */
public abstract class WeakHandler<T> extends Handler {
    private final WeakReference<T> owner;

    public WeakHandler(T owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    /** The owner, or null once it has been collected. */
    public T getOwner() {
        return owner.get();
    }
}
