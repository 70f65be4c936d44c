/*
 * Declares the decrypt contract and the prefix constant that Encript transforms into part of its
 * key.
 */
package com.lanvezo.app.pluginplayer.util.util;

public interface IEncript {
    /**
     * 解密
     */
    String decrypt(String encoded);

    String ENCODED_PREFIX = "`@:hwi7LXX@E{n";
}
