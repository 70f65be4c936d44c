package com.lanvezo.app.activity;

import android.os.SystemClock;
import android.view.View;

import com.lanvezo.app.view.VideoViewShell;

/**
 * Without a pre-roll ad: waits off the main thread until the film plays, then on the main thread
 * ends the wait, hides the progress view and shows the player's controls. It ends early when the
 * screen sets threadStopRequested (onPause).
 */
final class DetailWorkerThread extends Thread {
    private final FilmDetailActivity activity;

    DetailWorkerThread(FilmDetailActivity activity) {
        super("DetailWorkerThread");
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.waitingPlay = true;
        while (!activity.threadStopRequested) {
            VideoViewShell videoView = activity.videoView;
            if (videoView != null && videoView.IsPlaying()) {
                activity.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.clearWaitingPlay();
                        activity.progressView.setVisibility(View.GONE);
                        activity.showPlayerControls();
                    }
                });
                return;
            }
            SystemClock.sleep(500);
        }
    }
}
