package com.lanvezo.tracker;

import java.util.ArrayList;
import java.util.List;

/** What the tracker's server config said: the app it reports for, and the pages to sample with their rates. */
public class TrackerConfig {
    /** True until a config was taken (Entry sets it false once the coverage check passed). */
    public static boolean flag = true;
    public static String appChannel = "";
    public static String appKey = "";
    public static String appName = "";
    public static String packageName = "";
    public static String appVersion = "";
    public static String appCode = "";
    public static final List<String> pages = new ArrayList<String>();
    public static final List<Double> freqs = new ArrayList<Double>();
}
