/*
 * Fans out cast player callbacks to every registered listener from one shared instance. Listeners
 * are added and removed under the instance's lock, and each callback copies the list under that
 * lock and then calls every listener outside it, in the order they were added. The add and remove
 * methods with Player in their names do the same as the plain ones.
 */
package com.jalletia.movi.videocontrol;

import com.hpplay.sdk.source.api.INewPlayerListener;
import com.hpplay.sdk.source.bean.CastBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One place the cast player's events arrive; it hands each event to every registered player
 * control (the controls register while they are attached).
 */
public class CastPlayerHub implements INewPlayerListener {
    /**
     * Created when the class loads, so getInstance always returns this one object.
     */
    private static final CastPlayerHub INSTANCE = new CastPlayerHub();

    private final List<INewPlayerListener> listeners = new ArrayList<>();

    public static CastPlayerHub getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(INewPlayerListener listener) {
        // Null and a listener already present by equals are ignored, so registering twice still
        // yields one call per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(INewPlayerListener listener) {
        // Removing a listener that is not present leaves the list unchanged.
        listeners.remove(listener);
    }

    public void addPlayerListener(INewPlayerListener listener) {
        addListener(listener);
    }

    public void removePlayerListener(INewPlayerListener listener) {
        removeListener(listener);
    }

    /**
     * Copying under the lock lets a listener add or remove itself during a callback without a
     * ConcurrentModificationException; such a change applies from the next event.
     */
    private synchronized List<INewPlayerListener> snapshot() {
        return new ArrayList<>(listeners);
    }

    @Override
    public void onLoading(CastBean castBean) {
        // If one listener throws, the loop stops and the exception reaches the caller, so later
        // listeners miss that event; the other callbacks behave the same.
        for (INewPlayerListener l : snapshot()) l.onLoading(castBean);
    }

    @Override
    public void onStart(CastBean castBean) {
        for (INewPlayerListener l : snapshot()) l.onStart(castBean);
    }

    @Override
    public void onPause(CastBean castBean) {
        for (INewPlayerListener l : snapshot()) l.onPause(castBean);
    }

    @Override
    public void onCompletion(CastBean castBean, int type) {
        for (INewPlayerListener l : snapshot()) l.onCompletion(castBean, type);
    }

    @Override
    public void onStop(CastBean castBean) {
        for (INewPlayerListener l : snapshot()) l.onStop(castBean);
    }

    @Override
    public void onSeekComplete(CastBean castBean, int position) {
        for (INewPlayerListener l : snapshot()) l.onSeekComplete(castBean, position);
    }

    @Override
    public void onInfo(CastBean castBean, int what, int extra) {
        for (INewPlayerListener l : snapshot()) l.onInfo(castBean, what, extra);
    }

    @Override
    public void onInfo(CastBean castBean, int what, String data) {
        for (INewPlayerListener l : snapshot()) l.onInfo(castBean, what, data);
    }

    @Override
    public void onVolumeChanged(CastBean castBean, float percent) {
        for (INewPlayerListener l : snapshot()) l.onVolumeChanged(castBean, percent);
    }

    @Override
    public void onPositionUpdate(CastBean castBean, long duration, long position) {
        for (INewPlayerListener l : snapshot()) l.onPositionUpdate(castBean, duration, position);
    }

    @Override
    public void onError(CastBean castBean, int what, int extra) {
        for (INewPlayerListener l : snapshot()) l.onError(castBean, what, extra);
    }
}
