/*
 * Holds one public string constant and no behaviour.
 */
package com.lanvezo.app.pluginhome.cache;

public class PluginHomeCacheHelper {
    public final static String discover = "discover";

}
