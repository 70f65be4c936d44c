/*
 * Runnable posted to the video player by VideoMenuListener.onShareClick; it marks the shared
 * ShareData as a more-set share, then hands it to shareVideoOf.
 */
package com.lanvezo.app.ui;

public class MoreSetTask implements Runnable {
    private final VideoMenuListener videoMenuListener;

    public MoreSetTask(VideoMenuListener videoMenuListener) {
        this.videoMenuListener = videoMenuListener;
    }

    @Override
    public void run() {
        videoMenuListener.shareData.setMoreSet(true);
        AdultSingleVideoDetailsActivity.shareVideoOf(videoMenuListener.activity, videoMenuListener.shareData);
    }
}
