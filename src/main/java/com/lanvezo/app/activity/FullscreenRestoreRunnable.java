package com.lanvezo.app.activity;

/** Back in portrait while full screen was asked for: the player goes full screen again. */
final class FullscreenRestoreRunnable implements Runnable {
    private final FilmDetailActivity activity;

    FullscreenRestoreRunnable(FilmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fullscreenRequested = false;
        // 103: the player's handler enters full screen
        activity.uiHandler.sendEmptyMessage(103);
    }
}
