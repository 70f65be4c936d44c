/*
 * Splash event callback that ignores click events, passed to the custom splash view where clicks
 * need no handling.
 */
package cn.evvitra.ad.inland.csj;

import cn.evvitra.ad.inland.ad.splash.model.EvvitraCustomSplashEventCallback;
import cn.evvitra.ad.inland.base.javabean.EvvitraADClickType;

public final class NoopSplashEventCallback implements EvvitraCustomSplashEventCallback {
    @Override
    public void onAdClick(EvvitraADClickType clickType) {
    }
}
