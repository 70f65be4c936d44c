// Stand-in for the BesTV video preloader SDK (com.besttv.mpreloadersdk, not served by any registry): the preloader
// manager. Keeps the configuration.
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
