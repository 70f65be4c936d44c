package com.jalletia.movi.videocontrol;

import player.callback.PlayerCallback;

/**
 * The player callbacks the movi controls send to their screen. Every callback has an empty
 * default, so a screen overrides only the events it needs.
 */
public interface PlayControlListener extends PlayerCallback {

    @Override
    default void onStart() {
    }

    @Override
    default void onPause() {
    }

    @Override
    default void onResume() {
    }

    @Override
    default void onStop() {
    }

    @Override
    default void onReplay() {
    }

    @Override
    default void onSpeedChanged(int position, double speed) {
    }

    @Override
    default void onError() {
    }

    @Override
    default void onComplete() {
    }

    @Override
    default void onBack() {
    }

    default void onPrepared() {
    }

    /** The back button of the player was pressed. */
    default void onBackClick() {
    }

    default void onPlayerEvent() {
    }

    /** The first frame was drawn. */
    default void onRenderStart() {
    }

    /** Position in seconds and total length in seconds. */
    default void onProgress(int currentTime, double totalTime) {
    }

    default void onEnterFullScreen() {
    }

    default void onExitFullScreen() {
    }

    default void enterFullScreen() {
    }

    default void exitFullScreen() {
    }

    default void enterFullscreen() {
    }

    default void exitFullscreen() {
    }
}
