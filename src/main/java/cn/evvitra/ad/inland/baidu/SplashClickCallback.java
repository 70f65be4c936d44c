/*
 * Splash click callback that ignores every click type; the splash listener passes it to setConfig,
 * so those clicks are dropped here.
 */
package cn.evvitra.ad.inland.baidu;

import cn.evvitra.ad.inland.ad.splash.model.EvvitraCustomSplashEventCallback;
import cn.evvitra.ad.inland.base.javabean.EvvitraADClickType;

public final class SplashClickCallback implements EvvitraCustomSplashEventCallback {

    @Override
    public void onAdClick(EvvitraADClickType evvitraADClickType) {

    }


}
