/*
 * Gives every action callback an empty body, so an anonymous subclass overrides only the events
 * its ad format forwards. Any callback left alone is silently dropped.
 */
package cn.evvitra.ad.inland.core.base;

import android.view.View;

import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionListener;

/** Forwards an adapter's action events to the app-facing listener (subclasses pick the calls). */
public abstract class ActionBridge implements EvvitraBiddingActionListener {

    @Override
    public void onAdRenderSuccess(View view) {
    }

    @Override
    public void onAdRenderFailure(int errorCode, String errorMessage) {
    }

    @Override
    public void onAdShowFailure(int errorCode, String errorMessage) {
    }

    @Override
    public void onAdExposure() {
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onAdSkip() {
    }
}
