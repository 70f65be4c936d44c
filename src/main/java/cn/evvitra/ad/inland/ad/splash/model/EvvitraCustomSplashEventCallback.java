package cn.evvitra.ad.inland.ad.splash.model;

import cn.evvitra.ad.inland.base.javabean.EvvitraADClickType;

/** Clicks on a custom-rendered splash (a tap, or a shake when shake is on). */
public interface EvvitraCustomSplashEventCallback {

    void onAdClick(EvvitraADClickType clickType);
}
