package com.lanvezo.app;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.lanvezo.app";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "aliapp";
    public static final int VERSION_CODE = 3740;
    public static final String VERSION_NAME = "3.7.4";
    // Fields from build type: release
    public static final String urlMode = "release";
}
