package com.lanvezo.app.media.OPQMedia.player;

/** Receives the native player's events (NativeCallback) for one of the players. */
public interface INativeCallbackProcessor {
    void onDispatching(int type, long handle, OPQMediaPlayer player, int arg0, int arg1, String arg2);
}
