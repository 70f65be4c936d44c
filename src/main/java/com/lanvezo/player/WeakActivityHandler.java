package com.lanvezo.player;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its owner (a screen or fragment) weakly, so pending messages do
 * not keep a closed screen alive. {@link #getOwner()} is null once the owner is collected;
 * subclasses then drop the message.
 */
public abstract class WeakActivityHandler<T> extends Handler {

    private final WeakReference<T> owner;

    public WeakActivityHandler(T owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<T>(owner);
    }

    public T getOwner() {
        return owner.get();
    }
}
