// Stand-in for the BesTV video preloader SDK (com.besttv.mpreloadersdk, not served by any registry): the preloader
// manager, obfuscated as g.i.a.c at the call site (h() = getInstance, l(config) = init). Keeps the configuration.
package com.besttv.mpreloadersdk;

public class BestTVPreloader {
    private static final BestTVPreloader INSTANCE = new BestTVPreloader();
    private BestTVPreloaderConfig config;

    private BestTVPreloader() {
    }

    public static BestTVPreloader getInstance() {
        return INSTANCE;
    }

    public void init(BestTVPreloaderConfig config) {
        this.config = config;
    }

    public BestTVPreloaderConfig getConfig() {
        return config;
    }
}
