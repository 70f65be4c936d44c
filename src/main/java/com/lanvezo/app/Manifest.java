/*
 * Holds the name of the app's custom JPUSH_MESSAGE permission as a constant.
 */
package com.lanvezo.app;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lanvezo.app.permission.JPUSH_MESSAGE";
    }
}
