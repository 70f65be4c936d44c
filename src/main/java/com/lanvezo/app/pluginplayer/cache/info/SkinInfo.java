/*
 * Declares an empty class that has no fields or methods.
 */
package com.lanvezo.app.pluginplayer.cache.info;

public class SkinInfo {
}
