// Stand-in for the app's repackaged ijkplayer (tv.danmaku.ijk.media.player.IjkLibLoader, not served under this
// package by any registry): only the members this app calls.
package com.lanvezo.ijkplayer.player;

public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
