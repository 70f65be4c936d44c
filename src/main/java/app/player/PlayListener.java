package app.player;

import player.callback.PlayerCallback;

/**
 * A player listener for screens that handle only some events: every PlayerCallback event and the
 * screen-level events (reload, scan, full screen, playing, cast state, buffering) default to doing
 * nothing, so a screen overrides just the ones it needs.
 */
public abstract class PlayListener implements PlayerCallback {

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onReplay() {
    }

    @Override
    public void onSpeedChanged(int position, double speed) {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onBack() {
    }

    /** The screen should load its content again. */
    public void onReload() {
    }

    /** The cast-device scan was asked for. */
    public void onScan() {
    }

    public void onFullScreen() {
    }

    public void onExitFullScreen() {
    }

    /** Playback is running at item index, from the given position. */
    public void onPlaying(int index, double clickPosition) {
    }

    /** Casting started or stopped. */
    public void onCastStateChange() {
    }

    public void onBuffering() {
    }

    /** The player's controls were locked. */
    public void onLock() {
    }

    public void onPrepared() {
    }

    /** A playback error with its status code, at errorTime seconds. */
    public void onError(int status, double errorTime) {
    }
}
