package com.fenvelio.knowall.appstore.config;

/** App store settings. */
public class GlobalConfig {
    /** Downloads that may run (or sit finished in the list) at the same time. */
    public static final int MAX_DOWN_NUM = 3;
    /** Items per page of the store's lists. */
    public static final int PAGE_SIZE = 10;
    /** Folder name (under the app's external files) for downloaded apks. */
    public static final String DOWNLOAD_DIR = "appstore";
}
