/*
 * Makes the shared library's DeviceInfo type available in this app's cache info package without
 * changes.
 */
package com.lanvezo.app.pluginplayer.cache.info;

public class DeviceInfo extends bestv.commonlibs.net.info.DeviceInfo {}
