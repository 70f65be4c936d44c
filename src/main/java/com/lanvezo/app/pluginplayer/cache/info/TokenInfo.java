/*
 * Makes the library TokenInfo type available in this app's cache info package without changes.
 */
package com.lanvezo.app.pluginplayer.cache.info;

public class TokenInfo extends bestv.commonlibs.net.info.TokenInfo {
}
