package com.lanvezo.tracker;

/**
 * Where the tracker reads its config and sends its reports. Empty by default (the module names no
 * server); the app sets them before Entry.init when a tracker server is used.
 */
public class ServerSettings {
    /** Config address; Entry requests url + params. */
    public static String url = "";
    public static String params = "";
    /** Report address for DataReporter. */
    public static String reportUrl = "";
}
