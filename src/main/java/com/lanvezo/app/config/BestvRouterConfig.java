/*
 * Holds shared string constants: two URL scheme prefixes, four route names and a fixed six-entry
 * array of timer values starting at zero.
 */
package com.lanvezo.app.config;

public class BestvRouterConfig {
    public static final String HostBaseUrl = "bestvhost://";
    public static final String PluginHomeBaseUrl = "pluginHome://";

    public static final String main = "main";
    public static final String guide = "guide";
    public static final String Splash = "homesplash";
    public static final String start = "start";


    public static final int[] LockTimer = {0, 20, 40, 60, 90, 120};




}
