/*
 * Holds only a public TAG string naming the class.
 */
package com.lanvezo.app.pluginplayer.player.fragment;

public class TvDetailAuthentication {
    public String TAG = "TvDetailAuthentication";
}
