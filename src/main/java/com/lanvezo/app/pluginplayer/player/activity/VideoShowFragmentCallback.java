package com.lanvezo.app.pluginplayer.player.activity;

/**
 * What a player screen offers the fragments it hosts; a fragment keeps its host under this type
 * only when the host implements it. The fragments call nothing on it yet.
 */
public interface VideoShowFragmentCallback {
}
